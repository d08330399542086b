package unnamed;

/** The display mode chosen in the settings, saved under its value; AUTO follows the device. */
public enum Setting {
    AUTO("auto"),
    TV("tv"),
    MOBILE("mobile");

    public final String value;

    Setting(String value) {
        this.value = value;
    }
}
