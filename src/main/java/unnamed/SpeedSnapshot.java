/*
 * Copies the a, b and c fields of a b92 into final fields at construction and compares snapshots
 * by value. equals checks minOffset, speed and maxOffset directly, with float != for speed.
 * hashCode boxes the same three fields in the same order and hands them to Objects.hash.
 */
package unnamed;

import java.util.Objects;

public final class SpeedSnapshot {

    public final long minOffset;

    public final float speed;

    public final long maxOffset;

    public SpeedSnapshot(b92 builder) {

        this.minOffset = builder.a;
        this.speed = builder.b;
        this.maxOffset = builder.c;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeedSnapshot)) {
            return false;
        }
        boolean result;
        SpeedSnapshot other = (SpeedSnapshot) obj;
        if (this.minOffset != other.minOffset || this.speed != other.speed || this.maxOffset != other.maxOffset) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {

        Object[] parameters = new Object[3];
        parameters[0] = this.minOffset;
        parameters[1] = this.speed;
        parameters[2] = this.maxOffset;
        return Objects.hash(parameters);
    }
}
