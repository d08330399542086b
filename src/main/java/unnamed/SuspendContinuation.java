/*
 * Resumes FootballRepository.refreshAll: invokeSuspend stores the incoming result, sets the top
 * bit of label, and calls refreshAll again with this same object, which carries the other fields.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl2 {
    public SuspendLock chainRef;
    public SuspendLock stateRef;
    public long offset;
    public int index;
    public int size;
    public boolean resumed;
    public Object result;
    public Object lastValue;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object sub) {
        this.result = sub;
        this.label |= Integer.MIN_VALUE;
        return FootballRepository.refreshAll(this);
    }
}
