/*
 * Captures every argument a server settings screen render call needs and replays them when invoked
 * as a two-argument function taking a composer and a change value. invoke does not pass the
 * caller's change value on; it hands render a fixed mask built by ChangedFlags.update, and returns
 * tr4.a.
 */
package unnamed;

public final class ComposeContentLambda implements SuspendFunction2 {

    public final int index;
    public final CatalogSource source;
    public final SourceType2 sourceType;
    public final int slotCount;
    public final String label;
    public final boolean enabled;
    public final Integer limit;
    public final Bits bits;
    public final ah1 action;
    public final ContentSlot slotA;
    public final ContentSlot slotB;
    public final ContentSlot slotC;
    public final ContentSlot slotD;
    public final ContentSlot slotE;
    public final Callback handler;
    public final boolean visible;
    public final ContentState state;

    /**
     * The trailing int n is accepted but not stored; every other argument is kept in the field of
     * the same name.
     */
    public ComposeContentLambda(final int index, final CatalogSource source, final SourceType2 sourceType, final int slotCount, final String label, final boolean enabled, final Integer limit, final Bits bits, final ah1 action, final ContentSlot slotA, final ContentSlot slotB, final ContentSlot slotC, final ContentSlot slotD, final ContentSlot slotE, final Callback handler, final boolean visible, final ContentState state, final int n) {
        this.index = index;
        this.source = source;
        this.sourceType = sourceType;
        this.slotCount = slotCount;
        this.label = label;
        this.enabled = enabled;
        this.limit = limit;
        this.bits = bits;
        this.action = action;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
        this.slotE = slotE;
        this.handler = handler;
        this.visible = visible;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object $composer, final Object $changed) {
        // The composer must be a pe0 and the change argument an Integer; the casts and the
        // getClass call throw on any other type, or on null, before rendering starts.
        pe0 composer = (pe0) $composer;
        ((Integer) $changed).getClass();
        // The mask given to render comes from the constant 905969665 through ChangedFlags.update,
        // not from the caller's value.
        ServerSettingsScreen.render(this.index, this.source, this.sourceType, this.slotCount, this.label, this.enabled, this.limit, this.bits, this.action, this.slotA, this.slotB, this.slotC, this.slotD, this.slotE, this.handler, this.visible, this.state, composer, ChangedFlags.update(905969665));
        return tr4.a;
    }
}
