/*
 * Decides whether titles may be shown under a parental lock. The lock is on only when a non-blank
 * PIN hash is stored and the locked flag, which reads true when absent, is set. While the lock is
 * on, a title is hidden if its normalized form contains any normalized keyword as a substring.
 * Normalization decomposes with NFD, drops combining marks, lowercases with the root locale and
 * collapses whitespace, so 'Adulto  Clásico' becomes 'adulto clasico' and matches 'adult'.
 * sha256Hex turns a string into lowercase hex digest text.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ParentalControl {

    private static final String PREFS_NAME = "vegeta_parental_control_v1";
    private static final String PREF_PIN_HASH = "pin_hash";
    private static final String PREF_LOCKED = "locked";

    public static final List ADULT_KEYWORDS = Arrays.asList(new String[]{
            "adult", "adults", "adulte", "adultes", "adulto", "adultos", "adulta", "adultas",
            "xxx", "porn", "porno", "sex", "sexo", "erotic", "erotique", "erotik", "erotico",
            "erotica", "18+", "+18", "x-rated", "mature"
    });

    public static final Regex DIACRITICS_PATTERN = new Regex("\\p{M}+");
    public static final Regex WHITESPACE_PATTERN = new Regex("\\s+");

    // The keywords in normalized form, built on first use.
    public static final Lazy adultTerms = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> {
        // Under PUBLICATION, several threads may run this at once, but only the first finished
        // list is kept.
        ArrayList terms = new ArrayList();
        for (Object keyword : ADULT_KEYWORDS) {
            terms.add(normalizeText((String) keyword));
        }
        return terms;
    });

    public static final boolean isAllowed(Context context, String name) {
        name.getClass();
        // When unlocked, the name is never normalized; when locked with a PIN set, 'XXX Movies'
        // becomes 'xxx movies' and is rejected.
        return !isLocked(context) || !containsAdultTerm(name);
    }

    public static final List filterAdultItems(Context context, List items) {
        context.getClass();
        // Unlocked returns the same list; locked builds a new one, and each item must be a
        // Category2.
        if (!isLocked(context)) return items;
        ArrayList result = new ArrayList();
        for (Object item : items) {
            // Matching uses each Category2's title, and the kept items stay in their input order.
            if (!containsAdultTerm(((Category2) item).title)) {
                result.add(item);
            }
        }
        return result;
    }

    public static final boolean isLocked(Context context) {
        context.getClass();
        // A missing locked flag reads as true, so once a PIN is stored the lock is on until the
        // flag is written false.
        return isPinSet(context) && context.getSharedPreferences(PREFS_NAME, 0).getBoolean(PREF_LOCKED, true);
    }

    public static final boolean isPinSet(Context context) {
        context.getClass();
        String hash = context.getSharedPreferences(PREFS_NAME, 0).getString(PREF_PIN_HASH, null);
        // A null or blank hash, for example only spaces, means no PIN.
        return hash != null && !StringsKt.isBlank(hash);
    }

    /**
     * After the PIN dialog changed the stored PIN or lock: the dialog's PIN-set and locked states
     * are read again from the preferences, then the caller is told (the screens reload).
     */
    public static final void refreshState(Context context, kotlin.jvm.functions.Function0 onChanged, androidx.compose.runtime.MutableState pinSet, androidx.compose.runtime.MutableState locked) {
        pinSet.setValue(isPinSet(context));
        locked.setValue(isLocked(context));
        onChanged.invoke();
    }

    public static final String sha256Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            // UTF-8 bytes make the digest of a given string the same whatever the device's default
            // charset.
            byte[] bytes = text.getBytes(charset);
            bytes.getClass();
            byte[] hashBytes = digest.digest(bytes);
            hashBytes.getClass();
            StringBuilder result = new StringBuilder();
            result.append("");
            int count = 0;
            for (byte b : hashBytes) {
                count++;
                if (count > 1) result.append("");
                // %02x on a Byte adds 256 to negative values, so each byte gives two lowercase hex
                // digits: -1 gives 'ff' and 10 gives '0a'.
                result.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            result.append("");
            return result.toString();
        } catch (Throwable unwindException) {
            // Checked exceptions from getInstance or format leave unchanged through rethrow.
            throw rethrow(unwindException);
        }
    }

    public static final boolean containsAdultTerm(String text) {
        text.getClass();
        String normalized = normalizeText(text);
        // A text that normalizes to blank, for example only whitespace, never matches.
        if (!StringsKt.isBlank(normalized)) {
            List terms = (List) adultTerms.getValue();
            if (terms == null || !terms.isEmpty()) {
                for (Object term : terms) {
                    // A case-sensitive search is enough because both sides are already lowercased.
                    if (StringsKt.contains(normalized, (CharSequence) term, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Strips diacritics, lowercases and collapses whitespace
    public static final String normalizeText(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        normalized.getClass();
        // NFD splits a letter like 'é' into 'e' plus a combining accent, and this step removes the
        // accent.
        String stripped = DIACRITICS_PATTERN.replace(normalized, "");
        Locale rootLocale = Locale.ROOT;
        String lower = stripped.toLowerCase(rootLocale);
        // Runs of whitespace, tabs and newlines included, become one space, and then both ends are
        // trimmed.
        return StringsKt.trim((CharSequence) WHITESPACE_PATTERN.replace(lower, " ")).toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
