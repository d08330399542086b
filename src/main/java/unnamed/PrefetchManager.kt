/*
 * Reacts to each emitted pair of a list and a packed visible range by deciding which entries'
 * previews to keep, read from the local store, batch-load or fetch one by one. emit decodes the
 * range and widens it by a padding and by an ahead window in the scroll direction. It then prunes
 * catalogSync and rebuilds sharedPool before calling loadEntry and launchFetchIfNeeded over those
 * indices. State that must last between emissions (the previous middle index, the last emit time,
 * the two jobs) lives in the Ref holders and mutable collections passed in, so the same instances
 * must be reused for every emission.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

class PrefetchManager(
    val jobPrefetch: Ref.ObjectRef<Job?>,
    val jobPreload: Ref.ObjectRef<Job?>,
    val catalogSync: SnapshotStateMap<String, CategoryPreview>,
    val sharedPool: MutableSet<String>,
    val indexMap: MutableMap<String, Int>,
    val catalog: String?,
    val fastPrefetchIndexHolder: Ref.ObjectRef<Int?>,
    val promoteThrottleHolder: Ref.LongRef,
    val http: CoroutineScope,
    val retainedPool: MutableMap<String, Job>,
    val loadedBooks: Set<String>,
    val cachedKeys: MutableSet<String>,
    val source: String,
    val sourceRepository: AppSettings,
    val appContext: Context,
    val cachedItemState: CategoryRepository,
    val prefetchRunningState: MutableState<Boolean>,
    val preloadRangeStart: Int,
    val preloadRangeEnd: Int,
    val preloadHighWatermarkHolder: CoroutineScope,
    val to: EntryCallback,
    val cdstmid: String,
    val isRunning: EntryCallback,
) : FlowCollector<Pair<List<Category2>, Long>> {


    companion object {
        /**
         * Starts one FetchEntryTask for the entry at index in two cases: it is in sharedPool but
         * has no preview yet, or no prefetch is running and the key is neither pooled nor
         * retained. Out-of-range indices and keys that already have a job are skipped, and the new
         * job is recorded in sharedFetchJobs under its key so later calls don't start a second
         * one.
         */
        @JvmStatic
        fun launchFetchIfNeeded(
            list: List<Category2>,
            sharedPool: Set<String>,
            catalogSync: SnapshotStateMap<String, CategoryPreview>,
            prefetchRunning: Boolean,
            sharedRetainSet: MutableSet<String>,
            sharedFetchJobs: MutableMap<String, Job>,
            lifecycleScope: CoroutineScope,
            catalog: String?,
            onBookLoaded: EntryCallback,
            fetchIndexMap: MutableMap<String, Int>,
            loadedBooks: Set<String>,
            cachedItemState: CategoryRepository,
            cdstmid: String,
            sourceRepository: AppSettings,
            appContext: Context,
            isRunning: EntryCallback,
            prefetchRunningState: MutableState<Boolean>,
            preloadRangeStart: Int,
            preloadRangeEnd: Int,
            source: String,
            index: Int,
        ) {
            if (index !in list.indices) return
            val book = list[index]
            val key = book.id
            val needDetail = key in sharedPool && key !in catalogSync
            val needPreFetch = !prefetchRunning && key !in sharedPool && key !in sharedRetainSet
            if (!needDetail && !needPreFetch) return
            if (key in sharedFetchJobs) return

            sharedFetchJobs[key] = lifecycleScope.launch(
                block = FetchEntryTask(
                    catalog, sharedPool, book, onBookLoaded, sharedRetainSet, catalogSync, fetchIndexMap,
                    sharedFetchJobs, loadedBooks, cachedItemState, cdstmid, sourceRepository, appContext, isRunning,
                    prefetchRunningState, preloadRangeStart, preloadRangeEnd, source, null
                )
            )
        }

        /**
         * Uses the same eligibility test as launchFetchIfNeeded but tries the stored preview
         * first. A hit marks the key retained and, if pooled, publishes it to catalogSync. A miss
         * queues the key in needsLoad, whose insertion order keeps the batch in scan order and
         * whose set semantics drop repeats.
         */
        @JvmStatic
        fun loadEntry(list: List<Category2>, sharedPool: Set<String>, catalogSync: SnapshotStateMap<String, CategoryPreview>, prefetchRunning: Boolean, sharedRetainSet: MutableSet<String>, sharedFetchJobs: Map<String, Job>, source: String, sourceRepository: AppSettings, needsLoad: LinkedHashSet<String>, index: Int) {
            if (index !in list.indices) return
            val key = list[index].id
            val needDetail = key in sharedPool && key !in catalogSync
            val needPreFetch = !prefetchRunning && key !in sharedPool && key !in sharedRetainSet
            if (!needDetail && !needPreFetch) return
            if (key in sharedFetchJobs) return
            val cached = CategoryPreviewSource.load(source, sourceRepository, key)
            if (cached != null) {
                sharedRetainSet.add(key)
                if (key in sharedPool) catalogSync[key] = cached
            } else {
                needsLoad.add(key)
            }
        }
    }

    override suspend fun emit(value: Pair<List<Category2>, Long>) {
        val (list, encoded) = value
        // An empty list means nothing is visible, so both jobs stop and the per-range maps are
        // emptied; cachedKeys and retainedPool are left as they are.
        if (list.isEmpty()) {
            jobPrefetch.element?.cancel()
            jobPreload.element?.cancel()
            catalogSync.clear()
            sharedPool.clear()
            indexMap.clear()
            return
        }
        catalog?.let { CatalogSyncManager.cancelIfPresent(it) }
        // The upper 32 bits carry the first visible index, the lower 32 bits the last one.
        val start = (encoded ushr 32).toInt().coerceIn(0, list.size - 1)
        val recordIndex = encoded.toInt().coerceIn(start, list.size - 1)
        val midIndex = (start + recordIndex) / 2
        // Direction comes from comparing this middle with the one stored by the previous emission.
        // On the first emission there is none, so it counts as scrolling down; with midIndex 12
        // and a previous 15, isScrollingUp is true.
        val isScrollingUp = fastPrefetchIndexHolder.element?.let { midIndex < it } ?: false
        val currentTime = SystemClock.uptimeMillis()
        // Updates less than 180 ms apart count as throttled.
        val isThrottled = (promoteThrottleHolder.element > 0L) && ((currentTime - promoteThrottleHolder.element) <= 180L)
        // The first emission finds a stored time of 0 and is never throttled; time and middle are
        // saved here so the next emission compares against this one.
        promoteThrottleHolder.element = currentTime
        fastPrefetchIndexHolder.element = midIndex
        val isAlreadyRunning = catalog?.let { CatalogSyncManager.isRunning(it) } ?: false
        // While the catalog sync runs, padding is 0 and only the exact visible range is handled;
        // otherwise 3 entries are added on each side, so 10..14 widens to 7..17.
        val visiblePadding = if (isAlreadyRunning) 0 else 3
        val visibleStart = (start - visiblePadding).coerceAtLeast(0)
        val visibleEnd = (recordIndex + visiblePadding).coerceAtMost(list.size - 1)
        // Range ahead of the scroll direction; empty while the catalog sync is running.
        val aheadStart: Int
        val aheadEnd: Int
        if (isAlreadyRunning) {
            aheadEnd = 0
            aheadStart = 1
        } else if (isScrollingUp) {
            // Scrolling up, the ahead window is the up to 5 entries just before visibleStart, so 7
            // gives 2..6; when visibleStart is 0, aheadEnd becomes -1 and the window is empty.
            aheadStart = (visibleStart - 5).coerceAtLeast(0)
            aheadEnd = visibleStart - 1
        } else {
            // Scrolling down, it is the up to 5 entries after visibleEnd; at the end of the list
            // aheadStart exceeds aheadEnd and the window is empty.
            aheadStart = visibleEnd + 1
            aheadEnd = (visibleEnd + 5).coerceAtMost(list.size - 1)
        }
        // Holds up to three indices just outside the unpadded range in the scroll direction,
        // nearest first, and side counts how many were in bounds. Scrolling up from start 10 gives
        // 9, 8, 7 and side 3; near an edge fewer are kept and the trailing slots stay 0, so only
        // the first side entries mean anything.
        val preloadIndices = IntArray(3)
        val side = Ref.IntRef()
        for (j in 1..3) {
            val i = if (isScrollingUp) start - j else recordIndex + j
            if (i in list.indices) {
                preloadIndices[side.element++] = i
            }
        }
        // indexMap ranks each preload entry by distance, 1 for the nearest, so with the example
        // above list[9].id maps to 1 and list[7].id to 3.
        indexMap.clear()
        for (i in 0 until side.element) {
            indexMap[list[preloadIndices[i]].id] = i + 1
        }
        // targetSet holds the unpadded visible ids plus the preload ids and is what
        // RetainPreviewsTask and PrefetchTask receive.
        val targetSet = HashSet<String>(recordIndex - start + 1 + side.element)
        for (i in start..recordIndex) targetSet.add(list[i].id)
        for (i in 0 until side.element) targetSet.add(list[preloadIndices[i]].id)
        // Keys are copied first because catalogSync is changed inside the loop; a preview survives
        // only if its id appears in the padded range, found by a linear scan of that range for
        // each key.
        for (key in ArrayList<String>(catalogSync.keys)) {
            var outside = true
            for (i in visibleStart..visibleEnd) {
                if (list[i].id == key) { outside = false; break }
            }
            if (outside) catalogSync.remove(key)
        }
        // sharedPool is rebuilt before loadEntry runs, so every padded index passes the needDetail
        // test unless it already has a preview; ahead indices lie outside the pool and can only
        // pass the needPreFetch test.
        sharedPool.clear()
        for (i in visibleStart..visibleEnd) sharedPool.add(list[i].id)
        val needsLoad = LinkedHashSet<String>()
        for (i in visibleStart..visibleEnd) {
            loadEntry(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, source, sourceRepository, needsLoad, i)
        }
        if (aheadStart <= aheadEnd) {
            for (i in aheadStart..aheadEnd) {
                if (i in 0..list.size - 1) {
                    loadEntry(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, source, sourceRepository, needsLoad, i)
                }
            }
        }
        if (needsLoad.isNotEmpty()) {
            // Cache misses are loaded in one batch on the IO dispatcher; each result is stored,
            // marked as cached, and shown only if its key is still in the pool.
            val loaded = withContext(
                Dispatchers.IO,
                PreviewBatchTask(appContext, cachedItemState, sourceRepository, needsLoad, null, 10)
            ) as Map<String, PreviewData>
            for ((key, entry) in loaded) {
                val preview = CategoryPreview(entry.count, entry.items)
                CategoryPreviewSource.store(source, sourceRepository, key, preview)
                cachedKeys.add(key)
                if (key in sharedPool) catalogSync[key] = preview
            }
        }
        withContext(PrefetchDispatchers.worker, RetainPreviewsTask(cachedItemState, sourceRepository, targetSet, source, null))
        // A throttled update, or one arriving while prefetchRunningState is already true, takes
        // the prefetch path; otherwise the preload path runs, and the previous prefetch job is
        // cancelled in both cases.
        val prefetchRunning = isThrottled || prefetchRunningState.value
        jobPrefetch.element?.cancel()
        if (!prefetchRunning) {
            prefetchRunningState.value = false
            withContext(PrefetchDispatchers.worker, PreloadFlagTask(cachedItemState, sourceRepository, source, null, 1))
            // Only the first side.element slots of preloadIndices are meaningful, so the count is
            // passed along with the array.
            PreloadSupport.startPreload(
                jobPreload, catalog, http, catalogSync, source, sourceRepository, prefetchRunningState, appContext,
                cachedItemState, preloadRangeStart, preloadRangeEnd, list, preloadIndices, side.element
            )
        } else {
            // The flag is set and the earlier preload job is cancelled before PrefetchTask is
            // launched, so no preload started by a previous emission keeps running beside it.
            prefetchRunningState.value = true
            jobPreload.element?.cancel()
            withContext(PrefetchDispatchers.worker, PreloadFlagTask(cachedItemState, sourceRepository, source, null, 0))
            jobPrefetch.element = http.launch(
                block = PrefetchTask(
                    list, preloadIndices, side, prefetchRunningState, cachedItemState, sourceRepository, source,
                    targetSet, jobPreload, catalog, http, catalogSync, appContext, preloadRangeStart, preloadRangeEnd, null
                )
            )
        }
        // Cancel fetch jobs whose keys are no longer kept.
        val iter = retainedPool.entries.iterator()
        // Only jobs whose keys are in loadedBooks survive; this runs before the launches below, so
        // a key whose job was removed here passes the existing-job check and can be fetched again.
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.key !in loadedBooks) {
                entry.value.cancel()
                iter.remove()
            }
        }
        // Launch order sets priority: first the unpadded visible range, then the padding around
        // it, then the ahead window walking away from the visible range, so with 2..6 while
        // scrolling up the order is 6 down to 2.
        for (i in start..recordIndex) {
            launchFetchIfNeeded(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, preloadHighWatermarkHolder, catalog, to, indexMap, loadedBooks, cachedItemState, cdstmid, sourceRepository, appContext, isRunning, prefetchRunningState, preloadRangeStart, preloadRangeEnd, source, i)
        }
        for (i in visibleStart..visibleEnd) {
            if (i < start || i > recordIndex) {
                launchFetchIfNeeded(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, preloadHighWatermarkHolder, catalog, to, indexMap, loadedBooks, cachedItemState, cdstmid, sourceRepository, appContext, isRunning, prefetchRunningState, preloadRangeStart, preloadRangeEnd, source, i)
            }
        }
        if (isScrollingUp) {
            var i = aheadEnd
            while (i >= aheadStart && i >= 0) {
                launchFetchIfNeeded(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, preloadHighWatermarkHolder, catalog, to, indexMap, loadedBooks, cachedItemState, cdstmid, sourceRepository, appContext, isRunning, prefetchRunningState, preloadRangeStart, preloadRangeEnd, source, i)
                i--
            }
        } else {
            var i = aheadStart
            while (i <= aheadEnd && i <= list.lastIndex) {
                launchFetchIfNeeded(list, sharedPool, catalogSync, isAlreadyRunning, cachedKeys, retainedPool, preloadHighWatermarkHolder, catalog, to, indexMap, loadedBooks, cachedItemState, cdstmid, sourceRepository, appContext, isRunning, prefetchRunningState, preloadRangeStart, preloadRangeEnd, source, i)
                i++
            }
        }
    }
}
