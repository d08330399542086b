/*
 * Turns key-down events for the left and right keys into a one-step move of a focus column held in
 * a shared array, limited to columns 0 through 6. The move runs as a ThrottledRefresher job
 * launched in scope. Its handle is kept in jobs[0] and its direction in lastDirection[0], so later
 * presses can see whether a move is still running. The arrays are shared with whoever built the
 * handler, and apply returns false for every event.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.List;

public final class DpadKeyHandler implements ah1 {
   public final boolean enabled;
   public final int[] focus;
   public final JobHandle[] jobs;
   public final int[] lastDirection;
   public final yj0 scope;
   public final long[] timestamps;
   public final CoroutineProducer repository;
   public final ea1 dispatcher;
   public final List pendingKeys;

   public DpadKeyHandler(boolean enabled, int[] focus, JobHandle[] jobs, int[] lastDirection, yj0 scope, long[] timestamps, CoroutineProducer repository, ea1 dispatcher, List pendingKeys) {
      this.enabled = enabled;
      this.focus = focus;
      this.jobs = jobs;
      this.lastDirection = lastDirection;
      this.scope = scope;
      this.timestamps = timestamps;
      this.repository = repository;
      this.dispatcher = dispatcher;
      this.pendingKeys = pendingKeys;
   }

   @Override
   public final Object apply(Object settings) {
      KeyEvent event = ((KeyEventWrapper)settings).event;
      event.getClass();
      // Action 0 is KeyEvent.ACTION_DOWN, so key-up events are ignored.
      if (this.enabled && event.getAction() == 0) {
         int direction = 0;
         // Codes 21 and 22 are the D-pad left and right keys; any other key keeps direction 0 and
         // does nothing.
         switch (event.getKeyCode()) {
            case 21:
               direction = -1;
               break;
            case 22:
               direction = 1;
               break;
         }

         int[] focus = this.focus;
         int col = focus[0];
         int newCol = col + direction;
         // Both the current and the target column must lie in 0..6: column 6 moving right gives 7
         // and is rejected.
         if (direction != 0 && col >= 0 && col < 7 && newCol >= 0 && newCol < 7) {
            JobHandle[] jobs = this.jobs;
            JobHandle job = jobs[0];
            int[] lastDirection = this.lastDirection;
            // A running move in the other direction is cancelled first.
            if (job != null && job.isActive() && lastDirection[0] != direction) {
               job = jobs[0];
               if (job != null) {
                  job.cancel(null);
               }
            }

            job = jobs[0];
            // A job still running in the same direction is left alone, so the press is dropped
            // rather than queued.
            if (job == null || !job.isActive()) {
               int row = focus[1];
               lastDirection[0] = direction;
               ThrottledRefresher refresher = new ThrottledRefresher(focus, col, row, this.timestamps, this.repository, newCol, this.dispatcher, this.pendingKeys, null);
               jobs[0] = ug2.launchJob(this.scope, null, refresher, 3);
            }
         }
      }

      return false;
   }
}
