/*
 * Bound reference to WheelScrollState.onWheelScrollStopped. invoke unpacks the packed long, starts
 * a WheelScrollTask in the state host's scope and returns without waiting for it.
 */
package unnamed;

public final class WheelScrollHandler extends BoundMethodRef implements TwoArgCallable {
    public WheelScrollHandler(WheelScrollState state) {
        super(2, 4, WheelScrollState.class, state, "onWheelScrollStopped", "onWheelScrollStopped-TH1AsA0(J)V");
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The first argument must be a PackedValue, whose packed long is handed to the task.
        long j = ((PackedValue) p0).packed;
        ResumeHandle continuation = (ResumeHandle) p1;
        WheelScrollState state = (WheelScrollState) this.receiver;
        CoroutineLauncher.launch(state.host.scope(), null, new WheelScrollTask(state, j, null, 1), 3);
        return VoidResult.INSTANCE;
    }
}
