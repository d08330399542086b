/*
 * Editable factory that, once the static editableClass is set, wraps each source in a
 * SpannableEditable for that class and otherwise falls back to the platform factory.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static Class<?> editableClass;
    public static volatile CustomEditableFactory instance;

    @Override
    public final Editable newEditable(CharSequence source) {
        Class<?> cls = editableClass;
        return cls != null ? new SpannableEditable(cls, source) : super.newEditable(source);
    }
}
