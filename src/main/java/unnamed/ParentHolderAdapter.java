package unnamed;

public final class ParentHolderAdapter implements NodeListener {
    public final ComposeOwner holder;

    public ParentHolderAdapter(ComposeOwner holder) {
        this.holder = holder;
    }

    /**
     * Each attach overwrites rootNode, so the node attached last wins.
     */
    @Override
    public final void onNodeAttached(LayoutNode node) {
        holder.rootNode = node;
    }
}
