/*
 * Holds one process-wide ValueFactory, built with 17, in a static field.
 */
package unnamed;

public final class CacheHolder {
    public static final ValueFactory POOL = new ValueFactory(17);
}
