/*
 * Singleton whose equality is identity, with a fixed hash; g creates a fresh oa1 on each call.
 */
package unnamed;

public final class na1 extends xr2 {
    public static final na1 g = new na1();

    @Override
    public final boolean equals(Object other) {
        return other == this;
    }

    @Override
    public final sr2 g() {
        return new oa1(0, null, 15);
    }

    // Nothing to update on an existing node.
    @Override
    public final void h(sr2 node) {
    }

    @Override
    public final int hashCode() {
        return 1739042953;
    }
}
