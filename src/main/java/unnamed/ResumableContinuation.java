/*
 * Resumes LocalEpgRepository.prefetchNowNext: invokeSuspend stores the incoming result, sets the
 * sign bit of label, and calls prefetchNowNext again with null and zero arguments and this
 * continuation.
 */
package unnamed;

public final class ResumableContinuation
extends ContinuationImpl2 {
    public Object result;
    public final LocalEpgRepository delegate;
    public int label;

    public ResumableContinuation(LocalEpgRepository localEpgRepository, ContinuationImpl2 continuationImpl2) {
        super(continuationImpl2);
        this.delegate = localEpgRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.prefetchNowNext(null, null, null, 0L, this);
    }
}
