/*
 * Implements ComponentFactory without declaring any members of its own.
 */
package unnamed;

public final class FallbackFactory implements ComponentFactory {
}
