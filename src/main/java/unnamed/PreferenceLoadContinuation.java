/*
 * Continuation frame for ApkSignatureVerifier.loadServers: its fields keep that function's locals
 * alive across suspensions, and r resumes by saving the result and re-entering loadServers with
 * this frame.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceLoadContinuation extends oi0 {
    public SharedPreferences preferences;
    public dv2 loadingState;
    public dv2 pendingState;
    public dv2 errorState;
    public dv2 scrollState;
    public dv2 historyState;
    public Object result;
    public int suspendLabel;
    public dv2 cursorState;
    public dv2 draftState;
    public dv2 selectedState;
    public String cacheKey;
    public boolean initialized;

    public PreferenceLoadContinuation(ni0 continuation) {
        super(continuation);
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resuming, so loadServers reuses it instead of
        // allocating a new one.
        this.suspendLabel |= Integer.MIN_VALUE;
        return ApkSignatureVerifier.loadServers(false, false, null, null, null, null, null, null, null, null, null, null, null, this);
    }
}
