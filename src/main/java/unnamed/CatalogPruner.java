package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Drops the catalogue databases of built-in servers that left the server list. */
public final class CatalogPruner {
    private CatalogPruner() {
    }

    public static void schedulePrune(Context context, List cachedServers, List servers) {
        Context appContext = context.getApplicationContext();
        Set<String> kept = new HashSet<>();
        for (Object server : servers) {
            kept.add(CatalogDatabase.sourceKey((CatalogSource) server));
        }
        Set<String> removed = new HashSet<>();
        for (Object server : cachedServers) {
            CatalogSource source = (CatalogSource) server;
            String key = CatalogDatabase.sourceKey(source);
            if (!source.isPersonal() && !CatalogDatabase.isBlankKey(key) && !kept.contains(key)) {
                removed.add(key);
            }
        }
        if (removed.isEmpty()) {
            return;
        }
        Thread worker = new Thread(() -> {
            for (String key : removed) {
                if (CatalogDatabase.hasDatabase(appContext, key)) {
                    boolean deleted = appContext.deleteDatabase(CatalogDatabase.fileName(key));
                    Log.i("CatalogPerf", "stage=integrated_prune key=" + key + " deleted=" + deleted);
                }
            }
        }, "VegetaCatalogPrune");
        worker.setDaemon(true);
        worker.start();
    }
}
