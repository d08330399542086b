/*
 * An equality key of two int fields that its only constructor sets to zero, so all instances are
 * equal and share one hash code.
 */
package unnamed;

public final class PairKey {

    public static final int ZERO = 0;

    static {
        Strings.toFieldName(0);
        Strings.toFieldName(1);
        Strings.toFieldName(2);
        Strings.toFieldName(3);
    }

    public final int first;
    public final int second;

    public PairKey(ListUtils listUtils) {
        this.first = ZERO;
        this.second = ZERO;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PairKey) {
                PairKey key = (PairKey) other;

                return this.first == key.first && this.second == key.second;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes both fields using 31 as the multiplier; with both fields zero the result is 16337
        // × 31 × 31 = 15699857.
        return ((16337 + this.first) * 31 + this.second) * 31;
    }
}
