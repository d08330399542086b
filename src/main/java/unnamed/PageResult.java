package unnamed;

import java.util.List;

/** One page of a category: its items, the category's full row count and the page's offset. */
public final class PageResult {
    public final List<CatalogItem> items;
    public final int total;
    public final int offset;

    public PageResult(List<CatalogItem> items, int total, int offset) {
        this.items = items;
        this.total = total;
        this.offset = offset;
    }
}
