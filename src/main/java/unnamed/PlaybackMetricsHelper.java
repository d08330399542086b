/*
 * Static wrappers that each forward one value to an android.media.metrics builder. Most target
 * PlaybackMetrics.Builder; two target TrackChangeEvent.Builder. Callers can set each field through
 * its own method call. Every method except two discards the builder the setter returns.
 * applyPlayerName and applyPlayerVersion need no value, since they write fixed strings, and return
 * the builder for chaining.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsHelper {
    public static void applyVideoFramesPlayed(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setVideoFramesPlayed(value);
    }

    public static void applyStreamSource(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setStreamSource(value);
    }

    public static void applyStreamType(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setStreamType(value);
    }

    public static void applyPlaybackType(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setPlaybackType(value);
    }

    public static PlaybackMetrics.Builder applyPlayerName(
            final PlaybackMetrics.Builder metricsBuilder) {
        // Player name is a fixed string and never comes from the caller.
        return metricsBuilder.setPlayerName("AndroidXMedia3");
    }

    public static void applyDrmType(final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setDrmType(value);
    }

    public static void applyNetworkTransferDurationMillis(
            final PlaybackMetrics.Builder metricsBuilder, final long value) {
        metricsBuilder.setNetworkTransferDurationMillis(value);
    }

    /**
     * One of two methods that target TrackChangeEvent.Builder instead of PlaybackMetrics.Builder.
     */
    public static void applyHeight(final TrackChangeEvent.Builder eventBuilder, final int value) {
        eventBuilder.setHeight(value);
    }

    public static PlaybackMetrics.Builder applyPlayerVersion(
            final PlaybackMetrics.Builder metricsBuilder) {
        // Player version is also a fixed string literal and returns the builder for chaining, like
        // applyPlayerName.
        return metricsBuilder.setPlayerVersion("1.11.0");
    }

    public static void applyAudioUnderrunCount(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setAudioUnderrunCount(value);
    }

    public static void applyNetworkBytesRead(
            final PlaybackMetrics.Builder metricsBuilder, final long value) {
        metricsBuilder.setNetworkBytesRead(value);
    }

    /**
     * Sets the channel count on a track change event, not on the playback metrics.
     */
    public static void applyChannelCount(
            final TrackChangeEvent.Builder eventBuilder, final int value) {
        eventBuilder.setChannelCount(value);
    }

    public static void applyVideoFramesDropped(
            final PlaybackMetrics.Builder metricsBuilder, final int value) {
        metricsBuilder.setVideoFramesDropped(value);
    }

    public static void applyMediaDurationMillis(
            final PlaybackMetrics.Builder metricsBuilder, final long value) {
        metricsBuilder.setMediaDurationMillis(value);
    }
}
