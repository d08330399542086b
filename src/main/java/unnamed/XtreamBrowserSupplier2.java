/*
 * Supplies a value chosen by $supplier, reading category and state as different types in each
 * case. Cases 0 to 2 delegate to XtreamBrowserKt to open a catalog item, apply a dispatcher or
 * open a playlist entry. Case 3 and the default case compute the range of visible content indices
 * in a grid or list whose first item is a header; case 3 wraps that range with the item collection
 * in a ViewportSnapshot. Case 4 finds the visible grid item whose offset plus extent is largest.
 */
package unnamed;

import android.content.Context;

import com.velnonex.app.XtreamBrowserKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class XtreamBrowserSupplier2 implements ValueProvider {
    public final Object $category;
    public final Object $state;
    public final int $supplier;

    public XtreamBrowserSupplier2(int supplier, Object category, Object state) {
        this.$supplier = supplier;
        this.$category = category;
        this.$state = state;
    }

    @Override
    public final Object provide() {
        // Shared by case 3 and the default case; it is read only after minIndex has been set, and
        // setting minIndex also sets maxIndex.
        int maxIndex = Integer.MIN_VALUE;
        Object state = this.$state;
        Object category = this.$category;
        switch (this.$supplier) {
            case 0:
                return XtreamBrowserKt.openCatalogItem((Context) category, (CatalogItem) state);
            case 1:
                return XtreamBrowserKt.applyDispatcher((MutableState) category, (Dispatcher) state);
            case 2:
                return XtreamBrowserKt.openPlaylistEntry((Context) category, (PlaylistEntry) state);
            case 3: {
                CoroutineProducer coroutineProducer = (CoroutineProducer) category;
                Collection collection = XtreamBrowserKt.XtreamBrowserScreen$lambda$34((MutableState) state);
                List visibleItems = coroutineProducer.gridLayoutInfo().visibleItems;
                int minIndex = Integer.MAX_VALUE;
                // Item indices are shifted by one because the first grid item is a header.
                for (int i = 0; i < visibleItems.size(); i++) {
                    int index = ((GridItemInfo) visibleItems.get(i)).index - 1;
                    // Example: visible grid indices 0 to 5 with 4 items become -1 to 4 after the
                    // shift, and only 0 to 3 pass, giving range (0, 3).
                    if (index >= 0 && index < collection.size()) {
                        if (index < minIndex) {
                            minIndex = index;
                        }
                        if (index > maxIndex) {
                            maxIndex = index;
                        }
                    }
                }
                // With no valid index the range is packed as (0, 0), the same value as when only
                // index 0 is visible.
                Long range = minIndex == Integer.MAX_VALUE ? XtreamBrowserKt.packViewportRange(0, 0)
                        : XtreamBrowserKt.packViewportRange(minIndex, maxIndex);
                return new ViewportSnapshot(collection, range);
            }
            case 4: {
                CoroutineProducer coroutineProducer = (CoroutineProducer) category;
                Collection list = (List) state;
                Iterable visibleItems = coroutineProducer.gridLayoutInfo().visibleItems;
                ArrayList arrayList = new ArrayList<>();
                // Unlike case 3, indices are not shifted here and are checked directly against the
                // list size.
                for (Object item : visibleItems) {
                    GridItemInfo itemInfo = (GridItemInfo) item;
                    int size = list.size();
                    int index = itemInfo.index;
                    if (index >= 0 && index < size) {
                        arrayList.add(item);
                    }
                }
                // Pick the item whose far edge lies furthest down.
                Iterator it = arrayList.iterator();
                Object next;
                if (!it.hasNext()) {
                    next = null;
                } else {
                    next = it.next();
                    if (it.hasNext()) {
                        GridItemInfo first = (GridItemInfo) next;
                        int bestEnd = first.offset + first.extent;
                        do {
                            Object next2 = it.next();
                            GridItemInfo candidate = (GridItemInfo) next2;
                            int end = candidate.offset + candidate.extent;
                            // The strict comparison keeps the earlier item when two items end at
                            // the same offset.
                            if (bestEnd < end) {
                                next = next2;
                                bestEnd = end;
                            }
                        } while (it.hasNext());
                    }
                }
                GridItemInfo last = (GridItemInfo) next;
                // -1 means no visible item falls inside the list.
                return last != null ? last.index : -1;
            }
            default: {
                CategoryRepository categoryRepository = (CategoryRepository) category;
                MutableState mutableState = (MutableState) state;
                List visibleEntries = categoryRepository.listLayoutInfo().visibleEntries;
                int minIndex = Integer.MAX_VALUE;
                for (int i = 0; i < visibleEntries.size(); i++) {
                    int index = ((ListItemInfo) visibleEntries.get(i)).index - 1;
                    // The upper bound comes from XtreamFullCategoryScreen$lambda$299 of the state
                    // and is fetched again for each entry.
                    if (index >= 0 && index < XtreamBrowserKt.XtreamFullCategoryScreen$lambda$299(mutableState)) {
                        if (index < minIndex) {
                            minIndex = index;
                        }
                        if (index > maxIndex) {
                            maxIndex = index;
                        }
                    }
                }
                return minIndex == Integer.MAX_VALUE ? XtreamBrowserKt.packViewportRange(0, 0)
                        : XtreamBrowserKt.packViewportRange(minIndex, maxIndex);
            }
        }
    }
}
