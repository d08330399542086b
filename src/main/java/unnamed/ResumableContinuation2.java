/*
 * Continuation that stores the resumed outcome and re-enters owner.execute with itself, so the
 * owner continues from the fields held here.
 */
package unnamed;

public final class ResumableContinuation2 extends ContinuationImpl2 {
   public final ComposeOwner owner;
   public CallState pendingCall;
   public PendingState pendingState;
   public Object result;
   public int suspendFlags;

   public ResumableContinuation2(ComposeOwner owner, ContinuationImpl2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object resumeWith(Object outcome) {
      this.result = outcome;
      this.suspendFlags = this.suspendFlags | Integer.MIN_VALUE;
      return this.owner.execute(null, null, this);
   }
}
