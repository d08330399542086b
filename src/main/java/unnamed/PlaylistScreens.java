package unnamed;

import android.content.Context;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class PlaylistScreens {
    public static final int DEFAULT_FLAGS = 0;
    public static final long PRIMARY_COLOR = DispatchHelper.color(4278652950L);
    public static final long SURFACE_COLOR = DispatchHelper.color(4278916893L);
    public static final long CHECKING_COLOR = DispatchHelper.color(4279841853L);
    public static final long PLACEHOLDER_COLOR = DispatchHelper.color(4280411862L);
    public static final long ONLINE_COLOR = DispatchHelper.color(4281722252L);
    public static final long BORDER_COLOR = DispatchHelper.color(4287734188L);
    public static final long OFFLINE_COLOR = DispatchHelper.color(4294929274L);

    public static final void AddPlaylistDialog(Lambda0 onDismiss, Lambda1 onAdded, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1721825721);
        // Each parameter owns a bit field in dirty, where 4 means changed and 2 means unchanged.
        // onDismiss is compared only when the caller left its bits (changed & 6) at zero; a
        // nonzero value there is taken as already known.
        int dirty = ((changed & 6) == 0 ? (composerImpl.changedInstance(onDismiss) ? 4 : 2) | changed : changed)
                | (composerImpl.changedInstance(onAdded) ? 32 : 16);
        // 0x13 keeps the force bit and both parameters' fields. 18 is 2 | 16, both unchanged, so
        // the body is skipped only when neither callback changed and no forced run is requested.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composerImpl.consume(AndroidLocals.localContext);
            ANIMATIONStrings strings = strings();
            // Remembered values are matched by position, so every
            // rememberedValue/updateRememberedValue pair below must run in the same order on every
            // composition. A remember added inside a branch that does not always run shifts all
            // later slots.
            Object scopeValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            if (scopeValue == empty) {
                scopeValue = ComposeUi.rememberCoroutineScope(composerImpl);
                composerImpl.updateRememberedValue(scopeValue);
            }
            CoroutineScopeRef scope = (CoroutineScopeRef) scopeValue;
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            Object nameValue = composerImpl.rememberedValue();
            if (nameValue == empty) {
                nameValue = StateUtils.mutableStateOf("");
                composerImpl.updateRememberedValue(nameValue);
            }
            MutableState nameState = (MutableState) nameValue;
            Object urlValue = composerImpl.rememberedValue();
            if (urlValue == empty) {
                urlValue = StateUtils.mutableStateOf("");
                composerImpl.updateRememberedValue(urlValue);
            }
            MutableState urlState = (MutableState) urlValue;
            Object busyValue = composerImpl.rememberedValue();
            if (busyValue == empty) {
                busyValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(busyValue);
            }
            MutableState busyState = (MutableState) busyValue;
            Object errorValue = composerImpl.rememberedValue();
            if (errorValue == empty) {
                errorValue = StateUtils.mutableStateOf(null);
                composerImpl.updateRememberedValue(errorValue);
            }
            MutableState errorState = (MutableState) errorValue;
            Object pairingValue = composerImpl.rememberedValue();
            if (pairingValue == empty) {
                pairingValue = StateUtils.mutableStateOf(null);
                composerImpl.updateRememberedValue(pairingValue);
            }
            MutableState pairingState = (MutableState) pairingValue;
            Object statusValue = composerImpl.rememberedValue();
            if (statusValue == empty) {
                // The initial status text is taken once. This slot has no key, so a later change
                // of strings does not replace it.
                statusValue = StateUtils.mutableStateOf(strings.initialStatus());
                composerImpl.updateRememberedValue(statusValue);
            }
            MutableState statusState = (MutableState) statusValue;
            Boolean isMobileKey = isMobile;
            // The pairing effect lambda is rebuilt when the device type or the string set changes.
            // Only isMobile is passed as the effect key, so a strings change alone swaps the
            // remembered lambda under the same key.
            boolean effectChanged = composerImpl.changedBoolean(isMobile) | composerImpl.changed(strings);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new QrPairingEffect(isMobile, strings, pairingState, statusState, nameState, urlState, null);
                composerImpl.updateRememberedValue(effect);
            }
            ComposeUi.launchedEffect1(composerImpl, (Lambda2) effect, isMobileKey);
            // Submitting needs an idle dialog and an http(s) link
            boolean canSubmit;
            if (!(Boolean) busyState.getValue()) {
                Pattern pattern = Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                String url = StringHelper.trim((String) urlState.getValue()).toString();
                canSubmit = pattern.matcher(url).find();
            } else {
                canSubmit = false;
            }
            // (dirty & 0xe) == 4 means onDismiss changed; the dismiss handler is then rebuilt
            // around the current callback.
            boolean dismissChanged = (dirty & 0xe) == 4;
            Object dismiss = composerImpl.rememberedValue();
            if (dismissChanged || dismiss == empty) {
                dismiss = new StateCallback(onDismiss, busyState, 2);
                composerImpl.updateRememberedValue(dismiss);
            }
            Dialogs.dialog((Lambda0) dismiss, new DialogOptions(3),
                    DispatchHelper.composableLambda(138643664, new AddDialogContent(strings, canSubmit, scope, context,
                            onAdded, onDismiss, busyState, isMobile, nameState, urlState, errorState, pairingState,
                            statusState), composerImpl),
                    composerImpl, 432, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // When this group can be restarted, the block re-invokes the composable with the same
        // arguments and the caller's original flags, not the computed dirty value.
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new RestartCallback(onDismiss, onAdded, changed, 4);
        }
    }

    public static final void SyncIndicator(SyncState syncState, Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1789037603);
        int dirty = (composerImpl.changed(syncState) ? 4 : 2) | changed | (composerImpl.changed(modifier) ? 32 : 16);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // This copies the current text style with a 12sp font size, so everything inside
            // ProvideStyleContent inherits it.
            CompositionLocal textStyleLocal = TextComposables.localTextStyle;
            UiHelper.provideLocal(textStyleLocal.provides(TextStyle.copy((TextStyle) composerImpl.consume(textStyleLocal),
                    0L, 0L, null, null, 0L, LayoutHelper.sp(12), null, 16646143)),
                    DispatchHelper.composableLambda(-2049281821, new ProvideStyleContent(syncState, modifier),
                            composerImpl),
                    composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new ProvideStyleContent(syncState, modifier, changed);
        }
    }

    public static final void AddPlaylistForm(String name, Lambda1 onNameChange, String url, Lambda1 onUrlChange,
            ANIMATIONStrings strings, boolean compact, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1288504219);
        int dirty = changed | (composerImpl.changed(name) ? 4 : 2) | (composerImpl.changed(url) ? 256 : 128)
                | (composerImpl.changed(strings) ? 16384 : 8192) | (composerImpl.changedBoolean(compact) ? 131072 : 65536);
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            KeyboardController keyboard = (KeyboardController) composerImpl.consume(UiLocals.localKeyboard);
            Object focusValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            FocusRequester urlFocus = (FocusRequester) (focusValue == empty
                    ? MiscHelper.rememberFocusRequester(composerImpl) : focusValue);
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            boolean mobileChanged = composerImpl.changedBoolean(isMobile);
            Object nameEditingValue = composerImpl.rememberedValue();
            // Both editing flags start as isMobile and reset when the device type changes. On
            // mobile the fields are editable at once; elsewhere they stay read-only while the flag
            // is false.
            if (mobileChanged || nameEditingValue == empty) {
                nameEditingValue = StateUtils.mutableStateOf(isMobile);
                composerImpl.updateRememberedValue(nameEditingValue);
            }
            MutableState nameEditing = (MutableState) nameEditingValue;
            // Each changedBoolean call stores its own comparison slot, so this second check cannot
            // reuse mobileChanged without shifting every later remembered slot.
            boolean mobileChangedAgain = composerImpl.changedBoolean(isMobile);
            Object urlEditingValue = composerImpl.rememberedValue();
            if (mobileChangedAgain || urlEditingValue == empty) {
                urlEditingValue = StateUtils.mutableStateOf(isMobile);
                composerImpl.updateRememberedValue(urlEditingValue);
            }
            MutableState urlEditing = (MutableState) urlEditingValue;
            Object nameFocusedValue = composerImpl.rememberedValue();
            if (nameFocusedValue == empty) {
                nameFocusedValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(nameFocusedValue);
            }
            MutableState nameFocused = (MutableState) nameFocusedValue;
            // The keyboard effect restarts whenever the name field's editing or focus value flips,
            // since both are its keys.
            Boolean editingKey = (Boolean) nameEditing.getValue();
            Boolean focusedKey = (Boolean) nameFocused.getValue();
            boolean effectChanged = composerImpl.changed(nameEditing) | composerImpl.changed(keyboard);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new KeyboardEffect(keyboard, nameEditing, nameFocused, null, 0);
                composerImpl.updateRememberedValue(effect);
            }
            ComposeUi.launchedEffect2(editingKey, focusedKey, (Lambda2) effect, composerImpl);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier fillWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            ColumnPolicy columnPolicy = Columns.columnPolicy(ComposeUi.arrangementTop, Alignments.start, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = ComposeUi.materializeModifier(composerImpl, fillWidth);
            NodeFactory factory = NodeSetters.constructor;
            // A node is created on first insertion and the existing one is reused afterwards. The
            // setters that follow apply to that node, and end(true) closes it.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            LayoutHelper.set(composerImpl, NodeSetters.setMeasurePolicy, columnPolicy);
            LayoutHelper.set(composerImpl, NodeSetters.setLocals, localMap);
            LayoutHelper.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setKeyHash);
            LayoutHelper.runInit(composerImpl, NodeSetters.init);
            LayoutHelper.set(composerImpl, NodeSetters.setModifier, materialized);
            TextComposables.text(strings.nameLabel(), null, ColorValue.WHITE, LayoutHelper.sp(11), FontWeights.semiBold,
                    0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            Modifier nameModifier = SpacerHelper.spacerThenFillWidth(modifierCompanion, compact ? 3.0F : 6.0F,
                    composerImpl, modifierCompanion, 1.0F);
            boolean focusChanged = composerImpl.changedBoolean(isMobile) | composerImpl.changed(nameEditing);
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = new FocusChangeHandler(isMobile, nameFocused, nameEditing, 0);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusModifier = Modifiers.onFocusChanged(nameModifier, (Lambda1) focusHandler);
            boolean keyChanged = composerImpl.changedBoolean(isMobile) | composerImpl.changed(nameEditing)
                    | composerImpl.changed(keyboard);
            Object keyHandler = composerImpl.rememberedValue();
            if (keyChanged || keyHandler == empty) {
                keyHandler = new NameKeyHandler(isMobile, keyboard, nameEditing);
                composerImpl.updateRememberedValue(keyHandler);
            }
            Modifier fieldModifier = LayoutHelper.focusScale(KeyEvents.onKeyEvent(focusModifier, (Lambda1) keyHandler),
                    14.0F, 6.0F, null, composerImpl, 432, 60);
            // Off mobile the name field is read-only unless nameEditing is true; on mobile it is
            // always editable.
            boolean readOnly = !isMobile && !(Boolean) nameEditing.getValue();
            KeyboardOptions keyboardOptions = new KeyboardOptions(0, 6, 119);
            boolean actionChanged = composerImpl.changed(nameEditing) | composerImpl.changed(urlEditing);
            Object nextAction = composerImpl.rememberedValue();
            if (actionChanged || nextAction == empty) {
                // The Next action captures urlFocus and both editing flags, and is rebuilt when
                // either flag's state object changes.
                nextAction = new FocusNextAction(urlFocus, nameEditing, urlEditing, 8);
                composerImpl.updateRememberedValue(nextAction);
            }
            Lambda1 onNext = (Lambda1) nextAction;
            KeyboardActions keyboardActions = new KeyboardActions(null, onNext, null, 59);
            TextFieldColors colors = textStyle(composerImpl);
            RoundedShape shape = Shapes.rounded(14.0F);
            TextFields.textField(name, onNameChange, fieldModifier, false, readOnly, null,
                    DispatchHelper.composableLambda(-563586924, new PlaceholderText(12, strings), composerImpl), null,
                    keyboardOptions, keyboardActions, true, 0, 0, shape, colors, composerImpl,
                    dirty & 0xe | 0xc00030, 12779520, 1867624);
            Spacers.spacer(composerImpl, SizeModifiers.height(modifierCompanion, compact ? 7.0F : 14.0F));
            String linkLabel = strings.linkLabel();
            boolean urlEditingNow = (Boolean) urlEditing.getValue();
            boolean toggleChanged = composerImpl.changed(urlEditing);
            Object toggle = composerImpl.rememberedValue();
            if (toggleChanged || toggle == empty) {
                toggle = new StateToggle(urlEditing, 29);
                composerImpl.updateRememberedValue(toggle);
            }
            // defaults 128 sets the active-default bit, so PlaylistUrlField ignores the false
            // passed here and uses true. In the flags, dirty >> 6 & 0xe moves url's bits into the
            // value slot, and dirty << 3 & 0x380000 moves compact's bits into its slot. 0xc30
            // marks onValueChange and focusRequester as known, so the callee does not compare
            // them.
            PlaylistUrlField(url, onUrlChange, linkLabel, urlFocus, urlEditingNow, (Lambda1) toggle, compact, false,
                    "https://\u2026/get.php?username=\u2026", composerImpl,
                    dirty >> 6 & 0xe | 0xc30 | dirty << 3 & 0x380000, 128);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new AddFormRestart(name, onNameChange, url, onUrlChange, strings, compact, changed);
        }
    }

    public static final void PlaylistUrlField(String value, Lambda1 onValueChange, String label,
            FocusRequester focusRequester, boolean editing, Lambda1 onEditingChange, boolean compact, boolean active,
            String placeholder, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1803224917);
        int dirty;
        // Each block compares a parameter only when the caller left its bits at zero; otherwise
        // the caller's flags are kept as they are.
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
            dirty |= composerImpl.changedBoolean(editing) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onEditingChange) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.changedBoolean(compact) ? 1048576 : 524288;
        }
        // Bit 0x80 of defaults means active was omitted, and 0x100 means placeholder was omitted.
        // Their slots are then marked fully known (0xc00000, 0x6000000) and never compared.
        int activeDefault = defaults & 0x80;
        if (activeDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changedBoolean(active) ? 8388608 : 4194304;
        }
        int placeholderDefault = defaults & 0x100;
        if (placeholderDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(placeholder) ? 67108864 : 33554432;
        }
        String restartPlaceholder;
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2492493) != 38347922)) {
            // An omitted active becomes true, and an omitted placeholder becomes the empty string.
            if (activeDefault != 0) {
                active = true;
            }
            String placeholderText = placeholderDefault != 0 ? "" : placeholder;
            KeyboardController keyboard = (KeyboardController) composerImpl.consume(UiLocals.localKeyboard);
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            // The keyboard is allowed on mobile always and elsewhere only while editing; readOnly
            // below is its negation.
            boolean showKeyboard = isMobile || editing;
            Object focusedValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            if (focusedValue == empty) {
                focusedValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(focusedValue);
            }
            MutableState focused = (MutableState) focusedValue;
            Boolean showKeyboardKey = showKeyboard;
            Boolean focusedKey = (Boolean) focused.getValue();
            Boolean activeKey = active;
            boolean showChanged = composerImpl.changedBoolean(showKeyboard);
            // activeBits == 8388608 (0x800000) is the "active changed" code. callbackBits ==
            // 131072 below is the same code for onEditingChange.
            int activeBits = dirty & 0x1c00000;
            boolean effectChanged = showChanged | activeBits == 8388608 | composerImpl.changed(keyboard);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new UrlFieldEffect(showKeyboard, active, keyboard, focused, null);
                composerImpl.updateRememberedValue(effect);
            }
            ComposeUi.launchedEffect3(showKeyboardKey, focusedKey, activeKey, (Lambda2) effect, composerImpl);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier fillWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            ColumnPolicy columnPolicy = Columns.columnPolicy(ComposeUi.arrangementTop, Alignments.start, composerImpl, 0);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = ComposeUi.materializeModifier(composerImpl, fillWidth);
            NodeFactory factory = NodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            LayoutHelper.set(composerImpl, NodeSetters.setMeasurePolicy, columnPolicy);
            LayoutHelper.set(composerImpl, NodeSetters.setLocals, localMap);
            LayoutHelper.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setKeyHash);
            LayoutHelper.runInit(composerImpl, NodeSetters.init);
            LayoutHelper.set(composerImpl, NodeSetters.setModifier, materialized);
            TextComposables.text(label, null, ColorValue.WHITE, LayoutHelper.sp(11), FontWeights.semiBold, 0L, null, 0L,
                    0, false, 0, 0, null, composerImpl, dirty >> 6 & 0xe | 0x186180, 0, 262058);
            Modifier fieldBase = ComposeUi.focusRequester(SpacerHelper.spacerThenFillWidth(modifierCompanion,
                    compact ? 3.0F : 6.0F, composerImpl, modifierCompanion, 1.0F), focusRequester);
            boolean mobileChanged = composerImpl.changedBoolean(isMobile);
            int callbackBits = dirty & 0x70000;
            boolean focusChanged = mobileChanged | callbackBits == 131072;
            Object focusHandler = composerImpl.rememberedValue();
            if (focusChanged || focusHandler == empty) {
                focusHandler = new UrlFocusHandler(isMobile, onEditingChange, focused, 0);
                composerImpl.updateRememberedValue(focusHandler);
            }
            Modifier focusModifier = Modifiers.onFocusChanged(fieldBase, (Lambda1) focusHandler);
            boolean keyChanged = composerImpl.changedBoolean(isMobile) | activeBits == 8388608
                    | composerImpl.changedBoolean(showKeyboard) | composerImpl.changed(keyboard)
                    | callbackBits == 131072;
            Object keyHandler = composerImpl.rememberedValue();
            if (keyChanged || keyHandler == empty) {
                UrlKeyHandler handler = new UrlKeyHandler(isMobile, active, showKeyboard, keyboard, onEditingChange);
                composerImpl.updateRememberedValue(handler);
                keyHandler = handler;
            }
            Modifier fieldModifier = LayoutHelper.focusScale(KeyEvents.onKeyEvent(focusModifier, (Lambda1) keyHandler),
                    14.0F, 6.0F, null, composerImpl, 432, 60);
            boolean readOnly = !showKeyboard;
            // Compact mode allows 2 to 4 lines, otherwise 3 to 5.
            int minLines = compact ? 2 : 3;
            int maxLines = compact ? 4 : 5;
            KeyboardOptions keyboardOptions = new KeyboardOptions(5, 7, 115);
            boolean doneChanged = composerImpl.changed(keyboard) | callbackBits == 131072;
            Object doneAction = composerImpl.rememberedValue();
            if (doneChanged || doneAction == empty) {
                doneAction = new DoneAction(17, onEditingChange, keyboard);
                composerImpl.updateRememberedValue(doneAction);
            }
            Lambda1 onDone = (Lambda1) doneAction;
            KeyboardActions keyboardActions = new KeyboardActions(onDone, null, null, 62);
            TextFieldColors colors = textStyle(composerImpl);
            RoundedShape shape = Shapes.rounded(14.0F);
            // The restart block gets the resolved placeholder when the body ran and the caller's
            // value when it was skipped. The defaults mask is passed on unchanged in both cases.
            restartPlaceholder = placeholderText;
            TextFields.textField(value, onValueChange, fieldModifier, active, readOnly, null,
                    DispatchHelper.composableLambda(-1695516644, new HintText(placeholderText, 3), composerImpl), null,
                    keyboardOptions, keyboardActions, false, maxLines, minLines, shape, colors, composerImpl,
                    dirty & 0xe | 0xc00000 | dirty & 0x70 | dirty >> 12 & 0x1c00, 196608, 1212256);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
            restartPlaceholder = placeholder;
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new UrlFieldRestart(value, onValueChange, label, focusRequester, editing,
                    onEditingChange, compact, active, restartPlaceholder, changed, defaults);
        }
    }

    public static final void PlaylistItem(Badge playlist, boolean inUse, SyncState syncState, Lambda0 onDismiss,
            Lambda0 onUse, Lambda0 onSync, Lambda1 onUpdate, Lambda0 onDelete, Composer composer, int changed) {
        // The playlist name keys this dialog's local state. Delete confirmation, edited URL, edit
        // mode and error all reset when the name changes.
        String key = playlist.name;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(88192526);
        int dirtyBase = changed | (composerImpl.changed(playlist) ? 4 : 2) | (composerImpl.changedBoolean(inUse) ? 32 : 16)
                | (composerImpl.changed(syncState) ? 256 : 128) | (composerImpl.changedInstance(onUse) ? 16384 : 8192)
                | (composerImpl.changedInstance(onSync) ? 131072 : 65536);
        int dirty = ((changed & 0x180000) == 0
                ? dirtyBase | (composerImpl.changedInstance(onUpdate) ? 1048576 : 524288) : dirtyBase)
                | (composerImpl.changedInstance(onDelete) ? 8388608 : 4194304);
        if (composerImpl.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Context context = (Context) composerImpl.consume(AndroidLocals.localContext);
            ANIMATIONStrings strings = strings();
            Object scopeValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            if (scopeValue == empty) {
                scopeValue = ComposeUi.rememberCoroutineScope(composerImpl);
                composerImpl.updateRememberedValue(scopeValue);
            }
            CoroutineScopeRef scope = (CoroutineScopeRef) scopeValue;
            boolean isTv = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.TV;
            Object primaryFocusValue = composerImpl.rememberedValue();
            FocusRequester primaryFocus = (FocusRequester) (primaryFocusValue == empty
                    ? MiscHelper.rememberFocusRequester(composerImpl) : primaryFocusValue);
            Object secondaryFocusValue = composerImpl.rememberedValue();
            FocusRequester secondaryFocus = (FocusRequester) (secondaryFocusValue == empty
                    ? MiscHelper.rememberFocusRequester(composerImpl) : secondaryFocusValue);
            boolean keyChanged = composerImpl.changed(key);
            Object deleteConfirmValue = composerImpl.rememberedValue();
            if (keyChanged || deleteConfirmValue == empty) {
                deleteConfirmValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(deleteConfirmValue);
            }
            MutableState deleteConfirm = (MutableState) deleteConfirmValue;
            // Each changed(key) call takes its own slot, so every state here tests the name
            // separately. The URL text is seeded from playlist.url only on first use or after a
            // name change. A new url under the same name keeps the old text.
            boolean keyChangedForUrl = composerImpl.changed(key);
            Object urlValue = composerImpl.rememberedValue();
            if (keyChangedForUrl || urlValue == empty) {
                urlValue = StateUtils.mutableStateOf(playlist.url);
                composerImpl.updateRememberedValue(urlValue);
            }
            MutableState urlState = (MutableState) urlValue;
            boolean keyChangedForEditing = composerImpl.changed(key);
            Object editingValue = composerImpl.rememberedValue();
            if (keyChangedForEditing || editingValue == empty) {
                editingValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(editingValue);
            }
            MutableState editing = (MutableState) editingValue;
            boolean keyChangedForError = composerImpl.changed(key);
            Object errorValue = composerImpl.rememberedValue();
            if (keyChangedForError || errorValue == empty) {
                errorValue = StateUtils.mutableStateOf(null);
                composerImpl.updateRememberedValue(errorValue);
            }
            MutableState errorState = (MutableState) errorValue;
            // A null syncState counts as neither queued nor syncing.
            boolean queued = (syncState != null ? syncState.status : null) == SyncStatus.QUEUED;
            boolean syncing = (syncState != null ? syncState.status : null) == SyncStatus.SYNCING;
            boolean busy = queued || syncing;
            Number expiresAt = playlist.expiresAt;
            String expiration;
            if (expiresAt != null) {
                // expiresAt is read as epoch seconds, so 1700000000 becomes new
                // Date(1700000000000L). The format uses medium date and short time styles (2 and
                // 3). A missing expiresAt shows the "unknown" text.
                long seconds = expiresAt.longValue();
                expiration = DateFormat.getDateTimeInstance(2, 3).format(new Date(seconds * 1000L));
                if (expiration == null) {
                    expiration = strings.expirationUnknown();
                }
            } else {
                expiration = strings.expirationUnknown();
            }
            // The dismiss handler captures both the editing and delete-confirm states, and is
            // rebuilt when either state object changes.
            boolean dismissChanged = composerImpl.changed(editing) | composerImpl.changed(deleteConfirm);
            Object dismiss = composerImpl.rememberedValue();
            if (dismissChanged || dismiss == empty) {
                dismiss = new DetailDismiss(onDismiss, editing, deleteConfirm, 0);
                composerImpl.updateRememberedValue(dismiss);
            }
            Dialogs.dialog((Lambda0) dismiss, null,
                    DispatchHelper.composableLambda(-1574605289,
                            new DetailContent(deleteConfirm, strings, playlist, urlState, errorState, secondaryFocus,
                                    editing, scope, context, onUpdate, inUse, expiration, primaryFocus, isTv, onUse,
                                    busy, onSync, onDelete, onDismiss, syncing, queued, 0), composerImpl),
                    composerImpl, 384, 2);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new DetailRestart(playlist, inUse, syncState, onDismiss, onUse, onSync, onUpdate,
                    onDelete, changed);
        }
    }

    /**
     * This unboxes the stored Boolean; a null value throws NullPointerException.
     */
    public static final boolean isTrue$delegate(MutableState mutableState) {
        return (Boolean) mutableState.getValue();
    }

    public static final void StatusLabel(StatusKind statusKind, ANIMATIONStrings strings, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-2032589427);
        int dirty = (composerImpl.changedInt(statusKind.ordinal()) ? 4 : 2) | changed
                | (composerImpl.changed(strings) ? 32 : 16);
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // Ordinal 0 is "checking" with BORDER_COLOR, 1 is online with ONLINE_COLOR, and 2 is
            // offline with OFFLINE_COLOR. Any other ordinal ends at WhenBranches.noMatch.
            int ordinal = statusKind.ordinal();
            long color;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        WhenBranches.noMatch();
                        return;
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
                        WhenBranches.noMatch();
                        return;
                    }
                    label = strings.offlineLabel();
                } else {
                    label = strings.onlineLabel();
                }
            } else {
                label = strings.checkingLabel();
            }
            RoundedShape pill = Shapes.pill();
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            Modifier clipped = ComposeUi.clip(modifierCompanion, pill);
            // The chip fills with the status color at 12% alpha and borders it at 55%, while the
            // dot and the text use the color unchanged.
            long background = ColorValue.withAlpha(0.12F, color);
            FillShape rectangle = DispatchHelper.rectangleShape;
            Modifier chip = ComposeUi.padding(UiHelper.border(Backgrounds.background(clipped, background, rectangle), 1.0F,
                    ColorValue.withAlpha(0.55F, color), Shapes.pill()), 8.0F, 4.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = Rows.rowPolicy(ComposeUi.arrangementStart, centerVertically, composerImpl, 48);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = ComposeUi.materializeModifier(composerImpl, chip);
            NodeFactory factory = NodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            LayoutHelper.set(composerImpl, NodeSetters.setMeasurePolicy, rowPolicy);
            LayoutHelper.set(composerImpl, NodeSetters.setLocals, localMap);
            LayoutHelper.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setKeyHash);
            LayoutHelper.runInit(composerImpl, NodeSetters.init);
            LayoutHelper.set(composerImpl, NodeSetters.setModifier, materialized);
            // Status dot
            Boxes.box(Backgrounds.background(ComposeUi.clip(SizeModifiers.size(modifierCompanion, 7.0F), Shapes.CIRCLE),
                    color, rectangle), composerImpl, 0);
            Spacers.spacer(composerImpl, SizeModifiers.width(modifierCompanion, 5.0F));
            long fontSize = LayoutHelper.sp(8);
            long lineHeight = LayoutHelper.sp(10);
            TextComposables.text(label, null, color, fontSize, FontWeights.bold, 0L, null, lineHeight, 2, false, 1, 0,
                    null, composerImpl, 1597440, 25008, 239530);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new StatusRestart(changed, 10, statusKind, strings);
        }
    }

    public static final void PlaylistList(List playlists, String activeName, PlaylistViewModel viewModel,
            Map syncStates, int maxCount, Lambda1 onOpen, Lambda0 onAdd, Lambda0 onDismiss, Lambda0 onRefreshAll,
            Lambda1 onRemove, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-488754600);
        int dirtyBase = changed | (composerImpl.changedInstance(playlists) ? 4 : 2)
                | (composerImpl.changed(activeName) ? 32 : 16) | (composerImpl.changed(viewModel) ? 256 : 128)
                | (composerImpl.changedInstance(syncStates) ? 2048 : 1024)
                | (composerImpl.changedInt(maxCount) ? 16384 : 8192)
                | (composerImpl.changedInstance(onOpen) ? 131072 : 65536)
                | (composerImpl.changedInstance(onAdd) ? 1048576 : 524288);
        if ((changed & 0xc00000) == 0) {
            dirtyBase |= composerImpl.changedInstance(onDismiss) ? 8388608 : 4194304;
        }
        int dirty = (changed & 0x6000000) == 0
                ? dirtyBase | (composerImpl.changedInstance(onRefreshAll) ? 67108864 : 33554432) : dirtyBase;
        if (composerImpl.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            ANIMATIONStrings strings = strings();
            Context context = (Context) composerImpl.consume(AndroidLocals.localContext);
            boolean isTv = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.TV;
            // The names are collected only as a remember key. changed compares by equals, so an
            // equal list of names reuses the stored statuses even when other playlist fields
            // differ.
            ArrayList<String> names = new ArrayList<>(CollectionHelper.collectionSizeOrDefault(playlists, 10));
            Iterator iterator = playlists.iterator();
            while (iterator.hasNext()) {
                names.add(((Badge) iterator.next()).name);
            }
            boolean storeChanged = composerImpl.changed(context) | composerImpl.changed(names);
            Object storedValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            if (storeChanged || storedValue == empty) {
                // Stored statuses are fetched again only when the context or the name list
                // changes.
                storedValue = SubtitleStatusStore.INSTANCE.fetch(context, playlists);
                composerImpl.updateRememberedValue(storedValue);
            }
            Map storedStatuses = (Map) storedValue;
            // A second name list serves as the effect key, so the sync effect restarts when the
            // names or activeName change.
            ArrayList<String> effectKeys = new ArrayList<>(CollectionHelper.collectionSizeOrDefault(playlists, 10));
            Iterator keyIterator = playlists.iterator();
            while (keyIterator.hasNext()) {
                effectKeys.add(((Badge) keyIterator.next()).name);
            }
            // The remembered effect is rebuilt when activeName changed ((dirty & 0x70) == 32),
            // when the list instance changed, or when viewModel changed ((dirty & 0x380) == 256).
            boolean effectChanged = (dirty & 0x70) == 32 | composerImpl.changedInstance(playlists)
                    | (dirty & 0x380) == 256;
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                ListSyncEffect syncEffect = new ListSyncEffect(playlists, viewModel, activeName, null, 8);
                composerImpl.updateRememberedValue(syncEffect);
                effect = syncEffect;
            }
            ComposeUi.launchedEffect2(activeName, effectKeys, (Lambda2) effect, composerImpl);
            // dirty >> 21 & 0xe moves onDismiss's change bits into the dialog's first parameter
            // slot.
            Dialogs.dialog(onDismiss, new DialogOptions(3),
                    DispatchHelper.composableLambda(-1664434655, new PlaylistListContent(isTv, viewModel, playlists,
                            strings, activeName, syncStates, storedStatuses, onRemove, onRefreshAll, maxCount, onOpen,
                            onAdd, onDismiss), composerImpl),
                    composerImpl, dirty >> 21 & 0xe | 0x1b0, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new PlaylistListRestart(playlists, activeName, viewModel, syncStates, maxCount, onOpen,
                    onAdd, onDismiss, onRefreshAll, onRemove, changed);
        }
    }

    public static final void PlaylistCard(Badge playlist, boolean selected, CardVariant variant, SyncState syncState,
            StatusKind statusKind, ANIMATIONStrings strings, Lambda0 onClick, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(522061766);
        int dirty = changed | (composerImpl.changed(playlist) ? 4 : 2) | (composerImpl.changedBoolean(selected) ? 32 : 16)
                | (composerImpl.changedInt(variant.ordinal()) ? 256 : 128)
                | (composerImpl.changed(syncState) ? 2048 : 1024)
                | (composerImpl.changedInt(statusKind.ordinal()) ? 16384 : 8192)
                | (composerImpl.changed(strings) ? 131072 : 65536)
                | (composerImpl.changedInstance(onClick) ? 1048576 : 524288);
        if (composerImpl.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            boolean isTv = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.TV;
            float density = ((Density) composerImpl.consume(UiLocals.localDensity)).density();
            Object requesterValue = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            if (requesterValue == empty) {
                requesterValue = ViewRequests.create();
                composerImpl.updateRememberedValue(requesterValue);
            }
            ViewRequester requester = (ViewRequester) requesterValue;
            Object focusedValue = composerImpl.rememberedValue();
            if (focusedValue == empty) {
                focusedValue = StateUtils.mutableStateOf(Boolean.FALSE);
                composerImpl.updateRememberedValue(focusedValue);
            }
            MutableState focused = (MutableState) focusedValue;
            String title;
            // The card title is chosen by language ordinals 2 to 7; ordinals 0, 1 and any other
            // fall back to English. The same ordinals select the string set in strings().
            switch (Localization.currentLanguage().ordinal()) {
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
            boolean effectChanged = composerImpl.changedBoolean(isTv) | composerImpl.changedInstance(requester);
            Object effect = composerImpl.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new ScrollIntoViewEffect(isTv, requester, focused, null, 1);
                composerImpl.updateRememberedValue(effect);
            }
            ComposeUi.launchedEffect2(focusedKey, isTvKey, (Lambda2) effect, composerImpl);
            Modifier base = ViewRequests.attach(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), requester);
            // This is remembered without keys; the focused state it toggles is itself remembered
            // once, so one handler serves every run.
            Object focusToggle = composerImpl.rememberedValue();
            if (focusToggle == empty) {
                focusToggle = new StateToggle(focused, 28);
                composerImpl.updateRememberedValue(focusToggle);
            }
            // Selected cards get a 1.5 border in a different color; others get 1.0.
            Modifier card = UiHelper.border(Backgrounds.background(ComposeUi.clip(LayoutHelper.focusScale(
                    Modifiers.onFocusChanged(base, (Lambda1) focusToggle), 16.0F, 6.0F, null, composerImpl, 432, 60),
                    Shapes.rounded(16.0F)), SURFACE_COLOR, DispatchHelper.rectangleShape), selected ? 1.5F : 1.0F,
                    DispatchHelper.color(selected ? 4294953021L : 4280894547L), Shapes.rounded(16.0F));
            // (dirty & 0x70) == 32 means selected changed; the semantics block is then rebuilt
            // with the new value.
            boolean selectedChanged = (dirty & 0x70) == 32;
            Object semantics = composerImpl.rememberedValue();
            if (selectedChanged || semantics == empty) {
                semantics = new SelectedSemantics(1, selected);
                composerImpl.updateRememberedValue(semantics);
            }
            DispatchHelper.card(Modifiers.clickable(Semantics.semantics(card, false, (Lambda1) semantics), false, null,
                    new SemanticRole(0), onClick, 11), null,
                    DispatchHelper.composableLambda(-1574307664, new CardContent(density, variant, isTv, title, playlist,
                            selected, strings, syncState, statusKind), composerImpl),
                    composerImpl, 3072, 6);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new CardRestart(playlist, selected, variant, syncState, statusKind, strings, onClick,
                    changed);
        }
    }

    public static final void PlaylistIcon(int count, String title, boolean selected, boolean compact, Lambda0 onClick,
            Lambda0 onFocus, Composer composer, int changed) {
        String label = title;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-802703270);
        int dirty = changed | (composerImpl.changedInt(count) ? 4 : 2) | (composerImpl.changed(title) ? 32 : 16)
                | (composerImpl.changedBoolean(selected) ? 256 : 128) | (composerImpl.changedBoolean(compact) ? 2048 : 1024)
                | (composerImpl.changedInstance(onClick) ? 16384 : 8192)
                | (composerImpl.changedInstance(onFocus) ? 131072 : 65536);
        if (composerImpl.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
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
                // A count of 0 or below gives plain "M3U" with no number.
                if (count > 0) {
                    label = StringConcat.withNumber(count, "M3U ");
                } else {
                    label = "M3U";
                }
            }
            // Compact mode uses 50 by 82 instead of 72 by 135.
            float width = compact ? 50.0F : 72.0F;
            float height = compact ? 82.0F : 135.0F;
            Modifier base = ComposeUi.clip(LayoutHelper.focusScale(SizeModifiers.dimensions(ModifierCompanion.INSTANCE,
                    width, height), 50.0F, 6.0F, null, composerImpl, 432, 60), Shapes.pill());
            Brush brush;
            if (selected) {
                ColorValue[] colors = new ColorValue[2];
                long top = DispatchHelper.color(4279384632L);
                colors[0] = new ColorValue(top);
                long bottom = DispatchHelper.color(4278671438L);
                colors[1] = new ColorValue(bottom);
                brush = BrushFactory.verticalGradient(UiHelper.listOf(colors), 0.0F, 0.0F, 14);
            } else {
                // Unselected uses the same color for both stops, so the gradient is flat.
                ColorValue[] colors = new ColorValue[2];
                long top = DispatchHelper.color(4279245344L);
                colors[0] = new ColorValue(top);
                long bottom = DispatchHelper.color(4279245344L);
                colors[1] = new ColorValue(bottom);
                brush = BrushFactory.verticalGradient(UiHelper.listOf(colors), 0.0F, 0.0F, 14);
            }
            Modifier bordered = UiHelper.border(Backgrounds.backgroundBrush(base, brush, null, 6), 1.0F,
                    selected ? DispatchHelper.color(4279724642L) : CHECKING_COLOR, Shapes.pill());
            int focusBits = 0x70000 & dirty;
            boolean focusChanged = focusBits == 131072;
            Object focusCallback = composerImpl.rememberedValue();
            BrushFactory empty = Composers.EMPTY;
            // (0x70000 & dirty) == 131072 means onFocus changed. The click handler below also
            // depends on onClick, whose change code is 16384.
            if (focusChanged || focusCallback == empty) {
                focusCallback = new FocusCallback(onFocus, 5);
                composerImpl.updateRememberedValue(focusCallback);
            }
            Modifier focusModifier = Modifiers.onFocusChanged(bordered, (Lambda1) focusCallback);
            boolean clickChanged = (dirty & 0xe000) == 16384 | focusBits == 131072;
            Object clickCallback = composerImpl.rememberedValue();
            if (clickChanged || clickCallback == empty) {
                clickCallback = new ClickCallback(8, onFocus, onClick);
                composerImpl.updateRememberedValue(clickCallback);
            }
            Modifier content = ComposeUi.padding(Modifiers.clickable(focusModifier, false, null, null,
                    (Lambda0) clickCallback, 15), compact ? 8.0F : 13.0F, compact ? 7.0F : 10.0F);
            MeasurePolicy boxPolicy = Boxes.boxPolicy(Alignments.center, false);
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = ComposeUi.materializeModifier(composerImpl, content);
            NodeFactory factory = NodeSetters.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            LayoutHelper.set(composerImpl, NodeSetters.setMeasurePolicy, boxPolicy);
            LayoutHelper.set(composerImpl, NodeSetters.setLocals, localMap);
            LayoutHelper.setCompositeKeyHash(composerImpl, keyHash, NodeSetters.setKeyHash);
            LayoutHelper.runInit(composerImpl, NodeSetters.init);
            LayoutHelper.set(composerImpl, NodeSetters.setModifier, materialized);
            String text = "\uff0b ".concat(label);
            long textColor = selected ? ColorValue.WHITE : BORDER_COLOR;
            FontWeights weight = FontWeights.semiBold;
            TextComposables.text(text, null, textColor, compact ? LayoutHelper.spFraction(8.5) : LayoutHelper.sp(11),
                    weight, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1572864, 24960, 241578);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new AddButtonRestart(count, title, selected, compact, onClick, onFocus, changed);
        }
    }

    public static final void QrCodeBlock(PairingCode pairingCode, String status, ANIMATIONStrings strings, float size,
            boolean compact, Composer composer, int changed) {
        // URLEncoder.encode(String, String) declares the checked UnsupportedEncodingException.
        // This try/catch passes any throwable on unchanged through rethrow, so the method need not
        // declare it.
        try {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startRestartGroup(-531624496);
            int dirty = changed | (composerImpl.changed(pairingCode) ? 4 : 2) | (composerImpl.changed(status) ? 32 : 16)
                    | (composerImpl.changed(strings) ? 256 : 128) | (composerImpl.changedFloat(size) ? 2048 : 1024)
                    | (composerImpl.changedBoolean(compact) ? 16384 : 8192);
            if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                Modifier clipped = ComposeUi.clip(SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F),
                        Shapes.rounded(18.0F));
                long white = ColorValue.WHITE;
                long tint = ColorValue.withAlpha(0.04F, white);
                FillShape rectangle = DispatchHelper.rectangleShape;
                Modifier panel = ComposeUi.paddingAll(UiHelper.border(Backgrounds.background(clipped, tint, rectangle),
                        1.0F, CHECKING_COLOR, Shapes.rounded(18.0F)), compact ? 9.0F : 14.0F);
                HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
                ColumnPolicy columnPolicy = Columns.columnPolicy(ComposeUi.arrangementTop, centerHorizontally,
                        composerImpl, 48);
                int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                LocalMap localMap = composerImpl.currentCompositionLocalMap();
                Modifier materialized = ComposeUi.materializeModifier(composerImpl, panel);
                NodeFactory factory = NodeSetters.constructor;
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                LayoutHelper.set(composerImpl, setMeasurePolicy, columnPolicy);
                NodeSetter setLocals = NodeSetters.setLocals;
                LayoutHelper.set(composerImpl, setLocals, localMap);
                Integer keyHashValue = keyHash;
                NodeSetter setKeyHash = NodeSetters.setKeyHash;
                LayoutHelper.setCompositeKeyHash(composerImpl, keyHashValue, setKeyHash);
                NodeInit init = NodeSetters.init;
                LayoutHelper.runInit(composerImpl, init);
                NodeSetter setModifier = NodeSetters.setModifier;
                LayoutHelper.set(composerImpl, setModifier, materialized);
                // The QR image is rendered by a public QR service from the pairing link
                String qrUrl;
                // A null pairingCode means no code yet. A progress indicator replaces the image,
                // and the code line is left out.
                if (pairingCode != null) {
                    // The link is form-encoded as a single query value: spaces become '+' and '&'
                    // becomes %26, so it cannot split the service's parameter list. The requested
                    // image is always 300x300 with margin 12, whatever size is.
                    qrUrl = MiscHelper.concat("https://api.qrserver.com/v1/create-qr-code/?size=300x300&margin=12&data=",
                            URLEncoder.encode(pairingCode.link(), TextCharsets.UTF_8.name()));
                } else {
                    qrUrl = null;
                }
                Modifier qrBox = Backgrounds.background(ComposeUi.clip(SizeModifiers.size(modifierCompanion, size),
                        Shapes.rounded(14.0F)), white, rectangle);
                MeasurePolicy boxPolicy = Boxes.boxPolicy(Alignments.center, false);
                int boxKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                LocalMap boxLocalMap = composerImpl.currentCompositionLocalMap();
                Modifier boxMaterialized = ComposeUi.materializeModifier(composerImpl, qrBox);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                LayoutHelper.set(composerImpl, setMeasurePolicy, boxPolicy);
                LayoutHelper.set(composerImpl, setLocals, boxLocalMap);
                MiscHelper.setKeyHash(boxKeyHash, composerImpl, setKeyHash, composerImpl, init);
                LayoutHelper.set(composerImpl, setModifier, boxMaterialized);
                if (qrUrl != null) {
                    // Each branch has its own replace-group key, so the composer can tell image
                    // and spinner apart across runs.
                    composerImpl.startReplaceGroup(1755374070);
                    // The image is inset inside the white box: with size 120 it is 112 in compact
                    // mode and 108 otherwise.
                    StateUtils.asyncImage(qrUrl, strings.qrImageDescription(),
                            SizeModifiers.size(modifierCompanion, size - (compact ? 8.0F : 12.0F)), ImageScale.FIT,
                            composerImpl, 1572864, 4024);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(1755713923);
                    Progress.indicator(SizeModifiers.size(modifierCompanion, 30.0F), PLACEHOLDER_COLOR, 0.0F, 0L, 0, 0.0F,
                            composerImpl, 54, 60);
                    composerImpl.end(false);
                }
                composerImpl.end(true);
                Spacers.spacer(composerImpl, SizeModifiers.height(modifierCompanion, compact ? 6.0F : 10.0F));
                if (pairingCode != null) {
                    composerImpl.startReplaceGroup(909821791);
                    TextComposables.text(MiscHelper.concat3(Localization.translate("code_label"), "  ",
                            pairingCode.code()), null, white, compact ? LayoutHelper.sp(11) : LayoutHelper.sp(14),
                            FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1573248, 0, 262058);
                    Spacers.spacer(composerImpl, SizeModifiers.height(modifierCompanion, compact ? 2.0F : 5.0F));
                } else {
                    // The else branch opens an empty group so that both branches close with the
                    // same end(false) below.
                    composerImpl.startReplaceGroup(852901544);
                }
                composerImpl.end(false);
                // The status text turns OFFLINE_COLOR only when it equals the error status text
                // exactly.
                TextComposables.text(status, null,
                        Modifiers.areEqual(status, strings.errorStatusText()) ? OFFLINE_COLOR : BORDER_COLOR,
                        LayoutHelper.sp(compact ? 8 : 10), null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl,
                        dirty >> 3 & 0xe, 24960, 241642);
                composerImpl.end(true);
            } else {
                composerImpl.skipToGroupEnd();
            }
            RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
            if (restartScope != null) {
                restartScope.block = new QrBlockRestart(pairingCode, status, strings, size, compact, changed);
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw here only tells the compiler this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * Enter, D-pad center and numpad Enter are treated as the same confirm key.
     */
    public static final boolean isNeutral(long key) {
        return Keys.matches(key, KeyEvents.keyEnter()) || Keys.matches(key, KeyEvents.keyDpadCenter())
                || Keys.matches(key, KeyEvents.keyNumpadEnter());
    }

    public static final TextFieldColors textStyle(Composer composer) {
        long white = ColorValue.WHITE;
        long surface = SURFACE_COLOR;
        long border = BORDER_COLOR;
        long accent = PLACEHOLDER_COLOR;
        return TextFieldStyles.colors(white, white, surface, surface, accent, accent, CHECKING_COLOR, border, border,
                composer);
    }

    /**
     * Ordinals 2 to 7 pick French, Spanish, Italian, Portuguese, German and Turkish, and every
     * other ordinal uses English. The constructor is positional, so every language must list the
     * same texts in the same order. Adding or moving one text means updating all seven calls.
     */
    public static final ANIMATIONStrings strings() {
        switch (Localization.currentLanguage().ordinal()) {
            case 2:
                return new ANIMATIONStrings("Mes M3U", "Vos listes restent enregistr\u00e9es s\u00e9par\u00e9ment sur cet appareil.",
                        "Aucun M3U personnel enregistr\u00e9.", "Ajouter mon M3U", "Fermer", "UTILIS\u00c9", "EN LIGNE",
                        "HORS LIGNE", "V\u00c9RIFICATION", "D\u00e9tails du M3U", "Utiliser ce M3U",
                        "Synchroniser maintenant", "Synchronisation en cours\u2026", "En attente\u2026", "Supprimer",
                        "Date d\u2019expiration", "Non communiqu\u00e9e par le fournisseur", "Ajouter mon M3U",
                        "Scannez le QR code ou saisissez le nom et le lien.", "Nom du M3U", "Ex. Maison",
                        "Lien M3U / Xtream", "Ajouter", "Annuler", "D\u00e9tection des cat\u00e9gories\u2026",
                        "Cr\u00e9ation du QR code\u2026", "En attente du t\u00e9l\u00e9phone",
                        "M3U re\u00e7u du t\u00e9l\u00e9phone", "QR indisponible \u2014 saisie manuelle possible",
                        "Le QR code a expir\u00e9", "Veuillez saisir un lien HTTP(S) valide.",
                        "M3U expir\u00e9, mort ou sans cat\u00e9gorie : il n\u2019a pas \u00e9t\u00e9 ajout\u00e9.",
                        "Serveur inaccessible. V\u00e9rifiez le lien et votre connexion.",
                        "Acc\u00e8s bloqu\u00e9 par une protection anti-bot.", "R\u00e9ponse du serveur invalide.",
                        "Le lien reste masqu\u00e9 dans la liste et stock\u00e9 dans l\u2019espace priv\u00e9 de l\u2019application.",
                        "Scannez avec votre t\u00e9l\u00e9phone puis envoyez le M3U", "Modifier le lien",
                        "Modifier le lien M3U", "Enregistrer", "V\u00e9rification du nouveau lien\u2026",
                        "Ce lien est d\u00e9j\u00e0 utilis\u00e9 par un autre M3U.",
                        "Lien expir\u00e9, inaccessible ou sans cat\u00e9gorie exploitable.");
            case 3:
                return new ANIMATIONStrings("Mis M3U", "Tus listas se guardan por separado en este dispositivo.",
                        "No hay M3U personales guardados.", "A\u00f1adir mi M3U", "Cerrar", "EN USO", "EN L\u00cdNEA",
                        "SIN CONEXI\u00d3N", "COMPROBANDO", "Detalles del M3U", "Usar este M3U", "Sincronizar ahora",
                        "Sincronizando\u2026", "En espera\u2026", "Eliminar", "Fecha de caducidad",
                        "No indicada por el proveedor", "A\u00f1adir mi M3U",
                        "Escanea el QR o introduce el nombre y el enlace.", "Nombre del M3U", "Ej. Casa",
                        "Enlace M3U / Xtream", "A\u00f1adir", "Cancelar", "Detectando categor\u00edas\u2026",
                        "Creando c\u00f3digo QR\u2026", "Esperando al tel\u00e9fono", "M3U recibido del tel\u00e9fono",
                        "QR no disponible \u2014 entrada manual posible", "El c\u00f3digo QR ha caducado",
                        "Introduce un enlace HTTP(S) v\u00e1lido.",
                        "M3U caducado, inactivo o sin categor\u00edas: no se a\u00f1adi\u00f3.",
                        "Servidor inaccesible. Comprueba el enlace y la conexi\u00f3n.",
                        "Acceso bloqueado por una protecci\u00f3n anti-bot.", "Respuesta del servidor no v\u00e1lida.",
                        "El enlace queda oculto en la lista y guardado en el espacio privado de la aplicaci\u00f3n.",
                        "Escanea con el tel\u00e9fono y env\u00eda el M3U", "Editar enlace", "Editar enlace M3U",
                        "Guardar", "Comprobando el nuevo enlace\u2026", "Otro M3U ya usa este enlace.",
                        "Enlace caducado, inaccesible o sin categor\u00edas disponibles.");
            case 4:
                return new ANIMATIONStrings("I miei M3U", "Le liste restano salvate separatamente su questo dispositivo.",
                        "Nessun M3U personale salvato.", "Aggiungi il mio M3U", "Chiudi", "IN USO", "ONLINE", "OFFLINE",
                        "CONTROLLO", "Dettagli M3U", "Usa questo M3U", "Sincronizza ora", "Sincronizzazione\u2026",
                        "In attesa\u2026", "Elimina", "Data di scadenza", "Non comunicata dal provider",
                        "Aggiungi il mio M3U", "Scansiona il QR o inserisci nome e collegamento.", "Nome M3U",
                        "Es. Casa", "Link M3U / Xtream", "Aggiungi", "Annulla", "Rilevamento categorie\u2026",
                        "Creazione codice QR\u2026", "In attesa del telefono", "M3U ricevuto dal telefono",
                        "QR non disponibile \u2014 inserimento manuale possibile", "Il codice QR \u00e8 scaduto",
                        "Inserisci un link HTTP(S) valido.",
                        "M3U scaduto, inattivo o senza categorie: non \u00e8 stato aggiunto.",
                        "Server non raggiungibile. Controlla link e connessione.",
                        "Accesso bloccato da una protezione anti-bot.", "Risposta del server non valida.",
                        "Il link resta nascosto nell\u2019elenco e salvato nello spazio privato dell\u2019app.",
                        "Scansiona con il telefono e invia l\u2019M3U", "Modifica link", "Modifica link M3U", "Salva",
                        "Verifica del nuovo link\u2026", "Un altro M3U usa gi\u00e0 questo link.",
                        "Link scaduto, non raggiungibile o senza categorie disponibili.");
            case 5:
                return new ANIMATIONStrings("Os meus M3U", "As listas ficam guardadas separadamente neste dispositivo.",
                        "Nenhum M3U pessoal guardado.", "Adicionar o meu M3U", "Fechar", "EM USO", "ONLINE", "OFFLINE",
                        "A VERIFICAR", "Detalhes do M3U", "Usar este M3U", "Sincronizar agora", "A sincronizar\u2026",
                        "Em espera\u2026", "Eliminar", "Data de expira\u00e7\u00e3o",
                        "N\u00e3o indicada pelo fornecedor", "Adicionar o meu M3U",
                        "Leia o QR ou introduza o nome e o link.", "Nome do M3U", "Ex. Casa", "Link M3U / Xtream",
                        "Adicionar", "Cancelar", "A detetar categorias\u2026", "A criar c\u00f3digo QR\u2026",
                        "A aguardar o telefone", "M3U recebido do telefone",
                        "QR indispon\u00edvel \u2014 entrada manual poss\u00edvel", "O c\u00f3digo QR expirou",
                        "Introduza um link HTTP(S) v\u00e1lido.",
                        "M3U expirado, inativo ou sem categorias: n\u00e3o foi adicionado.",
                        "Servidor inacess\u00edvel. Verifique o link e a liga\u00e7\u00e3o.",
                        "Acesso bloqueado por prote\u00e7\u00e3o anti-bot.", "Resposta do servidor inv\u00e1lida.",
                        "O link fica oculto na lista e guardado no espa\u00e7o privado da aplica\u00e7\u00e3o.",
                        "Leia com o telefone e envie o M3U", "Editar liga\u00e7\u00e3o", "Editar liga\u00e7\u00e3o M3U",
                        "Guardar", "A verificar a nova liga\u00e7\u00e3o\u2026",
                        "Outro M3U j\u00e1 utiliza esta liga\u00e7\u00e3o.",
                        "Liga\u00e7\u00e3o expirada, inacess\u00edvel ou sem categorias dispon\u00edveis.");
            case 6:
                return new ANIMATIONStrings("Meine M3U", "Ihre Wiedergabelisten bleiben separat auf diesem Ger\u00e4t gespeichert.",
                        "Keine pers\u00f6nliche M3U gespeichert.", "Meine M3U hinzuf\u00fcgen", "Schlie\u00dfen",
                        "IN VERWENDUNG", "ONLINE", "OFFLINE", "WIRD GEPR\u00dcFT", "M3U-Details", "Diese M3U verwenden",
                        "Jetzt synchronisieren", "Wird synchronisiert\u2026", "In Warteschlange\u2026", "L\u00f6schen",
                        "Ablaufdatum", "Vom Anbieter nicht angegeben", "Meine M3U hinzuf\u00fcgen",
                        "Scannen Sie den QR-Code oder geben Sie Name und Link ein.", "M3U-Name", "Z. B. Zuhause",
                        "M3U-/Xtream-Link", "Hinzuf\u00fcgen", "Abbrechen", "Kategorien werden erkannt\u2026",
                        "QR-Code wird erstellt\u2026", "Warten auf Smartphone", "M3U vom Smartphone empfangen",
                        "QR nicht verf\u00fcgbar \u2013 manuelle Eingabe bleibt m\u00f6glich",
                        "Der QR-Code ist abgelaufen", "Geben Sie einen g\u00fcltigen HTTP(S)-Link ein.",
                        "Abgelaufene, inaktive oder kategorielose M3U wurde nicht hinzugef\u00fcgt.",
                        "Server nicht erreichbar. Pr\u00fcfen Sie Link und Verbindung.",
                        "Zugriff durch Bot-Schutz blockiert.", "Ung\u00fcltige Serverantwort.",
                        "Der Link bleibt in der Liste verborgen und wird im privaten App-Speicher gespeichert.",
                        "Mit dem Smartphone scannen und M3U senden", "Link bearbeiten", "M3U-Link bearbeiten",
                        "Speichern", "Neuer Link wird gepr\u00fcft\u2026",
                        "Eine andere M3U verwendet bereits diesen Link.",
                        "Link abgelaufen, nicht erreichbar oder ohne nutzbare Kategorien.");
            case 7:
                return new ANIMATIONStrings("M3U listelerim",
                        "Oynatma listeleriniz bu cihazda ayr\u0131 ayr\u0131 kay\u0131tl\u0131 kal\u0131r.",
                        "Kay\u0131tl\u0131 ki\u015fisel M3U yok.", "M3U listemi ekle", "Kapat", "KULLANIMDA",
                        "\u00c7EVR\u0130M\u0130\u00c7\u0130", "\u00c7EVR\u0130MDI\u015eI", "KONTROL ED\u0130L\u0130YOR",
                        "M3U ayr\u0131nt\u0131lar\u0131", "Bu M3U'yu kullan", "\u015eimdi e\u015fitle",
                        "E\u015fitleniyor\u2026", "S\u0131rada\u2026", "Sil", "Son kullanma tarihi",
                        "Sa\u011flay\u0131c\u0131 taraf\u0131ndan belirtilmedi", "M3U listemi ekle",
                        "QR kodunu taray\u0131n veya ad\u0131 ve ba\u011flant\u0131y\u0131 girin.", "M3U ad\u0131",
                        "\u00d6rn. Ev", "M3U / Xtream ba\u011flant\u0131s\u0131", "Ekle", "\u0130ptal",
                        "Kategoriler alg\u0131lan\u0131yor\u2026", "QR kodu olu\u015fturuluyor\u2026",
                        "Telefon bekleniyor", "Telefondan M3U al\u0131nd\u0131",
                        "QR kullan\u0131lam\u0131yor \u2014 manuel giri\u015f h\u00e2l\u00e2 m\u00fcmk\u00fcn",
                        "QR kodunun s\u00fcresi doldu", "Ge\u00e7erli bir HTTP(S) ba\u011flant\u0131s\u0131 girin.",
                        "S\u00fcresi dolmu\u015f, etkin olmayan veya kategorisiz M3U eklenmedi.",
                        "Sunucuya ula\u015f\u0131lam\u0131yor. Ba\u011flant\u0131y\u0131 ve internet eri\u015fimini kontrol edin.",
                        "Eri\u015fim bot korumas\u0131 taraf\u0131ndan engellendi.",
                        "Ge\u00e7ersiz sunucu yan\u0131t\u0131.",
                        "Ba\u011flant\u0131 listede gizli kal\u0131r ve uygulaman\u0131n \u00f6zel alan\u0131nda saklan\u0131r.",
                        "Telefonunuzla taray\u0131n, ard\u0131ndan M3U'yu g\u00f6nderin",
                        "Ba\u011flant\u0131y\u0131 d\u00fczenle", "M3U ba\u011flant\u0131s\u0131n\u0131 d\u00fczenle",
                        "Kaydet", "Yeni ba\u011flant\u0131 kontrol ediliyor\u2026",
                        "Ba\u015fka bir M3U bu ba\u011flant\u0131y\u0131 zaten kullan\u0131yor.",
                        "Ba\u011flant\u0131n\u0131n s\u00fcresi dolmu\u015f, eri\u015filemiyor veya kullan\u0131labilir kategorisi yok.");
            default:
                return new ANIMATIONStrings("My M3U", "Your playlists stay saved separately on this device.",
                        "No personal M3U saved.", "Add my M3U", "Close", "IN USE", "ONLINE", "OFFLINE", "CHECKING",
                        "M3U details", "Use this M3U", "Sync now", "Syncing\u2026", "Queued\u2026", "Delete",
                        "Expiration date", "Not provided by the provider", "Add my M3U",
                        "Scan the QR code or enter the name and link.", "M3U name", "E.g. Home", "M3U / Xtream link",
                        "Add", "Cancel", "Detecting categories\u2026", "Creating QR code\u2026", "Waiting for phone",
                        "M3U received from phone", "QR unavailable \u2014 manual entry is still available",
                        "The QR code has expired", "Enter a valid HTTP(S) link.",
                        "Expired, inactive, or category-free M3U: it was not added.",
                        "Server unreachable. Check the link and connection.", "Access blocked by anti-bot protection.",
                        "Invalid server response.",
                        "The link stays hidden in the list and is stored in the app\u2019s private space.",
                        "Scan with your phone, then send the M3U", "Edit link", "Edit M3U link", "Save",
                        "Checking the new link\u2026", "Another M3U already uses this link.",
                        "Link expired, unreachable, or without usable categories.");
        }
    }

    /**
     * A non-SourceException, a null error, or a SourceException without errorType all land on case
     * -1. That case gives the connection message when editing and the "not added" message
     * otherwise. Cases 6 and 7 share the same pair. The case numbers come from the WhenMappings
     * table, not directly from ordinals.
     */
    public static final String errorMessage(ANIMATIONStrings strings, Throwable error, boolean editing) {
        SourceException sourceException;
        if (error instanceof SourceException) {
            sourceException = (SourceException) error;
        } else {
            sourceException = null;
        }
        ErrorType errorType;
        if (sourceException != null) {
            errorType = sourceException.errorType;
        } else {
            errorType = null;
        }
        switch (errorType == null ? -1 : WhenMappings.$SwitchMap$unnamed$ErrorType[errorType.ordinal()]) {
            case -1:
                if (editing) {
                    return strings.connectionErrorMessage();
                }
                return strings.notAddedMessage();
            case 1:
                return strings.invalidLinkMessage();
            case 2:
                return strings.blockedMessage();
            case 3:
                return strings.invalidResponseMessage();
            case 4:
                return strings.connectionErrorMessage();
            case 5:
                return strings.duplicateLinkMessage();
            case 6:
            case 7:
                if (editing) {
                    return strings.editFailedMessage();
                }
                return strings.notAddedMessage();
            default:
                WhenBranches.noMatch();
                return null;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is required,
        // while the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
