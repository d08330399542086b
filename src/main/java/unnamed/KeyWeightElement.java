/*
 * Pairs an ItemKey with a float weight. g creates a new KeyWeightNode carrying both values, and h
 * copies them into an existing node.
 */
package unnamed;

public final class KeyWeightElement extends xr2 {
    public final ItemKey key;
    public final float weight;

    public KeyWeightElement(ItemKey key, float weight) {
        this.key = key;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object node) {
        if (this != node) {
            if (node instanceof KeyWeightElement) {
                KeyWeightElement keyWeightElement = (KeyWeightElement) node;
                // The key is compared by reference and the weight with float ==; hashCode mixes
                // the same two fields.
                if (this.key == keyWeightElement.key && this.weight == keyWeightElement.weight) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final sr2 g() {
        KeyWeightNode keyWeightNode = new KeyWeightNode();
        keyWeightNode.key = this.key;
        keyWeightNode.weight = this.weight;
        return keyWeightNode;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.weight) + (this.key.hashCode() * 31);
    }

    @Override
    public final void h(sr2 node) {
        KeyWeightNode keyWeightNode = (KeyWeightNode) node;
        keyWeightNode.key = this.key;
        keyWeightNode.weight = this.weight;
    }
}
