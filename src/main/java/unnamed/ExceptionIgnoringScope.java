/*
 * A SupervisorBase whose handleException answers false for every throwable, whatever its type.
 */
package unnamed;

public final class ExceptionIgnoringScope extends SupervisorBase {
   public ExceptionIgnoringScope(ni0 continuation, ContinuationHolder parent) {
      super(continuation, parent);
   }

   @Override
   public final boolean handleException(Throwable exception) {
      return false;
   }
}
