/*
 * Draws the parts of a football matches screen by driving the composer directly. Each function
 * opens a restart group and folds its arguments' change checks into a dirty bit set. It then
 * either emits nodes or skips to the group end, and finally gives the restart scope an object
 * holding the same arguments. drawMatchList collects FootballRepository.STATE, filters matches by
 * the current tab, shows them in a lazy column and opens drawMatchDetails as a dialog while a
 * match is selected. drawMatchCard2 nests drawPlaceholderCard and drawLiveSpinner, and
 * drawLabeledRow nests drawTeamLogo. Most colors come from the static palette set up once when the
 * class initialises.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member shown here is static, so the class is never instantiated for its behaviour; it
 * groups the palette with the drawing functions that read it.
 */
public abstract class SportsScreenComponents {
    public static final int stable;
    /**
     * Palette entries are converted through UiCore.color once, in the static block, so each
     * drawing call reads ready-made longs instead of converting on every pass.
     */
    public static final long colorBackground;
    public static final long colorSurface;
    public static final long colorHighlight;
    public static final long colorDivider;
    public static final long colorSelected;
    public static final long colorText;
    public static final long colorMuted;
    public static final long colorLive;

    static {
        stable = 0;
        colorBackground = UiCore.color(4278520077L);
        colorSurface = UiCore.color(4278850329L);
        colorHighlight = UiCore.color(4279246888L);
        colorDivider = UiCore.color(4279906361L);
        colorSelected = UiCore.color(4280411862L);
        colorText = UiCore.color(4294244601L);
        colorMuted = UiCore.color(4287536038L);
        UiCore.color(4294918508L);
        colorLive = UiCore.color(4281722252L);
    }

