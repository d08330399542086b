/*
 * Node element that creates an nd4 from value and, on update, writes the current value into that
 * node's w; equality compares value by reference.
 */
package unnamed;

final class KeyedNodeElement extends xr2 {
    public final yg1 value;

    public KeyedNodeElement(yg1 value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeyedNodeElement)) return false;
        yg1 otherValue = ((KeyedNodeElement) other).value;
        return this.value == otherValue;
    }

    @Override
    public final sr2 g() {
        return new nd4(this.value);
    }

    @Override
    public final void h(sr2 node) {
        ((nd4) node).w = this.value;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, because identical values always share a hash code.
        return this.value.hashCode();
    }
}
