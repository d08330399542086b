/*
 * Mutable cursor holding a list of segments with a current index and depth, plus shared matchers
 * for ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class MatchCursor {
    public static final CharPattern SEPARATOR_MATCHER = CharPattern.of(':');
    public static final CharPattern WILDCARD_MATCHER = CharPattern.of('*');
    public final ArrayList segments;
    public int index;
    public int depth;

    public MatchCursor() {
        this.segments = new ArrayList();
        this.index = 0;
    }
}
