/*
 * Declares a key named MagnifierPositionInRoot and reports magnifier support only on API level 28
 * or higher.
 */
package unnamed;

import android.os.Build;

public abstract class MagnifierFeatures {
    public static final AutofillKey MAGNIFIER_POSITION_IN_ROOT = new AutofillKey("MagnifierPositionInRoot");

    public static boolean isMagnifierSupported() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
