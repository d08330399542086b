/*
 * While the observer handles the event, state holds the lower of the target and the prior state.
 * Once the observer returns, state becomes the target.
 */
package unnamed;

public final class MinTimestampTracker {
    public LifecycleState state;
    public StateObserver observer;

    public final void dispatchEvent(StateOwner owner, LifecycleEvent event) {
        LifecycleState target = event.targetState();
        LifecycleState current = this.state;
        current.getClass();
        this.state = target.compareTo(current) < 0 ? target : current;
        this.observer.onStateChanged(owner, event);
        this.state = target;
    }
}
