/*
 * Gates a three-float function: it returns the delegate's result when enabled is false or the
 * shared Boolean state is true, and 0.0f otherwise.
 */
package unnamed;

public final class ConditionalEasing implements qv {

    public final boolean enabled;
    public final qv delegate;
    public final dv2 state;

    public ConditionalEasing(boolean enabled, qv delegate, dv2 state) {
        this.enabled = enabled;
        this.delegate = delegate;
        this.state = state;
    }

    @Override
    public final float a(float f, float f2, float f3) {
        // Example: with enabled true and the state false, the result is 0.0f whatever the three
        // inputs are.
        return (!this.enabled || ((Boolean) this.state.getValue()).booleanValue()) ? this.delegate.a(f, f2, f3) : 0.0f;
    }
}
