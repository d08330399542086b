/*
 * Action run when a tracked count changes. It stores threshold as the latest value in counter[0],
 * a shared one-slot array that carries the previous value between calls. It launches a SearchJob
 * when the value drops from above 5 into 0..5 while flag is false. When flag is true, enabled is
 * set and query equals the target channel's name, it clears flag and runs callback. The two modes
 * differ only in the first argument given to SearchJob: 1 or 2.
 */
package unnamed;

public final class SearchUpdater implements Invokable {
    public final int mode;
    public final boolean enabled;
    public final String query;
    public final Channel target;
    public final int[] counter;
    public final int threshold;
    public final TaskScope scope;
    public final Invokable callback;
    public final StateHolder flag;
    public final StateHandle state;

    public SearchUpdater(boolean enabled, String query, Channel target, int[] counter, int threshold, TaskScope scope, Invokable callback, StateHolder flag, StateHandle state, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.query = query;
        this.target = target;
        this.counter = counter;
        this.threshold = threshold;
        this.scope = scope;
        this.callback = callback;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                boolean free = enabled;
                String query = this.query;
                Channel target = this.target;
                int[] counts = this.counter;
                int newValue = this.threshold;
                TaskScope scope = this.scope;
                Invokable chunks = this.callback;
                StateHolder flag = this.flag;
                StateHandle state = this.state;

                // matched is computed before flag changes. The launch test re-reads flag while it
                // is still true whenever matched holds, so one call never both launches a job and
                // runs callback.
                boolean matched = (((Boolean) flag.getValue()).booleanValue() && free && ObjectUtils.equal(query, target.name));
                Integer previous = counts[0];
                Integer previousCount;
                // A negative stored value counts as no previous value, so it never triggers a
                // launch. For example, previous 8 and new 3 with flag false launches. Previous 5
                // and new 3 does not, and new 6 does not either.
                if (previous < 0)
                    previousCount = null;
                else
                    previousCount = previous;
                counts[0] = newValue;
                if(!((Boolean) flag.getValue()).booleanValue() && newValue >= 0 && newValue < 6 && previousCount != null && previousCount > 5)
                    Launcher.launch(scope, null, new SearchJob(1, null, state), 3);

                if(matched) {
                    flag.setValue(false);
                    chunks.invoke();
                }
                return UnitValue.INSTANCE;
            default:
                free = enabled;
                query = this.query;
                target = this.target;
                counts = this.counter;
                newValue = this.threshold;
                scope = this.scope;
                chunks = this.callback;
                flag = this.flag;
                state = this.state;
                // Same steps as mode 0, ending with SearchJob built with 2 instead of 1.
                matched = (((Boolean) flag.getValue()).booleanValue() && free && ObjectUtils.equal(query, target.name));
                previous = (counts[0]);
                if (previous < 0)
                    previousCount = null;
                else
                    previousCount = previous;
                counts[0] = newValue;
                if(!((Boolean) flag.getValue()).booleanValue() && newValue >= 0 && newValue < 6 && previousCount != null && previousCount > 5)
                    Launcher.launch(scope, null, new SearchJob(2, null, state), 3);

                if(matched) {
                    flag.setValue(false);
                    chunks.invoke();
                }
                return UnitValue.INSTANCE;
        }
    }
}
