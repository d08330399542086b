/*
 * Composable content callback that draws an AnimatedSurface from a fixed enabled flag, icon, label
 * and style. The composer calls invoke with itself and a change bitmask. The body either emits the
 * surface or skips the group. The arity field selects a switch case, but both cases run the same
 * body.
 */
package unnamed;

public final class ContentLambda2 implements BiCallback {
    public final int arity;

    public final IconContent icon;
    public final LabelContent label;
    public final boolean enabled;
    public final SurfaceStyle style;

    public ContentLambda2(boolean z, IconContent icon, LabelContent label, SurfaceStyle style, int i) {
        this.arity = i;
        this.enabled = z;
        this.icon = icon;
        this.label = label;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int arity = this.arity;
        UnitValue unit = UnitValue.INSTANCE;
        boolean z = false;
        switch (arity) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                int dirty = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean nothing changed; any other value counts as a
                // change. For example, dirty 3 gives changed true and skipBit 1, and dirty 2 gives
                // changed false and skipBit 0.
                boolean changed = (dirty & 3) != 2 ? true : z;
                int skipBit = dirty & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                // When shouldUpdate reports no work, skipToGroupEnd moves the composer past this
                // group so its position stays correct.
                if (composerImpl.shouldUpdate(skipBit, changed)) {
                    MediaAppHelper.catalogHelper.AnimatedSurface(this.enabled, this.icon, null, this.label, this.style, 0.0f, 0.0f, composerImpl, 100663296, 200);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                UiComposer composer = (UiComposer) obj;
                int dirty = ((Number) obj2).intValue();
                boolean changed = (dirty & 3) != 2 ? true : z;
                int skipBit = dirty & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldUpdate(skipBit, changed)) {
                    MediaAppHelper.catalogHelper.AnimatedSurface(this.enabled, this.icon, null, this.label, this.style, 0.0f, 0.0f, composerImpl, 100663296, 200);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
