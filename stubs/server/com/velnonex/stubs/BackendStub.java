// Stand-in for the app's own backend hosts (catalog-host, catalog-backend, cache, epg-host,
// football-proxy, media-proxy, stats, media-backend, media-portal, community, community-api,
// streamapp, media-status .example). Answers from its own state and from ProviderStub's data:
// bootstrap + built-in server list, server status and visitors, m3u_qr pairing, the xtream_cache
// proxy, catalog_peer_blob snapshots (manifest / meta / chunk), the EPG window, football matches,
// statistics, leagues and community votes. Other helpers may add endpoints in handle().
// Server list line format (servers_text): "<Xtream get.php URL>|<flags>", one per line, # = comment.
package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendStub {
    private final ProviderStub provider;
    /** Installed version code answered as latest (so no update is forced); -Dstubs.latestVersion overrides. */
    public volatile long latestVersionCode = Long.getLong("stubs.latestVersion", -1L);
    /** The scheme ("http" or "https") the last bootstrap.php request came in on; null before the first. */
    public volatile String bootstrapScheme;
    public final List<String> serverLines = new ArrayList<>(Arrays.asList(
            "http://provider.example/get.php?username=server1&password=pass1&type=m3u_plus|",
            "http://provider.example/get.php?username=server2&password=pass2&type=m3u_plus|"));
    public final Map<String, Integer> visitors = new ConcurrentHashMap<>();
    /** QR pairing sessions: code -> {pollToken, url (null while waiting), expiresAt ms}. */
    public final Map<String, String[]> qr = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> community = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The catalogue tracker (catalog-signal.example); issues the tickets of the meta reply. */
    public final TrackerStub tracker = new TrackerStub();

    public BackendStub(ProviderStub provider) {
        this.provider = provider;
    }

    public String serversText() {
        return String.join("\n", serverLines) + "\n";
    }

    public void handle(HttpExchange ex, String host, String path, Map<String, String> q) throws Exception {
        switch (path) {
            case "/bootstrap.php": bootstrap(ex); return;
            case "/servers.txt": StubServers.send(ex, 200, "text/plain; charset=utf-8", serversText().getBytes(StandardCharsets.UTF_8)); return;
            case "/data/server_status.json": StubServers.sendJson(ex, status().toString()); return;
            case "/data/visitors_summary.json": StubServers.sendJson(ex, visitorsJson().toString()); return;
            case "/visiteurs.php": {
                String server = q.getOrDefault("server", "");
                if ("1".equals(q.get("ping")) && !server.isEmpty()) visitors.merge(server, 1, Integer::sum);
                StubServers.sendJson(ex, visitorsJson().toString());
                return;
            }
            case "/m3u_qr.php": qr(ex, q); return;
            case "/xtream_cache.php": xtreamCache(ex); return;
            case "/catalog_peer_blob.php": peerBlob(ex, q); return;
            case "/catalog_peer_signal.php": tracker.handle(ex); return;
            case "/epg_proxy.php": epg(ex, q); return;
            case "/football_api_proxy.php": football(ex, q); return;
            case "/data/football_leagues.json": StubServers.sendJson(ex, leagues().toString()); return;
            case "/football_community.php": communityPost(ex); return;
            default:
        }
        if (path.startsWith("/data/football_community/") && path.endsWith(".json")) {
            String key = path.substring("/data/football_community/".length(), path.length() - 5);
            JSONObject match = community.get(key);
            if (match == null) StubServers.send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            else StubServers.sendJson(ex, new JSONObject().put("ok", true).put("match_id", key).put("associations", match.getJSONArray("associations")).toString());
            return;
        }
        StubServers.send(ex, 404, "text/plain", ("no stand-in for " + host + path).getBytes(StandardCharsets.UTF_8));
    }

    private void bootstrap(HttpExchange ex) throws Exception {
        bootstrapScheme = ex instanceof HttpsExchange ? "https" : "http";
        long installed = 1L;
        try { installed = Long.parseLong(ex.getRequestHeaders().getFirst("X-Vegeta-Version-Code")); } catch (Exception ignored) { }
        long latest = latestVersionCode >= 0 ? latestVersionCode : installed;
        byte[] servers = serversText().getBytes(StandardCharsets.UTF_8);
        JSONObject o = new JSONObject().put("minimum_version_code", Math.min(1L, latest)).put("latest_version_code", latest)
                .put("latest_version_name", "1." + latest).put("apk_url", "").put("apk_size", 0).put("sha256", "")
                .put("force_update", false).put("servers_version", Math.abs(Arrays.hashCode(servers)) + 1L)
                .put("servers_size", servers.length).put("servers_url", "https://catalog-host.example/servers.txt")
                .put("servers_text", serversText());
        StubServers.send(ex, latest > installed && Boolean.getBoolean("stubs.force426") ? 426 : 200,
                "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String serverName(int index) { return "Server " + index; }

    private JSONObject status() throws Exception {
        JSONObject servers = new JSONObject();
        JSONArray list = new JSONArray();
        String now = iso(System.currentTimeMillis());
        int i = 0;
        for (String line : serverLines) {
            // Numbered as the app's parser does: blank lines, # comments and non-http lines are no servers.
            String url = line.split("\\|", 2)[0].trim();
            if (!url.startsWith("http://") && !url.startsWith("https://")) continue;
            i++;
            Map<String, String> q = StubServers.query(url.contains("?") ? url.substring(url.indexOf('?') + 1) : "");
            ProviderStub.Account a = provider.auth(q);
            boolean up = provider.usable(a);
            servers.put(serverName(i), new JSONObject().put("up", up).put("status", up ? "online" : "offline")
                    .put("http_code", up ? 200 : 401).put("checked_at_iso", now));
            list.put(new JSONObject().put("url", url).put("name", serverName(i)));
        }
        return new JSONObject().put("servers", servers).put("list", list);
    }

    private JSONObject visitorsJson() throws Exception {
        int total = 0;
        JSONObject per = new JSONObject();
        for (Map.Entry<String, Integer> e : visitors.entrySet()) { total += e.getValue(); per.put(e.getKey(), e.getValue()); }
        return new JSONObject().put("total", total).put("servers", per);
    }

    private void qr(HttpExchange ex, Map<String, String> q) throws Exception {
        String action = q.getOrDefault("action", "");
        long now = System.currentTimeMillis();
        if (action.equals("start")) {
            String code = String.valueOf(100000 + random.nextInt(900000));
            byte[] tok = new byte[24];
            random.nextBytes(tok);
            StringBuilder token = new StringBuilder();
            for (byte b : tok) token.append(String.format("%02x", b));
            qr.put(code, new String[]{token.toString(), null, String.valueOf(now + 300_000L)});
            StubServers.sendJson(ex, new JSONObject().put("code", code)
                    .put("qrUrl", "https://media-portal.example/m3u_qr.php?action=form&code=" + code)
                    .put("pollToken", token.toString()).put("expiresIn", 300).toString());
        } else if (action.equals("submit")) {
            // What the phone does after scanning: hands a playlist URL to the waiting TV.
            String[] s = qr.get(q.getOrDefault("code", ""));
            if (s == null) { StubServers.send(ex, 404, "application/json", "{\"ok\":false}".getBytes(StandardCharsets.UTF_8)); return; }
            String url = q.getOrDefault("url", "");
            if (url.isEmpty()) url = new String(StubServers.body(ex), StandardCharsets.UTF_8).trim();
            s[1] = url;
            StubServers.sendJson(ex, "{\"ok\":true}");
        } else if (action.equals("status")) {
            String[] s = qr.get(q.getOrDefault("code", ""));
            if (s == null || !s[0].equals(q.get("poll_token"))) { StubServers.send(ex, 403, "application/json", "{\"status\":\"expired\"}".getBytes(StandardCharsets.UTF_8)); return; }
            String st = now > Long.parseLong(s[2]) ? "expired" : s[1] == null ? "waiting" : "ready";
            JSONObject o = new JSONObject().put("status", st);
            if (st.equals("ready")) o.put("url", s[1]);
            StubServers.sendJson(ex, o.toString());
        } else {
            StubServers.send(ex, 400, "application/json", "{\"error\":\"bad_action\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String kindOf(String catalogType) {
        return "live".equals(catalogType) ? "live" : "series".equals(catalogType) ? "series" : "vod";
    }

    private ProviderStub.Account account(JSONObject req) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("username", req.optString("username"));
        q.put("password", req.optString("password"));
        ProviderStub.Account a = provider.auth(q);
        return provider.usable(a) && req.optString("base").startsWith("http://provider") ? a : null;
    }

    private void xtreamCache(HttpExchange ex) throws Exception {
        JSONObject req = new JSONObject(new String(StubServers.body(ex), StandardCharsets.UTF_8));
        if (account(req) == null) { StubServers.sendJson(ex, ""); return; }
        String action = req.optString("action");
        String cat = req.optString("category_id", null);
        switch (action) {
            case "get_live_categories": case "get_vod_categories": case "get_series_categories": {
                String kind = action.contains("live") ? "live" : action.contains("vod") ? "vod" : "series";
                JSONArray arr = new JSONArray();
                for (ProviderStub.Category c : provider.categories) if (c.kind.equals(kind))
                    arr.put(new JSONObject().put("category_id", c.id).put("category_name", c.name));
                StubServers.sendJson(ex, arr.toString());
                return;
            }
            case "get_live_streams": StubServers.sendJson(ex, provider.streams("live", cat).toString()); return;
            case "get_vod_streams": StubServers.sendJson(ex, provider.streams("vod", cat).toString()); return;
            case "get_series": StubServers.sendJson(ex, provider.streams("series", cat).toString()); return;
            case "get_catalog_items": {
                String kind = kindOf(req.optString("catalog_type"));
                JSONArray ids = req.optJSONArray("ids");
                JSONArray items = new JSONArray(), missing = new JSONArray();
                JSONArray all = provider.streams(kind, null);
                for (int i = 0; ids != null && i < Math.min(ids.length(), 500); i++) {
                    String id = ids.optString(i);
                    JSONObject found = null;
                    int pos = 0;
                    for (int j = 0; j < all.length(); j++) {
                        JSONObject o = all.getJSONObject(j);
                        if (id.equals(o.optString(kind.equals("series") ? "series_id" : "stream_id"))) { found = o; pos = j; break; }
                    }
                    if (found == null) { missing.put(id); continue; }
                    items.put(new JSONObject().put("id", id).put("category_id", found.optString("category_id"))
                            .put("name", found.optString("name")).put("logo", found.optString("stream_icon", found.optString("cover")))
                            .put("rating", found.optString("rating")).put("extension", found.optString("container_extension", kind.equals("live") ? "m3u8" : "mp4"))
                            .put("source_position", pos).put("release_epoch", 0).put("added_epoch", found.optLong("added"))
                            .put("hash", String.format("%032x", new java.math.BigInteger(1, md5(found.toString())))));
                }
                StubServers.sendJson(ex, new JSONObject().put("items", items).put("missing_ids", missing).toString());
                return;
            }
            default: StubServers.sendJson(ex, "");
        }
    }

    /** The snapshot file of a catalogue: the provider's stream list as gzipped JSON (or raw for a category). */
    private byte[] snapshot(String kind, String categoryId, boolean raw) throws Exception {
        byte[] json = provider.streams(kind, categoryId).toString().getBytes(StandardCharsets.UTF_8);
        return raw ? json : ProviderStub.gzip(json);
    }

    private static final int CHUNK_BYTES = 4096;
    /** Bytes of catalogue chunks served (action=chunk), the origin's share of snapshot downloads. */
    public final java.util.concurrent.atomic.AtomicLong chunkBytesServed = new java.util.concurrent.atomic.AtomicLong();

    private void peerBlob(HttpExchange ex, Map<String, String> q) throws Exception {
        JSONObject req = new JSONObject(new String(StubServers.body(ex), StandardCharsets.UTF_8));
        if (account(req) == null) { StubServers.send(ex, 403, "application/json", "{\"error\":\"unknown_source\"}".getBytes(StandardCharsets.UTF_8)); return; }
        String action = q.getOrDefault("action", req.optString("action"));
        String kind = kindOf(req.optString("catalog_type"));
        String categoryId = req.optString("category_id", "");
        boolean raw = !categoryId.isEmpty();
        byte[] file = snapshot(kind, raw ? categoryId : null, raw);
        String revision = ProviderStub.sha256(file).substring(0, 16);
        if (action.equals("manifest")) {
            JSONArray all = provider.streams(kind, null);
            ByteBuffer b = ByteBuffer.allocate(12 + all.length() * 64);
            b.put("VTM1".getBytes(StandardCharsets.US_ASCII));
            b.put((byte) (kind.equals("live") ? 1 : kind.equals("vod") ? 2 : 3)).put((byte) 1).put((byte) 0).put((byte) 0);
            b.putInt(all.length());
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                byte[] id = o.optString(kind.equals("series") ? "series_id" : "stream_id").getBytes(StandardCharsets.UTF_8);
                b.putShort((short) id.length).put(id).put(md5(o.toString()));
            }
            String etag = "\"" + revision + "\"";
            ex.getResponseHeaders().set("X-Delta-Revision", revision);
            ex.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) { StubServers.send(ex, 304, "application/octet-stream", new byte[0]); return; }
            StubServers.send(ex, 200, "application/octet-stream", Arrays.copyOf(b.array(), b.position()));
        } else if (action.equals("meta")) {
            JSONArray chunks = new JSONArray();
            for (int off = 0, i = 0; off < file.length; off += CHUNK_BYTES, i++) {
                byte[] part = Arrays.copyOfRange(file, off, Math.min(file.length, off + CHUNK_BYTES));
                chunks.put(new JSONObject().put("index", i).put("bytes", part.length).put("offset", off).put("sha256", ProviderStub.sha256(part)));
            }
            JSONObject o = new JSONObject().put("revision", revision).put("source_revision", revision)
                    .put("encoding", raw ? "raw-json" : "gzip").put("catalog_type", req.optString("catalog_type"))
                    .put("file_bytes", file.length).put("chunk_bytes", CHUNK_BYTES).put("whole_sha256", ProviderStub.sha256(file))
                    .put("chunks", chunks).put("peer", tracker.peerFor("scope-" + ProviderStub.sha256((req.optString("base") + "|" + kind).getBytes(StandardCharsets.UTF_8)).substring(0, 24)))
                    .put("resource", raw ? "category" : "catalog").put("category_id", categoryId)
                    .put("item_count", provider.streams(kind, raw ? categoryId : null).length());
            StubServers.sendJson(ex, o.toString());
        } else if (action.equals("chunk")) {
            int index = req.optInt("chunk_index", 0);
            int off = index * CHUNK_BYTES;
            if (off >= file.length || !revision.equals(req.optString("revision", revision))) { StubServers.send(ex, 409, "application/json", "{\"error\":\"stale_revision\"}".getBytes(StandardCharsets.UTF_8)); return; }
            chunkBytesServed.addAndGet(Math.min(file.length, off + CHUNK_BYTES) - off);
            StubServers.send(ex, 200, "application/octet-stream", Arrays.copyOfRange(file, off, Math.min(file.length, off + CHUNK_BYTES)));
        } else {
            StubServers.send(ex, 400, "application/json", "{\"error\":\"bad_action\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void epg(HttpExchange ex, Map<String, String> q) throws Exception {
        String key = q.getOrDefault("source_key", "");
        String matched = null;
        for (String line : serverLines) {
            String url = line.split("\\|", 2)[0];
            Map<String, String> p = StubServers.query(url.contains("?") ? url.substring(url.indexOf('?') + 1) : "");
            java.net.URI u = java.net.URI.create(url);
            String base = u.getScheme() + "://" + u.getHost() + (u.getPort() > 0 ? ":" + u.getPort() : "");
            if (ProviderStub.sha256((base + "\n" + p.get("username") + "\n" + p.get("password")).getBytes(StandardCharsets.UTF_8)).equals(key)) matched = base;
        }
        if (matched == null) { StubServers.sendJson(ex, new JSONObject().put("ok", false).put("error", "unknown_source").toString()); return; }
        long from = parseLong(q.get("from"), System.currentTimeMillis() / 1000L);
        int hours = (int) parseLong(q.get("hours"), 24);
        JSONArray programs = new JSONArray();
        for (ProviderStub.Item it : provider.items) {
            if (!it.kind.equals("live")) continue;
            for (long[] p : provider.programs(it, hours + 1)) {
                if (p[1] <= from || p[0] >= from + hours * 3600L) continue;
                programs.put(new JSONObject().put("stream_id", String.valueOf(it.id)).put("channel_id", it.epgId())
                        .put("channel_name", it.name).put("title", provider.programTitle(it, p[0]))
                        .put("description", "About " + provider.programTitle(it, p[0])).put("start_ts", p[0]).put("stop_ts", p[1])
                        .put("source_type", "integrated"));
            }
        }
        StubServers.sendJson(ex, new JSONObject().put("ok", true).put("source_key", key).put("programs", programs).put("count", programs.length()).toString());
    }

    private static final String[][] LEAGUES = {{"ligue1", "fra.1", "Ligue 1", "France"}, {"premier", "eng.1", "Premier League", "England"}};
    private static final String[][] TEAMS = {{"Paris", "Lyon"}, {"Marseille", "Lille"}, {"Arsenal", "Chelsea"}, {"Liverpool", "Everton"}};

    private JSONObject leagues() throws Exception {
        JSONArray arr = new JSONArray();
        for (String[] l : LEAGUES)
            arr.put(new JSONObject().put("key", l[0]).put("slug", l[1]).put("name", l[2]).put("country", l[3])
                    .put("espn_slug", l[1]).put("logo", "http://media-backend.example/data/logo/" + l[0] + ".png").put("logo_dark", ""));
        return new JSONObject().put("leagues", arr);
    }

    /** Today's fixtures: one played, one live (started 30 min ago), two to come, per the clock. */
    private JSONArray fixtures(String date) throws Exception {
        // Whole minutes, so the body (and its ETag) stays the same within a minute and 304 can be answered.
        long now = System.currentTimeMillis() / 60000L * 60L;
        long[] starts = {now - 3 * 3600L, now - 1800L, now + 3600L, now + 4 * 3600L};
        String[] status = {"FT", "1H", "NS", "NS"};
        JSONArray out = new JSONArray();
        for (int i = 0; i < TEAMS.length; i++) {
            String[] l = LEAGUES[i / 2];
            int id = 9000 + i;
            JSONObject goals = status[i].equals("NS") ? new JSONObject().put("home", JSONObject.NULL).put("away", JSONObject.NULL)
                    : new JSONObject().put("home", i % 3).put("away", 1);
            out.put(new JSONObject()
                    .put("fixture", new JSONObject().put("id", id).put("date", iso(starts[i] * 1000L)).put("timestamp", starts[i])
                            .put("status", new JSONObject().put("short", status[i]).put("elapsed", status[i].equals("1H") ? 30 : status[i].equals("FT") ? 90 : JSONObject.NULL)))
                    .put("league", new JSONObject().put("name", l[2]).put("country", l[3]).put("slug", l[1]))
                    .put("teams", new JSONObject()
                            .put("home", new JSONObject().put("name", TEAMS[i][0]).put("logo", "http://media-backend.example/data/logo/" + TEAMS[i][0] + ".png"))
                            .put("away", new JSONObject().put("name", TEAMS[i][1]).put("logo", "http://media-backend.example/data/logo/" + TEAMS[i][1] + ".png")))
                    .put("goals", goals));
        }
        return out;
    }

    /** How many matches requests were answered 304 Not Modified (the app's conditional cache). */
    public final java.util.concurrent.atomic.AtomicInteger notModifiedMatches = new java.util.concurrent.atomic.AtomicInteger();

    private void football(HttpExchange ex, Map<String, String> q) throws Exception {
        String mode = q.getOrDefault("mode", "matches");
        if (mode.equals("matches")) {
            byte[] body = new JSONObject().put("response", fixtures(q.get("date"))).toString().getBytes(StandardCharsets.UTF_8);
            String etag = "\"" + ProviderStub.sha256(body).substring(0, 16) + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) { notModifiedMatches.incrementAndGet(); StubServers.send(ex, 304, "application/json", new byte[0]); return; }
            StubServers.send(ex, 200, "application/json", body);
        } else if (mode.equals("match_stats")) {
            String event = q.getOrDefault("event", "");
            JSONArray all = fixtures(q.get("date"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject f = all.getJSONObject(i);
                if (!String.valueOf(f.getJSONObject("fixture").getInt("id")).equals(event)) continue;
                JSONArray stats = new JSONArray()
                        .put(new JSONObject().put("label", "Possession").put("home", "55%").put("away", "45%"))
                        .put(new JSONObject().put("label", "Shots").put("home", "7").put("away", "4"));
                StubServers.sendJson(ex, new JSONObject().put("ok", true).put("teams", f.getJSONObject("teams")).put("goals", f.getJSONObject("goals"))
                        .put("league", f.getJSONObject("league")).put("fixture", f.getJSONObject("fixture")).put("stats", stats)
                        .put("updated_at", iso(System.currentTimeMillis())).toString());
                return;
            }
            StubServers.sendJson(ex, new JSONObject().put("ok", false).put("error", "not_found").toString());
        } else {
            StubServers.send(ex, 400, "application/json", "{\"error\":\"bad_mode\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized void communityPost(HttpExchange ex) throws Exception {
        Map<String, String> f = StubServers.query(new String(StubServers.body(ex), StandardCharsets.UTF_8));
        String matchId = f.getOrDefault("match_id", "");
        boolean live = false;
        JSONArray all = fixtures(null);
        for (int i = 0; i < all.length(); i++) {
            JSONObject fx = all.getJSONObject(i).getJSONObject("fixture");
            if (String.valueOf(fx.getInt("id")).equals(matchId)) live = fx.getJSONObject("status").getString("short").equals("1H");
        }
        if (!live) { StubServers.send(ex, 409, "application/json", new JSONObject().put("ok", false).put("error", "match_not_live").toString().getBytes(StandardCharsets.UTF_8)); return; }
        JSONObject match = community.get(matchId);
        if (match == null) {
            match = new JSONObject().put("associations", new JSONArray());
            community.put(matchId, match);
        }
        JSONArray assocs = match.getJSONArray("associations");
        JSONObject assoc = null;
        String action = f.getOrDefault("action", "");
        if (action.equals("report")) {
            String channelKey = f.getOrDefault("channel_key", "");
            for (int i = 0; i < assocs.length(); i++) if (assocs.getJSONObject(i).optString("channel_key").equals(channelKey)) assoc = assocs.getJSONObject(i);
            if (assoc == null) {
                assoc = new JSONObject().put("id", matchId + "-" + (assocs.length() + 1)).put("channel_key", channelKey)
                        .put("channel_name", f.getOrDefault("channel_name", "")).put("channel_group", f.getOrDefault("channel_group", ""))
                        .put("provider_key", f.getOrDefault("provider_key", "")).put("server_index", f.getOrDefault("server_index", ""))
                        .put("stream_id", f.getOrDefault("stream_id", "")).put("likes", 1).put("dislikes", 0).put("my_vote", "like")
                        .put("status", "active").put("expires_at", System.currentTimeMillis() / 1000L + 3 * 3600L);
                assocs.put(assoc);
            }
        } else if (action.equals("vote")) {
            for (int i = 0; i < assocs.length(); i++) if (assocs.getJSONObject(i).optString("id").equals(f.get("association_id"))) assoc = assocs.getJSONObject(i);
            if (assoc == null) { StubServers.send(ex, 404, "application/json", "{\"ok\":false,\"error\":\"not_found\"}".getBytes(StandardCharsets.UTF_8)); return; }
            // The app sends value=like|dislike (numbers 1/-1 are accepted too).
            String raw = f.getOrDefault("value", "").trim();
            int value = raw.equalsIgnoreCase("like") ? 1 : raw.equalsIgnoreCase("dislike") ? -1 : (int) parseLong(raw, 0);
            if (value > 0) assoc.put("likes", assoc.getInt("likes") + 1); else if (value < 0) assoc.put("dislikes", assoc.getInt("dislikes") + 1);
            assoc.put("my_vote", value > 0 ? "like" : value < 0 ? "dislike" : "");
        } else {
            StubServers.send(ex, 400, "application/json", "{\"ok\":false,\"error\":\"bad_action\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServers.sendJson(ex, new JSONObject().put("ok", true).put("accepted", true).put("match_id", matchId)
                .put("association", assoc).put("associations", assocs).toString());
    }

    static long parseLong(String s, long def) {
        try { return Long.parseLong(s.trim()); } catch (Exception e) { return def; }
    }

    /** The 16-byte item hash of the delta manifest; get_catalog_items answers the same hash in hex. */
    static byte[] md5(String s) {
        try { return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(ms));
    }
}
