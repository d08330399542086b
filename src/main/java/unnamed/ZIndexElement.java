/*
 * Element carrying a z-index value: create builds a ZIndexNode holding the value, update copies it
 * into an existing node, and equality and hashing compare the float.
 */
package unnamed;

public final class ZIndexElement extends ModifierNodeElement {
    public final float zIndex;

    public ZIndexElement(float zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ZIndexElement)) {
            return false;
        } else {
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches Float.hashCode.
            return Float.compare(this.zIndex, ((ZIndexElement)object).zIndex) == 0;
        }
    }

    @Override
    public final ModifierNode create() {
        ZIndexNode node = new ZIndexNode();
        node.zIndex = this.zIndex;
        return node;
    }

    /**
     * The node passed in must be a ZIndexNode; any other node type fails the cast.
     */
    @Override
    public final void update(ModifierNode node) {
        ((ZIndexNode)node).zIndex = this.zIndex;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.zIndex);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ZIndexElement(zIndex=");
        return LogAppender.appendClosing(builder, this.zIndex, ')');
    }
}
