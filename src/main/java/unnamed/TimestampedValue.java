/*
 * Semantics node that forwards a timestamp to sink only when Offset.isEqual finds it different
 * from currentValue, and then records it, so equal repeats are dropped.
 */
package unnamed;

public final class TimestampedValue extends SemanticsModifierNode implements Trackable {
    public Function1 sink;
    public long currentValue;

    @Override
    public final boolean isTrackable() {
        return true;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        if (!Offset.isEqual(this.currentValue, timestamp)) {
            this.sink.invoke(new Offset(timestamp));
            this.currentValue = timestamp;
        }
    }
}
