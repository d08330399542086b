/*
 * Dialog fragment that creates either a FullscreenChooserDialog or a plain ChooserDialog and hands
 * it a SelectorSpec. The spec is read lazily from the "selector" bundle in the fragment arguments.
 * onCreateDialog stores the dialog in a field, and onConfigurationChanged later resizes that
 * stored window. That is why configuration changes before creation are ignored.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velnonex.app.R;

public class ChooserDialogFragment extends BaseDialogFragment {
    /**
     * Chooses both the dialog type created and the cast used when resizing. The two must agree, or
     * the cast in onConfigurationChanged fails.
     */
    public final boolean fullscreen;
    public SelectorSpec selector;
    public BaseDialog dialog;

    /**
     * The only constructor fixes fullscreen to false and makes the fragment cancelable. That
     * setting is also copied onto an already shown dialog if one exists.
     */
    public ChooserDialogFragment() {
        boolean fullscreen = false;
        this.fullscreen = fullscreen;
        cancelableFlag = true;
        Dialog chooser = this.shownDialog;
        if (chooser != null) {
            chooser.setCancelable(true);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.fullscreen) {
            Context context = this.requireContext();
            FullscreenChooserDialog roleDialog = new FullscreenChooserDialog(context);
            this.dialog = roleDialog;
            // Runs after the dialog field is set and before setSelector, so setSelector always
            // receives a non-null spec.
            ensureSelector();
            roleDialog.setSelector(this.selector);
        } else {
            ChooserDialog rolloutDialog = this.createChooserDialog(this.requireContext());
            this.dialog = rolloutDialog;
            ensureSelector();
            rolloutDialog.setSelector(this.selector);
        }
        return this.dialog;
    }

    /**
     * Resolves the spec once and keeps it afterwards. With no arguments, no "selector" bundle, or
     * a null result from fromBundle, it falls back to SelectorSpec.empty.
     */
    public final void ensureSelector() {
        if (this.selector == null) {
            Bundle arguments = this.arguments;
            if (arguments != null) {
                this.selector = SelectorSpec.fromBundle(arguments.getBundle("selector"));
            }
            if (this.selector == null) {
                this.selector = SelectorSpec.empty;
            }
        }
    }

    /**
     * Overridable factory so a subclass can supply its own ChooserDialog; the base version passes
     * 0 as the second argument.
     */
    public ChooserDialog createChooserDialog(Context context) {
        return new ChooserDialog(context, 0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.calledSuper = true;
        BaseDialog chooserRow = this.dialog;
        // No dialog exists before onCreateDialog, so there is nothing to resize yet.
        if (chooserRow == null) {
            return;
        }
        if (this.fullscreen) {
            FullscreenChooserDialog roleDialog = (FullscreenChooserDialog) chooserRow;
            Context context = roleDialog.context;
            // On tablets the width comes from DialogSizing and the height is -2 (WRAP_CONTENT).
            // Elsewhere both dimensions are -1 (MATCH_PARENT), filling the window.
            int windowWidth = context.getResources().getBoolean(R.bool.is_tablet) ? DialogSizing.dialogWidth(context) : -1;
            int windowHeight = context.getResources().getBoolean(R.bool.is_tablet) ? -2 : -1;
            roleDialog.getWindow().setLayout(windowWidth, windowHeight);
        } else {
            ChooserDialog chooserDialog = (ChooserDialog) chooserRow;
            // The non-fullscreen dialog always takes the DialogSizing width and wraps its content
            // height.
            chooserDialog.getWindow().setLayout(DialogSizing.dialogWidth(chooserDialog.getContext()), -2);
        }
    }
}
