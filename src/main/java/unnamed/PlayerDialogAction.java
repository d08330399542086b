/*
 * Holds the settings for an options dialog so that a render pass can call it later with a context.
 * Each call passes the stored list, the enabled and visible switches, the title, the state
 * function and the confirm and dismiss slots to RemoteDataRepository.OptionsDialog. It also passes
 * the context and a flags value, then returns UnitResult.INSTANCE.
 */
package unnamed;

import java.util.List;

public final class PlayerDialogAction implements TwoArgFunction {
    public final List options;
    public final boolean enabled;
    public final boolean visible;
    public final String title;
    public final OneArgFunction state;
    public final ContentSlot onConfirm;
    public final ContentSlot onDismiss;

    public PlayerDialogAction(List options, boolean enabled, boolean visible, String title, OneArgFunction state, ContentSlot onConfirm, ContentSlot onDismiss, int flags) {
        this.options = options;
        this.enabled = enabled;
        this.visible = visible;
        this.title = title;
        this.state = state;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object receiver, Object changed) {
        RenderContext renderContext = (RenderContext) receiver;
        ((Integer) changed).intValue();
        // The flags come from a fixed constant put through BitUtils.updateChangedFlags, not from
        // the changed argument, so every call passes the same value.
        int changedFlags = BitUtils.updateChangedFlags(196609);
        RemoteDataRepository.OptionsDialog(this.options, this.enabled, this.visible, this.title, this.state, this.onConfirm, this.onDismiss, renderContext, changedFlags);
        return UnitResult.INSTANCE;
    }
}
