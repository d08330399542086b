/*
 * Renders one of thirty small UI content blocks, chosen by an integer fixed at construction, as a
 * three-argument callback that a composer-driven layout calls with a scope or modifier, the
 * composer, and an int flag word. Most blocks pass bits of that flag word to
 * composer.shouldRecompose, then either emit text, spacers, boxes or status messages through the
 * composer, or call skipCurrentGroup. Block 0 instead returns a new modifier that paints the theme
 * color behind its input, caching the draw lambda in the composer. Block 22 builds two nested
 * layout nodes by hand and closes both groups at its end. All blocks but 0 yield
 * VoidResult.INSTANCE, except one path in block 25 that yields null.
 */
package unnamed;

// Composable content blocks for several screens; screenId selects which block runs.
public final class UiContentLambda implements TriFunction {
    /**
     * Read on every invoke to pick a branch; values 0 to 28 pick their own case, and any other
     * value, negative ones included, falls to the default block.
     */
    public final int screenId;

    public UiContentLambda(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return switch (screenId) {
            case 0 -> {
                // Only this block gets a modifier rather than a layout scope as its first
                // argument, and it returns a modified copy instead of emitting UI.
                UiModifier modifier = (UiModifier) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                // The replaceable group opened here with this fixed key is closed by
                // endGroup(false) below, and the remembered-value calls must stay between the two.
                composer.startReplaceableGroup(-2126899193);
                // The color is read from the theme local through the composer, so each composition
                // sees the color in effect at that point in the tree.
                long color = ((ThemeColor) composer.consume(ThemeLocals.currentColor)).value;
                boolean changed = composer.changed(color);
                // rememberedValue returns the draw lambda cached in this group on an earlier pass,
                // or ComposerDefaults.EMPTY when nothing is stored yet.
                Object drawBlock = composer.rememberedValue();
                // A new ColorDrawLambda is built and stored only on the first pass or when the
                // color differs from the last pass; otherwise the cached one is reused. For
                // example, two passes with the same color build one lambda, and a third pass with
                // a new color builds a second.
                if (changed || drawBlock == ComposerDefaults.EMPTY) {
                    drawBlock = new ColorDrawLambda(color, 0);
                    composer.updateRememberedValue(drawBlock);
                }
                // The color drawing is chained after the incoming modifier with then, so the
                // incoming modifier's own elements come first.
                UiModifier provided = modifier.then(DrawUtils.drawBehind(EmptyModifier.INSTANCE, (UnaryFunction) drawBlock));
                // Closes the group opened above before the result is returned, keeping the
                // composer's group nesting balanced.
                composer.endGroup(false);
                yield provided;
            }
            // Blocks 1 and 2 have identical bodies: a 4-unit-high spacer inside a column.
            case 1 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                // getClass is called only to make a null scope throw NullPointerException here;
                // its result is ignored.
                scope.getClass();
                // The second argument is false only when bits 0x10 and 0x01 of the flag word are
                // 0x10 and 0. For i = 16 it is false, and for i = 17 or i = 0 it is true. The low
                // bit is passed as the first argument.
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    SpacerLayout.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, 4.0F));
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            case 2 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    SpacerLayout.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, 4.0F));
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A localized "close" label in a row, colored with SheetColors.closeLabel and medium
            // weight.
            case 3 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    // Zero longs, nulls and zeros take the text call's defaults; the trailing
                    // integers are bit flags passed unchanged to TextElement.text.
                    TextElement.text(LocalizedStrings.translate("close"), null, SheetColors.closeLabel, 0L, TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262074);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The first argument is a DividerStyle rather than a layout scope, so this block also
            // tests whether that style changed.
            case 4 -> {
                DividerStyle style = (DividerStyle) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                // When the caller left bits 2 and 4 clear, the composer is asked whether the style
                // changed and the answer is recorded: 4 for changed, 2 for unchanged. For i = 0
                // with an unchanged style, i becomes 2.
                if ((i & 6) == 0) {
                    i |= composer.changed(style) ? 4 : 2;
                }
                // The mask here is 0x13 and the skip value 18 because bit 2 now carries the
                // style-changed result. i = 2 gives 2 & 0x13 = 2, so the test is true; i = 18
                // gives 18, so it is false.
                if (composer.shouldRecompose(i & 1, (i & 0x13) != 18)) {
                    // Builds a full-width bar: vertical padding from DividerMetrics, then a fixed
                    // thickness height, then a rectangle background in the style's color, placed
                    // in a box.
                    BoxLayout.box(ModifierSupport.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(PaddingModifiers.paddingWithDefaults(EmptyModifier.INSTANCE, 0.0F, DividerMetrics.verticalPadding, 1), 1.0F), DividerMetrics.thickness), style.color, Shapes.rectangle), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Blocks 5 and 6 show football status views: a loading message and a no-matches
            // message.
            case 5 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    FootballViews.loading(LocalizedStrings.translate("football_loading"), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            case 6 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    FootballViews.noMatches(LocalizedStrings.translate("football_no_matches"), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A large "×" glyph at 20 sp, colored with FootballViews.closeIcon.
            case 7 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("×", null, FootballViews.closeIcon, ComposeSupport.sp(20), TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A bold localized "retry" label with default color and size.
            case 8 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("retry"), null, 0L, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A single search-style glyph at 22 sp in the primary text color, with default weight.
            case 9 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("\u2315", null, TextColors.primary, ComposeSupport.sp(22), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262122);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The play glyph and two spaces come before the localized "discover" text, so the
            // glyph stays in front whatever the language.
            case 10 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("▶  ".concat(LocalizedStrings.translate("discover")), null, 0L, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The arrow is appended after the localized "browse" text, separated by two spaces.
            case 11 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("browse").concat("  →"), null, TextColors.primary, 0L, TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262074);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Every style argument is left at its default, with zero flag words, so only the
            // string differs from a plain text call.
            case 12 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("see_all").concat(" →"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A lone left-arrow glyph in the primary text color, with no localized text.
            case 13 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("←", null, TextColors.primary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Unlike the single-text blocks, this one emits three children in order inside one
            // column: title, subtitle, then a 30-unit spacer.
            case 14 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                // The title is 36 sp bold in the primary color; the subtitle below it is 16 sp in
                // the secondary color.
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("more"), null, TextColors.primary, ComposeSupport.sp(36), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                    TextElement.text(LocalizedStrings.translate("more_subtitle"), null, TextColors.secondary, ComposeSupport.sp(16), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                    SpacerLayout.spacer(composer, SizeModifiers.height(EmptyModifier.INSTANCE, 30.0F));
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Blocks 15 to 19 draw small bold labels at 10 to 12 sp.
            case 15 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("football_vote_hint_got_it"), null, 0L, ComposeSupport.sp(12), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            case 16 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("close"), null, 0L, ComposeSupport.sp(10), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Blocks 17 and 27 have identical bodies: a literal, untranslated "OK" label.
            case 17 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("OK", null, 0L, ComposeSupport.sp(12), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The back arrow is prefixed to the localized "back" text.
            case 18 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("\u2190 ".concat(LocalizedStrings.translate("back")), null, 0L, ComposeSupport.sp(10), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The menu glyph and two spaces are prefixed to the localized "player_channels" text
            // at 11 sp.
            case 19 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("☰  ".concat(LocalizedStrings.translate("player_channels")), null, 0L, ComposeSupport.sp(11), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A single ball glyph at 20 sp with default weight and color.
            case 20 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("⚽", null, 0L, ComposeSupport.sp(20), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262126);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // This label does not go through translate; it picks the word from the current
            // language's ordinal.
            case 21 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    // Ordinals 2 to 5 each pick their own word, for example 3 gives
                    // "DESACTIVADOS"; any other ordinal, including 0 and 1, shows "OFF".
                    int language = LocalizedStrings.currentLanguage().ordinal();
                    TextElement.text(
                        language == 2 ? "DÉSACTIVÉS" :
                        language == 3 ? "DESACTIVADOS" :
                        language == 4 ? "DISATTIVATI" :
                        language == 5 ? "DESATIVADAS" :
                        "OFF",
                        null,
                        0L,
                        ComposeSupport.sp(11),
                        TextWeight.bold,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1597440,
                        0,
                        262062
                    );
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Unlike the other blocks, this one has no shouldRecompose check, so every call emits
            // its two nodes.
            case 22 -> {
                BoxContentScope scope = (BoxContentScope) first;
                UiComposer composer = (UiComposer) second;
                ((Integer) third).getClass();
                scope.getClass();
                // The outer node fills the full width and aligns its child to the center-start of
                // that width.
                UiModifier rootModifier = SizeModifiers.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F);
                LayoutPolicy measurePolicy = BoxLayout.measurePolicy(Alignments.centerStart, false);
                // The long key hash is folded to an int with Long.hashCode before it is handed to
                // the node setter.
                int compositeKeyHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap localMap = composer.currentLocalMap();
                UiModifier rootComposedModifier = ModifierSupport.materialize(composer, rootModifier);
                UiNode.companion.getClass();
                NodeConstructor constructor = UiNodeOps.constructor;
                // This outer node stays open until the second endGroup(true) at the end of the
                // block, so the inner node becomes its child.
                composer.startReusableNode();
                // While the composer is inserting, a new node is created with the shared
                // constructor; otherwise the existing node at this position is reused.
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
                // Both nodes get the same five-step sequence: measure policy, local map, key hash,
                // applyDeferred, then the materialized modifier.
                ComposeSupport.set(composer, setMeasurePolicy, measurePolicy);
                NodeSetter setLocalMap = UiNodeOps.setLocalMap;
                ComposeSupport.set(composer, setLocalMap, localMap);
                NodeSetter setKeyHash = UiNodeOps.setKeyHash;
                ComposeSupport.setKeyHash(composer, Integer.valueOf(compositeKeyHash), setKeyHash);
                NodeCallback applyDeferred = UiNodeOps.applyDeferred;
                ComposeSupport.apply(composer, applyDeferred);
                NodeSetter setModifier = UiNodeOps.setModifier;
                ComposeSupport.set(composer, setModifier, rootComposedModifier);
                // Rounded, bordered pill holding the seek hint.
                UiModifier controlModifier = PaddingModifiers.padding(BorderModifiers.border(ModifierSupport.background(ModifierSupport.clip(EmptyModifier.INSTANCE, CornerShapes.pill()), DrawUtils.color(3641975336L), Shapes.rectangle), 1.0F,
                        BrushFactory.solid(0.55F, DrawUtils.color(4280411862L)), CornerShapes.pill()), 12.0F, 5.0F);
                // The inner pill centers its text, while the outer box places the pill at
                // center-start.
                LayoutPolicy controlPolicy = BoxLayout.measurePolicy(Alignments.center, false);
                int controlCompositeKeyHash = Long.hashCode(composer.compositeKeyHash);
                LocalMap controlLocalMap = composer.currentLocalMap();
                UiModifier controlComposedModifier = ModifierSupport.materialize(composer, controlModifier);
                // The inner node is opened while the outer one is still open; the two
                // endGroup(true) calls below close inner then outer.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposeSupport.set(composer, setMeasurePolicy, controlPolicy);
                ComposeSupport.set(composer, setLocalMap, controlLocalMap);
                ComposeSupport.setKeyHash(composer, controlCompositeKeyHash, setKeyHash);
                ComposeSupport.apply(composer, applyDeferred);
                ComposeSupport.set(composer, setModifier, controlComposedModifier);
                // A fixed 9 sp medium-weight hint showing ten-second steps in both directions,
                // with no localization.
                TextElement.text("← 10s   •   10s →", null, DrawUtils.color(4290771957L), ComposeSupport.sp(9), TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                // The first endGroup(true) closes the inner pill node, and the second closes the
                // outer row node. Dropping either one leaves the composer's node nesting
                // unbalanced.
                composer.endGroup(true);
                composer.endGroup(true);
                yield VoidResult.INSTANCE;
            }
            // A status message asking the user to choose a server, with a localized title and body
            // and default extras.
            case 23 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    StatusMessages.message(LocalizedStrings.translate("choose_server"), LocalizedStrings.translate("open_servers_select"), null, null, composer, 0, 12);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A bold localized "external" label.
            case 24 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text(LocalizedStrings.translate("external"), null, 0L, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // This block runs in an item scope and localizes its title and message with local
            // string tables instead of translate.
            case 25 -> {
                ItemScope scope = (ItemScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    // The shared list defaults are read into a local that the rest of this block
                    // does not use.
                    ListConfig defaults = ListDefaults.shared;
                    // The English title is the starting value; ordinals 0 and 1 keep it, and 2 to
                    // 5 replace it.
                    String title = "Nothing viewed yet";
                    showMessage:
                    {
                        switch (LocalizedStrings.currentLanguage().ordinal()) {
                            case 0, 1 -> {
                            }
                            case 2 -> title = "Aucune vue r\u00e9cente";
                            case 3 -> title = "A\u00fan no hay contenido visto";
                            case 4 -> title = "Nessuna visualizzazione recente";
                            case 5 -> title = "Ainda n\u00e3o h\u00e1 conte\u00fados vistos";
                            default -> {
                                // For an ordinal outside 0 to 5, Exhaustive.fail runs; if it
                                // returns, control leaves the labeled block and the branch yields
                                // null without showing a message.
                                Exhaustive.fail();
                                break showMessage;
                            }
                        }
                        String message = "Open a channel, movie or series and it will appear here.";
                        // The message goes through the same ordinal mapping as the title, so both
                        // strings always come from the same language.
                        switch (LocalizedStrings.currentLanguage().ordinal()) {
                            case 0, 1 -> {
                            }
                            case 2 -> message = "Ouvrez une cha\u00eene, un film ou une s\u00e9rie : le contenu appara\u00eetra ici.";
                            case 3 -> message = "Abre un canal, una pel\u00edcula o una serie y aparecer\u00e1 aqu\u00ed.";
                            case 4 -> message = "Apri un canale, un film o una serie e apparir\u00e0 qui.";
                            case 5 -> message = "Abra um canal, um filme ou uma s\u00e9rie e aparecer\u00e1 aqui.";
                            default -> {
                                Exhaustive.fail();
                                break showMessage;
                            }
                        }
                        // Shows the chosen title and message, then yields VoidResult.INSTANCE
                        // directly, so the null below is reached only through the labeled break.
                        StatusMessages.message(title, message, null, null, composer, 0, 12);
                        yield VoidResult.INSTANCE;
                    }
                    yield null;
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // A catalog loading indicator with a localized label.
            case 26 -> {
                ColumnContentScope scope = (ColumnContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    StatusMessages.loading(LocalizedStrings.translate("loading_catalog"), composer, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            case 27 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    TextElement.text("OK", null, 0L, ComposeSupport.sp(12), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262062);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // The gear glyph is prefixed to the localized "categories" text at 12 sp, medium
            // weight.
            case 28 -> {
                RowContentScope scope = (RowContentScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    // Unlike the other labels, this call passes 1 in the position the others leave
                    // at 0, and its last two flag words also differ.
                    TextElement.text("⚙  ".concat(LocalizedStrings.translate("categories")), null, 0L, ComposeSupport.sp(12), TextWeight.medium, 0L, null, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245678);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
            // Any screenId not listed above lands here and shows a localized empty-category
            // message in an item scope.
            default -> {
                ItemScope scope = (ItemScope) first;
                UiComposer composer = (UiComposer) second;
                int i = (Integer) third;
                scope.getClass();
                if (composer.shouldRecompose(i & 1, (i & 0x11) != 16)) {
                    StatusMessages.message(LocalizedStrings.translate("no_content"), LocalizedStrings.translate("category_empty"), null, null, composer, 0, 12);
                } else {
                    composer.skipCurrentGroup();
                }
                yield VoidResult.INSTANCE;
            }
        };
    }
}
