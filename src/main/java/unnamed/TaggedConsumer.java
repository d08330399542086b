/*
 * Single-argument function whose behavior depends on kind. Kind 0 takes a Long and calls
 * CatalogSyncManager.checkCancelled with the tag. Any other kind applies the tag to a
 * PropertyReceiver.
 */
package unnamed;

public final class TaggedConsumer implements UnaryFunction {
    public final int kind;
    public final String tag;

    public TaggedConsumer(String tag, int kind) {
        this.kind = kind;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        String str = this.tag;
        switch (i) {
            case 0:
                ((Long) obj).getClass();
                CatalogSyncManager.checkCancelled(str);
                return unit;
            case 1:
                PropertySetters.applyTag((PropertyReceiver) obj, str);
                return unit;
            default:
                PropertySetters.applyTag((PropertyReceiver) obj, str);
                return unit;
        }
    }
}
