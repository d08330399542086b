/*
 * Editable factory that wraps new text in a WatcherEditable of wrapperClass once that class is
 * set, and otherwise builds the default editable.
 */
package unnamed;

import android.text.Editable;

public final class SpannableEditableFactory extends Editable.Factory {
   public static final Object lock = new Object();
   public static volatile SpannableEditableFactory instance;
   public static Class wrapperClass;

   @Override
   public final Editable newEditable(CharSequence sequence) {
      // Read once into a local so the null check and the use see the same value.
      Class wrapper = wrapperClass;
      return (Editable)(wrapper != null?new WatcherEditable(wrapper, sequence):super.newEditable(sequence));
   }
}
