/*
 * Handles each new PlaybackSource for a PlayerActivity: it stores the source as the activity's
 * player and, when a catalog item was captured, publishes it to a Compose MutableState. Mode 0
 * stops there; any other mode also reloads media into the current cast session when that session
 * is connected.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.velnonex.app.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlayerStateCollector implements Function1<PlaybackSource, Unit> {
    /**
     * Selects the branch in invoke: 0 for the plain update, any other value to also refresh
     * casting.
     */
    public final int index;
    public final PlayerActivity activity;
    public final CatalogItem state;
    public final MutableState flow;

    public PlayerStateCollector(PlayerActivity playerActivity, CatalogItem shareSubject, MutableState mutableState, int index) {
        this.index = index;
        this.activity = playerActivity;
        this.state = shareSubject;
        this.flow = mutableState;
    }

    @Override
    public final Unit invoke(PlaybackSource value) {
        SessionManager sessionManager;
        int mode = this.index;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.flow;
        CatalogItem state = this.state;
        PlayerActivity playerActivity = this.activity;
        PlaybackSource playbackSource = (PlaybackSource) value;
        switch (mode) {
            case 0: {
                int version = PlayerActivity.DEFAULT_FLAG;
                playerActivity.player = playbackSource;
                // The state is updated only when a catalog item was captured; the activity's
                // player field is set either way.
                if (state != null) {
                    mutableState.setValue(playbackSource);
                }
                return unit;
            }
            default: {
                int version = PlayerActivity.DEFAULT_FLAG;
                playerActivity.player = playbackSource;
                if (state != null) {
                    mutableState.setValue(playbackSource);
                }
                // Re-attach a connected cast session to the new source
                if ((sessionManager = playerActivity.sessionManager) != null) {
                    CastSession session = sessionManager.getCurrentCastSession();
                    // A session that exists but is not connected is treated like no session, so
                    // media is loaded only onto a live connection.
                    if (session == null || !session.isConnected()) {
                        session = null;
                    }
                    if (session != null) {
                        playerActivity.loadCastMedia(session, false);
                    }
                }
                return unit;
            }
        }
    }
}