    /**
     * Draws an 18 dp canvas tinted with the content color read from ContentColorLocal at the call
     * site. The draw block is a TintedIconBlock with variant 5 kept in a remembered slot, so
     * recompositions with an unchanged tint reuse the same block instance.
     */
    public static final void drawHeaderIcon(ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(2118759918);
        // There are no tracked parameters, so the second argument depends only on the caller: any
        // nonzero changedFlags makes it true, and zero leaves the decision to the low bit passed
        // as the first argument.
        if (composer.shouldExecute(changedFlags & 1, changedFlags != 0)) {
            long tint = ((ColorValue) composer.consume(ContentColorLocal.KEY)).value;
            ComposeModifier iconSize = SizeModifiers.size(ModifierRoot.INSTANCE, 18.0F);
            boolean tintChanged = composer.changed(tint);
            Object drawBlock = composer.rememberedValue();
            // The Empty sentinel marks a slot that was never written. The block is therefore
            // created on the first composition as well as whenever the tint differs from the
            // previous pass.
            if (tintChanged || drawBlock == ComposerDefaults.Empty) {
                drawBlock = new TintedIconBlock(tint, 5);
                composer.updateRememberedValue(drawBlock);
            }
            LayoutSupport.canvas(iconSize, (UnaryBlock) drawBlock, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope receives a FunctionScopeUpdate carrying changedFlags and the tag 8.
        // drawPlaceholderCard uses tag 9 and drawEmptyPlaceholder uses tag 7, so the tag tells
        // these otherwise identical updates apart.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FunctionScopeUpdate(changedFlags, 8);
        }
    }

    /**
     * Draws one row: a BadgeIcons glyph, a small gap and the count as text. Both the glyph and the
     * text use colorSelected when active is true and colorMuted otherwise, and filled is passed
     * through to BadgeIcons.draw.
     */
    public static final void drawCountBadge(boolean filled, int count, boolean active, ComposerImpl composer,
            int changedFlags) {
        composer.startRestartGroup(-891461004);
        // Each argument owns a bit group in dirty. count writes 32 when changed or 16 when not,
        // and active writes 256 or 128. For example, changedFlags 2 with count and active
        // unchanged gives 2 | 16 | 128 = 146.
        int dirty = changedFlags | (composer.changed(count) ? 32 : 16) | (composer.changed(active) ? 256 : 128);
        // The mask 0x93 keeps bits 0, 1, 4 and 7, so the result equals 146 only when bit 0 is
        // clear and bits 1, 4 and 7 are all set. In the example above, 146 & 0x93 = 146 and the
        // second argument is false. A changed count writes 32 instead of 16, bit 4 drops out, and
        // the argument becomes true.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            long color = active ? colorSelected : SportsScreenComponents.colorMuted;
            int compact;
            // Screen widths under 600 dp select the compact set: an 18 dp glyph instead of 20, a 4
            // dp gap instead of 5, and 10 sp text instead of 11.
            if (((Configuration) composer.consume(AndroidLocals.CONFIGURATION)).screenWidthDp < 600) {
                compact = 1;
            } else {
                compact = 0;
            }
            VerticalAlignment centerVertical = Alignments.CENTER_VERTICAL;
            RowMeasurePolicy policy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertical, composer, 48);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ModifierRoot root = ModifierRoot.INSTANCE;
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, root);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            // The node has to be opened before the setters run. While inserting, createNode builds
            // a new node from the factory; otherwise useNode reuses the existing one. The five
            // setters then apply the measure policy, locals, key hash, update hook and
            // materialized modifier to that node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            BadgeIcons.draw(filled, SizeModifiers.size(root, compact != 0 ? 18.0F : 20.0F), color, composer, 6);
            LayoutBits.spacer(composer, SizeModifiers.width(root, compact != 0 ? 4.0F : 5.0F));
            TextComposable.text(String.valueOf(count), null, color, DimensionUtils.textSize(compact != 0 ? 10 : 11),
                    FontWeights.LABEL, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262058);
            // end(true) closes the row node opened by startNode, and the glyph, spacer and text
            // emitted in between become its children.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // CountBadgeUpdate captures all four arguments together with the caller's original
            // changedFlags, not the computed dirty value.
            scope.block = new CountBadgeUpdate(count, changedFlags, filled, active);
        }
    }

    /**
     * Draws a 27 dp square with 8 dp rounded corners. It is filled with colorLive at 10% alpha,
     * outlined with a 1 dp border at 38% alpha, and holds a 17 dp canvas centered by a box measure
     * policy.
     */
    public static final void drawPlaceholderCard(ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(159508948);
        if (composer.shouldExecute(changedFlags & 1, changedFlags != 0)) {
            ModifierRoot root = ModifierRoot.INSTANCE;
            // Clipping comes first so that the background painted next, although it uses a
            // rectangle shape, ends up inside the rounded outline.
            ComposeModifier clipped = LayoutSupport.clip(SizeModifiers.size(root, 27.0F), CornerShapes.rounded(8.0F));
            long liveColor = SportsScreenComponents.colorLive;
            ComposeModifier framed = UiExtras.border(
                    LayoutSupport.background(clipped, ColorValue.withAlpha(0.1F, liveColor), ShapeSupport.RECTANGLE),
                    1.0F, ColorValue.withAlpha(0.38F, liveColor), CornerShapes.rounded(8.0F));
            BoxMeasurePolicy policy = BoxLayouts.measurePolicy(Alignments.CENTER, false);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, framed);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            ComposeModifier iconSize = SizeModifiers.size(root, 17.0F);
            // The icon block takes no inputs, so it is built only when the slot is still Empty and
            // then kept for the life of the slot.
            Object drawBlock = composer.rememberedValue();
            if (drawBlock == ComposerDefaults.Empty) {
                drawBlock = new PlaceholderIconBlock(16);
                composer.updateRememberedValue(drawBlock);
            }
            LayoutSupport.canvas(iconSize, (UnaryBlock) drawBlock, composer, 54);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FunctionScopeUpdate(changedFlags, 9);
        }
    }

    /**
     * Draws a rounded 14 dp button whose content is a ChipContent built from icon, label and
     * accentColor. selected switches the container and content colors and the border color between
     * colorSelected and colorDivider.
     */
    public static final void drawClickableChip(String label, boolean selected, IconContent icon,
            ComposeModifier modifier, long accentColor, FocusHandle focusHandle, Action onClick,
            ComposerImpl composer, int changedFlags, int defaultFlags) {
        composer.startRestartGroup(-646869486);
        // Tracked slots are label (4/2), selected (32/16), modifier (2048/1024) and accentColor
        // (16384/8192). The lower value of each pair means unchanged.
        int dirty = changedFlags | (composer.changed(label) ? 4 : 2) | (composer.changed(selected) ? 32 : 16)
                | (composer.changed(modifier) ? 2048 : 1024) | (composer.changed(accentColor) ? 16384 : 8192);
        // Bit 0x20 in defaultFlags means the caller left focusHandle at its default. The focus
        // slot is then marked 0x30000 without a comparison, and the body replaces the handle with
        // null, so no focus modifier is attached.
        int focusDefault = defaultFlags & 0x20;
        int dirtyWithFocus;
        FocusHandle usedFocus;
        if (focusDefault != 0) {
            dirtyWithFocus = dirty | 0x30000;
            usedFocus = focusHandle;
        } else {
            usedFocus = focusHandle;
            dirtyWithFocus = dirty | (composer.changed(focusHandle) ? 131072 : 65536);
        }
        // onClick's slot uses bits 19 to 21 and is compared by instance: 1048576 (bit 20) means
        // changed and 524288 (bit 19) means unchanged.
        int flags = dirtyWithFocus | (composer.changedInstance(onClick) ? 1048576 : 524288);
        // 0x92493 keeps bit 0 and the low bit of seven three-bit slots (bits 1, 4, 7, 10, 13, 16
        // and 19). The value equals 599186 only when bit 0 is clear and every one of those slots
        // reports its unchanged bit.
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            if (focusDefault != 0) {
                usedFocus = null;
            }
            PaddingSpec defaultPadding = ButtonStyles.CONTENT_PADDING;
            long accent = SportsScreenComponents.colorSelected;
            // A selected chip gets colorSelected as its container and a fixed literal as its
            // content color. An unselected chip gets a different literal container with colorText.
            ButtonColorSet colors = ButtonStyles.colors(selected ? accent : UiCore.color(4279311651L),
                    selected ? UiCore.color(4278392601L) : colorText, 0L, 0L, composer, 12);
            RoundedShape shape = CornerShapes.rounded(14.0F);
            BorderStrokeSpec stroke = ShapeSupport.borderStroke(1.0F, !selected ? colorDivider : accent);
            PaddingSpec padding = new PaddingSpec(12.0F, 0.0F, 12.0F, 0.0F);
            ComposeModifier root = ModifierRoot.INSTANCE;
            // The modifier chain is the caller's modifier, then the optional focus handle, then 14
            // by 5 padding. The final argument shifts onClick's bits 19 to 21 down by 18 into bits
            // 1 to 3, the first slot of the button, which takes onClick first. For example, a
            // changed onClick sets 1048576, which becomes 4 after the shift.
            UiExtras.button(onClick,
                    DimensionUtils.paddingModifier(
                            modifier.then(usedFocus != null ? ComposeHelpers.focusHandle(root, usedFocus) : root),
                            14.0F, 5.0F, null, composer, 3504, 56),
                    false, shape, colors, null, stroke, padding,
                    UiCore.composableLambda(-1143455710, new ChipContent(icon, label, accentColor), composer),
                    composer, flags >> 18 & 0xe | 0x30c00000, 292);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // usedFocus is stored instead of focusHandle. It is null only when the body ran with
            // the focus argument defaulted; after a skip it still holds focusHandle.
            scope.block = new ClickableChipUpdate(label, selected, icon, modifier, accentColor, usedFocus, onClick,
                    changedFlags, defaultFlags);
        }
    }

    /**
     * Draws one channel entry as a full-width, 15 dp rounded surface whose content is an
     * EntryContent. The background is colorHighlight while the remembered focus flag is true and
     * colorSurface otherwise, and a click calls onClick.
     */
    public static final void drawMatchItem(ChannelEntry entry, FocusHandle focusHandle, Action onClick,
            ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-608391341);
        int dirty = changedFlags | (composer.changed(entry) ? 4 : 2) | (composer.changed(focusHandle) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            // The three remember blocks read consecutive slots in a fixed order: the focus flag,
            // the launch scope, then the requester. Each is created only on first composition, so
            // they have to stay in this sequence and be reached on every pass.
            Object rememberedFocused = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (rememberedFocused == empty) {
                rememberedFocused = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focused = (MutableState) rememberedFocused;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = ComposeHelpers.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            LaunchScope launchScope = (LaunchScope) rememberedScope;
            Object rememberedRequester = composer.rememberedValue();
            if (rememberedRequester == empty) {
                rememberedRequester = new ViewRequester();
                composer.updateRememberedValue(rememberedRequester);
            }
            ViewRequester requester = (ViewRequester) rememberedRequester;
            // The ViewRequester is attached to the base modifier so that the focus handler built
            // below works on the same element that carries the requester.
            ComposeModifier base = ScrollIntoView.withRequester(SizeModifiers.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F),
                    requester);
            // A null focusHandle leaves the base modifier untouched, so the item still draws
            // without joining any external focus handle.
            ComposeModifier withFocus = focusHandle != null ? ComposeHelpers.focusHandle(base, focusHandle) : base;
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorHighlight : colorSurface;
            RoundedShape shape = CornerShapes.rounded(15.0F);
            BorderStrokeSpec stroke = ShapeSupport.borderStroke(1.0F, colorDivider);
            ComposeModifier highlighted = DimensionUtils.paddingModifier(withFocus, 15.0F, 6.0F, null, composer, 3504, 56);
            // The handler is rebuilt only when the scope or requester instance differs from the
            // last pass. Both come from slots filled once, so it normally keeps its first
            // instance.
            boolean focusInputsChanged = composer.changedInstance(launchScope) | composer.changedInstance(requester);
            Object focusHandler = composer.rememberedValue();
            if (focusInputsChanged || focusHandler == empty) {
                // FocusStateHandler receives the scope, the focused state and the requester, with
                // variant 0; drawMatchCard builds the same type with variant 1.
                focusHandler = new FocusStateHandler(launchScope, focused, requester, 0);
                composer.updateRememberedValue(focusHandler);
            }
            // The onFocusChanged handler sits inside the clickable modifier, and the surface
            // receives the background computed from focused, the divider stroke and the entry
            // content.
            Surfaces.surface(
                    UiCore.clickable(UiCore.onFocusChanged(highlighted, (UnaryBlock) focusHandler), false, null, null,
                            onClick, 15),
                    shape, background, 0L, stroke,
                    UiCore.composableLambda(-1123908904, new EntryContent(5, entry), composer), composer, 14155776, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MatchItemUpdate(entry, focusHandle, onClick, changedFlags, 2);
        }
    }

    /**
     * Builds the detail dialog for one match. It takes the active schedule items from section and
     * keeps per-title state: two focus handles, sort mode, pending items, an active flag, a custom
     * title and a message. It launches effects keyed on that state, groups matchChannels by name,
     * and passes all of it to MatchDetailsContent inside Dialogs.show.
     */
    public static final void drawMatchDetails(ChannelSource match, List matchChannels, List allChannels,
            boolean selected, boolean favorite, SectionState section, SortMode sortMode, Action onModeAction,
            Action onDismiss, SuspendBlock onPlay, ComposerImpl composer, int changedFlags) {
        String title = match.title;
        composer.startRestartGroup(-2024402817);
        int dirty;
        // Each parameter is compared only when the caller left its slot at zero; a nonzero slot in
        // changedFlags is taken as the answer. For example, changedFlags & 6 equal to 4 skips the
        // match comparison and keeps the changed bit.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(match) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changedInstance(matchChannels) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composer.changedInstance(allChannels) ? 256 : 128;
        }
        if ((changedFlags & 0xc00) == 0) {
            dirty |= composer.changed(selected) ? 2048 : 1024;
        }
        if ((changedFlags & 0x6000) == 0) {
            dirty |= composer.changed(favorite) ? 16384 : 8192;
        }
        if ((0x30000 & changedFlags) == 0) {
            // Bit 0x40000 switches section from a changed() comparison to an instance comparison.
            // drawMatchList sets this bit when it calls here.
            dirty |= ((changedFlags & 0x40000) == 0 ? composer.changed(section) : composer.changedInstance(section))
                    ? 131072 : 65536;
        }
        if ((0x180000 & changedFlags) == 0) {
            // sortMode is compared through its ordinal, so two equal-ordinal values count as
            // unchanged.
            dirty |= composer.changed(sortMode.ordinal()) ? 1048576 : 524288;
        }
        if ((0xc00000 & changedFlags) == 0) {
            dirty |= composer.changedInstance(onModeAction) ? 8388608 : 4194304;
        }
        if ((0x6000000 & changedFlags) == 0) {
            dirty |= composer.changedInstance(onDismiss) ? 67108864 : 33554432;
        }
        // onPlay's slot uses bits 28 to 30: 536870912 is bit 29 (changed) and 268435456 is bit 28
        // (unchanged).
        int flags = (0x30000000 & changedFlags) == 0 ? dirty | (composer.changedInstance(onPlay) ? 536870912 : 268435456)
                : dirty;
        boolean compact = true;
        // 0x12492493 keeps bit 0 and the low bit of all ten slots, from bit 1 up to bit 28. The
        // result equals 306783378 only when bit 0 is clear and every parameter reports unchanged.
        if (composer.shouldExecute(flags & 1, (flags & 0x12492493) != 306783378)) {
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            int sectionFlag = FootballSections.FLAG;
            List sectionItems = section.items;
            // Active items are those filterActiveAt keeps for the current clock time. The list is
            // recomputed on every pass through the body, so it is a new instance each time.
            ArrayList activeItems = FootballSections.filterActiveAt(System.currentTimeMillis(), sectionItems);
            boolean expanded = section.expanded;
            boolean showAll = section.showAll;
            // Each title-keyed slot below is recreated when title changes. Opening another match
            // therefore starts with fresh focus handles, the incoming sort mode, an empty pending
            // list, a recomputed active flag, and a null custom title and message.
            boolean titleChanged = composer.changed(title);
            Object rememberedListFocus = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            FocusHandle listFocus = (FocusHandle) (titleChanged || rememberedListFocus == empty
                    ? ComposeShortcuts.newFocusHandle(composer) : rememberedListFocus);
            boolean titleChanged1 = composer.changed(title);
            Object rememberedModeFocus = composer.rememberedValue();
            FocusHandle modeFocus = (FocusHandle) (titleChanged1 || rememberedModeFocus == empty
                    ? ComposeShortcuts.newFocusHandle(composer) : rememberedModeFocus);
            boolean titleChanged2 = composer.changed(title);
            Object rememberedMode = composer.rememberedValue();
            if (titleChanged2 || rememberedMode == empty) {
                // Mode state is seeded from the sortMode argument only on creation. Later sortMode
                // values under the same title do not overwrite a mode the dialog has already
                // changed.
                rememberedMode = StateFactory.stateOf(sortMode);
                composer.updateRememberedValue(rememberedMode);
            }
            MutableState modeState = (MutableState) rememberedMode;
            boolean titleChanged3 = composer.changed(title);
            Object rememberedPending = composer.rememberedValue();
            if (titleChanged3 || rememberedPending == empty) {
                rememberedPending = StateFactory.stateOf(EmptyItems.INSTANCE);
                composer.updateRememberedValue(rememberedPending);
            }
            MutableState pendingItems = (MutableState) rememberedPending;
            boolean titleChanged4 = composer.changed(title);
            Object rememberedHasActive = composer.rememberedValue();
            if (titleChanged4 || rememberedHasActive == empty) {
                // hasActive records whether any item was active when the slot was created. After
                // that it changes only through the effects that hold it.
                rememberedHasActive = StateFactory.stateOf(!activeItems.isEmpty());
                composer.updateRememberedValue(rememberedHasActive);
            }
            MutableState hasActive = (MutableState) rememberedHasActive;
            boolean titleChanged5 = composer.changed(title);
            Object rememberedCustomTitle = composer.rememberedValue();
            if (titleChanged5 || rememberedCustomTitle == empty) {
                rememberedCustomTitle = StateFactory.stateOf(null);
                composer.updateRememberedValue(rememberedCustomTitle);
            }
            MutableState customTitle = (MutableState) rememberedCustomTitle;
            boolean titleChanged6 = composer.changed(title);
            Object rememberedMessage = composer.rememberedValue();
            if (titleChanged6 || rememberedMessage == empty) {
                rememberedMessage = StateFactory.stateOf(null);
                composer.updateRememberedValue(rememberedMessage);
            }
            MutableState message = (MutableState) rememberedMessage;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = ComposeHelpers.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            LaunchScope launchScope = (LaunchScope) rememberedScope;
            // Search shows only while the pending list is empty and at least one of showAll,
            // hasActive or a collapsed section holds. For example, empty pending with showAll
            // false, hasActive false and expanded true gives false.
            boolean showSearch = ((List) pendingItems.getValue()).isEmpty()
                    && (showAll || (Boolean) hasActive.getValue() || !expanded);
            String customValue = (String) customTitle.getValue();
            // A non-null custom title replaces the section title as the heading.
            String heading = customValue == null ? section.title : customValue;
            Boolean hasChannels = !matchChannels.isEmpty();
            SortMode currentMode = (SortMode) modeState.getValue();
            // The channel focus block is rebuilt when the mode state, the channel list instance or
            // the list focus handle changes. The effect itself restarts when title, channel
            // presence or the current mode changes.
            boolean channelFocusChanged = composer.changed(modeState) | composer.changedInstance(matchChannels)
                    | composer.changed(listFocus);
            Object channelFocusEffect = composer.rememberedValue();
            if (channelFocusChanged || channelFocusEffect == empty) {
                channelFocusEffect = new MatchDetailsBlock(matchChannels, modeState, listFocus, null, 4);
                composer.updateRememberedValue(channelFocusEffect);
            }
            ComposeHelpers.launchedEffect(title, hasChannels, currentMode, (SuspendBlock) channelFocusEffect, composer);
            SortMode modeForFocus = (SortMode) modeState.getValue();
            // The mode focus effect restarts with title or mode, so the mode focus handle is acted
            // on whenever the chosen mode flips.
            boolean modeFocusChanged = composer.changed(modeState) | composer.changed(modeFocus);
            Object modeFocusEffect = composer.rememberedValue();
            if (modeFocusChanged || modeFocusEffect == empty) {
                modeFocusEffect = new ModeFocusEffect(modeState, modeFocus, null, 0);
                composer.updateRememberedValue(modeFocusEffect);
            }
            ComposeHelpers.launchedEffect(title, modeForFocus, (SuspendBlock) modeFocusEffect, composer);
            Object[] selectionKeys = {(SortMode) modeState.getValue(), expanded, showAll, title};
            // (flags & 0x70000) == 131072 means section's slot reported changed. When bit 0x40000
            // is set, the instance is also compared here.
            boolean selectionInputsChanged = composer.changed(modeState) | ((flags & 0x70000) == 131072
                    || (flags & 0x40000) != 0 && composer.changedInstance(section));
            // modeActionBits equal to 8388608 (bit 23) means onModeAction reported changed. Both
            // the selection and details effects rebuild their blocks in that case.
            int modeActionBits = flags & 0x1c00000;
            boolean selectionChanged = selectionInputsChanged | modeActionBits == 8388608;
            Object selectionEffect = composer.rememberedValue();
            if (selectionChanged || selectionEffect == empty) {
                selectionEffect = new SelectionEffect(section, onModeAction, modeState, null, 1);
                composer.updateRememberedValue(selectionEffect);
            }
            ComposeHelpers.launchedEffect(selectionKeys, (SuspendBlock) selectionEffect, composer);
            // Each active item becomes a seven-string key list: id, score, detail, title,
            // confirmed, subtitle and note. This makes the schedule effect's keys follow item
            // content rather than the new list instance built on each pass.
            ArrayList itemKeys = new ArrayList<>(UiExtras.collectionSizeOrDefault(activeItems, 10));
            int size = activeItems.size();
            int index = 0;
            while (index < size) {
                String[] parts = new String[7];
                Object element = activeItems.get(index);
                index++;
                ScheduleEntry item = (ScheduleEntry) element;
                String id = item.id;
                String score = String.valueOf(item.score);
                String detail = item.detail;
                String itemTitle = item.title;
                String confirmed = String.valueOf(item.confirmed);
                String subtitle = item.subtitle;
                String note = item.note;
                parts[0] = id;
                parts[1] = score;
                parts[2] = detail;
                parts[3] = itemTitle;
                parts[4] = confirmed;
                parts[5] = subtitle;
                parts[6] = note;
                itemKeys.add(UiExtras.listOf(parts));
            }
            // The pending effect's block is rebuilt when the active list instance or the pending
            // state changes. It is keyed on activeItems, which is a new list each pass.
            boolean pendingInputsChanged = composer.changedInstance(activeItems) | composer.changed(pendingItems);
            Object pendingEffect = composer.rememberedValue();
            if (pendingInputsChanged || pendingEffect == empty) {
                pendingEffect = new ItemListBlock(activeItems, pendingItems, null, 3);
                composer.updateRememberedValue(pendingEffect);
            }
            ComposeHelpers.launchedEffect(composer, (SuspendBlock) pendingEffect, activeItems);
            // The schedule effect restarts when mode, any item field, title or the allChannels
            // list changes. Its block sees the active items, mode, pending items, all channels,
            // the active flag and the context.
            Object[] scheduleKeys = {(SortMode) modeState.getValue(), itemKeys, title, allChannels};
            boolean scheduleChanged = composer.changed(modeState) | composer.changed(pendingItems)
                    | composer.changedInstance(activeItems) | composer.changedInstance(allChannels)
                    | composer.changed(hasActive) | composer.changedInstance(context);
            Object scheduleEffect = composer.rememberedValue();
            if (scheduleChanged || scheduleEffect == empty) {
                scheduleEffect = new ScheduleEffect(activeItems, modeState, pendingItems, allChannels, hasActive,
                        context, null, 2);
                composer.updateRememberedValue(scheduleEffect);
            }
            ComposeHelpers.launchedEffect(scheduleKeys, (SuspendBlock) scheduleEffect, composer);
            SortMode modeForDetails = (SortMode) modeState.getValue();
            // The details effect block is rebuilt when mode state, custom title state or
            // onModeAction changes, and the effect restarts with mode or title.
            boolean detailsChanged = composer.changed(modeState) | composer.changed(customTitle)
                    | modeActionBits == 8388608;
            Object detailsEffect = composer.rememberedValue();
            if (detailsChanged || detailsEffect == empty) {
                detailsEffect = new DetailsEffect(onModeAction, modeState, customTitle, null, 1);
                composer.updateRememberedValue(detailsEffect);
            }
            ComposeHelpers.launchedEffect(modeForDetails, title, (SuspendBlock) detailsEffect, composer);
            boolean channelsChanged = composer.changed(matchChannels);
            Object rememberedGroups = composer.rememberedValue();
            // Grouping runs only when matchChannels differs from the last pass, so the map is
            // reused across recompositions with the same list.
            if (channelsChanged || rememberedGroups == empty) {
                // Group the match's channels by their display name, keeping the original order.
                LinkedHashMap groups = new LinkedHashMap<>();
                rememberedGroups = groups;
                Iterator iterator = matchChannels.iterator();
                while (iterator.hasNext()) {
                    Object channel = iterator.next();
                    // Channels sharing a meta name share one list. For example, names A, B, A
                    // produce {A: [first, third], B: [second]}. A null name forms its own group,
                    // since LinkedHashMap accepts a null key.
                    String groupName = ((ChannelEntry) channel).entry.meta.name;
                    Object group = groups.get(groupName);
                    if (group == null) {
                        group = new ArrayList<>();
                        groups.put(groupName, group);
                    }
                    ((List) group).add(channel);
                }
                composer.updateRememberedValue(rememberedGroups);
            }
            Map channelsByGroup = (Map) rememberedGroups;
            // compact starts true, and screens 600 dp or wider clear it.
            if (((Configuration) composer.consume(AndroidLocals.CONFIGURATION)).screenWidthDp >= 600) {
                compact = false;
            }
            // Compact screens get fractions 0.94 by 0.88 and padding 14; wider ones get 0.84 by
            // 0.82 and padding 20. Title, body and small text sizes follow the same split.
            float widthFraction = compact ? 0.94F : 0.84F;
            float heightFraction = compact ? 0.88F : 0.82F;
            float padding = compact ? 14.0F : 20.0F;
            long titleSize = DimensionUtils.textSize(compact ? 19 : 20);
            long bodySize = compact ? DimensionUtils.textSizeD(10.5) : DimensionUtils.textSize(11);
            long smallSize = DimensionUtils.textSize(!compact ? 12 : 11);
            // flags >> 24 & 0xe moves onDismiss's bits 25 to 27 into the dialog's first slot,
            // since Dialogs.show takes onDismiss first.
            Dialogs.show(onDismiss, new DialogOptions(3),
                    UiCore.composableLambda(-935035512,
                            new MatchDetailsContent(widthFraction, heightFraction, padding, matchChannels, selected,
                                    favorite, showSearch, heading, pendingItems, message, customTitle, launchScope,
                                    match, onDismiss, context, onPlay, allChannels, titleSize, bodySize, compact,
                                    smallSize, modeState, modeFocus, channelsByGroup, listFocus, onModeAction),
                            composer),
                    composer, flags >> 24 & 0xe | 0x1b0, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MatchDetailsUpdate(match, matchChannels, allChannels, selected, favorite, section,
                    sortMode, onModeAction, onDismiss, onPlay, changedFlags);
        }
    }

    /**
     * Draws one schedule entry paired with an optional channel match as a 15 dp rounded surface
     * holding a MatchRowContent. The click runs onPlay only when something playable exists and the
     * row is neither shared nor locked.
     */
    public static final void drawMatchRow(MatchedItem item, boolean selected, boolean locked, Action onPlay,
            ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-634278396);
        int dirty = changedFlags | (composer.changed(item) ? 4 : 2) | (composer.changed(selected) ? 32 : 16)
                | (composer.changed(locked) ? 256 : 128) | (composer.changedInstance(onPlay) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ScheduleEntry entry = item.entry;
            ChannelMatch channelMatch = item.match;
            boolean confirmed = entry.confirmed;
            Channel channel;
            String channelName;
            // The channel name is taken only when both the match and its channel are present.
            // Otherwise shownName falls back to the empty string.
            if (channelMatch != null && (channel = channelMatch.channel) != null) {
                channelName = channel.name;
            } else {
                channelName = null;
            }
            String shownName = channelName == null ? "" : channelName;
            boolean hasStream;
            // hasStream needs a positive score and a non-blank detail. A score of 0 or a blank
            // detail leaves it false.
            if (entry.score > 0 && !StringUtil.isBlank(entry.detail)) {
                hasStream = true;
            } else {
                hasStream = false;
            }
            // For example, an unconfirmed entry with no channel match, score 3 and detail x is
            // clickable when it is neither shared nor locked. The same entry with score 0 is not
            // clickable.
            boolean clickable = (confirmed || channelMatch != null || hasStream) && !item.isShared && !locked;
            boolean idChanged = composer.changed(entry.id);
            Object rememberedFocused = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            // The focus flag is keyed by the entry id, so a row reused for another entry starts
            // out unfocused.
            if (idChanged || rememberedFocused == empty) {
                rememberedFocused = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focused = (MutableState) rememberedFocused;
            boolean compact;
            // Widths under 600 dp select the compact sizes for spacing, row height, gap, text
            // sizes, logo width and end padding.
            if (((Configuration) composer.consume(AndroidLocals.CONFIGURATION)).screenWidthDp < 600) {
                compact = true;
            } else {
                compact = false;
            }
            float spacing = compact ? 10.0F : 14.0F;
            float rowHeight = compact ? 46.0F : 48.0F;
            float gap = compact ? 10.0F : 12.0F;
            long titleSize = DimensionUtils.textSize(compact ? 13 : 14);
            long smallSize = DimensionUtils.textSize(compact ? 9 : 10);
            float logoWidth = compact ? 76.0F : 104.0F;
            float endPadding = !compact ? 18.0F : 10.0F;
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorHighlight
                    : SportsScreenComponents.colorSurface;
            RoundedShape shape = CornerShapes.rounded(15.0F);
            BorderStrokeSpec stroke = ShapeSupport.borderStroke(1.0F, SportsScreenComponents.colorDivider);
            ComposeModifier base = DimensionUtils.paddingModifier(SizeModifiers.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F),
                    15.0F, 0.0F, null, composer, 54, 62);
            // The focus handler is rebuilt only when the focused state instance changes, and that
            // instance changes only with the entry id.
            boolean focusedChanged = composer.changed(focused);
            Object focusHandler = composer.rememberedValue();
            if (focusedChanged || focusHandler == empty) {
                focusHandler = new FocusFlagHandler(focused, 7);
                composer.updateRememberedValue(focusHandler);
            }
            // The clickable modifier wraps the focus-aware, clipped base. Its label is the
            // search-and-play string when the entry is unconfirmed and has no channel match, and
            // the play-channel string otherwise.
            Surfaces.surface(
                    UiCore.clickable(
                            LayoutSupport.clip(UiCore.onFocusChanged(base, (UnaryBlock) focusHandler),
                                    CornerShapes.rounded(15.0F)),
                            clickable,
                            !confirmed && channelMatch == null ? LocalizedStrings.translate("football_search_and_play")
                                    : LocalizedStrings.translate("football_play_channel"),
                            null, onPlay, 12),
                    shape, background, 0L, stroke,
                    UiCore.composableLambda(1449452895, new MatchRowContent(spacing, rowHeight, gap, selected, item,
                            compact, logoWidth, endPadding, shownName, entry, titleSize, confirmed, smallSize,
                            channelMatch, hasStream), composer),
                    composer, 14155776, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SearchPlayItemUpdate(item, selected, locked, onPlay, changedFlags, 0);
        }
    }

    /**
     * Draws text in colorMuted at 13 sp, centered in a full-width box with symmetric 0 and 38
     * padding.
     */
    public static final void drawSectionTitle(String text, ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-1420005949);
        int dirty = changedFlags | (composer.changed(text) ? 4 : 2);
        // (dirty & 3) != 2 is true whenever text changed, which writes 4 and clears bit 1, or when
        // bit 0 is set. For example, changedFlags 0 with unchanged text gives 2, and the argument
        // is false.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ComposeModifier padded = ComposeHelpers.paddingSymmetric(
                    SizeModifiers.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F), 0.0F, 38.0F, 1);
            BoxMeasurePolicy policy = BoxLayouts.measurePolicy(Alignments.CENTER, false);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, padded);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            long textSize = DimensionUtils.textSize(13);
            // dirty & 0xe forwards text's slot into the first slot of the text call, which also
            // takes the string first.
            TextComposable.text(text, null, colorMuted, textSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty & 0xe | 0x6180, 0, 262122);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionTitleUpdate(text, changedFlags, 1);
        }
    }

    /**
     * Draws a 4 dp high bar for a match. An animatable moves toward the elapsed fraction while an
     * infinite pulse runs beside it, and ProgressDrawer reads both.
     */
    public static final void drawLiveSpinner(ChannelSource match, ComposeModifier modifier, ComposerImpl composer,
            int changedFlags) {
        composer.startRestartGroup(-1034608238);
        int dirty = (composer.changed(match) ? 4 : 2) | changedFlags | (composer.changed(modifier) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Integer minute = match.minute;
            String title = match.title;
            float progress;
            // The elapsed fraction is minute / 90 clamped to 0 through 1. For example, 45 gives
            // 0.5, 120 gives 1.0, and a null minute gives 0.
            if (minute != null) {
                progress = LayoutBits.coerceIn(minute.intValue() / 90.0F, 0.0F, 1.0F);
            } else {
                progress = 0.0F;
            }
            boolean titleChanged = composer.changed(title);
            Object rememberedAnimatable = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            // The animatable is recreated at 0 when the title changes, so a different match
            // animates from the start.
            if (titleChanged || rememberedAnimatable == empty) {
                rememberedAnimatable = ShapeSupport.animatable(0.0F);
                composer.updateRememberedValue(rememberedAnimatable);
            }
            FloatAnimatable animatable = (FloatAnimatable) rememberedAnimatable;
            Float progressKey = progress;
            boolean progressChanged = composer.changedInstance(animatable) | composer.changed(progress);
            Object progressEffect = composer.rememberedValue();
            if (progressChanged || progressEffect == empty) {
                progressEffect = new AnimatedIconBlock(animatable, progress, null);
                composer.updateRememberedValue(progressEffect);
            }
            // The effect restarts with title or progress, so each new minute value starts a move
            // toward the new target.
            ComposeHelpers.launchedEffect(title, progressKey, (SuspendBlock) progressEffect, composer);
            // The pulse runs between 1 and 0 on a 1650 ms tween with the standard easing,
            // restarting from the beginning on each cycle.
            AnimatedFloat pulse = UiExtras.animateFloat(UiExtras.rememberInfiniteTransition(null, composer, 1), 1.0F,
                    0.0F, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1650, Easings.STANDARD, 2),
                            RepeatMode.Restart, 4),
                    null, composer, 4536, 8);
            ComposeModifier barModifier = SizeModifiers.height(modifier, 4.0F);
            // The draw block is rebuilt when the animatable instance or the pulse object changes.
            boolean drawInputsChanged = composer.changedInstance(animatable) | composer.changed(pulse);
            Object drawBlock = composer.rememberedValue();
            if (drawInputsChanged || drawBlock == empty) {
                drawBlock = new ProgressDrawer(6, animatable, pulse);
                composer.updateRememberedValue(drawBlock);
            }
            LayoutSupport.canvas(barModifier, (UnaryBlock) drawBlock, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LiveSpinnerUpdate(changedFlags, 5, match, modifier);
        }
    }

    /**
     * Draws a centered row made of a 28 dp circular progress indicator in colorSelected, a 12 dp
     * gap, and 12 sp muted text.
     */
    public static final void drawHeadingWithIcon(String text, ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(1394949797);
        int dirty = changedFlags | (composer.changed(text) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ModifierRoot root = ModifierRoot.INSTANCE;
            ComposeModifier padded = ComposeHelpers.paddingSymmetric(SizeModifiers.fillMaxWidth(root, 1.0F), 0.0F,
                    36.0F, 1);
            RowMeasurePolicy policy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_CENTER,
                    Alignments.CENTER_VERTICAL, composer, 54);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, padded);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            ProgressIndicators.circular(SizeModifiers.size(root, 28.0F), colorSelected, 3.0F, 0L, 0, 0.0F, composer,
                    438, 56);
            LayoutBits.spacer(composer, SizeModifiers.width(root, 12.0F));
            long textSize = DimensionUtils.textSize(12);
            TextComposable.text(text, null, SportsScreenComponents.colorMuted, textSize, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, dirty & 0xe | 0x6180, 0, 262122);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart uses SectionTitleUpdate with tag 0, while drawSectionTitle uses tag 1
            // with the same text and flags.
            scope.block = new SectionTitleUpdate(text, changedFlags, 0);
        }
    }

    /**
     * Draws a match as an 18 dp rounded surface whose content MatchCardBlock receives selected,
     * match and a status line built here. A null onClick makes the card focusable only.
     */
    public static final void drawMatchCard(ChannelSource match, boolean selected, Action onClick,
            ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-524412693);
        int dirty = changedFlags | (composer.changed(match) ? 4 : 2) | (composer.changed(selected) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Object rememberedFocused = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (rememberedFocused == empty) {
                rememberedFocused = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focused = (MutableState) rememberedFocused;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
                rememberedScope = ComposeHelpers.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            LaunchScope launchScope = (LaunchScope) rememberedScope;
            Object rememberedRequester = composer.rememberedValue();
            if (rememberedRequester == empty) {
                // As in drawMatchItem, the focus flag, scope and requester are read from
                // consecutive slots in a fixed order and created only once.
                rememberedRequester = new ViewRequester();
                composer.updateRememberedValue(rememberedRequester);
            }
            ViewRequester requester = (ViewRequester) rememberedRequester;
            boolean clickable = onClick != null;
            boolean live = match.isLive();
            String status = match.status;
            Integer minute;
            // A live match with a minute shows the minute followed by a prime and LIVE, for
            // example 67′ LIVE. A live match without a minute shows LIVE. Any other match that is
            // not finished keeps its raw status.
            if (live && (minute = match.minute) != null) {
                status = minute + "\u2032 LIVE";
            } else if (match.isLive()) {
                status = "LIVE";
            } else if (match.isFinished()) {
                // For a finished match, a non-blank score comes first followed by two spaces. A
                // blank status becomes NS, so score 2-1 with blank status reads 2-1  NS.
                StringBuilder builder = new StringBuilder();
                String score = MatchTexts.scoreText(match);
                if (!StringUtil.isBlank(score)) {
                    builder.append(score);
                    builder.append("  ");
                }
                if (StringUtil.isBlank(status)) {
                    status = "NS";
                }
                status = builder.append(status).toString();
            }
            long background = ((Boolean) focused.getValue()).booleanValue() ? colorHighlight
                    : SportsScreenComponents.colorSurface;
            RoundedShape shape = CornerShapes.rounded(18.0F);
            BorderStrokeSpec stroke = ShapeSupport.borderStroke(1.0F, SportsScreenComponents.colorDivider);
            ModifierRoot root = ModifierRoot.INSTANCE;
            ComposeModifier base = DimensionUtils.paddingModifier(
                    ScrollIntoView.withRequester(SizeModifiers.fillMaxWidth(root, 1.0F), requester), 18.0F, 7.0F, null,
                    composer, 3504, 56);
            boolean focusInputsChanged = composer.changedInstance(launchScope) | composer.changedInstance(requester);
            Object focusHandler = composer.rememberedValue();
            if (focusInputsChanged || focusHandler == empty) {
                focusHandler = new FocusStateHandler(launchScope, focused, requester, 1);
                composer.updateRememberedValue(focusHandler);
            }
            ComposeModifier focusAware = UiCore.onFocusChanged(base, (UnaryBlock) focusHandler);
            ComposeModifier interaction;
            if (clickable) {
                // The clickable and focusable branches open replace groups with different keys, so
                // switching between them replaces the group's contents instead of reusing slots
                // from the other branch.
                composer.startReplaceGroup(-1979750261);
                // (dirty & 0x380) == 256 means onClick's slot reported changed, and the
                // ClickAdapter wrapping it is rebuilt in that case.
                boolean clickChanged = (dirty & 0x380) == 256;
                Object clickAction = composer.rememberedValue();
                if (clickChanged || clickAction == empty) {
                    clickAction = new ClickAdapter(onClick, 4);
                    composer.updateRememberedValue(clickAction);
                }
                interaction = UiCore.clickable(root, false, null, null, (Action) clickAction, 15);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1979599074);
                composer.end(false);
                interaction = FocusSupport.focusable(root, true, null);
            }
            // The focus-aware modifier comes before the click or focusable modifier in the chain
            // passed to the surface.
            Surfaces.surface(focusAware.then(interaction), shape, background, 0L, stroke,
                    UiCore.composableLambda(414790576, new MatchCardBlock(selected, match, status), composer),
                    composer, 14155776, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MatchCardUpdate(match, selected, onClick, changedFlags, 1);
        }
    }

    /**
     * Draws a column. Its first row holds the label, colored colorLive for a live match and
     * colorMuted otherwise, optionally followed by a 9 dp gap and drawPlaceholderCard. A live
     * match adds a progress bar below the row.
     */
    public static final void drawMatchCard2(ChannelSource match, String label, boolean showPlaceholder,
            ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-1099383364);
        int dirty = changedFlags | (composer.changed(match) ? 4 : 2) | (composer.changed(label) ? 32 : 16)
                | (composer.changed(showPlaceholder) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            HorizontalAlignment start = Alignments.START;
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(ComposeHelpers.ARRANGE_TOP, start, composer,
                    48);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ModifierRoot root = ModifierRoot.INSTANCE;
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, root);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeCompanion.SetMeasurePolicy;
            DimensionUtils.setValue(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalValues = NodeCompanion.SetLocalValues;
            DimensionUtils.setValue(composer, setLocalValues, localValues);
            Integer hashKey = hashCode;
            NodeSetter setCompositeKeyHash = NodeCompanion.SetCompositeKeyHash;
            DimensionUtils.setInt(composer, hashKey, setCompositeKeyHash);
            NodeAction setUpdate = NodeCompanion.SetUpdate;
            DimensionUtils.setFactory(composer, setUpdate);
            NodeSetter setModifier = NodeCompanion.SetModifier;
            DimensionUtils.setValue(composer, setModifier, resolved);
            VerticalAlignment centerVertical = Alignments.CENTER_VERTICAL;
            RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertical,
                    composer, 48);
            // The inner row gets its own key hash, locals and modifier, read after the column node
            // was opened, and reuses the column's factory and setters.
            int rowHashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues rowLocalValues = composer.currentCompositionLocalMap();
            ComposeModifier rowResolved = LayoutSupport.materializeModifier(composer, root);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, setMeasurePolicy, rowPolicy);
            DimensionUtils.setValue(composer, setLocalValues, rowLocalValues);
            // setHashAndUpdate stands in for the separate setInt and setFactory calls used for the
            // column node.
            ComposeShortcuts.setHashAndUpdate(rowHashCode, composer, setCompositeKeyHash, composer, setUpdate);
            DimensionUtils.setValue(composer, setModifier, rowResolved);
            // dirty >> 3 & 0xe moves label's bits 4 to 6 into the text call's first slot.
            TextComposable.text(label, null, match.isLive() ? colorLive : SportsScreenComponents.colorMuted,
                    DimensionUtils.textSize(11), FontWeights.LABEL, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty >> 3 & 0xe | 0x186000, 0, 262058);
            // The two branches use different replace-group keys, so toggling showPlaceholder swaps
            // the group's contents.
            if (showPlaceholder) {
                composer.startReplaceGroup(-1488019422);
                LayoutBits.spacer(composer, SizeModifiers.width(root, 9.0F));
                drawPlaceholderCard(composer, 0);
            } else {
                composer.startReplaceGroup(-1517670612);
            }
            // end(false) closes the placeholder replace group and end(true) closes the row node.
            composer.end(false);
            composer.end(true);
            if (match.isLive()) {
                // For a live match, a group opens with a 5 dp spacer, then the bar follows at 88
                // dp wide when the placeholder is shown and 68 dp otherwise, with match's slot
                // forwarded.
                LayoutShortcuts.startGroupWithSpacer(composer, 890967560, root, 5.0F, composer);
                drawLiveSpinner(match, SizeModifiers.width(root, showPlaceholder ? 88.0F : 68.0F), composer,
                        dirty & 0xe);
            } else {
                composer.startReplaceGroup(860885904);
            }
            // These close the live-bar replace group and then the column node, in reverse order of
            // opening.
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block reuses the MatchCardBlock type, through its four-argument
            // constructor carrying match, label, showPlaceholder and changedFlags.
            scope.block = new MatchCardBlock(match, label, showPlaceholder, changedFlags);
        }
    }

    /**
     * Draws the matches screen. Repository state supplies the match list, lookup maps and the
     * selected and favorite ids. Remembered state holds the current tab, a loaded flag and the
     * selected match. Effects handle scrolling, channels and loading, a lazy column lists the
     * filtered matches, and a selected match with a usable mode opens drawMatchDetails.
     */
    public static final void drawMatchList(List channels, int scrollIndex, UnaryBlock onPlay,
            ComposeModifier modifier, UnaryBlock onMatchesLoaded, ComposerImpl composer, int changedFlags,
            int defaultFlags) {
        composer.startRestartGroup(-1965444004);
        int dirty = (composer.changedInstance(channels) ? 4 : 2) | changedFlags;
        // Bit 2 of defaultFlags marks scrollIndex as defaulted. Its slot is then set to 0x30
        // without comparison, and the body resets the index to 0.
        int indexDefault = defaultFlags & 2;
        int dirtyWithIndex;
        if (indexDefault != 0) {
            dirtyWithIndex = dirty | 0x30;
        } else {
            dirtyWithIndex = dirty | (composer.changed(scrollIndex) ? 32 : 16);
        }
        int flags = dirtyWithIndex | (composer.changedInstance(onPlay) ? 256 : 128);
        // modifier is compared only when the caller left bits 10 to 11 empty.
        if ((changedFlags & 0xc00) == 0) {
            flags |= composer.changed(modifier) ? 2048 : 1024;
        }
        // 0x2493 keeps bit 0 and the low bit of the channels, scrollIndex, onPlay and modifier
        // slots. The body is skipped only when all four report unchanged, giving 9362.
        if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
            if (indexDefault != 0) {
                scrollIndex = 0;
            }
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            ListState listState = ListStates.remember(0, 0, composer, 0, 3);
            // Every field below is read from the same collected state value, so one pass sees a
            // consistent snapshot of the repository.
            StateValue state = StateFactory.collectAsState(FootballRepository.STATE, composer);
            List matches = ((FootballState) state.getValue()).flatList;
            Map byTitle = ((FootballState) state.getValue()).byTitle;
            Map bySlug = ((FootballState) state.getValue()).bySlug;
            Set selectedIds = ((FootballState) state.getValue()).selected;
            Set favoriteIds = ((FootballState) state.getValue()).favorites;
            boolean isAll = ((FootballState) state.getValue()).isAll;
            String filterLabel = ((FootballState) state.getValue()).filterLabel;
            String translatedFilter;
            // The filter label is translated only when present, and translatedFilter stays null
            // otherwise.
            if (filterLabel != null) {
                translatedFilter = LocalizedStrings.translate(filterLabel);
            } else {
                translatedFilter = null;
            }
            Object rememberedContentState = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            // The three screen states are created once each, in this fixed slot order: the tab
            // starts at LIVE, loaded at false, and the selected match at null.
            if (rememberedContentState == empty) {
                rememberedContentState = StateFactory.stateOf(ContentState.LIVE);
                composer.updateRememberedValue(rememberedContentState);
            }
            MutableState contentState = (MutableState) rememberedContentState;
            Object rememberedLoaded = composer.rememberedValue();
            if (rememberedLoaded == empty) {
                rememberedLoaded = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedLoaded);
            }
            MutableState loaded = (MutableState) rememberedLoaded;
            Object rememberedSelection = composer.rememberedValue();
            if (rememberedSelection == empty) {
                rememberedSelection = StateFactory.stateOf(null);
                composer.updateRememberedValue(rememberedSelection);
            }
            MutableState selectedMatch = (MutableState) rememberedSelection;
            Integer indexKey = scrollIndex;
            // The scroll block is rebuilt when scrollIndex's slot reports changed ((flags & 0x70)
            // == 32) or the list state differs, and the effect restarts on a new index.
            boolean scrollChanged = (flags & 0x70) == 32 | composer.changed(listState);
            Object scrollEffect = composer.rememberedValue();
            if (scrollChanged || scrollEffect == empty) {
                scrollEffect = new ScrollEffect(scrollIndex, null, listState);
                composer.updateRememberedValue(scrollEffect);
            }
            ComposeHelpers.launchedEffect(composer, (SuspendBlock) scrollEffect, indexKey);
            boolean channelsChanged = composer.changedInstance(context) | composer.changedInstance(channels);
            Object channelsEffect = composer.rememberedValue();
            if (channelsChanged || channelsEffect == empty) {
                // The channels effect restarts when the channels list changes, and its block is
                // rebuilt when the context or list instance changes.
                channelsEffect = new ItemListBlock(context, channels, null);
                composer.updateRememberedValue(channelsEffect);
            }
            ComposeHelpers.launchedEffect(composer, (SuspendBlock) channelsEffect, channels);
            boolean matchesChanged = composer.changedInstance(matches);
            Object matchesEffect = composer.rememberedValue();
            if (matchesChanged || matchesEffect == empty) {
                // When the matches list changes, FilteredListBlock receives onMatchesLoaded along
                // with the loaded flag and the tab state, both of which it can update.
                matchesEffect = new FilteredListBlock(onMatchesLoaded, matches, loaded, contentState, null);
                composer.updateRememberedValue(matchesEffect);
            }
            ComposeHelpers.launchedEffect(composer, (SuspendBlock) matchesEffect, matches);
            ContentState currentContent = (ContentState) contentState.getValue();
            boolean matchesKeyChanged = composer.changed(matches);
            // The visible list is recomputed only when the tab's ordinal or the matches list
            // changes. Otherwise the remembered filtered list is reused.
            boolean filterChanged = composer.changed(currentContent.ordinal()) | matchesKeyChanged;
            Object rememberedVisible = composer.rememberedValue();
            if (filterChanged || rememberedVisible == empty) {
                int ordinal = ((ContentState) contentState.getValue()).ordinal();
                // Ordinal 0 keeps live matches, 1 finished and 2 upcoming. Each branch sorts its
                // subset with a MatchComparator carrying its own tag, and an empty subset gives an
                // empty sorted list.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            WhenBranches.noMatch();
                            return;
                        }
                        ArrayList upcoming = new ArrayList<>();
                        Iterator iterator = matches.iterator();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            if (((ChannelSource) candidate).isUpcoming()) {
                                upcoming.add(candidate);
                            }
                        }
                        rememberedVisible = CollectionUtils.sortedWith(upcoming, new MatchComparator(21));
                    } else {
                        ArrayList finished = new ArrayList<>();
                        Iterator iterator = matches.iterator();
                        while (iterator.hasNext()) {
                            Object candidate = iterator.next();
                            if (((ChannelSource) candidate).isFinished()) {
                                finished.add(candidate);
                            }
                        }
                        rememberedVisible = CollectionUtils.sortedWith(finished, new MatchComparator(20));
                    }
                } else {
                    ArrayList live = new ArrayList<>();
                    Iterator iterator = matches.iterator();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (((ChannelSource) candidate).isLive()) {
                            live.add(candidate);
                        }
                    }
                    rememberedVisible = CollectionUtils.sortedWith(live, new MatchComparator(19));
                }
                composer.updateRememberedValue(rememberedVisible);
            }
            List visibleMatches = (List) rememberedVisible;
            // The list modifier is the caller's modifier, then fill-max-size, then a
            // colorBackground fill.
            ComposeModifier listModifier = LayoutSupport.background(modifier.then(SizeModifiers.FILL_MAX_SIZE),
                    SportsScreenComponents.colorBackground, ShapeSupport.RECTANGLE);
            PaddingSpec contentPadding = new PaddingSpec(20.0F, 20.0F, 20.0F, 20.0F);
            SpacedArrangement spacing = new SpacedArrangement(12.0F, new SpacingAlignment(0));
            // The list content block is rebuilt when any of its inputs change. It receives
            // selectedMatch, which is the state the dialog code below reads.
            boolean contentChanged = composer.changedInstance(matches) | composer.changed(isAll)
                    | composer.changed(translatedFilter) | composer.changedInstance(visibleMatches)
                    | composer.changedInstance(byTitle) | composer.changedInstance(bySlug);
            Object rememberedContent = composer.rememberedValue();
            if (contentChanged || rememberedContent == empty) {
                rememberedContent = new MatchListContent(isAll, translatedFilter, matches, visibleMatches,
                        contentState, byTitle, bySlug, selectedMatch);
                composer.updateRememberedValue(rememberedContent);
            }
            UnaryBlock content = (UnaryBlock) rememberedContent;
            UiCore.lazyColumn(listModifier, listState, contentPadding, spacing, null, null, false, null, content,
                    composer, 24960, 488);
            ChannelSource selected = (ChannelSource) selectedMatch.getValue();
            EmptyItems noItems = EmptyItems.INSTANCE;
            List matchChannels;
            if (selected != null) {
                // A selected match with no entry in byTitle, or no selection at all, ends with the
                // shared empty list instead of null.
                matchChannels = (List) byTitle.get(selected.title);
                if (matchChannels == null) {
                    matchChannels = noItems;
                }
            } else {
                matchChannels = null;
            }
            if (matchChannels == null) {
                matchChannels = noItems;
            }
            SectionState section;
            found: {
                if (selected != null) {
                    int sectionFlag = FootballSections.FLAG;
                    // The section comes from bySlug under FootballSections.keyOf of the selection.
                    // A missing selection or a missing entry falls back to a new SectionState.
                    section = (SectionState) bySlug.get(FootballSections.keyOf(selected));
                    if (section != null) {
                        break found;
                    }
                }
                section = new SectionState();
            }
            SortMode mode;
            if (selected != null) {
                boolean noChannels = matchChannels.isEmpty();
                int sectionFlag = FootballSections.FLAG;
                List sectionItems = section.items;
                boolean noActiveItems = FootballSections.filterActiveAt(System.currentTimeMillis(), sectionItems)
                        .isEmpty();
                // Channels available means AUTOMATIC. With no channels, active section items mean
                // MANUAL, and with neither the mode is null. For example, zero channels and two
                // active items give MANUAL.
                mode = !noChannels ? SortMode.AUTOMATIC : !noActiveItems ? SortMode.MANUAL : null;
            } else {
                mode = null;
            }
            String selectedTitle = selected != null ? selected.title : null;
            // A null mode is compared as -1, so a change between null and a real mode still marks
            // the selection effect changed.
            boolean selectionChanged = composer.changed(selected) | composer.changed(mode == null ? -1 : mode.ordinal());
            Object selectionEffect = composer.rememberedValue();
            if (selectionChanged || selectionEffect == empty) {
                selectionEffect = new SelectionEffect(selected, mode, selectedMatch, null, 2);
                composer.updateRememberedValue(selectionEffect);
            }
            ComposeHelpers.launchedEffect(selectedTitle, mode, (SuspendBlock) selectionEffect, composer);
            if (selected != null) {
                String title = selected.title;
                // The dialog is drawn only for a selection with a non-null mode. Both empty paths
                // open a replace group with the same key, which the shared end(false) below
                // closes.
                if (mode != null) {
                    composer.startReplaceGroup(759380996);
                    // Selected and favorite status are looked up by match title in the
                    // repository's id sets.
                    boolean isSelected = selectedIds.contains(title);
                    boolean isFavorite = favoriteIds.contains(title);
                    boolean selectedChanged = composer.changed(selected);
                    Object selectAction = composer.rememberedValue();
                    if (selectedChanged || selectAction == empty) {
                        selectAction = new SelectAction(9, selected);
                        composer.updateRememberedValue(selectAction);
                    }
                    Action onModeAction = (Action) selectAction;
                    Object resetAction = composer.rememberedValue();
                    if (resetAction == empty) {
                        // The dismiss action holds only selectedMatch, so it is built once per
                        // slot.
                        resetAction = new StateResetAction(selectedMatch, 13);
                        composer.updateRememberedValue(resetAction);
                    }
                    Action onDismiss = (Action) resetAction;
                    // The play callback is rebuilt when the context, onPlay (slot bits 7 to 9
                    // reading 256) or the selection changes.
                    boolean playChanged = composer.changedInstance(context) | (flags & 0x380) == 256
                            | composer.changed(selected);
                    Object playCallback = composer.rememberedValue();
                    if (playChanged || playCallback == empty) {
                        playCallback = new MatchDetailsCallback(context, onPlay, selected, selectedMatch, 5);
                        composer.updateRememberedValue(playCallback);
                    }
                    drawMatchDetails(selected, matchChannels, channels, isSelected, isFavorite, section, mode,
                            onModeAction, onDismiss, (SuspendBlock) playCallback, composer,
                            flags << 6 & 0x380 | 0x6040000);
                } else {
                    composer.startReplaceGroup(742362182);
                }
            } else {
                composer.startReplaceGroup(742362182);
            }
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MatchListUpdate(channels, scrollIndex, onPlay, modifier, onMatchesLoaded, changedFlags,
                    defaultFlags);
        }
    }

    /**
     * Draws a row with a title in colorSelected on the left, filling the remaining width, and the
     * count in muted 10 sp text at the end.
     */
    public static final void drawChannelHeader(ChannelCategory category, int count, ComposerImpl composer,
            int changedFlags) {
        composer.startRestartGroup(1858431911);
        int dirty = changedFlags | (composer.changed(category) ? 4 : 2) | (composer.changed(count) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ComposeModifier padded = ComposeHelpers.paddingEach(SizeModifiers.fillMaxWidth(ModifierRoot.INSTANCE, 1.0F),
                    0.0F, 5.0F, 0.0F, 2.0F, 5);
            VerticalAlignment centerVertical = Alignments.CENTER_VERTICAL;
            RowMeasurePolicy policy = RowLayouts.measurePolicy(ComposeHelpers.ARRANGE_START, centerVertical, composer,
                    48);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, padded);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            String title;
            // A non-blank group is prefixed with two spaces before the name, so group A and name B
            // give "A  B". A blank group leaves the name alone, and a null category uses the
            // translated channels title.
            if (category != null) {
                String group = category.group;
                StringBuilder builder = new StringBuilder();
                if (!StringUtil.isBlank(group)) {
                    builder.append(group);
                    builder.append("  ");
                }
                title = builder.append(category.name).toString();
            } else {
                title = LocalizedStrings.translate("football_channels_title");
            }
            long titleSize = DimensionUtils.textSize(12);
            FontWeights titleWeight = FontWeights.TITLE;
            // The weight modifier with fill true lets the title take all width not used by the
            // count, which pushes the count to the row's end.
            TextComposable.text(title, new WeightModifier(1.0F, true), colorSelected, titleSize, titleWeight, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 1597824, 0, 262056);
            String countText = String.valueOf(count);
            long countSize = DimensionUtils.textSize(10);
            TextComposable.text(countText, null, colorMuted, countSize, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24960, 0, 262122);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ChannelHeaderUpdate(category, count, changedFlags, 0);
        }
    }

    /**
     * Draws a pill button from a StatusChipContent built with label, count and emphasized. Its
     * container is a fixed literal when selected, colorHighlight while focused, and colorSurface
     * otherwise.
     */
    public static final void drawStatusChip(String label, int count, boolean selected, boolean emphasized,
            Action onClick, ComposerImpl composer, int changedFlags, int defaultFlags) {
        composer.startRestartGroup(558641225);
        int dirty = (composer.changed(label) ? 4 : 2) | changedFlags | (composer.changed(count) ? 32 : 16)
                | (composer.changed(selected) ? 256 : 128);
        // Bit 8 of defaultFlags marks emphasized as defaulted. Its slot is then preset to 0xc00,
        // and the body treats it as false.
        int emphasisDefault = defaultFlags & 8;
        if (emphasisDefault != 0) {
            dirty |= 0xc00;
        } else if ((changedFlags & 0xc00) == 0) {
            dirty |= composer.changed(emphasized) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (emphasisDefault != 0) {
                emphasized = false;
            }
            Object rememberedFocused = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.Empty;
            if (rememberedFocused == empty) {
                rememberedFocused = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFocused);
            }
            MutableState focused = (MutableState) rememberedFocused;
            ComposeModifier base = DimensionUtils.paddingModifier(ModifierRoot.INSTANCE, 50.0F, 5.0F, null, composer,
                    3510, 56);
            Object focusHandler = composer.rememberedValue();
            // The focus handler wraps only the remembered flag, so it is created once, and variant
            // 8 sets it apart from the row handler's variant 7.
            if (focusHandler == empty) {
                focusHandler = new FocusFlagHandler(focused, 8);
                composer.updateRememberedValue(focusHandler);
            }
            ComposeModifier focusAware = UiCore.onFocusChanged(base, (UnaryBlock) focusHandler);
            // A 999 dp corner radius exceeds half of any chip height here, so the button's ends
            // are fully round.
            RoundedShape pill = CornerShapes.rounded(999.0F);
            PaddingSpec defaultPadding = ButtonStyles.CONTENT_PADDING;
            UiExtras.button(onClick, focusAware, false, pill,
                    ButtonStyles.colors(selected ? UiCore.color(4293589496L)
                            : ((Boolean) focused.getValue()).booleanValue() ? colorHighlight : colorSurface,
                            selected ? UiCore.color(4279247142L) : colorText, 0L, 0L, composer, 12),
                    null, ShapeSupport.borderStroke(1.0F, colorDivider), new PaddingSpec(15.0F, 8.0F, 15.0F, 8.0F),
                    UiCore.composableLambda(-1595892679, new StatusChipContent(label, count, emphasized), composer),
                    composer, 819462150, 292);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StatusChipUpdate(label, count, selected, emphasized, onClick, changedFlags, defaultFlags);
        }
    }

    /**
     * Draws a label next to a team logo. On a mobile device the logo size and gap follow window
     * width and the text fills the row; elsewhere the logo is 52 dp with a 10 dp gap. reversed
     * places the logo after the text instead of before it.
     */
    public static final void drawLabeledRow(String label, String logoUrl, boolean reversed, ComposeModifier modifier,
            ComposerImpl composer, int changedFlags, int defaultFlags) {
        HorizontalArrangement start = ComposeHelpers.ARRANGE_START;
        VerticalAlignment centerVertical = Alignments.CENTER_VERTICAL;
        composer.startRestartGroup(-210264110);
        int dirty = (composer.changed(label) ? 4 : 2) | changedFlags | (composer.changed(logoUrl) ? 32 : 16);
        // Bit 4 of defaultFlags marks reversed as defaulted. Its slot is then preset to 0x180, and
        // the body treats it as false.
        int reversedDefault = defaultFlags & 4;
        if (reversedDefault != 0) {
            dirty |= 0x180;
        } else if ((changedFlags & 0x180) == 0) {
            dirty |= composer.changed(reversed) ? 256 : 128;
        }
        int flags = dirty | (composer.changed(modifier) ? 2048 : 1024);
        RestartScope scope;
        LabeledRowUpdate update;
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            if (reversedDefault != 0) {
                reversed = false;
            }
            Object deviceType = composer.consume(DeviceInfo.LOCAL_DEVICE_TYPE);
            DeviceType mobile = DeviceType.MOBILE;
            ModifierRoot root = ModifierRoot.INSTANCE;
            float gap = 10.0F;
            if (deviceType == mobile) {
                composer.startReplaceGroup(-1915476106);
                int widthDp = DeviceInfo.windowSize(composer).widthDp;
                int logoSize;
                // Widths under 360 dp give a 42 dp logo, under 420 give 46, and anything wider
                // gives 52. The gap drops from 10 to 7 below 420, so a width of 400 gives 46 and
                // 7.
                if (widthDp < 360) {
                    logoSize = 42;
                } else if (widthDp < 420) {
                    logoSize = 46;
                } else {
                    logoSize = 52;
                }
                if (widthDp < 420) {
                    gap = 7.0F;
                }
                RowMeasurePolicy policy = RowLayouts.measurePolicy(start, centerVertical, composer, 48);
                int hashCode = Long.hashCode(composer.compositeKeyHash);
                LocalValues localValues = composer.currentCompositionLocalMap();
                ComposeModifier resolved = LayoutSupport.materializeModifier(composer, modifier);
                ComposeNode.Companion.getClass();
                NodeFactory factory = NodeCompanion.Constructor;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
                DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
                DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
                DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
                DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
                if (!reversed) {
                    composer.startReplaceGroup(-172195376);
                    // flags >> 3 & 0xe forwards logoUrl's bits 4 to 6 into drawTeamLogo's first
                    // slot. Passing 0 as defaultFlags makes it use the computed size.
                    drawTeamLogo(logoUrl, logoSize, composer, flags >> 3 & 0xe, 0);
                    LayoutBits.spacer(composer, SizeModifiers.width(root, gap));
                } else {
                    composer.startReplaceGroup(-212736401);
                }
                composer.end(false);
                long textSize = DimensionUtils.textSize(14);
                long lineHeight = DimensionUtils.textSize(16);
                FontWeights weight = FontWeights.LABEL;
                // Only the mobile branch sets a text alignment, picking value 6 when reversed and
                // 5 otherwise.
                int alignValue = reversed ? 6 : 5;
                WeightModifier fill = new WeightModifier(1.0F, true);
                TextAlignment alignment = new TextAlignment(alignValue);
                TextComposable.text(label, fill, SportsScreenComponents.colorText, textSize, weight, 0L, alignment,
                        lineHeight, 2, false, 1, 0, null, composer, flags & 0xe | 0x186180, 25008, 238504);
                if (reversed) {
                    composer.startReplaceGroup(-171254960);
                    LayoutBits.spacer(composer, SizeModifiers.width(root, gap));
                    drawTeamLogo(logoUrl, logoSize, composer, flags >> 3 & 0xe, 0);
                } else {
                    composer.startReplaceGroup(-212736401);
                }
                composer.end(false);
                // These close the row node, the mobile replace group and then the restart group.
                // The return keeps the non-mobile layout below from also running.
                composer.end(true);
                composer.end(false);
                scope = composer.endRestartGroup();
                if (scope != null) {
                    update = new LabeledRowUpdate(label, logoUrl, reversed, modifier, changedFlags, defaultFlags, 0);
                    scope.block = update;
                    return;
                }
                return;
            }
            // On other devices an empty replace group with another key takes the place of the
            // mobile group, so both paths open and close one group at this position.
            composer.startReplaceGroup(-1955548752);
            composer.end(false);
            // Here reversed switches the row to end arrangement, and defaultFlags 2 makes
            // drawTeamLogo fall back to its 52 dp size.
            RowMeasurePolicy policy = RowLayouts.measurePolicy(reversed ? ComposeHelpers.ARRANGE_END : start,
                    centerVertical, composer, 48);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, modifier);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            if (!reversed) {
                composer.startReplaceGroup(1939197214);
                drawTeamLogo(logoUrl, 0, composer, flags >> 3 & 0xe, 2);
                LayoutBits.spacer(composer, SizeModifiers.width(root, 10.0F));
            } else {
                composer.startReplaceGroup(1897111924);
            }
            composer.end(false);
            long textSize = DimensionUtils.textSize(14);
            long lineHeight = DimensionUtils.textSize(16);
            FontWeights weight = FontWeights.LABEL;
            TextComposable.text(label, null, SportsScreenComponents.colorText, textSize, weight, 0L, null, lineHeight,
                    2, false, 2, 0, null, composer, flags & 0xe | 0x186180, 25008, 239530);
            if (reversed) {
                composer.startReplaceGroup(1939802334);
                LayoutBits.spacer(composer, SizeModifiers.width(root, 10.0F));
                drawTeamLogo(logoUrl, 0, composer, flags >> 3 & 0xe, 2);
            } else {
                composer.startReplaceGroup(1897111924);
            }
            composer.end(false);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Tag 1 marks the non-mobile path's update, while tag 0 was used by the mobile return
        // above.
        update = new LabeledRowUpdate(label, logoUrl, reversed, modifier, changedFlags, defaultFlags, 1);
        scope.block = update;
    }

    /**
     * Draws a square box with 14 dp rounded corners and a faint tint fill at 4% alpha. Inside, it
     * shows the logo image or a football glyph, centered. defaultFlags bit 2 replaces size with
     * 52.
     */
    public static final void drawTeamLogo(String logoUrl, int size, ComposerImpl composer, int changedFlags,
            int defaultFlags) {
        composer.startRestartGroup(78623780);
        int dirty;
        // logoUrl is compared only when the caller left bits 1 to 2 at zero. drawLabeledRow fills
        // them by forwarding its own slot.
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (composer.changed(logoUrl) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        int sizeDefault = defaultFlags & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changed(size) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (sizeDefault != 0) {
                size = 52;
            }
            ComposeModifier box = LayoutSupport.background(
                    LayoutSupport.clip(SizeModifiers.size(ModifierRoot.INSTANCE, size), CornerShapes.rounded(14.0F)),
                    ColorValue.withAlpha(0.04F, ColorValue.TINT), ShapeSupport.RECTANGLE);
            BoxMeasurePolicy policy = BoxLayouts.measurePolicy(Alignments.CENTER, false);
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues localValues = composer.currentCompositionLocalMap();
            ComposeModifier resolved = LayoutSupport.materializeModifier(composer, box);
            ComposeNode.Companion.getClass();
            NodeFactory factory = NodeCompanion.Constructor;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            DimensionUtils.setValue(composer, NodeCompanion.SetMeasurePolicy, policy);
            DimensionUtils.setValue(composer, NodeCompanion.SetLocalValues, localValues);
            DimensionUtils.setInt(composer, hashCode, NodeCompanion.SetCompositeKeyHash);
            DimensionUtils.setFactory(composer, NodeCompanion.SetUpdate);
            DimensionUtils.setValue(composer, NodeCompanion.SetModifier, resolved);
            if (!StringUtil.isBlank(logoUrl)) {
                composer.startReplaceGroup(16717185);
                // The image fills the box minus 5 dp padding and is scaled to fit, with logoUrl's
                // slot forwarded through dirty & 0xe.
                StateFactory.asyncImage(logoUrl, null, ComposeHelpers.padding(SizeModifiers.FILL_MAX_SIZE, 5.0F),
                        ImageScaling.FIT, composer, dirty & 0xe | 0x1801b0, 4024);
                composer.end(false);
            } else {
                // No logo available: show a football glyph instead.
                composer.startReplaceGroup(17130260);
                TextComposable.text("\u26bd", null, 0L, DimensionUtils.textSize(21), null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 24582, 0, 262126);
                composer.end(false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TeamLogoUpdate(size, changedFlags, defaultFlags, logoUrl);
        }
    }

    /**
     * Draws an 18 dp canvas tinted by the current content color, in the same way as drawHeaderIcon
     * but with a TintedIconBlock variant 4 and restart tag 7.
     */
    public static final void drawEmptyPlaceholder(ComposerImpl composer, int changedFlags) {
        composer.startRestartGroup(-1074382875);
        if (composer.shouldExecute(changedFlags & 1, changedFlags != 0)) {
            long tint = ((ColorValue) composer.consume(ContentColorLocal.KEY)).value;
            ComposeModifier iconSize = SizeModifiers.size(ModifierRoot.INSTANCE, 18.0F);
            boolean tintChanged = composer.changed(tint);
            Object drawBlock = composer.rememberedValue();
            // The block is rebuilt when the tint changes or on first composition, so the canvas
            // always draws with the current content color.
            if (tintChanged || drawBlock == ComposerDefaults.Empty) {
                drawBlock = new TintedIconBlock(tint, 4);
                composer.updateRememberedValue(drawBlock);
            }
            LayoutSupport.canvas(iconSize, (UnaryBlock) drawBlock, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new FunctionScopeUpdate(changedFlags, 7);
        }
    }
}
