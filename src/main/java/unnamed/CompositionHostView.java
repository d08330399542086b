/*
 * View that hosts composable content kept in an observable holder. setContent stores the content,
 * flags that a composition should be created on attach, and creates it immediately when the view
 * is already attached. a renders whatever content is current, emitting an empty group while it is
 * null, and registers a restart callback so the group can be recomposed.
 */
package unnamed;

public final class CompositionHostView extends c0 {
    public boolean shouldCreateCompositionOnAttachedToWindow;
    public final e53 contentHolder;

    public CompositionHostView(id0 context) {
        super(context);
        this.contentHolder = q32.s(null);
    }

    public static void getShouldCreateCompositionOnAttachedToWindow$annotations() {
    }

    @Override
    public final void a(pe0 composer, int changed) {
        ve0 composerImpl = (ve0) composer;
        composerImpl.d0(420213850);
        // The composer's check on this instance gives 4 when it changed since the last composition
        // and 2 when it did not; the caller's changed bits are merged in.
        int dirty = (composerImpl.h(this) ? 4 : 2) | changed;
        // With nothing changed and no forced recomposition, the body is skipped and the group's
        // previous output is kept.
        if (composerImpl.S(dirty & 1, (dirty & 3) != 2)) {
            oh1 content = (oh1) this.contentHolder.getValue();
            if (content == null) {
                composerImpl.b0(-1238823553);
            } else {
                composerImpl.b0(98585282);
                content.g(composerImpl, 0);
            }
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        mn3 endRestartGroup = composerImpl.t();
        if (endRestartGroup != null) {
            // Stores a b0 built from this view and the same changed flags as the group's restart
            // callback.
            endRestartGroup.d = new b0(this, changed);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return CompositionHostView.class.getName();
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateCompositionOnAttachedToWindow;
    }

    public final void setContent(oh1 content) {
        // Set before storing the content, so a later attach also creates the composition.
        this.shouldCreateCompositionOnAttachedToWindow = true;
        this.contentHolder.setValue(content);
        if (isAttachedToWindow()) {
            if (this.j == null && !isAttachedToWindow()) {
                h.t("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.");
                return;
            }
            d();
        }
    }
}
