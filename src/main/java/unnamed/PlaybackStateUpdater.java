/*
 * A two-argument callback that updates the slot state of a SlotLayoutState holder, selected by
 * kind. Kind 0 stores a ParentContext, kind 1 installs a SlotMeasurePolicy on a node, and any
 * other kind attaches the node's SlotState to the holder and applies the holder's reuse policy.
 */
package unnamed;

public final class PlaybackStateUpdater extends AbstractFunction implements Callback2 {

    public final int kind;
    public final SlotLayoutState holder;

    public PlaybackStateUpdater(SlotLayoutState holder, int kind) {
        super(2);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        UnitResult unit = UnitResult.INSTANCE;
        switch (kind) {
            case 0: {
                UiNode node = (UiNode) p1;
                ParentContext context = (ParentContext) p2;
                holder.requireState().parentContext = context;
                return unit;
            }
            case 1: {
                UiNode node = (UiNode) p1;
                Callback2 block = (Callback2) p2;
                SlotState state = holder.requireState();
                String message = state.message;
                // state.message is read at this moment and passed to the new policy together with
                // the state and the block.
                node.setMeasurePolicy(new SlotMeasurePolicy(state, block, message));
                return unit;
            }
            default: {
                UiNode node = (UiNode) p1;
                SlotLayoutState layoutState = (SlotLayoutState) p2;
                SlotReusePolicy policy = holder.reusePolicy;
                SlotState slotState = node.slotState;
                // A node keeps one SlotState: it is created on first use with the holder's policy
                // and reused on later calls.
                if (slotState == null) {
                    slotState = new SlotState(node, policy);
                    node.slotState = slotState;
                }
                holder.state = slotState;
                holder.requireState().ensureConsistent();
                SlotState current = holder.requireState();
                // The trim and the remeasure run only when the policy actually changes; setting
                // the same policy again does nothing more.
                if (current.reusePolicy != policy) {
                    current.reusePolicy = policy;
                    current.trimSlots(false);
                    UiNode.requestRemeasure(current.root, false, 7);
                }
                return unit;
            }
        }
    }
}
