/*
 * Most of the class is a per-item playback progress store. progressKey hashes an identity key and
 * a resume key into a base name, and four entries, _position, _duration, _saved_at and _finished,
 * hang off that name. savePlaybackProgress writes only changed values and sends positions at or
 * past 95% of the duration to markFinished. loadPlaybackProgress returns only consistent entries,
 * and getResumePosition builds on it. The other helpers stand on their own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import java.nio.BufferUnderflowException;
import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Static helpers for text spans, duration formatting, varint parsing, the display mode and
 * per-item playback progress kept in SharedPreferences.
 */
public abstract class PlaybackUtils {

    public static Boolean cachedFlag;

    /**
     * Removes spans of the same class that cover exactly start to end with flags 33, then sets the
     * new span with flags 33. Repeated calls on one range therefore leave a single such span,
     * while spans with other bounds or flags stay.
     */
    public static void setSpanUnique(SpannableStringBuilder sb, Object span, int start, int end) {
        Object[] spans = sb.getSpans(start, end, span.getClass());
        int i = 0;
        int length = spans.length;
        while (i < length) {
            Object x = spans[i];
            i++;
            if (sb.getSpanStart(x) == start && sb.getSpanEnd(x) == end && sb.getSpanFlags(x) == 33) {
                sb.removeSpan(x);
            }
        }
        sb.setSpan(span, start, end, 33);
    }

    public static final boolean isSameIndex(int a, int b) {
        return a == b;
    }

    public static final boolean isSameOffset(int a, int b) {
        return a == b;
    }

    /**
     * Rounds to the nearest µs, ms or s by adding half a unit before dividing; negatives subtract
     * it instead, because division truncates toward zero. Each band ends at 999.5 units, so 999499
     * ns gives 999 µs but 999500 ns gives 1 ms. Zero falls in the negative branch and gives 0 µs.
     */
    public static final String formatDuration(long ns) {
        String time;
        long value;
        if (ns <= -999500000) {
            value = ((ns - 500000000) / 1000000000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" s ").toString();
        } else if (ns <= -999500) {
            value = ((ns - 500000) / 1000000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" ms").toString();
        } else if (ns <= 0) {
            value = ((ns - 500) / 1000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" µs").toString();
        } else if (ns < 999500) {
            value = ((ns + 500) / 1000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" µs").toString();
        } else if (ns < 999500000) {
            value = ((ns + 500000) / 1000000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" ms").toString();
        } else {
            value = ((ns + 500000000) / 1000000000);
            StringBuilder sb = new StringBuilder();
            time = sb.append(value).append(" s ").toString();
        }

        // Pads on the left to at least six characters, so "1 ms" becomes "  1 ms".
        return String.format("%6s", Arrays.copyOf(new Object[]{time}, 1));
    }

    /**
     * True for seven Character.getType category codes. Taking an int code point lets supplementary
     * characters be classified too.
     */
    public static boolean isPunctuation(int ch) {
        int t = Character.getType(ch);
        return t == 23 || t == 20 || t == 22 || t == 30 || t == 29 || t == 24 || t == 21;
    }

