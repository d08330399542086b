/*
 * Reacts to the end of FadeController's fade animation, telling a finished run from a cancelled
 * one by a flag that onAnimationCancel sets and onAnimationEnd clears.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelAwareAnimatorListener extends AnimatorListenerAdapter {
    public final FadeController owner;
    public boolean cancelled = false;

    public CancelAwareAnimatorListener(FadeController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so this end is skipped and
        // the flag is reset for the animator's next run.
        if (cancelled) {
            cancelled = false;
            return;
        }

        FadeController owner = this.owner;
        // An end value of 0.0f sets both animationState and the owner's state to 0, while any
        // other end value sets animationState to 2 and only redraws the view.
        boolean fadingOut = ((Float) owner.fadeAnimator.getAnimatedValue()).floatValue() == 0.0f;

        if (fadingOut) {
            owner.animationState = 0;
            owner.setState(0);
        } else {
            owner.animationState = 2;
            owner.view.invalidate();
        }
    }
}
