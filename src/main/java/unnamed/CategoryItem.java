/*
 * Supplies one list cell through the four-argument k: the second argument indexes items, and the
 * CatalogItem found there is passed, with a chosen color and two cached callbacks, to
 * XtreamBrowserKt._access$XtreamPosterCard_UbUtNL0. The color is selectedColor, defaultColor or
 * liveColor, depending on how selectedId, currentCategory and the live section title match the
 * item name. When selection is null no card call is made, and k returns tr4.a on every path.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

import java.util.List;

public final class CategoryItem implements qh1 {

    public final List items;
    public final ItemSelection selection;
    public final CatalogSource cardStyle;
    public final boolean highlighted;
    public final String selectedId;
    public final ea1 selectedColor;
    public final String currentCategory;
    public final ea1 defaultColor;
    public final CacheStore sectionType;
    public final ea1 liveColor;
    public final ph1 onCardClick;
    public final CoroutineProducer onFocus;
    public final String[] tags;
    public final yg1 onLongPress;
    public final yg1 onAction;
    public final dv2 sectionTitle;

    public CategoryItem(List items, ItemSelection selection, CatalogSource cardStyle, boolean highlighted, String selectedId, ea1 selectedColor, String currentCategory, ea1 defaultColor, CacheStore sectionType, ea1 liveColor, ph1 onCardClick, CoroutineProducer onFocus, String[] tags, yg1 onLongPress, yg1 onAction, dv2 sectionTitle) {
        this.items = items;
        this.selection = selection;
        this.cardStyle = cardStyle;
        this.highlighted = highlighted;
        this.selectedId = selectedId;
        this.selectedColor = selectedColor;
        this.currentCategory = currentCategory;
        this.defaultColor = defaultColor;
        this.sectionType = sectionType;
        this.liveColor = liveColor;
        this.onCardClick = onCardClick;
        this.onFocus = onFocus;
        this.tags = tags;
        this.onLongPress = onLongPress;
        this.onAction = onAction;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        e12 itemScope = (e12) obj;
        int intValue = ((Number) obj2).intValue();
        pe0 composer = (pe0) obj3;
        int flagSet = ((Number) obj4).intValue();
        // The masks 6 and 48 are filled only when those bits are clear; for example, a fourth
        // argument of 0 with f false and d false becomes 2 | 16 = 18.
        if ((flagSet & 6) == 0) {
            flagSet |= ((ve0) composer).f(itemScope) ? 4 : 2;
        }
        if ((flagSet & 48) == 0) {
            flagSet |= ((ve0) composer).d(intValue) ? 32 : 16;
        }
        // Masking with 147 keeps bits 0, 1, 4 and 7, so skipping is false only for 146 (bits 1, 4
        // and 7 set, bit 0 clear); the example value 18 gives 18 & 147 = 18, which is not 146, so
        // it is true.
        boolean skipping = (flagSet & 147) != 146;
        int defaultBits = flagSet & 1;
        ve0 composerImpl = (ve0) composer;
        if (composerImpl.S(defaultBits, skipping)) {
            // intValue must be a valid index into items; otherwise List.get throws
            // IndexOutOfBoundsException before any b0 call is made.
            CatalogItem item = (CatalogItem) this.items.get(intValue);
            composerImpl.b0(-1207008672);
            ItemSelection selection = this.selection;
            if (selection != null) {
                composerImpl.b0(-1206922183);
                boolean isSelected = gv1.p(this.selectedId, item.name);
                String currentCategory = this.currentCategory;
                // The selected color wins when set; otherwise the current and live categories get theirs.
                ea1 cardColor;
                // A selected item with a null selectedColor still gets a color check: the
                // assignment leaves cardColor null, the condition holds, and control falls through
                // to the category checks.
                if (!isSelected || (cardColor = this.selectedColor) == null) {
                    if (gv1.p(currentCategory, item.name)) {
                        cardColor = this.defaultColor;
                    } else if (this.sectionType == CacheStore.LIVE && gv1.p(XtreamBrowserKt.XtreamCategorySection$lambda$257(this.sectionTitle), item.name)) {
                        cardColor = this.liveColor;
                    } else {
                        cardColor = null;
                    }
                }
                // The non-short-circuit | runs every f call even after one returns true; the
                // stored action is replaced only when one of them reports true or P yields oe0.a.
                boolean changed = composerImpl.f(this.onCardClick) | composerImpl.f(item);
                CoroutineProducer coroutineProducer = this.onFocus;
                boolean changed2 = changed | composerImpl.f(coroutineProducer);
                Object next = composerImpl.P();
                if (changed2 || next == oe0.a) {
                    ph1 action = this.onCardClick;
                    next = new CategoryTapAction(action, item, coroutineProducer, 1);
                    composerImpl.l0(next);
                }
                // tags goes through h rather than f, and the title action is otherwise rebuilt on
                // the same terms as the tap action.
                boolean tagsChanged = composerImpl.h(this.tags) | composerImpl.f(item) | composerImpl.f(this.onLongPress) | composerImpl.f(currentCategory) | composerImpl.f(this.onAction);
                Object next2 = composerImpl.P();
                if (tagsChanged || next2 == oe0.a) {
                    yg1 onLong = this.onLongPress;
                    yg1 onMenu = this.onAction;
                    next2 = new CategoryTitleAction(this.tags, item, onLong, currentCategory, onMenu);
                    composerImpl.l0(next2);
                }
                // cardColor may be null here; that is what the no-match case passes to the card.
                XtreamBrowserKt._access$XtreamPosterCard_UbUtNL0(item, this.cardStyle, selection, this.highlighted, cardColor, null, (yg1) next, (yg1) next2, null, composerImpl, 0, 288);
            } else {
                composerImpl.b0(-1363667328);
            }
            // Each path makes exactly two b0 calls before these two p(false) calls: the one before
            // the selection check and one in its own arm.
            composerImpl.p(false);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return tr4.a;
    }
}
