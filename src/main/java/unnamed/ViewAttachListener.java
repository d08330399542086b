/*
 * One detach listener class serves two popup types, chosen by kind. Kind 0 means a CascadingPopup,
 * and any other value means a SimplePopup. Attaching does nothing. Detaching removes the popup's
 * global layout listener and then unregisters this listener from the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final PopupBase target;
    public final int kind;

    public ViewAttachListener(PopupBase target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (this.kind) {
            default:
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (this.kind) {
            case 0:
                CascadingPopup cascadingPopup = (CascadingPopup) this.target;
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so a fresh one
                    // is taken from the view and saved back on the popup.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = v.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.layoutListener);
                }
                // Unregistering itself makes the cleanup run only once per attachment.
                v.removeOnAttachStateChangeListener(this);
                break;
            default:
                // Every kind other than 0 lands here, so the target must then be a SimplePopup, or
                // the cast fails.
                SimplePopup simplePopup = (SimplePopup) this.target;
                ViewTreeObserver viewTreeObserver2 = simplePopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        simplePopup.treeObserver = v.getViewTreeObserver();
                    }
                    simplePopup.treeObserver.removeGlobalOnLayoutListener(simplePopup.layoutListener);
                }
                v.removeOnAttachStateChangeListener(this);
                break;
        }
    }

    private final void onAttachedPrivate(View view) {
    }

    private final void onDetachedPrivate(View view) {
    }
}
