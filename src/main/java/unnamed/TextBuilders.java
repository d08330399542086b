/*
 * Static helpers that build strings with StringBuilder, read and null-check JSON and locale
 * values, and run a few two-step calls on composer, pool and output objects in a fixed order.
 */
package unnamed;

import java.util.Locale;

import org.json.JSONObject;

public abstract class TextBuilders {
    /**
     * copySequencePrefix copies from the start of this array, so the largest length it accepts is
     * 14.
     */
    public static final int[] DEFAULT_SEQUENCE = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * Appends in argument order, so (1, ":", 2, ";") adds "1:2;" to the builder.
     */
    public static void appendFields(StringBuilder $this$appendFields, int a, String b, int c, String d) {
        $this$appendFields.append(a);
        $this$appendFields.append(b);
        $this$appendFields.append(c);
        $this$appendFields.append(d);
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Zero throws NullPointerException through throw null. Any other value, negatives included, is
     * decremented, and Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
     */
    public static int decrementChecked(int x) {
        if (x == 0) {
            throw null;
        }
        return x - 1;
    }

    /**
     * A length of 3 gives {1, 2, 3}. A negative length throws NegativeArraySizeException, and a
     * length above 14 makes arraycopy throw IndexOutOfBoundsException.
     */
    public static int[] copySequencePrefix(int length) {
        int[] copied = new int[length];
        System.arraycopy(DEFAULT_SEQUENCE, 0, copied, 0, length);
        return copied;
    }

    /**
     * Integer.hashCode returns the value itself, so (2, 3, 31) gives (2 + 3) * 31 = 155, and
     * overflow wraps.
     */
    public static int hashMix(int intValue, int base, int multiplier) {
        return (Integer.hashCode(intValue) + base) * multiplier;
    }

    /**
     * The same Header instance that is handed to composer.k0 is returned to the caller.
     */
    public static Header newBufferedValue(ib0 composer) {
        Header value = new Header();
        composer.k0(value);
        return value;
    }

    /**
     * The message is only checked: the returned exception is built from 0 and does not carry the
     * message.
     */
    public static UnknownSourceException newNamedValue(String message) {
        TextChecks.check(message);
        return new UnknownSourceException(0);
    }

    /**
     * The output order differs from the parameter order, so (1, 2, "x=", ",y=") gives "x=1,y=2".
     */
    public static String concatIntsAndStrings(int first, int second, String a, String b) {
        return new StringBuilder(a).append(first).append(b).append(second).toString();
    }

    public static String concatLong(long x, String b) {
        return new StringBuilder(b).append(x).toString();
    }

    public static String concatInt(String a, int x, String b) {
        return new StringBuilder(a).append(x).append(b).toString();
    }

    public static String concatIntPair(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String concat2(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * The StringBuilder(a) helpers throw on a null first string, but plain concatenation writes
     * "null" for any null part.
     */
    public static String concatPlain3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * The unused first argument must not be null. The result must also not be null, so a missing
     * key with a null fallback throws NullPointerException.
     */
    public static String optJsonString(String ignored, JSONObject object, String key, String fallback) {
        ignored.getClass();
        String value = object.optString(key, fallback);
        value.getClass();
        return value;
    }

    /**
     * Appends to the caller's builder, so the returned string also contains whatever the builder
     * held before.
     */
    public static String appendTwoAndGet(StringBuilder $this$appendAndGet, String first, String second) {
        $this$appendAndGet.append(first);
        $this$appendAndGet.append(second);
        return $this$appendAndGet.toString();
    }

    public static String appendThreeAndGet(StringBuilder $this$appendAndGet, String first, String second, String third) {
        $this$appendAndGet.append(first);
        $this$appendAndGet.append(second);
        $this$appendAndGet.append(third);
        return $this$appendAndGet.toString();
    }

    /**
     * The first Locale is only null-checked; lowercasing follows the second locale's case rules.
     */
    public static String toLowerCaseLocale(Locale ignored, String uuid, Locale locale) {
        ignored.getClass();
        String normalized = uuid.toLowerCase(locale);
        normalized.getClass();
        return normalized;
    }

    public static String optTrimmedString(JSONObject object, String key, String fallback) {
        String value = object.optString(key, fallback);
        value.getClass();
        return StringExtensions.trim(value).toString();
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending.
     */
    public static StringBuilder newIntBuilder(String owner, int index, String suffix) {
        return new StringBuilder(owner).append(index).append(suffix);
    }

    public static StringBuilder newIntPairBuilder(String owner, int firstIndex, String separator, int secondIndex, String suffix) {
        return new StringBuilder(owner).append(firstIndex).append(separator).append(secondIndex).append(suffix);
    }

    public static StringBuilder newLongBuilder(String prefix, long value, String separator, String suffix) {
        return new StringBuilder(prefix).append(value).append(separator).append(suffix);
    }

    public static StringBuilder newLongTailBuilder(String owner, String namespace, String name, long version) {
        return new StringBuilder(owner).append(namespace).append(name).append(version);
    }

    /**
     * Calls composer.k0 with first before calling composer.b with function and second.
     */
    public static void writeIntAndField(int first, ib0 composer, int second, KeyedAction function) {
        composer.k0(first);
        composer.b(function, second);
    }

    public static void writeTwoStreams(int count, ib0 output, KeyedAction reader, ib0 input, ScopeAction consumer) {
        ComposerCalls.applyKeyed(output, count, reader);
        ComposerCalls.applyScoped(input, consumer);
    }

    /**
     * Appends separator, then value, then suffix, so (7, "#", ";") adds "#7;".
     */
    public static void appendLong(long value, String separator, String suffix, StringBuilder builder) {
        builder.append(separator);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * The pool's state is reset before the seek to value.
     */
    public static void resetAndSeek(SnapshotPool pool, long value) {
        pool.state().reset();
        pool.seek(value);
    }

    public static void writeFloatAndFlag(ib0 output, boolean flag, Dimens stateHolder, float value, ib0 delegate) {
        output.p(flag);
        NodeEmitter.emit(delegate, ModifierFactory.create(stateHolder, value));
    }

    /**
     * Only whether object is null matters; the object itself is not passed to Diagnostics.record.
     */
    public static void releaseIfNonNull(Object object) {
        if (object != null) {
            Diagnostics.record();
        }
    }
}
