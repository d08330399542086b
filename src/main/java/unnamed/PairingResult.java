package unnamed;

/** The M3U a phone sent through QR pairing (alias StreamMetadata): its name and link. */
public final class PairingResult {
    public final String title;
    public final String detail;

    public PairingResult(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
