package unnamed;

/** Reading a catalogue snapshot failed after itemsRead rows; detail holds the parser's line/column hints. */
public final class CatalogLoadException extends RuntimeException {
    public final CacheStore mode;
    public final int itemsRead;
    public final String detail;

    public CatalogLoadException(CacheStore mode, int itemsRead, String detail, Throwable cause) {
        super("Catalogue " + mode.name() + " illisible après " + itemsRead + " éléments"
                + (detail == null || detail.isEmpty() ? "" : " (" + detail + ")"), cause);
        this.mode = mode;
        this.itemsRead = itemsRead;
        this.detail = detail;
    }
}
