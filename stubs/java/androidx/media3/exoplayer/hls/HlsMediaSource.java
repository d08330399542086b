/*
 * Stand-in for media3's HLS module (androidx.media3:media3-exoplayer-hls), which the package registry this project
 * builds from does not serve. DefaultMediaSourceFactory looks up "androidx.media3.exoplayer.hls.HlsMediaSource$Factory"
 * by reflection for .m3u8 / HLS items; without it every live channel fails. This class has only what that caller
 * uses: Factory(DataSource.Factory), the MediaSource.Factory setters it forwards, getSupportedTypes and
 * createMediaSource. It was written from those callers, with the served media3 parts (common, exoplayer,
 * datasource, extractor).
 *
 * What it does: it loads the playlist through the DataSource (for a master playlist, then its first variant),
 * and plays the media segments one after another as ProgressiveMediaSources (TS, ADTS, MP3, WAV... extractors of
 * DefaultExtractorsFactory) joined in one ConcatenatingMediaSource2 window, each segment sized by its #EXTINF.
 * Limits: a live playlist (no #EXT-X-ENDLIST) is NOT reloaded: the segments it lists when it is loaded are played,
 * then playback ends (the app's engine reopens the stream on errors only). No encryption (#EXT-X-KEY), byte ranges,
 * alternate renditions, discontinuity timestamps or adaptive variant switching.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Plays an HLS media playlist's segments in order (see the file comment for what is left out). */
public final class HlsMediaSource extends CompositeMediaSource<Void> {

    /** The factory DefaultMediaSourceFactory instantiates by reflection for HLS items. */
    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private final ProgressiveMediaSource.Factory segmentFactory;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.segmentFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            segmentFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            segmentFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory, segmentFactory, loadErrorHandlingPolicy);
        }
    }

    /** A parsed playlist: a master playlist's variant URIs, or a media playlist's segments. */
    static final class Playlist {
        final boolean master;
        final List<Uri> uris = new ArrayList<>();
        /** Each segment's #EXTINF duration in ms (media playlists only). */
        final List<Long> durationsMs = new ArrayList<>();

        Playlist(boolean master) {
            this.master = master;
        }

        /** Reads an M3U8 text; relative URIs are resolved against the URI it was read from (after redirects). */
        static Playlist parse(Uri uri, InputStream in) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<String> lines = new ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty()) lines.add(line);
            }
            if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
                throw ParserException.createForMalformedManifest("not an M3U8 playlist: " + uri, null);
            }
            boolean master = false;
            for (String line : lines) master |= line.startsWith("#EXT-X-STREAM-INF");
            Playlist playlist = new Playlist(master);
            boolean variantNext = false;
            long durationMs = C.TIME_UNSET;
            for (String line : lines) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variantNext = true;
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    try {
                        durationMs = Math.round(Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000);
                    } catch (NumberFormatException e) {
                        throw ParserException.createForMalformedManifest("bad #EXTINF: " + line, e);
                    }
                } else if (!line.startsWith("#")) {
                    if (master && !variantNext) continue;
                    playlist.uris.add(UriUtil.resolveToUri(uri.toString(), line));
                    playlist.durationsMs.add(durationMs);
                    variantNext = false;
                    durationMs = C.TIME_UNSET;
                }
            }
            if (playlist.uris.isEmpty()) {
                throw ParserException.createForMalformedManifest("no " + (master ? "variant" : "segment") + " in " + uri, null);
            }
            return playlist;
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final ProgressiveMediaSource.Factory segmentFactory;
    private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    private TransferListener transferListener;
    private Loader loader;
    private MediaSource segments;
    private final PlaylistCallback playlistCallback = new PlaylistCallback();

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
            ProgressiveMediaSource.Factory segmentFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.segmentFactory = segmentFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        transferListener = mediaTransferListener;
        loader = new Loader("HlsMediaSource");
        loadPlaylist(mediaItem.localConfiguration.uri);
    }

    private void loadPlaylist(Uri uri) {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        loader.startLoading(new ParsingLoadable<>(dataSource, uri, C.DATA_TYPE_MANIFEST, Playlist::parse), playlistCallback,
                loadErrorHandlingPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MANIFEST));
    }

    /** Receives the playlist loads on the playback thread: a master playlist leads to its first variant. */
    private final class PlaylistCallback implements Loader.Callback<ParsingLoadable<Playlist>> {
        @Override
        public void onLoadCompleted(ParsingLoadable<Playlist> loadable, long elapsedRealtimeMs, long loadDurationMs) {
            Playlist playlist = loadable.getResult();
            if (playlist.master) {
                loadPlaylist(playlist.uris.get(0));
                return;
            }
            ConcatenatingMediaSource2.Builder builder = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
            for (int i = 0; i < playlist.uris.size(); i++) {
                MediaSource segment = segmentFactory.createMediaSource(MediaItem.fromUri(playlist.uris.get(i)));
                long durationMs = playlist.durationsMs.get(i);
                if (durationMs == C.TIME_UNSET) builder.add(segment); else builder.add(segment, durationMs);
            }
            segments = builder.build();
            prepareChildSource(null, segments);
        }

        @Override
        public void onLoadCanceled(ParsingLoadable<Playlist> loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        }

        @Override
        public Loader.LoadErrorAction onLoadError(ParsingLoadable<Playlist> loadable, long elapsedRealtimeMs, long loadDurationMs,
                IOException error, int errorCount) {
            LoadEventInfo event = new LoadEventInfo(loadable.loadTaskId, loadable.dataSpec, loadable.getUri(),
                    loadable.getResponseHeaders(), elapsedRealtimeMs, loadDurationMs, loadable.bytesLoaded());
            long retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(new LoadErrorHandlingPolicy.LoadErrorInfo(event,
                    new MediaLoadData(C.DATA_TYPE_MANIFEST), error, errorCount));
            return retryDelayMs == C.TIME_UNSET ? Loader.DONT_RETRY_FATAL : Loader.createRetryAction(false, retryDelayMs);
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (loader != null) loader.maybeThrowError();
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline newTimeline) {
        refreshSourceInfo(newTimeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return segments.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        segments.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        if (loader != null) {
            loader.release();
            loader = null;
        }
        segments = null;
        transferListener = null;
    }
}
