/*
 * Read-only list over an array of enum constants that uses each constant's ordinal as its index
 * instead of scanning. An element is found only when the slot at its ordinal holds that exact
 * instance, so the array must be in ordinal order.
 */
package unnamed;

import java.io.Serializable;

public final class d21 extends k0 implements c21, Serializable {

    public final Enum[] g;

    public d21(final Enum[] values) {
        super(0);
        // The array reference is stored as given, and its length is the list size.
        this.g = values;
    }

    @Override
    public final int a() {
        return this.g.length;
    }

    @Override
    public final boolean contains(Object other) {
        boolean result = false;
        if (other instanceof Enum) {
            Enum anEnum = (Enum) other;
            int ordinal = anEnum.ordinal();

            // An out-of-range ordinal yields null, so the identity test fails: ordinal 5 on a
            // 3-element array gives false.
            Enum stored = (ordinal < 0 || ordinal >= this.g.length) ? null : this.g[ordinal];

            if (stored == anEnum) result = true;
        }

        return result;
    }

    @Override
    public final Object get(final int index) {
        Enum anEnum = null;
        int size = this.g.length;
        // An index outside 0 to size-1 goes to the throw helper with both the index and the size.
        if (index >= 0 && index < size) anEnum = this.g[index];
        else ThrowHelper.throwIndexOutOfBounds(StringBuilderUtils.joinInts(index, size, "index: ", ", size: "));
        return anEnum;
    }

    @Override
    public final int indexOf(final Object other) {
        if (other instanceof Enum) {
            Enum anEnum = (Enum) other;
            int ordinal = anEnum.ordinal();

            Enum stored = (ordinal < 0 || ordinal >= this.g.length) ? null : this.g[ordinal];

            // Only the slot at the ordinal is checked, so the ordinal is returned directly
            // whenever it matches.
            if (stored == anEnum) return ordinal;
        }

        return -1;
    }

    @Override
    public final int lastIndexOf(final Object other) {
        if (other instanceof Enum) {
            Enum anEnum = (Enum) other;
            int ordinal = anEnum.ordinal();

            Enum stored = (ordinal < 0 || ordinal >= this.g.length) ? null : this.g[ordinal];

            // Uses the same lookup as indexOf, so both methods always return the same position.
            if (stored == anEnum) return ordinal;
        }

        return -1;
    }
}
