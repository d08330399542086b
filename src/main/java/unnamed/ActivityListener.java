/*
 * Relays each activity event to the host of the activity's fragment controller, a
 * PlayerController, by having that controller's dispatcher dispatch with it.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;

public final class ActivityListener
      implements ActivityEventListener
    {
      public final PlayerActivity activity;

      public ActivityListener(PlayerActivity playerActivity) {
         activity = playerActivity;
      }

      @Override
      public final void onEvent(ActivityEvent event) {
          // The cast throws ClassCastException if the host is any other type.
          PlayerController controller = (PlayerController)activity.fragmentController.host;
          controller.dispatcher.dispatch(controller, controller, null);
      }
    }
