/*
 * Holds a layout node, or any object, through a weak reference so holding it does not keep the
 * referent alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder extends WeakReference {
   public WeakHolder(LayoutNode node) {
      super(node);
   }

   public WeakHolder(Object referent) {
      super(referent);
   }
}
