/*
 * Answers whether an integer key is currently present in a source chosen by mode, returning a
 * boxed Boolean as Object. Mode 0 checks a ConfigHolder registry's key collection, mode 1 scans a
 * Callback2's visible layout items by position, and any other mode scans a ComposeOwner's visible
 * items by index. The layout lists are fetched on every call, so the answer reflects the latest
 * layout.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListMatchCheck implements ContentSlot
{
    public final int key;
    public final int mode;
    public final Object source;

    public ListMatchCheck(final int key, final int mode, final Object source) {
        this.mode = mode;
        this.source = source;
        this.key = key;
    }

    @Override
    public final Object hasMatch() {
        final int mode = this.mode;
        final int key = this.key;
        final Object source = this.source;
        switch (mode) {
            case 0: {
                // key is boxed to an Integer, so contains relies on Integer equality against the
                // registry's keys.
                return ((ConfigHolder)source).registry.keys.contains(key);
            }
            case 1: {
                final List<TrackEntry> visibleItems = ((Callback2)source).layoutInfo().visibleItems;
                // An empty list returns false at once; otherwise the scan stops at the first item
                // whose position equals key.
                if (!visibleItems.isEmpty()) {
                    final Iterator<TrackEntry> iterator2 = visibleItems.iterator();
                    while (iterator2.hasNext()) {
                        if (iterator2.next().position == key) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            // Covers every mode other than 0 and 1.
            default: {
                final List<LazyLayoutItem> visibleItemsInfo = ((ComposeOwner)source).currentLayoutInfo().visibleItemsInfo;
                if (!visibleItemsInfo.isEmpty()) {
                    final Iterator<LazyLayoutItem> iterator = visibleItemsInfo.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().index == key) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
        }
    }
}
