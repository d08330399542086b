/*
 * Value holder pairing an HttpURLConnection with a profile selection and a final auth fingerprint;
 * equals, hashCode and toString cover all three fields.
 */
package unnamed;

import java.net.HttpURLConnection;

public final class UpstreamResponse {
   public final HttpURLConnection connection;
   public final ProfileChoice profileSelection;
   public final String finalAuthFingerprint;

   public UpstreamResponse(HttpURLConnection connection, ProfileChoice profileSelection, String finalAuthFingerprint) {
      this.connection = connection;
      this.profileSelection = profileSelection;
      this.finalAuthFingerprint = finalAuthFingerprint;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if(this == other) {
         equal = true;
      } else if(other instanceof UpstreamResponse) {
         UpstreamResponse response = (UpstreamResponse)other;
         // Every field is dereferenced, so a response holding a null field throws
         // NullPointerException here and in hashCode.
         if(this.connection.equals(response.connection) && this.profileSelection.equals(response.profileSelection) && this.finalAuthFingerprint.equals(response.finalAuthFingerprint)) {
            equal = true;
         } else {
            equal = false;
         }
      } else {
         equal = false;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Combines as ((connection * 31) + profile) * 31 + fingerprint over the same three fields
      // equals compares.
      return (this.profileSelection.hashCode() + this.connection.hashCode() * 31) * 31 + this.finalAuthFingerprint.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("UpstreamResponse(connection=");
      builder.append(this.connection);
      builder.append(", profileSelection=");
      builder.append(this.profileSelection);
      builder.append(", finalAuthFingerprint=");
      return StringBuilderUtils.finish(builder, this.finalAuthFingerprint, ")");
   }
}
