/*
 * Builds Jetpack Compose screens for managing M3U playlists: an add dialog with a name and link
 * form and a QR pairing panel, a details dialog per playlist, a list dialog, cards, icon tiles, a
 * status chip and a sync indicator. The screen functions share one restartable cycle: open a
 * restart group, fold parameter changes into a dirty mask, run or skip the body, then register a
 * lambda that calls the function again with the forced bit set. Where there is UI state, it lives
 * in remembered MutableState slots read in a fixed order. That state is handed to content lambdas
 * from PlaylistScreenLambdas and DetailsContent, which read and write it.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.relocation.BringIntoViewRequesterKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only static members and is abstract, so it has no direct instances; everything is called
 * as PlaylistScreens.X.
 */
public abstract class PlaylistScreens {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Packed color values, converted once at class load by PlaylistUi.color. Go by use, not by
     * name: BORDER_COLOR also tints the checking chip, the non-error QR status text and unselected
     * icon text. CHECKING_COLOR also draws the QR panel border and unselected icon borders.
     * OFFLINE_COLOR also marks the error status under the QR code.
     */
    public static final long PRIMARY_COLOR = PlaylistUi.color(4278652950L);
    public static final long SURFACE_COLOR = PlaylistUi.color(4278916893L);
    public static final long CHECKING_COLOR = PlaylistUi.color(4279841853L);
    public static final long PLACEHOLDER_COLOR = PlaylistUi.color(4280411862L);
    public static final long ONLINE_COLOR = PlaylistUi.color(4281722252L);
    public static final long BORDER_COLOR = PlaylistUi.color(4287734188L);
    public static final long OFFLINE_COLOR = PlaylistUi.color(4294929274L);

