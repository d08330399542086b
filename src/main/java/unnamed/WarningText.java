package unnamed;

/** The texts of the security warning screen in one language. */
public final class WarningText {
    public final String badge;
    public final String title;
    public final String message;
    public final String detectedLabel;
    public final String uninstall;
    public final String checkAgain;
    public final String privacyNote;

    public WarningText(String badge, String title, String message, String detectedLabel, String uninstall,
                       String checkAgain, String privacyNote) {
        this.badge = badge;
        this.title = title;
        this.message = message;
        this.detectedLabel = detectedLabel;
        this.uninstall = uninstall;
        this.checkAgain = checkAgain;
        this.privacyNote = privacyNote;
    }
}
