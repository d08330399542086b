/*
 * The timeout hook for a call's ping cycle. When the timer fires, it marks the call's state 9.
 * Unless a ping is still unanswered, it counts a new ping, sets a deadline one second ahead and
 * schedules a ping task named after the state. It also supplies the SocketTimeoutException used
 * when a timeout is reported.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTimeout extends TimeoutBase {
   public final Call call;

   public PingTimeout(Call call) {
      this.call = call;
   }

   @Override
   public final IOException createTimeoutException(IOException cause) {
      SocketTimeoutException exception = new SocketTimeoutException("timeout");
      // The cause is attached only when one is given; otherwise the exception has none.
      if (cause != null) {
         exception.initCause(cause);
      }

      return exception;
   }

   @Override
   public final void timedOut() {
      this.call.markState(9);
      PingState state = this.call.state;
      synchronized(state) {
         long pongCount = state.pongCount;
         long pingCount = state.pingCount;
         // More pings than pongs means a ping is still unanswered, so no new one is sent. For
         // example, 3 pongs and 4 pings returns here.
         if (pongCount < pingCount) {
            return;
         }

         state.pingCount = pingCount + 1L;
         // 1000000000 ns is one second from now. The counter and the deadline are written under
         // the state lock, and the task is scheduled after the lock is released.
         state.deadlineNs = System.nanoTime() + 1000000000L;
      }

      ScheduledExecutor executor = state.executor;
      String taskName = StringJoins.appendAndBuild(new StringBuilder(), state.name, " ping");
      // A delay of 0L runs the ping task as soon as the executor allows.
      executor.execute(new PingTask(0, state, taskName), 0L);
   }

   public final void throwIfTimedOut() {
      try {
         if (this.isTimedOut()) {
            throw this.createTimeoutException(null);
         }
      } catch (Throwable thrown) {
         // Every throwable, including the checked SocketTimeoutException, leaves here unwrapped,
         // even though the method declares nothing.
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at compile time, so no runtime check or wrapping happens.
      throw (T) thrown;
   }
}
