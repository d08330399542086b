/*
 * Runnable that creates a media metrics playback session and publishes its log session id into a
 * shared SessionHolder record. When enabled is set, it first registers the session as a listener
 * on the player's event system.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

public final class MetricsSessionTask implements Runnable {
    public final Context context;
    public final boolean enabled;
    public final ExoPlayerWrapper owner;
    public final SessionHolder holder;

    public MetricsSessionTask(Context context, boolean enabled,
                              ExoPlayerWrapper owner, SessionHolder holder) {
        super();
        this.context = context;
        this.enabled = enabled;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void run() {
        Context context = this.context;
        boolean enabled = this.enabled;

        ExoPlayerWrapper
                exoPlayerImpl = this.owner;
        SessionHolder sessionHolder = this.holder;

        // The media_metrics service exists only on newer platform versions; a null result takes
        // the warning branch and leaves the record untouched.
        Object service = context.getSystemService("media_metrics");
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) service;

        MetricsSession metricsSession = mediaMetricsManager == null ? null : new
                MetricsSession(context, mediaMetricsManager.createPlaybackSession());

        if (metricsSession == null) {
            Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
        } else {
            // The enabled flag only controls listener registration; the session id is published
            // either way.
            if (enabled) {
              EventSystem eventSystem = exoPlayerImpl.eventSystem;
                eventSystem.getClass();
                eventSystem.sessionListeners.add(metricsSession);
            }
            LogSessionId logSessionId = metricsSession.playbackSession.getSessionId();

            // The holder stays locked while the record is checked and written. ensureState is
            // passed the isNone result for the current id before the new id overwrites it.
            synchronized (sessionHolder) {
                SessionRecord record = sessionHolder.record;
                record.getClass();

                LogSessionId currentId = (LogSessionId)record.sessionId;
                LogSessionId noneId = LogSessionId.LOG_SESSION_ID_NONE;

                boolean isNone = LogSessionIds.isNone(currentId);

                ComposeUtils.ensureState(isNone);
                record.sessionId = logSessionId;
            }
        }
    }
}
