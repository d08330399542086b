/*
 * Compose content for an info card, chosen by caseIndex. Case 0 draws an outer surface sized
 * through h74.d(0.86) and h74.n(0, 620), with rounding 26 and the card background color, and nests
 * a copy of itself with caseIndex 1 as its content. Case 1 emits a column: the title, a version
 * line built from updateInfo.versionName, the description, an optional error block, an optional
 * note, and a full-width button. That button's click handler and content depend on ready, showNote
 * and the two actions. In both cases nothing is drawn when the composer reports the call can be
 * skipped.
 */
package unnamed;

public final class StreamInfoCard implements oh1 {

    public final TitleInfo texts;
    public final UpdateInfo updateInfo;
    public final String errorMessage;
    public final boolean showNote;
    public final boolean ready;
    public final yg1 primaryAction;
    public final yg1 secondaryAction;
    public final Integer progress;

    public final int caseIndex;

    public StreamInfoCard(TitleInfo texts, UpdateInfo updateInfo, String errorMessage, boolean showNote, boolean ready, yg1 primaryAction, yg1 secondaryAction, Integer progress, int caseIndex) {
        this.texts = texts;
        this.updateInfo = updateInfo;
        this.errorMessage = errorMessage;
        this.showNote = showNote;
        this.ready = ready;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.progress = progress;
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object g(Object o, Object o2) {
        switch (this.caseIndex) {
            case 0:
                pe0 composer = (pe0) o;
                int intValue = (Integer) o2;
                // ve0.S receives bit 0 of the flags and whether the low two bits differ from 2.
                // When S returns false, V is called instead and nothing is emitted.
                int i = intValue & 3;
                ve0 composerImpl = (ve0) composer;
                if (composerImpl.S(intValue & 1, i != 2)) {
                    qr2 modifierCompanion = qr2.g;
                    // The nested instance copies every field but switches to caseIndex 1, so one
                    // class supplies both the frame and its contents.
                    ff4.a(h74.n(h74.d(modifierCompanion, 0.86f), 0.0f, 620.0f, 1), nt3.b(26.0f), AppColors.cardBackground, 0L, null, fv1.H(-467540730, new StreamInfoCard(this.texts, this.updateInfo, this.errorMessage, this.showNote, this.ready, this.primaryAction, this.secondaryAction, this.progress, 1), composerImpl), composerImpl, 12583302, 120);
                } else {
                    composerImpl.V();
                }
                return tr4.a;
            default:
                pe0 composer2 = (pe0) o;
                int intValue2 = (Integer) o2;
                int i2 = intValue2 & 3;
                ve0 composerImpl2 = (ve0) composer2;
                if (composerImpl2.S(intValue2 & 1, i2 != 2)) {
                    qr2 modifierCompanion2 = qr2.g;
                    tr2 modifier = ug2.T(h74.d(modifierCompanion2, 1.0f), 26.0f);
                    rs alignment = p5.u;
                    // Everything from here through the last u42.v call sets up a layout node. The
                    // measure policy, composition-local map, hash key and modifier are applied to
                    // it; the node is created with k(setter) when composerImpl2.S is true and
                    // reused through o0 otherwise.
                    yb0 measurePolicy = wb0.a(ug2.c, alignment, composerImpl2, 48);
                    int hashCode = Long.hashCode(composerImpl2.T);
                    a73 composeNode = composerImpl2.l();
                    tr2 modifierResult = ug2.R(composerImpl2, modifier);
                    le0.b.getClass();
                    yy1 setter = ke0.b;
                    composerImpl2.f0();
                    if (composerImpl2.S) {
                        composerImpl2.k(setter);
                    } else {
                        composerImpl2.o0();
                    }
                    u42.v(composerImpl2, ke0.e, measurePolicy);
                    u42.v(composerImpl2, ke0.d, composeNode);
                    u42.n(composerImpl2, hashCode, ke0.f);
                    u42.s(composerImpl2, ke0.g);
                    u42.v(composerImpl2, ke0.c, modifierResult);
                    TitleInfo texts = this.texts;
                    // Text sizes step down from 24 for the title to 18 for the version line, 13
                    // for the description, 11 for the error heading, and 10 for the error text and
                    // the note.
                    nk4.b(texts.title, null, bb0.c, u42.l(24), vb1.o, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 1597824, 0, 262058);
                    n42.c(composerImpl2, h74.f(modifierCompanion2, 10.0f));
                    // The version text is the fixed prefix, ending in a space, followed directly
                    // by versionName.
                    String str = "Example Player ".concat(this.updateInfo.versionName);
                    long j = AppColors.accent;
                    nk4.b(str, null, j, u42.l(18), vb1.n, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 1597824, 0, 262058);
                    n42.c(composerImpl2, h74.f(modifierCompanion2, 12.0f));
                    long j2 = AppColors.textMuted;
                    nk4.b(texts.description, null, j2, u42.l(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 24960, 0, 262122);
                    String str2 = this.errorMessage;
                    // The error block appears only for a non-null errorMessage: a heading from
                    // texts.errorTitle, then at most one line taken from the message.
                    if (str2 != null) {
                        g1.l(composerImpl2, -1547260343, modifierCompanion2, 10.0f, composerImpl2);
                        nk4.b(texts.errorTitle, null, fv1.e(4294937483L), u42.l(11), vb1.m, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 1597824, 0, 262058);
                        w52 w = new w52(str2);
                        // The first element produced by w52 over the message is used, or the empty
                        // string when there is none.
                        String s = w.hasNext() ? (String) w.next() : null;
                        if (s == null) {
                            s = "";
                        }
                        // That text goes through vc4.o0 with 180 and is drawn only when vc4.a0
                        // returns false for the result.
                        String firstLine = vc4.o0(180, s);
                        if (!vc4.a0(firstLine)) {
                            g1.l(composerImpl2, -1546704482, modifierCompanion2, 4.0f, composerImpl2);
                            nk4.b(firstLine, null, fv1.e(4294948277L), u42.l(10), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 24960, 0, 262122);
                        } else {
                            composerImpl2.b0(-1675558958);
                        }
                        // On each branch a group is opened with a key (through g1.l or b0), and
                        // the p(false) that follows closes it, so starts and ends stay paired
                        // whichever branch runs.
                        composerImpl2.p(false);
                    } else {
                        composerImpl2.b0(-1675558958);
                    }
                    composerImpl2.p(false);
                    boolean z2 = this.showNote;
                    // The note is drawn only when showNote is true, in the muted color with an 8
                    // gap above it.
                    if (z2) {
                        g1.l(composerImpl2, -1546379602, modifierCompanion2, 8.0f, composerImpl2);
                        nk4.b(texts.note, null, j2, u42.l(10), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl2, 24960, 0, 262122);
                    } else {
                        composerImpl2.b0(-1675558958);
                    }
                    composerImpl2.p(false);
                    n42.c(composerImpl2, h74.f(modifierCompanion2, 20.0f));
                    boolean z3 = this.ready;
                    // The non-short-circuit | makes every g and f call run, so each input is
                    // reported to the composer on every pass.
                    boolean changed = composerImpl2.g(z3) | composerImpl2.g(z2);
                    yg1 primary = this.primaryAction;
                    boolean changed2 = changed | composerImpl2.f(primary);
                    yg1 secondary = this.secondaryAction;
                    boolean changed3 = changed2 | composerImpl2.f(secondary);
                    Object remembered = composerImpl2.P();
                    // A new ActionButtonClick is stored only when ready, showNote or either action
                    // changed, or when nothing is stored yet (oe0.a); otherwise the stored handler
                    // is reused.
                    if (changed3 || remembered == oe0.a) {
                        remembered = new ActionButtonClick(z3, z2, primary, secondary);
                        composerImpl2.l0(remembered);
                    }
                    yg1 onClick = (yg1) remembered;
                    tr2 buttonModifier = u42.G(h74.f(h74.d(modifierCompanion2, 1.0f), 52.0f), 50.0f, 6.0f, null, composerImpl2, 438, 60);
                    h43 paddingValues = rw.a;
                    // Button colors come from rw.a with the accent color and a fixed color
                    // constant. The button content is an ActionButtonContent built from showNote,
                    // texts, ready and progress.
                    c8.a(onClick, buttonModifier, false, null, rw.a(j, fv1.e(4278456339L), 0L, 0L, composerImpl2, 12), null, null, null, fv1.H(-582339232, new ActionButtonContent(z2, texts, z3, this.progress), composerImpl2), composerImpl2, 805306368, 492);
                    // Closes the layout node whose setup began before the title was emitted.
                    composerImpl2.p(true);
                    return tr4.a;
                }
                composerImpl2.V();
                return tr4.a;
        }
    }
}
