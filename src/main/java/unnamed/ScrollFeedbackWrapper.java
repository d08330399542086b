/*
 * Forwards scroll limit and scroll progress callbacks to a platform ScrollFeedbackProvider created
 * for the given NestedScrollView, passing all four arguments through unchanged and in the same
 * order.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackWrapper implements ScrollFeedbackCallback {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackWrapper(NestedScrollView view) {
        // The provider is created once here and reused for every callback.
        this.provider = ScrollFeedbackProvider.createProvider(view);
    }

    @Override
    public final void onScrollLimit(int deltaX, int deltaY, int source, boolean isScrollStart) {
        this.provider.onScrollLimit(deltaX, deltaY, source, isScrollStart);
    }

    @Override
    public final void onScrollProgress(int deltaX, int deltaY, int pivotX, int source) {
        this.provider.onScrollProgress(deltaX, deltaY, pivotX, source);
    }
}
