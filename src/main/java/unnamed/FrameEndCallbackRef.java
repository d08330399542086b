/*
 * Wraps a FrameScheduler so it can be passed where a FrameEndCallbackScheduler is expected. equals
 * and hashCode both go through a BoundMethodRef that getReference builds on each call.
 */
package unnamed;

// Function reference to scheduleFrameEndCallback; equality follows the referenced function
public final class FrameEndCallbackRef implements FrameEndCallbackScheduler, ReferenceAdapter {
   public final FrameScheduler owner;

   public FrameEndCallbackRef(FrameScheduler owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final AccessibilityActionHandler getReference() {
      return new BoundMethodRef(1, this.owner, FrameScheduler.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0, 0);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Both interfaces are required: an object that implements only one of them compares unequal,
      // even if it wraps the same owner.
      if (other instanceof FrameEndCallbackScheduler && other instanceof ReferenceAdapter) {
         result = this.getReference().equals(((ReferenceAdapter)other).getReference());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Uses the same descriptor as equals, which keeps hashing consistent with equality.
      return this.getReference().hashCode();
   }
}
