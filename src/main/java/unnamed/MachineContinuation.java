/*
 * Holds the spilled locals, the label and the incoming result for a suspended Machine.resume call,
 * and re-enters that method when r runs.
 */
package unnamed;

public final class MachineContinuation extends oi0 {
   public Machine spilledMachine;
   public md0 channel;
   public mq1 flow;
   public Object savedArg;
   public x23 dispatcher;
   public SavedState savedState;
   public int savedLabel;
   public Object result;
   public int label;
   public final Machine machine;

   public MachineContinuation(Machine machine, oi0 completion) {
      super(completion);
      this.machine = machine;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      int current = this.label;
      // The label gets its sign bit set before re-entry. The five explicit arguments are null, and
      // this object is passed as the last argument carrying the saved fields.
      this.label = current | Integer.MIN_VALUE;
      return this.machine.resume(null, null, null, null, null, this);
   }
}
