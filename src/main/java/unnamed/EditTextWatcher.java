/*
 * Keeps span processing of an EditText in step with its text by sending edits to the shared
 * Dispatcher. The Dispatcher mode picks the path: mode 1 processes only the inserted range at
 * once, modes 0 and 3 submit one lazily created SpanProcessor for this field, and other modes do
 * nothing. The enabled flag pauses the watcher without detaching it.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {

    public final EditText editText;

    public boolean enabled;

    public SpanProcessor watcher;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Acts only when i is 1 and the field is attached to a window. Processing the whole text can
     * disturb the selection, so both ends are read first and restored afterwards: as a range when
     * both exist, otherwise as a cursor at whichever end is non-negative.
     */
    public static void reprocessText(EditText editText, int i) {
        if (i != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd = Selection.getSelectionEnd(editableText);
        Dispatcher instance = Dispatcher.instance();
        instance.process(0, editableText == null ? 0 : editableText.length(), 0, editableText);
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
            return;
        }
        if (selectionStart >= 0) {
            Selection.setSelection(editableText, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionEnd);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        EditText editText = this.editText;
        // Skips layout-editor preview, a disabled watcher, a Dispatcher that is not ready and
        // non-Spannable text. It also skips edits whose replaced length i2 exceeds the inserted
        // length i3, so pure deletions do nothing.
        if (!editText.isInEditMode() && this.enabled && Dispatcher.isReady() && i2 <= i3 && (charSequence instanceof Spannable)) {
            int mode = Dispatcher.instance().getMode();
            if (mode != 0) {
                if (mode != 1) {
                    if (mode != 3) {
                        return;
                    }
                } else {
                    Spannable spannable = (Spannable) charSequence;
                    // Covers only the inserted text, so typing three characters at index 5
                    // processes 5 to 8.
                    Dispatcher.instance().process(i, i + i3, 0, spannable);
                    return;
                }
            }
            Dispatcher instance = Dispatcher.instance();
            if (this.watcher == null) {
                this.watcher = new SpanProcessor(editText);
            }
            instance.submit(this.watcher);
        }
    }
}
