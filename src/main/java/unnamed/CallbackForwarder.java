/*
 * Node that hands every state event it receives straight to the callback given at construction,
 * unchanged.
 */
package unnamed;

public final class CallbackForwarder extends NodeBase implements StateEventNode {
    public final StateCallback callback;

    public CallbackForwarder(StateCallback callback) {
        this.callback = callback;
    }

    @Override // unnamed.StateEventNode
    public final void onStateEvent(NodeState state) {
        this.callback.invoke(state);
    }
}
