/*
 * Modifier element that carries two float offsets into a SizedLayoutPolicy node, with clip always
 * on. g builds a fresh node from the offsets, and h updates an existing node, asking its layout
 * node to invalidate only when a stored value differs.
 */
package unnamed;

final class OffsetModifierElement extends xr2 {
    public final float offsetX;
    public final float offsetY;

    public OffsetModifierElement(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        OffsetModifierElement other = o instanceof OffsetModifierElement ? (OffsetModifierElement) o : null;
        if (other == null) {
            return false;
        }
        return FloatUtils.equal(this.offsetX, other.offsetX) && FloatUtils.equal(this.offsetY, other.offsetY);
    }

    @Override
    public final sr2 g() {
        SizedLayoutPolicy node = new SizedLayoutPolicy();
        // offsetX goes into extraWidth and offsetY into extraHeight.
        node.extraWidth = this.offsetX;
        node.extraHeight = this.offsetY;
        node.clip = true;
        return node;
    }

    @Override
    public final void h(sr2 sr) {
        SizedLayoutPolicy node = (SizedLayoutPolicy) sr;
        // Compares before writing, so reusing a node with identical offsets does not trigger
        // invalidation.
        if (!FloatUtils.equal(node.extraWidth, this.offsetX) || !FloatUtils.equal(node.extraHeight, this.offsetY) || !node.clip) {
            Ext.layoutNodeOf(node).invalidate(false);
        }
        node.extraWidth = this.offsetX;
        node.extraHeight = this.offsetY;
        node.clip = true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Float.hashCode(this.offsetX) * 31;
        // The constant true term matches the fixed rtlAware=true in toString, so the hash depends
        // only on the two offsets.
        return Boolean.hashCode(true) + ((Float.hashCode(this.offsetY) + hashCode) * 31);
    }

    @Override
    public final String toString() {
        return "OffsetModifierElement(x=" + FloatUtils.toText(this.offsetX) + ", y=" + FloatUtils.toText(this.offsetY) + ", rtlAware=true)";
    }
}
