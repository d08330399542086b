package unnamed;

/** An item ready to be written: its normalized search texts and its position in the category. */
public final class PreparedRow {
    public final CatalogItem item;
    public final String normalizedName;
    public final String normalizedGroup;
    public final int position;

    public PreparedRow(CatalogItem item, String normalizedName, String normalizedGroup, int position) {
        this.item = item;
        this.normalizedName = normalizedName;
        this.normalizedGroup = normalizedGroup;
        this.position = position;
    }
}
