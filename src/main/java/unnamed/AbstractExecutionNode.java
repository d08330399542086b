/*
 * Base type for processing nodes that declare fixed input and output counts and do their work in
 * execute. Execute receives the context, inputs, outputs, metadata and an item provider.
 * Subclasses may override createState to attach per-context state.
 */
package unnamed;

public abstract class AbstractExecutionNode {
   public final int inputCount;
   public final int outputCount;

   public AbstractExecutionNode(int inputCount, int outputCount) {
      this.inputCount = inputCount;
      this.outputCount = outputCount;
   }

   /** Bit 0 of {@code defaults} zeroes the input count, bit 1 the output count. */
   public AbstractExecutionNode(int inputCount, int outputCount, int defaults) {
      this((defaults & 1) != 0 ? 0 : inputCount, (defaults & 2) != 0 ? 0 : outputCount);
   }

   public abstract void execute(StageContext context, StageInput inputs, StageOutput out, StageMetadata emit, ItemProvider provider);

   /**
    * By default a node has no per-context state, so callers get null unless a subclass overrides
    * this.
    */
   public StageState createState(StageContext context) {
      return null;
   }

   @Override
   public final String toString() {
      // Kotlin reports no simple name for anonymous classes; the null check turns that case into
      // an empty string.
      String name = Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
      return name == null ? "" : name;
   }
}
