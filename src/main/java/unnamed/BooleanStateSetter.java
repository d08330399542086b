/*
 * Wraps a Boolean-taking step with two effects in a fixed order: the wrapped callback is called
 * first, then the shared state is set to the same value.
 */
package unnamed;

public final class BooleanStateSetter implements ah1 {

    public final ah1 callback;
    public final dv2 state;

    public final int caseIndex;

    public BooleanStateSetter(ah1 callback, dv2 state, int caseIndex) {
        this.callback = callback;
        this.state = state;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.caseIndex;
        dv2 mutableState = this.state;
        ah1 callback = this.callback;
        Boolean z = (Boolean) obj;
        // getClass() throws a NullPointerException on a null argument before either effect runs.
        z.getClass();
        // Case 0 and every other index run the same two steps in the same order and return tr4.a.
        switch (i) {
            case 0:
                callback.a(z);
                mutableState.setValue(z);
                return tr4.a;
            default:
                callback.a(z);
                mutableState.setValue(z);
                return tr4.a;
        }
    }
}
