package unnamed;

public final class ProviderIdentity {
   public final String baseUrl;
   public final String username;
   public final String password;

   public ProviderIdentity(String baseUrl, String username, String password) {
      // getClass() throws NullPointerException on a null argument, so no field is ever null and
      // hashCode can dereference all three.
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
         if (!Equality.areEqual(this.baseUrl, other.baseUrl)) {
            return false;
         } else if (!Equality.areEqual(this.username, other.username)) {
            return false;
         } else {
            return Equality.areEqual(this.password, other.password);
         }
      }
   }

   public int hashCode() {
      // All three fields feed the hash, matching the fields compared in equals, so equal
      // identities hash alike.
      int combined = HashUtil.combine(this.baseUrl.hashCode() * 31, 31, this.username);
      return this.password.hashCode() + combined;
   }

   public String toString() {
      return StringBuilderUtils.finish(StringBuilders.start("ProviderIdentity(baseUrl=", this.baseUrl, ", username=", this.username, ", password="), this.password, ")");
   }
}
