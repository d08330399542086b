/*
 * Wraps a TextView's input connection so that surrounding-text deletions are first offered to a
 * helper working on the view's editable text; the wrapped connection handles them only when the
 * helper returns false. The constructor also lets EditorSupport update the editor info when it is
 * ready.
 */
package unnamed;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

public final class TextInputConnection extends InputConnectionWrapper {

    public final TextView view;

    public final VariantImpl editorHelper;

    public TextInputConnection(EditorInfo outAttrs, InputConnection connection, TextView view) {
        // false makes the wrapper non-mutable, so its target connection cannot be replaced later.
        super(connection, false);
        VariantImpl helper = new VariantImpl(7);
        this.view = view;
        this.editorHelper = helper;
        // When EditorSupport is not ready, outAttrs is left untouched.
        if (EditorSupport.isReady()) {
            EditorSupport.get().updateEditorInfo(outAttrs);
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable text = this.view.getEditableText();
        this.editorHelper.getClass();
        // The final false counts the lengths in UTF-16 units, the code-point variant below passes
        // true, and a true result from the handler skips super.
        return VariantImpl.handleDeleteSurroundingText(this, text, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable text = this.view.getEditableText();
        this.editorHelper.getClass();
        return VariantImpl.handleDeleteSurroundingText(this, text, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
