/*
 * Static pass-throughs that set an integer emphasis or style hint on a
 * Notification.Action.Builder, with no checking.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionHints {
   public static void setEmphasisHint(Notification.Action.Builder builder, int hint) {
      builder.setEmphasisHint(hint);
   }

   public static void setStyleHint(Notification.Action.Builder builder, int hint) {
      builder.setStyleHint(hint);
   }
}
