/*
 * Builds the composable content for a personal source's details dialog as a Function2 of composer
 * and change flags. Case 0 emits a rounded surface whose body is a copy of this object with
 * classId 1, remembered through rememberComposableLambda, so the copy holds the same state objects
 * and callbacks. The copy reads editMode to choose the editor or the overview, and passes
 * editMode, urlState, errorState and saving into callbacks built by PlaylistScreenLambdas. Each
 * callback is cached with rememberedValue and updateRememberedValue and rebuilt only when a
 * changed-check on its captures is true, so these remember calls must run in the same order on
 * every pass.
 */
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
     * Only 0 is tested in invoke; every other value, including the 1 that case 0 passes to its copy,
     * takes the panel-body branch.
     */
    public final int classId;
    /**
     * Holds a Boolean: true shows the link editor and false the overview. It is passed to
     * startEdit, cancelEdit and saveLink and appears in each of their changed-checks.
     */
    public final MutableState editMode;
    public final M3uStrings strings;
    public final PlaylistProfile playlist;
    /**
     * Holds the String shown in the link field; its trimmed value is compared with playlist.url to
     * decide whether save is enabled.
     */
    public final MutableState urlState;
    /**
     * Holds a nullable String that is shown under the link field when it is non-null.
     */
    public final MutableState errorState;
    /**
     * Given both to PlaylistUrlField and to the effect keyed on the saving value.
     */
    public final FocusRequester linkFieldFocus;
    /**
     * Holds a Boolean that the editor reads several times per pass to turn off the field, cancel
     * and save, and to show the progress row.
     */
    public final MutableState saving;
    public final CoroutineScope scope;
    public final Context context;
    public final Function1 onUpdate;
    /**
     * Decides whether the overview shows the in-use line or the use button.
     */
    public final boolean inUse;
    /**
     * Drawn as given under the expiration label; no formatting is applied here.
     */
    public final String expiration;
    /**
     * Attached to the edit-link button's modifier and captured by the focus effect that is keyed
     * on isTv.
     */
    public final FocusRequester editButtonFocus;
    public final boolean isTv;
    public final Function0 onUse;
    /**
     * When true, turns the sync button off; it is also one of the inputs to the sync label.
     */
    public final boolean busy;
    public final Function0 onSync;
    public final Function0 onDelete;
    public final Function0 onDismiss;
    /**
     * syncing and queued are read only by syncButtonLabel.
     */
    public final boolean syncing;
    public final boolean queued;

    /**
     * classId is the last parameter. Case 0 passes 1 when it builds the inner copy and hands every
     * other argument on unchanged.
     */
    public DetailsContent(MutableState editMode, M3uStrings strings, PlaylistProfile playlist, MutableState urlState, MutableState errorState, FocusRequester linkFieldFocus, MutableState saving, CoroutineScope scope, Context context, Function1 onUpdate, boolean inUse, String expiration, FocusRequester editButtonFocus, boolean isTv, Function0 onUse, boolean busy, Function0 onSync, Function0 onDelete, Function0 onDismiss, boolean syncing, boolean queued, int classId) {
        this.classId = classId;
        this.editMode = editMode;
        this.strings = strings;
        this.playlist = playlist;
        this.urlState = urlState;
        this.errorState = errorState;
        this.linkFieldFocus = linkFieldFocus;
        this.saving = saving;
        this.scope = scope;
        this.context = context;
        this.onUpdate = onUpdate;
        this.inUse = inUse;
        this.expiration = expiration;
        this.editButtonFocus = editButtonFocus;
        this.isTv = isTv;
        this.onUse = onUse;
        this.busy = busy;
        this.onSync = onSync;
        this.onDelete = onDelete;
        this.onDismiss = onDismiss;
        this.syncing = syncing;
        this.queued = queued;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0: {
                Composer composerImpl = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                // Only the low two bits matter: 2 gives false, while 0, 1 and 3 give true. Bit 0
                // goes to shouldExecute separately as defaultBits.
                boolean changed = (changedFlags & 3) != 2;
                int defaultBits = changedFlags & 1;
                if (composerImpl.shouldExecute(changed, defaultBits)) {
                    // The surface takes full width passed through widthIn with 0 and 470, corners
                    // from rounded(22) and SURFACE_COLOR. Its content is the classId 1 copy, kept
                    // under key 1366640028 by rememberComposableLambda, which keeps one lambda for
                    // that key and swaps in the newly built copy on each pass.
                    FootballUi.surface(FootballUi.widthIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 470.0F), JavaCompose.rounded(22.0F), PlaylistScreens.SURFACE_COLOR, null,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(1366640028, true,
                            new DetailsContent(this.editMode, this.strings, this.playlist, this.urlState, this.errorState, this.linkFieldFocus, this.saving, this.scope, this.context, this.onUpdate,
                            this.inUse, this.expiration, this.editButtonFocus, this.isTv, this.onUse, this.busy, this.onSync, this.onDelete, this.onDismiss, this.syncing, this.queued, 1), composerImpl, 54), composerImpl,
                            0);
                } else {
                    // Reached when shouldExecute returns false, so nothing in the surface is emitted on
                    // this pass.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                M3uStrings strings = this.strings;
                // fieldLabel is used twice: as the editor field's label and as the overview
                // heading above the selectable link.
                String fieldLabel = strings.linkLabel;
                Composer composerImpl = (Composer) composerArg;
                int changedFlags = (Integer) changedArg;
                // Both columns align their children to the start.
                Alignment.Horizontal start = Alignment.Companion.getStart();
                boolean changed = (changedFlags & 3) != 2;
                int defaultBits = changedFlags & 1;
                if (composerImpl.shouldExecute(changed, defaultBits)) {
                    MutableState editMode = this.editMode;
                    // The Boolean in editMode picks the edit layout when true and the
                    // overview layout when false.
                    boolean expanded = (Boolean) editMode.getValue();
                    Modifier modifierCompanion = Modifier.Companion;
                    PlaylistProfile playlist = this.playlist;
                    MutableState urlState = this.urlState;
                    MutableState errorState = this.errorState;
                    // rememberedValue returns this sentinel on the first pass, so each comparison
                    // with empty below creates its value once and stores it.
                    Object empty = Composer.Companion.getEmpty();
                    if (expanded) {
                        composerImpl.startReplaceGroup(1578232691);
                        // The keyboard controller is read from the composition local and handed to
                        // cancelEdit and saveLink, which is why it appears in both of their
                        // changed-checks.
                        SoftwareKeyboardController keyboard = (SoftwareKeyboardController) composerImpl.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
                        // Remembered with no changed-check, so toggled starts false and keeps its
                        // value while the editor group stays. Because it sits inside the replace
                        // group keyed 1578232691, leaving edit mode drops it, and re-entering edit
                        // mode starts it at false again.
                        Object toggledState = composerImpl.rememberedValue();
                        if (toggledState == empty) {
                            toggledState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                            composerImpl.updateRememberedValue(toggledState);
                        }
                        MutableState toggled = (MutableState) toggledState;
                        // The scroll position starts at 0, and the column is then padded with 22.
                        Modifier columnModifier = PlaylistUi.paddingAll(JavaCompose.verticalScroll(modifierCompanion, ScrollKt.rememberScrollState(0, composerImpl, 0, 1)), 22.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(12.0F), start, composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, columnModifier);
                        String editTitle = strings.editLinkTitle;
                        long accentColor = PlaylistScreens.PLACEHOLDER_COLOR;
                        FootballText.text(editTitle, null, accentColor, 0L, FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        FootballText.text(playlist.name, null, PlaylistUi.WHITE, 0L, FontWeight.Companion.getMedium(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        String value = (String) urlState.getValue();
                        boolean toggledValue = (Boolean) toggled.getValue();
                        MutableState saving = this.saving;
                        // saving holds a Boolean. While it is true, the input is
                        // turned off, cancel and save are off, and the progress row shows.
                        boolean inputEnabled = !PlaylistScreens.isTrue$delegate(saving);
                        boolean textChanged = composerImpl.changed(urlState) | composerImpl.changed(errorState);
                        Object valueChange = composerImpl.rememberedValue();
                        if (textChanged || valueChange == empty) {
                            // linkChange is given both states, and the changed-check above covers
                            // exactly those two.
                            valueChange = PlaylistScreenLambdas.linkChange(urlState, errorState);
                            composerImpl.updateRememberedValue(valueChange);
                        }
                        Function1 onValueChange = (Function1) valueChange;
                        Object toggle = composerImpl.rememberedValue();
                        if (toggle == empty) {
                            // stateSetter is built once with no changed-check because toggled is
                            // itself remembered and stays the same object.
                            toggle = PlaylistScreenLambdas.stateSetter(toggled);
                            composerImpl.updateRememberedValue(toggle);
                        }
                        Function1 onToggle = (Function1) toggle;
                        FocusRequester linkFieldFocus = this.linkFieldFocus;
                        PlaylistScreens.PlaylistUrlField(value, onValueChange, fieldLabel, linkFieldFocus, toggledValue, onToggle, true, inputEnabled, null, composerImpl, 1772544, 256);
                        Boolean loadingValue = (Boolean) saving.getValue();
                        // getClass dereferences the Boolean, so a null held in saving throws
                        // NullPointerException here instead of reaching LaunchedEffect.
                        loadingValue.getClass();
                        boolean loadingChanged = composerImpl.changed(saving);
                        Object loadingEffect = composerImpl.rememberedValue();
                        if (loadingChanged || loadingEffect == empty) {
                            loadingEffect = PlaylistScreenLambdas.editFocusEffect(linkFieldFocus, saving);
                            composerImpl.updateRememberedValue(loadingEffect);
                        }
                        // Because the effect is keyed on the saving value, it is cancelled and
                        // started again each time that Boolean flips between false and true. It
                        // captures linkFieldFocus and saving.
                        EffectsKt.LaunchedEffect(loadingValue, (Function2) loadingEffect, composerImpl, 0);
                        String errorText = (String) errorState.getValue();
                        // The String in errorState is drawn in OFFLINE_COLOR only when it is
                        // non-null; null leaves only the empty startReplaceGroup call.
                        if (errorText == null) {
                            composerImpl.startReplaceGroup(38703234);
                        } else {
                            composerImpl.startReplaceGroup(38703235);
                            FootballText.text(errorText, null, PlaylistScreens.OFFLINE_COLOR, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        }
                        // Each arm above makes one startReplaceGroup call with its own key, so this
                        // single endReplaceGroup matches either arm.
                        composerImpl.endReplaceGroup();
                        // The row is its own layout node, closed by the endNode inside this arm,
                        // so the endReplaceGroup after the if/else stays balanced for both arms.
                        if ((Boolean) saving.getValue()) {
                            composerImpl.startReplaceGroup(38795956);
                            Alignment.Vertical center = Alignment.Companion.getCenterVertically();
                            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), center, composerImpl, 48);
                            FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, modifierCompanion);
                            // The progress circle has size 18, a width of 2 and the accent color.
                            FootballUi.progressCircle(JavaCompose.size(modifierCompanion, 18.0F), accentColor, 2.0F, composerImpl, 0);
                            PlaylistUi.spacer(JavaCompose.width(modifierCompanion, 9.0F), composerImpl, 0);
                            FootballText.text(strings.checkingLinkText, null, PlaylistScreens.BORDER_COLOR, TextUnitKt.getSp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                            composerImpl.endNode();
                        } else {
                            composerImpl.startReplaceGroup(3364661);
                        }
                        composerImpl.endReplaceGroup();
                        Modifier buttonsModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        MeasurePolicy buttonsPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(8.0F), Alignment.Companion.getTop(), composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, buttonsPolicy, buttonsModifier);
                        // Cancel and save read saving again rather than using inputEnabled, so all
                        // three follow the same state value within this pass.
                        boolean cancelEnabled = !(Boolean) saving.getValue();
                        Modifier cancelModifier = PlaylistUi.focusScale(modifierCompanion, 50.0F, 6.0F);
                        boolean cancelChanged = composerImpl.changed(keyboard) | composerImpl.changed(editMode);
                        Object onCancel = composerImpl.rememberedValue();
                        if (cancelChanged || onCancel == empty) {
                            // Cancel captures only keyboard and the branch state, so those two
                            // are the whole changed-check.
                            onCancel = PlaylistScreenLambdas.cancelEdit(keyboard, editMode);
                            composerImpl.updateRememberedValue(onCancel);
                        }
                        PlaylistUi.textButton((Function0) onCancel, cancelModifier, cancelEnabled, (Function3) PlaylistScreenLambdas.buttonLabel(strings, 5), composerImpl,
                                0);
                        // Saving needs a non-blank value that differs from the current one and no save in progress.
                        boolean saveEnabled;
                        // isBlank tests the raw text, but the comparison uses the trimmed text.
                        // With playlist.url "abc", a field holding " abc " passes the blank test,
                        // then trims to "abc" and disables save; "   " fails the blank test
                        // outright. A true saving short-circuits before urlState is read.
                        if (!(Boolean) saving.getValue() && !StringsKt.isBlank((String) urlState.getValue())
                                && !Intrinsics.areEqual(StringsKt.trim((CharSequence) (String) urlState.getValue()).toString(), playlist.url)) {
                            saveEnabled = true;
                        } else {
                            saveEnabled = false;
                        }
                        Modifier saveModifier = PlaylistUi.focusScale(modifierCompanion, 50.0F, 6.0F);
                        long saveContentColor = PlaylistUi.color(4278200100L);
                        // Each of saveLink's ten captures is checked here. scope and context go
                        // through changedInstance and the rest through changed, and | keeps every
                        // call running after an earlier one is true.
                        boolean stateChanged = composerImpl.changed(saving) | composerImpl.changed(urlState) | composerImpl.changed(errorState) | composerImpl.changed(keyboard);
                        CoroutineScope scope = this.scope;
                        boolean scopeChanged = stateChanged | composerImpl.changedInstance(scope);
                        Context context = this.context;
                        boolean contextChanged = scopeChanged | composerImpl.changedInstance(context) | composerImpl.changed(playlist) | composerImpl.changed(editMode);
                        Function1 onUpdate = this.onUpdate;
                        boolean saveChanged = contextChanged | composerImpl.changed(onUpdate) | composerImpl.changed(strings);
                        Object onSave = composerImpl.rememberedValue();
                        if (saveChanged || onSave == empty) {
                            onSave = PlaylistScreenLambdas.saveLink(keyboard, scope, saving, urlState, errorState, onUpdate, strings, context, playlist, editMode);
                            composerImpl.updateRememberedValue(onSave);
                        }
                        // The save label comes from buttonLabel with index 6, and the button
                        // colors are the accent and the fixed saveContentColor.
                        PlaylistUi.filledButton((Function0) onSave, saveModifier, saveEnabled, accentColor, saveContentColor, (Function3) PlaylistScreenLambdas.buttonLabel(strings, 6), composerImpl,
                                0);
                        // These three calls pair in reverse with the buttons row, the column, and
                        // startReplaceGroup(1578232691). Removing any one unbalances the calls that follow.
                        composerImpl.endNode();
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    } else {
                        // The overview group has its own key, so switching editMode replaces one
                        // layout group with the other instead of reusing its remembered values.
                        composerImpl.startReplaceGroup(-918785143);
                        Modifier columnModifier = PlaylistUi.paddingAll(JavaCompose.verticalScroll(modifierCompanion, ScrollKt.rememberScrollState(0, composerImpl, 0, 1)), 22.0F);
                        // The overview column uses Arrangement.Top instead of the 12.0F spacing, so every
                        // gap below is set by its own spacer call.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composerImpl, 0);
                        FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, columnModifier);
                        String headerText = strings.detailsTitle;
                        long accentColor = PlaylistScreens.PLACEHOLDER_COLOR;
                        long headerSize = TextUnitKt.getSp(10);
                        FontWeight bold = FontWeight.Companion.getBold();
                        // The header is 10 sp bold in the accent color, followed by a fixed gap of
                        // 7 before the 23 sp name.
                        FootballText.text(headerText, null, accentColor, headerSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 7.0F), composerImpl, 0);
                        String playlistName = playlist.name;
                        long titleColor = PlaylistUi.WHITE;
                        FootballText.text(playlistName, null, titleColor, TextUnitKt.getSp(23), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        // inUse swaps content: when true the in-use line is shown and the use
                        // button is left out; when false the reverse.
                        boolean inUse = this.inUse;
                        if (inUse) {
                            // Both empty arms in the overview, here and for the use button, start
                            // a group with the same key, 1616565740.
                            composerImpl.startReplaceGroup(1655321630);
                            PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 6.0F), composerImpl, 0);
                            FootballText.text(strings.inUseLabel, null, PlaylistScreens.ONLINE_COLOR, TextUnitKt.getSp(10), bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        } else {
                            composerImpl.startReplaceGroup(1616565740);
                        }
                        composerImpl.endReplaceGroup();
                        // The gaps that follow are fixed: 20 before the expiration label, 5 under
                        // each label, and 14 before the link label.
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 20.0F), composerImpl, 0);
                        String infoLabel = strings.expirationLabel;
                        long secondaryColor = PlaylistScreens.BORDER_COLOR;
                        FootballText.text(infoLabel, null, secondaryColor, TextUnitKt.getSp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 5.0F), composerImpl, 0);
                        long expirationSize = TextUnitKt.getSp(15);
                        FontWeight medium = FontWeight.Companion.getMedium();
                        // expiration is drawn at 15 sp medium in titleColor; empty text is not
                        // checked for here.
                        FootballText.text(this.expiration, null, titleColor, expirationSize, medium, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 14.0F), composerImpl, 0);
                        FootballText.text(fieldLabel, null, secondaryColor, TextUnitKt.getSp(11), null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 5.0F), composerImpl, 0);
                        // SelectionContainer makes the link text built by linkText(playlist)
                        // selectable, and the lambda key -760325031 keeps that content remembered
                        // across passes.
                        SelectionContainerKt.SelectionContainer(null, (Function2) ComposableLambdaKt.rememberComposableLambda(-760325031, true, PlaylistScreenLambdas.linkText(playlist), composerImpl, 54), composerImpl, 48, 1);
                        Modifier fieldModifier = PlaylistUi.spacerThenFillWidth(9.0F, composerImpl, 0);
                        FocusRequester editButtonFocus = this.editButtonFocus;
                        // editButtonFocus is applied both to this button's modifier and to the focus
                        // effect below, which ties the effect to this button.
                        Modifier fieldButtonModifier = PlaylistUi.focusScale(FocusRequesterModifierKt.focusRequester(fieldModifier, editButtonFocus), 50.0F, 6.0F);
                        // The field action captures playlist, the text state, the error state and the
                        // branch state, and is rebuilt when any of them changes.
                        boolean fieldChanged = composerImpl.changed(urlState) | composerImpl.changed(playlist) | composerImpl.changed(errorState) | composerImpl.changed(editMode);
                        Object onField = composerImpl.rememberedValue();
                        if (fieldChanged || onField == empty) {
                            onField = PlaylistScreenLambdas.startEdit(playlist, urlState, errorState, editMode);
                            composerImpl.updateRememberedValue(onField);
                        }
                        // The edit-link button is always enabled, passes the accent color twice
                        // with 0L between them, and takes label index 7.
                        PlaylistUi.outlinedButton((Function0) onField, fieldButtonModifier, true, accentColor, 0L, accentColor, (Function3) PlaylistScreenLambdas.buttonLabel(strings, 7), composerImpl,
                                0);
                        boolean isTv = this.isTv;
                        // The focus effect is rebuilt and restarted only when isTv
                        // changes, since that Boolean is both its capture and its key.
                        boolean isTvChanged = composerImpl.changed(isTv);
                        Object focusEffect = composerImpl.rememberedValue();
                        if (isTvChanged || focusEffect == empty) {
                            focusEffect = PlaylistScreenLambdas.tvFocusEffect(isTv, editButtonFocus);
                            composerImpl.updateRememberedValue(focusEffect);
                        }
                        EffectsKt.LaunchedEffect(isTv, (Function2) focusEffect, composerImpl, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 9.0F), composerImpl, 0);
                        // onUse, onSync, onDelete and onDismiss are passed directly without
                        // remember because they are constructor fields, not lambdas built here.
                        if (!inUse) {
                            composerImpl.startReplaceGroup(1657217900);
                            // The use button spans full width and adds its own trailing gap of 9.
                            // Since a gap of 9 already comes before it, the sync button sits 9
                            // below whatever precedes it, whether or not the use button is shown.
                            Modifier useModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                            long useContentColor = PlaylistUi.color(4278200100L);
                            Function3 useLabel = (Function3) PlaylistScreenLambdas.buttonLabel(strings, 8);
                            PlaylistUi.filledButton(this.onUse, useModifier, true, accentColor, useContentColor, useLabel, composerImpl, 0);
                            PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 9.0F), composerImpl, 0);
                        } else {
                            composerImpl.startReplaceGroup(1616565740);
                        }
                        composerImpl.endReplaceGroup();
                        boolean busy = this.busy;
                        Modifier syncModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                        // The label depends on busy, syncing and queued, so
                        // a change in any of them recomposes it.
                        Function3 syncLabel = (Function3) PlaylistScreenLambdas.syncButtonLabel(busy, this.syncing, strings, this.queued);
                        // The third argument follows !busy, unlike the neighbouring
                        // buttons, which pass false.
                        PlaylistUi.outlinedButton(this.onSync, syncModifier, !busy, accentColor, secondaryColor, accentColor, syncLabel, composerImpl, 0);
                        Modifier deleteSpaced = PlaylistUi.spacerThenFillWidth(9.0F, composerImpl, 0);
                        Modifier deleteModifier = PlaylistUi.focusScale(deleteSpaced, 50.0F, 6.0F);
                        long deleteBorder = PlaylistUi.color(4285279285L);
                        Function3 deleteLabel = (Function3) PlaylistScreenLambdas.buttonLabel(strings, 3);
                        // Delete uses OFFLINE_COLOR and the fixed deleteBorder color, with label
                        // index 3.
                        PlaylistUi.outlinedButton(this.onDelete, deleteModifier, true, PlaylistScreens.OFFLINE_COLOR, 0L, deleteBorder, deleteLabel, composerImpl, 0);
                        PlaylistUi.spacer(JavaCompose.height(modifierCompanion, 6.0F), composerImpl, 0);
                        Modifier closeModifier = PlaylistUi.focusScale(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 50.0F, 6.0F);
                        Function3 closeLabel = (Function3) PlaylistScreenLambdas.buttonLabel(strings, 4);
                        // Close is a text button that calls onDismiss directly, with label index
                        // 4, after a gap of 6.
                        PlaylistUi.textButton(this.onDismiss, closeModifier, true, closeLabel, composerImpl, 0);
                        // Pairs with the column, then with startReplaceGroup(-918785143); both must stay in this
                        // order.
                        composerImpl.endNode();
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    // When shouldExecute is false, neither layout runs, so none of the remembered
                    // callbacks or effects are read or rebuilt on this pass.
                    composerImpl.skipToGroupEnd();
                }
                // Both cases return Unit.INSTANCE.
                return unit;
            }
        }
    }
}
