/*
 * Deferred callback that, when invoked, hands its stored int array and nested callback to
 * IntArrayActions.apply with a mode number chosen from its variant, then returns the shared unit
 * result.
 */
package unnamed;

public final class IntArrayTask implements Callback {
   public final int variant;
   public final int[] values;
   public final Callback callback;

   public IntArrayTask(int[] values, Callback callback, int variant) {
      this.variant = variant;
      this.values = values;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      UnitResult unit = UnitResult.INSTANCE;
      // The variant is remapped rather than passed through: 0→0, 1→4, 2→3, 3→5, 4→6, 5→1, and any
      // other variant, negative ones included, falls to mode 2.
      switch(this.variant) {
      case 0:
         IntArrayActions.apply(this.values, this.callback, 0);
         return unit;
      case 1:
         IntArrayActions.apply(this.values, this.callback, 4);
         return unit;
      case 2:
         IntArrayActions.apply(this.values, this.callback, 3);
         return unit;
      case 3:
         IntArrayActions.apply(this.values, this.callback, 5);
         return unit;
      case 4:
         IntArrayActions.apply(this.values, this.callback, 6);
         return unit;
      case 5:
         IntArrayActions.apply(this.values, this.callback, 1);
         return unit;
      default:
         IntArrayActions.apply(this.values, this.callback, 2);
         return unit;
      }
   }
}
