/*
 * Keeps a PopupList in step with its adapter data: a data change shows the popup again only if it
 * is already showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class DropdownObserver extends DataSetObserver {
    public final PopupList owner;

    public DropdownObserver(PopupList owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        PopupList popupList = this.owner;
        if (popupList.popup.isShowing()) {
            popupList.show();
        }
    }

    @Override
    public final void onInvalidated() {
        this.owner.dismiss();
    }
}
