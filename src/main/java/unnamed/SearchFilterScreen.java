package unnamed;

import java.util.ArrayList;
import java.util.Set;

/**
 * UI pieces for choosing which sources search covers: a source row, a summary button, the source
 * list dialog, a switch-style status icon, a filter chip and per-language strings. Colors are
 * shared static constants.
 */
public abstract class SearchFilterScreen {

    public static final int NO_SELECTION;
    public static final long colorSurface;
    public static final long colorAccent;
    public static final long colorMuted;
    public static final long colorHighlight;
    public static final long colorSuccess;
    public static final long colorWarning;
    public static final long colorOutline;

    static {
        NO_SELECTION = 0;
        // Each color is converted once, at class load, from a packed ARGB value. Every function
        // below shares these values.
        colorSurface = ColorUtils.ofArgb(4278653463L);
        colorAccent = ColorUtils.ofArgb(4278851357L);
        colorMuted = ColorUtils.ofArgb(4279842624L);
        colorHighlight = ColorUtils.ofArgb(4280477139L);
        colorSuccess = ColorUtils.ofArgb(4281722252L);
        colorWarning = ColorUtils.ofArgb(4294113272L);
        colorOutline = ColorUtils.ofArgb(4287734188L);
    }

    /**
     * One selectable source row: a numbered badge, the title with an optional prefix, a status
     * label and the status switch. Colors, border and label text all follow isSelected.
     */
    public static final void renderSourceItem(
        int remoteCount,
        BrowserContext source,
        boolean isSelected,
        String selectedLabel,
        String unselectedLabel,
        Callback onClick,
        Composer composer,
        int changed
    ) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-146703846);
        int maxLines = 2;
        // Each argument owns a three-bit slot starting at bit 1. The lower bit (2, 16, 128, ...)
        // means unchanged; the next one up (4, 32, 256, ...) means changed.
        int dirty = changed | (composerImpl.changed(remoteCount) ? 4 : 2) | (composerImpl.changed(source) ? 32 : 16) | (composerImpl.changed(isSelected) ? 256 : 128) | (composerImpl.changed(selectedLabel) ? 2048 : 1024) | (composerImpl.changed(unselectedLabel) ? 16384 : 8192) | (composerImpl.changedInstance(onClick) ? 131072 : 65536);
        // The mask keeps bit 0 and every "unchanged" bit. It equals 74898 only when all six
        // arguments are unchanged and bit 0 is clear, and only then is the body skipped.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12493) != 74898)) {
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            EmptyModifier empty = EmptyModifier.INSTANCE;
            Modifier clipped = CoroutineUtils.clip(UiKit.focusHighlight(PaddingFactory.fillMaxWidth(empty, 1.0F), 18.0F, 7.0F, null, composerImpl, 3510, 56), CornerShapes.rounded(18.0F));
            long background = isSelected ? colorAccent : ColorStop.withAlpha(0.72F, colorSurface);
            BoxShape defaultShape = ColorUtils.DEFAULT_SHAPE;
            Modifier withBackground = BorderFactory.background(clipped, background, defaultShape);
            long muted = colorMuted;
            long highlight = colorHighlight;
            long borderColor;
            if (isSelected) {
                borderColor = ColorStop.withAlpha(0.18F, highlight);
            } else {
                borderColor = ColorStop.withAlpha(0.55F, muted);
            }
            // Click handling wraps the border, background and clip, so the whole rounded row is
            // the touch target.
            Modifier clickable = GroupLayout.clickable(ArrayLists.border(withBackground, 1.0F, borderColor, CornerShapes.rounded(18.0F)), false, null, null, onClick, 15);
            float smallSpacing = 11.0F;
            Modifier addStatusRow = CoroutineUtils.paddingSymmetric(clickable, isMobile ? 13.0F : 16.0F, isMobile ? 11.0F : 13.0F);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            RowMeasurePolicy rowPolicy = TypographyFactory.rowLayout(CoroutineUtils.START, centerVertically, composerImpl, 48);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier resolved = CoroutineUtils.materialize(composerImpl, addStatusRow);
            NodeFactory factory = ComposeNodeCompanion.CONSTRUCTOR;
            // The row node is created on first composition and reused on later passes. The setters
            // below must run after this step and before any child is emitted.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeCompanion.SET_MEASURE_POLICY;
            UiKit.set(composerImpl, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = ComposeNodeCompanion.SET_LOCALS;
            UiKit.set(composerImpl, setLocals, localMap);
            Integer hash = hashCode;
            NodeSetter setHash = ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH;
            UiKit.setCompositeKeyHash(composerImpl, hash, setHash);
            NodeCallback applyCallback = ComposeNodeCompanion.APPLY_CALLBACK;
            UiKit.applyNodeCallback(composerImpl, applyCallback);
            NodeSetter setModifier = ComposeNodeCompanion.SET_MODIFIER;
            UiKit.set(composerImpl, setModifier, resolved);
            // Round badge with the item number.
            Modifier circle = CoroutineUtils.clip(PaddingFactory.size(empty, isMobile ? 40.0F : 43.0F), CornerShapes.CIRCLE);
            long circleColor;
            if (isSelected) {
                circleColor = ColorStop.withAlpha(0.18F, highlight);
            } else {
                circleColor = ColorStop.withAlpha(0.5F, muted);
            }
            Modifier modifierBackground = BorderFactory.background(circle, circleColor, defaultShape);
            BoxLayoutPolicy boxPolicy = IconFactory.boxPolicy(Alignments.center, false);
            int compoundHash2 = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap2 = composerImpl.currentCompositionLocalMap();
            Modifier resolved2 = CoroutineUtils.materialize(composerImpl, modifierBackground);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            UiKit.set(composerImpl, setMeasurePolicy, boxPolicy);
            UiKit.set(composerImpl, setLocals, localMap2);
            NodeUpdates.setHashAndApply(compoundHash2, composerImpl, setHash, composerImpl, applyCallback);
            UiKit.set(composerImpl, setModifier, resolved2);
            // The badge shows remoteCount as plain digits; for example, 12 becomes "12".
            String plainText2 = String.valueOf(remoteCount);
            long outline = colorOutline;
            long numberColor = isSelected ? highlight : outline;
            long numberSize = UiKit.sp(12);
            TextWeight bodyWeight = TextWeight.BODY;
            TextKit.text(plainText2, null, numberColor, numberSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597440, 0, 262058);
            // Closes the badge box. Each end(true) must pair with a startReusableNode in nesting
            // order, or later children attach to the wrong parent.
            composerImpl.end(true);
            MathUtils.spacer(composerImpl, PaddingFactory.width(empty, !isMobile ? 14.0F : smallSpacing));
            // Weight 1 gives the text column whatever width is left between the badge and the
            // switch.
            WeightModifier weight = new WeightModifier(1.0F, true);
            PainterState columnPolicy = PainterFactory.rememberPainter(CoroutineUtils.TOP, Alignments.start, composerImpl, 0);
            int compoundHash3 = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap3 = composerImpl.currentCompositionLocalMap();
            Modifier resolved3 = CoroutineUtils.materialize(composerImpl, weight);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            UiKit.set(composerImpl, setMeasurePolicy, columnPolicy);
            UiKit.set(composerImpl, setLocals, localMap3);
            NodeUpdates.setHashAndApply(compoundHash3, composerImpl, setHash, composerImpl, applyCallback);
            UiKit.set(composerImpl, setModifier, resolved3);
            StringBuilder sb = new StringBuilder();
            // The prefix is added only when the source does not skip it and it is not blank. It
            // then goes through StringUtils.trim and is followed by one space. With no prefix, the
            // line is just the title.
            boolean skipsPrefix = source.skipsPrefix();
            String prefix = source.prefix;
            if (!skipsPrefix && !StringUtils.isBlank(prefix)) {
                sb.append(StringUtils.trim(prefix).toString());
                sb.append(' ');
            }
            TextKit.text(sb.append(source.title).toString(), null, isSelected ? colorWarning : outline, isMobile ? UiKit.sp(12) : UiKit.sp(13), bodyWeight, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, 1572864, 24960, 241578);
            MathUtils.spacer(composerImpl, PaddingFactory.height(empty, isMobile ? 3.0F : 4.0F));
            String label = isSelected ? selectedLabel : unselectedLabel;
            long labelColor = isSelected ? colorSuccess : outline;
            long labelSize = UiKit.sp(9);
            long lineHeight = isMobile ? UiKit.sp(12) : TextUnits.UNSPECIFIED;
            // On mobile the label wraps to at most two lines with a 12sp line height. On other
            // devices the number of lines is unlimited.
            TextKit.text(label, null, labelColor, labelSize, TextWeight.TITLE, 0L, null, lineHeight, 2, false, !isMobile ? Integer.MAX_VALUE : maxLines, 0, null, composerImpl, 1572864, 384, 239530);
            composerImpl.end(true);
            // Shifting by 6 moves isSelected's slot bits (256/128) into the first-argument slot
            // (4/2). This lets the switch reuse this comparison instead of checking again.
            renderStatusIcon(isSelected, composerImpl, dirty >> 6 & 0xe);
            // Closes the row node opened above.
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block re-runs the row with the same arguments. It passes the caller's
            // original changed bits, not the computed dirty value.
            endRestartGroup.block = new DownloadStepAction(remoteCount, source, isSelected, selectedLabel, unselectedLabel, onClick, changed);
        }
    }

    /**
     * Compact button with a menu glyph, then "M3U" when active or the localized server label
     * otherwise, then a selected/total count such as "3/10" for 3 and 10.
     */
    public static final void renderSummary(
        boolean active,
        int selected,
        int total,
        Callback onClick,
        Composer composer,
        int changed
    ) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1283391776);
        int dirty = changed | (composerImpl.changed(active) ? 4 : 2) | (composerImpl.changed(selected) ? 32 : 16) | (composerImpl.changed(total) ? 256 : 128);
        // This mask covers active, selected and total; 1170 means all three are unchanged and bit
        // 0 is clear.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            SearchSourcePickerStrings strings = loadStrings();
            Modifier modifier = CoroutineUtils.padding(GroupLayout.clickable(ArrayLists.border(BorderFactory.background(CoroutineUtils.clip(UiKit.focusHighlight(PaddingFactory.height(EmptyModifier.INSTANCE, 42.0F), 12.0F, 6.0F, null, composerImpl, 3510, 56),
                    CornerShapes.rounded(12.0F)), colorSurface, ColorUtils.DEFAULT_SHAPE), 1.0F, colorMuted, CornerShapes.rounded(12.0F)), false, null, null, onClick, 15), 13.0F, 0.0F,
                    2);
            RowMeasurePolicy rowPolicy = TypographyFactory.rowLayout(new SpacedArrangement(8.0F, new BorderColor(0)), Alignments.centerVertically, composerImpl, 54);
            int hashCode = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier resolved = CoroutineUtils.materialize(composerImpl, modifier);
            NodeFactory factory = ComposeNodeCompanion.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MEASURE_POLICY, rowPolicy);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_LOCALS, localMap);
            UiKit.setCompositeKeyHash(composerImpl, hashCode, ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH);
            UiKit.applyNodeCallback(composerImpl, ComposeNodeCompanion.APPLY_CALLBACK);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MODIFIER, resolved);
            long iconSize = UiKit.sp(17);
            TextWeight bodyWeight = TextWeight.BODY;
            TextKit.text("☰", null, colorHighlight, iconSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597830, 0, 262058);
            String label = active ? "M3U" : strings.serverButton;
            long labelSize = UiKit.sp(8);
            TextKit.text(label, null, colorWarning, labelSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            String count = selected + "/" + total;
            long countSize = UiKit.sp(9);
            TextKit.text(count, null, colorOutline, countSize, bodyWeight, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 262058);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PlayerDispatchFunction(selected, total, changed, onClick, active);
        }
    }

    /**
     * Counts the sources left out of search, then opens the picker dialog. The dialog content is
     * remembered from all the inputs, including that count.
     */
    public static final void renderSourceList(
        boolean isPhone,
        ArrayList sources,
        Set selectedKeys,
        ToggleCallback onToggleSource,
        Callback leadingIcon,
        Callback addIcon,
        Callback emptyState,
        Composer composer,
        int changed
    ) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1503389061);
        int dirty = changed | (composerImpl.changed(isPhone) ? 4 : 2) | (composerImpl.changedInstance(sources) ? 32 : 16) | (composerImpl.changedInstance(selectedKeys) ? 256 : 128) | (composerImpl.changedInstance(onToggleSource) ? 2048 : 1024) | (composerImpl.changedInstance(leadingIcon) ? 16384 : 8192) | (composerImpl.changedInstance(addIcon) ? 131072 : 65536);
        int excludedCount = 0;
        if (composerImpl.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            SearchSourcePickerStrings strings = loadStrings();
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            // Count the sources whose key is not among the selected ones.
            if (!sources.isEmpty()) {
                int size = sources.size();
                int index = 0;
                while (index < size) {
                    Object item = sources.get(index);
                    index++;
                    BrowserContext source = (BrowserContext) item;
                    // The count can only turn negative by wrapping past Integer.MAX_VALUE, and
                    // that case goes to ArrayLists.checkOverflow.
                    if (!selectedKeys.contains(CatalogDatabase.keyOf(source)) && ++excludedCount < 0) {
                        ArrayLists.checkOverflow();
                        throw null;
                    }
                }
            }
            AtomicHelper.showDialog(emptyState, new DialogOptions(3), ColorUtils.remember(-1243896636, new SelectionSummary(isMobile, sources, selectedKeys, strings, onToggleSource, emptyState, isPhone, excludedCount, leadingIcon, addIcon), composerImpl), composerImpl, 438,
                    0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SourceListUpdate(isPhone, sources, selectedKeys, onToggleSource, leadingIcon, addIcon, emptyState, changed);
        }
    }

    /**
     * Switch-style indicator: a rounded track with a knob at the end when selected and at the
     * start otherwise.
     */
    public static final void renderStatusIcon(
        boolean selected,
        Composer composer,
        int changed
    ) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-520331281);
        int dirty;
        // A caller that already knows whether selected changed passes that in bits 1 to 3. Only
        // when those bits are zero does this function compare the value itself.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(selected) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body is skipped only when selected is marked unchanged (bit 1) and bit 0 is clear.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            float trackWidth = isMobile ? 52.0F : 55.0F;
            EmptyModifier empty = EmptyModifier.INSTANCE;
            // With 4 of padding on each side, the mobile track leaves 21 of its 29 height for the
            // 20 knob. Otherwise 22 of 30 holds a 21 knob.
            Modifier track = PaddingFactory.height(PaddingFactory.width(empty, trackWidth), isMobile ? 29.0F : 30.0F);
            RoundedShape circle = CornerShapes.CIRCLE;
            Modifier clipped = CoroutineUtils.clip(track, circle);
            long highlight = colorHighlight;
            long trackColor = selected ? ColorStop.withAlpha(0.28F, highlight) : ColorStop.withAlpha(0.72F, colorMuted);
            BoxShape defaultShape = ColorUtils.DEFAULT_SHAPE;
            Modifier modifierV = BorderFactory.background(clipped, trackColor, defaultShape);
            long outline = colorOutline;
            Modifier modifierT = CoroutineUtils.paddingAll(ArrayLists.border(modifierV, 1.0F, selected ? highlight : ColorStop.withAlpha(0.35F, outline), circle), 4.0F);
            BoxLayoutPolicy boxPolicy = IconFactory.boxPolicy(Alignments.trackAlignment, false);
            int compoundHash = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier resolved = CoroutineUtils.materialize(composerImpl, modifierT);
            NodeFactory factory = ComposeNodeCompanion.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MEASURE_POLICY, boxPolicy);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_LOCALS, localMap);
            UiKit.setCompositeKeyHash(composerImpl, compoundHash, ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH);
            UiKit.applyNodeCallback(composerImpl, ComposeNodeCompanion.APPLY_CALLBACK);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MODIFIER, resolved);
            // Knob sits at the end of the track when selected, at the start otherwise.
            IconFactory.box(BorderFactory.background(CoroutineUtils.clip(PaddingFactory.size(Alignments.boxScope.align(empty, selected ? Alignments.centerEnd : Alignments.centerStart), isMobile ? 20.0F : 21.0F), circle), !selected ? outline : highlight, defaultShape), composerImpl, 0);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new StatusIconUpdate(changed, 1, selected);
        }
    }

    /**
     * Selectable chip with a centered label. Bit 0x10 of defaultMask means no modifier was
     * supplied, and EmptyModifier is used instead.
     */
    public static final void renderFilterChip(
        int changed,
        int defaultMask,
        Composer composer,
        Callback onClick,
        Modifier modifier,
        String text,
        boolean isSelected,
        boolean isEnabled
    ) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-579286047);
        int dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        // Slots the caller already filled are used as given; the composer is asked only about
        // slots that are zero.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(isSelected) ? 32 : 16;
        }
        int dirty2 = ((changed & 0x180) == 0 ? dirty | (composerImpl.changed(isEnabled) ? 256 : 128) : dirty) | (composerImpl.changedInstance(onClick) ? 2048 : 1024);
        int modifierDefault = defaultMask & 0x10;
        Modifier chipModifier;
        int dirty3;
        if (modifierDefault != 0) {
            // A defaulted modifier gets both bits of its slot (0x6000) and is never compared.
            dirty3 = dirty2 | 0x6000;
            chipModifier = modifier;
        } else {
            chipModifier = modifier;
            dirty3 = dirty2 | (composerImpl.changed(modifier) ? 16384 : 8192);
        }
        if (composerImpl.shouldExecute(dirty3 & 1, (dirty3 & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                // The default is applied only when the body runs. The restart block receives the
                // modifier as passed, together with defaultMask, so a rerun substitutes the
                // default again.
                chipModifier = EmptyModifier.INSTANCE;
            }
            boolean isMobile = composerImpl.consume(DeviceLocals.localDeviceType) == DeviceType.MOBILE;
            long highlight = colorHighlight;
            long background = isSelected ? ColorStop.withAlpha(0.12F, highlight) : colorAccent;
            long borderColor = isSelected ? ColorStop.withAlpha(0.72F, highlight) : colorMuted;
            // Mobile uses heightIn with 46, so a two-line label can make the chip taller; other
            // devices use a fixed 48. isEnabled decides whether clicks are accepted.
            Modifier modifierPadding = CoroutineUtils.paddingSymmetric(GroupLayout.clickable(ArrayLists.border(BorderFactory.background(CoroutineUtils.clip(UiKit.focusHighlight(isMobile ? PaddingFactory.heightIn(chipModifier, 46.0F, 0.0F, 2) : PaddingFactory.height(chipModifier, 48.0F),
                    14.0F, 6.0F, null, composerImpl, 3504, 56), CornerShapes.rounded(14.0F)), background, ColorUtils.DEFAULT_SHAPE), 1.0F, borderColor, CornerShapes.rounded(14.0F)), isEnabled, null, null,
                    onClick, 14), isMobile ? 10.0F : 16.0F, isMobile ? 8.0F : 0.0F);
            BoxAlignment center = Alignments.center;
            int defaultAlign = 0;
            BoxLayoutPolicy boxPolicy = IconFactory.boxPolicy(center, false);
            int compoundHash = Long.hashCode(composerImpl.compositeKeyHashCode);
            PersistentCompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier resolved = CoroutineUtils.materialize(composerImpl, modifierPadding);
            NodeFactory factory = ComposeNodeCompanion.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MEASURE_POLICY, boxPolicy);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_LOCALS, localMap);
            UiKit.setCompositeKeyHash(composerImpl, compoundHash, ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH);
            UiKit.applyNodeCallback(composerImpl, ComposeNodeCompanion.APPLY_CALLBACK);
            UiKit.set(composerImpl, ComposeNodeCompanion.SET_MODIFIER, resolved);
            // A disabled chip always uses faded outline text, whatever isSelected is.
            long textColor = !isEnabled ? ColorStop.withAlpha(0.45F, colorOutline) : isSelected ? colorSuccess : colorWarning;
            long textSize = UiKit.sp(10);
            long lineHeight = isMobile ? UiKit.sp(13) : TextUnits.UNSPECIFIED;
            TextWeight bodyWeight = TextWeight.BODY;
            int textAlign = isMobile ? 3 : defaultAlign;
            int maxLines = isMobile ? 2 : Integer.MAX_VALUE;
            // dirty3 & 0xe forwards the change bits for text as the first-argument slot of
            // TextKit.text.
            TextKit.text(text, null, textColor, textSize, bodyWeight, 0L, new ChipLabel(textAlign), lineHeight, 2, false, maxLines, 0, null, composerImpl, dirty3 & 0xe | 0x180000, 384, 238506);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new FilterChipUpdate(changed, defaultMask, onClick, chipModifier, text, isSelected, isEnabled);
        }
    }

    /**
     * Picks the picker texts by the ordinal of the current language. Ordinals 2 to 7 map to
     * French, Spanish, Italian, Portuguese, German and Turkish; every other value gets English.
     * Reordering that enum changes which table is used.
     */
    public static final SearchSourcePickerStrings loadStrings() {
        switch (AppLocale.getCurrentLanguage().ordinal()) {
            case 2:
                // Every table lists the same twelve texts in the same order, and the fifth text
                // keeps the {selected} and {total} placeholders in each language.
                return new SearchSourcePickerStrings("FILTRE DE RECHERCHE", "SERVEURS", "Serveurs à rechercher", "M3U à rechercher", "{selected} / {total} sources incluses dans les résultats.", "FERMER", "Tout activer", "Tout désactiver", "Recherche activée", "Ignoré par la recherche", "Aucun serveur intégré disponible.", "Aucun M3U personnel enregistré.");
            case 3:
                return new SearchSourcePickerStrings("FILTRO DE BÚSQUEDA", "SERVIDORES", "Servidores para buscar", "M3U para buscar", "{selected} / {total} fuentes incluidas en los resultados.", "CERRAR", "Activar todo", "Desactivar todo", "Búsqueda activada", "Ignorado en la búsqueda", "No hay servidores integrados disponibles.", "No hay M3U personales guardados.");
            case 4:
                return new SearchSourcePickerStrings("FILTRO DI RICERCA", "SERVER", "Server da cercare", "M3U da cercare", "{selected} / {total} sorgenti incluse nei risultati.", "CHIUDI", "Attiva tutto", "Disattiva tutto", "Ricerca attiva", "Ignorato dalla ricerca", "Nessun server integrato disponibile.", "Nessun M3U personale salvato.");
            case 5:
                return new SearchSourcePickerStrings("FILTRO DE PESQUISA", "SERVIDORES", "Servidores a pesquisar", "M3U a pesquisar", "{selected} / {total} fontes incluídas nos resultados.", "FECHAR", "Ativar tudo", "Desativar tudo", "Pesquisa ativada", "Ignorado na pesquisa", "Nenhum servidor integrado disponível.", "Nenhum M3U pessoal guardado.");
            case 6:
                return new SearchSourcePickerStrings("SUCHFILTER", "SERVER", "Zu durchsuchende Server", "Zu durchsuchende M3Us", "{selected} / {total} Quellen in den Ergebnissen enthalten.", "SCHLIESSEN", "Alle aktivieren", "Alle deaktivieren", "Suche aktiviert", "Von der Suche ausgeschlossen", "Kein integrierter Server verfügbar.", "Keine persönliche M3U gespeichert.");
            case 7:
                return new SearchSourcePickerStrings("ARAMA F\u0130LTRES\u0130", "SUNUCULAR", "Aranacak sunucular", "Aranacak M3U listeleri", "{selected} / {total} kaynak sonu\u00e7lara dahil.", "KAPAT", "T\u00fcm\u00fcn\u00fc etkinle\u015ftir", "T\u00fcm\u00fcn\u00fc devre d\u0131\u015f\u0131 b\u0131rak", "Arama etkin", "Aramada yok say\u0131l\u0131yor", "Kullan\u0131labilir entegre sunucu yok.", "Kay\u0131tl\u0131 ki\u015fisel M3U yok.");
            default:
                return new SearchSourcePickerStrings("SEARCH FILTER", "SERVERS", "Servers to search", "M3Us to search", "{selected} / {total} sources included in results.", "CLOSE", "Enable all", "Disable all", "Search enabled", "Ignored by search", "No integrated server is available.", "No personal M3U is saved.");
        }
    }
}
