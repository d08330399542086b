/*
 * Holds a sample value with an index and a timestamp, each fixed at construction.
 */
package unnamed;

public final class ValueStamp {
    public final SampleValue value;
    public final int index;
    public final long timestamp;

    public ValueStamp(SampleValue value, int index, long timestamp) {
        this.value = value;
        this.index = index;
        this.timestamp = timestamp;
    }
}
