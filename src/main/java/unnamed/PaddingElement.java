/*
 * A modifier element that carries four padding values and applies them to a PaddingNode, with the
 * RTL flag always set to true. g builds a new node and h refreshes a reused one with the same five
 * assignments. Equality compares the four values with FloatUtil.areEqual, and the hash folds them
 * in together with the constant flag.
 */
package unnamed;

final class PaddingElement extends ModifierNodeElement {
    public final float bottom;

    public final float left;
    public final float r;
    public final float t;

    public PaddingElement(float f2, float f3, float f4, float f5) {
        this.left = f2;
        this.t = f3;
        this.r = f4;
        this.bottom = f5;
        // NaN values are accepted; only real negative values are rejected.
        boolean z = (f2 < 0.0f && !Float.isNaN(f2)) | (f3 < 0.0f && !Float.isNaN(f3)) | (f4 < 0.0f && !Float.isNaN(f4)) | (f5 < 0.0f && !Float.isNaN(f5));
        if (z) {
            // The message is only reported here. Construction does not stop by itself in this
            // method, and all four fields are already assigned.
            Preconditions.a("Padding must be non-negative");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or a non-PaddingElement argument compares unequal.
        PaddingElement paddingElement = obj instanceof PaddingElement ? (PaddingElement) obj : null;
        return paddingElement != null && FloatUtil.areEqual(this.left, paddingElement.left) && FloatUtil.areEqual(this.t, paddingElement.t) && FloatUtil.areEqual(this.r, paddingElement.r) && FloatUtil.areEqual(this.bottom, paddingElement.bottom);
    }

    @Override
    public final ModifierNode g() {
        PaddingNode paddingNode = new PaddingNode();
        paddingNode.left = this.left;
        paddingNode.top = this.t;
        paddingNode.right = this.r;
        paddingNode.bottom = this.bottom;
        paddingNode.isRtlAware = true;
        return paddingNode;
    }

    @Override
    public final void h(ModifierNode modifierNode) {
        PaddingNode paddingNode = (PaddingNode) modifierNode;
        paddingNode.left = this.left;
        paddingNode.top = this.t;
        paddingNode.right = this.r;
        paddingNode.bottom = this.bottom;
        paddingNode.isRtlAware = true;
    }

    @Override
    public final int hashCode() {
        // Folds left, t, r and bottom in that order with a multiplier of 31, then adds the hash of
        // the constant RTL flag.
        return Boolean.hashCode(true) + HashCombiner.combine(this.bottom, HashCombiner.combine(this.r, HashCombiner.combine(this.t, Float.hashCode(this.left) * 31, 31), 31), 31);
    }
}
