/*
 * Contract for opening sessions for track formats and reporting a format's crypto type; prepare
 * takes the playback looper and player identity, while release and warmUp default to no-ops.
 */
package unnamed;

import android.os.Looper;

public interface FormatSessionManager {
    public static final EmptySessionManager EMPTY_INSTANCE = new EmptySessionManager();

    SessionHandle acquireSession(EventDispatcher eventDispatcher, TrackFormat format);

    int getCryptoType(TrackFormat format);

    void prepare(Looper playbackLooper, PlayerIdentity playerId);

    default void release() {
    }

    default void warmUp() {
    }
}
