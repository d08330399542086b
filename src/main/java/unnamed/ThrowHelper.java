/*
 * Provides static helpers that each throw one exception type with a message built from a prefix
 * and appended values, so none of them returns normally. Instances work separately: their mode
 * selects a curve applied by transformDouble, while transformFloat returns its input for every
 * mode.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class ThrowHelper implements FloatTransfer, DoubleTransfer {
    public static void throwIllegalState(
            String message
    ) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithCause(
            String message,
            Throwable cause
    ) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateWithObject(
            Object value
    ) {
        // The message is value.toString(), so a null value raises NullPointerException instead.
        String string = value.toString();
        throw new IllegalStateException(string);
    }

    public static void throwIllegalStateDetailed(
            Object value, String message
    ) {
        // The message comes first and the value after, with no separator: "bad: " and 3 give "bad:
        // 3".
        StringBuilder builder = new StringBuilder(message);
        String string = builder.append(value).toString();
        throw new IllegalStateException(string);
    }

    public static void throwIllegalStateAppended(
            Object value, String message
    ) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalStateWithTwoValues(Object value1, Object value2, String message) {
        StringBuilder builder = new StringBuilder(message);
        // Both values follow the message directly: "x", 1 and 2 give "x12".
        String string = builder.append(value1).append(value2).toString();
        throw new IllegalStateException(string.toString());
    }

    public static void throwIllegalStateWithValue(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString().toString());
    }

    public static void throwIllegalStateWithMessage(Object value, String message) {
        String string = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(string);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithObject(
            Object value
    ) {
        String string = value.toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwIllegalArgumentQuoted(Object obj, String str) {
        // Only a closing quote is appended, so any opening quote must end str; e.g. str unknown
        // key " and obj abc give unknown key "abc".
        StringBuilder spanWrapper = new StringBuilder(str).append(obj).append('"');
        throw new IllegalArgumentException(spanWrapper.toString());
    }

    public static void throwIllegalArgumentWithIndex(
            int index, String message
    ) {
        StringBuilder x = new StringBuilder(message).append(index);
        String str = x.toString();
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentWithTwoValues(
            Object value1,
            Object value2,
            String msg
    ) {
        StringBuilder builder = new StringBuilder(msg);
        Object obj;
        obj = builder.append(value1).append(value2).toString();
        throw new IllegalArgumentException(obj.toString());
    }

    public static void throwIOException(String msg) {
        // The IOException escapes without a throws clause. sneakyThrow never returns, and the
        // throw before it only marks the line as the method's end.
        throw ThrowHelper.<RuntimeException>sneakyThrow(new IOException(msg));
    }

    public static void throwIOExceptionWithValue(Object obj, String str) throws IOException {
        String str2 = new StringBuilder(str).append(obj).toString();
        throw new IOException(str2);
    }

    public static void throwFileNotFoundWithValue(Object obj, String str) {
        // The same undeclared throw, with a FileNotFoundException carrying str followed by obj.
        throw ThrowHelper.<RuntimeException>sneakyThrow(
                new FileNotFoundException(new StringBuilder(str).append(obj).toString()));
    }

    public static void throwNullPointer(
            String msg
    ) {
        throw new NullPointerException(msg);
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwIndexOutOfBounds(
            String msg
    ) {
        throw new IndexOutOfBoundsException(msg);
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwDefault() {
        throw new ConfigException(false);
    }

    /**
     * Selects the curve in transformDouble: 7 and 8 pick closed-form curves, 9 to 12 pick
     * table-based ones from TransferTables, and anything else gives the identity.
     */
    public final int mode;

    public ThrowHelper(int value) {
        this.mode = value;
    }

    @Override
    public float transformFloat(float f) {
        // Returns f unchanged whatever the mode.
        return f;
    }

    @Override
    public double transformDouble(double d) {
        double d2;
        double val = d;
        // The closed-form curves work on the magnitude, and copySign puts the sign back, so f(-x)
        // = -f(x).
        if (val < 0.0d) {
            d2 = -val;
        } else {
            d2 = val;
        }
        return switch (this.mode) {
            case 7 -> {
                double magnitude = d2;
                double magnitude2;
                // Mode 7 inverts mode 8: below the threshold it divides by the linear slope, and
                // above it applies the power 1/2.4 then undoes the scale and offset. Example:
                // 0.0030960 is below 0.0031308 and becomes 0.04.
                if (magnitude >= 0.0031308049535603718d) {
                    magnitude2 = (Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d;
                } else {
                    magnitude2 = magnitude / 0.07739938080495357d;
                }
                yield Math.copySign(magnitude2, d);
            }
            case 8 -> {
                double magnitude3 = d2;
                double magnitude4;
                // Mode 8 is linear below 0.04045; above it, it scales, adds the offset and raises
                // to 2.4. Examples: 0.04 gives 0.0030960; 0.5 gives 0.526066 to the power 2.4,
                // about 0.214, which mode 7 maps back to about 0.5.
                if (magnitude3 >= 0.04045d) {
                    magnitude4 = Math.pow(0.9478672985781991d * magnitude3 + 0.05213270142180095d, 2.4d);
                } else {
                    magnitude4 = magnitude3 * 0.07739938080495357d;
                }
                yield Math.copySign(magnitude4, d);
            }
            case 9 -> {
                // Modes 9 to 12 pass the signed input straight to the evaluator, not the
                // magnitude. Modes 9 and 10 use curveA, and 11 and 12 use curveB, each with its
                // own evaluation method.
                float[] table = TransferTables.table;
                yield TransferTables.evaluateLinear(TransferTables.curveA, d);
            }
            case 10 -> {
                float[] table = TransferTables.table;
                yield TransferTables.evaluateTable(TransferTables.curveA, d);
            }
            case 11 -> {
                float[] table = TransferTables.table;
                yield TransferTables.evaluateHermite(TransferTables.curveB, d);
            }
            case 12 -> {
                float[] table = TransferTables.table;
                yield TransferTables.evaluateSpline(TransferTables.curveB, d);
            }
            // Any other mode, including 0, returns d unchanged.
            default -> d;
        };
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the Throwable is rethrown as it is, checked types included.
        throw (T) thrown;
    }
}
