/*
 * Forwards a value change to its listener only while currentState.active holds this guard, so
 * replaced guards stop reporting changes.
 */
package unnamed;

public final class ValueUpdateGuard {
	public final GuardHolder currentState;
	public final ChangeListener onChange;

	public ValueUpdateGuard(GuardHolder currentState, ChangeListener onChange) {
		this.currentState = currentState;
		this.onChange = onChange;
	}

	public final void dispatchChange(StateValue previous, StateValue next) {
		// Only the guard that is currently active forwards the change
		if (ObjectUtils.areEqual((ValueUpdateGuard) this.currentState.active.get(), this)) {
			this.onChange.onChanged(previous, next);
		}
	}
}
