/*
 * Creates a platform media-metrics playback session and, if enabled, registers it with the
 * player's metrics collectors. It then stores the session's log id in the shared holder under that
 * holder's lock. If the media_metrics system service is unavailable, it logs a warning and does
 * nothing else.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsSessionAttacher implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final ExtendedPlayer player;
    public final SessionState sessionHolder;

    public MetricsSessionAttacher(Context context, boolean registerMetricsListener, ExtendedPlayer player, SessionState sessionHolder) {
        this.context = context;
        this.enabled = registerMetricsListener;
        this.player = player;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void run() {
        Context context = this.context;
        boolean enabled = this.enabled;
        ExtendedPlayer player = this.player;
        SessionState sessionHolder = this.sessionHolder;
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        // getSystemService can return null, and a null manager leaves no session to attach.
        MetricsSession metricsSession = mediaMetricsManager == null ? null : new MetricsSession(context, mediaMetricsManager.createPlaybackSession());
        if (metricsSession == null) {
            Navigator.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        if (enabled) {
            SessionHolder session = player.session;
            // Fails with NullPointerException if the player has no session.
            session.getClass();
            session.metricsCollectors.register(metricsSession);
        }
        LogSessionId sessionId = metricsSession.platformSession.getSessionId();
        // The check on the current id and the write of the new one happen together inside one
        // synchronized block.
        synchronized (sessionHolder) {
            Holder holder = sessionHolder.holder;
            holder.getClass();
            Checks.requireNone(Ids.isNone((LogSessionId) holder.sessionId));
            holder.sessionId = sessionId;
        }
    }
}
