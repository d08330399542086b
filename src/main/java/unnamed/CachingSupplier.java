/*
 * Memoizes another ValueSupplier: the first get runs the delegate under a lock, stores the result,
 * and swaps the delegate for SENTINEL so later calls return the cached value without locking.
 */
package unnamed;

public final class CachingSupplier implements ValueSupplier {
    public static final Sentinel SENTINEL = new Sentinel(5);
    public Object cachedValue;
    public final Object lock = new Object();
    public volatile ValueSupplier delegate;

    public CachingSupplier(ValueSupplier valueSupplier) {
        this.delegate = valueSupplier;
    }

    @Override
    public final Object get() {
        ValueSupplier valueSupplier = this.delegate;
        Sentinel sentinel = SENTINEL;
        if (valueSupplier != sentinel) {
            synchronized (this.lock) {
                // Checked again inside the lock so that concurrent first callers run the delegate
                // only once; cachedValue is written before the volatile delegate store, so a
                // thread that sees SENTINEL also sees the value.
                if (this.delegate != sentinel) {
                    Object objGet = this.delegate.get();
                    this.cachedValue = objGet;
                    this.delegate = sentinel;
                    return objGet;
                }
            }
        }
        return this.cachedValue;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        Sentinel sentinel = SENTINEL;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        if (obj == sentinel) {
            obj = "<supplier that returned " + this.cachedValue + ">";
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
