package unnamed;

/** Continuation holding the state of a suspended call. */
public final class SuspendingContinuation extends ContinuationImpl2 {
  public JobHandle parentJob;
  public Object result;
  public int labelState;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit marks a resumption, so the call reuses this continuation instead of starting
    // over.
    labelState |= Integer.MIN_VALUE;
    return SuspendOps.call(null, this);
  }

  public SuspendingContinuation(Resumable continuation) {
    super(continuation);
  }
}
