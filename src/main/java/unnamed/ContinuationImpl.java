/*
 * Continuation frame for a suspending call into Owner.process. invokeSuspend stores the resumed
 * value, sets the sign bit of state, and then calls process again with this frame.
 */
package unnamed;

public final class ContinuationImpl extends ContinuationImpl2 {
    public Callback callback;
    public Object result;
    public int state;
    public final Owner owner;

    public ContinuationImpl(Owner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // unnamed.ContinuationImpl2
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
