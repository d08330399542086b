/*
 * Collects dialog settings in a shared DialogParams object through chained setters, and create()
 * then copies them onto the DialogController of a new ThemedAlertDialog. Each setter writes into
 * params and returns the same builder, so setters can be called in any order before create(). Both
 * constructors wrap the context in a ContextThemeWrapper using the theme chosen by
 * ThemedAlertDialog.resolveDialogTheme. create() builds the dialog from that wrapped context and
 * the stored theme id.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

public class AlertDialogBuilder {
    public final DialogParams params;
    /**
     * Theme id given to the two-argument constructor. The one-argument constructor first resolves
     * the theme from 0 and passes that result in, so in that case this field holds the resolved
     * id.
     */
    public final int themeResId;

    public AlertDialogBuilder(Context context) {
        this(context, ThemedAlertDialog.resolveDialogTheme(context, 0));
    }

    public AlertDialogBuilder(Context context, int i) {
        this.params = new DialogParams(new ContextThemeWrapper(context, ThemedAlertDialog.resolveDialogTheme(context, i)));
        this.themeResId = i;
    }

    /**
     * Title and icon are copied only when params.view is null, because a custom content view
     * replaces them. Buttons, the list and the custom body view are applied after that in either
     * case. When the controller already has title or icon views, the new values are also pushed
     * into them, and the icon view is made visible.
     */
    public ThemedAlertDialog create() {
        ThemedAlertDialog dialog = new ThemedAlertDialog(this.params.context, this.themeResId);
        DialogParams dialogParams = this.params;
        View view = dialogParams.view;
        DialogController controller = dialog.controller;
        if (view != null) {
            controller.customContent = view;
        } else {
            CharSequence charSequence = dialogParams.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = dialogParams.icon;
            if (drawable != null) {
                controller.icon = drawable;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
        }
        CharSequence charSequence2 = dialogParams.positiveButtonText;
        if (charSequence2 != null) {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, so a button is
            // added only when its text was set.
            controller.setButton(-1, charSequence2, dialogParams.positiveButtonListener);
        }
        CharSequence charSequence3 = dialogParams.negativeButtonText;
        if (charSequence3 != null) {
            controller.setButton(-2, charSequence3, dialogParams.negativeButtonListener);
        }
        // The list view is inflated only when an adapter was supplied. Item clicks are routed
        // through an ItemClickHandler that holds both the params and the controller.
        if (dialogParams.adapter != null) {
            AlertController$RecycleListView alertController$RecycleListView = (AlertController$RecycleListView) dialogParams.inflater.inflate(controller.listLayout, null);
            int i = dialogParams.isSingleChoice ? controller.multiChoiceItemLayout : controller.singleChoiceItemLayout;
            ListAdapter listAdapter = dialogParams.adapter;
            if (listAdapter == null) {
                listAdapter = new ChoiceItemAdapter(dialogParams.context, i, android.R.id.text1, null);
            }
            controller.adapter = listAdapter;
            controller.checkedItem = dialogParams.checkedItem;
            if (dialogParams.onItemClickListener != null) {
                alertController$RecycleListView.setOnItemClickListener(new ItemClickHandler(dialogParams, controller));
            }
            if (dialogParams.isSingleChoice) {
                // Choice mode 1 is ListView.CHOICE_MODE_SINGLE.
                alertController$RecycleListView.setChoiceMode(1);
            }
            controller.listView = alertController$RecycleListView;
        }
        View view2 = dialogParams.customView;
        if (view2 != null) {
            controller.customView = view2;
            controller.viewSpacingSpecified = false;
        }
        // Every dialog from this builder can be cancelled, including by a touch outside it, and
        // starts with no cancel or dismiss listener. A key listener is attached only when params
        // holds one.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = dialogParams.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    public Context getContext() {
        return this.params.context;
    }

    public AlertDialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        // The text is looked up from the resource id right away, through the themed context.
        dialogParams.negativeButtonText = dialogParams.context.getText(i);
        this.params.negativeButtonListener = onClickListener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
        DialogParams dialogParams = this.params;
        dialogParams.positiveButtonText = dialogParams.context.getText(i);
        this.params.positiveButtonListener = onClickListener;
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence charSequence) {
        this.params.title = charSequence;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.params.customView = view;
        return this;
    }
}
