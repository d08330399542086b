/*
 * Holds one of two composable calls until it is invoked with a UiComposer and an Integer. Kind 0
 * renders a FootballStatRow from a stat row; kind 1 renders the search filter summary with an
 * ActionCallback. Each constructor fixes kind and stores the flag and two int values, and target
 * holds the row or callback that the chosen case casts back.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class PlayerDispatchFunction implements SuspendFunction2 {
    public final int kind;
    public final boolean flag;
    public final int primaryValue;
    public final int secondaryValue;
    public final Object target;

    public PlayerDispatchFunction(int primaryValue, int secondaryValue, int flags, ActionCallback target, boolean flag) {
        this.kind = 1;
        this.flag = flag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // Passes the caller's Integer through unchanged and returns whatever
                // FootballStatRow returns.
                return PlayerActivityKt.FootballStatRow((FootballMatchStatRow) obj3, this.flag, this.primaryValue, this.secondaryValue, (UiComposer) obj, (Integer) obj2);
            default:
                UiComposer composer = (UiComposer) obj;
                // This case ignores the Integer argument and passes a fixed constant through
                // updateChangedFlags instead.
                int iUpdateChangedFlags = BitUtils.updateChangedFlags(3073);
                SearchFilterScreen.renderSummary(this.flag, this.primaryValue, this.secondaryValue, (ActionCallback) obj3, composer, iUpdateChangedFlags);
                return UnitValue.INSTANCE;
        }
    }

    public PlayerDispatchFunction(FootballMatchStatRow target, boolean flag, int primaryValue, int secondaryValue) {
        this.kind = 0;
        this.target = target;
        this.flag = flag;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }
}
