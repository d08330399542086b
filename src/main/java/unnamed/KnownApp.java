package unnamed;

/** A capture app CaptureAppScanner looks for, with the label used when its own cannot be read. */
public final class KnownApp {
    public final String packageName;
    public final String defaultLabel;

    public KnownApp(String packageName, String defaultLabel) {
        this.packageName = packageName;
        this.defaultLabel = defaultLabel;
    }
}
