/*
 * Insets implementation for API 30 that answers type-mask queries by converting the compat mask to
 * platform types and calling the matching platform WindowInsets method. Any Insets returned are
 * converted back to the compat type.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsCompatApi30 extends WindowInsetsCompatBase {

    /**
     * Shared wrapper around the platform's WindowInsets.CONSUMED, with a null view.
     */
    public static final WindowInsetsCompat CONSUMED_INSETS =
            WindowInsetsCompat.wrap(WindowInsets.CONSUMED, null);

    public WindowInsetsCompatApi30(
            WindowInsetsCompat host,
            WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    public WindowInsetsCompatApi30(
            WindowInsetsCompat host,
            WindowInsetsCompatApi30 other) {
        super(host, other);
    }

    @Override
    public Insets getInsets(int typeMask) {
        return Insets.toCompat(platformInsets.getInsets(WindowInsetsTypes.toPlatform(typeMask)));
    }

    @Override
    public Insets getInsetsIgnoringVisibility(int typeMask) {
        return Insets.toCompat(platformInsets.getInsetsIgnoringVisibility(
                WindowInsetsTypes.toPlatform(typeMask)));
    }

    @Override
    public boolean isVisible(int typeMask) {
        return platformInsets.isVisible(WindowInsetsTypes.toPlatform(typeMask));
    }

    @Override
    public final void copyRootView(View rootView) {
        // Intentionally empty.
    }
}
