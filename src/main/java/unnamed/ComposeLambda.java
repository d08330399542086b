/*
 * Holds the captured arguments of one of two composable calls and replays them when g is invoked
 * with a composer. Kind 0 calls MainScreenKt.labeledItem with a label and a click callback, and
 * kind 1 calls ToggleKt.toggle with a change callback and colors. The shared payload and target
 * fields hold different types per kind, so each constructor fixes kind to match the casts in g.
 */
package unnamed;

public final class ComposeLambda implements oh1 {
    public final int kind;
    public final Object payload;
    public final Object target;
    public final boolean enabled;
    public final ItemSet modifier;
    public final boolean active;
    public final int changedFlags;

    @Override
    public final Object g(Object composerArg, Object changedArg) {
        int flags;
        tr4 unit = tr4.a;
        Object targetValue = this.target;
        Object payloadValue = this.payload;
        switch (this.kind) {
            case 0:
                pe0 composer = (pe0) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 0 always passes updateFlags(1), while kind 1 ORs 1 into the stored
                // changedFlags before updating.
                flags = BitUtils.updateFlags(1);
                MainScreenKt.labeledItem(flags, this.changedFlags, composer, (yg1) targetValue, this.modifier, (String) payloadValue, this.enabled, this.active);
                break;
            default:
                pe0 composer2 = (pe0) composerArg;
                ((Integer) changedArg).getClass();
                flags = BitUtils.updateFlags(this.changedFlags | 1);
                ToggleKt.toggle(this.enabled, (ah1) payloadValue, this.modifier, this.active, (ColorSet) targetValue, composer2, flags);
                break;
        }
        return unit;
    }

    /**
     * The leading int parameter is not stored; kind is fixed to 0 so g takes the labeledItem
     * branch.
     */
    public ComposeLambda(int i, int changedFlags, yg1 onClick, ItemSet modifier, String label, boolean enabled, boolean active) {
        this.kind = 0;
        this.payload = label;
        this.target = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
        this.active = active;
        this.changedFlags = changedFlags;
    }

    public ComposeLambda(boolean enabled, ah1 onChange, ItemSet modifier, boolean active, ColorSet colors, int changedFlags) {
        this.kind = 1;
        this.enabled = enabled;
        this.payload = onChange;
        this.modifier = modifier;
        this.active = active;
        this.target = colors;
        this.changedFlags = changedFlags;
    }
}
