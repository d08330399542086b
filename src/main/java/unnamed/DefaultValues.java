/*
 * Exposes a shared default entry built from 14 and constructs a ConfigBuilder when the class
 * loads.
 */
package unnamed;

public abstract class DefaultValues {
    public static final DefaultEntry DEFAULT = new DefaultEntry(14);

    static {
        new ConfigBuilder();
    }
}
