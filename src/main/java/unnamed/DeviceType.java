package unnamed;

/** The two interfaces the app lays out for: a TV driven by a D-pad, or a touch phone/tablet. */
public enum DeviceType {
    TV,
    MOBILE
}