    /**
     * Shows the add-playlist dialog; onDismiss is called through the guarded dismiss handler built
     * below, and both callbacks are handed to the dialog content lambda.
     */
    public static final void AddPlaylistDialog(Function0 onDismiss, Function1 onAdded, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1721825721);
        // Compose changed flags hold three bits per parameter above bit 0, where 4 means changed
        // and 2 means same. onDismiss fills bits 1-3 and is compared only when the caller left
        // them zero. onAdded fills bits 4-6 and is compared on every call. Example: both lambdas
        // equal to last time gives dirty = 2 | 16 = 18.
        int dirty = ((changed & 6) == 0 ? (composerImpl.changedInstance(onDismiss) ? 4 : 2) | changed : changed)
                | (composerImpl.changedInstance(onAdded) ? 32 : 16);
        // 0x13 keeps bit 0 and the two 'same' bits, so the body may be skipped only when the
        // result is exactly 18 (both parameters unchanged, no forced run); any change, or a forced
        // restart with bit 0 set, runs the body.
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // The context is read for the add-dialog content lambda, which is its only consumer in
            // this method.
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            M3uStrings strings = strings();
            Object scopeValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Same construction rememberCoroutineScope uses: the scope is created once and stored
            // in the slot, and the canceller cancels it when this call leaves the composition, so
            // work launched from the dialog ends with it.
            if (scopeValue == empty) {
                scopeValue = new CompositionScopedCoroutineScopeCanceller(
                        EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.updateRememberedValue(scopeValue);
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeValue).getCoroutineScope();
            // Only an exact MOBILE match counts as mobile, so TV and any other device type take
            // the non-mobile path in the pairing effect and the content.
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            // Remembered slots are positional: name, link, busy, error, pairing and status must be
            // read in this order on every composition, or each read would get another slot's
            // value.
            Object nameValue = composerImpl.rememberedValue();
            if (nameValue == empty) {
                // Name and link start empty and survive recomposition; both states go to the
                // pairing effect and the content lambda.
                nameValue = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(nameValue);
            }
            MutableState nameState = (MutableState) nameValue;
            Object urlValue = composerImpl.rememberedValue();
            if (urlValue == empty) {
                urlValue = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(urlValue);
            }
            MutableState urlState = (MutableState) urlValue;
            Object busyValue = composerImpl.rememberedValue();
            if (busyValue == empty) {
                // Busy starts false; while it is true, canSubmit is false and the dismiss handler
                // ignores requests.
                busyValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(busyValue);
            }
            MutableState busyState = (MutableState) busyValue;
            Object errorValue = composerImpl.rememberedValue();
            if (errorValue == empty) {
                // Error and pairing start as null; QrCodeBlock renders a null pairing code as a
                // spinner instead of the QR image.
                errorValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(errorValue);
            }
            MutableState errorState = (MutableState) errorValue;
            Object pairingValue = composerImpl.rememberedValue();
            if (pairingValue == empty) {
                pairingValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(pairingValue);
            }
            MutableState pairingState = (MutableState) pairingValue;
            Object statusValue = composerImpl.rememberedValue();
            if (statusValue == empty) {
                // Status starts as the initial text of the current strings; the initializer runs
                // only when the slot is empty, so a later language change does not reset it.
                statusValue = SnapshotStateKt.mutableStateOf(strings.initialStatus(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(statusValue);
            }
            MutableState statusState = (MutableState) statusValue;
            Boolean isMobileKey = isMobile;
            // The remembered effect block is rebuilt when isMobile or the strings object changes,
            // but LaunchedEffect is keyed only on isMobile. The coroutine therefore restarts only
            // when the device type flips, and a strings change just swaps the block used at the
            // next launch.
            boolean effectChanged = composerImpl.changed(isMobile) | composerImpl.changed(strings);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = PlaylistScreenLambdas.qrPairingEffect(
                        new QrPairingEffect(isMobile, strings, pairingState, statusState, nameState, urlState));
                composerImpl.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(isMobileKey, (Function2) effect, composerImpl, 0);
            // Submitting needs an idle dialog and an http(s) link
            boolean canSubmit;
            if (!(Boolean) busyState.getValue()) {
                Pattern pattern = Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                String url = StringsKt.trim((CharSequence) (String) urlState.getValue()).toString();
                canSubmit = pattern.matcher(url).find();
            } else {
                canSubmit = false;
            }
            // (dirty & 0xe) == 4 means onDismiss changed, so the remembered dismiss lambda is
            // replaced rather than left calling the previous callback.
            boolean dismissChanged = (dirty & 0xe) == 4;
            Object dismiss = composerImpl.rememberedValue();
            if (dismissChanged || dismiss == empty) {
                // A check in progress cannot be dismissed.
                dismiss = (Function0<Unit>) () -> {
                    // Busy is read when the handler runs, not when it was built, so the guard
                    // follows the latest state without rebuilding the lambda.
                    if (!(Boolean) busyState.getValue()) {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(dismiss);
            }
            // The content lambda receives every state, the scope and the callbacks, so submission,
            // errors and pairing updates happen inside it. canSubmit is a value from this
            // composition; because busy and link were read here, changing either recomposes this
            // call and refreshes it.
            PlaylistUi.dialog((Function0) dismiss, true,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(138643664, true, PlaylistScreenLambdas.addDialogContent(strings, canSubmit, scope, context,
                            onAdded, onDismiss, busyState, isMobile, nameState, urlState, errorState, pairingState,
                            statusState), composerImpl, 54),
                    composerImpl, 0);
        } else {
            // Skipping leaves the previously emitted dialog and its slots unchanged.
            composerImpl.skipToGroupEnd();
        }
        // A restart scope is returned only when this call can be recomposed on its own; the lambda
        // reruns it with the same arguments, and changed | 1 forces the body to run.
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                AddPlaylistDialog(onDismiss, onAdded, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static final void SyncIndicator(CatalogSyncStatus syncState, Modifier modifier, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1789037603);
        // Two slots are compared: syncState (4/2) and modifier (32/16). The caller's bits are
        // OR'ed in but do not replace the comparisons.
        int dirty = (composerImpl.changed(syncState) ? 4 : 2) | changed | (composerImpl.changed(modifier) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // Sets a 12 sp default text size for everything the sync-indicator content draws for
            // syncState inside modifier.
            PlaylistUi.provideFontSize(12.0F,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-2049281821, true, PlaylistScreenLambdas.syncIndicatorContent(syncState, modifier),
                            composerImpl, 54),
                    composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                SyncIndicator(syncState, modifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Lays out the name field and the link field in a full-width column, handling edit mode and
     * keyboard per device type. The text values are owned by the caller and changed through
     * onNameChange and onUrlChange.
     */
    public static final void AddPlaylistForm(String name, Function1 onNameChange, String url, Function1 onUrlChange,
            M3uStrings strings, boolean compact, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1288504219);
        // Slots compared here are name (4/2), url (256/128), strings (16384/8192) and compact
        // (131072/65536); the callbacks in slots 1 and 3 carry only whatever bits the caller
        // passed.
        int dirty = changed | (composerImpl.changed(name) ? 4 : 2) | (composerImpl.changed(url) ? 256 : 128)
                | (composerImpl.changed(strings) ? 16384 : 8192) | (composerImpl.changed(compact) ? 131072 : 65536);
        // 0x12493 picks bit 0 and the 'same' bit of each of the six slots; the body is skipped
        // only when all six read as same, i.e. the masked value is 0x12492 = 74898.
        if (composerImpl.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            SoftwareKeyboardController keyboard = (SoftwareKeyboardController) composerImpl.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
            Object focusValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The link field's focus requester comes from the slot, or from
            // PlaylistUi.newFocusRequester on first composition. It is given to the name field's
            // next-action handler and attached to the link field.
            FocusRequester urlFocus = (FocusRequester) (focusValue == empty
                    ? PlaylistUi.newFocusRequester(composerImpl) : focusValue);
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            boolean mobileChanged = composerImpl.changed(isMobile);
            Object nameEditingValue = composerImpl.rememberedValue();
            // Both edit flags start equal to isMobile and are recreated when the device type
            // changes. On mobile the fields are editable at once; elsewhere they start read-only
            // (see readOnly) until a handler sets the flag.
            if (mobileChanged || nameEditingValue == empty) {
                nameEditingValue = SnapshotStateKt.mutableStateOf(isMobile, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(nameEditingValue);
            }
            MutableState nameEditing = (MutableState) nameEditingValue;
            boolean mobileChangedAgain = composerImpl.changed(isMobile);
            Object urlEditingValue = composerImpl.rememberedValue();
            if (mobileChangedAgain || urlEditingValue == empty) {
                urlEditingValue = SnapshotStateKt.mutableStateOf(isMobile, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(urlEditingValue);
            }
            MutableState urlEditing = (MutableState) urlEditingValue;
            // Tracks whether the name field has focus; it is written by the focus-change handler
            // built below and is also an effect key.
            Object nameFocusedValue = composerImpl.rememberedValue();
            if (nameFocusedValue == empty) {
                nameFocusedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(nameFocusedValue);
            }
            MutableState nameFocused = (MutableState) nameFocusedValue;
            Boolean editingKey = (Boolean) nameEditing.getValue();
            Boolean focusedKey = (Boolean) nameFocused.getValue();
            // The effect is keyed on the current editing and focus values, so it relaunches each
            // time either flips. Its block is rebuilt when the editing state object or the
            // keyboard controller changes.
            boolean effectChanged = composerImpl.changed(nameEditing) | composerImpl.changed(keyboard);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = PlaylistScreenLambdas.keyboardEffect(keyboard, nameEditing, nameFocused);
                composerImpl.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(editingKey, focusedKey, (Function2) effect, composerImpl, 0);
            Modifier modifierCompanion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            // Opens a Column node that fills the width; every child emitted until the endNode at
            // the end of the body lands inside it.
            FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, fillWidth);
            FootballText.text(strings.nameLabel(), null, PlaylistUi.WHITE, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(),
                    0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
            // Compact layouts halve the gaps: 3 instead of 6 above the name field, and 7 instead
            // of 14 before the link field.
            Modifier nameModifier = PlaylistUi.spacerThenFillWidth(compact ? 3.0F : 6.0F,
                    composerImpl, 0);
            boolean focusChanged = composerImpl.changed(isMobile) | composerImpl.changed(nameEditing);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                // Built from isMobile and both name states, and rebuilt when isMobile or the
                // editing state changes.
                focusHandler = PlaylistScreenLambdas.focusChangeHandler(isMobile, nameFocused, nameEditing);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusModifier = FocusChangedModifierKt.onFocusChanged(nameModifier, (Function1) focusHandler);
            boolean keyChanged = composerImpl.changed(isMobile) | composerImpl.changed(nameEditing)
                    | composerImpl.changed(keyboard);
            Object keyHandler = composerImpl.rememberedValue();
            if (keyChanged || keyHandler == empty) {
                // The key handler gets the keyboard controller and the editing state, so key
                // events on the name field can act on both; it is rebuilt when isMobile, the
                // editing state or the controller changes.
                keyHandler = PlaylistScreenLambdas.nameKeyHandler(isMobile, keyboard, nameEditing);
                composerImpl.updateRememberedValue(keyHandler);
            }
            Modifier fieldModifier = PlaylistUi.focusScale(KeyInputModifierKt.onKeyEvent(focusModifier, (Function1) keyHandler),
                    14.0F, 6.0F);
            // Example: on a TV with nameEditing false the field is read-only; once nameEditing
            // turns true it accepts input; on mobile the first operand is false, so it is never
            // read-only.
            boolean readOnly = !isMobile && !(Boolean) nameEditing.getValue();
            KeyboardOptions keyboardOptions = PlaylistUi.keyboardOptions(0, 6);
            boolean actionChanged = composerImpl.changed(nameEditing) | composerImpl.changed(urlEditing);
            Object nextAction = composerImpl.rememberedValue();
            if (actionChanged || nextAction == empty) {
                // The next action is given urlFocus and both editing states, tying the name
                // field's keyboard action to the link field; it is rebuilt when either editing
                // state object changes.
                nextAction = PlaylistScreenLambdas.focusNextAction(urlFocus, nameEditing, urlEditing);
                composerImpl.updateRememberedValue(nextAction);
            }
            Function1 onNext = (Function1) nextAction;
            // Only the next action is set for the name field; the done action slot is null.
            KeyboardActions keyboardActions = PlaylistUi.keyboardActions(null, onNext);
            TextFieldColors colors = textStyle(composerImpl);
            Shape shape = JavaCompose.rounded(14.0F);
            // True is passed in the position where the link field passes its active flag; the
            // read-only flag comes from above, and the placeholder is the localized name hint.
            PlaylistUi.textField(name, onNameChange, fieldModifier, true, readOnly,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-563586924, true, PlaylistScreenLambdas.placeholderText(strings.namePlaceholder()), composerImpl, 54),
                    keyboardOptions, keyboardActions, true, 0, 0, shape, colors, composerImpl, 0, 0);
            PlaylistUi.spacer(JavaCompose.height(modifierCompanion, compact ? 7.0F : 14.0F), composerImpl, 0);
            String linkLabel = strings.linkLabel();
            boolean urlEditingNow = (Boolean) urlEditing.getValue();
            boolean toggleChanged = composerImpl.changed(urlEditing);
            Object toggle = composerImpl.rememberedValue();
            if (toggleChanged || toggle == empty) {
                // The setter writes into urlEditing, so editing changes reported by the link field
                // flow back into this form's state and reach the name field's next action.
                toggle = PlaylistScreenLambdas.stateSetter(urlEditing);
                composerImpl.updateRememberedValue(toggle);
            }
            // The flags remap this form's bits onto the link field's slots. dirty >> 6 & 0xe moves
            // url's bits into slot 0, 0xc30 marks slots 1 and 3 (onUrlChange, urlFocus) as static,
            // and dirty << 3 & 0x380000 moves compact from slot 5 to slot 6. defaults = 128 sets
            // bit 7, so the callee ignores the false passed for active and uses true.
            PlaylistUrlField(url, onUrlChange, linkLabel, urlFocus, urlEditingNow, (Function1) toggle, compact, false,
                    "https://\u2026/get.php?username=\u2026", composerImpl,
                    dirty >> 6 & 0xe | 0xc30 | dirty << 3 & 0x380000, 128);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                AddPlaylistForm(name, onNameChange, url, onUrlChange, strings, compact, c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Labeled multi-line link field whose editability, keyboard and focus follow the device type
     * and an editing flag owned by the caller; onEditingChange reports edit-mode changes back to
     * that owner.
     */
    public static final void PlaylistUrlField(String value, Function1 onValueChange, String label,
            FocusRequester focusRequester, boolean editing, Function1 onEditingChange, boolean compact, boolean active,
            String placeholder, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1803224917);
        int dirty;
        // Each slot is compared only when the caller left its bits zero; otherwise the caller's
        // verdict is kept. Slots: value 0, onValueChange 1, label 2, focusRequester 3, editing 4,
        // onEditingChange 5, compact 6, active 7, placeholder 8.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(label) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(focusRequester) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(editing) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onEditingChange) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.changed(compact) ? 1048576 : 524288;
        }
        // Bit 7 of defaults means active was not given: it is marked static (0xc00000) and set to
        // true inside the body. Bit 8 (0x100) does the same for placeholder, which then becomes
        // the empty string.
        int activeDefault = defaults & 0x80;
        if (activeDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(active) ? 8388608 : 4194304;
        }
        int placeholderDefault = defaults & 0x100;
        if (placeholderDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(placeholder) ? 67108864 : 33554432;
        }
        String restartPlaceholder;
        // 0x2492493 is bit 0 plus the 'same' bit of all nine slots; skipping needs every slot to
        // read as same, i.e. the masked value is 0x2492492 = 38347922.
        if (composerImpl.shouldExecute((dirty & 0x2492493) != 38347922, dirty & 1)) {
            if (activeDefault != 0) {
                active = true;
            }
            String placeholderText = placeholderDefault != 0 ? "" : placeholder;
            SoftwareKeyboardController keyboard = (SoftwareKeyboardController) composerImpl.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
            boolean isMobile = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.MOBILE;
            // The keyboard is allowed on mobile at all times and elsewhere only while editing.
            // readOnly below is its negation, so a TV field with editing false ignores typing.
            boolean showKeyboard = isMobile || editing;
            Object focusedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (focusedValue == empty) {
                focusedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(focusedValue);
            }
            // Local focus state for this field, written by the focus handler and used as an effect
            // key.
            MutableState focused = (MutableState) focusedValue;
            Boolean showKeyboardKey = showKeyboard;
            Boolean focusedKey = (Boolean) focused.getValue();
            Boolean activeKey = active;
            boolean showChanged = composerImpl.changed(showKeyboard);
            // 8388608 (0x800000) is the 'changed' pattern for active in bits 22-24, so the effect
            // block is rebuilt when active, showKeyboard or the keyboard controller changes.
            int activeBits = dirty & 0x1c00000;
            boolean effectChanged = showChanged | activeBits == 8388608 | composerImpl.changed(keyboard);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = PlaylistScreenLambdas.urlFieldEffect(showKeyboard, active, keyboard, focused);
                composerImpl.updateRememberedValue(effect);
            }
            // Keyed on showKeyboard, focus and active, so the effect relaunches whenever any of
            // the three changes.
            EffectsKt.LaunchedEffect(showKeyboardKey, focusedKey, activeKey, (Function2) effect, composerImpl, 0);
            Modifier modifierCompanion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, fillWidth);
            FootballText.text(label, null, PlaylistUi.WHITE, TextUnitKt.getSp(11), FontWeight.Companion.getSemiBold(), 0L, null, 0L,
                    0, false, 0, 0, null, composerImpl, 0, 0);
            // The caller's focus requester is attached to this text field's modifier, so
            // requesting it focuses the field, not the label above it.
            Modifier fieldBase = FocusRequesterModifierKt.focusRequester(PlaylistUi.spacerThenFillWidth(
                    compact ? 3.0F : 6.0F, composerImpl, 0), focusRequester);
            boolean mobileChanged = composerImpl.changed(isMobile);
            // 131072 (0x20000) is the 'changed' pattern for onEditingChange in slot 5, so the
            // focus handler is rebuilt when that callback or isMobile changes.
            int callbackBits = dirty & 0x70000;
            boolean focusChanged = mobileChanged | callbackBits == 131072;
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = PlaylistScreenLambdas.urlFocusHandler(isMobile, onEditingChange, focused);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusModifier = FocusChangedModifierKt.onFocusChanged(fieldBase, (Function1) focusHandler);
            boolean keyChanged = composerImpl.changed(isMobile) | activeBits == 8388608
                    | composerImpl.changed(showKeyboard) | composerImpl.changed(keyboard)
                    | callbackBits == 131072;
            Object keyHandler = composerImpl.rememberedValue();
            if (keyChanged || keyHandler == empty) {
                // Built from every input that decides how keys act on the field; it is stored in
                // the slot before use, so the slot and the modifier hold the same instance.
                Function1 handler = PlaylistScreenLambdas.urlKeyHandler(isMobile, active, showKeyboard, keyboard, onEditingChange);
                composerImpl.updateRememberedValue(handler);
                keyHandler = handler;
            }
            Modifier fieldModifier = PlaylistUi.focusScale(KeyInputModifierKt.onKeyEvent(focusModifier, (Function1) keyHandler),
                    14.0F, 6.0F);
            boolean readOnly = !showKeyboard;
            // Compact fields span 2 to 4 lines, others 3 to 5; the values are passed as maxLines
            // first, then minLines.
            int minLines = compact ? 2 : 3;
            int maxLines = compact ? 4 : 5;
            KeyboardOptions keyboardOptions = PlaylistUi.keyboardOptions(5, 7);
            boolean doneChanged = composerImpl.changed(keyboard) | callbackBits == 131072;
            Object doneAction = composerImpl.rememberedValue();
            if (doneChanged || doneAction == empty) {
                // The done action receives onEditingChange and the keyboard controller and is
                // rebuilt when either changes; it is the only keyboard action set for this field.
                doneAction = PlaylistScreenLambdas.doneAction(onEditingChange, keyboard);
                composerImpl.updateRememberedValue(doneAction);
            }
            Function1 onDone = (Function1) doneAction;
            KeyboardActions keyboardActions = PlaylistUi.keyboardActions(onDone, null);
            TextFieldColors colors = textStyle(composerImpl);
            Shape shape = JavaCompose.rounded(14.0F);
            // Records the resolved placeholder so the restart lambda passes it on; because
            // defaults go along too, a defaulted placeholder is resolved to the empty string again
            // anyway.
            restartPlaceholder = placeholderText;
            PlaylistUi.textField(value, onValueChange, fieldModifier, active, readOnly,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1695516644, true, PlaylistScreenLambdas.placeholderText(placeholderText), composerImpl, 54),
                    keyboardOptions, keyboardActions, false, maxLines, minLines, shape, colors, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
            // On skip the raw parameter is kept, since no default resolution ran.
            restartPlaceholder = placeholder;
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            String placeholderArg = restartPlaceholder;
            // active already holds true here if it was defaulted, and the same defaults mask goes
            // with it, so a restart resolves it the same way.
            boolean activeArg = active;
            restartScope.updateScope((c, f) -> {
                PlaylistUrlField(value, onValueChange, label, focusRequester, editing, onEditingChange, compact,
                        activeArg, placeholderArg, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Builds the details dialog for one playlist, handing its states, callbacks and derived sync
     * and expiry values to DetailsContent.
     */
    public static final void PlaylistItem(PlaylistProfile playlist, boolean inUse, CatalogSyncStatus syncState, Function0 onDismiss,
            Function0 onUse, Function0 onSync, Function1 onUpdate, Function0 onDelete, Composer composer, int changed) {
        // The playlist name is the reset key: every per-playlist state below is recreated when it
        // changes. Example: if the dialog is recomposed with a playlist of another name, it leaves
        // edit mode, goes back to that playlist's link, and drops any saving flag and error.
        String key = playlist.name;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(88192526);
        // Compared slots are playlist 0, inUse 1, syncState 2, onUse 4, onSync 5 and onDelete 7;
        // onUpdate (slot 6) is compared only when the caller left its bits zero.
        int dirtyBase = changed | (composerImpl.changed(playlist) ? 4 : 2) | (composerImpl.changed(inUse) ? 32 : 16)
                | (composerImpl.changed(syncState) ? 256 : 128) | (composerImpl.changedInstance(onUse) ? 16384 : 8192)
                | (composerImpl.changedInstance(onSync) ? 131072 : 65536);
        int dirty = ((changed & 0x180000) == 0
                ? dirtyBase | (composerImpl.changedInstance(onUpdate) ? 1048576 : 524288) : dirtyBase)
                | (composerImpl.changedInstance(onDelete) ? 8388608 : 4194304);
        // 0x492493 is bit 0 plus the 'same' bits of slots 0-7; the body is skipped only when the
        // masked value is 0x492492 = 4793490.
        if (composerImpl.shouldExecute((0x492493 & dirty) != 4793490, dirty & 1)) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            M3uStrings strings = strings();
            Object scopeValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (scopeValue == empty) {
                scopeValue = new CompositionScopedCoroutineScopeCanceller(
                        EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl));
                composerImpl.updateRememberedValue(scopeValue);
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeValue).getCoroutineScope();
            // Only an exact TV match counts; the flag goes to DetailsContent.
            boolean isTv = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.TV;
            // Two focus requesters, taken from the slots or created on first composition, are
            // handed to DetailsContent as the primary and secondary targets.
            Object primaryFocusValue = composerImpl.rememberedValue();
            FocusRequester primaryFocus = (FocusRequester) (primaryFocusValue == empty
                    ? PlaylistUi.newFocusRequester(composerImpl) : primaryFocusValue);
            Object secondaryFocusValue = composerImpl.rememberedValue();
            FocusRequester secondaryFocus = (FocusRequester) (secondaryFocusValue == empty
                    ? PlaylistUi.newFocusRequester(composerImpl) : secondaryFocusValue);
            boolean keyChanged = composerImpl.changed(key);
            Object editModeValue = composerImpl.rememberedValue();
            if (keyChanged || editModeValue == empty) {
                editModeValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(editModeValue);
            }
            // true while the link is being edited (DetailsContent shows the edit layout)
            MutableState editMode = (MutableState) editModeValue;
            boolean keyChangedForUrl = composerImpl.changed(key);
            Object urlValue = composerImpl.rememberedValue();
            if (keyChangedForUrl || urlValue == empty) {
                // The editable link starts as the stored link and is reset to it whenever the name
                // key changes.
                urlValue = SnapshotStateKt.mutableStateOf(playlist.url, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(urlValue);
            }
            MutableState urlState = (MutableState) urlValue;
            boolean keyChangedForSaving = composerImpl.changed(key);
            Object savingValue = composerImpl.rememberedValue();
            if (keyChangedForSaving || savingValue == empty) {
                savingValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(savingValue);
            }
            // true while an edited link is being checked and saved
            MutableState saving = (MutableState) savingValue;
            boolean keyChangedForError = composerImpl.changed(key);
            Object errorValue = composerImpl.rememberedValue();
            if (keyChangedForError || errorValue == empty) {
                // Starts as null and is reset together with the other per-playlist states.
                errorValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(errorValue);
            }
            MutableState errorState = (MutableState) errorValue;
            // A null syncState counts as neither queued nor syncing; busy covers both, and
            // DetailsContent gets all three flags.
            boolean queued = (syncState != null ? syncState.state : null) == SyncStatus.QUEUED;
            boolean syncing = (syncState != null ? syncState.state : null) == SyncStatus.SYNCING;
            boolean busy = queued || syncing;
            // expiresAt is multiplied by 1000 to get the milliseconds Date expects, e.g.
            // 1,700,000,000 becomes 1,700,000,000,000. The date uses DateFormat.MEDIUM (2) and the
            // time DateFormat.SHORT (3) in the default locale; a missing value shows the localized
            // unknown text.
            Number expiresAt = playlist.expiresAt;
            String expiration;
            if (expiresAt != null) {
                long seconds = expiresAt.longValue();
                expiration = DateFormat.getDateTimeInstance(2, 3).format(new Date(seconds * 1000L));
                if (expiration == null) {
                    expiration = strings.expirationUnknown();
                }
            } else {
                expiration = strings.expirationUnknown();
            }
            // The dismiss handler captures the saving and edit-mode states and onDismiss, and is
            // rebuilt when any of them changes.
            boolean dismissChanged = composerImpl.changed(saving) | composerImpl.changed(editMode)
                    | composerImpl.changedInstance(onDismiss);
            Object dismiss = composerImpl.rememberedValue();
            if (dismissChanged || dismiss == empty) {
                // Nothing while a link is being saved; out of the edit layout first; then close.
                dismiss = (Function0<Unit>) () -> {
                    if ((Boolean) saving.getValue()) {
                        return Unit.INSTANCE;
                    }
                    if ((Boolean) editMode.getValue()) {
                        editMode.setValue(Boolean.FALSE);
                    } else {
                        onDismiss.invoke();
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(dismiss);
            }
            // The dialog's second argument is false here, while the add and list dialogs pass
            // true. DetailsContent receives every state and callback, so editing, saving and error
            // handling happen there.
            PlaylistUi.dialog((Function0) dismiss, false,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1574605289, true,
                            new DetailsContent(editMode, strings, playlist, urlState, errorState, secondaryFocus,
                                    saving, scope, context, onUpdate, inUse, expiration, primaryFocus, isTv, onUse,
                                    busy, onSync, onDelete, onDismiss, syncing, queued, 0), composerImpl, 54),
                    composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                PlaylistItem(playlist, inUse, syncState, onDismiss, onUse, onSync, onUpdate, onDelete, c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Unboxes the Boolean held by a state; a null value would throw NullPointerException.
     */
    public static final boolean isTrue$delegate(MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    /**
     * Draws a rounded pill with a colored dot and a label for a health status; color and text are
     * both chosen by ordinal.
     */
    public static final void StatusLabel(ProfileHealthStatus statusKind, M3uStrings strings, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-2032589427);
        // statusKind is compared by ordinal, so only a change of constant counts as a change;
        // strings uses slot 1.
        int dirty = (composerImpl.changed(statusKind.ordinal()) ? 4 : 2) | changed
                | (composerImpl.changed(strings) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            // Ordinal 0 uses BORDER_COLOR with the checking text, 1 ONLINE_COLOR with the online
            // text, and 2 OFFLINE_COLOR with the offline text; any other ordinal throws
            // NoWhenBranchMatchedException, in this switch and in the label switch alike.
            int ordinal = statusKind.ordinal();
            long color;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    color = OFFLINE_COLOR;
                } else {
                    color = ONLINE_COLOR;
                }
            } else {
                color = BORDER_COLOR;
            }
            int labelOrdinal = statusKind.ordinal();
            String label;
            if (labelOrdinal != 0) {
                if (labelOrdinal != 1) {
                    if (labelOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    label = strings.offlineLabel();
                } else {
                    label = strings.onlineLabel();
                }
            } else {
                label = strings.checkingLabel();
            }
            Shape pill = RoundedCornerShapeKt.getCircleShape();
            Modifier modifierCompanion = Modifier.Companion;
            Modifier clipped = ClipKt.clip(modifierCompanion, pill);
            // The pill fills with the status color at 12% alpha and draws a 1-wide border at 55%,
            // clipped to a circle shape so both ends are round.
            long background = JavaCompose.colorWithAlpha(0.12F, color);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier chip = JavaCompose.padding(JavaCompose.border(JavaCompose.background(clipped, background, rectangle), 1.0F,
                    JavaCompose.colorWithAlpha(0.55F, color), RoundedCornerShapeKt.getCircleShape()), 8.0F, 4.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composerImpl, 48);
            FootballLayoutNodes.startLayoutNode(composerImpl, rowPolicy, chip);
            // Status dot
            BoxKt.Box(JavaCompose.background(ClipKt.clip(JavaCompose.size(modifierCompanion, 7.0F), RoundedCornerShapeKt.getCircleShape()),
                    color, rectangle), composerImpl, 0);
            // A 5-wide gap separates the 7-wide full-color dot from the label.
            PlaylistUi.spacer(JavaCompose.width(modifierCompanion, 5.0F), composerImpl, 0);
            // Small label text: 8 sp with a 10 sp line height, bold, in the status color.
            long fontSize = TextUnitKt.getSp(8);
            long lineHeight = TextUnitKt.getSp(10);
            FootballText.text(label, null, color, fontSize, FontWeight.Companion.getBold(), 0L, null, lineHeight, 2, false, 1, 0,
                    null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                StatusLabel(statusKind, strings, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows the playlist list dialog; stored statuses are remembered per name list, and a sync
     * effect is launched keyed on the active id and the names.
     */
    public static final void PlaylistList(List playlists, String activeId, LazyListState listState,
            Map syncStates, int syncInterval, Function1 onSyncIntervalChange, Function0 onReload, Function0 onDismiss, Function0 onAddSource,
            Function1 onOpenSource, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-488754600);
        // Slots 0-6 are compared on every call; onDismiss (slot 7) and onAddSource (slot 8) are
        // compared only when the caller left their bits zero.
        int dirtyBase = changed | (composerImpl.changedInstance(playlists) ? 4 : 2)
                | (composerImpl.changed(activeId) ? 32 : 16) | (composerImpl.changed(listState) ? 256 : 128)
                | (composerImpl.changedInstance(syncStates) ? 2048 : 1024)
                | (composerImpl.changed(syncInterval) ? 16384 : 8192)
                | (composerImpl.changedInstance(onSyncIntervalChange) ? 131072 : 65536)
                | (composerImpl.changedInstance(onReload) ? 1048576 : 524288);
        if ((changed & 0xc00000) == 0) {
            dirtyBase |= composerImpl.changedInstance(onDismiss) ? 8388608 : 4194304;
        }
        int dirty = (changed & 0x6000000) == 0
                ? dirtyBase | (composerImpl.changedInstance(onAddSource) ? 67108864 : 33554432) : dirtyBase;
        // 0x12492493 is bit 0 plus the 'same' bits of slots 0-8; the body is skipped only when the
        // masked value is 0x12492492 = 306783378.
        if (composerImpl.shouldExecute((0x12492493 & dirty) != 306783378, dirty & 1)) {
            M3uStrings strings = strings();
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean isTv = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.TV;
            // Names are copied into a fresh list on each composition; Composer.changed compares it
            // with equals, so stored statuses reload only when the ordered names differ. Example:
            // a rename or a reorder reloads them, while a recomposition with equal names reuses
            // the remembered map.
            ArrayList<String> names = new ArrayList<>(playlists.size());
            Iterator iterator = playlists.iterator();
            while (iterator.hasNext()) {
                names.add(((PlaylistProfile) iterator.next()).name);
            }
            // A different context also forces a reload.
            boolean storeChanged = composerImpl.changed(context) | composerImpl.changed(names);
            Object storedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (storeChanged || storedValue == empty) {
                // The loaded map is passed to the content lambda as storedStatuses.
                storedValue = PlaylistScreenLambdas.storedStatuses(context, playlists);
                composerImpl.updateRememberedValue(storedValue);
            }
            Map storedStatuses = (Map) storedValue;
            // A second name list serves as the effect key, so the sync effect restarts when the
            // names or activeId change.
            ArrayList<String> effectKeys = new ArrayList<>(playlists.size());
            Iterator keyIterator = playlists.iterator();
            while (keyIterator.hasNext()) {
                effectKeys.add(((PlaylistProfile) keyIterator.next()).name);
            }
            // The remembered effect is rebuilt when activeId changed ((dirty & 0x70) == 32),
            // when the list instance changed, or when listState changed ((dirty & 0x380) == 256).
            boolean effectChanged = (dirty & 0x70) == 32 | composerImpl.changedInstance(playlists)
                    | (dirty & 0x380) == 256;
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                // Captures the current playlists, listState and activeId; a running effect keeps
                // the values it launched with until a key change relaunches it.
                Function2 syncEffect = PlaylistScreenLambdas.listSyncEffect(playlists, listState, activeId);
                composerImpl.updateRememberedValue(syncEffect);
                effect = syncEffect;
            }
            // effectKeys is compared by content, so a new list object with the same names does not
            // restart the effect, while a different activeId or name sequence does.
            EffectsKt.LaunchedEffect(activeId, effectKeys, (Function2) effect, composerImpl, 0);
            // onDismiss goes to the dialog directly, without a busy check like the add dialog's.
            PlaylistUi.dialog(onDismiss, true,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1664434655, true, PlaylistScreenLambdas.playlistListContent(isTv, listState, playlists,
                            strings, activeId, syncStates, storedStatuses, onOpenSource, onAddSource, syncInterval, onSyncIntervalChange,
                            onReload, onDismiss), composerImpl, 54),
                    composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                PlaylistList(playlists, activeId, listState, syncStates, syncInterval, onSyncIntervalChange, onReload, onDismiss,
                        onAddSource, onOpenSource, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws one selectable playlist card: a rounded, bordered surface that tracks focus, runs an
     * effect with a BringIntoViewRequester keyed on focus and device type, and delegates its inner
     * layout to the card content lambda.
     */
    public static final void PlaylistCard(PlaylistProfile playlist, boolean selected, CardVariant variant, CatalogSyncStatus syncState,
            ProfileHealthStatus statusKind, M3uStrings strings, Function0 onClick, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(522061766);
        // variant and statusKind are compared by ordinal; the other five slots are compared by
        // value or instance.
        int dirty = changed | (composerImpl.changed(playlist) ? 4 : 2) | (composerImpl.changed(selected) ? 32 : 16)
                | (composerImpl.changed(variant.ordinal()) ? 256 : 128)
                | (composerImpl.changed(syncState) ? 2048 : 1024)
                | (composerImpl.changed(statusKind.ordinal()) ? 16384 : 8192)
                | (composerImpl.changed(strings) ? 131072 : 65536)
                | (composerImpl.changedInstance(onClick) ? 1048576 : 524288);
        if (composerImpl.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            boolean isTv = composerImpl.consume(DeviceLocals.LocalDeviceType) == DeviceType.TV;
            // The density scale factor is read here and passed to the content lambda.
            float density = ((Density) composerImpl.consume(CompositionLocalsKt.getLocalDensity())).getDensity();
            Object requesterValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (requesterValue == empty) {
                // The requester is remembered once and attached to the card's modifier, so the
                // effect below works on this card.
                requesterValue = BringIntoViewRequesterKt.BringIntoViewRequester();
                composerImpl.updateRememberedValue(requesterValue);
            }
            BringIntoViewRequester requester = (BringIntoViewRequester) requesterValue;
            Object focusedValue = composerImpl.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(focusedValue);
            }
            MutableState focused = (MutableState) focusedValue;
            String title;
            // Picks the uppercase title by language ordinal: ordinals 2 to 7 each have their own
            // text, and 0, 1 and any other ordinal fall back to the English one.
            switch (AppLocale.getCurrentLanguage().ordinal()) {
                case 2:
                    title = "PLAYLIST PERSONNELLE";
                    break;
                case 3:
                    title = "LISTA PERSONAL";
                    break;
                case 4:
                    title = "PLAYLIST PERSONALE";
                    break;
                case 5:
                    title = "LISTA PESSOAL";
                    break;
                case 6:
                    title = "PERS\u00d6NLICHE WIEDERGABELISTE";
                    break;
                case 7:
                    title = "K\u0130\u015e\u0130SEL OYNATMA L\u0130STES\u0130";
                    break;
                default:
                    title = "PERSONAL PLAYLIST";
                    break;
            }
            Boolean focusedKey = (Boolean) focused.getValue();
            Boolean isTvKey = isTv;
            // Rebuilt when isTv or the requester instance changes; relaunched whenever the focus
            // value or isTv changes.
            boolean effectChanged = composerImpl.changed(isTv) | composerImpl.changedInstance(requester);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = PlaylistScreenLambdas.scrollIntoViewEffect(isTv, requester, focused);
                composerImpl.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(focusedKey, isTvKey, (Function2) effect, composerImpl, 0);
            // The card fills the width and registers the requester, so the requester's target is
            // the whole card.
            Modifier base = BringIntoViewRequesterKt.bringIntoViewRequester(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), requester);
            Object focusToggle = composerImpl.rememberedValue();
            // The focus setter writes the card's focus state; it needs no rebuild because that
            // state object is the same for the life of this call.
            if (focusToggle == empty) {
                focusToggle = PlaylistScreenLambdas.focusedSetter(focused);
                composerImpl.updateRememberedValue(focusToggle);
            }
            // Modifiers apply in order: focus tracking, the focus scale, a 16 rounded clip, the
            // surface fill, then a border. The border is 1.5 wide in one color when selected and 1
            // wide in another when not.
            Modifier card = JavaCompose.border(JavaCompose.background(ClipKt.clip(PlaylistUi.focusScale(
                    FocusChangedModifierKt.onFocusChanged(base, (Function1) focusToggle), 16.0F, 6.0F),
                    JavaCompose.rounded(16.0F)), SURFACE_COLOR, RectangleShapeKt.getRectangleShape()), selected ? 1.5F : 1.0F,
                    PlaylistUi.color(selected ? 4294953021L : 4280894547L), JavaCompose.rounded(16.0F));
            // (dirty & 0x70) == 32 means selected changed, so the semantics block always reflects
            // the current selection.
            boolean selectedChanged = (dirty & 0x70) == 32;
            Object semantics = composerImpl.rememberedValue();
            if (selectedChanged || semantics == empty) {
                semantics = PlaylistScreenLambdas.selectedSemantics(selected);
                composerImpl.updateRememberedValue(semantics);
            }
            // Semantics are set with mergeDescendants false, then clickableButton adds onClick;
            // the content lambda gets density, variant, title and status data for the inner
            // layout.
            PlaylistUi.card(PlaylistUi.clickableButton(SemanticsModifierKt.semantics(card, false, (Function1) semantics),
                    onClick),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1574307664, true, PlaylistScreenLambdas.cardContent(density, variant, isTv, title, playlist,
                            selected, strings, syncState, statusKind), composerImpl, 54),
                    composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                PlaylistCard(playlist, selected, variant, syncState, statusKind, strings, onClick, c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Round tile showing a marker and a label; a click reports focus before the click itself.
     */
    public static final void PlaylistIcon(int count, String title, boolean selected, boolean compact, Function0 onClick,
            Function0 onFocus, Composer composer, int changed) {
        String label = title;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-802703270);
        int dirty = changed | (composerImpl.changed(count) ? 4 : 2) | (composerImpl.changed(title) ? 32 : 16)
                | (composerImpl.changed(selected) ? 256 : 128) | (composerImpl.changed(compact) ? 2048 : 1024)
                | (composerImpl.changedInstance(onClick) ? 16384 : 8192)
                | (composerImpl.changedInstance(onFocus) ? 131072 : 65536);
        if (composerImpl.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            // The title is shown only while selected; otherwise a numbered "M3U" label
            resolveLabel: {
                if (title != null) {
                    if (!selected) {
                        label = null;
                    }
                    if (label != null) {
                        break resolveLabel;
                    }
                }
                // Examples: title 'Sports' while selected shows 'Sports'; unselected with count 3
                // shows 'M3U 3'; a count of 0 or less shows 'M3U'; a null title behaves like
                // unselected.
                if (count > 0) {
                    label = "M3U " + count;
                } else {
                    label = "M3U";
                }
            }
            // Compact tiles are 50 by 82, others 72 by 135; padding is 8/7 or 13/10, and text is
            // 8.5 or 11 sp.
            float width = compact ? 50.0F : 72.0F;
            float height = compact ? 82.0F : 135.0F;
            Modifier base = ClipKt.clip(PlaylistUi.focusScale(JavaCompose.height(JavaCompose.width(Modifier.Companion,
                    width), height), 50.0F, 6.0F), RoundedCornerShapeKt.getCircleShape());
            long[] brush;
            // Selected tiles get a two-color vertical gradient; unselected tiles pass the same
            // color twice, which gives a flat fill.
            if (selected) {
                long[] colors = new long[2];
                long top = PlaylistUi.color(4279384632L);
                colors[0] = top;
                long bottom = PlaylistUi.color(4278671438L);
                colors[1] = bottom;
                brush = colors;
            } else {
                long[] colors = new long[2];
                long top = PlaylistUi.color(4279245344L);
                colors[0] = top;
                long bottom = PlaylistUi.color(4279245344L);
                colors[1] = bottom;
                brush = colors;
            }
            // The border uses the same circle shape as the clip, and its color switches on
            // selection.
            Modifier bordered = JavaCompose.border(FootballUi.verticalGradientBackground(base, brush), 1.0F,
                    selected ? PlaylistUi.color(4279724642L) : CHECKING_COLOR, RoundedCornerShapeKt.getCircleShape());
            int focusBits = 0x70000 & dirty;
            // 131072 is the 'changed' pattern for onFocus in slot 5, and 16384 for onClick in slot
            // 4.
            boolean focusChanged = focusBits == 131072;
            Object focusCallback = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (focusChanged || focusCallback == empty) {
                focusCallback = PlaylistScreenLambdas.focusCallback(onFocus);
                composerImpl.updateRememberedValue(focusCallback);
            }
            Modifier focusModifier = FocusChangedModifierKt.onFocusChanged(bordered, (Function1) focusCallback);
            boolean clickChanged = (dirty & 0xe000) == 16384 | focusBits == 131072;
            Object clickCallback = composerImpl.rememberedValue();
            if (clickChanged || clickCallback == empty) {
                // onFocus runs before onClick, so the caller's focus handling is done before the
                // click is handled; the callback is rebuilt when either lambda changes.
                clickCallback = (Function0<Unit>) () -> {
                    onFocus.invoke();
                    onClick.invoke();
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(clickCallback);
            }
            Modifier content = JavaCompose.padding(FootballUi.clickable(focusModifier, true, null,
                    (Function0) clickCallback), compact ? 8.0F : 13.0F, compact ? 7.0F : 10.0F);
            // A centered Box node holds the label; the endNode below closes it.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            FootballLayoutNodes.startLayoutNode(composerImpl, boxPolicy, content);
            // The label is prefixed with a fixed marker and a space.
            String text = "\uff0b ".concat(label);
            long textColor = selected ? PlaylistUi.WHITE : BORDER_COLOR;
            FontWeight weight = FontWeight.Companion.getSemiBold();
            FootballText.text(text, null, textColor, compact ? TextUnitKt.getSp(8.5) : TextUnitKt.getSp(11),
                    weight, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 0, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope((c, f) -> {
                PlaylistIcon(count, title, selected, compact, onClick, onFocus, c,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows the pairing panel: a white square holding the QR image for the pairing link, or a
     * spinner while there is no code, then the code line and a status text.
     */
    public static final void QrCodeBlock(PairingCode pairingCode, String status, M3uStrings strings, float size,
            boolean compact, Composer composer, int changed) {
        // The try block exists for URLEncoder.encode, which declares the checked
        // UnsupportedEncodingException; rethrow passes any failure on unchanged without a throws
        // clause.
        try {
            Composer composerImpl = composer;
            composerImpl.startRestartGroup(-531624496);
            // Five compared slots: pairingCode, status, strings, size and compact. 0x2493 masks
            // their 'same' bits plus bit 0, and 9362 = 0x2492 means all five are unchanged.
            int dirty = changed | (composerImpl.changed(pairingCode) ? 4 : 2) | (composerImpl.changed(status) ? 32 : 16)
                    | (composerImpl.changed(strings) ? 256 : 128) | (composerImpl.changed(size) ? 2048 : 1024)
                    | (composerImpl.changed(compact) ? 16384 : 8192);
            if (composerImpl.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
                Modifier modifierCompanion = Modifier.Companion;
                Modifier clipped = ClipKt.clip(SizeKt.fillMaxWidth(modifierCompanion, 1.0F),
                        JavaCompose.rounded(18.0F));
                long white = PlaylistUi.WHITE;
                long tint = JavaCompose.colorWithAlpha(0.04F, white);
                Shape rectangle = RectangleShapeKt.getRectangleShape();
                // A translucent full-width panel with an 18 rounded clip and a 1-wide border;
                // inner padding is 9 when compact, otherwise 14.
                Modifier panel = PlaylistUi.paddingAll(JavaCompose.border(JavaCompose.background(clipped, tint, rectangle),
                        1.0F, CHECKING_COLOR, JavaCompose.rounded(18.0F)), compact ? 9.0F : 14.0F);
                Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally,
                        composerImpl, 48);
                FootballLayoutNodes.startLayoutNode(composerImpl, columnPolicy, panel);
                // The QR image is rendered by a public QR service from the pairing link
                String qrUrl;
                if (pairingCode != null) {
                    // The link is URL-encoded as UTF-8 before it is appended as the data
                    // parameter, so characters such as & or ? in it cannot break the query.
                    qrUrl = PlaylistUi.concat("https://api.qrserver.com/v1/create-qr-code/?size=300x300&margin=12&data=",
                            URLEncoder.encode(pairingCode.link, "UTF-8"));
                } else {
                    qrUrl = null;
                }
                // The white square is exactly size across; the image inside is 8 smaller when
                // compact and 12 otherwise, leaving a white margin. Example: size 180 in a compact
                // panel gives a 172 image.
                Modifier qrBox = JavaCompose.background(ClipKt.clip(JavaCompose.size(modifierCompanion, size),
                        JavaCompose.rounded(14.0F)), white, rectangle);
                MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                FootballLayoutNodes.startLayoutNode(composerImpl, boxPolicy, qrBox);
                if (qrUrl != null) {
                    // The two branches use separate replace groups, so switching between image and
                    // spinner discards the other branch's slots.
                    composerImpl.startReplaceGroup(1755374070);
                    FootballUi.asyncImage(qrUrl, strings.qrImageDescription(),
                            JavaCompose.size(modifierCompanion, size - (compact ? 8.0F : 12.0F)), ContentScale.Companion.getFit(),
                            composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1755713923);
                    // A 30-wide spinner in the placeholder color is shown while the pairing code
                    // is still null.
                    FootballUi.progressCircle(JavaCompose.size(modifierCompanion, 30.0F), PLACEHOLDER_COLOR, 4.0F,
                            composerImpl, 0);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endNode();
                PlaylistUi.spacer(JavaCompose.height(modifierCompanion, compact ? 6.0F : 10.0F), composerImpl, 0);
                // The code line reads the translated label, two spaces, then the code. The else
                // branch opens an empty group, so the shared endReplaceGroup below closes a group
                // on both paths.
                if (pairingCode != null) {
                    composerImpl.startReplaceGroup(909821791);
                    FootballText.text(PlaylistUi.concat(AppLocale.translate("code_label"), "  ",
                            pairingCode.code), null, white, compact ? TextUnitKt.getSp(11) : TextUnitKt.getSp(14),
                            FontWeight.Companion.getBold(), 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0);
                    PlaylistUi.spacer(JavaCompose.height(modifierCompanion, compact ? 2.0F : 5.0F), composerImpl, 0);
                } else {
                    composerImpl.startReplaceGroup(852901544);
                }
                composerImpl.endReplaceGroup();
                // The status text turns OFFLINE_COLOR only when it equals the error text from
                // strings; any other status uses BORDER_COLOR.
                FootballText.text(status, null,
                        Intrinsics.areEqual(status, strings.errorStatusText()) ? OFFLINE_COLOR : BORDER_COLOR,
                        TextUnitKt.getSp(compact ? 8 : 10), null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl,
                        0, 0);
                composerImpl.endNode();
            } else {
                composerImpl.skipToGroupEnd();
            }
            ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
            if (restartScope != null) {
                restartScope.updateScope((c, f) -> {
                    QrCodeBlock(pairingCode, status, strings, size, compact, c,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                    return Unit.INSTANCE;
                });
            }
        } catch (Throwable thrown) {
            // Rethrows any failure as it is, including checked ones from encoding.
            throw rethrow(thrown);
        }
    }

    /**
     * True for the three confirm key codes PlaylistUi defines (Enter, D-pad center and numpad
     * Enter); any other key code gives false.
     */
    public static final boolean isNeutral(long key) {
        return key == PlaylistUi.KEY_ENTER || key == PlaylistUi.KEY_DPAD_CENTER || key == PlaylistUi.KEY_NUMPAD_ENTER;
    }

    /**
     * Builds the shared text-field colors: white for the two text slots, SURFACE_COLOR for two
     * container slots, PLACEHOLDER_COLOR for two more, CHECKING_COLOR once and BORDER_COLOR twice,
     * in the argument order of PlaylistUi.textFieldColors.
     */
    public static final TextFieldColors textStyle(Composer composer) {
        long white = PlaylistUi.WHITE;
        long surface = SURFACE_COLOR;
        long border = BORDER_COLOR;
        long accent = PLACEHOLDER_COLOR;
        return PlaylistUi.textFieldColors(white, white, surface, surface, accent, accent, CHECKING_COLOR, border, border,
                composer, 0);
    }

    /** The texts in the current language (table in M3uStrings.current). */
    public static final M3uStrings strings() {
        return M3uStrings.current();
    }

    /** The message for a failed add or link edit (M3uStrings.errorMessage). */
    public static final String errorMessage(M3uStrings strings, Throwable error, boolean editing) {
        return M3uStrings.errorMessage(strings, error, editing);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it cannot fail, and Java then treats the
        // throwable as unchecked. Declaring a RuntimeException return lets callers write throw
        // rethrow(x), although the method always throws.
        throw (T) thrown;
    }
}
