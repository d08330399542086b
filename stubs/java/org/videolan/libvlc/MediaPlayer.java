/*
 * Stand-in for libVLC's native engine on the JVM host. The libvlc-all AAR's MediaPlayer drives
 * libvlc.so through JNI, which cannot load here; this class shadows it with only the members the
 * app calls. It does the input side of playback for real: play() opens the media's URI (http,
 * https or file) on a worker thread, reads it at the pace it plays (WAV by its byte rate, HLS by
 * its #EXTINF durations, reloading a live playlist), and raises the events libVLC raises on the
 * thread that made the player: Opening, Buffering, Playing, Vout (video content only), Paused,
 * Stopped, EndReached, EncounteredError. There is no decoder: nothing is drawn or heard.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.videolan.libvlc.util.DisplayManager;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaPlayer {

    public static class Event {
        public static final int MediaChanged = 256;
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;
        public static final int PositionChanged = 268;
        public static final int SeekableChanged = 269;
        public static final int LengthChanged = 273;
        public static final int Vout = 274;

        public final int type;
        private final long arg1;
        private final float argf1;

        protected Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        public float getBuffering() {
            return argf1;
        }

        public int getVoutCount() {
            return (int) arg1;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public long getLengthChanged() {
            return arg1;
        }

        public boolean getSeekable() {
            return arg1 != 0;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** One elementary stream of the input as libVLC lists it (id -1 is "Disable"). */
    public static class TrackDescription {
        public final int id;
        public final String name;

        private TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN,
        SURFACE_FILL,
        SURFACE_16_9,
        SURFACE_4_3,
        SURFACE_ORIGINAL
    }

    private final LibVLC libVlc;
    private final Handler handler;
    private final Object lock = new Object();
    private Media media;
    private volatile EventListener listener;
    private int volume = 100;
    private ScaleType scaleType = ScaleType.SURFACE_BEST_FIT;
    private VLCVideoLayout videoLayout;
    private View videoSurface;
    private boolean released;

    /** The running input; a new play, a stop or a seek replaces it, which makes the old one quiet. */
    private Session session;
    private boolean playing;
    /** Media time at clockBase (elapsedRealtime); the clock stands still while not playing. */
    private long clockTimeMs;
    private long clockBase;
    private long lengthMs = -1L;
    private boolean seekable;
    /** The input's audio stream, found from its content type or header: -1 none (yet), else its id. */
    private int audioTrackId = -1;
    private int selectedAudioTrack = -1;

    public MediaPlayer(LibVLC libVlc) {
        if (libVlc == null || libVlc.isReleased()) throw new IllegalStateException("LibVLC is released");
        this.libVlc = libVlc;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        synchronized (lock) {
            checkNotReleased();
            if (media != null && !media.retain()) throw new IllegalStateException("Media is released");
            stopSession(false);
            if (this.media != null) this.media.release();
            this.media = media;
            lengthMs = -1L;
            seekable = false;
            audioTrackId = -1;
            selectedAudioTrack = -1;
            clockTimeMs = 0L;
        }
        post(Event.MediaChanged, 0L, 0f, null);
    }

    public Media getMedia() {
        synchronized (lock) {
            return media;
        }
    }

    public void play() {
        synchronized (lock) {
            checkNotReleased();
            if (media == null) return;
            if (session != null && !session.finished) {
                // A paused input resumes where it stood.
                if (!playing) {
                    playing = true;
                    clockBase = SystemClock.elapsedRealtime();
                    post(Event.Playing, 0L, 0f, session);
                }
                return;
            }
            startSession(0L);
        }
    }

    public void pause() {
        synchronized (lock) {
            if (session == null || !playing) return;
            clockTimeMs = timeLocked();
            playing = false;
            post(Event.Paused, 0L, 0f, session);
        }
    }

    public void stop() {
        synchronized (lock) {
            if (session == null) return;
            stopSession(true);
        }
    }

    public boolean isPlaying() {
        synchronized (lock) {
            return playing;
        }
    }

    public boolean isSeekable() {
        synchronized (lock) {
            return seekable;
        }
    }

    public long getLength() {
        synchronized (lock) {
            return lengthMs;
        }
    }

    public long getTime() {
        synchronized (lock) {
            return session == null ? -1L : timeLocked();
        }
    }

    public long setTime(long timeMs) {
        return setTime(timeMs, false);
    }

    /** Seeks a seekable input by reopening it from the byte offset of the new time. */
    public long setTime(long timeMs, boolean fast) {
        synchronized (lock) {
            if (session == null || !seekable) return -1L;
            long target = Math.max(0L, lengthMs > 0 ? Math.min(timeMs, lengthMs) : timeMs);
            boolean wasPlaying = playing;
            stopSession(false);
            startSession(target);
            if (!wasPlaying) {
                playing = false;
            }
            return target;
        }
    }

    public int setVolume(int volume) {
        synchronized (lock) {
            if (volume < 0 || volume > 200) return -1;
            this.volume = volume;
            return 0;
        }
    }

    public int getVolume() {
        synchronized (lock) {
            return volume;
        }
    }

    /**
     * The audio streams of the opened input: "Disable" and the one audio stream its content type
     * or header shows, as libVLC lists them; null before the input is open or without audio.
     */
    public TrackDescription[] getAudioTracks() {
        synchronized (lock) {
            if (audioTrackId < 0) return null;
            return new TrackDescription[]{new TrackDescription(-1, "Disable"), new TrackDescription(audioTrackId, "Track 1")};
        }
    }

    public int getAudioTrack() {
        synchronized (lock) {
            return selectedAudioTrack;
        }
    }

    public boolean setAudioTrack(int index) {
        synchronized (lock) {
            if (index != -1 && (audioTrackId < 0 || index != audioTrackId)) return false;
            selectedAudioTrack = index;
            return true;
        }
    }

    /** Subtitles are streams the stand-in's inputs (WAV, HLS of WAV) never carry: none is listed or selected. */
    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getSpuTrack() {
        return -1;
    }

    public int getSpuTracksCount() {
        return 0;
    }

    /** Only "disable" (-1) applies: there is no subtitle stream to select. */
    public boolean setSpuTrack(int index) {
        return index == -1;
    }

    public void setVideoScale(ScaleType type) {
        synchronized (lock) {
            scaleType = type;
        }
    }

    public ScaleType getVideoScale() {
        synchronized (lock) {
            return scaleType;
        }
    }

    /**
     * Puts a video surface into the layout: a TextureView when asked for one, else a SurfaceView,
     * filling the layout as libVLC's own surface does.
     */
    public void attachViews(VLCVideoLayout layout, DisplayManager displayManager, boolean enableSubtitles, boolean useTextureView) {
        synchronized (lock) {
            checkNotReleased();
            if (videoLayout != null) throw new IllegalStateException("views already attached");
            View surface = useTextureView ? new TextureView(layout.getContext()) : new SurfaceView(layout.getContext());
            layout.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout = layout;
            videoSurface = surface;
        }
    }

    public void detachViews() {
        synchronized (lock) {
            if (videoLayout == null) return;
            videoLayout.removeView(videoSurface);
            videoLayout = null;
            videoSurface = null;
        }
    }

    public void release() {
        synchronized (lock) {
            if (released) return;
            stopSession(false);
            if (media != null) media.release();
            media = null;
            listener = null;
            released = true;
        }
    }

    public boolean isReleased() {
        synchronized (lock) {
            return released;
        }
    }

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("MediaPlayer is released");
    }

    private long timeLocked() {
        long t = clockTimeMs + (playing ? SystemClock.elapsedRealtime() - clockBase : 0L);
        return lengthMs > 0 ? Math.min(t, lengthMs) : t;
    }

    private void startSession(long startMs) {
        clockTimeMs = startMs;
        playing = false;
        session = new Session(media.getUri(), media.allOptions(), startMs);
        Thread thread = new Thread(session, "libvlc-standin");
        thread.setDaemon(true);
        session.thread = thread;
        thread.start();
    }

    /** Ends the running input; the Stopped event is raised only for a user stop. */
    private void stopSession(boolean raiseStopped) {
        Session old = session;
        if (old == null) return;
        old.cancelled = true;
        old.thread.interrupt();
        old.closeQuietly();
        if (playing) clockTimeMs = timeLocked();
        playing = false;
        session = null;
        if (raiseStopped) post(Event.Stopped, 0L, 0f, null);
    }

    /** Raises an event on the player's thread, unless it came from an input that was replaced since. */
    private void post(int type, long arg1, float argf1, Session from) {
        Event event = new Event(type, arg1, argf1);
        handler.post(() -> {
            synchronized (lock) {
                if (from != null && from != session) return;
            }
            EventListener l = listener;
            if (l != null) l.onEvent(event);
        });
    }

    /** Called from an input's thread: changes the player's state only while the input is current. */
    private boolean update(Session from, Runnable change) {
        synchronized (lock) {
            if (from != session || from.cancelled) return false;
            change.run();
            return true;
        }
    }

    /** One opened input, read on its own thread until its end, an error or a stop. */
    private final class Session implements Runnable {
        final Uri uri;
        final List<String> options;
        final long startMs;
        Thread thread;
        volatile boolean cancelled;
        volatile boolean finished;
        volatile InputStream open;
        /** Media time delivered so far, against which reading is paced. */
        long deliveredMs;

        Session(Uri uri, List<String> options, long startMs) {
            this.uri = uri;
            this.options = options;
            this.startMs = startMs;
        }

        void closeQuietly() {
            InputStream in = open;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        /** The input may run this far ahead of the clock (":network-caching", 1000 ms by default). */
        long cachingMs() {
            String v = LibVLC.optionValue(options, "network-caching");
            try {
                return v == null || v.isEmpty() ? 1000L : Long.parseLong(v);
            } catch (NumberFormatException e) {
                return 1000L;
            }
        }

        @Override
        public void run() {
            post(Event.Opening, 0L, 0f, this);
            try {
                String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
                Opened first = openUri(uri.toString(), startMs > 0 ? -1L : 0L);
                if (first.isPlaylist() || path.endsWith(".m3u8") || path.endsWith(".m3u")) {
                    playHls(uri.toString(), first);
                } else {
                    playStream(first);
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (Throwable e) {
                // libVLC logs why an input failed; so does the stand-in.
                android.util.Log.w("VLC", "input " + uri + " failed: " + e);
                if (update(this, () -> {
                    playing = false;
                    finished = true;
                })) {
                    post(Event.EncounteredError, 0L, 0f, this);
                }
            } finally {
                closeQuietly();
            }
        }

        /** A single file (WAV or other): length from the WAV header, paced by its byte rate. */
        private void playStream(Opened opened) throws Exception {
            InputStream in = opened.stream;
            byte[] head = new byte[44];
            int headLen = readFully(in, head);
            long byteRate = wavByteRate(head, headLen);
            boolean video = opened.isVideo();
            if (byteRate > 0 && startMs > 0) {
                // Reopen from the byte offset of the seek target.
                closeQuietly();
                long offset = 44L + startMs * byteRate / 1000L;
                opened = openUri(uri.toString(), offset);
                in = opened.stream;
                headLen = 0;
            }
            long total = opened.contentLength;
            long dataBytes = byteRate > 0 && total > 0 ? (startMs > 0 ? total + startMs * byteRate / 1000L : total - 44L) : -1L;
            long length = byteRate > 0 && dataBytes > 0 ? dataBytes * 1000L / byteRate : -1L;
            boolean canSeek = length > 0 && opened.acceptsRanges;
            started(length, canSeek, video, byteRate > 0 || opened.isAudio());
            deliveredMs = startMs;
            byte[] buf = new byte[8192];
            long pending = byteRate > 0 ? Math.max(0, headLen - 44) : headLen;
            deliver(pending, byteRate);
            int n;
            while ((n = in.read(buf)) >= 0) {
                if (cancelled) return;
                deliver(n, byteRate);
            }
            ended(length);
        }

        /** An HLS playlist: a master's first variant, then its segments in order; a live one is reloaded. */
        private void playHls(String url, Opened opened) throws Exception {
            String text = readText(opened.stream);
            String base = url;
            List<String> variants = attr(text, "#EXT-X-STREAM-INF");
            if (!variants.isEmpty()) {
                base = resolve(url, variants.get(0));
                text = readText(openUri(base, 0L).stream);
            }
            Playlist list = Playlist.parse(text, base);
            if (list.segments.isEmpty() && list.ended) throw new IOException("empty playlist");
            long length = list.ended ? list.totalMs() : 0L;
            boolean startedYet = false;
            long nextSequence = list.mediaSequence;
            while (!cancelled) {
                for (int i = 0; i < list.segments.size(); i++) {
                    long seq = list.mediaSequence + i;
                    if (seq < nextSequence) continue;
                    Opened seg = openUri(list.segments.get(i), 0L);
                    if (!startedYet) {
                        started(length, false, seg.isVideo(), seg.isAudio());
                        startedYet = true;
                    }
                    byte[] buf = new byte[8192];
                    while (seg.stream.read(buf) >= 0) {
                        if (cancelled) return;
                    }
                    seg.stream.close();
                    deliveredMs += list.durations.get(i);
                    pace();
                    nextSequence = seq + 1;
                }
                if (list.ended) break;
                // A live playlist is reloaded after about one target duration.
                Thread.sleep(Math.max(500L, list.targetMs / 2));
                list = Playlist.parse(readText(openUri(base, 0L).stream), base);
            }
            ended(length);
        }

        private void started(long length, boolean canSeek, boolean video, boolean audio) {
            update(this, () -> {
                lengthMs = length;
                seekable = canSeek;
                audioTrackId = audio ? 1 : -1;
                selectedAudioTrack = audioTrackId;
                playing = true;
                clockBase = SystemClock.elapsedRealtime();
            });
            post(Event.Buffering, 0L, 100f, this);
            post(Event.LengthChanged, Math.max(length, 0L), 0f, this);
            post(Event.SeekableChanged, canSeek ? 1L : 0L, 0f, this);
            post(Event.Playing, 0L, 0f, this);
            if (video) post(Event.Vout, 1L, 0f, this);
        }

        private void deliver(long bytes, long byteRate) throws InterruptedException {
            if (byteRate > 0) {
                deliveredMs += bytes * 1000L / byteRate;
                pace();
            }
        }

        /** Waits while the delivered media runs ahead of the clock by more than the caching. */
        private void pace() throws InterruptedException {
            long caching = cachingMs();
            while (!cancelled) {
                long now;
                synchronized (lock) {
                    if (session != this) return;
                    now = timeLocked();
                }
                long ahead = deliveredMs - now;
                if (ahead <= caching) return;
                Thread.sleep(Math.min(200L, ahead - caching));
            }
        }

        /** At the end of the input, EndReached is raised when the clock reaches its length. */
        private void ended(long length) throws InterruptedException {
            long target = Math.max(deliveredMs, length);
            while (!cancelled) {
                long now;
                boolean isPlaying;
                synchronized (lock) {
                    if (session != this) return;
                    now = timeLocked();
                    isPlaying = playing;
                }
                if (isPlaying && now >= target - 20L) break;
                Thread.sleep(50L);
            }
            if (update(this, () -> {
                playing = false;
                finished = true;
                clockTimeMs = target;
            })) {
                post(Event.EndReached, 0L, 0f, this);
            }
        }

        /** Opens a URI; offset > 0 asks for bytes from there (Range). HTTP errors throw. */
        private Opened openUri(String location, long offset) throws IOException {
            Uri u = Uri.parse(location);
            String scheme = u.getScheme() == null ? "file" : u.getScheme().toLowerCase(Locale.ROOT);
            if (scheme.equals("file")) {
                File f = new File(u.getPath());
                FileInputStream in = new FileInputStream(f);
                if (offset > 0) in.skip(offset);
                open = in;
                return new Opened(in, null, f.length() - Math.max(0, offset), true);
            }
            if (!scheme.equals("http") && !scheme.equals("https")) throw new IOException("no access module for " + scheme);
            HttpURLConnection c = (HttpURLConnection) new URL(location).openConnection();
            c.setConnectTimeout(8000);
            c.setReadTimeout(15000);
            c.setRequestProperty("User-Agent", "VLC/3.0.21 LibVLC/3.0.21");
            c.setRequestProperty("Icy-MetaData", "1");
            if (offset > 0) c.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = c.getResponseCode();
            if (code >= 400) {
                c.disconnect();
                throw new IOException("HTTP " + code);
            }
            InputStream in = c.getInputStream();
            open = in;
            boolean ranges = "bytes".equalsIgnoreCase(c.getHeaderField("Accept-Ranges")) || code == 206;
            return new Opened(in, c.getContentType(), c.getContentLengthLong(), ranges);
        }
    }

    private static final class Opened {
        final InputStream stream;
        final String contentType;
        final long contentLength;
        final boolean acceptsRanges;

        Opened(InputStream stream, String contentType, long contentLength, boolean acceptsRanges) {
            this.stream = stream;
            this.contentType = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
            this.contentLength = contentLength;
            this.acceptsRanges = acceptsRanges;
        }

        boolean isPlaylist() {
            return contentType.contains("mpegurl");
        }

        boolean isVideo() {
            return contentType.startsWith("video/");
        }

        boolean isAudio() {
            return contentType.startsWith("audio/") && !isPlaylist();
        }
    }

    private static final class Playlist {
        final List<String> segments = new ArrayList<>();
        final List<Long> durations = new ArrayList<>();
        long mediaSequence;
        long targetMs = 2000L;
        boolean ended;

        long totalMs() {
            long t = 0;
            for (long d : durations) t += d;
            return t;
        }

        static Playlist parse(String text, String base) {
            Playlist p = new Playlist();
            long pendingMs = -1L;
            for (String raw : text.split("\n")) {
                String line = raw.trim();
                if (line.isEmpty()) continue;
                if (line.startsWith("#EXTINF:")) {
                    String v = line.substring(8);
                    int comma = v.indexOf(',');
                    pendingMs = (long) (Double.parseDouble(comma >= 0 ? v.substring(0, comma) : v) * 1000.0);
                } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    p.mediaSequence = Long.parseLong(line.substring(22).trim());
                } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    p.targetMs = Long.parseLong(line.substring(22).trim()) * 1000L;
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    p.ended = true;
                } else if (!line.startsWith("#")) {
                    p.segments.add(resolve(base, line));
                    p.durations.add(Math.max(0L, pendingMs));
                    pendingMs = -1L;
                }
            }
            return p;
        }
    }

    private static List<String> attr(String text, String tag) {
        List<String> uris = new ArrayList<>();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length - 1; i++) {
            if (lines[i].trim().startsWith(tag) && !lines[i + 1].trim().startsWith("#")) uris.add(lines[i + 1].trim());
        }
        return uris;
    }

    private static String resolve(String base, String ref) {
        try {
            return new URL(new URL(base), ref).toString();
        } catch (IOException e) {
            return ref;
        }
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = s.read(buf)) >= 0) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) break;
            off += n;
        }
        return off;
    }

    /** The byte rate of a RIFF/WAVE header (bytes 28-31, little-endian), or 0 for other data. */
    private static long wavByteRate(byte[] head, int len) {
        if (len < 44 || head[0] != 'R' || head[1] != 'I' || head[2] != 'F' || head[3] != 'F'
                || head[8] != 'W' || head[9] != 'A' || head[10] != 'V' || head[11] != 'E') {
            return 0L;
        }
        return (head[28] & 0xFFL) | (head[29] & 0xFFL) << 8 | (head[30] & 0xFFL) << 16 | (head[31] & 0xFFL) << 24;
    }
}
