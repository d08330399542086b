/*
 * Runs when an animation on the host's container ends. Mode 0 completes a hide: it resets
 * translations, sets the container to GONE, ends its transitioning state, fires the pending
 * mode-destroy callback once, and asks the overlay to reapply insets. Any other mode just drops
 * the finished animation and lays out the container again.
 */
package unnamed;

import android.view.View;

public final class AnimationEndAction extends AnimatorEndListener {
    public final ActionBarController host;
    // 0 finishes hiding the container; other values only clear the running animation
    public final int mode;

    public AnimationEndAction(ActionBarController host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onEnd() {
        ActionBarController host = this.host;
        switch (this.mode) {
            case 0:
                // Translations are reset only when content animations are on and a content view
                // exists, so the next show starts from a zero offset.
                if (host.contentAnimationsEnabled && host.contentView != null) {
                    host.contentView.setTranslationY(0.0F);
                    host.containerView.setTranslationY(0.0F);
                }
                host.containerView.setVisibility(8);
                host.containerView.setTransitioning(false);
                host.currentAnimation = null;
                ModeCallback p = host.modeCallback;
                if (p != null) {
                    p.onDestroyMode(host.deferredMode);
                    host.deferredMode = null;
                    host.modeCallback = null;
                }
                View overlay = host.overlayView;
                if (overlay != null) {
                    overlay.requestApplyInsets();
                    return;
                } else {
                    return;
                }
            default:
                host.currentAnimation = null;
                host.containerView.requestLayout();
                return;
        }
    }
}
