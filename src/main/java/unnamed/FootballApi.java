package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;

/**
 * Helpers of the football match feed (football_api_proxy.php?mode=matches): the conditional
 * request (validators kept in football_http_conditional_cache_v1) and the lenient field readers
 * that FootballMatchesLoader uses.
 */
public final class FootballApi {
    private FootballApi() {
    }

    /**
     * Opens a GET on url. When conditional, the stored matches_etag / matches_last_modified are
     * sent as If-None-Match / If-Modified-Since, so an unchanged list answers 304 and the cached
     * matches_body is reused.
     */
    public static HttpURLConnection openConnection(String url, SharedPreferences prefs, boolean conditional)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(12000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        if (conditional) {
            String etag = prefs.getString("matches_etag", "");
            String lastModified = prefs.getString("matches_last_modified", "");
            if (etag != null && !etag.trim().isEmpty()) {
                connection.setRequestProperty("If-None-Match", etag);
            }
            if (lastModified != null && !lastModified.trim().isEmpty()) {
                connection.setRequestProperty("If-Modified-Since", lastModified);
            }
        }
        return connection;
    }

    /** An int from a number or a numeric string; null when absent, JSON null or not a number. */
    public static Integer optInteger(String key, JSONObject obj) {
        if (obj == null || !obj.has(key) || obj.isNull(key)) {
            return null;
        }
        Object value = obj.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The first non-blank of the fixture's date/datetime, then the item's date, utcDate, datetime. */
    public static String resolveDateFromFixture(String fixtureDate, String fixtureDatetime, String date, String utcDate,
            String datetime) {
        return firstNonBlank(fixtureDate, fixtureDatetime, date, utcDate, datetime);
    }

    /** The first non-blank of utcDate, date, datetime (football-data rows). */
    public static String resolveDateFromMatch(String utcDate, String date, String datetime) {
        return firstNonBlank(utcDate, date, datetime);
    }

    private static String firstNonBlank(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return "";
    }

    /**
     * Epoch milliseconds of an ISO-8601 date: with an offset or Z, without one (read as UTC), or a
     * plain yyyy-MM-dd (midnight UTC). 0 when blank or unreadable.
     */
    public static long parseTimestamp(String date) {
        if (date == null) {
            return 0L;
        }
        String text = date.trim();
        if (text.isEmpty()) {
            return 0L;
        }
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(text.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDate.parse(text.length() >= 10 ? text.substring(0, 10) : text, DateTimeFormatter.ISO_LOCAL_DATE)
                    .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        return 0L;
    }
}
