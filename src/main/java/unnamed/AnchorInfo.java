/*
 * Immutable value that ties an anchor direction and an integer offset to a long selectable id, and
 * compares, hashes and prints all three fields, so instances can act as map keys or be checked for
 * equality.
 */
package unnamed;

public final class AnchorInfo {
    public final AnchorDirection direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(AnchorDirection direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnchorInfo)) {
            return false;
        }
        AnchorInfo that = (AnchorInfo) other;
        // Direction is compared by reference, so two instances match only when they hold the
        // identical direction object.
        if (this.direction != that.direction) {
            return false;
        }
        if (this.offset != that.offset) {
            return false;
        }
        return this.selectableId == that.selectableId;
    }

    @Override
    public final int hashCode() {
        // Starts from the direction's own hash, so a null direction throws here.
        int result = this.direction.hashCode();
        result = 31 * result + this.offset;
        result = 31 * result + Long.hashCode(this.selectableId);
        return result;
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ")";
    }
}
