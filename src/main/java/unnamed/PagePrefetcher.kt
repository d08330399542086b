/*
 * Keeps the pages of list items around the visible range loaded and drops pages that move away
 * from it. emit unpacks a range, and prefetchPages then gathers up to six page indices through
 * addPageIndex. It loads each one that is not already loaded or loading, then removes the items of
 * every loaded page outside that set. Those removals run inside a nested mutable snapshot, which
 * is applied at the end. loadedPages and loadingPages are shared sets that stop a page from being
 * loaded twice.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CancellationException

class PagePrefetcher(
    val uiSource: String,
    val loadedPages: MutableSet<Int>,
    val loadingPages: MutableSet<Int>,
    val pageCount: MutableState<Int>,
    val context: Context,
    val categoryRepository: CategoryRepository,
    val appSettings: AppSettings,
    val sourceCategory: Category2,
    val items: ListState,
) : ValueCollector {

    suspend fun prefetchPages(visibleRange: Long) {
        CatalogSyncManager.markUiSource(uiSource)
        // The range is packed: first visible index in the high 32 bits, last in the low 32 bits.
        val firstVisibleIndex = (visibleRange shr 32).toInt()
        val lastVisibleIndex = visibleRange.toInt()
        // Holds up to six distinct candidate indices, and topCoverage.count is how many of its
        // slots are filled.
        val mutableIds = IntArray(6)
        val topCoverage = WriterRef()
        // Example: if pageIndexOf gives 120 for the first index and 180 for the last, the
        // candidates are 0, 60, 120, 180, 240 and 300. Each is kept only if it is below
        // pageCount.value.
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(firstVisibleIndex) - 120)
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(firstVisibleIndex) - 60)
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(firstVisibleIndex))
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(lastVisibleIndex))
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(lastVisibleIndex) + 60)
        addPageIndex(topCoverage, mutableIds, pageCount, PrefetchUtils.pageIndexOf(lastVisibleIndex) + 120)
        var position = 0

        while (position < topCoverage.count) {
            val pageId = mutableIds[position]
            position++

            if (loadedPages.contains(pageId) || !loadingPages.add(pageId)) continue
            // The check above claims the page through loadingPages.add, so a page already being
            // loaded by another call is skipped.
            try {
                val category = PrefetchUtils.loadPage(context, categoryRepository, appSettings, sourceCategory, pageId) as Category?
                if (category != null) {
                    PrefetchUtils.updateFromCategory(loadedPages, pageCount, items, category)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine really stops, and the finally block
                // still releases the claim.
                throw e
            } catch (e: Exception) {
                // A page that fails to load is skipped.
            } finally {
                // The claim is released even after a failure, so a later call can try the page
                // again.
                loadingPages.remove(pageId)
            }
        }

        // Collects the ids removed from loadedPages; its size covers the case where every loaded
        // page falls outside the candidates.
        val retainedIds = IntArray(loadedPages.size)
        var stalePageCount = 0
        val iterator = loadedPages.iterator()

        while (iterator.hasNext()) {
            val pageId = iterator.next()
            var retained = false
            var index = 0

            while (index < topCoverage.count) {
                if (mutableIds[index] == pageId) {
                    retained = true
                    break
                }
                index++
            }

            if (retained) continue

            // Removing through the iterator lets loadedPages change while it is being walked.
            iterator.remove()
            retainedIds[stalePageCount] = pageId
            stalePageCount++
        }

        if (stalePageCount <= 0) return
        val currentSnapshot = Snapshots.current()
        val snapshot = currentSnapshot as? MutableStateSnapshot
        val mutableSnapshot = snapshot
            ?.takeNestedSnapshot(null, null)
            ?: run {
                // Without a mutable snapshot to nest in, the method returns without removing any
                // items.
                Diagnostics.log("Cannot create a mutable snapshot of an read-only snapshot")
                return
            }

        // Drop the items of pages that are no longer near the visible range.
        try {
            // Entering makes the nested snapshot current so the removals go into it, and restore
            // switches back to the previous snapshot.
            val previousSnapshot = mutableSnapshot.enter()

            try {
                for (index in 0..<stalePageCount) {
                    val pageId = retainedIds[index]
                    // Example: pageId 120 with pageCount 150 removes items 120 to 149.
                    val endIndex = minOf(pageId + 60, pageCount.value)

                    for (i in pageId..<endIndex) {
                        items.remove(i)
                    }
                }
            } finally {
                StateSnapshot.restore(previousSnapshot)
            }
        } catch (e: Throwable) {
            // On a failure the snapshot is disposed without being applied, so partial removals are
            // discarded.
            mutableSnapshot.dispose()
            throw e
        }

        try {
            // Applying publishes all removals together, and the snapshot is disposed whatever the
            // outcome.
            mutableSnapshot.apply().check()
        } finally {
            mutableSnapshot.dispose()
        }
    }

    override suspend fun emit(value: Any?) {
        // The value is the packed first and last visible index.
        prefetchPages((value as Number).toLong())
    }
}

private fun addPageIndex(p0: WriterRef, p1: IntArray, p2: MutableState<Int>, p3: Int) {
    // Drops indices that the minus 120 and minus 60 offsets push below zero, and any at or past
    // pageCount.value.
    if (p3 < 0 || p3 >= p2.value) return

    for (i in 0..<p0.count) {
        if (p1[i] == p3) return
    }

    // Appends at the next free slot, so at most six calls fit the array.
    p1[p0.count] = p3
    p0.count++
}
