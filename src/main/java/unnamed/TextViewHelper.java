/*
 * Reads one boolean styled attribute of a TextView and forwards it to the delegate. The delegate
 * is a TextViewDelegate whose inner delegate is cast to TextSizer.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewHelper {
    public final TextView textView;
    public final TextViewDelegate helper;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
        this.helper = new TextViewDelegate(textView);
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // The flag defaults to true when the attribute at index 14 is absent.
        boolean enabled = true;
        TypedArray typedArray = this.textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.ATTRS, defStyleAttr, 0);
        try {
            if (typedArray.hasValue(14)) {
                enabled = typedArray.getBoolean(14, true);
            }
        } finally {
            // The array is recycled in finally, so it is released even if reading throws. The flag
            // is applied only after recycling.
            typedArray.recycle();
        }
        applyEnabledFlag(enabled);
    }

    /**
     * setEnabledFlag and applyEnabledFlag call different TextSizer methods. Each cast throws
     * ClassCastException unless the inner delegate is a TextSizer.
     */
    public final void setEnabledFlag(boolean enabled) {
        ((TextSizer) this.helper.delegate).setEnabled(enabled);
    }

    public final void applyEnabledFlag(boolean enabled) {
        ((TextSizer) this.helper.delegate).applyEnabled(enabled);
    }
}
