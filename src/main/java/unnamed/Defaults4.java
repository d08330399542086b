/*
 * Holds one static int constant, DEFAULT_VALUE, set to zero when the class initializes.
 */
package unnamed;

public abstract class Defaults4 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        MarkerValue marker = Markers.INSTANCE;
    }
}
