/*
 * Holds a fixed integer priority for PriorityItem implementations; getPriority returns it, and
 * toString, final like it, hands rendering to LambdaNames.render.
 */
package unnamed;

import java.io.Serializable;

public abstract class AbstractPriorityItem implements PriorityItem, Serializable {
   public final int priority;

   public AbstractPriorityItem(int priority) {
      this.priority = priority;
   }

   @Override
   public final int getPriority() {
      return this.priority;
   }

   @Override
   public final String toString() {
      ReflectionSupport.factory.getClass();
      return LambdaNames.render(this);
   }
}
