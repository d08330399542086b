/*
 * A non-persistent job node that resumes a continuation with the job's final state when notified.
 * Exceptional completion resumes with a failure holding its cause; any other state is unwrapped
 * first.
 */
package unnamed;

public final class ResumeHandler extends JobNodeBase {
   public final CancellableContinuation continuation;

   public ResumeHandler(CancellableContinuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final boolean isPersistent() {
      return false;
   }

   @Override
   public final void onCancelled(Throwable cause) {
      // The cause parameter is not used; the job's own state decides how the continuation resumes.
      Object state = this.getJob().getState();
      boolean failed = state instanceof CompletedExceptionally;
      CancellableContinuation continuation = this.continuation;
      if (failed) {
         continuation.resume(DimensionUtils.toFailure(((CompletedExceptionally)state).cause));
      } else {
         continuation.resume(CollectionUtils2.unwrap(state));
      }

   }
}
