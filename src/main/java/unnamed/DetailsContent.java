package unnamed;

import android.content.Context;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * PlaylistScreens.PlaylistItem's dialog content (a personal source's details). Class id 0 wraps
 * the details panel in a surface; any other id draws the panel body itself: the overview (name,
 * expiry, link, edit link / use / sync / delete / close) or, in edit mode, the link editor.
 */
public final class DetailsContent implements Function2 {
    /**
     * Only 0 is tested in g; every other value, including the 1 that case 0 passes to its copy,
     * takes the panel-body branch.
     */
    public final int classId;
    public final MutableState $isFavorite$delegate;
    public final M3uStrings $item;
    public final PlaylistProfile $details;
    public final MutableState $dockDownloadReady$delegate;
    public final MutableState $title$delegate;
    public final FocusRequester $titleEnabled;
    public final MutableState $subtitle$delegate;
    public final CoroutineScope $callbacks;
    public final Context $context;
    public final Function1 $onPlay;
    public final boolean $showDock;
    public final String $sponsoredUrl;
    public final FocusRequester $logoColor;
    public final boolean $showSponsored;
    public final Function0 $onChannelSwipe;
    public final boolean $showControls;
    public final Function0 $onDockPlay;
    public final Function0 $onDockNext;
    public final Function0 $onDockRecents;
    public final boolean $showDownload;
    public final boolean $compactLayout;

