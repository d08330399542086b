/*
 * Cancellation exception whose reason picks both its message and the stack trace it carries.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScopedCancellationException extends CancellationException {
   public final int reason;

   public ScopedCancellationException(int reason) {
      // Reason 1 gives the mutation message; every other value gives the child-cancelled message.
      super(reason == 1 ? "Mutation interrupted" : "Child of the scoped flow was cancelled");
      this.reason = reason;
   }

   @Override
   public Throwable fillInStackTrace() {
      // Sets a stored trace instead of walking the stack: empty for reason 0, a shared preset for
      // others.
      switch(this.reason) {
      case 0:
         this.setStackTrace(new StackTraceElement[0]);
         return this;
      default:
         this.setStackTrace(StackTraces.DEFAULT);
         return this;
      }
   }
}
