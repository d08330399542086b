/*
 * Draws one playlist card inside a box scope through a composer-driven UI runtime: a background
 * asset image under a four-stop gradient, then a row holding an optional badge, a column of title,
 * label, optional checked-track line and a status row with actions, and a trailing clickable
 * arrow. The constructor captures every input, and invoke receives the scope, the composer and a
 * change bitmask. Sizes switch between normal and narrow variants chosen from the scope's max
 * width and the weight value. Each node opened by startReusableNode is closed by a matching
 * endGroup(true) in nesting order.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PlaylistItemContent implements TriFunction {
    public final float weight;
    public final ListItemState item;
    public final boolean compact;
    public final String title;
    public final PlaylistItem shape;
    public final boolean checked;
    public final M3uStrings track;
    public final CatalogSyncStatus status;
    public final ProfileHealthStatus actions;

    public PlaylistItemContent(float weight, ListItemState item, boolean compact, String title, PlaylistItem shape, boolean checked, M3uStrings track, CatalogSyncStatus status, ProfileHealthStatus actions) {
        this.weight = weight;
        this.item = item;
        this.compact = compact;
        this.title = title;
        this.shape = shape;
        this.checked = checked;
        this.track = track;
        this.status = status;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        LayoutScope boxScope = (LayoutScope) scope;
        ComposerState composer1 = (ComposerState) composer;
        int changed2 = (Integer) changed;
        // When neither bit of mask 6 is set, the scope's change state is still unknown, so the
        // composer compares it with the previous value and records 4 for changed or 2 for
        // unchanged.
        if ((changed2 & 6) == 0) {
            changed2 |= composer1.changed(boxScope) ? 4 : 2;
        }
        // shouldExecute gets false as its second argument only when the flags under mask 0x13
        // equal exactly 18; when the body does not run, the else branch calls skipCurrentGroup.
        if (composer1.shouldExecute(changed2 & 1, (changed2 & 0x13) != 18)) {
            Alignments fill = Alignments.FILL;
            int widthCompare = Dimensions.compare(boxScope.maxWidth(), 420.0F);
            float weight = this.weight;
            // Narrow layout on small widths or large font scales.
            int narrow;
            // Example: a maxWidth below 420 makes widthCompare negative, so narrow is 1 even at
            // weight 1.0; a 480 width with weight 1.3 is also narrow because 1.3 exceeds 1.25.
            if (widthCompare >= 0 && !(weight > 1.25F)) {
                narrow = 0;
            } else {
                narrow = 1;
            }
            // The badge has its own thresholds: width at least 300 and weight at most 1.5, so a
            // 350-wide scope at weight 1.0 is narrow yet still shows the badge.
            int showBadge = Dimensions.compare(boxScope.maxWidth(), 300.0F) >= 0 && weight <= 1.5F ? 1 : 0;
            ListItemState item = this.item;
            String imageName = item.imageName;
            long accentColor = item.accentColor;
            // The image path is the asset folder prefix, then imageName, then .png, and the image
            // fills the box.
            AssetImages.image(Helpers.concat("file:///android_asset/personal_m3u/", imageName, ".png"), null, fill.fillModifier(), ImageScaling.DEFAULT, composer1, 1769520, 3992);
            UiModifier fillModifier = fill.fillModifier();
            // Stops at 0, 0.4, 0.7 and 1 apply alpha 0.9, 0.76, 0.34 and 0.1 to BASE, so the
            // overlay fades from nearly opaque to mostly transparent; it is emitted after the
            // image.
            ValuePair[] stops = new ValuePair[4];
            Float stop0 = 0.0F;
            long base = M3uAddScreens.BASE;
            long color0 = ColorValue.withAlpha(0.9F, base);
            ColorValue colorValue0 = new ColorValue(color0);
            stops[0] = new ValuePair(stop0, colorValue0);
            Float stop1 = 0.4F;
            long color1 = ColorValue.withAlpha(0.76F, base);
            ColorValue colorValue1 = new ColorValue(color1);
            stops[1] = new ValuePair(stop1, colorValue1);
            Float stop2 = 0.7F;
            long color2 = ColorValue.withAlpha(0.34F, base);
            ColorValue colorValue2 = new ColorValue(color2);
            stops[2] = new ValuePair(stop2, colorValue2);
            Float stop3 = 1.0F;
            long color3 = ColorValue.withAlpha(0.1F, base);
            ColorValue colorValue3 = new ColorValue(color3);
            stops[3] = new ValuePair(stop3, colorValue3);
            BoxLayouts.box(BorderFactory.gradientBackground(fillModifier, Lists.of(stops), null, 6), composer1, 0);
            EmptyModifier empty = EmptyModifier.INSTANCE;
            UiModifier fullWidth = ModifierFactory.fillMaxWidth(empty, 1.0F);
            boolean compact = this.compact;
            // Compact cards get a 126 minimum height instead of 112 and a second padding value of
            // 10 instead of 8; narrow cards get a first padding value of 12 instead of 16 and row
            // spacing of 10 instead of 14.
            UiModifier minHeight = ModifierFactory.heightIn(fullWidth, compact ? 126.0F : 112.0F, 0.0F, 2);
            float f4 = 8.0F;
            UiModifier padded = Paddings.padding(minHeight, narrow != 0 ? 12.0F : 16.0F, compact ? 10.0F : 8.0F);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            float rowSpacing = narrow == 0 ? 14.0F : 10.0F;
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(rowSpacing, new Placement(0)), centerVertically, composer1, 48);
            int hashCode = Long.hashCode(composer1.compoundKeyHash);
            LocalsMap locals = composer1.currentLocals();
            UiModifier composed = BorderFactory.composed(composer1, padded);
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            // Every container here is set up in the same order: start a reusable node, create it
            // while inserting or reuse the existing one otherwise, then set measure policy,
            // locals, key hash, marker and modifier before any children are emitted.
            composer1.startReusableNode();
            if (composer1.inserting) {
                composer1.createNode(constructor);
            } else {
                composer1.useNode();
            }
            ValueSetter setMeasure = NodeSetters.MEASURE;
            DimensionUtils.set(composer1, setMeasure, rowPolicy);
            ValueSetter setLocals = NodeSetters.LOCALS;
            DimensionUtils.set(composer1, setLocals, locals);
            Integer integer = hashCode;
            ValueSetter setKey = NodeSetters.KEY;
            DimensionUtils.setBoxed(composer1, integer, setKey);
            NodeApplier marker = NodeSetters.MARKER;
            DimensionUtils.applyMarker(composer1, marker);
            ValueSetter setModifier = NodeSetters.MODIFIER;
            DimensionUtils.set(composer1, setModifier, composed);
            // Both branches open a replace group with its own key and close it with
            // endGroup(false), so the composer tracks the badge and no-badge states as distinct
            // groups.
            if (showBadge != 0) {
                composer1.startReplaceGroup(-1215747030);
                // Badge: a 40 or 54 square clipped to 14-radius corners, filled with accentColor
                // at 0.07 alpha and outlined 1 wide at 0.15 alpha, holding a divider sized 26 or
                // 34 in accentColor.
                UiModifier bordered = Borders.border(BorderFactory.background(BorderFactory.clip(ModifierFactory.size(empty, narrow != 0 ? 40.0F : 54.0F), CornerShapes.rounded(14.0F)), ColorValue.withAlpha(0.07F, accentColor), BasicShapes.RECTANGLE),
                        1.0F, ColorValue.withAlpha(0.15F, accentColor), CornerShapes.rounded(14.0F));
                LayoutPolicy boxPolicy = BoxLayouts.rememberBoxPolicy(Alignments.CENTER, false);
                int badgeHash = Long.hashCode(composer1.compoundKeyHash);
                LocalsMap badgeLocals = composer1.currentLocals();
                UiModifier badgeComposed = BorderFactory.composed(composer1, bordered);
                composer1.startReusableNode();
                if (composer1.inserting) {
                    composer1.createNode(constructor);
                } else {
                    composer1.useNode();
                }
                DimensionUtils.set(composer1, setMeasure, boxPolicy);
                DimensionUtils.set(composer1, setLocals, badgeLocals);
                Helpers.applyKeyHash(badgeHash, composer1, setKey, composer1, marker);
                DimensionUtils.set(composer1, setModifier, badgeComposed);
                Dividers.divider(accentColor, ModifierFactory.size(empty, narrow != 0 ? 26.0F : 34.0F), composer1, 0);
                composer1.endGroup(true);
            } else {
                composer1.startReplaceGroup(-1237568426);
            }
            composer1.endGroup(false);
            // The weight is the literal 1.0, so this check never fails and the clamp leaves 1.0;
            // the status weight below repeats the same pattern.
            if (!(1.0F > 0.0)) {
                Checks.fail("invalid weight; must be greater than zero");
            }
            WeightModifier columnWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(2.0F, new Placement(0)), Alignments.START, composer1, 6);
            int columnHash = Long.hashCode(composer1.compoundKeyHash);
            LocalsMap columnLocals = composer1.currentLocals();
            UiModifier columnComposed = BorderFactory.composed(composer1, columnWeight);
            composer1.startReusableNode();
            if (composer1.inserting) {
                composer1.createNode(constructor);
            } else {
                composer1.useNode();
            }
            DimensionUtils.set(composer1, setMeasure, columnPolicy);
            DimensionUtils.set(composer1, setLocals, columnLocals);
            Helpers.applyKeyHash(columnHash, composer1, setKey, composer1, marker);
            DimensionUtils.set(composer1, setModifier, columnComposed);
            long titleColor = ArgbColors.fromArgb(4289707980L);
            TextWeight medium = TextWeight.MEDIUM;
            // Title uses text size 8 or 9 with line height 12, and the label below uses 21 or 26
            // with line height 25 or 30; the smaller values apply in the narrow layout.
            long titleSize = DimensionUtils.textUnit(narrow != 0 ? 8 : 9);
            long titleLineHeight = DimensionUtils.textUnit(12);
            TextComposable.text(this.title, null, titleColor, titleSize, medium, 0L, null, titleLineHeight, 2, false, 1, 0, null, composer1, 1573248, 25008, 239530);
            String label = shape.label;
            long labelColor = ArgbColors.fromArgb(4292995055L);
            TextWeight bold = TextWeight.BOLD;
            TextComposable.text(label, null, labelColor, narrow != 0 ? DimensionUtils.textUnit(21) : DimensionUtils.textUnit(26), bold, 0L, null, DimensionUtils.textUnit(narrow != 0 ? 25 : 30), 2, false, 2, 0,
                    null, composer1, 1573248, 24960, 239530);
            boolean checked = this.checked;
            M3uStrings track = this.track;
            // When checked, a check-mark line with the track name is drawn in ACCENT; otherwise
            // only an empty replace group is recorded.
            if (checked) {
                composer1.startReplaceGroup(750427882);
                TextComposable.text("\u2713 ".concat(track.name), null, M3uAddScreens.ACCENT, DimensionUtils.textUnit(narrow != 0 ? 10 : 11), medium, 0L, null, DimensionUtils.textUnit(14), 0, false, 0,
                        0, null, composer1, 1573248, 48, 260010);
            } else {
                composer1.startReplaceGroup(727043404);
            }
            composer1.endGroup(false);
            UiModifier statusRowWidth = ModifierFactory.fillMaxWidth(empty, 1.0F);
            float statusSpacing = narrow != 0 ? 6.0F : f4;
            RowPolicy statusRowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(statusSpacing, new Placement(0)), centerVertically, composer1, 48);
            int statusHash = Long.hashCode(composer1.compoundKeyHash);
            LocalsMap statusLocals = composer1.currentLocals();
            UiModifier statusComposed = BorderFactory.composed(composer1, statusRowWidth);
            composer1.startReusableNode();
            if (composer1.inserting) {
                composer1.createNode(constructor);
            } else {
                composer1.useNode();
            }
            DimensionUtils.set(composer1, setMeasure, statusRowPolicy);
            DimensionUtils.set(composer1, setLocals, statusLocals);
            Helpers.applyKeyHash(statusHash, composer1, setKey, composer1, marker);
            DimensionUtils.set(composer1, setModifier, statusComposed);
            CatalogSyncStatus status = this.status;
            // A null status yields a null state, which is not ERROR, so renderStatus still runs
            // and receives null; only an ERROR state suppresses it, while renderActions runs in
            // every case.
            if ((status != null ? status.state : null) != SyncState.ERROR) {
                composer1.startReplaceGroup(1709409168);
                if (!(1.0F > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero");
                }
                M3uAddScreens.renderStatus(status, new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), composer1, 0);
            } else {
                composer1.startReplaceGroup(1685078384);
            }
            composer1.endGroup(false);
            M3uAddScreens.renderActions(this.actions, track, composer1, 0);
            // This endGroup(true) closes the status row and the next closes the column, so the
            // arrow becomes the outer row's last child before the final endGroup(true) closes that
            // row.
            composer1.endGroup(true);
            composer1.endGroup(true);
            long arrowColor = ArgbColors.fromArgb(4292272617L);
            long arrowSize = DimensionUtils.textUnit(26);
            // The click target is created once as Mapper(16) while the slot is empty and then
            // stored, so later recompositions reuse the same object for the arrow's ClickHandler.
            Object objMutableState = composer1.rememberedValue();
            if (objMutableState == SlotMarkers.EMPTY) {
                objMutableState = new Mapper(16);
                composer1.updateRememberedValue(objMutableState);
            }
            ClickAction onClick = (ClickAction) objMutableState;
            AtomicInteger nextId = IdCounter.NEXT;
            TextComposable.text("\u203a", new ClickHandler(onClick), arrowColor, arrowSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer1, 24966, 0, 262120);
            composer1.endGroup(true);
        } else {
            composer1.skipCurrentGroup();
        }
        return UnitValue.INSTANCE;
    }
}
