/*
 * Reports a Boolean from the two collections in ConditionState: mode 0 tests whether first is
 * smaller than second, any other mode whether first is non-empty.
 */
package unnamed;

public final class ConditionCheck implements ContentSlot {
    public final int mode;
    public final ConditionState state;

    public ConditionCheck(ConditionState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object value() {
        switch (mode) {
            default:
                return Boolean.valueOf(state.first.size() > 0);
            case 0:
                return Boolean.valueOf(state.first.size() < state.second.size());
        }
    }
}
