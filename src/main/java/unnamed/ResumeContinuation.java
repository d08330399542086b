/*
 * Resumes a SuspendBlock by re-entering its body with this continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public final SuspendBlock body;
    public Object result;
    public SuspendBlock currentNode;
    public int suspendFlags;
    public ResultHolder resultHolder;

    public ResumeContinuation(SuspendBlock body, ContinuationImpl resultContinuation) {
        super(resultContinuation);
        this.body = body;
    }

    @Override
    public final Object continueWith(Object res) {
        this.result = res;
        // Sets the sign bit of suspendFlags while keeping its lower bits, then re-enters body with
        // a null first argument and returns whatever body returns.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.body.invoke(null, this);
    }
}
