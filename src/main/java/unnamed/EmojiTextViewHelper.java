/*
 * Keeps a TextView's input filters and transformation method in step with one enabled flag.
 * setEnabled stores the flag, then rewraps or unwraps the transformation method and rebuilds the
 * filter array through getFilters. getFilters adds this helper's own filter when enabled and
 * strips every ModeInputFilter when disabled.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper extends EmojiHelperBase {

    /**
     * Starts true; getFilters and updateTransformationMethod read it to decide between adding and
     * removing.
     */
    public boolean transformationEnabled;
    public final ModeInputFilter emojiFilter;
    public final TextView textView;

    public EmojiTextViewHelper(final TextView textView) {
        this.textView = textView;
        this.transformationEnabled = true;
        this.emojiFilter = new ModeInputFilter(textView);
    }

    /**
     * When enabled, returns the array unchanged if this exact filter instance is already present,
     * and otherwise a copy with it appended, e.g. [A, B] becomes [A, B, M].
     */
    @Override
    public final InputFilter[] getFilters(InputFilter[] inputFilterArr) {
        boolean z = this.transformationEnabled;
        ModeInputFilter modeInputFilter = this.emojiFilter;
        if (z) {
            int length = inputFilterArr.length;
            for (InputFilter inputFilter : inputFilterArr) {
                if (inputFilter == modeInputFilter) {
                    return inputFilterArr;
                }
            }
            InputFilter[] inputFilterArr2 = new InputFilter[inputFilterArr.length + 1];
            System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, length);
            inputFilterArr2[length] = modeInputFilter;
            return inputFilterArr2;
        }
        // When disabled, the indexes of every ModeInputFilter, not just this helper's, are
        // recorded first so the result can be sized exactly, e.g. [A, M, B] becomes [A, B]; an
        // array without one is returned as is.
        SparseArray sparseArray = new SparseArray(1);
        int length2 = inputFilterArr.length;
        for (int i = 0; i < length2; i++) {
            InputFilter inputFilter2 = inputFilterArr[i];
            if (inputFilter2 instanceof ModeInputFilter) {
                sparseArray.put(i, inputFilter2);
            }
        }
        if (sparseArray.size() == 0) {
            return inputFilterArr;
        }
        int length3 = inputFilterArr.length;
        InputFilter[] inputFilterArr3 = new InputFilter[inputFilterArr.length - sparseArray.size()];
        int i2 = 0;
        for (int i3 = 0; i3 < length3; i3++) {
            if (sparseArray.indexOfKey(i3) < 0) {
                inputFilterArr3[i2] = inputFilterArr[i3];
                i2++;
            }
        }
        return inputFilterArr3;
    }

    @Override
    public final void setAllCaps(boolean z) {
        // Only turning caps on refreshes the transformation method; false leaves it unchanged.
        if (z) {
            updateTransformationMethod();
        }
    }

    @Override
    public final void setEnabled(boolean z) {
        this.transformationEnabled = z;
        updateTransformationMethod();
        this.textView.setFilters(getFilters(this.textView.getFilters()));
    }

    /**
     * When enabled, wraps the current method once, skipping one that is already wrapped or is a
     * password method so that masking stays in place; when disabled, a wrapper is replaced by the
     * method it holds.
     */
    public final void updateTransformationMethod() {
        TextView textView = this.textView;
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        if (this.transformationEnabled) {
            if (!(transformationMethod instanceof EmojiTransformationMethod) && !(transformationMethod instanceof PasswordTransformationMethod)) {
                transformationMethod = new EmojiTransformationMethod(transformationMethod);
            }
        } else if (transformationMethod instanceof EmojiTransformationMethod) {
            transformationMethod = ((EmojiTransformationMethod) transformationMethod).original;
        }
        textView.setTransformationMethod(transformationMethod);
    }
}
