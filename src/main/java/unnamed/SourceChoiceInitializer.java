/*
 * Runs when the integrated source is chosen. The first time, it hides the choice dialog and marks
 * the choice as acknowledged. It then sets the mode to INTEGRATED, makes the pending repository
 * active and marks a source as chosen. Outside preview mode, it also writes the acknowledgement
 * flag, passes the mode to PlaylistRepository.setSourceMode and may launch a SourceLoadTask. That
 * task gets the same oo2 holders, so its loading, item, message, progress and load-time updates
 * land in the state this method reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public final class SourceChoiceInitializer implements rd1 {
   public final boolean previewMode;
   public final Context context;
   public final fg0 scope;
   public final oo2 choiceAcknowledgedState;
   public final oo2 choiceDialogVisibleState;
   public final oo2 sourceModeState;
   public final oo2 pendingRepositoryState;
   public final oo2 activeRepositoryState;
   public final oo2 sourceChosenState;
   public final oo2 lastLoadTimeState;
   public final oo2 loadingState;
   public final oo2 itemsState;
   public final boolean refreshFlag;
   public final String sourceId;
   public final SharedPreferences preferences;
   public final oo2 messageState;
   public final oo2 progressState;

   public SourceChoiceInitializer(boolean previewMode, Context context, fg0 scope, oo2 choiceAcknowledgedState, oo2 choiceDialogVisibleState, oo2 sourceModeState, oo2 pendingRepositoryState, oo2 activeRepositoryState, oo2 sourceChosenState, oo2 lastLoadTimeState, oo2 loadingState, oo2 itemsState, boolean refreshFlag, String sourceId, SharedPreferences preferences, oo2 messageState, oo2 progressState) {
      this.previewMode = previewMode;
      this.context = context;
      this.scope = scope;
      this.choiceAcknowledgedState = choiceAcknowledgedState;
      this.choiceDialogVisibleState = choiceDialogVisibleState;
      this.sourceModeState = sourceModeState;
      this.pendingRepositoryState = pendingRepositoryState;
      this.activeRepositoryState = activeRepositoryState;
      this.sourceChosenState = sourceChosenState;
      this.lastLoadTimeState = lastLoadTimeState;
      this.loadingState = loadingState;
      this.itemsState = itemsState;
      this.refreshFlag = refreshFlag;
      this.sourceId = sourceId;
      this.preferences = preferences;
      this.messageState = messageState;
      this.progressState = progressState;
   }

   @Override
   public final Object b() {
      oo2 acknowledged = this.choiceAcknowledgedState;
      boolean preview = this.previewMode;
      Context ctx = this.context;
      // Acknowledgement happens once: after it, the state holds TRUE and later calls skip both the
      // dialog change and the preference write.
      if (!((Boolean)acknowledged.getValue())) {
         this.choiceDialogVisibleState.setValue(Boolean.FALSE);
         acknowledged.setValue(Boolean.TRUE);
         if (!preview) {
            ctx.getClass();
            // apply() commits the flag asynchronously; preview mode skips this so that only
            // in-memory state changes.
            ctx.getSharedPreferences("vegeta_first_run_hints", 0).edit().putBoolean("source_choice_ack_v1", true).apply();
         }
      }

      oo2 modeState = this.sourceModeState;
      SourceMode mode = SourceMode.INTEGRATED;
      modeState.setValue(mode);
      oo2 pendingState = this.pendingRepositoryState;
      // The pending repository is copied into the active state right away; the load task below
      // receives both holders.
      CategoryRepository repository = (CategoryRepository)pendingState.getValue();
      oo2 activeState = this.activeRepositoryState;
      activeState.setValue(repository);
      if (!preview) {
         PlaylistRepository.setSourceMode(ctx, mode);
      }

      this.sourceChosenState.setValue(Boolean.TRUE);
      long now = System.currentTimeMillis();
      oo2 lastLoadState = this.lastLoadTimeState;
      // reload when the last load is at least two minutes old
      boolean stale = false;
      // Example: with a last load at 100000 and now at 220000 the gap is 120000, so the data is
      // stale; at 219999 it is not.
      if (now - ((Number)lastLoadState.getValue()).longValue() >= 120000L) {
         stale = true;
      }

      // A load starts only outside preview mode, while no load is running, and when the item list
      // is empty or stale. Every path returns ei4.a.
      if (preview) {
         return ei4.a;
      } else {
         oo2 loading = this.loadingState;
         if ((Boolean)loading.getValue()) {
            return ei4.a;
         } else {
            oo2 items = this.itemsState;
            if (!((List)items.getValue()).isEmpty() && !stale) {
               return ei4.a;
            } else {
               fg0 launchScope = this.scope;
               // The launched task receives refreshFlag, sourceId and preferences with the state
               // holders, so it can set loading and update the items and the last load time that
               // the checks above read.
               dh4.G(launchScope, null, new SourceLoadTask(preview, launchScope, this.refreshFlag, this.sourceId, this.preferences, loading, this.messageState, ctx, this.progressState, items, lastLoadState, pendingState, modeState, activeState, null, 0), 3);
               return ei4.a;
            }
         }
      }
   }
}
