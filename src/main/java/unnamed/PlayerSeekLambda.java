/*
 * Receives a position as a Long and forwards it to PlayerActivityKt along with the enabled flag,
 * the playback source and the shared state. Case 0 reports a seek change, and every other index
 * commits the seek. Both return whatever the called function returns.
 */
package unnamed;

import com.velnonex.app.PlayerActivityKt;

public final class PlayerSeekLambda implements ah1 {

    public final boolean enabled;
    public final PlaybackSource source;
    public final dv2 state;

    public final int caseIndex;

    public PlayerSeekLambda(boolean enabled, PlaybackSource source, dv2 state, int caseIndex) {
        this.enabled = enabled;
        this.source = source;
        this.state = state;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.caseIndex;
        dv2 mutableState = this.state;
        PlaybackSource source = this.source;
        boolean z = this.enabled;
        // Unboxing throws a NullPointerException for a null argument before either call runs.
        long position = ((Long) obj).longValue();
        switch (i) {
            case 0:
                return PlayerActivityKt.onSeekChange(z, source, mutableState, position);
            default:
                return PlayerActivityKt.onSeekCommit(z, source, mutableState, position);
        }
    }
}
