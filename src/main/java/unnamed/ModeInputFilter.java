/*
 * Passes typed text through the glyph replacer once it reports load state 1; while it reports 0 or
 * 3, registers a callback that reapplies the filter and returns the text unchanged. Other states,
 * and views in edit mode, get the text unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class ModeInputFilter implements InputFilter {
    public FilterReapplier listener;
    public final TextView view;

    public ModeInputFilter(TextView textView) {
        this.view = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        TextView textView = this.view;
        if (!textView.isInEditMode()) {
            int currentMode = GlyphReplacer.get().getLoadState();
            if (currentMode != 0) {
                if (currentMode == 1) {
                    // Because && binds tighter than ||, input passes untouched when it is null, or
                    // when it is the view's own text going into an empty destination at offset 0.
                    if (dend == 0 && dstart == 0 && dest.length() == 0 && source == textView.getText() || source == null) {
                        return source;
                    }
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    return GlyphReplacer.get().process(0, source.length(), 0, source);
                }
                if (currentMode != 3) {
                    return source;
                }
            }
            // Not ready yet: register a callback that re-applies the filter later.
            GlyphReplacer replacer = GlyphReplacer.get();
            // The listener is created once and reused, so every registration passes the same
            // object.
            if (this.listener == null) {
                this.listener = new FilterReapplier(textView, this);
            }
            replacer.registerInitCallback(this.listener);
            return source;
        }
        return source;
    }
}
