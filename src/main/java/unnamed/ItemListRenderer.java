/*
 * Lazy-list item content with two layouts chosen by constructor: variant 0 draws a selectable chip
 * for a ChipItem, the other variant draws a numbered row for a ListEntry. Both read the item at
 * the given index from items, wrap the drawing in a startGroup and endGroup pair, and remember a
 * click action that passes that item to onItemClick.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class ItemListRenderer implements ComposableFunction4 {
    public final int variant;
    public final List items;
    /**
     * Either a Set of selected keys (variant 0) or a ListContext (variant 1), cast per branch in
     * invoke.
     */
    public final Object source;
    public final boolean muted;
    public final Function1 onItemClick;

    public ItemListRenderer(List items, ListContext source, boolean muted, Function1 onItemClick) {
        variant = 1;
        this.items = items;
        this.source = source;
        this.muted = muted;
        this.onItemClick = onItemClick;
    }

    public ItemListRenderer(List items, boolean muted, Set source, Function1 onItemClick) {
        variant = 0;
        this.items = items;
        this.muted = muted;
        this.source = source;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object empty = ComposerCompanion.empty;
        switch (variant) {
            case 0: {
                ItemScope itemScope = (ItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                // If the caller left bits 1 and 2 of changed unset, the composer is asked whether
                // itemScope changed, setting 4 if so and 2 if not; bits 4 and 5 are filled the
                // same way for index, with 32 or 16.
                if ((changed & 6) == 0) {
                    dirty = changed | (((ComposerImpl) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The second argument is false only when bits 1, 4 and 7 of dirty are set and bit
                // 0 is clear. Example: changed 0 with scope and index unchanged gives dirty 2 | 16
                // = 18, and 18 & 0x93 = 18, not 146, so it is true.
                if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    ChipItem item = (ChipItem) items.get(index);
                    composerImpl.startGroup(-510768410);
                    boolean selected = true;
                    // A chip is selected only when not muted and its key is in the set; muted
                    // leaves every chip unselected.
                    if (muted || !((Set) source).contains(item.key)) {
                        selected = false;
                    }
                    // Selected chips get the accent colour at 0.08 alpha; the rest are
                    // transparent.
                    long color = selected ? Colors.withAlpha(0.08F, BrowserUi.accentColor) : Colors.transparent;
                    CornerShape shape = CornerShapes.rounded(14.0F);
                    Modifier modifier = FocusModifiers.focusBorder(
                            SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), 14.0F, 7.0F, null,
                            composerImpl, 3510, 56);
                    // The bitwise | makes both changed calls run on every pass; the click action
                    // is rebuilt when the callback or the item changed, or when nothing has been
                    // remembered yet (the empty marker).
                    boolean invalid = composerImpl.changed(onItemClick) | composerImpl.changed(item);
                    Object onClick = composerImpl.rememberedValue();
                    if (invalid || onClick == empty) {
                        onClick = new ChipClickAction(0, onItemClick, item);
                        composerImpl.updateRememberedValue(onClick);
                    }
                    Surfaces.surface(ComposeUtils.clickable(modifier, false, null, null, (BooleanSupplier) onClick, 15),
                            shape, color, 0L, null,
                            ComposableLambdas.rememberLambda(468448561, new ChipContent(item, selected), composerImpl),
                            composerImpl, 12582912, 120);
                    // Pairs with startGroup above; both sit inside the executed branch, so the
                    // skip path opens no group.
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ItemScope itemScope = (ItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = changed | (((ComposerImpl) composer).changed(itemScope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= ((ComposerImpl) composer).changedInt(index) ? 32 : 16;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
                    ListEntry entry = (ListEntry) items.get(index);
                    composerImpl.startGroup(-2140802039);
                    ListContext context = (ListContext) source;
                    // Rows are numbered from 1, so index 0 shows as position 1.
                    int position = index + 1;
                    boolean invalid = composerImpl.changed(onItemClick) | composerImpl.changed(entry);
                    Object onClick = composerImpl.rememberedValue();
                    if (invalid || onClick == empty) {
                        onClick = new EntryClickAction(onItemClick, entry);
                        composerImpl.updateRememberedValue(onClick);
                    }
                    BooleanSupplier action = (BooleanSupplier) onClick;
                    EntryRows.entryRow(context, position, entry, muted, action, composerImpl, 0);
                    composerImpl.endGroup(false);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
