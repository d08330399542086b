/*
 * Holds a fixed width, height and parameter map, two functions and the repository that owns the
 * snapshot, and hands them out through SizedSource; the first function serves as the loader, and
 * release passes the repository's current value to the second.
 */
package unnamed;

import java.util.Map;

public final class Snapshot implements SizedSource {
    public final int width;
    public final int height;
    public final Map map;
    public final Function1 primary;

    public final Function1 secondary;

    public final RetainableRepository owner;

    public Snapshot(int width, int height, Map map, Function1 primary, Function1 secondary, RetainableRepository retainableRepository) {
        this.width = width;
        this.height = height;
        this.map = map;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = retainableRepository;
    }

    @Override
    public Map getParameters() {
        return this.map;
    }

    @Override
    public Function1 getLoader() {
        return this.primary;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void release() {
        // current is read when release runs, not when the snapshot is built, so whatever value the
        // repository holds at that moment is what gets passed on.
        RetainableRepository repository = this.owner;
        RetainedValue value = repository.current;
        this.secondary.invoke(value);
    }
}
