/*
 * Collects flow values into one state holder, and mode picks how. Modes 0 and 2 reduce a
 * FootballBackgroundState to whether any match is live. Mode 1 and every other mode store the
 * incoming StorageInfo unchanged. No branch suspends, and each returns unit at once.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class StateUpdateCollector implements v81 {
    public final int mode;
    public final dv2 flowState;

    public StateUpdateCollector(dv2 mutableState, int i) {
        this.mode = i;
        this.flowState = mutableState;
    }

    @Override
    public final Object j(Object obj, ni0 continuation) {
        tr4 unit = tr4.a;
        dv2 state = this.flowState;
        switch (this.mode) {
            case 0: {
                List matches = ((FootballBackgroundState) obj).matches;
                boolean anyLive = false;
                Iterator iterator = matches.iterator();
                // The loop stops at the first live match, and an empty list gives false.
                while (iterator.hasNext()) {
                    if (((CacheFlag) iterator.next()).isLive()) {
                        anyLive = true;
                        break;
                    }
                }
                AccountPrefs themeLocal = ApkSignatureVerifier.ThemeLocal;
                // Mode 0 writes only when the flag differs from the stored value, while mode 2
                // writes on every emission; two successive live states write once in mode 0 and
                // twice in mode 2.
                if (anyLive != ((Boolean) state.getValue()).booleanValue()) {
                    state.setValue(anyLive);
                }
                return unit;
            }
            case 1: {
                StorageInfo info = (StorageInfo) obj;
                AccountPrefs themeLocal = ApkSignatureVerifier.ThemeLocal;
                state.setValue(info);
                return unit;
            }
            case 2: {
                List matches = ((FootballBackgroundState) obj).matches;
                boolean anyLive = false;
                Iterator iterator = matches.iterator();
                while (iterator.hasNext()) {
                    if (((CacheFlag) iterator.next()).isLive()) {
                        anyLive = true;
                        break;
                    }
                }
                int marker = BrowserDefaults.marker;
                state.setValue(anyLive);
                return unit;
            }
            default: {
                StorageInfo info = (StorageInfo) obj;
                int marker = BrowserDefaults.marker;
                state.setValue(info);
                return unit;
            }
        }
    }
}
