/*
 * Holds DEFAULT_INT, set to 0 during class initialization, which also constructs an hu2.
 */
package unnamed;

public abstract class MediaDefaults {
    public static final int DEFAULT_INT;

    static {

        DEFAULT_INT = 0;

        new hu2(0);
    }
}
