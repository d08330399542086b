/*
 * Receives the results of launched permission requests, activities or intent senders for a
 * fragment manager, and requestKind picks which kind. Each branch removes the oldest pending
 * launch record from fragmentManager.C and looks up the fragment by the record's g through
 * fragmentManager.c.k. For activities and intent senders, the result is then passed to that
 * fragment's q along with the record's h.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

public final class FragmentResultDispatcher implements c4 {
    public final int requestKind;
    public final eg1 fragmentManager;

    public FragmentResultDispatcher(eg1 fragmentManager, int i) {
        this.requestKind = i;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void b(Object obj) {
        int i = this.requestKind;
        eg1 fragmentManager = this.fragmentManager;
        switch (i) {
            case 0:
                Map map = (Map) obj;
                // Each permission's boolean becomes 0 when true and -1 when false; keys and values
                // come from the same map, so {A=true, B=false} in that iteration order gives [0,
                // -1].
                String[] strArr = (String[]) map.keySet().toArray(new String[0]);
                ArrayList arrayList = new ArrayList(map.values());
                int[] iArr = new int[arrayList.size()];
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    iArr[i2] = ((Boolean) arrayList.get(i2)).booleanValue() ? 0 : -1;
                }
                // pollFirst pairs this result with the earliest outstanding launch, so results
                // must arrive in launch order; the record is removed even when its fragment is no
                // longer found.
                bg1 launchedInfo = (bg1) fragmentManager.C.pollFirst();
                if (launchedInfo == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    return;
                } else {
                    String who = launchedInfo.g;
                    if (fragmentManager.c.k(who) == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    }
                    return;
                }
            case 1:
                b4 activityResult = (b4) obj;
                bg1 launchedInfo2 = (bg1) fragmentManager.C.pollFirst();
                if (launchedInfo2 == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                    return;
                }
                String str = launchedInfo2.g;
                int i3 = launchedInfo2.h;
                of1 fragmentByWho = fragmentManager.c.k(str);
                if (fragmentByWho == null) {
                    Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
                    return;
                } else {
                    // The record's h goes to the fragment's q together with the result's g and h
                    // fields.
                    fragmentByWho.q(i3, activityResult.g, activityResult.h);
                    return;
                }
            // Intent-sender results follow the same steps as activity results and differ only in
            // the wording of the log messages.
            default:
                b4 activityResult2 = (b4) obj;
                bg1 launchedInfo3 = (bg1) fragmentManager.C.pollFirst();
                if (launchedInfo3 == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                    return;
                }
                String str2 = launchedInfo3.g;
                int i4 = launchedInfo3.h;
                of1 fragmentByWho2 = fragmentManager.c.k(str2);
                if (fragmentByWho2 == null) {
                    Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str2);
                    return;
                } else {
                    fragmentByWho2.q(i4, activityResult2.g, activityResult2.h);
                    return;
                }
        }
    }
}
