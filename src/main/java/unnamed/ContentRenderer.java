/*
 * Composable lambda that forwards six stored ContentSlot actions to PackageUtils.SettingsScreen
 * along with the Composer it is invoked with. The Integer argument is only null-checked. The
 * stored changed flags, with bit 0 set, go through BitUtils.updateFlags instead.
 */
package unnamed;

public final class ContentRenderer implements Function2 {
    public final int variant;
    public final ContentSlot firstAction;
    public final ContentSlot secondAction;
    public final ContentSlot thirdAction;
    public final ContentSlot fourthAction;
    public final ContentSlot fifthAction;
    public final ContentSlot sixthAction;
    /**
     * Flags captured at construction. invoke ORs in bit 0 before handing them to
     * BitUtils.updateFlags, so stored 6 is passed on as 7 and stored 7 stays 7.
     */
    public final int changedFlags;

    public ContentRenderer(ContentSlot firstAction, ContentSlot secondAction, ContentSlot thirdAction, ContentSlot fourthAction, ContentSlot fifthAction, ContentSlot sixthAction, int changedFlags, int variant) {
        this.variant = variant;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.changedFlags = changedFlags;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        ContentSlot fifth = this.fifthAction;
        ContentSlot fourth = this.fourthAction;
        Unit unit = Unit.INSTANCE;
        ContentSlot sixth = this.sixthAction;
        int flags = this.changedFlags;
        // Cases 0, 1 and the default make the identical call, so variant does not change the
        // output.
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The value of obj2 is never used. Only the stored changedFlags reach
                // SettingsScreen.
                PackageUtils.SettingsScreen(this.firstAction, this.secondAction, this.thirdAction, fourth, fifth, sixth, composer, BitUtils.updateFlags(flags | 1));
                return unit;
            case 1:
                Composer secondComposer = (Composer) obj;
                ((Integer) obj2).getClass();
                PackageUtils.SettingsScreen(this.firstAction, this.secondAction, this.thirdAction, fourth, fifth, sixth, secondComposer, BitUtils.updateFlags(flags | 1));
                return unit;
            default:
                Composer otherComposer = (Composer) obj;
                ((Integer) obj2).getClass();
                PackageUtils.SettingsScreen(this.firstAction, this.secondAction, this.thirdAction, fourth, fifth, sixth, otherComposer, BitUtils.updateFlags(flags | 1));
                return unit;
        }
    }
}
