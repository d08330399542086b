/*
 * Tests a text range against bounds and gives a value tied to the match.
 */
package unnamed;

public interface SpanMatcher {
    boolean matches(CharSequence text, int start, int end, Bounds bounds);

    Object getValue();
}
