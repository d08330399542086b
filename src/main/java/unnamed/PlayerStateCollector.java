package unnamed;

import com.velnonex.app.PlayerActivity;

/**
 * Mode 0 only records the new playback source. Every other mode also hands a connected cast
 * session over to it.
 */
public final class PlayerStateCollector implements Function1 {
    public final int index;
    public final PlayerActivity activity;
    public final ShareSubject state;
    public final MutableState flow;

    public PlayerStateCollector(PlayerActivity playerActivity, ShareSubject shareSubject, MutableState mutableState, int index) {
        this.index = index;
        this.activity = playerActivity;
        this.state = shareSubject;
        this.flow = mutableState;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object value) {
        CastSessionManager sessionManager;
        int mode = this.index;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.flow;
        ShareSubject state = this.state;
        PlayerActivity playerActivity = this.activity;
        PlaybackSource playbackSource = (PlaybackSource) value;
        switch (mode) {
            case 0: {
                int version = PlayerActivity.stateVersion;
                playerActivity.player = playbackSource;
                // The player field is always replaced, but the observable state is updated only
                // when a share subject was supplied.
                if (state != null) {
                    mutableState.setValue(playbackSource);
                }
                return unit;
            }
            default: {
                int version = PlayerActivity.stateVersion;
                playerActivity.player = playbackSource;
                if (state != null) {
                    mutableState.setValue(playbackSource);
                }
                // Re-attach a connected cast session to the new source
                if ((sessionManager = playerActivity.castSessionManager) != null) {
                    CastSession session = sessionManager.getCurrentSession();
                    // A session that exists but is not connected counts as no session, so
                    // attachCastSession only ever gets a connected one.
                    if (session == null || !session.isConnected()) {
                        session = null;
                    }
                    if (session != null) {
                        playerActivity.attachCastSession(session, false);
                    }
                }
                return unit;
            }
        }
    }
}
