/*
 * Describes a source's seeking ability, seek points for a position and duration; isLive returns
 * false unless an implementation overrides it.
 */
package unnamed;

public interface SeekableSource {
    public default boolean isLive() {
        return false;
    }

    public abstract boolean isSeekable();

    public abstract SeekPoints seekPoints(long positionUs);

    public abstract long getDurationUs();
}
