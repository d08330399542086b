package unnamed;

/** One entry of a delta manifest: item id, 16-byte hash as hex, position in the manifest. */
public final class ManifestEntry {
    public final String id;
    public final String hash;
    public final int position;

    public ManifestEntry(String id, String hash, int position) {
        this.id = id;
        this.hash = hash;
        this.position = position;
    }
}
