/*
 * Abstract base joining bb5 and oe5, exposing a zero default flags constant.
 */
package unnamed;

public abstract class AbstractEmptyState extends bb5 implements oe5 {
    public static final int DEFAULT_FLAGS = 0;
}
