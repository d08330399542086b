/*
 * Deferred action whose behaviour is fixed by the constructor that built it. The constructor
 * taking SharedPreferences sets caseIndex 1, so b() passes every stored value, cast back to its
 * type, to PlayerActivityKt.playerPrefsAction and returns that result. The constructor taking a
 * scope sets caseIndex 0. In that case b() does nothing unless enabled; otherwise it sets
 * flagState to true, clears indexState, then hands a new PrefsActionCoroutine to ug2.N with that
 * scope and returns tr4.a.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnonex.app.PlayerActivityKt;

public final class PrefsActionRunner implements yg1 {

    public final int caseIndex;

    /**
     * Untyped because the two constructors store different things here: preferences, gate and two
     * dv2 states in one case, and scope, Context, an ah1 and an s93 in the other.
     */
    public final Object source;
    public final Object extra;
    public final Object callback;
    public final Object icon;

    public final dv2 flagState;

    public final dv2 indexState;

    public final dv2 pinnedState;

    public final boolean enabled;

    public final dv2 labelState;

    public PrefsActionRunner(dv2 flagState, SharedPreferences preferences, yg1 gate, dv2 indexState, dv2 pinnedState, boolean enabled, dv2 labelState, dv2 firstState, dv2 secondState) {

        this.caseIndex = 1;

        this.flagState = flagState;

        this.source = preferences;

        this.extra = gate;

        this.indexState = indexState;

        this.pinnedState = pinnedState;

        this.enabled = enabled;

        this.labelState = labelState;

        this.callback = firstState;

        this.icon = secondState;
    }

    @Override
    public final Object b() {

        switch (this.caseIndex) {
            case 0:

                if (enabled) {
                    flagState.setValue(Boolean.TRUE);
                    indexState.setValue(null);
                    ug2.N((yj0) this.source, null, new PrefsActionCoroutine((Context) this.extra, pinnedState, labelState, (ah1) this.callback, flagState, (s93) this.icon, indexState, null), 3);
                }
                return tr4.a;

            default:
                return PlayerActivityKt.playerPrefsAction(flagState, (SharedPreferences) this.source, (yg1) this.extra, indexState, pinnedState, enabled, labelState, (dv2) this.callback, (dv2) this.icon);
        }
    }

    public PrefsActionRunner(boolean enabled, yj0 scope, dv2 flagState, dv2 indexState, Context context, dv2 pinnedState, dv2 labelState, ah1 callback, s93 icon) {

        this.caseIndex = 0;

        this.enabled = enabled;

        this.source = scope;

        this.flagState = flagState;

        this.indexState = indexState;

        this.extra = context;

        this.pinnedState = pinnedState;

        this.labelState = labelState;

        this.callback = callback;

        this.icon = icon;
    }
}
