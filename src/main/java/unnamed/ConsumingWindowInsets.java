/*
 * Wraps platform WindowInsets and caches the stable insets as an InsetBounds, built on first
 * request from the four stable inset edges. The copy constructor carries the cached value over,
 * and setStableInsets replaces it. The consume methods return new wrappers around the consumed
 * platform insets and leave this object unchanged.
 */
package unnamed;

import android.view.WindowInsets;

public class ConsumingWindowInsets extends BaseWindowInsetsImpl {
    public InsetBounds stableInsets = null;

    public ConsumingWindowInsets(WindowInsetsWrapper windowInsetsWrapper, WindowInsets windowInsets) {
        super(windowInsetsWrapper, windowInsets);
    }

    public ConsumingWindowInsets(WindowInsetsWrapper windowInsetsWrapper, ConsumingWindowInsets consumingWindowInsets) {
        super(windowInsetsWrapper, consumingWindowInsets);
        this.stableInsets = consumingWindowInsets.stableInsets;
    }

    @Override
    public WindowInsetsWrapper consumeStableInsets() {
        // The platform returns a new WindowInsets, so this wrapper and its cached stable insets
        // are left as they were.
        return WindowInsetsWrapper.wrap(this.insets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsWrapper consumeSystemWindowInsets() {
        return WindowInsetsWrapper.wrap(this.insets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final InsetBounds getStableInsets() {
        // Once the cache is filled, it is not read from insets again. A value from setStableInsets
        // or from the copied object takes precedence over the live insets.
        if (this.stableInsets == null) {
            this.stableInsets = InsetBounds.of(this.insets.getStableInsetLeft(), this.insets.getStableInsetTop(), this.insets.getStableInsetRight(), this.insets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(InsetBounds insetBounds) {
        this.stableInsets = insetBounds;
    }
}
