/*
 * Static helpers used by other classes: compare-and-set loops over field updaters and an
 * AtomicReference, StringBuilder append shortcuts, a hash step, layout modifier helpers and
 * logging wrappers. Every CAS loop follows one pattern. It tries compareAndSet; if that fails, it
 * rereads the field and retries only while the field still holds the expected value. A true result
 * means this call installed the new value, and false means another thread stored a different value
 * first. The helpers keep no state of their own.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConcurrencyUtils {
    /**
     * Claims an empty slot by swapping null for CloseUtils.claimedMarker; false means the slot
     * already held something else.
     */
    public static boolean casNullToSentinel(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, SlotOwner listener) {
        AutofillTarget sentinel = CloseUtils.claimedMarker;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(listener, null, sentinel)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(listener) == null);
        return false;
    }

    public static boolean casReplace(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, SlotOwner source,
                                     Object expectedCurrent, SlotValue newValue) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(source, expectedCurrent, newValue)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(source) == expectedCurrent);
        return false;
    }

    /**
     * One step of a running hash. With accumulator 1, factor 31 and value 5, Long.hashCode gives 5
     * and the result is (1 + 5) * 31 = 186. Overflow wraps, as int arithmetic does.
     */
    public static int combineHash(int accumulator, int factor, long primitiveValue) {
        return (accumulator + Long.hashCode(primitiveValue)) * factor;
    }

    /**
     * Applies the scaled first modifier to outer as a side effect, then returns the shifted second
     * modifier for the caller to apply.
     */
    public static ComposeModifier applyPairedShift(Dimens first, float firstAmount, LayoutBuilder outer,
                                                   Dimens second, float secondAmount) {
        UiMath.applyModifier(outer, ModifierFactory.scaled(first, firstAmount));
        return ModifierFactory.shifted(second, secondAmount);
    }

    /**
     * getClass on source throws NullPointerException for null. Otherwise a new ClassCastException
     * is returned, not thrown.
     */
    public static ClassCastException classCastOf(Object source) {
        source.getClass();
        return new ClassCastException();
    }

    /**
     * These append helpers return the builder's full contents, including anything appended before
     * the call.
     */
    public static String appendFloatChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    /**
     * Passes each of the five values to Validation.check, in argument order.
     */
    public static void checkValues(int amount, int resForecast30d1,
                                   int resForecast30timeZero, int resForecast30countZero,
                                   int resForecast30zeroFour) {
        Validation.check(amount);
        Validation.check(resForecast30d1);
        Validation.check(resForecast30timeZero);
        Validation.check(resForecast30countZero);
        Validation.check(resForecast30zeroFour);
    }

    /**
     * Puts two entries: rain1h under dailyDate and dailyPrecipSum under dailyPrecipHours. The ints
     * are boxed, and a key equal to an existing one replaces that entry's value.
     */
    public static void putTwoInts(int rain1h, HashMap destination,
                                  String dailyDate, int dailyPrecipSum,
                                  String dailyPrecipHours) {
        destination.put(dailyDate, rain1h);
        destination.put(dailyPrecipHours, dailyPrecipSum);
    }

    public static void appendLongAndStrings(long appendedValue, String firstText, String secondText, StringBuilder target) {
        target.append(appendedValue);
        target.append(firstText);
        target.append(secondText);
    }

    /**
     * Indents builder, then applies the scaled modifier to nextBuilder, which is a separate
     * builder.
     */
    public static void applyIndentAndDimension(LayoutBuilder builder, int indent,
                                               Dimens firstDimension, float firstIndent,
                                               LayoutBuilder nextBuilder) {
        builder.applyIndent(indent);
        UiMath.applyModifier(nextBuilder, ModifierFactory.scaled(firstDimension, firstIndent));
    }

    /**
     * A null scope does nothing; any other scope is passed on to Logger2.unsupported.
     */
    public static void releaseIfPresent(ScopeHandle coroutineScope) {
        if (coroutineScope == null) {
            return;
        }
        Logger2.unsupported();
    }

    /**
     * The argument is ignored, and the exception is thrown on every call.
     */
    public static void throwClassCast(CastTarget use) {
        throw new ClassCastException();
    }

    /**
     * The message is tag followed by total, and data is passed as the first argument of
     * EventLog.record.
     */
    public static void logStringInt(String tag, int total, String data) {
        EventLog.record(data, new StringBuilder(tag).append(total).toString());
    }

    public static void logTwoStrings(String tag, String message, String data) {
        EventLog.record(data, new StringBuilder(tag).append(message).toString());
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void appendFourParts(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Sets the reference only if it is still null. When another value is already there it returns
     * silently, giving no sign of whether this listener was stored.
     */
    public static void setOnce(AtomicReference box, Registration listener) {
        do {
            if (box.compareAndSet(null, listener)) {
                return;
            }
        } while (box.get() == null);
    }

    /**
     * Same retry rule, used to move a FutureState field from one node to the next; casFieldSwap
     * differs only in the node type it accepts.
     */
    public static boolean casFieldToValue(AtomicReferenceFieldUpdater updater, FutureState notification,
                                          WaiterNode current, ListenerNode next) {
        do {
            if (updater.compareAndSet(notification, current, next)) {
                return true;
            }
        } while (updater.get(notification) == current);
        return false;
    }

    public static boolean casFieldSwap(AtomicReferenceFieldUpdater updater, FutureState notification,
                                       WaiterNode current, WaiterNode next) {
        do {
            if (updater.compareAndSet(notification, current, next)) {
                return true;
            }
        } while (updater.get(notification) == current);
        return false;
    }

    /**
     * Here the caller supplies the sentinel, whereas casNullToSentinel and casNullToDefault use a
     * fixed marker and expect null.
     */
    public static boolean casFieldToSentinel(AtomicReferenceFieldUpdater updater, FutureState notification,
                                             Object expectedCurrent, AutofillTarget sentinel) {
        do {
            if (updater.compareAndSet(notification, expectedCurrent, sentinel)) {
                return true;
            }
        } while (updater.get(notification) == expectedCurrent);
        return false;
    }

    public static boolean casFieldToThrowable(AtomicReferenceFieldUpdater updater, FutureState notification,
                                              Object expectedCurrent, Throwable error) {
        do {
            if (updater.compareAndSet(notification, expectedCurrent, error)) {
                return true;
            }
        } while (updater.get(notification) == expectedCurrent);
        return false;
    }

    public static boolean casNullToDefault(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, ChainNode listener) {
        AutofillTarget defaultValue = ChainMarkers.closedMarker;
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(listener, null, defaultValue)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(listener) == null);
        return false;
    }

    public static boolean casReplaceNode(AtomicReferenceFieldUpdater updater, ChainNode source,
                                         Object expectedCurrent, ChainNode nextNode) {
        do {
            if (updater.compareAndSet(source, expectedCurrent, nextNode)) {
                return true;
            }
        } while (updater.get(source) == expectedCurrent);
        return false;
    }

    /**
     * Clears the field back to null only if it still holds expectedValue.
     */
    public static boolean casClearField(AtomicReferenceFieldUpdater updater, ResultSlot frameClock, Object expectedValue) {
        do {
            if (updater.compareAndSet(frameClock, expectedValue, null)) {
                return true;
            }
        } while (updater.get(frameClock) == expectedValue);
        return false;
    }

    /**
     * Replaces CloseUtils.emptyMarker with the throwable; false means the slot no longer held the
     * empty marker.
     */
    public static boolean casFieldToSentinelThrowable(AtomicReferenceFieldUpdater updater, ResultSlot frameClock, Throwable error) {
        AutofillTarget sentinel = CloseUtils.emptyMarker;
        do {
            if (updater.compareAndSet(frameClock, sentinel, error)) {
                return true;
            }
        } while (updater.get(frameClock) == sentinel);
        return false;
    }
}
