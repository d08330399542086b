/*
 * Adapts a Function1 to java.util.function.Function and casts its result according to kind: 0 to
 * ReentrantLock, 1 to Set, 2 to CatalogStore by way of PeerFileTask, and any other kind to
 * PeerRate. A kind paired with the wrong function or result type throws ClassCastException only
 * when apply runs.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

public final class ResultCaster implements Function {
    public final int kind;
    public final Function1 function;

    public ResultCaster(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return (ReentrantLock) ((ValueTransformer) this.function).apply(input);
            case 1:
                return (Set) ((ValueTransformer) this.function).apply(input);
            case 2:
                return (CatalogStore) ((PeerFileTask) this.function).apply(input);
            default:
                return (PeerRate) ((ValueTransformer) this.function).apply(input);
        }
    }
}
