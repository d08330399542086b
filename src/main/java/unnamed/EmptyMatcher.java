/*
 * Provides one shared MatcherBase instance that adds no behaviour of its own.
 */
package unnamed;

public final class EmptyMatcher extends MatcherBase {
    public static final EmptyMatcher INSTANCE = new EmptyMatcher();
}
