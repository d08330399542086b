/*
 * Binds a PlayerActivity and an action id into a no-argument function whose invoke either closes
 * the activity or raises its seek step by one, returning UnitValue.INSTANCE.
 */
package unnamed;

import com.velnonex.app.PlayerActivity;

public final class PlayerActionLambda implements NoArgFunction {
    public final int actionId;
    public final PlayerActivity activity;

    public PlayerActionLambda(PlayerActivity playerActivity, int i) {
        this.actionId = i;
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        UnitValue unit = UnitValue.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        // Ids 0 and 2 both call finish, while 1 and every other id increment the seek step; for
        // example, a step of 3 becomes 4. An id of 5 therefore behaves like 1.
        switch (i) {
            case 0:
                int i2 = PlayerActivity.DEFAULT_INDEX;
                playerActivity.finish();
                return unit;
            case 1:
                int i3 = PlayerActivity.DEFAULT_INDEX;
                playerActivity.setSeekStep(playerActivity.getSeekStep() + 1);
                return unit;
            case 2:
                int i4 = PlayerActivity.DEFAULT_INDEX;
                playerActivity.finish();
                return unit;
            default:
                int i5 = PlayerActivity.DEFAULT_INDEX;
                playerActivity.setSeekStep(playerActivity.getSeekStep() + 1);
                return unit;
        }
    }
}
