/*
 * Supplies popup forwarding for two kinds of anchor, chosen by kind: 0 for an action menu item
 * view and 1 for an overflow button. getPopup, dismissPopup and onForwardingStarted each switch on
 * kind and reach a presenter-held PopupController or OverflowPresenter through the view stored in
 * view2. In the overflow constructor, the anchor goes to the superclass, while button is kept in
 * view2 for the presenter lookups.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuForwardingListener extends PopupTouchListener {
    /**
     * Only 0 and 1 are ever assigned, by the two constructors.
     */
    public final int kind;
    public final View view2;

    public ActionMenuForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.view2 = actionMenuItemView;
    }

    public ActionMenuForwardingListener(OverflowButton button, OverflowButton anchor) {
        super(anchor);
        this.kind = 1;
        this.view2 = button;
    }

    @Override
    public final PopupWindowHandle getPopup() {
        // For kind 0, the popup is reachable only when the item view's s field is set and its
        // presenter holds an actionPopup; a null at either step yields null.
        int i = this.kind;
        PopupContent popup = null;
        View view = this.view2;
        switch (i) {
            case 0:
                PopupSource source = ((ActionMenuItemView) view).s;
                if (source != null) {
                    PopupController controller = ((PresenterPopupSource) source).presenter.actionPopup;
                    if (controller != null) {
                        popup = controller.obtainPopup();
                    }
                }
                return popup;
            default:
                PopupController overflowController = ((OverflowButton) view).presenter.overflowPopup;
                return overflowController != null ? overflowController.obtainPopup() : popup;
        }
    }

    @Override
    public boolean dismissPopup() {
        switch (this.kind) {
            case 1:
                OverflowPresenter presenter = ((OverflowButton) this.view2).presenter;
                // While an open is still pending, the overflow is left alone, and false reports
                // that nothing was dismissed.
                if (presenter.pendingOpen != null) {
                    return false;
                }
                presenter.hideOverflow();
                return true;
            default:
                return super.dismissPopup();
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        int i = this.kind;
        boolean z = true;
        View view = this.view2;
        switch (i) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                MenuItemHandler handler = actionMenuItemView.q;
                // Forwarding fails unless the handler accepts the item. It then counts as started
                // only when the popup obtained afterwards exists and is showing.
                if (handler == null || !handler.invokeItem(actionMenuItemView.n)) {
                    return false;
                }
                PopupWindowHandle popup = getPopup();
                if (popup == null || !popup.isShowing()) {
                    z = false;
                }
                return z;
            default:
                ((OverflowButton) view).presenter.showOverflow();
                return true;
        }
    }
}
