package unnamed;

/** An installed packet-capture app found by CaptureAppScanner. */
public final class DetectedApp {
    public final String packageName;
    public final String appName;

    public DetectedApp(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DetectedApp app && packageName.equals(app.packageName) && appName.equals(app.appName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode() * 31 + appName.hashCode();
    }
}
