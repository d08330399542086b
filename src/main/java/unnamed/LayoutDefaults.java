/*
 * Holds one shared LayoutValue instance, built from the value 0.
 */
package unnamed;

public abstract class LayoutDefaults {
    public static final LayoutValue INSTANCE = new LayoutValue(0);
}
