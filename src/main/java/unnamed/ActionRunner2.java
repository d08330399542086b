/*
 * A Runnable that forwards to one of two target callbacks: action 0 calls onEnter, and any other
 * value calls onExit.
 */
package unnamed;

public final class ActionRunner2 implements Runnable {
  public final int action;
  public final ActionTarget target;

  public ActionRunner2(ActionTarget actionTarget, int i) {
    this.action = i;
    this.target = actionTarget;
  }

  @Override
  public final void run() {
    int i = this.action;
    ActionTarget actionTarget = this.target;
    switch (i) {
      case 0:
        actionTarget.onEnter();
        return;
      // Negative action values also land here.
      default:
        actionTarget.onExit();
        return;
    }
  }
}
