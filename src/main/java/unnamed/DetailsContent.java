package unnamed;

import android.content.Context;

// Class id 0 wraps the details panel in a surface; any other id draws the panel body itself.
public final class DetailsContent implements oh1 {
    /**
     * Only 0 is tested in g; every other value, including the 1 that case 0 passes to its copy,
     * takes the panel-body branch.
     */
    public final int classId;
    public final dv2 $isFavorite$delegate;
    public final Icon $item;
    public final Badge $details;
    public final dv2 $dockDownloadReady$delegate;
    public final dv2 $title$delegate;
    public final ea1 $titleEnabled;
    public final dv2 $subtitle$delegate;
    public final yj0 $callbacks;
    public final Context $context;
    public final ah1 $onPlay;
    public final boolean $showDock;
    public final String $sponsoredUrl;
    public final ea1 $logoColor;
    public final boolean $showSponsored;
    public final yg1 $onChannelSwipe;
    public final boolean $showControls;
    public final yg1 $onDockPlay;
    public final yg1 $onDockNext;
    public final yg1 $onDockRecents;
    public final boolean $showDownload;
    public final boolean $compactLayout;

    /**
     * classId comes last. The other arguments follow the field order, which the copy built in case
     * 0 relies on.
     */
    public DetailsContent(dv2 mutableState, Icon icon, Badge badge, dv2 mutableState2, dv2 mutableState3, ea1 titleEnabled, dv2 mutableState4, yj0 callbacks, Context context, ah1 function1, boolean z, String str, ea1 tintTarget, boolean z2, yg1 onChannelSwipe, boolean z3, yg1 onDockPlay, yg1 onDockNext, yg1 onDockRecents, boolean z4, boolean z5, int classId) {
        this.classId = classId;
        this.$isFavorite$delegate = mutableState;
        this.$item = icon;
        this.$details = badge;
        this.$dockDownloadReady$delegate = mutableState2;
        this.$title$delegate = mutableState3;
        this.$titleEnabled = titleEnabled;
        this.$subtitle$delegate = mutableState4;
        this.$callbacks = callbacks;
        this.$context = context;
        this.$onPlay = function1;
        this.$showDock = z;
        this.$sponsoredUrl = str;
        this.$logoColor = tintTarget;
        this.$showSponsored = z2;
        this.$onChannelSwipe = onChannelSwipe;
        this.$showControls = z3;
        this.$onDockPlay = onDockPlay;
        this.$onDockNext = onDockNext;
        this.$onDockRecents = onDockRecents;
        this.$showDownload = z4;
        this.$compactLayout = z5;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int classId = this.classId;
        tr4 unit = tr4.a;
        switch (classId) {
            case 0: {
                pe0 composer = (pe0) obj;
                int intValue = (Integer) obj2;
                // Only the low two bits matter: 2 gives false, while 0, 1 and 3 give true. Bit 0
                // goes to S separately as defaultBits.
                boolean changed = (intValue & 3) != 2;
                int defaultBits = intValue & 1;
                ve0 composerImpl = (ve0) composer;
                if (composerImpl.S(defaultBits, changed)) {
                    // The inner content is a field-for-field copy of this with classId 1. A field
                    // added to the class must also be passed here, or the body loses it.
                    ff4.a(h74.n(h74.d(qr2.g, 1.0F), 0.0F, 470.0F, 1), nt3.b(22.0F), ThemeColors.surface, 0L, null,
                            fv1.H(1366640028,
                            new DetailsContent(this.$isFavorite$delegate, this.$item, this.$details, this.$dockDownloadReady$delegate, this.$title$delegate, this.$titleEnabled, this.$subtitle$delegate, this.$callbacks, this.$context, this.$onPlay,
                            this.$showDock, this.$sponsoredUrl, this.$logoColor, this.$showSponsored, this.$onChannelSwipe, this.$showControls, this.$onDockPlay, this.$onDockNext, this.$onDockRecents, this.$showDownload, this.$compactLayout, 1), composerImpl), composerImpl,
                            12583302, 120);
                } else {
                    // Reached when S returns false, so nothing in the surface is emitted on this
                    // pass.
                    composerImpl.V();
                }
                return unit;
            }
            default: {
                Icon item = this.$item;
                String fieldLabel = item.fieldLabel;
                pe0 composer = (pe0) obj;
                int intValue = (Integer) obj2;
                rs start = p5.t;
                boolean changed = (intValue & 3) != 2;
                int defaultBits = intValue & 1;
                ve0 composerImpl = (ve0) composer;
                if (composerImpl.S(defaultBits, changed)) {
                    dv2 isFavorite = this.$isFavorite$delegate;
                    // The Boolean in $isFavorite$delegate picks the edit layout when true and the
                    // overview layout when false.
                    boolean expanded = (Boolean) isFavorite.getValue();
                    qr2 modifierCompanion = qr2.g;
                    Badge badge = this.$details;
                    dv2 dockDownloadReady = this.$dockDownloadReady$delegate;
                    dv2 title = this.$title$delegate;
                    v9 empty = oe0.a;
                    if (expanded) {
                        composerImpl.b0(1578232691);
                        b94 resources = (b94) composerImpl.j(rf0.p);
                        // The toggle flag is created once as Boolean.FALSE and then read back on
                        // later passes. It is never reset while this slot stays in place.
                        Object toggledState = composerImpl.P();
                        if (toggledState == empty) {
                            toggledState = q32.s(Boolean.FALSE);
                            composerImpl.l0(toggledState);
                        }
                        dv2 toggled = (dv2) toggledState;
                        tr2 columnModifier = ug2.T(rm.X(modifierCompanion, rm.S(composerImpl)), 22.0F);
                        yb0 columnPolicy = wb0.a(new pj(12.0F, new kj(0)), start, composerImpl, 6);
                        int columnHash = Long.hashCode(composerImpl.T);
                        a73 columnLocals = composerImpl.l();
                        tr2 columnMaterialized = ug2.R(composerImpl, columnModifier);
                        le0.b.getClass();
                        yy1 nodeFactory = ke0.b;
                        // The five setter calls after this if run on both paths, so policy,
                        // locals, hash key and modifier are applied whether k or o0 was taken.
                        composerImpl.f0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.o0();
                        }
                        we policySetter = ke0.e;
                        u42.v(composerImpl, policySetter, columnPolicy);
                        we localsSetter = ke0.d;
                        u42.v(composerImpl, localsSetter, columnLocals);
                        Integer hashKey = columnHash;
                        we hashSetter = ke0.f;
                        u42.n(composerImpl, hashKey, hashSetter);
                        e8 initSetter = ke0.g;
                        u42.s(composerImpl, initSetter);
                        we modifierSetter = ke0.c;
                        u42.v(composerImpl, modifierSetter, columnMaterialized);
                        String editTitle = item.editTitle;
                        long accentColor = PlaylistScreens.accentColor;
                        nk4.b(editTitle, null, accentColor, 0L, vb1.o, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1573248, 0, 262074);
                        nk4.b(badge.title, null, bb0.c, 0L, vb1.m, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1573248, 0,
                                262074);
                        String value = (String) dockDownloadReady.getValue();
                        boolean toggledValue = (Boolean) toggled.getValue();
                        dv2 subtitle = this.$subtitle$delegate;
                        // $subtitle$delegate holds a Boolean. While it is true, the input is
                        // turned off, cancel and save are off, and the progress row shows.
                        boolean inputEnabled = !PlaylistScreens.isFavoritePanelVisible$DetailsPanelBody$lambda$218(subtitle);
                        // The value-change lambda captures both the text state and the error
                        // state, so a new one is built when either object changes.
                        boolean textChanged = composerImpl.f(dockDownloadReady) | composerImpl.f(title);
                        Object valueChange = composerImpl.P();
                        if (textChanged || valueChange == empty) {
                            valueChange = new StateLambda(dockDownloadReady, title, 7);
                            composerImpl.l0(valueChange);
                        }
                        ah1 onValueChange = (ah1) valueChange;
                        Object toggle = composerImpl.P();
                        if (toggle == empty) {
                            // Built only on the first pass: its only capture is the remembered
                            // toggle state itself, so there is nothing else to compare.
                            toggle = new StateSetter(toggled, 0);
                            composerImpl.l0(toggle);
                        }
                        ah1 onToggle = (ah1) toggle;
                        ea1 titleEnabled = this.$titleEnabled;
                        PlaylistScreens.InputField(value, onValueChange, fieldLabel, titleEnabled, toggledValue, onToggle, true, inputEnabled, null, composerImpl, 1772544, 256);
                        Boolean loadingValue = (Boolean) subtitle.getValue();
                        // Throws if the state holds null instead of a Boolean, before the value is
                        // used as the effect key.
                        loadingValue.getClass();
                        boolean loadingChanged = composerImpl.f(subtitle);
                        Object loadingEffect = composerImpl.P();
                        if (loadingChanged || loadingEffect == empty) {
                            loadingEffect = new EffectLambda(titleEnabled, subtitle, null, 9);
                            composerImpl.l0(loadingEffect);
                        }
                        ug2.e(composerImpl, (oh1) loadingEffect, loadingValue);
                        String errorText = (String) title.getValue();
                        // The String in $title$delegate is drawn in errorColor only when it is
                        // non-null; null leaves only the empty b0 call.
                        if (errorText == null) {
                            composerImpl.b0(38703234);
                        } else {
                            composerImpl.b0(38703235);
                            nk4.b(errorText, null, PlaylistScreens.errorColor, u42.l(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                                    24960, 0, 262122);
                        }
                        // Each arm above makes one b0 call with its own key, so this single
                        // p(false) matches either arm.
                        composerImpl.p(false);
                        // The spinner row with progressText appears only while the loading Boolean
                        // is true.
                        if ((Boolean) subtitle.getValue()) {
                            composerImpl.b0(38795956);
                            ss center = p5.r;
                            vt3 rowPolicy = ut3.a(ug2.a, center, composerImpl, 48);
                            int rowHash = Long.hashCode(composerImpl.T);
                            a73 rowLocals = composerImpl.l();
                            tr2 rowMaterialized = ug2.R(composerImpl, modifierCompanion);
                            composerImpl.f0();
                            if (composerImpl.S) {
                                composerImpl.k(nodeFactory);
                            } else {
                                composerImpl.o0();
                            }
                            u42.v(composerImpl, policySetter, rowPolicy);
                            u42.v(composerImpl, localsSetter, rowLocals);
                            NodeKeys.setKeyHash(rowHash, composerImpl, hashSetter, composerImpl, initSetter);
                            u42.v(composerImpl, modifierSetter, rowMaterialized);
                            hk3.a(h74.j(modifierCompanion, 18.0F), accentColor, 2.0F, 0L, 0, 0.0F, composerImpl, 438, 56);
                            n42.c(composerImpl, h74.l(modifierCompanion, 9.0F));
                            nk4.b(item.progressText, null, PlaylistScreens.secondaryTextColor, u42.l(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960,
                                    0, 262122);
                            composerImpl.p(true);
                        } else {
                            composerImpl.b0(3364661);
                        }
                        composerImpl.p(false);
                        tr2 buttonsModifier = h74.d(modifierCompanion, 1.0F);
                        vt3 buttonsPolicy = ut3.a(new pj(8.0F, new lj(0)), p5.q, composerImpl, 6);
                        int buttonsHash = Long.hashCode(composerImpl.T);
                        a73 buttonsLocals = composerImpl.l();
                        tr2 buttonsMaterialized = ug2.R(composerImpl, buttonsModifier);
                        composerImpl.f0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.o0();
                        }
                        u42.v(composerImpl, policySetter, buttonsPolicy);
                        u42.v(composerImpl, localsSetter, buttonsLocals);
                        NodeKeys.setKeyHash(buttonsHash, composerImpl, hashSetter, composerImpl, initSetter);
                        u42.v(composerImpl, modifierSetter, buttonsMaterialized);
                        // Cancel stays off while loading so the panel cannot be closed during a
                        // save.
                        boolean cancelEnabled = !(Boolean) subtitle.getValue();
                        tr2 cancelModifier = u42.G(modifierCompanion, 50.0F, 6.0F, null, composerImpl, 438, 60);
                        boolean cancelChanged = composerImpl.f(resources) | composerImpl.f(isFavorite);
                        Object onCancel = composerImpl.P();
                        if (cancelChanged || onCancel == empty) {
                            // Cancel captures only resources and the branch state, so those two
                            // are the whole changed-check.
                            onCancel = new ActionDispatcher2(19, resources, isFavorite);
                            composerImpl.l0(onCancel);
                        }
                        c8.i((yg1) onCancel, cancelModifier, cancelEnabled, null, null, null, fv1.H(-1891178226, new LabelContent(item, 5), composerImpl), composerImpl,
                                805306368, 504);
                        // Saving needs a non-blank value that differs from the current one and no save in progress.
                        boolean saveEnabled;
                        if (!(Boolean) subtitle.getValue() && !vc4.a0((String) dockDownloadReady.getValue())
                                && !gv1.p(vc4.q0((String) dockDownloadReady.getValue()).toString(), badge.value)) {
                            saveEnabled = true;
                        } else {
                            saveEnabled = false;
                        }
                        tr2 saveModifier = u42.G(modifierCompanion, 50.0F, 6.0F, null, composerImpl, 438, 60);
                        h43 defaults = rw.a;
                        qw saveColors = rw.a(accentColor, fv1.e(4278200100L), 0L, 0L, composerImpl, 12);
                        boolean stateChanged = composerImpl.f(subtitle) | composerImpl.f(dockDownloadReady) | composerImpl.f(title) | composerImpl.f(resources);
                        yj0 callbacks = this.$callbacks;
                        boolean scopeChanged = stateChanged | composerImpl.h(callbacks);
                        Context context = this.$context;
                        boolean contextChanged = scopeChanged | composerImpl.h(context) | composerImpl.f(badge) | composerImpl.f(isFavorite);
                        ah1 onPlay = this.$onPlay;
                        boolean saveChanged = contextChanged | composerImpl.f(onPlay) | composerImpl.f(item);
                        Object onSave = composerImpl.P();
                        if (saveChanged || onSave == empty) {
                            DetailsContentAction detailsContentAction = new DetailsContentAction(resources, callbacks, subtitle, dockDownloadReady, title, onPlay, item, context, badge, isFavorite);
                            composerImpl.l0(detailsContentAction);
                            onSave = detailsContentAction;
                        }
                        c8.a((yg1) onSave, saveModifier, saveEnabled, null, saveColors, null, null, null, fv1.H(438866625, new LabelContent(item, 6), composerImpl), composerImpl,
                                805306368, 488);
                        // These three calls pair in reverse with the buttons row, the column, and
                        // b0(1578232691). Removing any one unbalances the calls that follow.
                        composerImpl.p(true);
                        composerImpl.p(true);
                        composerImpl.p(false);
                    } else {
                        composerImpl.b0(-918785143);
                        tr2 columnModifier = ug2.T(rm.X(modifierCompanion, rm.S(composerImpl)), 22.0F);
                        // The overview column uses ug2.c instead of the 12.0F spacing, so every
                        // gap below is set by its own spacer call.
                        yb0 columnPolicy = wb0.a(ug2.c, start, composerImpl, 0);
                        int columnHash = Long.hashCode(composerImpl.T);
                        a73 columnLocals = composerImpl.l();
                        tr2 columnMaterialized = ug2.R(composerImpl, columnModifier);
                        le0.b.getClass();
                        yy1 nodeFactory = ke0.b;
                        composerImpl.f0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.o0();
                        }
                        u42.v(composerImpl, ke0.e, columnPolicy);
                        u42.v(composerImpl, ke0.d, columnLocals);
                        u42.n(composerImpl, columnHash, ke0.f);
                        u42.s(composerImpl, ke0.g);
                        u42.v(composerImpl, ke0.c, columnMaterialized);
                        String headerText = item.headerText;
                        long accentColor = PlaylistScreens.accentColor;
                        long headerSize = u42.l(10);
                        vb1 bold = vb1.o;
                        nk4.b(headerText, null, accentColor, headerSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
                        n42.c(composerImpl, h74.f(modifierCompanion, 7.0F));
                        String badgeTitle = badge.title;
                        long titleColor = bb0.c;
                        nk4.b(badgeTitle, null, titleColor, u42.l(23), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0,
                                262058);
                        // showDock swaps content: when true the noteText line is shown and the
                        // channel button is left out; when false the reverse.
                        boolean showDock = this.$showDock;
                        if (showDock) {
                            LogAppender.groupSpacer(composerImpl, 1655321630, modifierCompanion, 6.0F, composerImpl);
                            nk4.b(item.noteText, null, PlaylistScreens.highlightColor, u42.l(10), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824,
                                    0, 262058);
                        } else {
                            composerImpl.b0(1616565740);
                        }
                        composerImpl.p(false);
                        n42.c(composerImpl, h74.f(modifierCompanion, 20.0F));
                        String infoLabel = item.infoLabel;
                        long secondaryColor = PlaylistScreens.secondaryTextColor;
                        nk4.b(infoLabel, null, secondaryColor, u42.l(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
                        n42.c(composerImpl, h74.f(modifierCompanion, 5.0F));
                        long sponsoredSize = u42.l(15);
                        vb1 medium = vb1.m;
                        nk4.b(this.$sponsoredUrl, null, titleColor, sponsoredSize, medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
                        n42.c(composerImpl, h74.f(modifierCompanion, 14.0F));
                        nk4.b(fieldLabel, null, secondaryColor, u42.l(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
                        n42.c(composerImpl, h74.f(modifierCompanion, 5.0F));
                        hy2.c(null, fv1.H(-760325031, new ValueContent(13, badge), composerImpl), composerImpl, 48);
                        tr2 fieldModifier = LogAppender.spacedFillWidth(modifierCompanion, 9.0F, composerImpl, modifierCompanion, 1.0F);
                        ea1 logoColor = this.$logoColor;
                        // logoColor is applied both to this button's modifier and to the focus
                        // effect below, which ties the effect to this button.
                        tr2 fieldButtonModifier = u42.G(ug2.H(fieldModifier, logoColor), 50.0F, 6.0F, null, composerImpl, 432, 60);
                        au fieldBorder = zl0.c(1.0F, accentColor);
                        qw fieldColors = rw.d(accentColor, 0L, composerImpl, 13);
                        // The field action captures badge, the text state, the error state and the
                        // branch state, and is rebuilt when any of them changes.
                        boolean fieldChanged = composerImpl.f(dockDownloadReady) | composerImpl.f(badge) | composerImpl.f(title) | composerImpl.f(isFavorite);
                        Object onField = composerImpl.P();
                        if (fieldChanged || onField == empty) {
                            onField = new SubmitAction(badge, dockDownloadReady, title, isFavorite, 6);
                            composerImpl.l0(onField);
                        }
                        c8.e((yg1) onField, fieldButtonModifier, false, null, fieldColors, fieldBorder, null, fv1.H(163242024, new LabelContent(item, 7), composerImpl), composerImpl,
                                806879232, 428);
                        boolean showSponsored = this.$showSponsored;
                        Boolean showSponsoredKey = showSponsored;
                        // The focus effect is rebuilt and restarted only when showSponsored
                        // changes, since that Boolean is both its capture and its key.
                        boolean sponsoredChanged = composerImpl.g(showSponsored);
                        Object focusEffect = composerImpl.P();
                        if (sponsoredChanged || focusEffect == empty) {
                            focusEffect = new FocusRequestEffect(showSponsored, logoColor, null);
                            composerImpl.l0(focusEffect);
                        }
                        ug2.e(composerImpl, (oh1) focusEffect, showSponsoredKey);
                        n42.c(composerImpl, h74.f(modifierCompanion, 9.0F));
                        if (!showDock) {
                            composerImpl.b0(1657217900);
                            tr2 channelModifier = u42.G(h74.d(modifierCompanion, 1.0F), 50.0F, 6.0F, null, composerImpl, 438, 60);
                            qw channelColors = rw.a(accentColor, fv1.e(4278200100L), 0L, 0L, composerImpl, 12);
                            pd0 channelLabel = fv1.H(-1084822152, new LabelContent(item, 8), composerImpl);
                            c8.a(this.$onChannelSwipe, channelModifier, false, null, channelColors, null, null, null, channelLabel, composerImpl, 805306368, 492);
                            n42.c(composerImpl, h74.f(modifierCompanion, 9.0F));
                        } else {
                            composerImpl.b0(1616565740);
                        }
                        composerImpl.p(false);
                        boolean showControls = this.$showControls;
                        tr2 playModifier = u42.G(h74.d(modifierCompanion, 1.0F), 50.0F, 6.0F, null, composerImpl, 438, 60);
                        au playBorder = zl0.c(1.0F, accentColor);
                        qw playColors = rw.d(accentColor, secondaryColor, composerImpl, 5);
                        // The label depends on showControls, $showDownload and $compactLayout, so
                        // a change in any of them recomposes it.
                        pd0 playLabel = fv1.H(-227269409, new ToggleLabelContent(showControls, this.$showDownload, item, this.$compactLayout), composerImpl);
                        // The third argument follows !showControls, unlike the neighbouring
                        // buttons, which pass false.
                        c8.e(this.$onDockPlay, playModifier, !showControls, null, playColors, playBorder, null, playLabel, composerImpl, 806879232, 424);
                        tr2 nextSpaced = LogAppender.spacedFillWidth(modifierCompanion, 9.0F, composerImpl, modifierCompanion, 1.0F);
                        ve0 nextComposer = composerImpl;
                        tr2 nextModifier = u42.G(nextSpaced, 50.0F, 6.0F, null, nextComposer, 438, 60);
                        au nextBorder = zl0.c(1.0F, fv1.e(4285279285L));
                        qw nextColors = rw.d(PlaylistScreens.errorColor, 0L, nextComposer, 13);
                        pd0 nextLabel = fv1.H(-176584416, new LabelContent(item, 3), composerImpl);
                        c8.e(this.$onDockNext, nextModifier, false, null, nextColors, nextBorder, null, nextLabel, composerImpl, 806879232, 428);
                        n42.c(composerImpl, h74.f(modifierCompanion, 6.0F));
                        tr2 recentsModifier = u42.G(new hn1(0), 50.0F, 6.0F, null, composerImpl, 432, 60);
                        pd0 recentsLabel = fv1.H(-1753997837, new LabelContent(item, 4), composerImpl);
                        c8.i(this.$onDockRecents, recentsModifier, false, null, null, null, recentsLabel, composerImpl, 805306368, 508);
                        // Pairs with the column, then with b0(-918785143); both must stay in this
                        // order.
                        composerImpl.p(true);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.V();
                }
                return unit;
            }
        }
    }
}
