/*
 * On each handle call, fetches the player activity's fragment host and attaches it to that host's
 * own manager, passing the host twice and null.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;

public final class PlayerSettingsListener implements IdHandler {
   public final PlayerActivity activity;

   public PlayerSettingsListener(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handle(HandlerContext it) {
      ActivityHost fragment = (ActivityHost)this.activity.fragmentController.host;
      fragment.manager.attach(fragment, fragment, null);
   }
}
