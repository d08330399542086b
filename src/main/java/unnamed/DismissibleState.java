/*
 * Holds the state of one running transition: the spec, an observable current value, a copy of the
 * initial vector as the target, and start and last-frame times. It also keeps an observable
 * running flag, an identifying key, a duration and a finish callback. dismiss ends the run and
 * notifies the callback.
 */
package unnamed;

public final class DismissibleState {
    public final TransitionSpec spec;
    public final MutableStateValue valueState;
    public MotionVector target;
    public long startTime;
    public long lastFrameTime;
    public final MutableStateValue isRunning;
    public final Object key;
    public final long duration;
    public final Supplier onFinished;

    public DismissibleState(Object initialValue, TransitionSpec spec, MotionVector initialVector, long startTime, Object key, long duration, Supplier onFinished) {
        this.spec = spec;
        this.key = key;
        this.duration = duration;
        this.onFinished = onFinished;
        this.valueState = ObservableFactory.create(initialValue);
        this.target = ShapesKt.copy(initialVector);
        this.startTime = startTime;
        // Starts at Long.MIN_VALUE, the lowest long, rather than at startTime.
        this.lastFrameTime = Long.MIN_VALUE;
        this.isRunning = ObservableFactory.create(Boolean.TRUE);
    }

    public final void dismiss() {
        // The flag is cleared before the callback runs, so the callback already sees the state as
        // not running.
        this.isRunning.setValue(Boolean.FALSE);
        this.onFinished.invoke();
    }
}
