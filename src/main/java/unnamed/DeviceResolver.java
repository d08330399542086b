package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/** Decides whether the app runs with its TV interface or its mobile one. */
public final class DeviceResolver {

    private DeviceResolver() {
    }

    public static DeviceType resolve(Context context) {
        // A mode chosen in the settings wins over detection; AUTO detects.
        Setting chosen = PlaybackUtils.loadDisplayMode(context);
        if (chosen == Setting.TV) {
            return DeviceType.TV;
        }
        if (chosen == Setting.MOBILE) {
            return DeviceType.MOBILE;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean television = uiModeManager != null
            && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        PackageManager pm = context.getPackageManager();
        if (television || pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK) || DeviceChecks.IS_AMAZON_FIRE_TV) {
            return DeviceType.TV;
        }
        return DeviceType.MOBILE;
    }
}