    /**
     * classId comes last. The other arguments follow the field order, which the copy built in case
     * 0 relies on.
     */
    public DetailsContent(MutableState mutableState, M3uStrings icon, PlaylistProfile badge, MutableState mutableState2, MutableState mutableState3, FocusRequester titleEnabled, MutableState mutableState4, CoroutineScope callbacks, Context context, Function1 function1, boolean z, String str, FocusRequester tintTarget, boolean z2, Function0 onChannelSwipe, boolean z3, Function0 onDockPlay, Function0 onDockNext, Function0 onDockRecents, boolean z4, boolean z5, int classId) {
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
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Only the low two bits matter: 2 gives false, while 0, 1 and 3 give true. Bit 0
                // goes to S separately as defaultBits.
                boolean changed = (intValue & 3) != 2;
                int defaultBits = intValue & 1;
                Composer composerImpl = composer;
                if (composerImpl.shouldExecute(changed, defaultBits)) {
                    // The inner content is a field-for-field copy of this with classId 1. A field
                    // added to the class must also be passed here, or the body loses it.
                    FootballUi.surface(FootballUi.widthIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 470.0F), JavaCompose.rounded(22.0F), PlaylistScreens.SURFACE_COLOR, null,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(1366640028, true,
                            new DetailsContent(this.$isFavorite$delegate, this.$item, this.$details, this.$dockDownloadReady$delegate, this.$title$delegate, this.$titleEnabled, this.$subtitle$delegate, this.$callbacks, this.$context, this.$onPlay,
                            this.$showDock, this.$sponsoredUrl, this.$logoColor, this.$showSponsored, this.$onChannelSwipe, this.$showControls, this.$onDockPlay, this.$onDockNext, this.$onDockRecents, this.$showDownload, this.$compactLayout, 1), composerImpl, 54), composerImpl,
                            0);
                } else {
                    // Reached when S returns false, so nothing in the surface is emitted on this
                    // pass.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                M3uStrings item = this.$item;
                String fieldLabel = item.linkLabel;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                Alignment.Horizontal start = Alignment.Companion.getStart();
                boolean changed = (intValue & 3) != 2;
                int defaultBits = intValue & 1;
                Composer composerImpl = composer;
                if (composerImpl.shouldExecute(changed, defaultBits)) {
                    MutableState isFavorite = this.$isFavorite$delegate;
                    // The Boolean in $isFavorite$delegate picks the edit layout when true and the
                    // overview layout when false.
                    boolean expanded = (Boolean) isFavorite.getValue();
                    Modifier modifierCompanion = Modifier.Companion;
                    PlaylistProfile badge = this.$details;
                    MutableState dockDownloadReady = this.$dockDownloadReady$delegate;
                    MutableState title = this.$title$delegate;
                    Object empty = Composer.Companion.getEmpty();
                    if (expanded) {
                        composerImpl.startReplaceGroup(1578232691);
                        SoftwareKeyboardController resources = (SoftwareKeyboardController) composerImpl.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
                        // The toggle flag is created once as Boolean.FALSE and then read back on
                        // later passes. It is never reset while this slot stays in place.
                        Object toggledState = composerImpl.rememberedValue();
                        if (toggledState == empty) {
                            toggledState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                            composerImpl.updateRememberedValue(toggledState);
                        }
                        MutableState toggled = (MutableState) toggledState;
                        Modifier columnModifier = PlaylistUi.paddingAll(JavaCompose.verticalScroll(modifierCompanion, ScrollKt.rememberScrollState(0, composerImpl, 0, 1)), 22.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(12.0F), start, composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, columnModifier);
                        String editTitle = item.editLinkTitle;
                        long accentColor = PlaylistScreens.PLACEHOLDER_COLOR;
                        FootballText.text(editTitle, null, accentColor, 0L, FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        FootballText.text(badge.name, null, PlaylistUi.WHITE, 0L, FontWeight.Companion.getMedium(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        String value = (String) dockDownloadReady.getValue();
                        boolean toggledValue = (Boolean) toggled.getValue();
                        MutableState subtitle = this.$subtitle$delegate;
                        // $subtitle$delegate holds a Boolean. While it is true, the input is
                        // turned off, cancel and save are off, and the progress row shows.
                        boolean inputEnabled = !PlaylistScreens.isTrue$delegate(subtitle);
                        // The value-change lambda captures both the text state and the error
                        // state, so a new one is built when either object changes.
                        boolean textChanged = composerImpl.changed(dockDownloadReady) | composerImpl.changed(title);
                        Object valueChange = composerImpl.rememberedValue();
                        if (textChanged || valueChange == empty) {
                            valueChange = PlaylistScreenLambdas.linkChange(dockDownloadReady, title);
                            composerImpl.updateRememberedValue(valueChange);
                        }
                        Function1 onValueChange = (Function1) valueChange;
                        Object toggle = composerImpl.rememberedValue();
                        if (toggle == empty) {
                            // Built only on the first pass: its only capture is the remembered
                            // toggle state itself, so there is nothing else to compare.
                            toggle = PlaylistScreenLambdas.stateSetter(toggled);
                            composerImpl.updateRememberedValue(toggle);
                        }
                        Function1 onToggle = (Function1) toggle;
                        FocusRequester titleEnabled = this.$titleEnabled;
                        PlaylistScreens.PlaylistUrlField(value, onValueChange, fieldLabel, titleEnabled, toggledValue, onToggle, true, inputEnabled, null, composerImpl, 1772544, 256);
                        Boolean loadingValue = (Boolean) subtitle.getValue();
                        // Throws if the state holds null instead of a Boolean, before the value is
                        // used as the effect key.
                        loadingValue.getClass();
                        boolean loadingChanged = composerImpl.changed(subtitle);
                        Object loadingEffect = composerImpl.rememberedValue();
                        if (loadingChanged || loadingEffect == empty) {
                            loadingEffect = PlaylistScreenLambdas.editFocusEffect(titleEnabled, subtitle);
                            composerImpl.updateRememberedValue(loadingEffect);
                        }
                        EffectsKt.LaunchedEffect(loadingValue, (Function2) loadingEffect, composerImpl, 0);
                        String errorText = (String) title.getValue();
                        // The String in $title$delegate is drawn in errorColor only when it is
                        // non-null; null leaves only the empty b0 call.
                        if (errorText == null) {
                            composerImpl.startReplaceGroup(38703234);
                        } else {
                            composerImpl.startReplaceGroup(38703235);
                            FootballText.text(errorText, null, PlaylistScreens.OFFLINE_COLOR, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        }
                        // Each arm above makes one b0 call with its own key, so this single
                        // p(false) matches either arm.
                        composerImpl.endReplaceGroup();
                        // The spinner row with progressText appears only while the loading Boolean
                        // is true.
                        if ((Boolean) subtitle.getValue()) {
                            composerImpl.startReplaceGroup(38795956);
                            Alignment.Vertical center = Alignment.Companion.getCenterVertically();
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), center, composerImpl, 48);
                            FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, modifierCompanion);
                            FootballUi.progressCircle(JavaCompose.size(modifierCompanion, 18.0F), accentColor, 2.0F, composerImpl, 0);
                            PlaylistUi.spacer(JavaCompose.width(modifierCompanion, 9.0F), composerImpl, 0);
                            FootballText.text(item.checkingLinkText, null, PlaylistScreens.BORDER_COLOR, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                            composerImpl.endNode();
                        } else {
                            composerImpl.startReplaceGroup(3364661);
                        }
                        composerImpl.endReplaceGroup();
                        Modifier buttonsModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        MeasurePolicy buttonsPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getTop(), composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, buttonsPolicy, buttonsModifier);
                        // Cancel stays off while loading so the panel cannot be closed during a
                        // save.
                        boolean cancelEnabled = !(Boolean) subtitle.getValue();
                        Modifier cancelModifier = PlaylistUi.focusScale(modifierCompanion, 50.0F, 6.0F);
                        boolean cancelChanged = composerImpl.changed(resources) | composerImpl.changed(isFavorite);
                        Object onCancel = composerImpl.rememberedValue();
                        if (cancelChanged || onCancel == empty) {
                            // Cancel captures only resources and the branch state, so those two
                            // are the whole changed-check.
                            onCancel = PlaylistScreenLambdas.cancelEdit(resources, isFavorite);
                            composerImpl.updateRememberedValue(onCancel);
                        }
                        PlaylistUi.textButton((Function0) onCancel, cancelModifier, cancelEnabled, (Function3) PlaylistScreenLambdas.buttonLabel(item, 5), composerImpl,
                                0);
                        // Saving needs a non-blank value that differs from the current one and no save in progress.
                        boolean saveEnabled;
                        if (!(Boolean) subtitle.getValue() && !StringsKt.isBlank((String) dockDownloadReady.getValue())
                                && !Intrinsics.areEqual(StringsKt.trim((CharSequence) (String) dockDownloadReady.getValue()).toString(), badge.url)) {
                            saveEnabled = true;
                        } else {
                            saveEnabled = false;
                        }
                        Modifier saveModifier = PlaylistUi.focusScale(modifierCompanion, 50.0F, 6.0F);
                        long saveContentColor = PlaylistUi.color(4278200100L);
                        boolean stateChanged = composerImpl.changed(subtitle) | composerImpl.changed(dockDownloadReady) | composerImpl.changed(title) | composerImpl.changed(resources);
                        CoroutineScope callbacks = this.$callbacks;
                        boolean scopeChanged = stateChanged | composerImpl.changedInstance(callbacks);
                        Context context = this.$context;
                        boolean contextChanged = scopeChanged | composerImpl.changedInstance(context) | composerImpl.changed(badge) | composerImpl.changed(isFavorite);
                        Function1 onPlay = this.$onPlay;
                        boolean saveChanged = contextChanged | composerImpl.changed(onPlay) | composerImpl.changed(item);
                        Object onSave = composerImpl.rememberedValue();
                        if (saveChanged || onSave == empty) {
                            Function0 detailsContentAction = PlaylistScreenLambdas.saveLink(resources, callbacks, subtitle, dockDownloadReady, title, onPlay, item, context, badge, isFavorite);
                            composerImpl.updateRememberedValue(detailsContentAction);
                            onSave = detailsContentAction;
                        }
                        PlaylistUi.filledButton((Function0) onSave, saveModifier, saveEnabled, accentColor, saveContentColor, (Function3) PlaylistScreenLambdas.buttonLabel(item, 6), composerImpl,
                                0);
                        // These three calls pair in reverse with the buttons row, the column, and
                        // b0(1578232691). Removing any one unbalances the calls that follow.
                        composerImpl.endNode();
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-918785143);
                        Modifier columnModifier = PlaylistUi.paddingAll(JavaCompose.verticalScroll(modifierCompanion, ScrollKt.rememberScrollState(0, composerImpl, 0, 1)), 22.0F);
                        // The overview column uses Arrangement.Top instead of the 12.0F spacing, so every
                        // gap below is set by its own spacer call.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, columnModifier);
                        String headerText = item.detailsTitle;
                        long accentColor = PlaylistScreens.PLACEHOLDER_COLOR;
                        long headerSize = TextUnitKt.getSp(10);
                        FontWeight bold = FontWeight.Companion.getBold();
                        FootballText.text(headerText, null, accentColor, headerSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 7.0F), composerImpl, 0);
                        String badgeTitle = badge.name;
                        long titleColor = PlaylistUi.WHITE;
                        FootballText.text(badgeTitle, null, titleColor, TextUnitKt.getSp(23), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        // showDock swaps content: when true the noteText line is shown and the
                        // channel button is left out; when false the reverse.
                        boolean showDock = this.$showDock;
                        if (showDock) {
                            composerImpl.startReplaceGroup(1655321630);
                            PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 6.0F), composerImpl, 0);
                            FootballText.text(item.inUseLabel, null, PlaylistScreens.ONLINE_COLOR, TextUnitKt.getSp(10), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        } else {
                            composerImpl.startReplaceGroup(1616565740);
                        }
                        composerImpl.endReplaceGroup();
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 20.0F), composerImpl, 0);
                        String infoLabel = item.expirationLabel;
                        long secondaryColor = PlaylistScreens.BORDER_COLOR;
                        FootballText.text(infoLabel, null, secondaryColor, TextUnitKt.getSp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 5.0F), composerImpl, 0);
                        long sponsoredSize = TextUnitKt.getSp(15);
                        FontWeight medium = FontWeight.Companion.getMedium();
                        FootballText.text(this.$sponsoredUrl, null, titleColor, sponsoredSize, medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 14.0F), composerImpl, 0);
                        FootballText.text(fieldLabel, null, secondaryColor, TextUnitKt.getSp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 5.0F), composerImpl, 0);
                        SelectionContainerKt.SelectionContainer(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-760325031, true, PlaylistScreenLambdas.linkText(badge), composerImpl, 54), composerImpl, 48, 1);
                        Modifier fieldModifier = PlaylistUi.spacerThenFillWidth(9.0F, composerImpl, 0);
                        FocusRequester logoColor = this.$logoColor;
                        // logoColor is applied both to this button's modifier and to the focus
                        // effect below, which ties the effect to this button.
                        Modifier fieldButtonModifier = PlaylistUi.focusScale(FocusRequesterModifierKt.focusRequester(fieldModifier, logoColor), 50.0F, 6.0F);
                        long fieldBorder = accentColor;
                        // The field action captures badge, the text state, the error state and the
                        // branch state, and is rebuilt when any of them changes.
                        boolean fieldChanged = composerImpl.changed(dockDownloadReady) | composerImpl.changed(badge) | composerImpl.changed(title) | composerImpl.changed(isFavorite);
                        Object onField = composerImpl.rememberedValue();
                        if (fieldChanged || onField == empty) {
                            onField = PlaylistScreenLambdas.startEdit(badge, dockDownloadReady, title, isFavorite);
                            composerImpl.updateRememberedValue(onField);
                        }
                        PlaylistUi.outlinedButton((Function0) onField, fieldButtonModifier, true, accentColor, 0L, fieldBorder, (Function3) PlaylistScreenLambdas.buttonLabel(item, 7), composerImpl,
                                0);
                        boolean showSponsored = this.$showSponsored;
                        Boolean showSponsoredKey = showSponsored;
                        // The focus effect is rebuilt and restarted only when showSponsored
                        // changes, since that Boolean is both its capture and its key.
                        boolean sponsoredChanged = composerImpl.changed(showSponsored);
                        Object focusEffect = composerImpl.rememberedValue();
                        if (sponsoredChanged || focusEffect == empty) {
                            focusEffect = PlaylistScreenLambdas.tvFocusEffect(showSponsored, logoColor);
                            composerImpl.updateRememberedValue(focusEffect);
                        }
                        EffectsKt.LaunchedEffect(showSponsoredKey, (Function2) focusEffect, composerImpl, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 9.0F), composerImpl, 0);
                        if (!showDock) {
                            composerImpl.startReplaceGroup(1657217900);
                            Modifier channelModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                            long channelContentColor = PlaylistUi.color(4278200100L);
                            Function3 channelLabel = (Function3) PlaylistScreenLambdas.buttonLabel(item, 8);
                            PlaylistUi.filledButton(this.$onChannelSwipe, channelModifier, true, accentColor, channelContentColor, channelLabel, composerImpl, 0);
                            PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 9.0F), composerImpl, 0);
                        } else {
                            composerImpl.startReplaceGroup(1616565740);
                        }
                        composerImpl.endReplaceGroup();
                        boolean showControls = this.$showControls;
                        Modifier playModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                        long playBorder = accentColor;
                        // The label depends on showControls, $showDownload and $compactLayout, so
                        // a change in any of them recomposes it.
                        Function3 playLabel = (Function3) PlaylistScreenLambdas.syncButtonLabel(showControls, this.$showDownload, item, this.$compactLayout);
                        // The third argument follows !showControls, unlike the neighbouring
                        // buttons, which pass false.
                        PlaylistUi.outlinedButton(this.$onDockPlay, playModifier, !showControls, accentColor, secondaryColor, playBorder, playLabel, composerImpl, 0);
                        Modifier nextSpaced = PlaylistUi.spacerThenFillWidth(9.0F, composerImpl, 0);
                        Composer nextComposer = composerImpl;
                        Modifier nextModifier = PlaylistUi.focusScale(nextSpaced, 50.0F, 6.0F);
                        long nextBorder = PlaylistUi.color(4285279285L);
                        Function3 nextLabel = (Function3) PlaylistScreenLambdas.buttonLabel(item, 3);
                        PlaylistUi.outlinedButton(this.$onDockNext, nextModifier, true, PlaylistScreens.OFFLINE_COLOR, 0L, nextBorder, nextLabel, composerImpl, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 6.0F), composerImpl, 0);
                        Modifier recentsModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                        Function3 recentsLabel = (Function3) PlaylistScreenLambdas.buttonLabel(item, 4);
                        PlaylistUi.textButton(this.$onDockRecents, recentsModifier, true, recentsLabel, composerImpl, 0);
                        // Pairs with the column, then with b0(-918785143); both must stay in this
                        // order.
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
