/*
 * Resumption frame that stores the resumed value, sets the sign bit of state and calls owner.M
 * again with itself, then reports COROUTINE_SUSPENDED.
 */
package unnamed;

public final class SuspendContinuation3 extends oi0 {
  public Object result;
  public int state;
  public final m7 owner;

  public SuspendContinuation3(m7 view, oi0 continuation) {
    super(continuation);
    this.owner = view;
  }

  @Override
  public final Object r(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    owner.M(null, this);
    return zj0.COROUTINE_SUSPENDED;
  }
}
