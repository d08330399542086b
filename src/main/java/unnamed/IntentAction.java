/*
 * Pending action that holds an Intent for perform to act on; the owner argument is accepted but
 * not stored.
 */
package unnamed;

import android.content.Intent;

public final class IntentAction extends PendingAction {
    public final Intent intent;

    public IntentAction(Intent intent, ActionOwner owner) {
        this.intent = intent;
    }

    @Override
    public final void perform() {
        if (this.intent != null) {
            throw null;
        }
    }
}
