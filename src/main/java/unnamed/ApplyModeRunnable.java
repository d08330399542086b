/*
 * Runnable that captures a debouncer and two flags when built and, when run, passes the
 * debouncer's store and both flags to StateHelper.apply.
 */
package unnamed;

public final class ApplyModeRunnable implements Runnable {
    public final StateDebouncer owner;
    public final boolean enabled;
    public final boolean forced;

    public ApplyModeRunnable(StateDebouncer stateDebouncer, boolean enabled, boolean forced) {
        this.owner = stateDebouncer;
        this.enabled = enabled;
        this.forced = forced;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StateHelper.apply(this.owner.store, this.enabled, this.forced);
    }
}
