package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import kotlin.Unit;

// Classe : SnapshotDownloadTask
public final class SnapshotDownloadTask implements Callable<Object> {
    /**
     * kind 0 fetches, resumes or reuses the peer snapshot of category badge.id; any other value
     * only refreshes that one category in CatalogDatabase.
     */
    public final int kind;
    public final Context context;
    public final CatalogSource browserContext;
    public final CacheStore state;
    public final Category2 badge;

    public SnapshotDownloadTask(Context context, CatalogSource browserContext, CacheStore item, Category2 item2, int i) {
        this.kind = i;
        this.context = context;
        this.browserContext = browserContext;
        this.state = item;
        this.badge = item2;
    }

    /**
     * Returns a SnapshotResult for kind 0, null for a personal source, and Unit.INSTANCE for any
     * other kind.
     */
    private Object execute() throws Exception {
        switch (kind) {
            case 0: {
                // The category snapshot download shares its paths with the full snapshot in
                // PeerSnapshotDownload (scope check, reuse, resume, peer ranges, origin chunks,
                // whole-file check, publication and seed record).
                return PeerSnapshotDownload.downloadCategory(context, browserContext, state, badge.id);
            }
            default: {
                // Refreshes this one category in CatalogDatabase from its category snapshot.
                SnapshotResult snapshot = PeerSnapshotDownload.downloadCategory(context, browserContext, state, badge.id);
                if (snapshot != null) {
                    ArrayList<PreparedRow> rows = new ArrayList<>();
                    XtreamCatalogClient.readGzipSnapshot(browserContext, state, Collections.singletonMap(badge.id, badge.title),
                            snapshot.file, row -> {
                                CatalogItem item = ((SnapshotRow) row).toCatalogItem(state);
                                rows.add(new PreparedRow(item, CatalogDatabase.normalize(item.name),
                                        CatalogDatabase.normalize(item.group), rows.size()));
                                return Unit.INSTANCE;
                            });
                    CatalogDatabase.writeProgressive(context, CatalogDatabase.sourceKey(browserContext), state, badge.id, rows,
                            new WriteTimings());
                }
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object call() {
        try {
            return execute();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to T is erased, so the original throwable escapes as is. The method never returns;
     * its return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
