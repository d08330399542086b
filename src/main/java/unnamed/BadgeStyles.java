/*
 * Draws a selectable category badge and a column of category rows, each inside a UiComposerImpl
 * restart group that runs its body only when the packed change flags show a changed parameter or
 * bit 0 is set. DrawLabeledBadge builds a clipped full-width box whose gradient and border depend
 * on isSelected, attaches cached callbacks, and emits a row node holding the category label.
 * PickListItem finds where currentCategory sits in items, caches that position and a dispatcher,
 * starts a keyed effect with an item-finder callback, and emits a column whose itemRow content
 * comes from a cached ItemRowLambda. Both methods share the five color constants set once in the
 * static block. Each method stores a restart callback carrying its arguments whenever
 * endRestartGroup returns a scope.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class BadgeStyles {

    /**
     * Packed colors produced once by ColorUtils.color in the static block below; DrawLabeledBadge
     * uses indigo, purple, teal and white, and PickListItem uses blue as its column background.
     */
    public static final long ColorBlue;
    public static final long ColorIndigo;
    public static final long ColorPurple;
    public static final long ColorTeal;
    public static final long ColorWhite;

    static {
        ColorBlue = ColorUtils.color(4278520077L);
        ColorIndigo = ColorUtils.color(4278653206L);
        ColorPurple = ColorUtils.color(4280411862L);
        ColorTeal = ColorUtils.color(4278916892L);
        ColorWhite = ColorUtils.color(4294244601L);
    }

    public static final void DrawLabeledBadge(
            final CategoryEntry category,
            boolean isSelected,
            final Dispatcher clickAction,
            final ContentSlot onAreaClick,
            final ContentSlot bodyContent,
            final ContentSlot trailing,
            UiComposer composer,
            final int iFlags) {
        BrushShape brushShape;
        int flags = iFlags;
        UiComposerImpl composer4 = (UiComposerImpl) composer;
        composer4.startRestartGroup(1846632184);
        // Each parameter owns a three-bit slot: the low value means unchanged and the next bit
        // means changed, so category gives 4 or 2, isSelected 32 or 16, and trailing 131072 or
        // 65536.
        int changeFlags2 = flags | ((composer4.changed(category) ? 4 : 2) | (composer4.changedBoolean(isSelected) ? 32 : 16) | (composer4.changed(clickAction) ? 256 : 128) | (composer4.changedInstance(onAreaClick) ? 2048 : 1024)) | (composer4.changedInstance(bodyContent) ? 16384 : 8192) | (composer4.changedInstance(trailing) ? 131072 : 65536);
        // The mask 74899 keeps bit 0 plus the unchanged bit of all six slots, and 74898 is every
        // unchanged bit with bit 0 clear; if only isSelected changed, its slot holds 32 instead of
        // 16, the masked value becomes 74882 and the body runs.
        if (composer4.shouldExecute(changeFlags2 & 1, (74899 & changeFlags2) != 74898)) {
            SizeSpec sizeSpec = SizeFactory.create(10.0f);
            long indigoColor = ColorIndigo;
            long purpleColor = ColorPurple;
            // A selected badge gets three gradient stops (purple at 0.16 and 0.07 alpha, then
            // indigo at 0.72); an unselected one gets two (teal at 0.88, indigo at 0.58).
            if (isSelected) {
                DpValue[] stops = {new DpValue(DpValue.withAlpha(0.16f, purpleColor)), new DpValue(DpValue.withAlpha(0.07f, purpleColor)), new DpValue(DpValue.withAlpha(0.72f, indigoColor))};
                brushShape = BrushFactory.gradient(ArrayUtils.asList(stops), 0.0f, 0.0f, 14);
            } else {
                DpValue[] stops2 = {new DpValue(DpValue.withAlpha(0.88f, ColorTeal)), new DpValue(DpValue.withAlpha(0.58f, indigoColor))};
                brushShape = BrushFactory.gradient(ArrayUtils.asList(stops2), 0.0f, 0.0f, 14);
            }
            ItemSet styled = Backgrounds.background(ModifierUtils.clip(PaddingFactory.fillWidth(BaseModifier.INSTANCE, 1.0f), sizeSpec), brushShape, sizeSpec, 4);
            long whiteColor = ColorWhite;
            // The border stays visible in both states: purple at 0.34 alpha when selected, white
            // at only 0.07 otherwise.
            long borderColor = isSelected ? DpValue.withAlpha(0.34f, purpleColor) : DpValue.withAlpha(0.07f, whiteColor);
            ItemSet styledChain = ArrayUtils.border(styled, 1.0f, borderColor, sizeSpec);
            // Bits 7168 cover the onAreaClick slot, and 2048 means it was reported changed; the
            // ClickLambda is rebuilt then, or when nothing has been cached yet, which the
            // ComposerEmpty sentinel marks.
            boolean keySkipped = (changeFlags2 & 7168) == 2048;
            Object attrValue = composer4.rememberedValue();
            if (keySkipped || attrValue == ComposerEmpty.INSTANCE) {
                attrValue = new ClickLambda(onAreaClick, 4);
                composer4.updateRememberedValue(attrValue);
            }
            ItemSet styledChain3 = ModifierBackground.withHandler(styledChain, (Callback) attrValue);
            // clickAction is optional; with null the chain keeps only the cached click handler.
            if (clickAction != null) {
                styledChain3 = ModifierUtils.withDispatcher(styledChain3, clickAction);
            }
            // Bits 57344 cover the bodyContent slot, and 16384 means it changed, so the
            // ValueLambda wrapping it is rebuilt only then or on the first pass.
            boolean changed22 = (changeFlags2 & 57344) == 16384;
            Object cachedValue24 = composer4.rememberedValue();
            if (changed22 || cachedValue24 == ComposerEmpty.INSTANCE) {
                cachedValue24 = new ValueLambda(bodyContent, 15);
                composer4.updateRememberedValue(cachedValue24);
            }
            ItemSet styledChain4 = Equality.observe(styledChain3, (Callback) cachedValue24);
            ItemSet styledChain5 = ComposeUtils.decorate(styledChain4, 10.0f, 5.0f, null, composer4, 3504, 56);
            ItemSet styledChain6 = Equality.clickable(styledChain5, false, null, null, trailing, 15);
            ItemSet styledChain7 = ModifierUtils.padding(styledChain6, 13.0f, 11.0f);
            VerticalAlign verticalAlign = TmdbTrendingClient.VERTICAL_CENTER;
            RowMeasurePolicy rowMeasurePolicy = TypographyFactory.rowMeasurePolicy(ModifierUtils.startArrangement, verticalAlign, composer4, 48);
            int resetHash = Long.hashCode(composer4.compoundKeyHash);
            PhoneNumber phoneNumber = composer4.currentLocals();
            ItemSet applyModifier = ModifierUtils.materialize(composer4, styledChain7);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeFactory factory13 = ComposeNodeSetters.constructor;
            // A new node is created only while the composer is inserting; otherwise the existing
            // node is reused, and the setters below write the measure policy, locals, key hash,
            // defaults and modifier into whichever node is current.
            composer4.startReusableNode();
            if (composer4.inserting) {
                composer4.createNode(factory13);
            } else {
                composer4.useNode();
            }
            ComposeUtils.set(composer4, ComposeNodeSetters.setMeasurePolicy, rowMeasurePolicy);
            ComposeUtils.set(composer4, ComposeNodeSetters.setLocals, phoneNumber);
            ComposeUtils.setKeyHash(composer4, resetHash, ComposeNodeSetters.setKeyHash);
            ComposeUtils.applyDefaults(composer4, ComposeNodeSetters.setDefaults);
            ComposeUtils.set(composer4, ComposeNodeSetters.setModifier, applyModifier);
            String text = category.label;
            // Label text is ColorWhite when selected; otherwise it uses a separate packed color
            // not shared with other code.
            long whiteColor2 = isSelected ? whiteColor : ColorUtils.color(4292272356L);
            long fontSize = ComposeUtils.sp(11);
            TextWeight textWeight = TextWeight.DEFAULT;
            TextComposable.text(text, new TextOptions(1.0f, true), whiteColor2, fontSize, textWeight, 0L, null, 0L, 2, false, 2, 0, null, composer4, 1597440, 24960, 241576);
            // Closing the node here keeps the label text inside the row node opened above.
            composer4.end(true);
        } else {
            composer4.skipToGroupEnd();
        }
        // A null scope means no restart is needed; otherwise the stored DispatchingFunction2
        // re-invokes the badge with the same arguments and the caller's original flags.
        RestartScope innerScope = composer4.endRestartGroup();
        if (innerScope != null) {
            innerScope.updateScope = new DispatchingFunction2(category, isSelected, clickAction, onAreaClick, bodyContent, trailing, flags);
        }
    }

    public static final void PickListItem(
            final CatalogSource onPick,
            final CacheStore variant,
            final List items,
            final String currentCategory,
            final CoroutineProducer rowContent,
            final float sidePadding,
            final ContentSlot modifier,
            final Callback textStyle,
            final Callback colorSet,
            ItemSet outerModifier,
            UiComposer composer,
            final int iFlags) {
        // The key is read before the restart group starts, so onPick must be non-null even on a
        // skipped pass.
        String sourceKey = onPick.key;
        int flags = iFlags;
        UiComposerImpl composer7 = (UiComposerImpl) composer;
        composer7.startRestartGroup(-98661495);
        // The constant 805306368 sets both bits of the tenth slot (outerModifier), so that slot
        // always passes the mask check below and only bit 0 and the nine other slots decide
        // whether the body runs.
        int flags2 = flags | ((composer7.changed(onPick) ? 4 : 2) | (composer7.changedInt(variant.ordinal()) ? 32 : 16) | (composer7.changedInstance(items) ? 256 : 128) | (composer7.changed(currentCategory) ? 2048 : 1024)) | (composer7.changed(rowContent) ? 16384 : 8192) | (composer7.changedFloat(sidePadding) ? 131072 : 65536) | (composer7.changedInstance(modifier) ? 1048576 : 524288) | (composer7.changedInstance(textStyle) ? 8388608 : 4194304) | (composer7.changedInstance(colorSet) ? 67108864 : 33554432) | 805306368;
        ItemSet styledChain;
        if (composer7.shouldExecute(flags2 & 1, (306783379 & flags2) != 306783378)) {
            boolean changed30 = composer7.changed(sourceKey);
            int variantBits = flags2 & 112;
            // Bits 112 cover the variant slot, and 32 means the variant ordinal changed; a new key
            // or variant rebuilds the dispatcher from StringBuilderUtils.create.
            boolean field32 = changed30 | variantBits == 32;
            Object composePlaceholder38 = composer7.rememberedValue();
            if (field32 || composePlaceholder38 == ComposerEmpty.INSTANCE) {
                composePlaceholder38 = StringBuilderUtils.create(composer7);
                composer7.updateRememberedValue(composePlaceholder38);
            }
            Dispatcher adapterCategory = (Dispatcher) composePlaceholder38;
            // Bits 7168 equal 2048 when currentCategory changed; that, or a changed list, redoes
            // the position scan.
            boolean changed3 = (flags2 & 7168) == 2048 | composer7.changed(items);
            Object composePlaceholder39 = composer7.rememberedValue();
            if (changed3 || composePlaceholder39 == ComposerEmpty.INSTANCE) {
                // The scan compares each entry's id with currentCategory and stops at the first
                // match: ids [a, b, c] with "b" give 1, "z" gives -1, and an empty list also gives
                // -1.
                Iterator iterator3 = items.iterator();
                int position = 0;
                while (true) {
                    if (!iterator3.hasNext()) {
                        position = -1;
                        break;
                    }
                    if (Equality.areEqual(((CategoryEntry) iterator3.next()).id, currentCategory)) {
                        break;
                    }
                    position++;
                }
                // fall back to the first entry when the current category is not in the list
                composePlaceholder39 = position < 0 ? 0 : position;
                composer7.updateRememberedValue(composePlaceholder39);
            }
            int matchIndex3 = ((Number) composePlaceholder39).intValue();
            Object[] args4 = {sourceKey, variant, items.size(), rowContent};
            // Bits 57344 equal 16384 when rowContent changed; together with a new list, index or
            // dispatcher this rebuilds the ItemFinderLambda handed to the effect.
            boolean packedFields4 = (flags2 & 57344) == 16384 | (composer7.changedInstance(items) | composer7.changedInt(matchIndex3)) | composer7.changed(adapterCategory);
            Object function0Field4 = composer7.rememberedValue();
            if (packedFields4 || function0Field4 == ComposerEmpty.INSTANCE) {
                ItemFinderLambda itemFinderLambda = new ItemFinderLambda(items, matchIndex3, rowContent, adapterCategory, null);
                composer7.updateRememberedValue(itemFinderLambda);
                function0Field4 = itemFinderLambda;
            }
            // The effect is keyed by the source key, the variant, the item count and rowContent,
            // so a list of the same size with other contents leaves these keys equal.
            ModifierUtils.launchedEffect(args4, (SuspendFunction2) function0Field4, composer7);
            BaseModifier baseModifier = BaseModifier.INSTANCE;
            // The sidePadding value sets the column height here, and the fill-width element is
            // also reused as the first itemRow argument.
            ItemSet styledChain3 = PaddingFactory.height(baseModifier, sidePadding);
            KeyWeightElement keyWeightElement = PaddingFactory.fillWidthElement;
            ItemSet styledChain5 = Backgrounds.backgroundColor(styledChain3.then(keyWeightElement), ColorBlue, ColorUtils.defaultShape);
            ColumnMeasurePolicy measurePolicy = PainterFactory.columnMeasurePolicy(ModifierUtils.topArrangement, TmdbTrendingClient.HORIZONTAL_START, composer7, 0);
            int resetHash = Long.hashCode(composer7.compoundKeyHash);
            PhoneNumber phoneNumber = composer7.currentLocals();
            ItemSet applyModifier = ModifierUtils.materialize(composer7, styledChain5);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeFactory factory12 = ComposeNodeSetters.constructor;
            composer7.startReusableNode();
            if (composer7.inserting) {
                composer7.createNode(factory12);
            } else {
                composer7.useNode();
            }
            ComposeUtils.set(composer7, ComposeNodeSetters.setMeasurePolicy, measurePolicy);
            ComposeUtils.set(composer7, ComposeNodeSetters.setLocals, phoneNumber);
            ComposeUtils.setKeyHash(composer7, resetHash, ComposeNodeSetters.setKeyHash);
            ComposeUtils.applyDefaults(composer7, ComposeNodeSetters.setDefaults);
            ComposeUtils.set(composer7, ComposeNodeSetters.setModifier, applyModifier);
            ContentPadding contentPadding = new ContentPadding(12.0f, 14.0f, 12.0f, 14.0f);
            Spacing spacing = new Spacing(7.0f, new BorderColor(0));
            // Besides list, variant, index and dispatcher, the masks 3670016, 29360128 and
            // 234881024 test the modifier, textStyle and colorSet slots for their changed bits
            // 1048576, 8388608 and 67108864.
            boolean changed38 = composer7.changedInstance(items) | variantBits == 32 | composer7.changedInt(matchIndex3) | composer7.changed(adapterCategory) | (flags2 & 3670016) == 1048576 | (flags2 & 29360128) == 8388608 | (flags2 & 234881024) == 67108864;
            Object obj7 = composer7.rememberedValue();
            if (changed38 || obj7 == ComposerEmpty.INSTANCE) {
                ItemRowLambda itemRowLambda = new ItemRowLambda(items, variant, matchIndex3, adapterCategory, modifier, textStyle, colorSet);
                composer7.updateRememberedValue(itemRowLambda);
                obj7 = itemRowLambda;
            }
            // Shifting flags2 right by 9 moves the rowContent slot into the second slot: a changed
            // rowContent gives 16384 >> 9 = 32, which is kept by the 112 mask and ORed with the
            // fixed bits 24966.
            ColorUtils.itemRow(keyWeightElement, rowContent, contentPadding, spacing, null, null, false, null, (Callback) obj7, composer7, (flags2 >> 9 & 112) | 24966, 488);
            composer7.end(true);
            // An executed pass records BaseModifier.INSTANCE in place of outerModifier for the
            // restart callback, while a skipped pass passes outerModifier through unchanged.
            styledChain = baseModifier;
        } else {
            composer7.skipToGroupEnd();
            styledChain = outerModifier;
        }
        RestartScope scope = composer7.endRestartGroup();
        // The ItemPickerUpdate keeps every argument and the caller's original flags so a restart
        // can redraw the picker.
        if (scope != null) {
            scope.updateScope = new ItemPickerUpdate(onPick, variant, items, currentCategory, rowContent, sidePadding, modifier, textStyle, colorSet, styledChain, flags);
        }
    }
}
