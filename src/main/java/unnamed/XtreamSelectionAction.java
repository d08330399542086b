/*
 * Receives a CatalogItem and two numbers, and stores the numbers as an AttemptMarker in cache
 * under the category's key. It builds an ItemRequest from the producer's firstIndex and
 * firstOffset, that key and the item id, and passes it with sessionState to an XtreamBrowserKt
 * helper. It then fills keyState only when $lambda$80 returns null for it, and copies the
 * resulting key to routeState. Finally it sets loading and error to false, itemState to null and
 * refreshState to true, and returns tr4.a.
 */
package unnamed;

import com.velnonex.app.XtreamBrowserKt;

public final class XtreamSelectionAction implements ph1 {

    public final CacheStore2 cache;

    public final CategoryEntry category;

    public final CoroutineProducer producer;

    public final dv2 sessionState;

    public final dv2 keyState;

    public final dv2 routeState;

    public final dv2 loadingState;

    public final dv2 errorState;

    public final dv2 itemState;

    public final dv2 refreshState;

    public XtreamSelectionAction(CacheStore2 cache, CategoryEntry category, CoroutineProducer producer, dv2 sessionState, dv2 keyState, dv2 routeState, dv2 loadingState, dv2 errorState, dv2 itemState, dv2 refreshState) {

        this.cache = cache;

        this.category = category;

        this.producer = producer;

        this.sessionState = sessionState;

        this.keyState = keyState;

        this.routeState = routeState;

        this.loadingState = loadingState;

        this.errorState = errorState;

        this.itemState = itemState;

        this.refreshState = refreshState;
    }

    @Override
    public final Object d(Object item, Object index, Object offset) {

        CatalogItem catalogItem = (CatalogItem) item;
        // intValue truncates any fractional Number, so 2.7 is stored as 2.
        int intValue = ((Number) index).intValue();
        int intValue2 = ((Number) offset).intValue();
        // Throws NullPointerException on a null item, but only after the cast and both unboxings
        // above.
        item.getClass();

        String key = category.key;

        Integer boxedIndex = intValue;
        Integer boxedOffset = intValue2;
        AttemptMarker position = new AttemptMarker(boxedIndex, boxedOffset);
        cache.put(key, position);

        CoroutineProducer currentProducer = producer;

        ItemRequest request = new ItemRequest(currentProducer.firstIndex(), currentProducer.firstOffset(), key, catalogItem.id);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$71(sessionState, request);

        dv2 keyHolder = keyState;
        String currentKey = XtreamBrowserKt.XtreamBrowserScreen$lambda$80(keyHolder);
        // An existing key is kept, so with keyState already "A" and category key "B", routeState
        // receives "A".
        if (currentKey == null) {
            XtreamBrowserKt.XtreamBrowserScreen$lambda$81(keyHolder, key);
        }

        String routeKey = XtreamBrowserKt.XtreamBrowserScreen$lambda$80(keyHolder);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$84(routeState, routeKey);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$75(loadingState, false);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$78(errorState, false);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$87(itemState, null);
        XtreamBrowserKt.XtreamBrowserScreen$lambda$68(refreshState, true);

        return tr4.a;
    }
}
