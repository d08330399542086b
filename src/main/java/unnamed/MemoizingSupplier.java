/*
 * Computes a value from delegate on the first get and returns the cached result to every later
 * caller.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {

    public final Supplier delegate;
    public transient volatile boolean initialized;
    public final transient Object lock = new Object();
    public transient Object value;

    public MemoizingSupplier(Supplier delegate) {
        this.delegate = delegate;
    }

    /**
     * Deserialization returns a fresh instance, because value, initialized and lock are transient
     * and would arrive unset; the cache restarts and delegate runs again on the next get.
     */
    private Object readResolve() {
        return new MemoizingSupplier(this.delegate);
    }

    @Override
    public final Object get() {
        // double-checked locking: the delegate is called at most once
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    Object result = this.delegate.get();
                    this.value = result;
                    // The volatile flag is written after value, so a thread that sees it true also
                    // sees value. If delegate throws, the flag stays false and the next get
                    // retries.
                    this.initialized = true;
                    return result;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Suppliers.memoize(")
                .append(this.initialized
                        ? (Object) ("<supplier that returned " + this.value + ">")
                        : (Object) this.delegate)
                .append(')')
                .toString();
    }
}
