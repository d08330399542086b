package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Writes one category's rows (run under the source's exclusive lock). prefetchCascade tells
 * whether the source was idle before the write.
 */
public final class ProgressiveWriteTask implements Function0<WriteResult> {
    public final String sourceKey;
    public final Context context;
    public final CatalogSource source;
    public final CacheStore mode;
    public final String categoryId;
    public final List<PreparedRow> rows;
    public final boolean prefetchCascade;
    public final WriteTimings timings;

    public ProgressiveWriteTask(String sourceKey, Context context, CatalogSource source, CacheStore mode,
            String categoryId, List<PreparedRow> rows, boolean prefetchCascade, WriteTimings timings) {
        this.sourceKey = sourceKey;
        this.context = context;
        this.source = source;
        this.mode = mode;
        this.categoryId = categoryId;
        this.rows = rows;
        this.prefetchCascade = prefetchCascade;
        this.timings = timings;
    }

    @Override
    public WriteResult invoke() {
        return CatalogDatabase.writeProgressive(context, sourceKey, mode, categoryId, rows, timings);
    }
}
