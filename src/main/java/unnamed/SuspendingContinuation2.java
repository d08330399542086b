/*
 * Keeps the state of a FlowCoordinator suspend call between resumptions. Its fields hold saved
 * values and label, and invokeSuspend records the result and re-enters FlowCoordinator.resumeWith
 * with this object.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationImpl2 {
    public FlowCoordinator receiver;
    public DataSource dataSource;
    public Object secondArg;
    public Object result;
    public int label;
    public SourceList stateA;
    public SourceList stateB;
    public SourceList stateC;
    public SourceList stateD;
    public final FlowCoordinator outer;
    public Object firstArg;

    public SuspendingContinuation2(FlowCoordinator completionPropagated, ContinuationImpl2 completion) {
        super(completion);
        this.outer = completionPropagated;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return FlowCoordinator.resumeWith(this.outer, null, null, null, null, this);
    }
}
