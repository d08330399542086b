package unnamed;

/**
 * Caches the value of the delegate. The delegate's {@code get()} runs at most once unless it
 * throws, in which case later calls keep delegating until it returns normally.
 */
public final class MemoizingSupplier2 implements ValueSupplier {
    public volatile ValueSupplier delegate;
    public Object value;
    public static final PlaceholderSupplier EMPTY_SENTINEL = new PlaceholderSupplier(5);
    public final Object lock = new Object();

    public MemoizingSupplier2(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The volatile read outside the lock lets calls after the first return without locking.
        if (this.delegate != EMPTY_SENTINEL) {
            final Object object = lock;
            synchronized (object) {
                if (this.delegate != EMPTY_SENTINEL) {
                    Object object2 = this.delegate.get();
                    // value is written before the volatile store of the sentinel, so any thread
                    // that sees the sentinel also sees value.
                    value = object2;
                    // If get throws, this store is skipped and the next call retries.
                    this.delegate = EMPTY_SENTINEL;
                    return object2;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        final Object current = this.delegate;
        Object description;
        if (current == EMPTY_SENTINEL) {
            // After completion the delegate is gone, so the cached value is shown instead.
            description = "<supplier that returned " + value + ">";
        } else {
            description = current;
        }
        return new StringBuilder("Suppliers.memoize(").append(description).append(")").toString();
    }
}
