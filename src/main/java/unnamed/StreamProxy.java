package unnamed;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP proxy between libVLC and an http(s) stream, one lane per player slot (ProxySlot A/B).
 * HLS playlists are rewritten so their segments also go through the proxy; the bytes, segments and
 * errors of each slot are counted (SlotActivityState) and read by VlcController through metrics().
 */
public final class StreamProxy {
    public final String targetUrl;
    public final Object lock = new Object();
    /** Bumped by resetSlot: requests of an older generation are not counted. */
    public final Map<ProxySlot, Long> generations = new LinkedHashMap<>();
    /** Registered media segments by id (the middle path part of a proxied URL). */
    public final Map<String, MediaResource> segments = new LinkedHashMap<>();
    /**
     * Registered playlists by id. They are kept apart from the segments, which VlcController.play
     * clears for its slot on every fresh play, so the playlist URL a player opens stays valid.
     */
    public final Map<String, MediaResource> playlists = new LinkedHashMap<>();
    public final Map<ProxySlot, SlotActivityState> activity = new LinkedHashMap<>();
    private final Map<ProxySlot, long[]> bytes = new LinkedHashMap<>(); // {receivedBytes, lastByteAtMs}
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "VlcStreamProxy");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean closed;

    public StreamProxy(String targetUrl) throws IOException {
        this.targetUrl = targetUrl;
        for (ProxySlot slot : ProxySlot.values()) {
            generations.put(slot, 0L);
            activity.put(slot, new SlotActivityState());
            bytes.put(slot, new long[2]);
        }
        server = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        workers.execute(this::acceptLoop);
    }

    public static boolean isPlaylist(String url) {
        String path;
        try {
            path = URI.create(url).getPath();
        } catch (Throwable e) {
            path = url;
        }
        path = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return path.endsWith(".m3u8") || path.endsWith(".m3u");
    }

    /** A proxied URL for upstreamUrl on slot; durationMs and mediaSequence describe a segment (0 / -1 when unknown). */
    public String buildUrl(ProxySlot slot, String upstreamUrl, MediaKind kind, long durationMs, long mediaSequence) {
        String id = UUID.randomUUID().toString().replace("-", "");
        String name = kind == MediaKind.PLAYLIST ? "index.m3u8" : "media";
        synchronized (lock) {
            (kind == MediaKind.PLAYLIST ? playlists : segments).put(id, new MediaResource(id, slot, upstreamUrl, kind, name, durationMs, mediaSequence));
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + slot.name() + "/" + id + "/" + name;
    }

    public void resetSlot(ProxySlot slot) {
        synchronized (lock) {
            generations.put(slot, generations.get(slot) + 1L);
            segments.values().removeIf(r -> r.slot == slot && r.kind == MediaKind.MEDIA);
            activity.put(slot, new SlotActivityState());
            bytes.put(slot, new long[2]);
        }
    }

    public StreamMetrics metrics(ProxySlot slot) {
        long now = SystemClock.elapsedRealtime();
        synchronized (lock) {
            SlotActivityState a = activity.get(slot);
            long[] b = bytes.get(slot);
            return new StreamMetrics(b[0], a.targetDurationMs, a.mediaSuccessCount, a.mediaDeliveredDurationMs,
                    a.lastDeliveredMediaSequence, a.consecutiveFailures,
                    b[1] > 0L ? now - b[1] : 0L,
                    a.lastPlaylistSuccessAtMs > 0L ? now - a.lastPlaylistSuccessAtMs : 0L);
        }
    }

    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            } catch (Throwable e) {
                return; // executor shut down
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase(Locale.ROOT).startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            String[] path = parts.length > 1 ? parts[1].split("/") : new String[0];
            MediaResource resource;
            long generation;
            synchronized (lock) {
                resource = path.length > 2 ? segments.get(path[2]) : null;
                if (resource == null && path.length > 2) {
                    resource = playlists.get(path[2]);
                }
                generation = resource != null ? generations.get(resource.slot) : 0L;
            }
            if (resource == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            relay(resource, generation, range, out);
        } catch (Throwable ignored) {
        }
    }

    private void relay(MediaResource resource, long generation, String range, OutputStream out) throws IOException {
        boolean playlist = resource.kind == MediaKind.PLAYLIST;
        long startedAt = SystemClock.elapsedRealtime();
        synchronized (lock) {
            SlotActivityState a = activity.get(resource.slot);
            if (playlist) {
                if (a.inFlightPlaylistCount++ == 0) a.oldestPlaylistRequestAtMs = startedAt;
            } else if (a.inFlightMediaCount++ == 0) {
                a.oldestMediaRequestAtMs = startedAt;
            }
        }
        boolean ok = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(resource.upstreamUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (range != null && !playlist) conn.setRequestProperty("Range", range);
            int code = conn.getResponseCode();
            if (code >= 400) {
                out.write(("HTTP/1.1 " + code + " Upstream\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String type = conn.getContentType();
            try (InputStream body = conn.getInputStream()) {
                if (playlist) {
                    byte[] text = rewritePlaylist(resource, conn.getURL().toString(), new String(readAll(body), StandardCharsets.UTF_8))
                            .getBytes(StandardCharsets.UTF_8);
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.apple.mpegurl\r\nContent-Length: " + text.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(text);
                    count(resource, generation, text.length);
                } else {
                    StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code == 206 ? " Partial Content" : " OK").append("\r\n");
                    if (type != null) head.append("Content-Type: ").append(type).append("\r\n");
                    long length = conn.getContentLengthLong();
                    if (length >= 0L) head.append("Content-Length: ").append(length).append("\r\n");
                    // libVLC (and its stand-in) seeks an input only when the server says it takes ranges.
                    String acceptRanges = conn.getHeaderField("Accept-Ranges");
                    if (acceptRanges != null) head.append("Accept-Ranges: ").append(acceptRanges).append("\r\n");
                    String contentRange = conn.getHeaderField("Content-Range");
                    if (contentRange != null) head.append("Content-Range: ").append(contentRange).append("\r\n");
                    out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                    byte[] buffer = new byte[16384];
                    for (int n = body.read(buffer); n >= 0; n = body.read(buffer)) {
                        out.write(buffer, 0, n);
                        count(resource, generation, n);
                    }
                }
            }
            out.flush();
            ok = true;
        } finally {
            long now = SystemClock.elapsedRealtime();
            synchronized (lock) {
                SlotActivityState a = activity.get(resource.slot);
                if (playlist) a.inFlightPlaylistCount = Math.max(0, a.inFlightPlaylistCount - 1);
                else a.inFlightMediaCount = Math.max(0, a.inFlightMediaCount - 1);
                if (generations.get(resource.slot) == generation) {
                    if (!ok) {
                        a.consecutiveFailures++;
                        a.lastFailureAtMs = now;
                    } else {
                        a.consecutiveFailures = 0;
                        if (playlist) {
                            a.playlistSuccessCount++;
                            a.lastPlaylistSuccessAtMs = now;
                        } else {
                            a.mediaSuccessCount++;
                            a.lastMediaSuccessAtMs = now;
                            if (a.countedMediaResourceIds.add(resource.id)) {
                                a.mediaDeliveredDurationMs += Math.max(0L, resource.durationMs);
                            }
                            if (resource.mediaSequence >= 0L) a.lastDeliveredMediaSequence = resource.mediaSequence;
                        }
                    }
                }
            }
        }
    }

    private void count(MediaResource resource, long generation, int n) {
        synchronized (lock) {
            if (generations.get(resource.slot) != generation) return;
            long[] b = bytes.get(resource.slot);
            b[0] += n;
            b[1] = SystemClock.elapsedRealtime();
        }
    }

    /** Points every URI line (and URI="..." attribute) of the playlist at the proxy, reading #EXTINF and the media sequence. */
    private String rewritePlaylist(MediaResource resource, String baseUrl, String text) {
        StringBuilder out = new StringBuilder();
        long sequence = -1L;
        long durationMs = 0L;
        for (String line : text.split("\r?\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = parseLong(trimmed.substring(22), -1L);
            } else if (trimmed.startsWith("#EXT-X-TARGETDURATION:")) {
                long target = parseLong(trimmed.substring(22), 0L) * 1000L;
                synchronized (lock) {
                    activity.get(resource.slot).targetDurationMs = target;
                }
            } else if (trimmed.startsWith("#EXTINF:")) {
                String value = trimmed.substring(8);
                int comma = value.indexOf(',');
                try {
                    durationMs = (long) (Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000.0);
                } catch (NumberFormatException e) {
                    durationMs = 0L;
                }
            }
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                String absolute = URI.create(baseUrl).resolve(trimmed).toString();
                boolean nested = isPlaylist(absolute);
                out.append(buildUrl(resource.slot, absolute, nested ? MediaKind.PLAYLIST : MediaKind.MEDIA,
                        nested ? 0L : durationMs, nested || sequence < 0L ? -1L : sequence));
                if (!nested && sequence >= 0L) sequence++;
                durationMs = 0L;
            } else {
                int at = line.indexOf("URI=\"");
                int end = at >= 0 ? line.indexOf('"', at + 5) : -1;
                if (end >= 0) {
                    String absolute = URI.create(baseUrl).resolve(line.substring(at + 5, end)).toString();
                    line = line.substring(0, at + 5) + buildUrl(resource.slot, absolute,
                            isPlaylist(absolute) ? MediaKind.PLAYLIST : MediaKind.MEDIA, 0L, -1L) + line.substring(end);
                }
                out.append(line);
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n = in.read(chunk); n >= 0; n = in.read(chunk)) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
