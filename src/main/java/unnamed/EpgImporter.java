package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.nio.charset.StandardCharsets;

/**
 * EPG import layer for personal sources: builds the channel map from get_live_streams,
 * imports XMLTV programmes, falls back to get_short_epg per channel and serves
 * NOW/NEXT lookups from SQLite.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EpgImporter {

    static final String TAG = "VegetaPersonalEPG";

    private static final String DB_NAME = "vegeta_personal_epg.sqlite";
    private static final String META_PREFS = "vegeta_personal_epg_meta";
    private static final int DB_VERSION = 1;

    private static final int XMLTV_TIMEOUT_MS = 120_000;

    /** Fallback collect: window of 12h back/forward around now, cap on requested channels, per-channel cooldowns. */
    private static final long FALLBACK_WINDOW_BACK_SEC = 43_200L;
    private static final long FALLBACK_WINDOW_FORWARD_SEC = 43_200L;
    private static final int FALLBACK_MAX_CHANNELS_PER_CYCLE = 100;
    /** Cooldown after a successful fetch that returned no listings. */
    private static final long FALLBACK_CHANNEL_COOLDOWN_MS = 120_000L;
    /** Cooldown after a failed fetch. */
    private static final long FALLBACK_CHANNEL_FAILURE_COOLDOWN_MS = 30_000L;
    private static final long FALLBACK_REQUEST_DELAY_MS = 20L;

    /** Programmes that ended more than this long ago are purged. */
    private static final long PAST_TAIL_SEC = 3_600L;

    /** Live stream bootstrap refresh interval. */
    private static final long LIVE_BOOTSTRAP_TTL_MS = 30L * 60L * 1000L;
    /** Now/next XMLTV refresh interval. */
    private static final long NOW_NEXT_XMLTV_TTL_MS = 30L * 60L * 1000L;

    public static volatile PersonalM3uCacheDbHelper database;

    public static final EpgImporter INSTANCE = new EpgImporter();

    public static final AtomicLong syncCounter = new AtomicLong(0L);

    /** Per-source sync lock: one refresh in flight per source key at a time. */
    public static final ConcurrentHashMap sourceLocks = new ConcurrentHashMap<>();

    /** Last short-EPG fetch time per "sourceKey|providerStreamId". */
    public static final ConcurrentHashMap lastFetchTimes = new ConcurrentHashMap<>();

    /** Active cooldown duration per "sourceKey|providerStreamId". */
    public static final ConcurrentHashMap cooldownMs = new ConcurrentHashMap<>();

    /** Client identities rotated across HTTP attempts. */
    public static final List profiles;

    public static final Regex TVG_ID_PATTERN;
    public static final Regex TVG_URL_PATTERN;

    static {
        Map noHeaders;
        profiles = CollectionsKt.listOf(new ClientProfile[]{new ClientProfile("tivimate", "TiviMate/4.7.0 (Linux; Android 12; AFTSSS Build/NS6316)",
                "en-US,en;q=0.9",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest"))),
                new ClientProfile("smarters", "IPTV Smarters Pro/3.1.5 (Linux; Android 13; SM-S918B)", "fr-FR,fr;q=0.9,en;q=0.8",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest"))),
                new ClientProfile("vlc", "VLC/3.0.20 LibVLC/3.0.20", "en-US,en;q=0.9", noHeaders = MapsKt.emptyMap()),
                new ClientProfile("kodi",
                "Kodi/20.2 (Linux; Android 12.0; SM-G991B) Android/12.0.0 Sys_CPU/armv8l App_Bitness/32 Version/20.2-(20.2.0)",
                "en-US,en;q=0.9", noHeaders),
                new ClientProfile("ott-navigator", "OTT Navigator/1.7.1.2 (Linux; Android 12; AFTSSS)", "es-ES,es;q=0.9,en;q=0.8",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest"))),
                new ClientProfile("perfect-player", "PerfectPlayer/1.6.0.1 (Linux; Android 12; SM-G991B)",
                "de-DE,de;q=0.9,en;q=0.8",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest"))),
                new ClientProfile("xciptv", "XCIPTV/6.0 (Linux; Android 12; SM-G991B)", "it-IT,it;q=0.9,en;q=0.8",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest"))),
                new ClientProfile("gse", "GSE SMART IPTV/3.3 (Linux; Android 13; SM-S918B)", "en-US,en;q=0.9",
                Objects.requireNonNull(Collections.singletonMap("X-Requested-With", "XMLHttpRequest")))});
        TVG_ID_PATTERN = new Regex("tvg-id\\s*=\\s*[\\\"']([^\\\"']*)[\\\"']");
        TVG_URL_PATTERN = new Regex("(?:url-tvg|x-tvg-url)\\s*=\\s*[\\\"']([^\\\"']+)[\\\"']");
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Public entry points
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Refreshes NOW/NEXT coverage for the given channels: channel map bootstrap,
     * throttled XMLTV import, then short-EPG fallback for channels still uncovered.
     */
    public static boolean refreshPrograms(Context context, CatalogSource source, Collection scopedChannels, long nowSec) {
        Context appContext = context.getApplicationContext();
        String sourceKey = sourceKey(source);

        List requested = SequencesKt.toList(SequencesKt.take(SequencesKt.distinct(
                SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence((Iterable<Object>) scopedChannels), id -> StringsKt.trim(String.valueOf(id)).toString()),
                        id -> !StringsKt.isBlank(id))), 100));
        if (requested.isEmpty()) {
            return false;
        }

        Object sourceLock = sourceLocks.get(sourceKey);
        if (sourceLock == null) {
            sourceLock = new Object();
            Object existing = sourceLocks.putIfAbsent(sourceKey, sourceLock);
            if (existing != null) {
                sourceLock = existing;
            }
        }

        boolean touched;
        synchronized (sourceLock) {
            EpgImporter importer = INSTANCE;
            importer.bootstrapChannelMap(appContext, source, sourceKey);

            long now = System.currentTimeMillis();
            long lastXml = appContext.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                    .getLong("now_next_xmltv_".concat(sourceKey), 0L);
            String xmltvUrl = xmltvUrl(appContext, source, sourceKey);
            int inserted;
            if (xmltvUrl != null && !StringsKt.isBlank(xmltvUrl)
                    && (lastXml <= 0L || now - lastXml >= NOW_NEXT_XMLTV_TTL_MS)) {
                ArrayList byId = importer.loadChannelMap(appContext, sourceKey);
                long xmlStart = nowSec - FALLBACK_WINDOW_BACK_SEC;
                long xmlStop = nowSec + FALLBACK_WINDOW_FORWARD_SEC;
                inserted = 0;
                Throwable metaFailure = null;
                try {
                    inserted = importer.importXmltv(appContext, sourceKey, xmltvUrl, byId, xmlStart, xmlStop, "programs");
                    appContext.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                            .edit().putLong("now_next_xmltv_".concat(sourceKey), now).apply();
                } catch (Throwable error) {
                    metaFailure = error;
                }
                if (metaFailure != null) {
                    Log.w(TAG, "phase=now_next_xmltv_failed source=" + StringsKt.take(sourceKey, 12)
                            + " type=" + metaFailure.getClass().getSimpleName()
                            + " message=" + metaFailure.getMessage());
                }
            } else {
                inserted = 0;
            }

            List stale = importer.findUncovered(appContext, sourceKey, requested, nowSec);
            ProviderIdentity creds = resolveCredentials(appContext, source, sourceKey);
            if (creds != null && !stale.isEmpty()) {
                inserted += importer.fallbackCollect(appContext, sourceKey, creds, "programs", nowSec - FALLBACK_WINDOW_BACK_SEC,
                        nowSec + FALLBACK_WINDOW_FORWARD_SEC, stale, FALLBACK_MAX_CHANNELS_PER_CYCLE);
            }

            importer.openDatabase(appContext).delete("programs", "stop_ts<?",
                    new String[]{String.valueOf(System.currentTimeMillis() / 1000L - PAST_TAIL_SEC)});
            if (inserted > 0) {
                Log.i(TAG, "phase=now_next_done source=" + StringsKt.take(sourceKey, 12) + " requested=" + requested.size() + " stored=" + inserted);
            }
            touched = inserted > 0;
        }
        return touched;
    }

    /** Persists resolved Xtream credentials for a source. */
    public static void saveSourceMeta(Context context, String sourceKey, ProviderIdentity creds) {
        context.getApplicationContext()
                .getSharedPreferences(META_PREFS, 0)
                .edit()
                .putString("base_".concat(sourceKey), creds.baseUrl)
                .putString("user_".concat(sourceKey), creds.username)
                .putString("pass_".concat(sourceKey), creds.password)
                .apply();
    }

    public static boolean isRawBootstrapped(Context context, CatalogSource source) {
        String sourceKey = sourceKey(source);
        return context.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                .getBoolean("raw_bootstrap_".concat(sourceKey), false);
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Live streams bootstrap (get_live_streams)
    // ─────────────────────────────────────────────────────────────────────────

    /** Rebuilds channel_map from get_live_streams when the map is empty or older than the TTL. */
    public final void bootstrapChannelMap(Context context, CatalogSource source, String sourceKey) {
        try {
            ProviderIdentity account;
            try {
                account = XtreamCatalogClient.parseServerConfig(source);
            } catch (Throwable error) {
                account = null;
            }
            if (account == null) {
                return;
            }

            long now = System.currentTimeMillis();
            long lastLive = context.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                    .getLong("live_map_".concat(sourceKey), 0L);

            Cursor cursor = openDatabase(context).rawQuery("SELECT COUNT(*) FROM channel_map WHERE source_key=?", new String[]{sourceKey});
            long count;
            try {
                count = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            } catch (Throwable error) {
                CloseableKt.closeFinally(cursor, error);
                throw error;
            }
            cursor.close();

            if (count > 0L && now - lastLive < LIVE_BOOTSTRAP_TTL_MS) {
                return;
            }

            ProviderIdentity creds = new ProviderIdentity(account.baseUrl, account.username, account.password);
            String url = buildApiUrl(creds, "get_live_streams", MapsKt.emptyMap());
            List shuffled = CollectionsKt.toMutableList((java.util.Collection) profiles);
            Collections.shuffle(shuffled);
            List attempts = CollectionsKt.take(shuffled, 2);
            Iterator iterator = attempts.iterator();
            Throwable lastFailure = null;
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int attempt = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ClientProfile clientProfile = (ClientProfile) item;
                EpgRequestManager.INSTANCE.checkCancelled();
                HttpURLConnection connection = openConnection(url, XMLTV_TIMEOUT_MS, "application/json,text/plain,*/*", clientProfile);
                String profileName = clientProfile.name;
                ArrayList streamRows;
                try {
                    int code = connection.getResponseCode();
                    if (200 > code || code >= 300) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(openResponseBody(connection), StandardCharsets.UTF_8), 8192);
                    String body;
                    try {
                        body = TextStreamsKt.readText(reader);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(reader, error);
                        throw error;
                    }
                    reader.close();
                    String jsonText = StringsKt.trim(body).toString();
                    if (jsonText.length() == 0) {
                        throw new IllegalStateException("empty JSON body");
                    }
                    JSONArray array;
                    if (StringsKt.startsWith(jsonText, "[", false)) {
                        array = new JSONArray(jsonText);
                    } else {
                        JSONObject object = new JSONObject(jsonText);
                        array = object.optJSONArray("streams");
                        if (array == null) {
                            array = object.optJSONArray("data");
                            if (array == null) {
                                array = object.optJSONArray("channels");
                                if (array == null) {
                                    array = new JSONArray();
                                }
                            }
                        }
                    }
                    streamRows = new ArrayList<>();
                    for (int position = 0; position < array.length(); position++) {
                        JSONObject object = array.optJSONObject(position);
                        if (object != null) {
                            streamRows.add(object);
                        }
                    }
                    Log.d(TAG, "phase=http_success request=get_live_streams profile=" + profileName + " rows=" + streamRows.size());
                } catch (Throwable error) {
                    try {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        Log.w(TAG, "phase=http_retry request=get_live_streams attempt=" + attempt + "/" + attempts.size()
                                + " profile=" + profileName + " type=" + error.getClass().getSimpleName()
                                + " message=" + StringsKt.take(message, 120));
                    } finally {
                        EpgRequestManager.INSTANCE.clearConnection(connection);
                        connection.disconnect();
                    }
                    index = attempt;
                    lastFailure = error;
                    continue;
                }
                EpgRequestManager.INSTANCE.clearConnection(connection);
                connection.disconnect();

                List rows = SequencesKt.toList(SequencesKt.distinctBy(SequencesKt.mapNotNull(CollectionsKt.asSequence((Iterable<JSONObject>) streamRows),
                        EpgImporter::channelRowOf), row -> row.appStreamId));
                if (!rows.isEmpty()) {
                    replaceChannelMap(context, sourceKey, rows);
                    saveSourceMeta(context, sourceKey, creds);
                    context.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                            .edit().putLong("live_map_".concat(sourceKey), now).apply();
                    Log.i(TAG, "phase=xtream_map source=" + StringsKt.take(sourceKey, 12) + " rows=" + rows.size());
                }
                return;
            }
            throw lastFailure == null ? new IllegalStateException("get_live_streams failed") : lastFailure;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  XMLTV import
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Streams an XMLTV feed into the given table, matching programmes to mapped channels
     * by EPG id or by normalized display name, limited to the given time window.
     */
    public final int importXmltv(Context context, String sourceKey, String url, ArrayList channels, long windowStart, long windowStop, String eventsTable) {
        try {
            if (channels.isEmpty()) {
                return 0;
            }

            SQLiteDatabase db = openDatabase(context);
            HashMap byEpgId = new HashMap<>();
            HashMap byName = new HashMap<>();
            int size = channels.size();
            int position = 0;
            while (position < size) {
                ChannelRow item = (ChannelRow) channels.get(position);
                position++;
                if (!StringsKt.isBlank(item.epgChannelId)) {
                    String epgChannelId = item.epgChannelId;
                    Object channelList = byEpgId.get(epgChannelId);
                    if (channelList == null) {
                        channelList = new ArrayList<>();
                        byEpgId.put(epgChannelId, channelList);
                    }
                    ((List) channelList).add(item);
                }
                String chName = normalizeName(item.channelName);
                if (!StringsKt.isBlank(chName)) {
                    Object nameList = byName.get(chName);
                    if (nameList == null) {
                        nameList = new ArrayList<>();
                        byName.put(chName, nameList);
                    }
                    ((List) nameList).add(item);
                }
            }

            List shuffled = CollectionsKt.toMutableList((java.util.Collection) profiles);
            Collections.shuffle(shuffled);
            List attempts = CollectionsKt.take(shuffled, 2);
            Iterator iterator = attempts.iterator();
            int index = 0;
            Throwable lastFailure = null;
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                int attempt = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ClientProfile clientProfile = (ClientProfile) obj;
                EpgRequestManager.INSTANCE.checkCancelled();
                HttpURLConnection connection = openConnection(url, XMLTV_TIMEOUT_MS, "application/xml,text/xml,application/gzip,*/*;q=0.8", clientProfile);
                String profileName = clientProfile.name;
                int stored;
                try {
                    int responseCode = connection.getResponseCode();
                    if (200 > responseCode || responseCode >= 300) {
                        throw new IllegalStateException("HTTP " + responseCode);
                    }
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                    FilterInputStream bodyStream = openResponseBody(connection);
                    try {
                        parser.setInput(new InputStreamReader(bodyStream, StandardCharsets.UTF_8));
                        HashMap chIdToName = new HashMap<>();
                        ProgramWriter programs = new ProgramWriter(db, eventsTable);
                        try {
                            int eventType = parser.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if (eventType == XmlPullParser.START_TAG) {
                                    String lower = parser.getName().toLowerCase(Locale.ROOT);
                                    if (lower.equals("channel")) {
                                        Pair parsed = parseChannel(parser);
                                        String chId = (String) parsed.getFirst();
                                        String chDisplayName = (String) parsed.getSecond();
                                        if (!StringsKt.isBlank(chId)) {
                                            if (StringsKt.isBlank(chDisplayName)) {
                                                chDisplayName = chId;
                                            }
                                            chIdToName.put(chId, chDisplayName);
                                        }
                                    } else if (lower.equals("programme")) {
                                        String startStr = parser.getAttributeValue(null, "start");
                                        if (startStr == null) {
                                            startStr = "";
                                        }
                                        String stopStr = parser.getAttributeValue(null, "stop");
                                        if (stopStr == null) {
                                            stopStr = "";
                                        }
                                        String chanAttr = parser.getAttributeValue(null, "channel");
                                        if (chanAttr == null) {
                                            chanAttr = "";
                                        }
                                        String channelKey = StringsKt.trim(chanAttr).toString();
                                        Long programStart = parseEpochSeconds(startStr);
                                        Long programStop = parseEpochSeconds(stopStr);
                                        Pair progData = parseProgramme(parser);
                                        Object title = progData.getFirst();
                                        if (programStart != null && programStop != null
                                                && programStop > programStart
                                                && programStop > windowStart
                                                && programStart < windowStop
                                                && !StringsKt.isBlank((CharSequence) title)) {
                                            List entryMatches = (List) byEpgId.get(channelKey);
                                            if (entryMatches == null) {
                                                entryMatches = CollectionsKt.emptyList();
                                            }
                                            if (entryMatches.isEmpty()) {
                                                String xmlName = (String) chIdToName.get(channelKey);
                                                if (xmlName == null) {
                                                    xmlName = "";
                                                }
                                                List channelNameMap = (List) byName.get(normalizeName(xmlName));
                                                entryMatches = channelNameMap != null ? channelNameMap : CollectionsKt.emptyList();
                                            }
                                            for (Object match : entryMatches) {
                                                ChannelRow channelRow = (ChannelRow) match;
                                                String channelNameStr = (String) chIdToName.get(channelKey);
                                                if (channelNameStr == null || StringsKt.isBlank(channelNameStr)) {
                                                    channelNameStr = channelRow.channelName;
                                                }
                                                EpgProgram program = new EpgProgram(sourceKey, channelRow.appStreamId, channelKey,
                                                        channelNameStr, (String) title, (String) progData.getSecond(),
                                                        programStart, programStop, "xmltv_local");
                                                ArrayList pending = (ArrayList) programs.pending;
                                                pending.add(program);
                                                if (pending.size() >= 500) {
                                                    programs.flush();
                                                }
                                            }
                                        }
                                    }
                                }
                                eventType = parser.next();
                            }
                        } catch (Throwable error) {
                            programs.flush();
                            throw error;
                        }
                        programs.flush();
                        Log.d(TAG, "phase=http_success request=xmltv profile=" + profileName + " source="
                                + StringsKt.take(sourceKey, 12) + " rows=" + programs.insertedCount);
                        stored = programs.insertedCount;
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(bodyStream, error);
                        throw error;
                    }
                    bodyStream.close();
                } catch (Throwable error) {
                    try {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        Log.w(TAG, "phase=http_retry request=xmltv attempt=" + attempt + "/" + attempts.size()
                                + " profile=" + profileName + " type=" + error.getClass().getSimpleName()
                                + " message=" + StringsKt.take(message, 120));
                    } finally {
                        EpgRequestManager.INSTANCE.clearConnection(connection);
                        connection.disconnect();
                    }
                    index = attempt;
                    lastFailure = error;
                    continue;
                }
                EpgRequestManager.INSTANCE.clearConnection(connection);
                connection.disconnect();
                return stored;
            }
            throw lastFailure == null ? new IllegalStateException("xmltv failed") : lastFailure;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Bounded fallback_collect
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Fetches get_short_epg for mapped channels without programmes in the window,
     * up to channelCap channels, honouring per-channel cooldowns.
     */
    public final int fallbackCollect(Context context, String sourceKey, ProviderIdentity creds, String eventsTable,
                                     long windowStart, long windowStop,
                                     List targetStreamIds, int channelCap) {
        SQLiteDatabase db = openDatabase(context);
        ArrayList candidates = new ArrayList<>();

        String inClause;
        if (targetStreamIds != null && !targetStreamIds.isEmpty()) {
            inClause = CollectionsKt.joinToString(targetStreamIds, ",", "", "", -1, "...", id -> "?");
        } else {
            inClause = "";
        }

        StringBuilder sql = new StringBuilder();
        sql.append(StringsKt.trimIndent("\n                SELECT m.app_stream_id, m.epg_channel_id, m.channel_name, m.provider_stream_id\n                FROM channel_map m\n                LEFT JOIN "
                + eventsTable
                + " p\n                  ON p.source_key=m.source_key\n                 AND p.stream_id=m.app_stream_id\n                 AND p.stop_ts>?\n                 AND p.start_ts<?\n                WHERE m.source_key=?\n                  AND m.provider_stream_id<>''\n                  AND p.stream_id IS NULL\n                "));
        if (!StringsKt.isBlank(inClause)) {
            sql.append(" AND m.app_stream_id IN (" + inClause + ")");
        }
        String query = sql.append(" LIMIT ?").toString();

        ArrayList selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(windowStart));
        selectionArgs.add(String.valueOf(windowStop));
        selectionArgs.add(sourceKey);
        if (targetStreamIds != null && !targetStreamIds.isEmpty()) {
            selectionArgs.addAll(targetStreamIds);
        }
        selectionArgs.add(String.valueOf(channelCap < 0 ? 0 : channelCap));

        Cursor cursor = db.rawQuery(query, (String[]) selectionArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String streamId = cursor.getString(0);
                String epgChannelId = cursor.getString(1);
                String channelName = cursor.getString(2);
                String providerStreamId = cursor.getString(3);
                candidates.add(new ChannelRow(
                        streamId == null ? "" : streamId,
                        epgChannelId == null ? "" : epgChannelId,
                        channelName == null ? "" : channelName,
                        providerStreamId == null ? "" : providerStreamId));
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        if (candidates.isEmpty()) {
            return 0;
        }

        long start = System.currentTimeMillis();
        ArrayList eventsBatch = new ArrayList<>(candidates.size() * 2);
        Iterator iterator = candidates.iterator();
        int idx = 0;
        int cooldownSkips = 0;
        int failed = 0;
        int fetched = 0;

        while (iterator.hasNext()) {
            idx++;
            ChannelRow row = (ChannelRow) iterator.next();
            if (Thread.currentThread().isInterrupted()) {
                break;
            }
            String providerStreamId = row.providerStreamId;
            if (StringsKt.isBlank(providerStreamId)) {
                continue;
            }

            String cooldownKey = sourceKey + "|" + providerStreamId;
            long nowMs = System.currentTimeMillis();
            Long lastFetchMs = (Long) lastFetchTimes.get(cooldownKey);
            Long cooldown = (Long) cooldownMs.get(cooldownKey);
            long cooldownDur = cooldown != null ? cooldown : 0L;
            if (lastFetchMs != null && cooldownDur > 0L && nowMs - lastFetchMs < cooldownDur) {
                cooldownSkips++;
                continue;
            }

            List epgListings;
            boolean fetchSuccess;
            try {
                epgListings = fetchShortEpg(creds, providerStreamId);
                fetchSuccess = true;
            } catch (Throwable error) {
                failed++;
                lastFetchTimes.put(cooldownKey, System.currentTimeMillis());
                cooldownMs.put(cooldownKey, FALLBACK_CHANNEL_FAILURE_COOLDOWN_MS);
                epgListings = CollectionsKt.emptyList();
                fetchSuccess = false;
            }
            if (fetchSuccess) {
                fetched++;
                lastFetchTimes.put(cooldownKey, System.currentTimeMillis());
                if (epgListings.isEmpty()) {
                    cooldownMs.put(cooldownKey, FALLBACK_CHANNEL_COOLDOWN_MS);
                } else {
                    cooldownMs.remove(cooldownKey);
                }
            }

            for (Object listing : epgListings) {
                JSONObject item = (JSONObject) listing;
                Long startTs = readEpochField(item, true);
                if (startTs == null) {
                    continue;
                }
                Long stopTs = readEpochField(item, false);
                if (stopTs == null) {
                    continue;
                }
                long startSec = startTs;
                long stopSec = stopTs;
                if (stopSec <= startSec || stopSec <= windowStart || startSec >= windowStop) {
                    continue;
                }

                String rawTitle = item.optString("title", "");
                String title = decodeBase64Title(firstNonBlank(rawTitle, item.optString("name", "")));
                if (StringsKt.isBlank(title)) {
                    continue;
                }

                String rawDesc = item.optString("description", "");
                String desc = decodeBase64Title(firstNonBlank(rawDesc, item.optString("desc", "")));

                String channelId = row.epgChannelId;
                if (StringsKt.isBlank(channelId)) {
                    channelId = "stream:".concat(providerStreamId);
                }
                String channelName = row.channelName;
                if (StringsKt.isBlank(channelName)) {
                    channelName = row.appStreamId;
                }
                eventsBatch.add(new EpgProgram(sourceKey, row.appStreamId, channelId, channelName,
                        title, desc, startSec, stopSec, "xtream_local"));
            }

            if (idx < candidates.size()) {
                try {
                    Thread.sleep(FALLBACK_REQUEST_DELAY_MS);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        long fetchMs = System.currentTimeMillis() - start;

        if (eventsBatch.isEmpty()) {
            StringBuilder line = new StringBuilder("phase=fallback_collect source=").append(StringsKt.take(sourceKey, 12)).append(" table=").append(eventsTable).append(" candidates=");
            line.append(candidates.size()).append(" fetched=").append(fetched).append(" cooldown=");
            line.append(cooldownSkips).append(" failed=").append(failed).append(" programs=0 networkMs=");
            Log.d(TAG, line.append(fetchMs).toString());
            return 0;
        }

        long sqliteStart = System.currentTimeMillis();
        ProgramWriter writer = new ProgramWriter(openDatabase(context), eventsTable);
        try {
            for (Object entry : eventsBatch) {
                ArrayList pending = (ArrayList) writer.pending;
                pending.add((EpgProgram) entry);
                if (pending.size() >= 500) {
                    writer.flush();
                }
            }
        } finally {
            writer.flush();
        }
        long sqliteMs = System.currentTimeMillis() - sqliteStart;

        StringBuilder line = new StringBuilder("phase=fallback_collect source=").append(StringsKt.take(sourceKey, 12)).append(" table=").append(eventsTable).append(" candidates=");
        line.append(candidates.size()).append(" fetched=").append(fetched).append(" cooldown=");
        line.append(cooldownSkips).append(" failed=").append(failed).append(" programs=");
        line.append(eventsBatch.size()).append(" inserted=").append(writer.insertedCount).append(" networkMs=");
        Log.d(TAG, line.append(fetchMs).append(" sqliteMs=").append(sqliteMs).toString());
        return writer.insertedCount;
    }

    /** Fetches get_short_epg listings for one provider stream, trying up to two client profiles. */
    public static ArrayList fetchShortEpg(ProviderIdentity creds, String providerStreamId) {
        try {
            String url = buildApiUrl(creds, "get_short_epg",
                    MapsKt.mapOf(new Pair<>("stream_id", providerStreamId), new Pair<>("limit", "4")));
            List shuffled = CollectionsKt.toMutableList((java.util.Collection) profiles);
            Collections.shuffle(shuffled);
            List attempts = CollectionsKt.take(shuffled, 2);
            Iterator iterator = attempts.iterator();
            Throwable lastFailure = null;
            int index = 0;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int attempt = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ClientProfile clientProfile = (ClientProfile) item;
                EpgRequestManager.INSTANCE.checkCancelled();
                HttpURLConnection connection = openConnection(url, 60000, "application/json,text/plain,*/*", clientProfile);
                String profileName = clientProfile.name;
                ArrayList rows;
                try {
                    int code = connection.getResponseCode();
                    if (200 > code || code >= 300) {
                        throw new IllegalStateException("HTTP " + code);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(openResponseBody(connection), StandardCharsets.UTF_8), 8192);
                    String body;
                    try {
                        body = TextStreamsKt.readText(reader);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(reader, error);
                        throw error;
                    }
                    reader.close();
                    String jsonText = StringsKt.trim(body).toString();
                    if (jsonText.length() == 0) {
                        throw new IllegalStateException("empty JSON body");
                    }
                    JSONArray array;
                    if (StringsKt.startsWith(jsonText, "[", false)) {
                        array = new JSONArray(jsonText);
                    } else {
                        JSONObject object = new JSONObject(jsonText);
                        array = object.optJSONArray("epg_listings");
                        if (array == null) {
                            array = object.optJSONArray("listings");
                            if (array == null) {
                                array = object.optJSONArray("epg");
                                if (array == null) {
                                    array = new JSONArray();
                                }
                            }
                        }
                    }
                    rows = new ArrayList<>();
                    for (int position = 0; position < array.length(); position++) {
                        JSONObject object = array.optJSONObject(position);
                        if (object != null) {
                            rows.add(object);
                        }
                    }
                    Log.d(TAG, "phase=http_success request=get_short_epg profile=" + profileName + " rows=" + rows.size());
                } catch (Throwable error) {
                    try {
                        String message = error.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        Log.w(TAG, "phase=http_retry request=get_short_epg attempt=" + attempt + "/" + attempts.size()
                                + " profile=" + profileName + " type=" + error.getClass().getSimpleName()
                                + " message=" + StringsKt.take(message, 120));
                    } finally {
                        EpgRequestManager.INSTANCE.clearConnection(connection);
                        connection.disconnect();
                    }
                    index = attempt;
                    lastFailure = error;
                    continue;
                }
                EpgRequestManager.INSTANCE.clearConnection(connection);
                connection.disconnect();
                return rows;
            }
            throw lastFailure == null ? new IllegalStateException("get_short_epg failed") : lastFailure;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Read API
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * NOW/NEXT for a single stream. Only queries SQLite; decisions about
     * refresh are taken by the caller, not here.
     */
    public final EpgNowNext getNowNext(Context context, CatalogSource source, String streamId, long nowSec) {
        String sourceKey = sourceKey(source);
        SQLiteDatabase db = openDatabase(context);
        EpgProgram current = queryProgram(db, sourceKey, streamId,
                "start_ts<=? AND stop_ts>?", new String[]{String.valueOf(nowSec), String.valueOf(nowSec)},
                "start_ts DESC");
        long nextBoundary = (current != null) ? current.stopTs : nowSec;
        if (nextBoundary < nowSec) nextBoundary = nowSec;
        EpgProgram next = queryProgram(db, sourceKey, streamId,
                "start_ts>=? AND stop_ts>?",
                new String[]{String.valueOf(nextBoundary), String.valueOf(nowSec)},
                "start_ts ASC");
        return new EpgNowNext(current, next);
    }

    /** Batched NOW/NEXT lookup, querying stream ids in chunks of 200. */
    public final Map getNowNextBatch(Context context, CatalogSource source, List streamIds, long nowSec) {
        try {
            List ids = SequencesKt.toList(SequencesKt.distinct(
                    SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence((Iterable<Object>) streamIds), id -> StringsKt.trim(String.valueOf(id)).toString()),
                            id -> !StringsKt.isBlank(id))));
            if (ids.isEmpty()) {
                return MapsKt.emptyMap();
            }

            String sourceKey = sourceKey(source);
            SQLiteDatabase db = openDatabase(context);
            HashMap byChannel = new HashMap<>(ids.size());

            for (Object chunkObj : CollectionsKt.chunked(ids, 200)) {
                List chunk = (List) chunkObj;
                String in = CollectionsKt.joinToString(chunk, ",", "", "", -1, "...", id -> "?");
                ArrayList args = new ArrayList<>(chunk.size() + 2);
                args.add(sourceKey);
                args.add(String.valueOf(nowSec));
                args.addAll(chunk);
                Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n                SELECT stream_id, channel_id, channel_name, title, description,\n                       start_ts, stop_ts, source_type\n                FROM programs\n                WHERE source_key=?\n                  AND stop_ts>?\n                  AND stream_id IN ("
                        + in + ")\n                ORDER BY stream_id ASC, start_ts ASC\n                "),
                        (String[]) args.toArray(new String[0]));
                try {
                    while (cursor.moveToNext()) {
                        String streamId = cursor.getString(0);
                        if (streamId == null) {
                            streamId = "";
                        }
                        Object list = byChannel.get(streamId);
                        if (list == null) {
                            list = new ArrayList<>(4);
                            byChannel.put(streamId, list);
                        }
                        String channelId = cursor.getString(1);
                        if (channelId == null) {
                            channelId = "";
                        }
                        String channelName = cursor.getString(2);
                        if (channelName == null) {
                            channelName = "";
                        }
                        String title = cursor.getString(3);
                        if (title == null) {
                            title = "";
                        }
                        String description = cursor.getString(4);
                        if (description == null) {
                            description = "";
                        }
                        long startTs = cursor.getLong(5);
                        long stopTs = cursor.getLong(6);
                        String sourceType = cursor.getString(7);
                        if (sourceType == null) {
                            sourceType = "";
                        }
                        ((List) list).add(new EpgProgram(sourceKey, streamId, channelId, channelName, title, description,
                                startTs, stopTs, sourceType));
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor, th);
                    throw th;
                }
                cursor.close();
            }

            Map result = new LinkedHashMap<>(ids.size());
            for (Object idObj : ids) {
                String streamId = (String) idObj;
                List entries = (List) byChannel.get(streamId);
                if (entries == null) {
                    entries = CollectionsKt.emptyList();
                }

                // Current programme: latest start among entries passing the "now" filter.
                EpgProgram current = null;
                for (Object item : entries) {
                    EpgProgram candidate = (EpgProgram) item;
                    if (candidate.startTs <= nowSec && candidate.stopTs > nowSec
                            && (current == null || current.startTs < candidate.startTs)) {
                        current = candidate;
                    }
                }

                long next = (current != null) ? current.stopTs : nowSec;
                if (next < nowSec) next = nowSec;

                // Next programme: earliest start at or after the boundary.
                EpgProgram nextEntry = null;
                for (Object item : entries) {
                    EpgProgram candidate = (EpgProgram) item;
                    if (candidate.startTs >= next && candidate.stopTs > nowSec
                            && (nextEntry == null || nextEntry.startTs > candidate.startTs)) {
                        nextEntry = candidate;
                    }
                }
                result.put(streamId, new EpgNowNext(current, nextEntry));
            }
            return result;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  source_key namespacing + cleanup
    // ─────────────────────────────────────────────────────────────────────────

    /** Stable hashed identity for a source, stored as programs.source_key. */
    public static String sourceKey(CatalogSource source) {
        ProviderIdentity account;
        try {
            account = XtreamCatalogClient.parseServerConfig(source);
        } catch (Throwable error) {
            account = null;
        }
        if (account != null) {
            String baseUrl = account.baseUrl;
            String user = account.username;
            String pass = account.password;
            String hostBase = baseUrlOf(baseUrl);
            return sha256Hex((hostBase == null ? StringsKt.trimEnd(baseUrl, '/') : hostBase) + "\n" + user + "\n" + pass);
        }
        return sha256Hex("personal_raw_m3u\n" + StringsKt.trim(source.url).toString());
    }

    /** Full teardown of the source's cache rows + bookkeeping. */
    public final void clearSource(Context context, CatalogSource source) {
        String sourceKey = sourceKey(source);
        SQLiteDatabase db = openDatabase(context);
        db.delete("programs", "source_key=?", new String[]{sourceKey});
        db.delete("programs_build", "source_key=?", new String[]{sourceKey});
        db.delete("channel_map", "source_key=?", new String[]{sourceKey});
        SharedPreferences.Editor edit = context.getApplicationContext()
                .getSharedPreferences(META_PREFS, 0).edit();
        for (Object prefix : CollectionsKt.listOf(new String[]{"raw_bootstrap_", "live_map_", "now_next_xmltv_", "last_window_",
                "valid_until_", "xmltv_", "base_", "user_", "pass_"})) {
            edit.remove((String) prefix + sourceKey);
        }
        edit.apply();
        sourceLocks.remove(sourceKey);
        final String prefix = sourceKey.concat("|");
        List<String> keysToRemove = new ArrayList<>();
        Iterator iter = lastFetchTimes.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            lastFetchTimes.remove(key);
        }
        keysToRemove.clear();
        iter = cooldownMs.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            cooldownMs.remove(key);
        }
    }

    /** One channel_map row from a get_live_streams object; null without a stream id. */
    public static ChannelRow channelRowOf(JSONObject stream) {
        String streamId = StringsKt.trim(stream.optString("stream_id", "")).toString();
        if (StringsKt.isBlank(streamId)) {
            return null;
        }
        String epgChannelId = StringsKt.trim(stream.optString("epg_channel_id", "")).toString();
        if (epgChannelId.equals("null")) {
            epgChannelId = "";
        }
        return new ChannelRow(streamId, epgChannelId, StringsKt.trim(stream.optString("name", "")).toString(), streamId);
    }

    /** Atomic replacement of channel_map for a source after bootstrap. */
    public final void replaceChannelMap(Context context, String sourceKey, List rows) {
        SQLiteDatabase db = openDatabase(context);
        db.beginTransaction();
        try {
            db.delete("channel_map", "source_key=?", new String[]{sourceKey});
            try (SQLiteStatement stmt = db.compileStatement("INSERT OR REPLACE INTO channel_map\n(source_key, app_stream_id, epg_channel_id, channel_name, provider_stream_id)\nVALUES (?, ?, ?, ?, ?)")) {
                for (Object rowObj : rows) {
                    ChannelRow r = (ChannelRow) rowObj;
                    stmt.clearBindings();
                    stmt.bindString(1, sourceKey);
                    stmt.bindString(2, r.appStreamId);
                    stmt.bindString(3, r.epgChannelId);
                    stmt.bindString(4, r.channelName);
                    stmt.bindString(5, r.providerStreamId);
                    stmt.executeInsert();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Loads the stored channel map of a source. */
    public final ArrayList loadChannelMap(Context context, String sourceKey) {
        ArrayList rows = new ArrayList<>();
        Cursor cursor = openDatabase(context)
                .rawQuery("SELECT app_stream_id, epg_channel_id, channel_name, provider_stream_id\nFROM channel_map WHERE source_key=?",
                new String[]{sourceKey});
        try {
            while (cursor.moveToNext()) {
                String appStreamId = cursor.getString(0);
                String epgChannelId = cursor.getString(1);
                String channelName = cursor.getString(2);
                String providerStreamId = cursor.getString(3);
                rows.add(new ChannelRow(
                        appStreamId == null ? "" : appStreamId,
                        epgChannelId == null ? "" : epgChannelId,
                        channelName == null ? "" : channelName,
                        providerStreamId == null ? "" : providerStreamId));
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return rows;
    }

    /** Returns which given stream ids have no programme ending after nowSec. */
    public final List findUncovered(Context context, String sourceKey, List streamIds, long nowSec) {
        if (streamIds.isEmpty()) return CollectionsKt.emptyList();
        SQLiteDatabase db = openDatabase(context);
        HashSet coveredIds = new HashSet<>();
        for (Object chunkObj : CollectionsKt.chunked(streamIds, 200)) {
            List chunk = (List) chunkObj;
            String in = CollectionsKt.joinToString(chunk, ",", "", "", -1, "...", id -> "?");
            ArrayList args = new ArrayList<>();
            args.add(sourceKey);
            args.add(String.valueOf(nowSec));
            args.addAll(chunk);
            Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n                SELECT DISTINCT stream_id\n                FROM programs\n                WHERE source_key=? AND stop_ts>? AND stream_id IN ("
                    + in + ")\n                "), (String[]) args.toArray(new String[0]));
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if (id == null) {
                        id = "";
                    }
                    coveredIds.add(id);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
        }
        ArrayList missing = new ArrayList<>();
        for (Object id : streamIds) {
            if (!coveredIds.contains((String) id)) missing.add(id);
        }
        return missing;
    }

    /** Reads a single program row — used by the read API. */
    public static EpgProgram queryProgram(SQLiteDatabase db, String sourceKey, String streamId, String whereClause, String[] whereArgs, String orderBy) {
        ArrayList<String> args = new ArrayList<>(3);
        args.add(sourceKey);
        args.add(streamId);
        if (whereArgs.length > 0) {
            args.ensureCapacity(args.size() + whereArgs.length);
            Collections.addAll(args, whereArgs);
        }
        Cursor cursor = db.rawQuery(StringsKt.trimIndent("\n            SELECT channel_id, channel_name, title, description, start_ts, stop_ts, source_type\n            FROM programs\n            WHERE source_key=? AND stream_id=? AND "
                + whereClause + "\n            ORDER BY " + orderBy + "\n            LIMIT 1\n            "),
                args.toArray(new String[args.size()]));
        EpgProgram entry;
        try {
            if (!cursor.moveToFirst()) {
                entry = null;
            } else {
                String channelId = cursor.getString(0);
                String channelName = cursor.getString(1);
                String title = cursor.getString(2);
                String description = cursor.getString(3);
                long startTs = cursor.getLong(4);
                long stopTs = cursor.getLong(5);
                String sourceType = cursor.getString(6);
                entry = new EpgProgram(
                        sourceKey, streamId,
                        channelId == null ? "" : channelId,
                        channelName == null ? "" : channelName,
                        title == null ? "" : title,
                        description == null ? "" : description,
                        startTs,
                        stopTs,
                        sourceType == null ? "" : sourceType);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return entry;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Credentials and URLs
    // ─────────────────────────────────────────────────────────────────────────

    /** Resolves Xtream credentials from the source, its raw URL, or stored meta. */
    public static ProviderIdentity resolveCredentials(Context context, CatalogSource source, String sourceKey) {
        ProviderIdentity account;
        try {
            account = XtreamCatalogClient.parseServerConfig(source);
        } catch (Throwable error) {
            account = null;
        }
        if (account != null) {
            return new ProviderIdentity(account.baseUrl, account.username, account.password);
        }
        ProviderIdentity fromRaw = credentialsFromUrl(source.url);
        if (fromRaw != null) return fromRaw;
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(META_PREFS, 0);
        String b = prefs.getString("base_".concat(sourceKey), null);
        String baseUrl = b != null ? b : "";
        String u = prefs.getString("user_".concat(sourceKey), null);
        String username = u != null ? u : "";
        String p = prefs.getString("pass_".concat(sourceKey), null);
        String password = p != null ? p : "";
        if (!StringsKt.isBlank(baseUrl) && !StringsKt.isBlank(username) && !StringsKt.isBlank(password)) {
            return new ProviderIdentity(baseUrl, username, password);
        }
        return null;
    }

    /** Extracts Xtream credentials from the query of a playlist URL. */
    public static ProviderIdentity credentialsFromUrl(String raw) {
        URL url;
        try {
            url = new URL(StringsKt.trim(raw).toString());
        } catch (Throwable error) {
            url = null;
        }
        if (url != null) {
            String query = url.getQuery();
            Map params = parseQuery(query == null ? "" : query);
            String username = (String) params.get("username");
            String user = (String) params.get("user");
            String resolvedUser = firstNonBlank(username == null ? "" : username, user == null ? "" : user);
            String password = (String) params.get("password");
            String pass = (String) params.get("pass");
            String resolvedPass = firstNonBlank(password == null ? "" : password, pass != null ? pass : "");
            if (!StringsKt.isBlank(resolvedUser) && !StringsKt.isBlank(resolvedPass)) {
                String baseUrl = baseUrlOf(raw);
                if (baseUrl != null) {
                    return new ProviderIdentity(baseUrl, resolvedUser, resolvedPass);
                }
            }
        }
        return null;
    }

    /** XMLTV URL for a source: Xtream xmltv.php when credentials are known, else a stored http(s) URL. */
    public static String xmltvUrl(Context context, CatalogSource source, String sourceKey) {
        ProviderIdentity account;
        try {
            account = XtreamCatalogClient.parseServerConfig(source);
        } catch (Throwable error) {
            account = null;
        }
        if (account != null) {
            return StringsKt.trimEnd(account.baseUrl, '/') + "/xmltv.php?username=" + urlEncode(account.username)
                    + "&password=" + urlEncode(account.password);
        }
        String stored = context.getApplicationContext().getSharedPreferences(META_PREFS, 0)
                .getString("xmltv_".concat(sourceKey), null);
        String url = stored != null ? StringsKt.trim(stored).toString() : null;
        if (url == null) {
            url = "";
        }
        if (!StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
            ProviderIdentity creds = resolveCredentials(context, source, sourceKey);
            return creds != null
                    ? StringsKt.trimEnd(creds.baseUrl, '/') + "/xmltv.php?username=" + urlEncode(creds.username)
                    + "&password=" + urlEncode(creds.password)
                    : null;
        }
        return url;
    }

    /** Builds a player_api.php URL with the given action and extra query parameters. */
    public static String buildApiUrl(ProviderIdentity creds, String action, Map params) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringsKt.trimEnd(creds.baseUrl, '/'));
        builder.append("/player_api.php?username=");
        builder.append(urlEncode(creds.username));
        builder.append("&password=");
        builder.append(urlEncode(creds.password));
        if (!StringsKt.isBlank(action)) {
            builder.append("&action=");
            builder.append(urlEncode(action));
        }
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            builder.append('&');
            builder.append(urlEncode((String) entry.getKey()));
            builder.append('=');
            builder.append(urlEncode((String) entry.getValue()));
        }
        return builder.toString();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  HTTP helpers
    // ─────────────────────────────────────────────────────────────────────────

    /** Opens a GET connection carrying the given client profile's headers. */
    public static HttpURLConnection openConnection(String url, int readTimeoutMs, String accept, ClientProfile profile) {
        try {
            URLConnection opened = new URL(url).openConnection();
            HttpURLConnection conn = (HttpURLConnection) opened;
            EpgRequestManager.INSTANCE.registerConnection(conn);

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(readTimeoutMs);
            conn.setInstanceFollowRedirects(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("User-Agent", profile.userAgent);
            conn.setRequestProperty("Accept", accept);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Accept-Language", profile.acceptLanguage);
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");
            for (Map.Entry h : (Set<Map.Entry>) profile.headers.entrySet()) {
                conn.setRequestProperty((String) h.getKey(), (String) h.getValue());
            }
            return conn;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /** Opens input stream and decodes gzip when applicable. */
    public static FilterInputStream openResponseBody(HttpURLConnection connection) {
        try {
            PushbackInputStream pushback = new PushbackInputStream(
                    new BufferedInputStream(connection.getInputStream()), 2);
            int b1 = pushback.read();
            int b2 = pushback.read();
            if (b2 >= 0) pushback.unread(b2);
            if (b1 >= 0) pushback.unread(b1);

            String contentEncoding = connection.getHeaderField("Content-Encoding");
            boolean gzip = contentEncoding != null
                    && StringsKt.contains(contentEncoding, "gzip", true);
            boolean looksLikeGzip = b1 == 0x1F && b2 == 0x8B;
            if (gzip || looksLikeGzip) {
                return new GZIPInputStream(pushback);
            }
            return pushback;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Parsing helpers
    // ─────────────────────────────────────────────────────────────────────────

    /** Parses a channel element: returns (channelId, displayName). */
    public static Pair parseChannel(XmlPullParser xml) {
        try {
            String idAttr = xml.getAttributeValue(null, "id");
            String displayName = "";
            String id = StringsKt.trim(idAttr == null ? "" : idAttr).toString();
            int depth = xml.getDepth();
            for (int eventType = xml.next(); eventType != XmlPullParser.END_TAG || xml.getDepth() != depth
                    || !Objects.equals(xml.getName(), "channel"); eventType = xml.next()) {
                if (eventType == XmlPullParser.START_TAG && Objects.equals(xml.getName(), "display-name")
                        && StringsKt.isBlank(displayName)) {
                    displayName = readText(xml);
                }
            }
            return new Pair<>(id, StringsKt.trim(displayName).toString());
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /** Parses a programme element: returns (title, description). */
    public static Pair parseProgramme(XmlPullParser xml) {
        try {
            int depth = xml.getDepth();
            int eventType = xml.next();
            String title = "";
            String desc = "";
            for (; eventType != XmlPullParser.END_TAG || xml.getDepth() != depth
                    || !Objects.equals(xml.getName(), "programme"); eventType = xml.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    String nameStr = xml.getName();
                    String name = nameStr.toLowerCase(Locale.ROOT);
                    if (name.equals("title")) {
                        if (StringsKt.isBlank(title)) title = readText(xml);
                    } else if (name.equals("desc") && StringsKt.isBlank(desc)) {
                        desc = readText(xml);
                    }
                }
            }
            return new Pair<>(StringsKt.trim(title).toString(), StringsKt.trim(desc).toString());
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /** Collects the text and CDATA content up to the end of the current element. */
    public static String readText(XmlPullParser xml) throws IOException, XmlPullParserException {
        int depth = xml.getDepth();
        StringBuilder text = new StringBuilder();
        for (int eventType = xml.next(); eventType != XmlPullParser.END_TAG || xml.getDepth() != depth; eventType = xml.next()) {
            if (eventType == XmlPullParser.TEXT || eventType == XmlPullParser.CDSECT) {
                String chunk = xml.getText();
                if (chunk == null) {
                    chunk = "";
                }
                text.append(chunk);
            }
        }
        return text.toString();
    }

    /** Reads an epoch-seconds field with several fallbacks. */
    public static Long readEpochField(JSONObject row, boolean start) {
        List tsKeys = start
                ? CollectionsKt.listOf(new String[]{"start_timestamp", "start_ts", "start_time_timestamp"})
                : CollectionsKt.listOf(new String[]{"stop_timestamp", "end_timestamp", "stop_ts", "end_ts"});
        for (Object keyObj : tsKeys) {
            Object raw = row.opt((String) keyObj);
            if (raw == null) continue;
            Long parsed = StringsKt.toLongOrNull(raw.toString());
            if (parsed != null && parsed > 0L) return parsed;
        }
        List dateKeys = start
                ? CollectionsKt.listOf(new String[]{"start", "start_time", "begin"})
                : CollectionsKt.listOf(new String[]{"stop", "end", "end_time"});
        for (Object keyObj : dateKeys) {
            String raw = StringsKt.trim(row.optString((String) keyObj, "")).toString();
            if (StringsKt.isBlank(raw)) continue;
            Long parsed = parseEpochSeconds(raw);
            if (parsed != null) return parsed;
            Long fromDate = null;
            for (Object patternObj : CollectionsKt.listOf(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                    "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm"})) {
                DateFormat fmt = new SimpleDateFormat((String) patternObj, Locale.US);
                fmt.setLenient(false);
                fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                Long t;
                try {
                    Date date = fmt.parse(raw);
                    if (date != null) {
                        t = date.getTime() / 1000L;
                    } else {
                        t = null;
                    }
                } catch (Throwable error) {
                    t = null;
                }
                if (t != null) {
                    fromDate = t;
                    break;
                }
            }
            if (fromDate != null) return fromDate;
        }
        return null;
    }

    /** Parses epoch seconds or XMLTV timestamps (yyyyMMddHHmm[ss] with optional offset, UTC otherwise). */
    public static Long parseEpochSeconds(String raw) {
        String v = StringsKt.trim(raw).toString();
        if (!StringsKt.isBlank(v)) {
            Long n = StringsKt.toLongOrNull(v);
            if (n != null && n > 0L && !Pattern.compile("^\\d{12}(\\d{2})?$").matcher(v).matches()) {
                return n;
            }
            Pattern offsetSuffix = Pattern.compile("[+-]\\d{4}$");
            List patterns = offsetSuffix.matcher(v).find()
                    ? CollectionsKt.listOf(new String[]{"yyyyMMddHHmmss Z", "yyyyMMddHHmm Z"})
                    : CollectionsKt.listOf(new String[]{"yyyyMMddHHmmss", "yyyyMMddHHmm"});
            for (Object patternObj : patterns) {
                String datePattern = (String) patternObj;
                DateFormat fmt = new SimpleDateFormat(datePattern, Locale.US);
                fmt.setLenient(false);
                if (!StringsKt.contains(datePattern, 'Z', false)) {
                    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                Long seconds;
                try {
                    Date date = fmt.parse(v);
                    if (date != null) {
                        seconds = date.getTime() / 1000L;
                    } else {
                        seconds = null;
                    }
                } catch (Throwable error) {
                    seconds = null;
                }
                if (seconds != null) {
                    return seconds;
                }
            }
        }
        return null;
    }

    public static String firstNonBlank(String... values) {
        for (String v : values) {
            if (!StringsKt.isBlank(v)) return v;
        }
        return "";
    }

    /** Decodes base64 (standard or URL-safe) titles; returns the trimmed input when it is not decodable text. */
    public static String decodeBase64Title(String raw) {
        String t = StringsKt.trim(raw).toString();
        if (t.length() >= 8 && Pattern.compile("^[A-Za-z0-9+/_=-]+$").matcher(t).matches()) {
            String result;
            try {
                byte[] bytes = Base64.decode(t.replace('-', '+').replace('_', '/'), 0);
                String decoded = new String(Objects.requireNonNull(bytes), StandardCharsets.UTF_8);
                String cleaned = Pattern.compile("[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F\\u007F]").matcher(decoded).replaceAll("");
                String trimmed = StringsKt.trim(cleaned).toString();
                result = StringsKt.isBlank(trimmed) || decoded.indexOf('\uFFFD') >= 0 ? t : trimmed;
            } catch (Throwable error) {
                result = t;
            }
            return result;
        }
        return t;
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Low-level helpers
    // ─────────────────────────────────────────────────────────────────────────

    public static String normalizeName(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        String decomposed = Normalizer.normalize(lower, Normalizer.Form.NFD);
        String noDiacritics = decomposed.replaceAll("\\p{Mn}+", "");
        String alphanum = noDiacritics.replaceAll("[^a-z0-9]+", " ");
        return StringsKt.trim(alphanum).toString().replaceAll("\\s+", " ");
    }

    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Throwable e) {
            return value;
        }
    }

    /** Returns scheme://host[:port] for http(s) URLs, or null. */
    public static String baseUrlOf(String raw) {
        URL url;
        try {
            url = new URL(raw);
        } catch (Throwable e) {
            url = null;
        }
        if (url != null) {
            String protocol = url.getProtocol();
            if (protocol == null) protocol = "";
            Locale locale = Locale.ROOT;
            String scheme = protocol.toLowerCase(locale);
            String host = url.getHost();
            String hostLower = (host != null ? host : "").toLowerCase(locale);
            if ((scheme.equals("http") || scheme.equals("https")) && !StringsKt.isBlank(hostLower)) {
                int port = url.getPort();
                boolean includePort = port > 0
                        && !(scheme.equals("http") && port == 80)
                        && !(scheme.equals("https") && port == 443);

                StringBuilder sb = new StringBuilder();
                sb.append(scheme).append("://").append(hostLower);
                if (includePort) sb.append(':').append(port);
                return sb.toString();
            }
        }
        return null;
    }

    public static Map parseQuery(String rawQuery) {
        if (StringsKt.isBlank(rawQuery)) return MapsKt.emptyMap();
        LinkedHashMap<String, String> pairs = new LinkedHashMap<>();
        for (String part : ((List<String>) StringsKt.split(rawQuery, new char[]{'&'}, false, 0))) {
            if (StringsKt.isBlank(part)) continue;
            String key = urlDecode(StringsKt.substringBefore(part, '=', part));
            String value = urlDecode(StringsKt.substringAfter(part, '=', ""));
            if (StringsKt.isBlank(key)) continue;
            String k = key.toLowerCase(Locale.ROOT);
            pairs.put(k, value);
        }
        return pairs;
    }

    public static String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            return ArraysKt.joinToString(hash, "", "", "", -1, "...", b -> String.format("%02x", b));
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  SQLite plumbing
    // ─────────────────────────────────────────────────────────────────────────

    public final SQLiteDatabase openDatabase(Context context) {
        SQLiteOpenHelper local = database;
        if (local == null) {
            synchronized (this) {
                local = database;
                if (local == null) {
                    PersonalM3uCacheDbHelper created = new PersonalM3uCacheDbHelper(
                            Objects.requireNonNull(context.getApplicationContext()), DB_NAME, null, DB_VERSION, 1);
                    created.setWriteAheadLoggingEnabled(true);
                    database = created;
                    local = created;
                }
            }
        }
        return local.getWritableDatabase();
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
