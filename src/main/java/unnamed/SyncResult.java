package unnamed;

import java.util.List;

/** What CatalogSyncTask replaced: the item ids the category held before (empty unless tracked). */
public final class SyncResult {
    public final List previousItemIds;
    public final boolean tracked;

    public SyncResult(List previousItemIds, boolean tracked) {
        this.previousItemIds = previousItemIds;
        this.tracked = tracked;
    }
}
