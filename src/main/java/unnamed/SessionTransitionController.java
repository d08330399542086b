/*
 * Holds the state for switching sessions: a SessionContext, a set of pending sessions, the active
 * SessionHandle, a switch flag, and a main-looper handler with a timeout task. removeTimeout
 * cancels that task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SessionTransitionController {

    public static final TaggedLogger LOG = new TaggedLogger("SessionTransController", null);
    public final SessionContext dispatcher;
    public final Set pendingSessions;
    public SessionHandle activeSession;
    public final ControllerTask timeoutTask;
    public final LoopHandler handler;
    public boolean switchPending;

    public SessionTransitionController(SessionContext context) {
        // Collections.synchronizedSet makes single calls synchronized, but iterating over the set
        // still requires holding the set's own lock.
        this.pendingSessions = Collections.synchronizedSet(new HashSet());
        this.dispatcher = context;
        this.handler = new LoopHandler(Looper.getMainLooper(), 3);
        this.timeoutTask = new ControllerTask(this, 1);
    }

    public final void removeTimeout() {
        Handler handler = this.handler;
        Checks.notNull(handler);
        ControllerTask task = this.timeoutTask;
        Checks.notNull(task);
        handler.removeCallbacks(task);
    }

}
