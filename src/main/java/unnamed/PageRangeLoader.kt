/*
 * Collects packed visible ranges and, for each one, loads up to six locally stored pages around
 * it, then drops pages that fell out of that window. emit hands every value to loadRange, so
 * ranges are handled one at a time in collection order. excludePages marks pages treated as
 * present and pendingPages marks pages being read; together they keep a page from being read
 * twice. Both sets and the two states are shared with the caller, and loaded pages reach the pages
 * state through applyPage.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnonex.app.CatalogUiBackgroundDispatcher
import com.velnonex.app.packedRangeFirst
import com.velnonex.app.packedRangeLast
import com.velnonex.app.applyPage
import com.velnonex.app.pageOffsetFor
import com.velnonex.app.readLocalPage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Loads the locally stored pages around each emitted visible range and drops pages
 * that are no longer near it.
 */
class PageRangeLoader(
    val categoryKey: String,
    val excludePages: MutableSet<Int>,
    val pendingPages: MutableSet<Int>,
    val totalPages: MutableState<Int>,
    val context: Context,
    val source: CatalogSource,
    val browserState: CacheStore,
    val category: Category2,
    val pages: MutableState<Map<Int, PageResult>>,
) : FlowCollector<Long> {
    suspend fun loadRange(range: Long) {
        CategoryLoadTracker.markActive(categoryKey)
        val firstVisible = packedRangeFirst(range)
        val lastVisible = packedRangeLast(range)
        // Six slots suffice because addRequested is called exactly six times below, and duplicate
        // or out-of-range pages take no slot.
        val requestedPages = IntArray(6)
        var requestedCount = 0
        fun addRequested(pageIndex: Int) {
            if (pageIndex < 0 || pageIndex >= totalPages.value) return
            for (index in 0 until requestedCount) {
                if (requestedPages[index] == pageIndex) return
            }
            requestedPages[requestedCount++] = pageIndex
        }
        // Example: with totalPages 200 and both offsets at 60, the six calls give -60 (dropped),
        // 0, 60, 60 (duplicate), 120 and 180, so pages 0, 60, 120 and 180 are requested.
        addRequested(pageOffsetFor(firstVisible) - 120)
        addRequested(pageOffsetFor(firstVisible) - 60)
        addRequested(pageOffsetFor(firstVisible))
        addRequested(pageOffsetFor(lastVisible))
        addRequested(pageOffsetFor(lastVisible) + 60)
        addRequested(pageOffsetFor(lastVisible) + 120)
        for (index in 0 until requestedCount) {
            val requestedPage = requestedPages[index]
            // pendingPages.add returns false while another run is already reading that page, so
            // the page is skipped; the finally block frees the entry even when the read fails.
            if (requestedPage in excludePages || !pendingPages.add(requestedPage)) continue
            try {
                val loaded = readLocalPage(context, source, browserState, category, requestedPage)
                if (loaded != null) applyPage(excludePages, totalPages, pages, loaded)
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (ignored: Exception) {
            } finally {
                pendingPages.remove(requestedPage)
            }
        }
        // Forget pages that are no longer among the requested ones.
        val stalePages = IntArray(excludePages.size)
        var staleCount = 0
        val iterator = excludePages.iterator()
        while (iterator.hasNext()) {
            val page = iterator.next()
            var requested = false
            for (index in 0 until requestedCount) {
                if (requestedPages[index] == page) {
                    requested = true
                    break
                }
            }
            if (!requested) {
                iterator.remove()
                stalePages[staleCount++] = page
            }
        }
        if (staleCount > 0) {
            val evicted = stalePages.copyOf(staleCount)
            val snapshot = pages.value
            val total = totalPages.value
            // The copy is built on the background dispatcher from the snapshot, and it also drops
            // keys at or beyond the current total.
            val trimmed = withContext(CatalogUiBackgroundDispatcher) {
                HashMap(snapshot).also { copy ->
                    copy.keys.removeAll { it in evicted || it >= total }
                }
            }
            // Only publish if no newer page map was stored meanwhile.
            if (pages.value === snapshot) {
                pages.value = trimmed
            }
        }
    }

    override suspend fun emit(value: Long) = loadRange(value)
}
