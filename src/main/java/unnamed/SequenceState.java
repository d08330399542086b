/*
 * An IntSequence that also exposes capacity, count, length, per-index offsets and a settable
 * position.
 */
package unnamed;

public interface SequenceState extends IntSequence {
    int getCapacity();

    int getCount();

    int getLength();

    int getOffset(int i);

    int getPosition();

    void setPosition(int i);
}
