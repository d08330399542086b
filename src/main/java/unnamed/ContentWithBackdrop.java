/*
 * Composable body that reads two size values from the layout scope, picks size fractions and a
 * padding value from them, and hands every captured field unchanged to a new SectionContent that
 * ff4.a places inside the sized modifier.
 */
package unnamed;

import android.content.Context;

public final class ContentWithBackdrop implements ph1 {

    public final boolean enabled;

    public final dv2 query;

    public final dv2 results;

    public final boolean expanded;

    public final Icon store;

    public final yj0 scope;

    public final Context context;

    public final ah1 navigator;

    public final ContentSlot host;

    public final dv2 loading;

    public final dv2 focused;

    public final dv2 error;

    public final dv2 pending;

    public ContentWithBackdrop(Icon store, boolean expanded, yj0 scope, Context context, ah1 navigator, ContentSlot host, dv2 loading, boolean enabled, dv2 query, dv2 results, dv2 focused, dv2 error, dv2 pending) {
        this.store = store;
        this.expanded = expanded;
        this.scope = scope;
        this.context = context;
        this.navigator = navigator;
        this.host = host;
        this.loading = loading;
        this.enabled = enabled;
        this.query = query;
        this.results = results;
        this.focused = focused;
        this.error = error;
        this.pending = pending;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        xu layoutScope = (xu) obj;
        pe0 composer = (pe0) obj2;
        int changedFlags = ((Integer) obj3).intValue();
        // Bits under mask 6 describe the layout scope argument; when the caller left them at 0,
        // the composer's f check on that scope sets 4 if it returns true, else 2.
        if ((changedFlags & 6) == 0) {
            changedFlags |= ((ve0) composer).f(layoutScope) ? 4 : 2;
        }
        ve0 composerImpl = (ve0) composer;
        // (changedFlags & 19) == 18 means the scope slot is 2, bit 16 is set and bit 1 is clear; S
        // gets that test and bit 1, and only a true answer builds the content.
        if (composerImpl.S(changedFlags & 1, (changedFlags & 19) != 18)) {
            yu constraintsScope = (yu) layoutScope;
            // Example: b() of 500 compares below 580, so compactWidth gives padding 12 and
            // fraction 0.94, while 600 gives 22 and 0.9; c() below 760 picks 0.96, else 0.94.
            boolean compactWidth = ev0.a(constraintsScope.b(), 580.0f) < 0;
            boolean compactHeight = ev0.a(constraintsScope.c(), 760.0f) < 0;
            ff4.a(h74.n(h74.b(h74.d(qr2.g, compactHeight ? 0.96f : 0.94f), compactWidth ? 0.94f : 0.9f), 0.0f, 900.0f, 1), nt3.b(25.0f), PackageUtils.colorPrimaryAlt, 0L, null, fv1.H(-358649151, new SectionContent(compactWidth ? 12.0f : 22.0f, compactWidth, this.store, this.expanded, this.scope, this.context, this.navigator, this.host, this.loading, this.enabled, this.query, this.results, this.focused, this.error, this.pending), composerImpl), composerImpl, 12583296, 120);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
