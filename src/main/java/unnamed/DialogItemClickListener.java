/*
 * Forwards a list-item click to the dialog's click listener, along with the holder's controller
 * and the clicked position, then dismisses that controller unless keepOpenOnClick is set; the
 * listener always runs before any dismissal.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams dialog;
    public final DialogHolder holder;

    public DialogItemClickListener(DialogParams dialogParams, DialogHolder dialogHolder) {
        this.dialog = dialogParams;
        this.holder = dialogHolder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams dialogParams = this.dialog;
        dialogParams.clickListener.onClick(this.holder.dialogController, i);
        if (dialogParams.keepOpenOnClick) {
            return;
        }
        this.holder.dialogController.dismiss();
    }
}
