/*
 * A two-argument composable callback whose constructor fixes kind: kind 0 renders DeviceStatusRow
 * from three strings, and kind 1 renders SelectorRow from a catalog source, filter and sync state.
 * Both kinds share the remaining fields, but changed and defaultFlags swap roles between them.
 */
package unnamed;

public final class SuspendInvoker implements Callback2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Callback0 supplier;
    public final boolean flag;
    public final ItemSet items;
    public final int changed;
    public final int defaultFlags;

    /**
     * Kind 1 constructor: blockedMaskLocal is stored in changed and numDefaults in defaultFlags,
     * and the fields are filled in a different order from the parameters.
     */
    public SuspendInvoker(CatalogSource catalogItem, boolean hasResume, ListFilter settings, int blockedMaskLocal, SyncState contentClick, ItemSet actions, Callback0 onPlayFirst, int numDefaults) {
        this.kind = 1;
        this.first = catalogItem;
        this.flag = hasResume;
        this.second = settings;
        this.changed = blockedMaskLocal;
        this.third = contentClick;
        this.items = actions;
        this.supplier = onPlayFirst;
        this.defaultFlags = numDefaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                String s = (String) first;
                String p = (String) second;
                String resetLabel = (String) third;
                UiComposer compose = (UiComposer) p1;
                ((Integer) p2).intValue();
                UnitResult u = UnitResult.INSTANCE;
                // Kind 0 turns changed into the update flags and passes defaultFlags unchanged as
                // the last argument. For example, changed of 4 reaches updateFlags as 5.
                int value = BitUtils.updateFlags(changed | 1);
                ApkSignatureVerifier.DeviceStatusRow(s, p, resetLabel, supplier, flag, items, compose, value, defaultFlags);
                return u;
            }
            default: {
                CatalogSource catalogItem = (CatalogSource) first;
                ListFilter settings = (ListFilter) second;
                SyncState contentClick = (SyncState) third;
                UiComposer compose = (UiComposer) p1;
                ((Integer) p2).intValue();
                UnitResult u = UnitResult.INSTANCE;
                // Kind 1 does the reverse: defaultFlags gets its low bit set and goes through
                // updateFlags, while changed is passed as a plain argument.
                int value = BitUtils.updateFlags(defaultFlags | 1);
                SelectorRowKt.SelectorRow(catalogItem, flag, settings, changed, contentClick, items, supplier, compose, value);
                return u;
            }
        }
    }

    /**
     * Kind 0 constructor: mod is stored in changed and numDefaults in defaultFlags.
     */
    public SuspendInvoker(String s, String p, String resetLabel, Callback0 real, boolean hasReal, ItemSet actions, int mod, int numDefaults) {
        this.kind = 0;
        this.first = s;
        this.second = p;
        this.third = resetLabel;
        this.supplier = real;
        this.flag = hasReal;
        this.items = actions;
        this.changed = mod;
        this.defaultFlags = numDefaults;
    }
}
