/*
 * Suspension frame for a resumable call. invokeSuspend stores the incoming result, sets the top
 * bit of label, and then re-enters owner.resume with a null first argument and this frame.
 */
package unnamed;

public final class ResultContinuation extends ContinuationFrame {
    public PendingCall callContinuation;
    public Object result;
    public int label;
    public final ResultOwner owner;

    public ResultContinuation(ResultOwner resultOwner, ContinuationFrame completion) {
        super(completion);
        this.owner = resultOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
