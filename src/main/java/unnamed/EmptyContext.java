/*
 * Singleton empty task context: fold returns the initial value unchanged, get returns null and
 * minusKey returns the context itself. plus returns the other context as it is, so empty plus x is
 * x, and the hash is fixed at 0.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements TaskContext, Serializable {
    public static final EmptyContext INSTANCE;

    static {
        EmptyContext instance = new EmptyContext();
        INSTANCE = instance;
    }

    @Override
    public final Object fold(ComposeLambda operation, Object initial) {
        return initial;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final TaskContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public final TaskContext plus(TaskContext context) {
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
