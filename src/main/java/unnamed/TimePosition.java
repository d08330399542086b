/*
 * Immutable pair of a time value and a position, with equality restricted to the exact class and a
 * shared ZERO instance.
 */
package unnamed;

public final class TimePosition {
    /**
     * ZERO passes 0 for both; the constructor takes timeUs first, then position.
     */
    public static final TimePosition ZERO = new TimePosition(0, 0);
    public final long position;
    public final long timeUs;

    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TimePosition.class == obj.getClass()) {
            TimePosition timePosition = (TimePosition) obj;
            return this.timeUs == timePosition.timeUs && this.position == timePosition.position;
        }
        return false;
    }

    public final int hashCode() {
        // Only the low 32 bits of each long feed the hash: (int) position + 31 * (int) timeUs,
        // e.g. timeUs 2 and position 5 give 67; values differing only in their high bits collide.
        return ((int) this.position) + (((int) this.timeUs) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("[timeUs=").append(this.timeUs).append(", position=");
        return OutlineUtils.appendAndBuild(this.position, "]", builder);
    }
}
