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
            M3uStrings strings = strings();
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
            M3uStrings strings, boolean compact, Composer composer, int changed) {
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
            M3uStrings strings = strings();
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

    public static final void StatusLabel(StatusKind statusKind, M3uStrings strings, Composer composer, int changed) {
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
            M3uStrings strings = strings();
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
            StatusKind statusKind, M3uStrings strings, Lambda0 onClick, Composer composer, int changed) {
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

    public static final void QrCodeBlock(PairingCode pairingCode, String status, M3uStrings strings, float size,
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
        // T is inferred as RuntimeException at the call site, so no throws clause is required,
        // while the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
