/*
 * Continuation that stores its result and re-enters vy2.t, keeping four fields for saved state.
 */
package unnamed;

public final class SuspendJob extends oi0 {
   public pf4 owner;
   public oi4 dispatcher;
   public sh3 flow;
   public Object savedArg;
   public int savedLabel;

   @Override
   public final Object r(Object result) {
      this.savedArg = result;
      int current = this.savedLabel;
      // The saved label gets its sign bit set, then vy2.t is called with three null arguments and
      // this object.
      this.savedLabel = current | Integer.MIN_VALUE;
      return vy2.t(null, null, null, this);
   }

   public SuspendJob(ni0 completion) {
      super(completion);
   }
}
