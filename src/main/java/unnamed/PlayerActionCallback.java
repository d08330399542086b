/*
 * Function0 bound to a player activity whose action code selects the effect. Codes 0 and 2 finish
 * the activity. Code 1 and codes above 3 add one to its refresh counter. Code 3 returns whether a
 * Cast session is connected. Every branch except 3 returns Unit.
 */
package unnamed;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.velnonex.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerActionCallback implements Function0<Object> {
    public final int action;
    public final PlayerActivity activity;

    public PlayerActionCallback(PlayerActivity playerActivity, int i) {
        this.action = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        boolean z = true;
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0: {
                int flag = PlayerActivity.DEFAULT_FLAG;
                playerActivity.finish();
                return unit;
            }
            case 1: {
                int flag = PlayerActivity.DEFAULT_FLAG;
                // Example: a refresh counter of 4 becomes 5.
                playerActivity.setRefreshCounter(playerActivity.getRefreshCounter() + 1);
                return unit;
            }
            case 2: {
                int flag = PlayerActivity.DEFAULT_FLAG;
                playerActivity.finish();
                return unit;
            }
            case 3: {
                // False when the session manager is null, there is no current Cast session, or
                // that session is not connected. The session is read only after the manager passes
                // the null check.
                SessionManager playerHolder = playerActivity.sessionManager;
                CastSession state;
                if (playerHolder == null || (state = playerHolder.getCurrentCastSession()) == null || !state.isConnected()) {
                    z = false;
                }
                return Boolean.valueOf(z);
            }
            default: {
                int flag = PlayerActivity.DEFAULT_FLAG;
                playerActivity.setRefreshCounter(playerActivity.getRefreshCounter() + 1);
                return unit;
            }
        }
    }
}
