package unnamed;

/**
 * One parsed playlist entry on its way to the staging tables: the item, its category (id, title
 * and place among the categories) and its place in the playlist.
 */
public final class ParsedItem {
    public final CatalogItem channel;
    public final String categoryId;
    public final String categoryTitle;
    public final int categoryPosition;
    public final int sourcePosition;

    public ParsedItem(CatalogItem channel, String categoryId, String categoryTitle, int categoryPosition, int sourcePosition) {
        this.channel = channel;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.categoryPosition = categoryPosition;
        this.sourcePosition = sourcePosition;
    }
}
