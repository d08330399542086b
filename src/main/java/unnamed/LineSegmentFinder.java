/*
 * Finds stretches of text between runs of newlines, which act as separators. The search runs
 * forward from an index or backward, ending before one. Both directions return null for empty text
 * or when no non-newline character lies in the searched direction.
 */
package unnamed;

public final class LineSegmentFinder extends SegmentIteratorBase {
    public static LineSegmentFinder instance;

    @Override
    public final int[] getLineRangeAt(int i) {
        int length = text().length();
        // Example: in "ab\n\ncd" with i = 2, the newlines at 2 and 3 are skipped and the range
        // runs from start 4 to end 6.
        if (length > 0 && i < length) {
            int start = i;
            if (i < 0) {
                start = 0;
            }
            while (start < length) {
                if (text().charAt(start) != '\n') {
                    break;
                }
                if (text().charAt(start) == '\n' || (start != 0 && text().charAt(start - 1) != '\n')) {
                    start++;
                }
            }
            if (start < length) {
                int end = start + 1;
                while (end < length && !isLineStart(end)) {
                    end++;
                }
                return range(start, end);
            }
        }
        return null;
    }

    @Override
    public final int[] getLineRangeBefore(int i) {
        int length = text().length();
        if (length > 0 && i > 0) {
            int end = i;
            if (i > length) {
                end = length;
            }
            // Backs over trailing newlines. For "ab\n\ncd" with i = 4, end stops at 2 and start
            // then walks back to 0.
            while (end > 0 && text().charAt(end - 1) == '\n' && !isLineStart(end)) {
                end--;
            }
            if (end > 0) {
                int start = end - 1;
                while (start > 0 && (text().charAt(start) == '\n' || (start != 0 && text().charAt(start - 1) != '\n'))) {
                    start--;
                }
                return range(start, end);
            }
        }
        return null;
    }

    // True where a non-empty line ends: the previous char is not a newline and this index is a newline or the end.
    public final boolean isLineStart(int i) {
        return i > 0 && text().charAt(i - 1) != '\n' && (i == text().length() || text().charAt(i) == '\n');
    }
}
