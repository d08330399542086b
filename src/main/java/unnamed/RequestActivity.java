/*
 * Immutable record of one media request: the proxy slot and media kind it used, when it started,
 * the resource requested, its duration, the media sequence number and the session generation.
 * Equality and hashing cover all seven fields, so two records match only when every field matches.
 */
package unnamed;

public final class RequestActivity {
   public final ProxySlot slot;
   public final MediaKind kind;
   public final long startedAtMs;
   public final String resourceId;
   public final long durationMs;
   public final long mediaSequence;
   public final long sessionGeneration;

   /**
    * Stores the values as given without validation.
    */
   public RequestActivity(ProxySlot slot, MediaKind kind, long startedAtMs, String resourceId, long durationMs, long mediaSequence, long sessionGeneration) {
      this.slot = slot;
      this.kind = kind;
      this.startedAtMs = startedAtMs;
      this.resourceId = resourceId;
      this.durationMs = durationMs;
      this.mediaSequence = mediaSequence;
      this.sessionGeneration = sessionGeneration;
   }

   @Override
   public boolean equals(Object other) {
      // slot and kind are compared by identity and resourceId with equals, so resourceId must be
      // non-null. The numeric fields compare by value.
      if (this != other && (!(other instanceof RequestActivity) || this.slot != ((RequestActivity)other).slot || this.kind != ((RequestActivity)other).kind || this.startedAtMs != ((RequestActivity)other).startedAtMs || !this.resourceId.equals(((RequestActivity)other).resourceId) || this.durationMs != ((RequestActivity)other).durationMs || this.mediaSequence != ((RequestActivity)other).mediaSequence || this.sessionGeneration != ((RequestActivity)other).sessionGeneration)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Folds the seven field hashes with multiplier 31 in declaration order, consistent with
      // equals. slot, kind and resourceId must be non-null here.
      return (
            (
                  ((((this.slot.hashCode() * 31 + this.kind.hashCode()) * 31 + Long.hashCode(this.startedAtMs)) * 31 + this.resourceId.hashCode()) * 31 + Long.hashCode(this.durationMs))
                     * 31
                  + Long.hashCode(this.mediaSequence))
               * 31
            + Long.hashCode(this.sessionGeneration)
         );
   }

   @Override
   public String toString() {
      // Lists every field in declaration order, wrapped in the class name.
      StringBuilder builder = new StringBuilder("RequestActivity(slot=");
      builder.append(this.slot);
      builder.append(", kind=");
      builder.append(this.kind);
      builder.append(", startedAtMs=");
      builder.append(this.startedAtMs).append(", resourceId=").append(this.resourceId);
      builder.append(", durationMs=").append(this.durationMs).append(", mediaSequence=");
      builder.append(this.mediaSequence);
      builder.append(", sessionGeneration=");
      builder.append(this.sessionGeneration).append(")");
      return builder.toString();
   }
}
