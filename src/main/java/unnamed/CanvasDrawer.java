/*
 * A one-argument callback that positions a stored OffsetState at offset (0, 0) in the OffsetScope
 * it receives. Kinds 0, 3 and 5 use OffsetScope.place. Kinds 1, 2, 4 and any other value use
 * OffsetScope.placeRelative.
 */
package unnamed;

public final class CanvasDrawer implements Callback1 {

    public final int kind;
    public final OffsetState state;

    public CanvasDrawer(OffsetState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch returns this same UnitResult instance, so the result never depends on kind.
        UnitResult unit = UnitResult.INSTANCE;
        OffsetScope scope = (OffsetScope) obj;
        switch (kind) {
            case 0: {
                OffsetScope.place(scope, state, 0, 0);
                return unit;
            }
            case 1: {
                OffsetScope.placeRelative(scope, state, 0, 0);
                return unit;
            }
            case 2: {
                OffsetScope.placeRelative(scope, state, 0, 0);
                return unit;
            }
            case 3: {
                OffsetScope.place(scope, state, 0, 0);
                return unit;
            }
            case 4: {
                OffsetScope.placeRelative(scope, state, 0, 0);
                return unit;
            }
            case 5: {
                OffsetScope.place(scope, state, 0, 0);
                return unit;
            }
            default: {
                OffsetScope.placeRelative(scope, state, 0, 0);
                return unit;
            }
        }
    }
}
