/*
 * Value holder for a provider login, made of base URL, username and password, all required to be
 * non-null. Equality and hashing use all three strings, and toString prints each field.
 */
package unnamed;

public final class ProviderIdentity {
   public final String baseUrl;
   public final String username;
   public final String password;

   /** Xtream account credentials: base URL (scheme://authority), username, password. Aliases: XtreamCredentials, XtreamAccount, PlaylistSource (credentials). */
   public ProviderIdentity(String baseUrl, String username, String password) {
      // Each getClass call throws NullPointerException on a null argument, so construction fails
      // before any field is set.
      baseUrl.getClass();
      username.getClass();
      password.getClass();
      this.baseUrl = baseUrl;
      this.username = username;
      this.password = password;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ProviderIdentity)) {
         return false;
      } else {
         ProviderIdentity other = (ProviderIdentity)o;
         if (!java.util.Objects.equals(this.baseUrl, other.baseUrl)) {
            return false;
         } else if (!java.util.Objects.equals(this.username, other.username)) {
            return false;
         } else {
            return java.util.Objects.equals(this.password, other.password);
         }
      }
   }

   public int hashCode() {
      // Standard 31-multiplier combination: (baseUrl * 31 + username) * 31 + password, with int
      // overflow wrapping.
      int combined = (this.baseUrl.hashCode() * 31 + this.username.hashCode()) * 31;
      return this.password.hashCode() + combined;
   }

   public String toString() {
      return "ProviderIdentity(baseUrl=" + this.baseUrl + ", username=" + this.username + ", password=" + this.password + ")";
   }
}
