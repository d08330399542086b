package unnamed;

/** Which kind of source the home screen shows: the built-in servers or the personal sources. */
public enum SourceMode {
    INTEGRATED,
    PERSONAL_M3U
}
