/*
 * Immutable value pairing an integer code with a JSON object, with equality, hashing and text
 * built from both fields.
 */
package unnamed;

import org.json.JSONObject;

public final class HttpJsonResponse {

   public final int code;
   public final JSONObject json;


   public HttpJsonResponse(int code, JSONObject json) {
      this.code = code;
      this.json = json;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HttpJsonResponse)) {
         return false;
      } else {
         HttpJsonResponse response = (HttpJsonResponse)other;
         // json must be non-null: equals and hashCode call methods on it directly.
         return this.code == response.code && this.json.equals(response.json);
      }
   }

   @Override
   public final int hashCode() {
      // 31 times the code's hash plus the json hash, using the same two fields that equals
      // compares.
      return this.json.hashCode() + Integer.hashCode(this.code) * 31;
   }

   @Override
   public final String toString() {
      return "HttpJsonResponse(code=" + this.code + ", json=" + this.json + ")";
   }
}
