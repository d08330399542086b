/*
 * Holds an optional Throwable cause. Two shared instances with no cause are built at class load,
 * unless BuildFlags.SIGNAL_DISABLED leaves both null.
 */
package unnamed;

public final class SignalResult {

    public static SignalResult fallbackFalse;
    public static SignalResult fallbackTrue;
    public final Throwable cause;

    static {
        if (BuildFlags.SIGNAL_DISABLED) {
            fallbackFalse = null;
            fallbackTrue = null;
        } else {
            fallbackFalse = new SignalResult(null, false);
            fallbackTrue = new SignalResult(null, true);
        }
    }

    /**
     * The flag is not kept.
     */
    public SignalResult(Throwable cause, boolean flag) {
        this.cause = cause;
    }
}
