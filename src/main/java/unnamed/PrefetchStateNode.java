/*
 * Modifier node holding a prefetch state, found by traversal under a fixed string key.
 */
package unnamed;

public final class PrefetchStateNode extends sr2 implements KeyedNode {
    public g22 prefetchState;

    @Override
    public final Object getTraversalKey() {
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}
