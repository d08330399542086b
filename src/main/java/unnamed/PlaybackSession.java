/*
 * Holds the mutable state of a playback session: context, connection, callback, readiness, last
 * update time, start flag, retry count and handler. Only the context and the connection are set by
 * the constructor; every other field keeps its default until assigned.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class PlaybackSession {

    public final Context context;
    public PlaybackConnection connection;
    public PlaybackCallback callback;
    public boolean ready;
    public long lastUpdateMillis;
    public boolean started;
    public int retryCount;
    public Handler handler;

    public PlaybackSession(Context context) {
        this.context = context;
        connection = new PlaybackConnectionImpl(context, false);
    }

}
