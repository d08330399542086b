/*
 * Holds what an alert dialog is assembled from: its views, button labels with their click
 * messages, and layout ids read from the alert dialog style. The constructor reads those ids once
 * and requests window feature 1 through the dialog's delegate. setButton turns a listener into a
 * Message from weakHandler and files it with the label under the positive, negative or neutral
 * slot, while the static helpers walk or prepare panel view trees.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.velnonex.app.R;

import java.lang.ref.WeakReference;

public final class AlertParams {
    public CharSequence message;
    public AlertController$RecycleListView listView;
    public View customView;
    public Button positiveButton;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public NestedScrollView scrollView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public ListAdapter listAdapter;
    public boolean stateFlag = false;
    public int checkedItem = -1;
    /**
     * Field initializers run before the constructor body, so this handler is built while context,
     * window and the other final fields are still unassigned.
     */
    public final ButtonHandler buttonHandler = new ButtonHandler(1, this);
    public final Context context;
    public final CompatDialog dialogController;
    public final Window window;
    public final ButtonMessageHandler weakHandler;
    public final int dialogLayout;
    public final int listLayout;
    public final int listItemLayout;
    public final int buttonPanelLayout;
    public final boolean showTitle;

    public AlertParams(final Context context, final CompatDialog dialogController, final Window window) {
        this.context = context;
        this.dialogController = dialogController;
        this.window = window;
        (this.weakHandler = new ButtonMessageHandler()).dialogRef = new WeakReference<>(dialogController);
        // The indices passed to the getters below are positions in StyleableIds.alertDialog; a
        // missing resource id comes back as 0.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, StyleableIds.alertDialog, R.attr.alertDialogStyle, 0);
        this.dialogLayout = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(7, 0);
        this.buttonPanelLayout = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // Must follow the last read, because a recycled TypedArray is returned for reuse and must
        // not be read again.
        obtainStyledAttributes.recycle();
        // Window features have to be requested before any content view is set, which is why this
        // is done in the constructor.
        dialogController.delegate().requestFeature(1);
    }

    // Checks the view and, for groups, every descendant (last child first).
    public static boolean containsTextEditor(final View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        // Counting down gives the last-child-first order, and a group with no children falls
        // through to false.
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(group.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a null first argument the second view is used; otherwise the second view is detached
     * and the first is used. A ViewStub is replaced by its inflated layout, and the cast throws
     * for a non-ViewGroup, while a null pick yields null.
     */
    public static ViewGroup ensureViewGroup(View inflate, final View view) {
        if (inflate == null) {
            if (view instanceof ViewStub) {
                inflate = ((ViewStub)view).inflate();
            }
            else {
                inflate = view;
            }
            return (ViewGroup)inflate;
        }
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(view);
            }
        }
        View inflate2;
        if (inflate instanceof ViewStub) {
            inflate2 = ((ViewStub)inflate).inflate();
        }
        else {
            inflate2 = inflate;
        }
        return (ViewGroup)inflate2;
    }

    /**
     * Ids follow DialogInterface: -1 positive, -2 negative, -3 neutral. A null listener stores a
     * null message. Example: setButton(-2, "Cancel", l) stores "Cancel" and a message with what -2
     * and obj l.
     */
    public final void setButton(final int whichButton, final CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        Message obtainMessage;
        if (onClickListener != null) {
            obtainMessage = this.weakHandler.obtainMessage(whichButton, (Object)onClickListener);
        }
        else {
            obtainMessage = null;
        }
        if (whichButton != -3) {
            if (whichButton != -2) {
                if (whichButton == -1) {
                    this.positiveButtonText = charSequence;
                    this.positiveButtonMessage = obtainMessage;
                    return;
                }
                // Any other id reports the error and leaves all three slots as they were.
                ErrorReporter.report("Button does not exist");
                return;
            }
            this.negativeButtonText = charSequence;
            this.negativeButtonMessage = obtainMessage;
            return;
        }
        this.neutralButtonText = charSequence;
        this.neutralButtonMessage = obtainMessage;
    }
}
