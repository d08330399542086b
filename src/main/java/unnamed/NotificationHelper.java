/*
 * Wraps the NotificationManager taken from a Context to report whether the app's notifications are
 * enabled; from builds a new helper on every call.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {
    static {
        new HashSet<>();
    }

    public final boolean isEnabled() {
        return this.manager.areNotificationsEnabled();
    }

    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService("notification");
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }
}
