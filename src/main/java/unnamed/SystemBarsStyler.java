/*
 * Styles a window's status and navigation bars for edge-to-edge drawing. It stops the window from
 * fitting decor insets and sets the status bar to its style's dark or light scrim and the
 * navigation bar to its style's dark scrim. It then sets light appearance on a controller chosen
 * by SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class SystemBarsStyler extends BarsStylerBase {
    @Override
    public void applyStyle(SystemBarStyle statusBarStyle, SystemBarStyle navBarStyle, Window window, View view, boolean isStatusBarDark, boolean isNavigationBarDark) {
        // Each getClass throws NullPointerException for a null style, window or view before the
        // window is changed.
        statusBarStyle.getClass();
        navBarStyle.getClass();
        window.getClass();
        view.getClass();

        LazyStates.setDecorFitsWindow(window, false);

        int statusColor = isStatusBarDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim;

        window.setStatusBarColor(statusColor);
        window.setNavigationBarColor(navBarStyle.darkScrim);

        // The controller is chosen for SDK 35 and up, 30 to 34, 26 to 29, or below 26; light
        // appearance is on exactly when the status bar is not dark.
        InsetsHelper helper = new InsetsHelper(view);
        (Build.VERSION.SDK_INT >= 35 ? new ControllerApi35(window, helper) : (Build.VERSION.SDK_INT >= 30 ? new ControllerApi30(window, helper) : (Build.VERSION.SDK_INT >= 26 ? new ControllerApi26(window, helper) : new ControllerApi23(window, helper))))
                .setLightAppearance(!isStatusBarDark);
    }
}
