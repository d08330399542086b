/*
 * Composable body for a source picker card drawn over a full-screen scrim. A centred box holds a
 * rounded column containing: a header with a dot, eyebrow, title, selection subtitle and close
 * chip; a row of enable-all and disable-all chips; and either an empty-state message or a lazy
 * list of source rows. Every size, padding and font switches between a compact and a regular
 * value. Layout nodes are opened and closed in strict nesting. When the composer reports nothing
 * to redo, the body is skipped with skipToGroupEnd.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SelectionSummary implements Function2 {
    public final boolean compact;
    /**
     * Sources shown as rows. Its size fills {total} in the subtitle, and its emptiness chooses
     * between the message and the list.
     */
    public final ArrayList items;
    public final Set selectedKeys;
    public final SearchSourcePickerStrings labels;
    public final Function1 onAction;
    public final Function0 onDismiss;
    public final boolean allowed;
    /**
     * Fills {selected} in the subtitle and is compared with the item count to set the chip states.
     * It is not counted from selectedKeys here.
     */
    public final int selectedCount;
    /**
     * Passed as the handler of the enable-all chip.
     */
    public final Function0 onPrevious;
    /**
     * Passed as the handler of the disable-all chip.
     */
    public final Function0 onNext;

    public SelectionSummary(boolean compact, ArrayList items, Set selectedKeys, SearchSourcePickerStrings labels,
            Function1 onAction, Function0 onDismiss, boolean allowed, int selectedCount, Function0 onPrevious, Function0 onNext) {
        this.compact = compact;
        this.items = items;
        this.selectedKeys = selectedKeys;
        this.labels = labels;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.allowed = allowed;
        this.selectedCount = selectedCount;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composerBase = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When the low two bits of changed equal 2, Compose reports no changed inputs, so
        // shouldExecute may skip the body. The lowest bit is passed along as its flags.
        boolean shouldCompose = (changed & 3) != 2;
        int changedBit = changed & 1;
        Composer composer = composerBase;
        if (composer.shouldExecute(shouldCompose, changedBit)) {
            boolean compact = this.compact;
            // This radius is later applied to the card through clip with a rounded shape.
            float cornerRadius = compact ? 22.0F : 28.0F;
            Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            // The scrim colour is drawn at 0.72 alpha across the whole screen.
            long scrimColor = JavaCompose.colorWithAlpha(0.72F, PlaylistUi.color(0xFF000000L));
            Shape shape = RectangleShapeKt.getRectangleShape();
            // Padding is 12 and 14 in compact mode and 44 and 28 otherwise, which leaves a margin
            // around the card.
            Modifier scrimModifier = JavaCompose.padding(JavaCompose.background(fillMaxSize, scrimColor, shape), compact ? 12.0F : 44.0F,
                    compact ? 14.0F : 28.0F);
            Alignment boxAlignment = Alignment.Companion.getCenter();
            // The box centres its child, so the card sits in the middle of the scrim.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false);
            // Outer scrim box
            FootballLayoutNodes.startLayoutNode(composer, boxPolicy, scrimModifier);
            // The card takes the full width in compact mode and 0.82 of it otherwise. Its height
            // fraction is 0.94 or 0.88.
            float widthFraction = compact ? 1.0F : 0.82F;
            Modifier modifier = Modifier.Companion;
            // The card colour is the picker palette's darkest one (the first colour of the
            // SearchFilterComponents twin, which only this card uses).
            Modifier cardModifier = PlaylistUi.paddingAll(JavaCompose.background(ClipKt.clip(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(modifier,
                    widthFraction), compact ? 0.94F : 0.88F), JavaCompose.rounded(cornerRadius)), PlaylistUi.color(4278520077L), shape),
                    compact ? 16.0F : 18.0F);
            Arrangement.Vertical columnArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
            // The column stacks from the top with start-aligned children. The same arrangement and
            // alignment are reused for the title column.
            MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            // Card column
            FootballLayoutNodes.startLayoutNode(composer, cardPolicy, cardModifier);
            Modifier headerModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            Alignment.Vertical headerAlignment = Alignment.Companion.getCenterVertically();
            // Header children are centred vertically.
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), headerAlignment, composer, 48);
            // Header row
            FootballLayoutNodes.startLayoutNode(composer, headerPolicy, headerModifier);
            // The dot is a circle 8 or 10 across, filled with the highlight colour.
            Modifier dotModifier = ClipKt.clip(JavaCompose.size(modifier, compact ? 8.0F : 10.0F), RoundedCornerShapeKt.getCircleShape());
            long highlight = SearchFilterScreen.colorHighlight;
            BoxKt.Box(JavaCompose.background(dotModifier, highlight, shape), composer, 0);
            PlaylistUi.spacer(JavaCompose.width(modifier, compact ? 9.0F : 12.0F), composer, 0);
            // Weight 1 with fill lets the title column take whatever width the dot, spacer and
            // close chip leave.
            Modifier textModifier = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, columnAlignment, composer, 0);
            // Title column
            FootballLayoutNodes.startLayoutNode(composer, textPolicy, textModifier);
            SearchSourcePickerStrings labels = this.labels;
            String eyebrow = labels.eyebrow;
            // The eyebrow is bold in the highlight colour, 9 sp in compact mode and 8 sp
            // otherwise, with letter spacing of 1 or 1.2 sp.
            long eyebrowSize = TextUnitKt.getSp(compact ? 9 : 8);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            FootballText.text(eyebrow, null, highlight, eyebrowSize, fontWeight, compact ? TextUnitKt.getSp(1) : TextUnitKt.getSp(1.2), null,
                    0L, 2, false, 1, 0, null, composer, 0, 0);
            PlaylistUi.spacer(JavaCompose.height(modifier, compact ? 4.0F : 3.0F), composer, 0);
            // allowed is the picker's personal (M3U) mode, the first argument of
            // SearchFilterScreen.renderSourceList.
            boolean allowed = this.allowed;
            // When allowed is true the title is personalTitle, otherwise serverTitle. Compact mode
            // caps it at 2 lines, and non-compact passes Integer.MAX_VALUE, which sets no limit.
            FootballText.text(allowed ? labels.personalTitle : labels.serverTitle, null, SearchFilterScreen.colorWarning,
                    TextUnitKt.getSp(compact ? 19 : 22), fontWeight, 0L, null, compact ? TextUnitKt.getSp(23) : 0L, 2,
                    false, compact ? 2 : Integer.MAX_VALUE, 0, null, composer, 0, 0);
            PlaylistUi.spacer(JavaCompose.height(modifier, compact ? 4.0F : 3.0F), composer, 0);
            ArrayList items = this.items;
            int total = items.size();
            String template = labels.subtitleTemplate;
            int selectedCount = this.selectedCount;
            // Placeholders are replaced case-sensitively. For example, the template "{selected} of
            // {total}" with 3 selected out of 10 items gives "3 of 10". A template without
            // placeholders is shown unchanged.
            String subtitle = StringsKt.replace(StringsKt.replace(template, "{selected}",
                    String.valueOf(selectedCount), false), "{total}", String.valueOf(total), false);
            long outline = SearchFilterScreen.colorOutline;
            // The subtitle uses the outline colour at 11 or 10 sp and, like the title, is capped
            // at 2 lines only in compact mode.
            FootballText.text(subtitle, null, outline, TextUnitKt.getSp(compact ? 11 : 10), null, 0L, null,
                    compact ? TextUnitKt.getSp(15) : 0L, 2, false, compact ? 2 : Integer.MAX_VALUE, 0, null,
                    composer, 0, 0);
            // Closes the title column. The next endNode() closes the header row.
            composer.endNode();
            // The spacer width is 0 in regular mode, so the close chip sits directly beside the
            // title column.
            PlaylistUi.spacer(JavaCompose.width(modifier, compact ? 8.0F : 0.0F), composer, 0);
            String close = labels.close;
            SearchFilterScreen.renderFilterChip(432, 16, composer, this.onDismiss, null, close, false, true);
            // This endNode closes the header row, so the actions row below becomes its sibling
            // inside the card column.
            composer.endNode();
            // The gap before the actions row is 12 in compact mode and 16 otherwise.
            Modifier actionsModifier = PlaylistUi.spacerThenFillWidth(compact ? 12.0F : 16.0F, composer, 0);
            float actionSpacing = compact ? 8.0F : 12.0F;
            // The chips are spaced 8 or 12 apart, and each takes weight 1, so the two share the
            // row equally.
            MeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(JavaCompose.spacedBy(actionSpacing),
                    Alignment.Companion.getTop(), composer, 0);
            // Enable-all / disable-all row
            FootballLayoutNodes.startLayoutNode(composer, actionsPolicy, actionsModifier);
            // Both chip labels get the same bullet prefix followed by two spaces.
            String enableLabel = "\u25cf  ".concat(labels.enableAll);
            boolean allSelected;
            // allSelected is true only when the count equals the item count and the list is
            // non-empty. For example, 5 of 5 gives true, and 0 of 0 gives false.
            if (selectedCount == items.size() && !items.isEmpty()) {
                allSelected = true;
            } else {
                allSelected = false;
            }
            // Both enabled flags are simply !items.isEmpty(), so the chips follow the list's
            // emptiness together.
            boolean enableEnabled = !items.isEmpty();
            Modifier enableModifier = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true);
            SearchFilterScreen.renderFilterChip(0, 0, composer, this.onPrevious, enableModifier, enableLabel, allSelected,
                    enableEnabled);
            String disableLabel = "\u25cf  ".concat(labels.disableAll);
            // noneSelected mirrors allSelected: it is true only for 0 selected in a non-empty
            // list.
            boolean noneSelected = selectedCount == 0 && !items.isEmpty();
            boolean disableEnabled = !items.isEmpty();
            Modifier disableModifier = RowScopeInstance.INSTANCE.weight(modifier, 1.0F, true);
            SearchFilterScreen.renderFilterChip(0, 0, composer, this.onNext, disableModifier, disableLabel, noneSelected,
                    disableEnabled);
            // Closes the actions row.
            composer.endNode();
            PlaylistUi.spacer(JavaCompose.height(modifier, compact ? 10.0F : 14.0F), composer, 0);
            // Each branch opens with its own constant and ends with endReplaceGroup(). The two
            // constants must stay distinct, and every opening must stay paired with its closing
            // call.
            if (items.isEmpty()) {
                composer.startReplaceGroup(1190747746);
                // Weight 1 makes the empty box fill the card's remaining height below the chips.
                // The list uses the same modifier.
                Modifier emptyModifier = ColumnScopeInstance.INSTANCE.weight(SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F, true);
                MeasurePolicy emptyPolicy = BoxKt.maybeCachedBoxMeasurePolicy(boxAlignment, false);
                // The message is centred by reusing the scrim box's centre alignment.
                FootballLayoutNodes.startLayoutNode(composer, emptyPolicy, emptyModifier);
                // The empty message is noPersonal when allowed (personal mode) is true, otherwise
                // noServers.
                FootballText.text(allowed ? labels.noPersonal : labels.noServers, null, outline, TextUnitKt.getSp(12), null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1191277319);
                Modifier listModifier = ColumnScopeInstance.INSTANCE.weight(SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F, true);
                // Only the bottom side gets padding, 8.
                PaddingValues listPadding = SearchFilterUi.paddingValues(0.0F, 0.0F, 0.0F, 8.0F);
                float itemSpacing = !compact ? 9.0F : 8.0F;
                Arrangement.HorizontalOrVertical listArrangement = JavaCompose.spacedBy(itemSpacing);
                // changedInstance compares items and selectedKeys by identity. changed compares
                // labels and onAction by equality. Any difference forces a rebuild.
                boolean itemsChanged = composer.changedInstance(items);
                Set selectedKeys = this.selectedKeys;
                // The non-short-circuit | makes every changed call run. Each call reads a slot,
                // and all of them must run on every composition to keep the composer's slots
                // aligned.
                boolean inputsChanged = itemsChanged | composer.changedInstance(selectedKeys) | composer.changed(labels);
                Function1 onAction = this.onAction;
                boolean anyChanged = inputsChanged | composer.changed(onAction);
                Object content = composer.rememberedValue();
                // Rebuild the list content only when one of its inputs changed
                if (anyChanged || content == Composer.Companion.getEmpty()) {
                    // The row builder captures the current items, keys, labels and callback.
                    // Reusing the remembered builder hands LazyColumn the same content object
                    // across recompositions.
                    content = SearchFilterUi.sourceRows(items, selectedKeys, labels, onAction);
                    composer.updateRememberedValue(content);
                }
                // The content is cast to Function1 because rememberedValue returns Object.
                LazyDslKt.LazyColumn(listModifier, null, listPadding, false, listArrangement, null, null, false, null,
                        (Function1) content, composer, 384, 490);
                composer.endReplaceGroup();
            }
            // These two calls close the card column and then the scrim box, balancing the two
            // startLayoutNode calls made at the top.
            composer.endNode();
            composer.endNode();
        } else {
            // Nothing changed, so the group is left as last composed.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
