/*
 * Returns source.current() on each get when built with the one-argument constructor; the marker
 * constructor sets state 0, whose get throws instead of reading source.
 */
package unnamed;

public final class DelegateSupplier implements yg1 {
    public final int stateIndex;
    public final ve0 source;

    public DelegateSupplier(ve0 source) {
        this.stateIndex = 1;
        this.source = source;
    }

    public DelegateSupplier(ve0 source, SyntheticMarker marker) {
        this.stateIndex = 0;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (this.stateIndex) {
            case 0:
                throw null;
            default:
                return this.source.current();
        }
    }
}
