/*
 * Hands insets to the view's dispatchApplyWindowInsets and returns the insets that call yields.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsDispatcher {
    public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
        int i = InsetsSupport.VERSION;
        return view.dispatchApplyWindowInsets(insets);
    }
}
