/*
 * Immutable record that pairs a SourceRef with a start time and an end time in milliseconds; the
 * constructor does no range checks.
 */
package unnamed;

public final class RangeEntry {
        public final SourceRef source;
        public final long startMs;
        public final long endMs;

        public RangeEntry(SourceRef source, long start, long end) {
                this.source = source;
                this.startMs = start;
                this.endMs = end;
            }
}
