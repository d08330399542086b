/*
 * Computes once, at class load, whether Build reports manufacturer Amazon and model AFTM or AFTB,
 * and stores the answer in IS_AMAZON_FIRE_TV.
 */
package unnamed;

import android.os.Build;

public abstract class DeviceChecks {

    public static final boolean IS_AMAZON_FIRE_TV;

    static {
        boolean z;
        if ("Amazon".equals(Build.MANUFACTURER)) {
            String m = Build.MODEL;
            if ("AFTM".equals(m) || "AFTB".equals(m)) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        IS_AMAZON_FIRE_TV = z;
    }

}
