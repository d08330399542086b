/*
 * Node that takes an array from argument 0 of the context and adds each element, in order, to the
 * node's inputs.
 */
package unnamed;

public final class ArrayElementEmitter extends AbstractExecutionNode {
   /**
    * Defaults bit 0 zeroes the input count, so the shared instance takes 0 inputs and yields 1
    * output.
    */
   public static final ArrayElementEmitter DEFAULT = new ArrayElementEmitter(0, 1, 1);

   @Override
   public final void execute(StageContext context, StageInput inputs, StageOutput out, StageMetadata emit, ItemProvider provider) {
      // Throws ClassCastException unless argument 0 is an Object array.
      Object[] items = (Object[]) context.getArgument(0);
      for (Object item : items) {
         inputs.add(item);
      }
   }

   public ArrayElementEmitter(int inputCount, int outputCount, int defaults) {
      super(inputCount, outputCount, defaults);
   }
}
