package unnamed;

/** Header of a catalogue delta manifest ("VTM1"); notModified for an HTTP 304 answer. */
public final class DeltaManifest {
    public final String revision;
    public final int count;
    public final int version;
    public final String etag;
    public final boolean notModified;

    public DeltaManifest(String revision, int count, int version, String etag, boolean notModified) {
        this.revision = revision;
        this.count = count;
        this.version = version;
        this.etag = etag;
        this.notModified = notModified;
    }
}
