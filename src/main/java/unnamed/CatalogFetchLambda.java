/*
 * Per-entry callback for a streamed catalog fetch. Each parsed StreamEntry is checked against the
 * shared failure, timed, counted and appended to the pending batch in sourceList, and then
 * CatalogLoader.processQueue decides what happens next. The failure reference, progress timings,
 * batch list, counters and queues are shared with the rest of the fetch, so once a failure is
 * recorded every later invocation throws. The first entry of the whole fetch logs its latency a
 * single time, and the first entry of each batch stamps the batch start time.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CatalogFetchLambda implements Function1 {
        public final AtomicReference failure;
        public final String catalogName;
        public final String sourceLabel;
        public final Slot firstSlot;
        public final SourceList sourceList;
        public final AtomicInteger itemCounter;
        public final ArrayBlockingQueue outputQueue;
        public final ArrayBlockingQueue errorQueue;
        public final Slot batchSlot;
        public final CacheStore cacheStore;
        public final FetchProgress timing;

        public CatalogFetchLambda(String catalogName, AtomicReference failure, FetchProgress timing, String sourceLabel, CacheStore cacheStore, Slot firstSlot, SourceList sourceList, Slot batchSlot, AtomicInteger itemCounter, ArrayBlockingQueue outputQueue, ArrayBlockingQueue errorQueue) {
            this.catalogName = catalogName;
            this.failure = failure;
            this.timing = timing;
            this.sourceLabel = sourceLabel;
            this.cacheStore = cacheStore;
            this.firstSlot = firstSlot;
            this.sourceList = sourceList;
            this.batchSlot = batchSlot;
            this.itemCounter = itemCounter;
            this.outputQueue = outputQueue;
            this.errorQueue = errorQueue;
        }

        @Override
        public final Object invoke(Object obj) {
                StreamEntry entry;
                entry = (StreamEntry) obj;
                entry.getClass();
                CatalogLoader loader = CatalogLoader.INSTANCE;
                final String str2 = this.catalogName;
                CatalogLoader.requireLoaded(str2);
                // A failure recorded earlier by another part of the fetch is rethrown here, so the
                // stream stops before this entry is added.
                RuntimeException runtimeException = (RuntimeException)this.failure.get();
                if (runtimeException != null) {
                    throw runtimeException;
                }
                String str = this.sourceLabel;
                long l = System.nanoTime();
                // compareAndSet from 0 lets only one caller win, so first_item is logged once even
                // if several threads race. The latency is the time since firstSlot's timestamp,
                // converted by toMillis.
                if (this.timing.firstItemNanos.compareAndSet(0L, l)) {
                    final String name = this.cacheStore.name();
                    long millis = CatalogLoader.toMillis(l - this.firstSlot.timestamp);
                    StringBuilder message = new StringBuilder("source=");
                    message.append(str);
                    message.append(" stage=first_item mode=");
                    message.append(name);
                    message.append(" firstParsedMs=");
                    message.append(millis);
                    Log.i("CatalogPerf", message.toString());
                }
                loader.logProgress(this.timing.itemCount.incrementAndGet(), str2);
                final SourceList sourceList = this.sourceList;
                // An empty batch means this entry opens a new one, so its arrival time becomes the
                // batch start kept in batchSlot.
                if (((ArrayList) sourceList.items).isEmpty()) {
                    this.batchSlot.timestamp = l;
                }
                ((ArrayList) sourceList.items).add(entry);
                // Each per-entry call passes false as the last argument, and the entry is already
                // in the batch when processQueue runs.
                CatalogLoader.processQueue(sourceList, str2, this.itemCounter, this.batchSlot, this.outputQueue, this.failure, this.timing, this.errorQueue, false);
                return Unit.INSTANCE;
        }
}
