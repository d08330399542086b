// Stand-in for an outside IPTV provider (Xtream Codes API + plain M3U), used by tests and the start
// command instead of a real provider. Served on the hosts provider.example and provider2.example
// (see stubs/hosts). Everything is generated from the small data set built in the constructor:
// accounts (active / expired / disabled), live, film and series categories and items, an EPG, and
// short WAV files as playable media.
package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProviderStub {

    /** An account: auth 1 and status Active unless disabled; expDate in epoch seconds (0 = none). */
    public static final class Account {
        public final String user, pass, status;
        public final long expDate;
        Account(String user, String pass, String status, long expDate) {
            this.user = user; this.pass = pass; this.status = status; this.expDate = expDate;
        }
    }

    public static final class Category {
        public final String id, name, kind;
        Category(String id, String name, String kind) { this.id = id; this.name = name; this.kind = kind; }
    }

    public static final class Item {
        public final int id; public final String name, categoryId, kind, extension; public final long added;
        Item(int id, String name, String categoryId, String kind, String extension, long added) {
            this.id = id; this.name = name; this.categoryId = categoryId; this.kind = kind; this.extension = extension; this.added = added;
        }
        public String epgId() { return "ch" + id + ".stub"; }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    private final long startSec = System.currentTimeMillis() / 1000L;

    public ProviderStub() {
        long now = startSec;
        addAccount("demo", "demo", "Active", now + 365L * 86400L);
        addAccount("expired", "expired", "Expired", now - 86400L);
        addAccount("disabled", "disabled", "Disabled", now + 30L * 86400L);
        addAccount("server1", "pass1", "Active", 0L);
        addAccount("server2", "pass2", "Active", 0L);
        String[][] live = {{"1", "News"}, {"2", "Sports"}, {"3", "Kids"}};
        String[][] vod = {{"11", "Action Movies"}, {"12", "Documentary Films"}};
        String[][] series = {{"21", "Drama Series"}, {"22", "Comedy Series"}};
        int id = 100;
        for (String[] c : live) {
            categories.add(new Category(c[0], c[1], "live"));
            for (int i = 1; i <= 4; i++) items.add(new Item(id++, c[1] + " Channel " + i, c[0], "live", "m3u8", now - 86400L * i));
        }
        id = 500;
        for (String[] c : vod) {
            categories.add(new Category(c[0], c[1], "vod"));
            for (int i = 1; i <= 3; i++) items.add(new Item(id++, c[1].split(" ")[0] + " Film " + i, c[0], "vod", "mp4", now - 86400L * (10 + i)));
        }
        id = 800;
        for (String[] c : series) {
            categories.add(new Category(c[0], c[1], "series"));
            for (int i = 1; i <= 2; i++) items.add(new Item(id++, c[1].split(" ")[0] + " Show " + i, c[0], "series", "mp4", now - 86400L * (20 + i)));
        }
    }

    public void addAccount(String user, String pass, String status, long expDate) {
        accounts.put(user, new Account(user, pass, status, expDate));
    }

    Account auth(Map<String, String> q) {
        String user = q.getOrDefault("username", "");
        Account a = accounts.get(user);
        return a != null && a.pass.equals(q.getOrDefault("password", "")) ? a : null;
    }

    boolean usable(Account a) {
        return a != null && "Active".equals(a.status) && (a.expDate == 0L || a.expDate > System.currentTimeMillis() / 1000L);
    }

    public void handle(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String base = "http://" + StubServers.hostOf(ex);
        if (path.equals("/player_api.php")) {
            playerApi(ex, q, base);
        } else if (path.equals("/get.php")) {
            Account a = auth(q);
            if (!usable(a)) { StubServers.send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8)); return; }
            StubServers.sendConditional(ex, "audio/x-mpegurl", m3u(base, a.user, a.pass).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/playlist.m3u") || path.equals("/playlist_plain.m3u")) {
            // A plain M3U with no account: direct media URLs.
            StubServers.sendConditional(ex, "audio/x-mpegurl", m3u(base, null, null).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/blocked.m3u")) {
            // An anti-bot page, as some providers answer: the app must refuse it.
            StubServers.send(ex, 200, "text/html", "<html><title>Attention Required! | Cloudflare</title>captcha</html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/xmltv.php")) {
            Account a = auth(q);
            if (!usable(a)) { StubServers.send(ex, 401, "text/plain", new byte[0]); return; }
            byte[] xml = xmltv().getBytes(StandardCharsets.UTF_8);
            String ae = ex.getRequestHeaders().getFirst("Accept-Encoding");
            if (ae != null && ae.contains("gzip")) {
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
                xml = gzip(xml);
            }
            StubServers.send(ex, 200, "application/xml", xml);
        } else if (path.startsWith("/live/") || path.startsWith("/movie/") || path.startsWith("/series/") || path.startsWith("/media/")) {
            media(ex, path, base);
        } else {
            StubServers.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void playerApi(HttpExchange ex, Map<String, String> q, String base) throws Exception {
        Account a = auth(q);
        String action = q.getOrDefault("action", "");
        if (action.isEmpty()) {
            JSONObject ui = new JSONObject();
            ui.put("username", q.getOrDefault("username", ""));
            ui.put("auth", a == null ? 0 : 1);
            if (a != null) {
                ui.put("status", a.status);
                ui.put("exp_date", a.expDate == 0L ? JSONObject.NULL : String.valueOf(a.expDate));
                ui.put("max_connections", "1");
            }
            JSONObject si = new JSONObject().put("url", StubServers.hostOf(ex)).put("port", "80")
                    .put("server_protocol", "http").put("timestamp_now", System.currentTimeMillis() / 1000L);
            StubServers.sendJson(ex, new JSONObject().put("user_info", ui).put("server_info", si).toString());
            return;
        }
        if (!usable(a)) {
            StubServers.sendJson(ex, new JSONObject().put("user_info", new JSONObject().put("auth", 0)).toString());
            return;
        }
        String kind = action.contains("live") ? "live" : action.contains("vod") ? "vod" : "series";
        String categoryId = q.get("category_id");
        switch (action) {
            case "get_live_categories": case "get_vod_categories": case "get_series_categories": {
                JSONArray arr = new JSONArray();
                for (Category c : categories) if (c.kind.equals(kind))
                    arr.put(new JSONObject().put("category_id", c.id).put("category_name", c.name).put("parent_id", 0));
                StubServers.sendJson(ex, arr.toString());
                return;
            }
            case "get_live_streams": case "get_vod_streams": case "get_series": {
                StubServers.sendJson(ex, streams(kind, categoryId).toString());
                return;
            }
            case "get_vod_info": {
                Item it = find(q.get("vod_id"));
                if (it == null) { StubServers.sendJson(ex, "[]"); return; }
                JSONObject info = new JSONObject().put("name", it.name).put("plot", "Plot of " + it.name)
                        .put("genre", categoryName(it.categoryId)).put("cast", "Actor One, Actor Two")
                        .put("director", "Director " + it.id).put("releasedate", date(it.added)).put("duration", "01:30:00")
                        .put("movie_image", poster(base, it)).put("rating", rating(it))
                        .put("backdrop_path", new JSONArray().put(poster(base, it)));
                JSONObject data = new JSONObject().put("stream_id", it.id).put("name", it.name)
                        .put("container_extension", it.extension).put("category_id", it.categoryId);
                StubServers.sendJson(ex, new JSONObject().put("info", info).put("movie_data", data).toString());
                return;
            }
            case "get_series_info": {
                Item it = find(q.get("series_id"));
                if (it == null || !it.kind.equals("series")) { StubServers.sendJson(ex, "[]"); return; }
                JSONObject info = new JSONObject().put("name", it.name).put("cover", poster(base, it))
                        .put("plot", "Story of " + it.name).put("genre", categoryName(it.categoryId))
                        .put("cast", "Lead Actor").put("releaseDate", date(it.added)).put("rating", rating(it))
                        .put("backdrop_path", new JSONArray().put(poster(base, it)));
                JSONObject episodes = new JSONObject();
                for (int season = 1; season <= 2; season++) {
                    JSONArray list = new JSONArray();
                    for (int e = 1; e <= 3; e++) {
                        int epId = it.id * 100 + season * 10 + e;
                        list.put(new JSONObject().put("id", String.valueOf(epId)).put("episode_num", e)
                                .put("title", it.name + " S" + season + "E" + e).put("container_extension", "mp4")
                                .put("season", season)
                                .put("info", new JSONObject().put("movie_image", poster(base, it)).put("plot", "Episode " + e + " of season " + season).put("rating", rating(it))));
                    }
                    episodes.put(String.valueOf(season), list);
                }
                StubServers.sendJson(ex, new JSONObject().put("info", info).put("episodes", episodes).put("seasons", new JSONArray()).toString());
                return;
            }
            case "get_short_epg": case "get_simple_data_table": {
                Item it = find(q.get("stream_id"));
                int limit = 4;
                try { limit = Integer.parseInt(q.getOrDefault("limit", "4")); } catch (NumberFormatException ignored) { }
                JSONArray listings = new JSONArray();
                if (it != null) for (long[] p : programs(it, limit)) {
                    String title = programTitle(it, p[0]);
                    listings.put(new JSONObject().put("id", String.valueOf(p[0])).put("epg_id", it.epgId()).put("channel_id", it.epgId())
                            .put("title", b64(title)).put("description", b64("About " + title))
                            .put("start_timestamp", String.valueOf(p[0])).put("stop_timestamp", String.valueOf(p[1]))
                            .put("start", xmltvTime(p[0]).substring(0, 14)).put("end", xmltvTime(p[1]).substring(0, 14)));
                }
                StubServers.sendJson(ex, new JSONObject().put("epg_listings", listings).toString());
                return;
            }
            default:
                StubServers.sendJson(ex, "[]");
        }
    }

    public JSONArray streams(String kind, String categoryId) throws Exception {
        JSONArray arr = new JSONArray();
        int num = 1;
        for (Item it : items) {
            if (!it.kind.equals(kind) || (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(it.categoryId))) continue;
            JSONObject o = new JSONObject().put("num", num++).put("name", it.name).put("category_id", it.categoryId)
                    .put("rating", rating(it)).put("added", String.valueOf(it.added));
            if (kind.equals("series")) {
                o.put("series_id", it.id).put("cover", "http://provider.example/media/poster/" + it.id + ".png")
                        .put("releaseDate", date(it.added)).put("last_modified", String.valueOf(it.added)).put("plot", "Story of " + it.name);
            } else {
                o.put("stream_id", it.id).put("stream_type", kind.equals("live") ? "live" : "movie")
                        .put("stream_icon", "http://provider.example/media/poster/" + it.id + ".png");
                if (kind.equals("live")) o.put("epg_channel_id", it.epgId());
                else o.put("container_extension", it.extension).put("releasedate", date(it.added));
            }
            arr.put(o);
        }
        return arr;
    }

    public Item find(String id) {
        if (id == null) return null;
        for (Item it : items) if (String.valueOf(it.id).equals(id.trim())) return it;
        return null;
    }

    String categoryName(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c.name;
        return "";
    }

    static String rating(Item it) { return String.valueOf(5 + (it.id % 5)) + ".5"; }

    static String poster(String base, Item it) { return base + "/media/poster/" + it.id + ".png"; }

    static String date(long epochSec) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(epochSec * 1000L));
    }

    static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** Programmes of a live item: hour-long slots starting at the current hour (count slots). */
    public List<long[]> programs(Item it, int count) {
        long hour = (System.currentTimeMillis() / 1000L) / 3600L * 3600L;
        List<long[]> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(new long[]{hour + i * 3600L, hour + (i + 1) * 3600L});
        return out;
    }

    public String programTitle(Item it, long start) {
        return it.name + " show " + ((start / 3600L) % 24) + "h";
    }

    static String xmltvTime(long epochSec) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(epochSec * 1000L));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public String xmltv() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub\">\n");
        for (Item it : items) if (it.kind.equals("live"))
            sb.append("  <channel id=\"").append(xml(it.epgId())).append("\"><display-name>").append(xml(it.name)).append("</display-name></channel>\n");
        for (Item it : items) if (it.kind.equals("live")) for (long[] p : programs(it, 24))
            sb.append("  <programme start=\"").append(xmltvTime(p[0])).append("\" stop=\"").append(xmltvTime(p[1]))
              .append("\" channel=\"").append(xml(it.epgId())).append("\"><title>").append(xml(programTitle(it, p[0])))
              .append("</title><desc>").append(xml("About " + programTitle(it, p[0]))).append("</desc></programme>\n");
        return sb.append("</tv>\n").toString();
    }

    /** An M3U of every item: with an account, Xtream playback URLs; without, direct /media URLs. */
    public String m3u(String base, String user, String pass) {
        StringBuilder sb = new StringBuilder("#EXTM3U url-tvg=\"").append(base).append("/xmltv.php");
        if (user != null) sb.append("?username=").append(user).append("&password=").append(pass);
        sb.append("\"\n");
        for (Item it : items) {
            String group = categoryName(it.categoryId);
            sb.append("#EXTINF:-1 tvg-id=\"").append(it.kind.equals("live") ? it.epgId() : "").append("\" tvg-name=\"").append(it.name)
              .append("\" tvg-logo=\"").append(poster(base, it)).append("\" group-title=\"").append(group).append("\",").append(it.name).append('\n');
            String dir = it.kind.equals("live") ? "live" : it.kind.equals("vod") ? "movie" : "series";
            if (user != null) sb.append(base).append('/').append(dir).append('/').append(user).append('/').append(pass).append('/').append(it.id).append('.').append(it.extension).append('\n');
            else sb.append(base).append("/media/").append(dir).append('/').append(it.id).append('.').append(it.kind.equals("live") ? "m3u8" : it.extension).append('\n');
        }
        return sb.toString();
    }

    private void media(HttpExchange ex, String path, String base) throws Exception {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("/media/poster/")) {
            StubServers.send(ex, 200, "image/png", png());
            return;
        }
        if (last.endsWith(".m3u8")) {
            // A short finished HLS media playlist whose segments are packed-audio WAV files;
            // fmp4.m3u8 also names an init segment by a relative URI (#EXT-X-MAP).
            String id = last.substring(0, last.length() - 5);
            String seg = base + "/media/segment/" + id + "_";
            String body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + (id.equals("fmp4") ? "#EXT-X-MAP:URI=\"init.wav\"\n" : "")
                    + "#EXTINF:2.0,\n" + seg + "0.wav\n#EXTINF:2.0,\n" + seg + "1.wav\n#EXT-X-ENDLIST\n";
            StubServers.send(ex, 200, "application/vnd.apple.mpegurl", body.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Films, episodes and segments: a short WAV tone whose pitch depends on the id (Range honoured).
        int seed = Math.abs(last.hashCode());
        StubServers.sendRange(ex, "audio/wav", wav(2, 220 + seed % 440));
    }

    /** A mono 16-bit 8 kHz PCM WAV of the given seconds at the given frequency. */
    public static byte[] wav(int seconds, int freq) {
        int rate = 8000, n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
         .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 8000));
        return b.array();
    }

    /** A 1x1 grey PNG, built with CRCs and zlib. */
    public static byte[] png() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(1).putInt(1).put((byte) 8).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0).array());
            java.util.zip.Deflater d = new java.util.zip.Deflater();
            d.setInput(new byte[]{0, (byte) 0x80}); d.finish();
            byte[] buf = new byte[64]; int len = d.deflate(buf);
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t); out.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(t); crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) { gz.write(data); }
        return out.toByteArray();
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
