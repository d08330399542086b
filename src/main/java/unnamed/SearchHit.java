/*
 * Immutable pair of a CatalogSource and a CatalogItem, compared, hashed and printed by both
 * fields.
 */
package unnamed;

public final class SearchHit {

    public final CatalogSource server;

    public final CatalogItem item;

    public SearchHit(CatalogSource catalogSource, CatalogItem catalogItem) {
        // Calling getClass() throws NullPointerException on a null argument, so neither field can
        // be null.
        catalogSource.getClass();
        catalogItem.getClass();
        this.server = catalogSource;
        this.item = catalogItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchHit)) {
            return false;
        }
        SearchHit searchHit = (SearchHit) obj;
        return java.util.Objects.equals(this.server, searchHit.server) && java.util.Objects.equals(this.item, searchHit.item);
    }

    public final int hashCode() {
        // Computes server * 31 + item, consistent with equals.
        return this.item.hashCode() + (this.server.hashCode() * 31);
    }

    public final String toString() {
        return "SearchHit(server=" + this.server + ", item=" + this.item + ")";
    }
}
