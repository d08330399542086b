package unnamed

import android.content.Context
import android.os.SystemClock
import com.velnonex.app.CatalogUiBackgroundDispatcher
import com.velnonex.app.catalogReady
import com.velnonex.app.packedRangeFirst
import com.velnonex.app.packedRangeLast
import com.velnonex.app.setCatalogReady
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CatalogPageLoader(
    val loadJob: SourceList<Job?>,
    val prefetchJob: SourceList<Job?>,
    val pageCache: CacheStore2,
    val visibleKeys: MutableSet<String>,
    val keyIndex: MutableMap<String, Int>,
    val categoryKey: String?,
    val lastRangeCenter: SourceList<Int?>,
    val lastRequestTime: Slot,
    val loadScope: CoroutineScope,
    val activeJobs: MutableMap<String, Job>,
    val keepKeys: Set<String>,
    val loadedKeys: MutableSet<String>,
    val screenKey: String,
    val cacheStore: CacheStore,
    val context: Context,
    val repository: CatalogSource,
    val loadingState: MutableState,
    val pageSize: Int,
    val prefetchCount: Int,
    val prefetchScope: CoroutineScope,
    val pageSupplier: SourceCallback,
    val supplierKey: String?,
    val prefetchSupplier: SourceCallback,
) : SuspendAction {
    companion object {
        /**
         * An item qualifies if it is in the window but not in pageCache. When not exempt, it also
         * qualifies if it is outside the window and was never loaded. Keys with a running job are
         * skipped. A ResultCache hit marks the key loaded and fills pageCache only for window
         * keys. A miss is added to missing. Out-of-range indices are ignored.
         */
        fun loadItemIfAbsent(
            items: List<CategoryEntry>,
            visibleKeys: Set<String>,
            pageCache: CacheStore2,
            prefetchExempt: Boolean,
            loadedKeys: MutableSet<String>,
            activeJobs: MutableMap<String, Job>,
            screenKey: String,
            cacheStore: CacheStore,
            missing: MutableSet<String>,
            index: Int
        ) {
            if (index !in items.indices) return
            val key = items[index].key
            val needVisible = key in visibleKeys && !pageCache.containsKey(key)
            val needNearby = !prefetchExempt && key !in visibleKeys && key !in loadedKeys
            if ((needVisible || needNearby) && key !in activeJobs) {
                val cached = ResultCache.get(screenKey, cacheStore, key)
                if (cached != null) {
                    loadedKeys.add(key)
                    if (key in visibleKeys) pageCache.put(key, cached)
                } else missing.add(key)
            }
        }

        /**
         * This uses the same qualification as loadItemIfAbsent. It starts at most one job per key
         * and registers it in activeJobs before returning.
         */
        fun launchItemLoad(
            items: List<CategoryEntry>,
            visibleKeys: Set<String>,
            pageCache: CacheStore2,
            prefetchExempt: Boolean,
            loadedKeys: MutableSet<String>,
            activeJobs: MutableMap<String, Job>,
            loadScope: CoroutineScope,
            categoryKey: String?,
            pageSupplier: SourceCallback,
            keyIndex: Map<String, Int>,
            keepKeys: Set<String>,
            repository: CatalogSource,
            supplierKey: String?,
            cacheStore: CacheStore,
            context: Context,
            prefetchSupplier: SourceCallback,
            loadingState: MutableState,
            pageSize: Int,
            prefetchCount: Int,
            screenKey: String,
            index: Int
        ) {
            if (index !in items.indices) return
            val entry = items[index]
            val key = entry.key
            val visible = key in visibleKeys && !pageCache.containsKey(key)
            val nearby = !prefetchExempt && key !in visibleKeys && key !in loadedKeys

            // The activeJobs check keeps repeated calls for the same key from launching duplicate
            // jobs.
            if ((!visible && !nearby) || key in activeJobs) return

            activeJobs[key] = loadScope.launch(
                block = CatalogItemLoadJob(
                    categoryKey,
                    visibleKeys,
                    entry,
                    pageSupplier,
                    loadedKeys,
                    pageCache,
                    keyIndex,
                    activeJobs,
                    keepKeys,
                    repository,
                    supplierKey,
                    cacheStore,
                    context,
                    prefetchSupplier,
                    loadingState,
                    pageSize,
                    prefetchCount,
                    screenKey,
                    null,
                )
            )
        }
    }

    override suspend fun loadPages(marker: AttemptMarker) {
        val items = marker.items as List<CategoryEntry>
        val range = marker.packedRange

        // An empty list cancels both jobs, clears the shared state and returns before the range
        // math. With no items, coerceIn(0, -1) would throw because its maximum is below its
        // minimum.
        if (items.isEmpty()) {
            loadJob.value?.cancel()
            prefetchJob.value?.cancel()
            pageCache.clear()
            visibleKeys.clear()
            keyIndex.clear()
            return
        }

        categoryKey?.let(LoaderLock::lock)

        val first = packedRangeFirst(range).coerceIn(0, items.size - 1)
        // Clamping last to at least first keeps first <= last, so first..last is never empty. For
        // example, with 10 items and a packed range of 12..15, both first and last become 9.
        val last = packedRangeLast(range).coerceIn(first, items.size - 1)
        val center = (first + last) / 2
        val previousCenter = lastRangeCenter.value
        // The first call has no previous center, so it always counts as moving forward.
        val movingBackward = previousCenter != null && center < previousCenter
        lastRangeCenter.value = center

        // Requests arriving within 180 ms of the previous one count as a scroll burst.
        val now = SystemClock.uptimeMillis()
        val lastRequestAt = lastRequestTime.value
        // A stored time of 0 means there was no earlier request, so the first call never counts as
        // a burst.
        val scrollBurst = lastRequestAt > 0L && now - lastRequestAt <= 180L
        lastRequestTime.value = now

        val exemptFromSession = categoryKey?.let(LoaderLock::isHeld) == true
        // With the margin at 0, the primary window equals first..last. The prefetch range below is
        // also made empty.
        val visibleMargin = if (exemptFromSession) 0 else 3
        // For example, first 2, last 6 and 20 items give a primary window of 0..9.
        val primaryStart = (first - visibleMargin).coerceAtLeast(0)
        val primaryEnd = (last + visibleMargin).coerceAtMost(items.size - 1)

        // Prefetch up to five items beyond the primary window in the scroll direction.
        val prefetchStart: Int
        val prefetchEnd: Int
        if (exemptFromSession) {
            // Start 1 above end 0 makes an empty range, so both prefetch loops do nothing.
            prefetchStart = 1
            prefetchEnd = 0
        } else if (movingBackward) {
            // For example, primaryStart 10 gives 5..9. When primaryStart is 0, the range is 0..-1,
            // which is empty. Going forward at the last index gives size..size-1, which is also
            // empty.
            prefetchStart = (primaryStart - 5).coerceAtLeast(0)
            prefetchEnd = primaryStart - 1
        } else {
            prefetchEnd = (primaryEnd + 5).coerceAtMost(items.size - 1)
            prefetchStart = primaryEnd + 1
        }

        // This holds up to three indices just past first..last in the scroll direction. Indices
        // outside the list are left out, and nearbyCount tracks how many slots are filled.
        val nearbyKeys = IntArray(3)
        val nearbyCount = IntSlot()
        repeat(3) { step ->
            val index = if (movingBackward) first - step - 1 else last + step + 1
            if (index in items.indices) nearbyKeys[nearbyCount.value++] = index
        }

        keyIndex.clear()
        // The map is cleared first so keys from the previous call drop out. Each nearby key maps
        // to its 1-based distance order, where 1 is the closest.
        repeat(nearbyCount.value) { index -> keyIndex[items[nearbyKeys[index]].key] = index + 1 }

        val refreshKeys = HashSet<String>((last - first + 1) + nearbyCount.value)
        for (index in first..last) {
            refreshKeys.add(items[index].key)
        }
        repeat(nearbyCount.value) { index -> refreshKeys.add(items[nearbyKeys[index]].key) }

        // Drop cached pages that fall outside the primary window.
        val outsideWindow = mutableListOf<String>()
        // Keys are collected first and removed afterwards, so the keys view is not changed while
        // it is being iterated.
        pageCache.keys.forEach { key ->
            var visible = false
            for (index in primaryStart..primaryEnd) {
                if (items[index].key == key) {
                    visible = true
                    break
                }
            }
            if (!visible) {
                outsideWindow.add(key)
            }
        }
        outsideWindow.forEach(pageCache::remove)

        // This must be rebuilt before the loadItemIfAbsent calls, because they test membership in
        // visibleKeys.
        visibleKeys.clear()
        for (index in primaryStart..primaryEnd) {
            visibleKeys.add(items[index].key)
        }

        // The insertion-ordered set drops duplicate keys and keeps primary-window keys ahead of
        // prefetch keys.
        val missing = linkedSetOf<String>()
        for (index in primaryStart..primaryEnd) {
            loadItemIfAbsent(
                items,
                visibleKeys,
                pageCache,
                exemptFromSession,
                loadedKeys,
                activeJobs,
                screenKey,
                cacheStore,
                missing,
                index
            )
        }
        for (index in prefetchStart..prefetchEnd) {
            if (index in items.indices) {
                loadItemIfAbsent(
                    items,
                    visibleKeys,
                    pageCache,
                    exemptFromSession,
                    loadedKeys,
                    activeJobs,
                    screenKey,
                    cacheStore,
                    missing,
                    index
                )
            }
        }

        // All cache misses are fetched in one batch on the IO dispatcher. Every result is stored
        // in ResultCache and marked loaded, but only keys still in the primary window go into
        // pageCache.
        if (missing.isNotEmpty()) {
            val preloaded = withContext(
                Dispatchers.IO,
                CatalogPreviewJob(context, repository, cacheStore, missing, null, 9)
            )
            preloaded.forEach { (key, value) ->
                val page = PageList(value.total, value.items)
                ResultCache.put(screenKey, cacheStore, key, page)
                loadedKeys.add(key)
                if (key in visibleKeys) {
                    pageCache.put(key, page)
                }
            }
        }

        withContext(
            CatalogUiBackgroundDispatcher,
            CatalogRefreshJob(repository, cacheStore, refreshKeys, screenKey, null)
        )

        // A full wait happens only when this is not a scroll burst and the catalog is not yet
        // marked ready. In either branch, the previous loadJob is cancelled first.
        val waitForFullCatalog = !scrollBurst && !catalogReady(loadingState)
        loadJob.value?.cancel()

        if (waitForFullCatalog) {
            setCatalogReady(loadingState, false)
            withContext(
                CatalogUiBackgroundDispatcher,
                CatalogStatusJob(repository, cacheStore, screenKey, null, 1)
            )
            CatalogLoadFinisher.finish(
                prefetchJob = prefetchJob,
                categoryKey = categoryKey,
                loadScope = loadScope,
                pageCache = pageCache,
                screenKey = screenKey,
                cacheStore = cacheStore,
                loadingState = loadingState,
                context = context,
                repository = repository,
                pageSize = pageSize,
                prefetchCount = prefetchCount,
                items = items,
                prefetchKeys = nearbyKeys,
                nearbyCount = nearbyCount.value,
            )
        } else {
            setCatalogReady(loadingState, true)
            // On this path the prefetch job is cancelled, and the new background job replaces
            // loadJob.
            prefetchJob.value?.cancel()
            withContext(
                CatalogUiBackgroundDispatcher,
                CatalogStatusJob(repository, cacheStore, screenKey, null, 0)
            )
            loadJob.value = loadScope.launch(
                block = CatalogBackgroundLoadJob(
                    items,
                    nearbyKeys,
                    nearbyCount,
                    loadingState,
                    repository,
                    cacheStore,
                    screenKey,
                    refreshKeys,
                    prefetchJob,
                    categoryKey,
                    loadScope,
                    pageCache,
                    context,
                    pageSize,
                    prefetchCount,
                    null,
                )
            )
        }

        // Jobs for keys outside keepKeys are cancelled and unregistered before new launches. Jobs
        // whose keys are in keepKeys stay in activeJobs, so launchItemLoad will not start a second
        // job for them.
        activeJobs.entries.removeIf { entry ->
            if (entry.key !in keepKeys) {
                entry.value.cancel()
                true
            } else {
                false
            }
        }

        // Launch order is the visible range first, then the rest of the primary window, then the
        // prefetch range in scroll direction. All of these run on prefetchScope.
        for (index in first..last) {
            launchItemLoad(
                items,
                visibleKeys,
                pageCache,
                exemptFromSession,
                loadedKeys,
                activeJobs,
                prefetchScope,
                categoryKey,
                pageSupplier,
                keyIndex,
                keepKeys,
                repository,
                supplierKey,
                cacheStore,
                context,
                prefetchSupplier,
                loadingState,
                pageSize,
                prefetchCount,
                screenKey,
                index,
            )
        }
        for (index in primaryStart..primaryEnd) {
            if (index < first || index > last) {
                launchItemLoad(
                    items,
                    visibleKeys,
                    pageCache,
                    exemptFromSession,
                    loadedKeys,
                    activeJobs,
                    prefetchScope,
                    categoryKey,
                    pageSupplier,
                    keyIndex,
                    keepKeys,
                    repository,
                    supplierKey,
                    cacheStore,
                    context,
                    prefetchSupplier,
                    loadingState,
                    pageSize,
                    prefetchCount,
                    screenKey,
                    index,
                )
            }
        }
        if (movingBackward) {
            // Counting down starts with the index closest to the primary window when scrolling
            // backward.
            for (index in prefetchEnd downTo prefetchStart) {
                if (index in items.indices) launchItemLoad(
                    items,
                    visibleKeys,
                    pageCache,
                    exemptFromSession,
                    loadedKeys,
                    activeJobs,
                    prefetchScope,
                    categoryKey,
                    pageSupplier,
                    keyIndex,
                    keepKeys,
                    repository,
                    supplierKey,
                    cacheStore,
                    context,
                    prefetchSupplier,
                    loadingState,
                    pageSize,
                    prefetchCount,
                    screenKey,
                    index,
                )
            }
        } else {
            for (index in prefetchStart..prefetchEnd) {
                if (index in items.indices) launchItemLoad(
                    items,
                    visibleKeys,
                    pageCache,
                    exemptFromSession,
                    loadedKeys,
                    activeJobs,
                    prefetchScope,
                    categoryKey,
                    pageSupplier,
                    keyIndex,
                    keepKeys,
                    repository,
                    supplierKey,
                    cacheStore,
                    context,
                    prefetchSupplier,
                    loadingState,
                    pageSize,
                    prefetchCount,
                    screenKey,
                    index,
                )
            }
        }
    }
}
