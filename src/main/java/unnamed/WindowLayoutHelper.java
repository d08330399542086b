/*
 * Static helpers that each set one option: one on a text layout builder, one on window layout
 * parameters.
 */
package unnamed;

import android.text.StaticLayout;
import android.view.WindowManager;

public abstract class WindowLayoutHelper {
    public static void enableLineSpacingFallbacks(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
}
