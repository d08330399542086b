/*
 * Shows the popup list's selection highlight again whenever the adapter reports a real item
 * selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DropdownPopup popup;

    public PopupSelectionListener(DropdownPopup dropdownPopup) {
        this.popup = dropdownPopup;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // -1 is AdapterView.INVALID_POSITION. When the popup has no list view, nothing happens.
        if (i != -1) {
            DropdownPopup dropdownPopup = this.popup;
            DropDownListView listView = dropdownPopup.listView;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
