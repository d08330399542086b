/*
 * Execution node that empties its output and returns its cursor, index, count and spacing to zero.
 */
package unnamed;

public final class ResetPlacement extends AbstractExecutionNode {
   /**
    * Shared instance built with 0, 0 and 3 as the base-class arguments.
    */
   public static final ResetPlacement EMPTY = new ResetPlacement(0, 0, 3);

   @Override
   public final void execute(StageContext context, StageInput memento, StageOutput output, StageMetadata metadata, ItemProvider provider) {
      // Resetting is refused while inserts are pending. Guards.fail is called before anything is
      // cleared.
      if (output.insertCount != 0) {
         Guards.fail("Cannot reset when inserting");
      }

      output.clear();

      output.cursor = 0;
      // The limit becomes capacity minus gap length. For example, capacity 16 with a gap of 4
      // gives 12.
      output.limit = output.capacity() - output.gapLength;
      output.index = 0;
      output.count = 0;
      output.spacing = 0;
   }

   public ResetPlacement(int first, int second, int third) {
      super(first, second, third);
   }
}
