// Stand-in for TMDB (The Movie Database, API v3) as far as the home feed reads it, answering from a small data
// set of made-up titles it builds (not TMDB's data):
// - api.themoviedb.org: GET /3/trending/{all|movie|tv|person}/{day|week}?page=n, 20 results a page, most popular
//   first; refuses a call without an api_key parameter or "Authorization: Bearer" token (401, status_code 7);
// - image.tmdb.org: GET /t/p/{wNNN|hNNN|original}/{poster|backdrop}<id>.png, a plain solid-colour PNG (2:3 poster,
//   16:9 backdrop) in the title's colour.
package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TmdbStub {
    private static final Pattern TRENDING = Pattern.compile("/3/trending/(all|movie|tv|person)/(day|week)");
    private static final Pattern IMAGE = Pattern.compile("/t/p/(w|h|original)(\\d*)/(poster|backdrop)(\\d+)\\.png");

    /** The data set: one JSON object a title, as TMDB's trending results give it. */
    public final List<JSONObject> titles = new ArrayList<>();

    public TmdbStub() {
        try {
            build();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void build() throws JSONException {
        // media type, title, date, vote average, weekly popularity, overview
        Object[][] rows = {
                {"movie", "Harbour Lights", "2024-03-08", 7.812, 812.4, "A lighthouse keeper finds a message that rewrites her town's history."},
                {"tv", "Ridgeline", "2021-10-03", 8.403, 790.1, "Three families share one mountain road and every secret along it."},
                {"movie", "Paper Moons", "2022-09-02", 8.103, 655.0, "Two rival illustrators are hired to draw the same children's book."},
                {"tv", "The Lantern House", "2023-02-14", 7.9, 610.7, "A boarding house where each guest arrives with a different past."},
                {"person", "Alma Reyes", "", 0.0, 580.0, ""},
                {"movie", "Northbound", "2024-06-21", 7.25, 533.2, "A night train, a missing courier and eleven hours to the border."},
                {"tv", "Deep Station", "2024-04-01", 7.1, 498.9, "The crew of an ocean research station loses contact with the surface."},
                {"movie", "The Glass Orchard", "2023-11-17", 6.94, 455.3, "An heir returns to a family estate where nothing grows but glass."},
                {"tv", "Copper Street", "2020-08-30", 8.25, 402.6, "A street market's traders stand together against a property developer."},
                {"movie", "Salt and Iron", "2024-01-12", 6.518, 377.8, "A shipyard strike in a cold winter divides two brothers."},
                {"tv", "Night Ferry", "2022-12-09", 6.8, 341.5, "Strangers on the last crossing of the night each have a reason to be aboard."},
                {"movie", "Quiet Frequency", "2023-05-05", 7.4, 298.0, "A radio amateur picks up a voice that answers questions before they are asked."},
        };
        for (int i = 0; i < rows.length; i++) {
            Object[] row = rows[i];
            String mediaType = (String) row[0];
            int id = 1001 + i;
            JSONObject t = new JSONObject().put("id", id).put("media_type", mediaType).put("popularity", row[4]);
            if (mediaType.equals("person")) {
                t.put("name", row[1]).put("known_for_department", "Acting").put("profile_path", JSONObject.NULL);
            } else {
                boolean tv = mediaType.equals("tv");
                t.put(tv ? "name" : "title", row[1]).put(tv ? "first_air_date" : "release_date", row[2])
                        .put("vote_average", row[3]).put("overview", row[5])
                        .put("poster_path", "/poster" + id + ".png").put("backdrop_path", "/backdrop" + id + ".png");
            }
            titles.add(t);
        }
    }

    public void handle(HttpExchange ex, String host, String path, Map<String, String> q) throws Exception {
        if (host.startsWith("image.")) {
            Matcher m = IMAGE.matcher(path);
            JSONObject title = m.matches() ? byId(Integer.parseInt(m.group(4))) : null;
            if (title == null || !title.has("poster_path")) {
                StubServers.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean poster = m.group(3).equals("poster");
            int size = m.group(2).isEmpty() ? (poster ? 500 : 1280) : Integer.parseInt(m.group(2));
            // A width (w) or a height (h) sets the other side by the image's ratio.
            int w, h;
            if (m.group(1).equals("h")) {
                h = size;
                w = poster ? size * 2 / 3 : size * 16 / 9;
            } else {
                w = size;
                h = poster ? size * 3 / 2 : size * 9 / 16;
            }
            StubServers.send(ex, 200, "image/png", png(w, h, colourOf(title.optInt("id"))));
            return;
        }
        Matcher m = TRENDING.matcher(path);
        if (!m.matches()) {
            error(ex, 404, 34, "The resource you requested could not be found.");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (q.getOrDefault("api_key", "").isBlank() && (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank())) {
            error(ex, 401, 7, "Invalid API key: You must be granted a valid key.");
            return;
        }
        // The data set has one popularity figure, so the day and week lists rank alike.
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : titles) {
            if (m.group(1).equals("all") || m.group(1).equals(t.optString("media_type"))) found.add(t);
        }
        found.sort(Comparator.comparingDouble((JSONObject t) -> t.optDouble("popularity")).reversed());
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JSONArray results = new JSONArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) results.put(found.get(i));
        StubServers.sendJson(ex, new JSONObject().put("page", page).put("results", results)
                .put("total_pages", (found.size() + 19) / 20).put("total_results", found.size()).toString());
    }

    private JSONObject byId(int id) {
        for (JSONObject t : titles) if (t.optInt("id") == id) return t;
        return null;
    }

    private static void error(HttpExchange ex, int code, int status, String message) throws Exception {
        byte[] body = new JSONObject().put("success", false).put("status_code", status).put("status_message", message)
                .toString().getBytes(StandardCharsets.UTF_8);
        StubServers.send(ex, code, "application/json; charset=utf-8", body);
    }

    /** A colour per title, from a small palette. */
    private static int colourOf(int id) {
        int[] palette = {0x8E3B46, 0x2F6F8F, 0x4F8A3C, 0xB0823A, 0x6A4C93, 0x2E8B7A, 0xA4553A};
        return palette[id % palette.length];
    }

    /** A w x h PNG of one RGB colour: signature, IHDR (8-bit truecolour), one IDAT of unfiltered rows, IEND. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
