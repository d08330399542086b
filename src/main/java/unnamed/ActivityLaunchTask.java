/*
 * Starts the held intent from the held GoogleApiActivity when the task is launched.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class ActivityLaunchTask extends ActivityTask {
    public final Intent intent;
    public final GoogleApiActivity activity;

    public ActivityLaunchTask(Intent intent, GoogleApiActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        // A null intent makes launch do nothing; otherwise the activity starts it for a result
        // under request code 2.
        if(this.intent != null) {
            this.activity.startActivityForResult(this.intent, 2);
        }
    }
}
