/*
 * Draws one of two animated placeholder screens into a box scope when the composer calls invoke as
 * a three-argument function. The variant picks the screen. Variant 0 builds a header above a
 * three-by-four grid, with a side panel that slides in from the start edge. Any other value builds
 * a player-style screen with a top bar, centre buttons, a progress bar and a channel panel that
 * slides in from the end edge. The shared progressSource value drives the slide offsets, a fade
 * and one highlighted row's border alpha. Every layout node follows one sequence: gather measure
 * policy, key hash, locals and modifier, start or reuse the node, apply the setters, emit the
 * children, then end the node.
 */
package unnamed;

import java.util.List;

/**
 * Holds only two final fields, so each invoke rebuilds the chosen layout from the progress value
 * current at that call.
 */
public final class SportsHubContent implements TriFunction {
    /**
     * Exactly 0 picks the grid-and-start-panel screen; any other int, negatives included, falls
     * through to the default player screen.
     */
    public final int variant;
    /**
     * invoke casts its value to Number at each use, so any other type throws ClassCastException.
     * At 0 both panels sit a full panel width away from their anchor; at 1 they rest on it.
     */
    public final ProgressSource progressSource;

    /**
     * Takes progress first and variant second, the reverse of the field order. Neither is checked:
     * a null progressSource fails only when invoke first reads its value.
     */
    public SportsHubContent(ProgressSource progressSource, int variant) {
        this.variant = variant;
        this.progressSource = progressSource;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        int variant = this.variant;
        ProgressSource progressSource = this.progressSource;
        // Empty starting point for every modifier chain in both branches that is not built on
        // another modifier.
        Dimens base = Dimens.EMPTY;
        // Only 0 has its own case; every other variant runs the default block.
        switch (variant) {
            case 0:
                {
                    // Shape argument for every background call in this branch; the outline comes
                    // from the clip applied before each background.
                    ShapeSpec rectangle = Shapes.RECTANGLE;
                    BoxArea scope = (BoxArea) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) flagsObject;
                    HorizontalAlign start = SnapshotPolicy.START;
                    VerticalArrangement topArrangement = ComposeHelpers.TOP_ARRANGEMENT;
                    // If neither bit 2 nor bit 4 is set, the scope's change state is looked up: a
                    // change ORs in 4 and no change ORs in 2. Example: flags 0 with an unchanged
                    // scope becomes 2.
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(scope) ? 4 : 2;
                    }
                    // The second argument is false only when flags & 0x13 equals 18, that is bits
                    // 2 and 16 set and bit 1 clear. For example, 18 or 50 give false, while 19 or
                    // 20 give true. When shouldExecute returns false, the else branch skips the
                    // whole screen.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                        // The panel is 24% of the scope's max width, so maxWidth 300 gives 72.
                        // This width sizes the panel and bounds both slide offsets below.
                        float panelWidth = scope.maxWidth() * 0.24F;
                        // The shift grows linearly with progress: progress 0.5 with panelWidth 72
                        // moves the header 36 along x. The panel's offset works out to -72 + 72 ×
                        // progress, so header and panel always move by the same amount.
                        float headerOffset = ((Number) progressSource.getValue()).floatValue() * panelWidth;
                        // Full-width header, shifted by headerOffset and then padded by 12 all
                        // round; the padding follows the offset, so both move together.
                        ComposeModifier header = ComposeHelpers.paddingAll(
                                DialogHost.offsetWithDefaults(ModifierFactory.FULL_WIDTH, headerOffset, 0.0F, 2), 12.0F);
                        // Top-down, start-aligned column holding the title bar, a gap and the
                        // three grid rows.
                        ColumnMeasure headerMeasure = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer, 0);
                        // Long.hashCode folds the 64-bit compound key into an int by XORing its
                        // high and low halves; the result goes onto the node through SET_KEY_HASH.
                        int headerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap headerLocals = composer.currentLocalMap();
                        // Resolves the modifier chain against this composer before SET_MODIFIER
                        // hands it to the node.
                        ComposeModifier headerNode = ModifierOps.materialize(composer, header);
                        NodeFactory headerFactory = UiNodeOps.CONSTRUCTOR;
                        // startReusableNode comes before createNode or useNode. When
                        // composer.inserting is set, a fresh node is built from the factory;
                        // otherwise the node already at this position is reused. Either way, the
                        // setters below act on that node.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(headerFactory);
                        } else {
                            composer.useNode();
                        }
                        // The setters run only once the node exists, in a fixed order: measure
                        // policy, locals, key hash, reuse hook, then modifier. Every node in this
                        // class keeps this order.
                        DimensionUtils.set(composer, UiNodeOps.SET_MEASURE_POLICY, headerMeasure);
                        DimensionUtils.set(composer, UiNodeOps.SET_LOCAL_MAP, headerLocals);
                        DimensionUtils.setKeyHash(composer, headerHash, UiNodeOps.SET_KEY_HASH);
                        DimensionUtils.applyHook(composer, UiNodeOps.REUSE_HOOK);
                        DimensionUtils.set(composer, UiNodeOps.SET_MODIFIER, headerNode);
                        // First column child: a 102 by 8 pill title bar at 78% alpha of the
                        // placeholder colour.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 102.0F), 8.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.78F, PrefetchUtils.PLACEHOLDER), rectangle), composer, 0);
                        // A 10-high gap separates the title bar from the grid.
                        SpacerHelpers.spacer(composer, ModifierFactory.height(base, 10.0F));
                        // Replace group around the whole row loop; the end(false) after the loop
                        // closes it.
                        composer.startReplaceGroup(2016289199);
                        // Three rows of four cells, twelve cells in all.
                        for (int row = 0; row < 3; row++) {
                            // Each row fills the column's width, and its four weighted cells share
                            // that width.
                            ComposeModifier rowModifier = ModifierFactory.fillMaxWidth(base, 1.0F);
                            // Cells are spaced 8 apart and top-aligned in the row; each row gets a
                            // new arrangement object on each pass.
                            RowMeasure rowMeasure = RowLayout.rowMeasurePolicy(
                                    new SpacedArrangement(8.0F, new SpacingAnchor(0)), SnapshotPolicy.TOP, composer, 6);
                            int rowHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocals = composer.currentLocalMap();
                            ComposeModifier rowNode = ModifierOps.materialize(composer, rowModifier);
                            NodeFactory rowFactory = UiNodeOps.CONSTRUCTOR;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            DimensionUtils.set(composer, UiNodeOps.SET_MEASURE_POLICY, rowMeasure);
                            DimensionUtils.set(composer, UiNodeOps.SET_LOCAL_MAP, rowLocals);
                            DimensionUtils.setKeyHash(composer, rowHash, UiNodeOps.SET_KEY_HASH);
                            DimensionUtils.applyHook(composer, UiNodeOps.REUSE_HOOK);
                            DimensionUtils.set(composer, UiNodeOps.SET_MODIFIER, rowNode);
                            // Inner replace group around the cell loop; the first end(false) after
                            // that loop closes it.
                            composer.startReplaceGroup(1288614186);
                            for (int column = 0; column < 4; column++) {
                                // Each cell carries the same weight of 1 and a height of 35,
                                // clipped to corners of radius 8.
                                ComposeModifier cellClip = ModifierOps.clip(
                                        ModifierFactory.height(new WeightModifier(1.0F, true), 35.0F), CornerShapes.rounded(8.0F));
                                // The two gradient stops are fixed constants, rebuilt for every
                                // cell on every composition.
                                ColorValue[] gradientColors = new ColorValue[2];
                                long firstColor = ColorHelpers.color(4279712323L);
                                gradientColors[0] = new ColorValue(firstColor);
                                long secondColor = ColorHelpers.color(4278982429L);
                                gradientColors[1] = new ColorValue(secondColor);
                                List colors = ListAndBorderHelpers.listOf(gradientColors);
                                // Gradient background on the clipped cell, then a 1-wide outline
                                // border in the outline colour. The border uses the same 8 corner
                                // radius, so it traces the clip.
                                ComposeModifier cell = ListAndBorderHelpers.border(ModifierOps.backgroundBrush(cellClip,
                                        new GradientBrush(colors, null, 0L, 9187343241974906880L), null, 6),
                                        1.0F, PrefetchUtils.OUTLINE, CornerShapes.rounded(8.0F));
                                // The box itself aligns to top-start; the bar inside chooses
                                // bottom-start through BOX_SCOPE.align.
                                BoxMeasure cellMeasure = BoxLayout.measurePolicy(SnapshotPolicy.TOP_START, false);
                                int cellHash = Long.hashCode(composer.compoundKeyHash);
                                LocalMap cellLocals = composer.currentLocalMap();
                                ComposeModifier cellNode = ModifierOps.materialize(composer, cell);
                                NodeFactory cellFactory = UiNodeOps.CONSTRUCTOR;
                                composer.startReusableNode();
                                if (composer.inserting) {
                                    composer.createNode(cellFactory);
                                } else {
                                    composer.useNode();
                                }
                                DimensionUtils.set(composer, UiNodeOps.SET_MEASURE_POLICY, cellMeasure);
                                DimensionUtils.set(composer, UiNodeOps.SET_LOCAL_MAP, cellLocals);
                                DimensionUtils.setKeyHash(composer, cellHash, UiNodeOps.SET_KEY_HASH);
                                DimensionUtils.applyHook(composer, UiNodeOps.REUSE_HOOK);
                                DimensionUtils.set(composer, UiNodeOps.SET_MODIFIER, cellNode);
                                // Bar inside each cell, aligned bottom-start, with width fraction
                                // column × 0.08 + 0.48. Columns 0 to 3 give 0.48, 0.56, 0.64 and
                                // 0.72. It has padding values 6 and 5, is 5 tall, and uses a pill
                                // clip at 62% placeholder alpha.
                                BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                        ComposeHelpers.paddingEach(ModifierFactory.fillMaxWidth(
                                                SnapshotPolicy.BOX_SCOPE.align(base, SnapshotPolicy.BOTTOM_START),
                                                column * 0.08F + 0.48F), 6.0F, 0.0F, 0.0F, 5.0F, 6), 5.0F),
                                        CornerShapes.pill()), ColorValue.withAlpha(0.62F, PrefetchUtils.PLACEHOLDER),
                                        rectangle), composer, 0);
                                // Closes the cell node; throughout this class, end(true) pairs
                                // with startReusableNode and end(false) pairs with replace groups.
                                composer.end(true);
                            }
                            // Closes the cell-loop group first, then the row node with end(true).
                            composer.end(false);
                            composer.end(true);
                            // Only rows 0 and 1 get a 7 spacer, so the grid has no trailing gap.
                            // On the last row, the else branch opens an empty replace group, so
                            // the end(false) below always has a group to close.
                            if (row < 2) {
                                LayoutHelpers.spacerInGroup(composer, -2103192489, base, 7.0F, composer);
                            } else {
                                composer.startReplaceGroup(2067628704);
                            }
                            composer.end(false);
                        }
                        // Closes the row-loop group, then the header column node.
                        composer.end(false);
                        composer.end(true);
                        // Side panel with offset (1 - progress) × -panelWidth, width panelWidth,
                        // full height, a filled background and padding 8. With panelWidth 72, it
                        // sits at -72 for progress 0, at -36 for 0.5 and at 0 for 1.
                        ComposeModifier drawer = ComposeHelpers.paddingAll(ModifierOps.background(
                                ModifierFactory.fillMaxHeight(ModifierFactory.width(DialogHost.offsetWithDefaults(base,
                                        (1.0F - ((Number) progressSource.getValue()).floatValue()) * -panelWidth, 0.0F,
                                        2), panelWidth), 1.0F), ColorHelpers.color(4278722599L), rectangle), 8.0F);
                        // Top-down, start-aligned panel column holding a title row and four items.
                        ColumnMeasure drawerMeasure = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer, 0);
                        int drawerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap drawerLocals = composer.currentLocalMap();
                        ComposeModifier drawerNode = ModifierOps.materialize(composer, drawer);
                        NodeFactory drawerFactory = UiNodeOps.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(drawerFactory);
                        } else {
                            composer.useNode();
                        }
                        // The setters and hook are kept in locals so the later nodes can pass them
                        // to NodeUpdates.setKeyHashAndHook.
                        NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
                        DimensionUtils.set(composer, setMeasurePolicy, drawerMeasure);
                        NodeSetter setLocalMap = UiNodeOps.SET_LOCAL_MAP;
                        DimensionUtils.set(composer, setLocalMap, drawerLocals);
                        Integer drawerHashBoxed = drawerHash;
                        NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                        DimensionUtils.setKeyHash(composer, drawerHashBoxed, setKeyHash);
                        NodeHook reuseHook = UiNodeOps.REUSE_HOOK;
                        DimensionUtils.applyHook(composer, reuseHook);
                        NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
                        DimensionUtils.set(composer, setModifier, drawerNode);
                        VerticalAlign centerVertically = SnapshotPolicy.CENTER_VERTICALLY;
                        // Title row with start arrangement and centred vertical alignment. It
                        // materializes base directly, so it has no size or padding of its own.
                        RowMeasure titleRowMeasure = RowLayout.rowMeasurePolicy(ComposeHelpers.START_ARRANGEMENT,
                                centerVertically, composer, 48);
                        int titleRowHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap titleRowLocals = composer.currentLocalMap();
                        ComposeModifier titleRowNode = ModifierOps.materialize(composer, base);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            // drawerFactory is the same UiNodeOps.CONSTRUCTOR used for every node
                            // here, so the title row gets the same node type.
                            composer.createNode(drawerFactory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, titleRowMeasure);
                        DimensionUtils.set(composer, setLocalMap, titleRowLocals);
                        // Applies the key hash and reuse hook in one call, using the same setter
                        // and hook the panel node applied separately.
                        NodeUpdates.setKeyHashAndHook(titleRowHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, titleRowNode);
                        // Title content: a 6-wide circle dot, a 6 gap, then a 48 by 6 pill at 72%
                        // placeholder alpha.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(base, 6.0F),
                                CornerShapes.CIRCLE), PrefetchUtils.DOT, rectangle), composer, 0);
                        SpacerHelpers.spacer(composer, ModifierFactory.width(base, 6.0F));
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 48.0F), 6.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.72F, PrefetchUtils.PLACEHOLDER), rectangle), composer, 0);
                        // Passes true in the place where the title row's end(true) would stand,
                        // and 9 as the gap before the item list.
                        NodeUpdates.endNodeThenSpacer(composer, true, base, 9.0F, composer);
                        // Replace group around the four-item list; the end(false) after the loop
                        // closes it.
                        composer.startReplaceGroup(750914733);
                        for (int item = 0; item < 4; item++) {
                            // Each item is full width, 24 tall, with corners of radius 7. Item 0
                            // gets its own background colour; the other three share one.
                            ComposeModifier itemBackground = ModifierOps.background(ModifierOps.clip(
                                    ModifierFactory.height(ModifierFactory.fillMaxWidth(base, 1.0F), 24.0F),
                                    CornerShapes.rounded(7.0F)),
                                    item == 0 ? ColorHelpers.color(4278986027L) : ColorHelpers.color(4278785821L), rectangle);
                            // Only item 0 has a border. Its width is 1 and its colour is the
                            // highlight at alpha equal to progress: invisible at 0, half at 0.5,
                            // opaque at 1. The other items get width 0 and a transparent colour.
                            float borderWidth = item == 0 ? 1.0F : 0.0F;
                            long borderColor;
                            if (item == 0) {
                                long highlight = ColorHelpers.color(4294953021L);
                                borderColor = ColorValue.withAlpha(((Number) progressSource.getValue()).floatValue(), highlight);
                            } else {
                                borderColor = ColorValue.TRANSPARENT;
                            }
                            // The border wraps the rounded background with the same 7 radius, and
                            // the padding is added outside both.
                            ComposeModifier itemModifier = ComposeHelpers.paddingSymmetricDefault(ListAndBorderHelpers.border(
                                    itemBackground, borderWidth, borderColor, CornerShapes.rounded(7.0F)), 6.0F, 0.0F, 2);
                            // Centre-start box, so the bar sits vertically centred at the item's
                            // start.
                            BoxMeasure itemMeasure = BoxLayout.measurePolicy(SnapshotPolicy.CENTER_START, false);
                            int itemHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap itemLocals = composer.currentLocalMap();
                            ComposeModifier itemNode = ModifierOps.materialize(composer, itemModifier);
                            NodeFactory itemFactory = UiNodeOps.CONSTRUCTOR;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(itemFactory);
                            } else {
                                composer.useNode();
                            }
                            DimensionUtils.set(composer, UiNodeOps.SET_MEASURE_POLICY, itemMeasure);
                            DimensionUtils.set(composer, UiNodeOps.SET_LOCAL_MAP, itemLocals);
                            DimensionUtils.setKeyHash(composer, itemHash, UiNodeOps.SET_KEY_HASH);
                            DimensionUtils.applyHook(composer, UiNodeOps.REUSE_HOOK);
                            DimensionUtils.set(composer, UiNodeOps.SET_MODIFIER, itemNode);
                            // Item bar width fraction is item × 0.08 + 0.48, giving 0.48, 0.56,
                            // 0.64 and 0.72. Each bar is a 4-tall pill at 60% placeholder alpha.
                            BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                    ModifierFactory.fillMaxWidth(base, item * 0.08F + 0.48F), 4.0F), CornerShapes.pill()),
                                    ColorValue.withAlpha(0.6F, PrefetchUtils.PLACEHOLDER), rectangle), composer, 0);
                            composer.end(true);
                            // Items 0 to 2 get a 6 spacer; item 3 opens an empty group so the
                            // end(false) below stays matched.
                            if (item < 3) {
                                LayoutHelpers.spacerInGroup(composer, -898629714, base, 6.0F, composer);
                            } else {
                                composer.startReplaceGroup(-1027692169);
                            }
                            composer.end(false);
                        }
                        // Closes the item-list group, then the panel column node.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        // A skipped run emits and sets nothing, and does not read progressSource.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ShapeSpec rectangle = Shapes.RECTANGLE;
                    BoxArea scope = (BoxArea) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int intValue = (Integer) flagsObject;
                    HorizontalArrangement startArrangement = ComposeHelpers.START_ARRANGEMENT;
                    VerticalAlign centerVertically = SnapshotPolicy.CENTER_VERTICALLY;
                    // Same flag test as the first branch: a missing scope state is filled in from
                    // changed(scope).
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(scope) ? 4 : 2;
                    }
                    // Same skip rule as the first branch: flags & 0x13 equal to 18 gives false.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                        // This panel is wider, at 34% of maxWidth: maxWidth 300 gives 102.
                        float panelWidth = scope.maxWidth() * 0.34F;
                        // Full-width top bar row with padding values 11, 10, 11 and 0.
                        ComposeModifier topBar = ComposeHelpers.paddingEach(ModifierFactory.fillMaxWidth(base, 1.0F), 11.0F,
                                10.0F, 11.0F, 0.0F, 8);
                        // Row with start arrangement and vertically centred children: back button,
                        // gap, title column and ball badge.
                        RowMeasure topBarMeasure = RowLayout.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                        int topBarHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap topBarLocals = composer.currentLocalMap();
                        ComposeModifier topBarNode = ModifierOps.materialize(composer, topBar);
                        // One factory serves every node in this branch except the channel rows,
                        // which read UiNodeOps.CONSTRUCTOR again.
                        NodeFactory factory = UiNodeOps.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
                        DimensionUtils.set(composer, setMeasurePolicy, topBarMeasure);
                        NodeSetter setLocalMap = UiNodeOps.SET_LOCAL_MAP;
                        DimensionUtils.set(composer, setLocalMap, topBarLocals);
                        Integer topBarHashBoxed = topBarHash;
                        NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                        DimensionUtils.setKeyHash(composer, topBarHashBoxed, setKeyHash);
                        NodeHook reuseHook = UiNodeOps.REUSE_HOOK;
                        DimensionUtils.applyHook(composer, reuseHook);
                        NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
                        DimensionUtils.set(composer, setModifier, topBarNode);
                        // Back button: a 54 by 20 pill whose centred box holds one bold white
                        // glyph at 10 sp.
                        ComposeModifier backButton = ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 54.0F), 20.0F), CornerShapes.pill()),
                                ColorHelpers.color(2954307373L), rectangle);
                        BiasAlign center = SnapshotPolicy.CENTER;
                        BoxMeasure backButtonMeasure = BoxLayout.measurePolicy(center, false);
                        int backButtonHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap backButtonLocals = composer.currentLocalMap();
                        ComposeModifier backButtonNode = ModifierOps.materialize(composer, backButton);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, backButtonMeasure);
                        DimensionUtils.set(composer, setLocalMap, backButtonLocals);
                        NodeUpdates.setKeyHashAndHook(backButtonHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, backButtonNode);
                        long white = ColorValue.WHITE;
                        long arrowSize = DimensionUtils.sp(10);
                        TextWeight bold = TextWeight.BOLD;
                        TextComposable.text("\u2190", null, white, arrowSize, bold, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 1597830, 0, 262058);
                        // Closes the back button node.
                        composer.end(true);
                        // A 9 gap separates the back button from the title column.
                        SpacerHelpers.spacer(composer, ModifierFactory.width(base, 9.0F));
                        if (!(1.0F > 0.0)) {
                            Checks.fail("invalid weight; must be greater than zero");
                        }
                        // The constant 1 passes the positive check and the Float.MAX_VALUE clamp
                        // unchanged, so the title column's only modifier is weight 1.
                        WeightModifier titleWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
                        VerticalArrangement topArrangement = ComposeHelpers.TOP_ARRANGEMENT;
                        HorizontalAlign start = SnapshotPolicy.START;
                        ColumnMeasure titleMeasure = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer, 0);
                        int titleHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap titleLocals = composer.currentLocalMap();
                        ComposeModifier titleNode = ModifierOps.materialize(composer, titleWeight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, titleMeasure);
                        DimensionUtils.set(composer, setLocalMap, titleLocals);
                        NodeUpdates.setKeyHashAndHook(titleHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, titleNode);
                        // Two stacked title bars: 96 by 7 at 82% white, a 4 gap, then 58 by 4 in a
                        // second colour at 72% alpha.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 96.0F), 7.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.82F, white), rectangle), composer, 0);
                        SpacerHelpers.spacer(composer, ModifierFactory.height(base, 4.0F));
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 58.0F), 4.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.72F, ColorHelpers.color(4288655546L)), rectangle), composer, 0);
                        // Closes the title column; the ball badge follows in the same top-bar row.
                        composer.end(true);
                        // Ball badge: a 25-wide circle centring one glyph at 10 sp, with colour
                        // argument 0L.
                        ComposeModifier ballSize = ModifierFactory.size(base, 25.0F);
                        RoundedShape circle = CornerShapes.CIRCLE;
                        ComposeModifier ball = ModifierOps.background(ModifierOps.clip(ballSize, circle),
                                ColorHelpers.color(2820089645L), rectangle);
                        BoxMeasure ballMeasure = BoxLayout.measurePolicy(center, false);
                        int ballHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap ballLocals = composer.currentLocalMap();
                        ComposeModifier ballNode = ModifierOps.materialize(composer, ball);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, ballMeasure);
                        DimensionUtils.set(composer, setLocalMap, ballLocals);
                        NodeUpdates.setKeyHashAndHook(ballHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, ballNode);
                        TextComposable.text("\u26bd", null, 0L, DimensionUtils.sp(10), null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 24582, 0, 262126);
                        // The first end closes the ball node; the second closes the top-bar row.
                        composer.end(true);
                        composer.end(true);
                        // Pause button: centred in the scope, shifted -18 on x, a 46-wide circle
                        // holding an 18 sp bold glyph.
                        ComposeModifier pauseButton = ModifierOps.background(ModifierOps.clip(ModifierFactory.size(
                                DialogHost.offsetWithDefaults(scope.align(base, center), -18.0F, 0.0F, 2), 46.0F), circle),
                                ColorHelpers.color(4280409295L), rectangle);
                        BoxMeasure pauseMeasure = BoxLayout.measurePolicy(center, false);
                        int pauseHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap pauseLocals = composer.currentLocalMap();
                        ComposeModifier pauseNode = ModifierOps.materialize(composer, pauseButton);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, pauseMeasure);
                        DimensionUtils.set(composer, setLocalMap, pauseLocals);
                        NodeUpdates.setKeyHashAndHook(pauseHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, pauseNode);
                        TextComposable.text("\u2161", null, ColorHelpers.color(4278592037L), DimensionUtils.sp(18), bold, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                        composer.end(true);
                        // Play button anchored at the scope centre.
                        ComposeModifier playAnchor = scope.align(base, center);
                        // The play offset is a fraction of the full width, not of panelWidth.
                        float areaWidth = scope.maxWidth();
                        // The x offset is (progress × 0.08 + 0.11) × areaWidth, and the factor
                        // given to ColorHelpers.alpha is 1 - progress × 0.45. With width 300,
                        // progress 0 gives x 33 and factor 1, while progress 1 gives x 57 and
                        // factor 0.55. The y offset stays 1, and the button is a 42 by 24 pill.
                        ComposeModifier playButton = ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(ColorHelpers.alpha(DialogHost.offset(playAnchor,
                                        (((Number) progressSource.getValue()).floatValue() * 0.08F + 0.11F) * areaWidth, 1.0F),
                                        1.0F - ((Number) progressSource.getValue()).floatValue() * 0.45F), 42.0F), 24.0F),
                                CornerShapes.pill()), ColorHelpers.color(3070892833L), rectangle);
                        BoxMeasure playMeasure = BoxLayout.measurePolicy(center, false);
                        int playHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap playLocals = composer.currentLocalMap();
                        ComposeModifier playNode = ModifierOps.materialize(composer, playButton);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, playMeasure);
                        DimensionUtils.set(composer, setLocalMap, playLocals);
                        NodeUpdates.setKeyHashAndHook(playHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, playNode);
                        // Inside the play button, the 19 sp bold glyph is nudged -2 on y.
                        TextComposable.text("\u2192", DialogHost.offsetWithDefaults(base, 0.0F, -2.0F, 1),
                                ColorHelpers.color(4280411862L), DimensionUtils.sp(19), bold, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 1597878, 0, 262056);
                        composer.end(true);
                        // Bottom bar aligned to the scope's bottom centre, full width, with
                        // padding values 12 and 10.
                        ComposeModifier bottomBar = ComposeHelpers.paddingSymmetric(ModifierFactory.fillMaxWidth(
                                scope.align(base, SnapshotPolicy.BOTTOM_CENTER), 1.0F), 12.0F, 10.0F);
                        RowMeasure bottomBarMeasure = RowLayout.rowMeasurePolicy(startArrangement, centerVertically, composer, 48);
                        int bottomBarHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap bottomBarLocals = composer.currentLocalMap();
                        ComposeModifier bottomBarNode = ModifierOps.materialize(composer, bottomBar);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, bottomBarMeasure);
                        DimensionUtils.set(composer, setLocalMap, bottomBarLocals);
                        NodeUpdates.setKeyHashAndHook(bottomBarHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, bottomBarNode);
                        // Leading bar 34 by 4 at 68% white, then an 8 gap before the track.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 34.0F), 4.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.68F, white), rectangle), composer, 0);
                        SpacerHelpers.spacer(composer, ModifierFactory.width(base, 8.0F));
                        if (!(1.0F > 0.0)) {
                            Checks.fail("invalid weight; must be greater than zero");
                        }
                        // The track takes weight 1 through the same constant check and clamp as
                        // the title, and is 5 tall with a pill clip.
                        ComposeModifier track = ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 5.0F),
                                CornerShapes.pill()), ColorHelpers.color(4279444010L), rectangle);
                        BoxMeasure trackMeasure = BoxLayout.measurePolicy(SnapshotPolicy.TOP_START, false);
                        int trackHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap trackLocals = composer.currentLocalMap();
                        ComposeModifier trackNode = ModifierOps.materialize(composer, track);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, trackMeasure);
                        DimensionUtils.set(composer, setLocalMap, trackLocals);
                        NodeUpdates.setKeyHashAndHook(trackHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, trackNode);
                        // The filled part is fixed at 62% of the track width and full track
                        // height; it does not follow progress.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.fillMaxHeight(
                                ModifierFactory.fillMaxWidth(base, 0.62F), 1.0F), CornerShapes.pill()),
                                ColorHelpers.color(4280411862L), rectangle), composer, 0);
                        composer.end(true);
                        SpacerHelpers.spacer(composer, ModifierFactory.width(base, 8.0F));
                        // Trailing bar 27 by 4 at 78% alpha after another 8 gap; the end(true)
                        // after it closes the bottom bar row.
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 27.0F), 4.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.78F, ColorHelpers.color(4294925178L)), rectangle), composer, 0);
                        composer.end(true);
                        // The panel is anchored to the scope's top end and offset by (1 -
                        // progress) × panelWidth. With panelWidth 102, it sits 102 past its anchor
                        // at progress 0, 51 at 0.5 and 0 at 1. This mirrors the first branch's
                        // start-edge panel.
                        ComposeModifier drawerSize = ModifierFactory.fillMaxHeight(ModifierFactory.width(
                                DialogHost.offsetWithDefaults(scope.align(base, SnapshotPolicy.TOP_END),
                                        (1.0F - ((Number) progressSource.getValue()).floatValue()) * panelWidth, 0.0F, 2),
                                panelWidth), 1.0F);
                        // The two fixed colour stops form the linear gradient painted behind the
                        // panel, which is then padded by 8.
                        ColorValue[] gradientColors = new ColorValue[2];
                        long topColor = ColorHelpers.color(3641711906L);
                        gradientColors[0] = new ColorValue(topColor);
                        long bottomColor = ColorHelpers.color(3976663060L);
                        gradientColors[1] = new ColorValue(bottomColor);
                        ComposeModifier drawer = ComposeHelpers.paddingAll(ModifierOps.backgroundBrush(drawerSize,
                                Brushes.linearGradient(ListAndBorderHelpers.listOf(gradientColors), 0.0F, 0.0F, 14), null, 6),
                                8.0F);
                        ColumnMeasure drawerMeasure = ColumnLayout.columnMeasurePolicy(topArrangement, start, composer, 0);
                        int drawerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap drawerLocals = composer.currentLocalMap();
                        ComposeModifier drawerNode = ModifierOps.materialize(composer, drawer);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        DimensionUtils.set(composer, setMeasurePolicy, drawerMeasure);
                        DimensionUtils.set(composer, setLocalMap, drawerLocals);
                        NodeUpdates.setKeyHashAndHook(drawerHash, composer, setKeyHash, composer, reuseHook);
                        DimensionUtils.set(composer, setModifier, drawerNode);
                        // Panel heading at 6 sp bold, then a 3 gap and a 62 by 6 bar at 76% white.
                        TextComposable.text("CHANNELS", null, ColorHelpers.color(4280411862L), DimensionUtils.sp(6), bold, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                        SpacerHelpers.spacer(composer, ModifierFactory.height(base, 3.0F));
                        BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                ModifierFactory.width(base, 62.0F), 6.0F), CornerShapes.pill()),
                                ColorValue.withAlpha(0.76F, white), rectangle), composer, 0);
                        SpacerHelpers.spacer(composer, ModifierFactory.height(base, 8.0F));
                        // Replace group around the four channel rows; the end(false) after the
                        // loop closes it.
                        composer.startReplaceGroup(-2028522098);
                        for (int channel = 0; channel < 4; channel++) {
                            // Channel rows are full width, 27 tall, with corners of radius 8.
                            // Channel 1, not 0, gets the distinct background.
                            ComposeModifier channelBackground = ModifierOps.background(ModifierOps.clip(
                                    ModifierFactory.height(ModifierFactory.fillMaxWidth(base, 1.0F), 27.0F),
                                    CornerShapes.rounded(8.0F)),
                                    channel == 1 ? ColorHelpers.color(3323669553L) : ColorHelpers.color(2584944679L), rectangle);
                            // Only channel 1 is bordered: width 1 and highlight alpha equal to
                            // progress. The others get width 0 and a transparent colour.
                            float borderWidth = channel == 1 ? 1.0F : 0.0F;
                            long borderColor;
                            if (channel == 1) {
                                long highlight = ColorHelpers.color(4294953021L);
                                borderColor = ColorValue.withAlpha(((Number) progressSource.getValue()).floatValue(), highlight);
                            } else {
                                borderColor = ColorValue.TRANSPARENT;
                            }
                            ComposeModifier channelModifier = ComposeHelpers.paddingSymmetricDefault(ListAndBorderHelpers.border(
                                    channelBackground, borderWidth, borderColor, CornerShapes.rounded(8.0F)), 6.0F, 0.0F, 2);
                            // Row layout lines up the 13-wide circle, a 6 gap and the bar side by
                            // side, centred vertically.
                            RowMeasure channelMeasure = RowLayout.rowMeasurePolicy(startArrangement, centerVertically, composer,
                                    48);
                            int channelHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap channelLocals = composer.currentLocalMap();
                            ComposeModifier channelNode = ModifierOps.materialize(composer, channelModifier);
                            NodeFactory channelFactory = UiNodeOps.CONSTRUCTOR;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(channelFactory);
                            } else {
                                composer.useNode();
                            }
                            DimensionUtils.set(composer, UiNodeOps.SET_MEASURE_POLICY, channelMeasure);
                            DimensionUtils.set(composer, UiNodeOps.SET_LOCAL_MAP, channelLocals);
                            DimensionUtils.setKeyHash(composer, channelHash, UiNodeOps.SET_KEY_HASH);
                            DimensionUtils.applyHook(composer, UiNodeOps.REUSE_HOOK);
                            DimensionUtils.set(composer, UiNodeOps.SET_MODIFIER, channelNode);
                            BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.size(base, 13.0F),
                                    CornerShapes.CIRCLE), ColorHelpers.color(4283578489L), rectangle), composer, 0);
                            SpacerHelpers.spacer(composer, ModifierFactory.width(base, 6.0F));
                            // Bar fill fraction is channel × 0.08 + 0.54, giving 0.54, 0.62, 0.70
                            // and 0.78, each a 4-tall pill at 66% white.
                            BoxLayout.box(ModifierOps.background(ModifierOps.clip(ModifierFactory.height(
                                    ModifierFactory.fillMaxWidth(base, channel * 0.08F + 0.54F), 4.0F), CornerShapes.pill()),
                                    ColorValue.withAlpha(0.66F, ColorValue.WHITE), rectangle), composer, 0);
                            composer.end(true);
                            // Only channels 0 to 2 get a 6 spacer; channel 3's empty group keeps
                            // the end(false) below matched.
                            if (channel < 3) {
                                LayoutHelpers.spacerInGroup(composer, -660946801, base, 6.0F, composer);
                            } else {
                                composer.startReplaceGroup(-890157918);
                            }
                            composer.end(false);
                        }
                        // Closes the channel group, then the panel column node.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        // A skipped run returns Unit without touching any node or reading
                        // progress.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
