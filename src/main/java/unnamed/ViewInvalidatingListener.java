/*
 * On every animation update, invalidates the parent of the owner's holder container so that parent
 * redraws on each frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewInvalidatingListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ViewOwner owner;

    public ViewInvalidatingListener(ViewOwner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        HolderRef holderRef = (HolderRef) owner.holder;

        // The owner's holder must be a HolderRef and the container's parent a View; otherwise the
        // casts throw ClassCastException.
        View parentView = (View) holderRef.container.getParent();
        parentView.invalidate();
    }
}
