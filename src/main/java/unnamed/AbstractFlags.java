/*
 * Abstract FlagsBase subtype whose DEFAULT_FLAGS constant is set to zero.
 */
package unnamed;

public abstract class AbstractFlags extends FlagsBase {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