    /**
     * Little-endian base-128: each byte adds its low 7 bits, and a clear high bit ends the number.
     * For example, 0x96 0x01 gives 0x16 | (1 << 7) = 150. At most 8 bytes are read. A buffer that
     * ends early throws BufferUnderflowException.
     */
    public static int readVarint(ByteBuffer buf) {
        int result = 0;
        for (int i = 0; i < 8; i++) {
            byte b = buf.get();
            // b is a signed byte, so masking with 0x7F keeps the sign bits of a byte such as 0x96
            // out of the result. Each get also advances the buffer's position by one.
            result |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) break;
        }
        return result;
    }

    
    /**
     * Compares the stored display_mode string exactly with each Setting's value. A missing entry
     * reads as auto, and a string that matches no Setting also yields Setting.AUTO.
     */
    public static Setting loadDisplayMode(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("vegeta_display_preferences", 0);
        String name = prefs.getString("display_mode", "auto");
        Setting setting = null;
        for (Setting next : Setting.values()) {

            if (next.value.equals(name)) {
                setting = next;
                break;
            }
        }

        if (setting == null) {
            setting = Setting.AUTO;
        }

        return setting;
    }


    // Stable preference key: hex SHA-256 of both keys.
    public static String progressKey(String identityKey, String resumeKey) {
        String raw = identityKey + "|" + resumeKey;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] encoded = md.digest(raw.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();

            for (byte b : encoded) {
                // Formatter prints a negative Byte with %x as its unsigned value, so each byte
                // becomes two lowercase hex digits and the 32-byte digest becomes 64 characters.
                hex.append(String.format("%02x", Byte.valueOf(b)));
            }

            return hex.toString();
        } catch (Throwable e) {
            // MessageDigest.getInstance throws a checked exception, and sneakyThrow passes it on
            // unwrapped; the throw keyword here only satisfies the compiler's return check.
            throw sneakyThrow(e);
        }
    }


    
    /**
     * Returns null for a blank identityKey without opening the preferences. Absent entries read as
     * 0 or false, so an entry counts only if its duration and savedAt are positive and it is
     * either finished or has a positive position. The position is clamped to 0..duration, so
     * 130000 with a duration of 120000 loads as 120000.
     */
    public static SavedProgress loadPlaybackProgress(Context context, String identityKey, String resumeKey) {

        if (StringsKt.isBlank(identityKey)) {
            return null;
        }

        else {

            SharedPreferences progressPrefs = context.getSharedPreferences("vegeta_playback_progress", 0);
            String key = progressKey(identityKey, resumeKey);
            long savedPosition = progressPrefs.getLong(key + "_position", 0L);
            long savedDuration = progressPrefs.getLong(key + "_duration", 0L);
            long savedAt = progressPrefs.getLong(key + "_saved_at", 0L);
            boolean savedFinished = progressPrefs.getBoolean(key + "_finished", false);

            if (savedDuration > 0L && savedAt > 0L && (savedFinished || savedPosition > 0L)) {
                long safePosition = RangesKt.coerceIn(savedPosition, 0L, savedDuration);
                return new SavedProgress(safePosition, savedDuration, savedAt, savedFinished);
            }

            return null;

        }

    }

    
    public static void savePlaybackProgress(Context context,
                                            String identityKey,
                                            String resumeKey,
                                            long position,
                                            long duration) {

        context.getClass();
        identityKey.getClass();
        resumeKey.getClass();

        if (!StringsKt.isBlank(identityKey)) {
            if (duration > 0L) {
                long safePosition = RangesKt.coerceIn(position, 0L, duration);

                // Example: a position of 570000 in a duration of 600000 is exactly 0.95, so it is
                // stored as finished rather than as progress.
                if ((double) safePosition / (double) duration >= 0.95D) {
                    markFinished(context, identityKey, resumeKey, safePosition, duration);
                } else if (safePosition >= 20_000L) {
                    // Reached only for positions of at least 20000. Lower positions record nothing
                    // and leave any earlier entry as it was. The -1 defaults can never match, so
                    // the first save always writes.
                    SharedPreferences progressPrefs = context.getSharedPreferences("vegeta_playback_progress", 0);
                    String key = progressKey(identityKey, resumeKey);
                    long previousPosition = progressPrefs.getLong(key + "_position", -1L);
                    long previousDuration = progressPrefs.getLong(key + "_duration", -1L);
                    boolean previousFinished = progressPrefs.getBoolean(key + "_finished", false);

                    // Also writes when the stored entry is finished, which resets it to unfinished
                    // at the new position. Unchanged progress skips the write and keeps the old
                    // saved_at.
                    if (previousPosition != safePosition || previousDuration != duration || previousFinished) {
                        progressPrefs.edit()
                                .putLong(key + "_position", safePosition)
                                .putLong(key + "_duration", duration)
                                .putLong(key + "_saved_at", System.currentTimeMillis())
                                .putBoolean(key + "_finished", false)
                                .apply();
                    }
                }
            }
        }
    }

    
    /**
     * Writes the position, the duration, a fresh saved_at and finished=true unless the entry is
     * already finished with the same position and duration, so repeated calls keep the first
     * timestamp.
     */
    public static void markFinished(Context context,
                                    String identityKey,
                                    String resumeKey,
                                    long position,
                                    long duration) {

        SharedPreferences progressPrefs = context.getSharedPreferences("vegeta_playback_progress", 0);
        String key = progressKey(identityKey, resumeKey);
        long safePosition = RangesKt.coerceIn(position, 0L, duration);

        boolean alreadyFinished = progressPrefs.getBoolean(key + "_finished", false);
        long previousPosition = progressPrefs.getLong(key + "_position", -1L);
        long previousDuration = progressPrefs.getLong(key + "_duration", -1L);

        if (!alreadyFinished || previousPosition != safePosition || previousDuration != duration) {
            progressPrefs.edit()
                    .putLong(key + "_position", RangesKt.coerceIn(safePosition, 0L, duration))
                    .putLong(key + "_duration", duration)
                    .putLong(key + "_saved_at", System.currentTimeMillis())
                    .putBoolean(key + "_finished", true)
                    .apply();
        }
    }

    
    /**
     * Only unfinished entries at or past 20000 with a positive duration can resume; every other
     * entry returns null. An entry at 95% or more is marked finished as a side effect and also
     * returns null. Otherwise the position is capped at duration - 250: 300000 of 600000 resumes
     * at 300000, below the cap of 599750.
     */
    public static ResumePoint getResumePosition(Context context, String identityKey, String resumeKey) {

        context.getClass();
        identityKey.getClass();
        resumeKey.getClass();

        SavedProgress saved = loadPlaybackProgress(context, identityKey, resumeKey);

        if (saved != null && !saved.finished && saved.position >= 20_000L && saved.duration > 0L) {
            if ((double) saved.position / (double) saved.duration >= 0.95D) {
                markFinished(context, identityKey, resumeKey, saved.position, saved.duration);
                return null;
            }

            else {
                long safeTail = 250L;
                long maxResume = saved.duration > safeTail ? saved.duration - safeTail : 0L;

                if (saved.position <= maxResume) {
                    return new ResumePoint(saved.position, saved.duration, saved.savedAt);
                }

                else {
                    return new ResumePoint(maxResume, saved.duration, saved.savedAt);
                }
            }

        }

        return null;
    }

    
    /**
     * Keys are the source's enum name plus an underscore, so a source named X reads X_query,
     * X_live, X_movies and X_series. The query is normalized first and a blank result returns
     * null. The three flags default to true.
     */
    public static SearchState loadSearchState(Context context, SourceMode source) {

        context.getClass();
        source.getClass();

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("vegeta_search_last_state_v1", 0);
        String prefix = source.name() + "_";

        String query = prefs.getString(prefix + "query", "");
        if (query == null) {
            query = "";
        }

        String normalized = QueryNormalizer.normalize(query);

        if (StringsKt.isBlank(normalized)) {
            return null;
        }

        else {
            return new SearchState(
                    normalized,
                    prefs.getBoolean(prefix + "live", true),
                    prefs.getBoolean(prefix + "movies", true),
                    prefs.getBoolean(prefix + "series", true)
            );
        }

    }

    /**
     * Produces prefix, right, separator, left in that order, with right first, so joinParts(3, 12,
     * 4, "[", ":") gives "[12:3". width plus the digit counts, here 4 + 2 + 1 = 7, only sets the
     * builder's initial capacity.
     */
    public static String joinParts(int left, int right, byte width, String prefix, String separator) {
        int size = width + String.valueOf(right).length() + String.valueOf(left).length();
        return new StringBuilder(size)
                .append(prefix)
                .append(right)
                .append(separator)
                .append(left)
                .toString();
    }

    /**
     * Returns s itself if it has no a-z character. Otherwise it flips bit 0x20 on each a-z
     * character from the first one on, so 'a' (0x61) becomes 'A' (0x41). Non-ASCII letters stay as
     * they are.
     */
    public static String toUpperAscii(String s) {
        int n = s.length();
        int i = 0;
        while (i < n && (s.charAt(i) < 'a' || s.charAt(i) > 'z')) i++;
        if (i == n) return s;
        char[] chars = s.toCharArray();
        for (int j = i; j < n; j++) {
            char c = chars[j];
            if (c >= 'a' && c <= 'z') chars[j] = (char)(c ^ 0x20);
        }
        return String.valueOf(chars);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
