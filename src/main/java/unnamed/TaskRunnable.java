/*
 * Runs one of two deferred actions on the stored target, chosen by kind. Kind 2 seeds catalog peer
 * data in the background for a CatalogPeerSeederService and logs the outcome. Kind 4 copies a
 * MainActivity's pending back-press time into its back hold state.
 */
package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import com.velnonex.app.CatalogPeerSeederService;
import com.velnonex.app.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kinds 2 and 4 have their own case. Any other value does nothing.
        switch (kind) {
            case 2:
                CatalogPeerSeederService catalogPeerSeederService = (CatalogPeerSeederService) this.target;
                Object seedResult;
                try {
                    Object stateLock = CatalogPeerSnapshots.stateLock;
                    // Enabling comes first, then every peer book is pruned, then seeding runs; the
                    // summary's session and hash counts are logged.
                    CatalogPeerSnapshots.enableByDefault(catalogPeerSeederService);
                    PeerBookStore.pruneAll();
                    SeedSummary summary = CatalogPeerSnapshots.seedInBackground(catalogPeerSeederService);
                    seedResult = Log.i("CatalogP2P", "background_seed_all catalogSessions=" + summary.sessions() + " catalogHashes=" + summary.hashes());
                } catch (Throwable th) {
                    // Any Throwable, errors included, becomes a Result failure. On success
                    // seedResult holds the int from Log.i, so only this path reaches the warning
                    // below.
                    seedResult = ResultKt.createFailure(th);
                }
                Throwable failure = seedResult instanceof Result.Failure ? ((Result.Failure) seedResult).exception : null;
                if (failure != null) {
                    String simpleName = failure.getClass().getSimpleName();
                    String message = failure.getMessage();
                    String reason;
                    // A failure without a message logs an empty reason rather than null.
                    if (message != null) {
                        reason = message;
                    } else {
                        reason = "";
                    }
                    Log.w("CatalogP2P", "background_seed_failed type=" + simpleName + " reason=" + reason);
                }
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) this.target;
                Long l = mainActivity.pendingBackDownTime;
                // Nothing happens unless a back-down time is pending and the activity is not
                // finishing.
                if (l != null && !mainActivity.isFinishing()) {
                    MutableState observableValue = mainActivity.backHoldState;
                    // Only TV devices record the hold, and only when no hold time is already set;
                    // resetBackState runs before the pending time is stored.
                    if (mainActivity.isTvDevice && !mainActivity.isFinishing() && ((Long) observableValue.getValue()) == null) {
                        mainActivity.resetBackState();
                        observableValue.setValue(l);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
