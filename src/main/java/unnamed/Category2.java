/*
 * Immutable id-and-title pair whose equals, hashCode and toString all use both fields; equals
 * tolerates null fields through Objects.equals.
 */
package unnamed;

public final class Category2 {

   public final String id;

   public final String title;

   public Category2(String id, String title) {
      super();
      this.id = id;
      this.title = title;
   }

   public final String getId() {
      return this.id;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof Category2)) return false;

      Category2 other = (Category2) obj;
      if (!java.util.Objects.equals(this.id, other.id)) return false;
      if (!java.util.Objects.equals(this.title, other.title)) return false;

      return true;
   }

   @Override
   public int hashCode() {
      // Example: id hash 1 and title hash 2 give 1 * 31 + 2 = 33; hashCode is called directly on
      // each field, so both must be non-null here.
      return (this.id.hashCode() * 31) + this.title.hashCode();
   }

   @Override
   public String toString() {
      return "XtreamCategory(id=" + this.id + ", title=" + this.title + ")";
   }
}
