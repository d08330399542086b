/*
 * Value record of the storage used on one volume, measured in two ways, by package and by uid,
 * each giving app, data and cache byte counts plus an error text for that measurement. Byte counts
 * and error texts may each be null, so a failed measurement can sit beside a successful one.
 * equals, hashCode and toString treat all nine fields together; only volume is dereferenced
 * directly by equals and hashCode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StorageVolumeProbe {
   public final String volume;
   public final Long packageAppBytes;
   public final Long packageDataBytes;
   public final Long packageCacheBytes;
   public final Long uidAppBytes;
   public final Long uidDataBytes;
   public final Long uidCacheBytes;
   public final String packageError;
   public final String uidError;

   public StorageVolumeProbe(String volume, Long packageAppBytes, Long packageDataBytes, Long packageCacheBytes, Long uidAppBytes, Long uidDataBytes, Long uidCacheBytes, String packageError, String uidError) {
      this.volume = volume;
      this.packageAppBytes = packageAppBytes;
      this.packageDataBytes = packageDataBytes;
      this.packageCacheBytes = packageCacheBytes;
      this.uidAppBytes = uidAppBytes;
      this.uidDataBytes = uidDataBytes;
      this.uidCacheBytes = uidCacheBytes;
      this.packageError = packageError;
      this.uidError = uidError;
   }

   @Override
   public final boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof StorageVolumeProbe)) {
         return false;
      } else {
         StorageVolumeProbe other = (StorageVolumeProbe) obj;
         // Intrinsics.areEqual compares with null allowed, so two null byte counts or error texts
         // match; volume is compared with equals, so it must be non-null on this side.
         return this.volume.equals(other.volume) && Intrinsics.areEqual(this.packageAppBytes, other.packageAppBytes) && Intrinsics.areEqual(this.packageDataBytes, other.packageDataBytes) && Intrinsics.areEqual(this.packageCacheBytes, other.packageCacheBytes) && Intrinsics.areEqual(this.uidAppBytes, other.uidAppBytes) && Intrinsics.areEqual(this.uidDataBytes, other.uidDataBytes) && Intrinsics.areEqual(this.uidCacheBytes, other.uidCacheBytes) && Intrinsics.areEqual(this.packageError, other.packageError) && Intrinsics.areEqual(this.uidError, other.uidError);
      }
   }

   @Override
   public final int hashCode() {
      int volumeHash = this.volume.hashCode();
      Long bytes = this.packageAppBytes;
      // Set to 0 up front, so a null uidError needs no else branch further down.
      int uidErrorHash = 0;
      int packageAppHash;
      // Each nullable field hashes to 0 when null, in step with equals treating two nulls as
      // equal.
      if(bytes == null) {
         packageAppHash = 0;
      } else {
         packageAppHash = bytes.hashCode();
      }

      bytes = this.packageDataBytes;
      int packageDataHash;
      if(bytes == null) {
         packageDataHash = 0;
      } else {
         packageDataHash = bytes.hashCode();
      }

      bytes = this.packageCacheBytes;
      int packageCacheHash;
      if(bytes == null) {
         packageCacheHash = 0;
      } else {
         packageCacheHash = bytes.hashCode();
      }

      bytes = this.uidAppBytes;
      int uidAppHash;
      if(bytes == null) {
         uidAppHash = 0;
      } else {
         uidAppHash = bytes.hashCode();
      }

      bytes = this.uidDataBytes;
      int uidDataHash;
      if(bytes == null) {
         uidDataHash = 0;
      } else {
         uidDataHash = bytes.hashCode();
      }

      bytes = this.uidCacheBytes;
      int uidCacheHash;
      if(bytes == null) {
         uidCacheHash = 0;
      } else {
         uidCacheHash = bytes.hashCode();
      }

      String error = this.packageError;
      int packageErrorHash;
      if(error == null) {
         packageErrorHash = 0;
      } else {
         packageErrorHash = error.hashCode();
      }

      error = this.uidError;
      if(error != null) {
         uidErrorHash = error.hashCode();
      }

      // Each field hash is folded in by multiplying the running value by 31 in declaration order,
      // so swapping two byte counts changes the result. Overflow wraps around as normal int
      // arithmetic.
      return (((((((volumeHash * 31 + packageAppHash) * 31 + packageDataHash) * 31 + packageCacheHash) * 31 + uidAppHash) * 31 + uidDataHash) * 31 + uidCacheHash) * 31 + packageErrorHash) * 31 + uidErrorHash;
   }

   @Override
   public final String toString() {
      // Null fields print as the text null, because StringBuilder.append writes null that way.
      StringBuilder builder = new StringBuilder();
      builder.append("StorageVolumeProbe(volume=");
      builder.append(this.volume);
      builder.append(", packageAppBytes=");
      builder.append(this.packageAppBytes);
      builder.append(", packageDataBytes=");
      builder.append(this.packageDataBytes);
      builder.append(", packageCacheBytes=");
      builder.append(this.packageCacheBytes);
      builder.append(", uidAppBytes=");
      builder.append(this.uidAppBytes);
      builder.append(", uidDataBytes=");
      builder.append(this.uidDataBytes);
      builder.append(", uidCacheBytes=");
      builder.append(this.uidCacheBytes);
      builder.append(", packageError=");
      builder.append(this.packageError);
      builder.append(", uidError=");
      return builder.append(this.uidError).append(")").toString();
   }
}
