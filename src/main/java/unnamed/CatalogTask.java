/*
 * Runs one of four deferred actions picked by kind, using the context, the browser settings and
 * three untyped slots whose meaning depends on that kind. Kind 0 downloads a peer snapshot, kind 1
 * unhides the current category and notifies a callback, kind 2 builds player screen content, and
 * any other kind builds series details content. The constructors only store their arguments; all
 * the work happens in invoke, and any exception it raises is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velnonex.app.PlayerActivityKt;
import com.velnonex.app.XtreamBrowserKt;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class CatalogTask implements ContentSlot {
    /**
     * Selects the branch in invoke; values other than 0, 1 and 2 fall to the series details
     * branch, which is where kind 3 from the series constructor lands.
     */
    public final int kind;
    public final Context context;
    /**
     * The three slots are cast in invoke to the types the chosen kind expects, so a mismatched
     * object fails with ClassCastException when invoke runs, not at construction.
     */
    public final Object primary;
    public final Object secondary;
    public final BrowserContext settings;
    public final Object tertiary;

    public CatalogTask(CacheStore2 cacheStore2, Context context, BrowserContext browserContext, UnaryCallback callback, StateHolder stateHolder) {
        this.kind = 1;
        this.primary = cacheStore2;
        this.context = context;
        this.settings = browserContext;
        this.secondary = callback;
        this.tertiary = stateHolder;
    }

    public CatalogTask(Context context, BrowserContext browserContext, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.context = context;
        this.settings = browserContext;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public CatalogTask(Context context, SeriesEntry seriesEntry, SeriesDetails seriesDetails, BrowserContext browserContext, StateHolder stateHolder) {
        this.kind = 3;
        this.context = context;
        this.primary = seriesEntry;
        this.secondary = seriesDetails;
        this.settings = browserContext;
        this.tertiary = stateHolder;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    // The peer snapshot download lives in PeerSnapshotDownload.
                    return PeerSnapshotDownload.download(this.context, this.settings, (CacheStore) this.primary, (String) this.secondary,
                            (kotlin.jvm.functions.Function1<Integer, ?>) this.tertiary);
                }
                // Marks the current source with the placeholder in the cache, then deletes its
                // hidden flag, stored under hidden:<source id>:<source name>, and only then hands
                // the source to the callback.
                case 1: {
                    CacheStore2 cacheStore2 = (CacheStore2) this.primary;
                    UnaryCallback callback = (UnaryCallback) this.secondary;
                    BrowserState currentSource = (BrowserState) ((StateHolder) this.tertiary).getValue();
                    cacheStore2.put(currentSource, Placeholder.VALUE);
                    // Mode 0 opens the preferences privately; apply writes to disk asynchronously,
                    // so the callback can run before the removal is persisted.
                    SharedPreferences.Editor editor = this.context.getApplicationContext()
                            .getSharedPreferences("vegeta_category_visibility", 0).edit();
                    editor.remove("hidden:" + CatalogDatabase.sourceId(this.settings) + ":" + currentSource.name()).apply();
                    callback.invoke(currentSource);
                    return VoidResult.INSTANCE;
                }
                case 2:
                    return PlayerActivityKt.playerScreenContent(this.context, this.settings, (ShareSubject) this.primary, (ContentSlot) this.secondary, (StateHolder) this.tertiary);
                default:
                    return XtreamBrowserKt.seriesDetailsContent(this.context, (SeriesEntry) this.primary, (SeriesDetails) this.secondary, this.settings, (StateHolder) this.tertiary);
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves invoke as the same object rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
