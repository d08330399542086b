/*
 * Returns one scroll measurement chosen by kind: kind 0 gives the scroll state's current value,
 * kind 1 its maximum, and any other kind the float span from start to end.
 */
package unnamed;

public final class StatsValueProvider implements BooleanSupplier {
    public final int kind;
    public final ScrollableSemanticsNode owner;

    public StatsValueProvider(ScrollableSemanticsNode node2, int i) {
        super();
        this.kind = i;
        this.owner = node2;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ScrollableSemanticsNode owner = this.owner;
        switch (kind) {
            case 0:
                return owner.scrollState.currentValue();
            case 1:
                return owner.scrollState.maxValue();
            default:
                return (float) (owner.scrollState.getEnd() - owner.scrollState.getStart());
        }
    }
}
