/*
 * Adapts a ValueFactory to java.util.function.Function, casting each produced value to the
 * container type selected by kind.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class ConcurrentMapExtractor implements Function {
   public final int kind;
   public final Function1 delegate;

   public ConcurrentMapExtractor(Function1 delegate, int kind) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object apply(Object key) {
      int kind = this.kind;
      // The delegate must be a ValueFactory, or apply throws ClassCastException.
      ValueFactory factory = (ValueFactory) this.delegate;
      // Kind 0 expects an AtomicLong and any other kind a ConcurrentHashMap; a value of another
      // type fails the cast.
      switch (kind) {
         case 0:
            return (AtomicLong) factory.invoke(key);
         default:
            return (ConcurrentHashMap) factory.invoke(key);
      }
   }
}
