/*
 * Six named accent colors, each pairing a value from DispatchHelper.toColor with a lowercase name.
 */
package unnamed;

public enum AccentColor {
    TEAL(DispatchHelper.toColor(4280411862L), "teal"),
    BLUE(DispatchHelper.toColor(4286100223L), "blue"),
    VIOLET(DispatchHelper.toColor(4291011071L), "violet"),
    EMERALD(DispatchHelper.toColor(4284866724L), "emerald"),
    AMBER(DispatchHelper.toColor(4294952820L), "amber"),
    ROSE(DispatchHelper.toColor(4294942668L), "rose");

    public final String colorName;
    public final long argb;

    /**
     * Arguments arrive as (argb, colorName), the reverse of the order the fields are declared in.
     */
    AccentColor(long argb, String colorName) {
        this.colorName = colorName;
        this.argb = argb;
    }
}
