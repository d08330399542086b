/*
 * Two-argument callback that applies one of three updates to a StateTarget's node state, chosen by
 * arity: setting its modifier, adding a NodeBlock to a TreeNode, or attaching and resetting the
 * node's NodeState. Every path returns UnitValue.INSTANCE.
 */
package unnamed;

public final class StateUpdateLambda extends LambdaBase implements ComposeLambda {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the default branch.
     */
    public final int arity;
    public final StateTarget target;

    public StateUpdateLambda(StateTarget stateTarget, int i) {
        super(2);
        this.arity = i;
        this.target = stateTarget;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.arity;
        UnitValue unit = UnitValue.INSTANCE;
        StateTarget stateTarget = this.target;
        switch (i) {
            case 0:
                TreeNode layoutNode = (TreeNode) obj;
                ModifierValue modifierValue = (ModifierValue) obj2;
                stateTarget.state().modifier = modifierValue;
                return unit;
            case 1:
                TreeNode layoutNode2 = (TreeNode) obj;
                ComposeLambda composeLambda = (ComposeLambda) obj2;
                NodeState nodeState = stateTarget.state();
                String str = nodeState.name;
                layoutNode2.addBlock(new NodeBlock(nodeState, composeLambda, str));
                return unit;
            default:
                TreeNode layoutNode3 = (TreeNode) obj;
                StateTarget stateTarget2 = (StateTarget) obj2;
                DiffCallback diffCallback = stateTarget.callback;
                NodeState nodeState2 = layoutNode3.nodeState;
                // Creates the NodeState only on first use and stores it on the node, so later
                // calls reuse the same state object.
                if (nodeState2 == null) {
                    nodeState2 = new NodeState(layoutNode3, diffCallback);
                    layoutNode3.nodeState = nodeState2;
                }
                stateTarget.current = nodeState2;
                stateTarget.state().reset();
                NodeState nodeState3 = stateTarget.state();
                // After the reset, only a changed callback triggers notifyChanged and
                // invalidateNode, so passing the same callback again does nothing further.
                if (nodeState3.callback != diffCallback) {
                    nodeState3.callback = diffCallback;
                    nodeState3.notifyChanged(false);
                    TreeNode.invalidateNode(nodeState3.owner, false, 7);
                }
                return unit;
        }
    }
}
