package unnamed;

/**
 * One row read from a catalogue snapshot (an array of Xtream stream objects): category, position
 * in the source, and the item's fields (alias: the 10/11-field StreamEntry / CatalogEntry rows).
 */
public final class SnapshotRow {
    public final String categoryId;
    public final String categoryName;
    public final int position;
    public final String id;
    public final String name;
    public final String logo;
    public final String rating;
    public final String url;
    public final long releaseEpoch;
    public final long addedEpoch;

    public SnapshotRow(String categoryId, String categoryName, int position, String id, String name, String logo,
                       String rating, String url, long releaseEpoch, long addedEpoch) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.position = position;
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.rating = rating;
        this.url = url;
        this.releaseEpoch = releaseEpoch;
        this.addedEpoch = addedEpoch;
    }

    /** The catalogue item of this row; its group is the category name. */
    public CatalogItem toCatalogItem(CacheStore mode) {
        return new CatalogItem(id, name, categoryName, logo, rating, url, mode, releaseEpoch, addedEpoch);
    }
}
