/*
 * Holds an item list and a separate total count, which need not match the list size; equality and
 * hashing cover both fields.
 */
package unnamed;

import java.util.List;

public final class CategoryPreview {
    public final List items;
    public final int totalCount;

    public CategoryPreview(int totalCount, List channels) {
        this.items = channels;
        this.totalCount = totalCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CategoryPreview)) return false;
        CategoryPreview that = (CategoryPreview) other;
        return this.items.equals(that.items) && this.totalCount == that.totalCount;
    }

    @Override
    public final int hashCode() {
        // Multiplies the list hash by 31 and adds the count, using the same fields that equals
        // compares; a null list throws here and in equals.
        return Integer.hashCode(totalCount) + items.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "XtreamCategoryPreview(items=" + this.items + ", totalCount=" + this.totalCount + ")";
    }
}
