/*
 * Scrolls a lazy list to the item named targetName and then focuses it, running as a suspending
 * callback. The name is first looked up among pageSet's entries. If it is missing there, the
 * item's index is looked up on the IO dispatcher, that page is loaded and merged into pageSet, and
 * the name is looked up again. Once the item is found, the list scrolls until the item is laid out
 * and visible, and then focus is requested. When the item cannot be reached while a name is
 * present and nothing is loading, isCached is cleared and contentBlock runs.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class PagePrefetchContinuation(
    private val enabled: Boolean,
    private val targetName: String?,
    private val contentBlock: () -> Unit,
    private val pageSet: SnapshotStateMap<Int, PageCacheAdapter>,
    private val mutableState: LazyListState,
    private val pageLimit: Int,
    private val prefetchSize: Int,
    private val isCached: MutableState<Boolean>,
    private val errorMessage: MutableState<Boolean>,
    private val isLoading: MutableState<String?>,
    private val context: Context,
    private val loader: Callback,
    private val settings: CatalogMode,
    private val source: PageLoader,
    private val loadedKeys: Set<Any>,
    private val pageSizeState: MutableState<Int>,
    private val cacheCleaner: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) {
            isCached.value = false
            return
        }
        // With the error flag set, the call returns without clearing isCached or running
        // contentBlock.
        if (errorMessage.value) return
        val nameString = targetName
        if (isLoading.value != null || nameString == null) {
            isCached.value = false
            contentBlock()
            return
        }

        var index = indexInPageSet(nameString)
        if (index < 0) {
            // Not loaded yet: look the item up off the main thread and load the page holding it
            val foundIndex = withContext(Dispatchers.IO) {
                findItemIndex(context, loader, settings, source, nameString)
            }
            if (foundIndex != null) {
                val page = loadPage(context, loader, settings, source, pageIndexOf(foundIndex))
                if (page != null) {
                    mergePage(loadedKeys, pageSizeState, pageSet, page)
                    // The merged entry at foundIndex is used directly when its name matches;
                    // otherwise the whole map is scanned again, and the result stays -1 if the
                    // name is absent.
                    index = if (pageSet[foundIndex]?.name == nameString) {
                        foundIndex
                    } else {
                        indexInPageSet(nameString)
                    }
                }
            }
        }

        if (index < 0) {
            isCached.value = false
            contentBlock()
            return
        }

        // List positions are one past pageSet keys, so key 4 is list item 5.
        val itemIndex = index + 1
        val pageSize = pageSizeState.value
        // The first target is clamped to 0..pageSize, so a pageLimit of 50 with a pageSize of 30
        // scrolls to item 30, offset by prefetchSize.
        mutableState.scrollToItem(pageLimit.coerceIn(0, pageSize), prefetchSize)
        if (mutableState.layoutInfo.visibleItemsInfo.none { it.index == itemIndex }) {
            mutableState.scrollToItem(itemIndex)
        }
        // Suspends until a layout pass reports itemIndex as visible.
        snapshotFlow {
            mutableState.layoutInfo.visibleItemsInfo.any { it.index == itemIndex }
        }.first { it }

        // Request focus three times, one frame apart; failures are ignored
        repeat(3) {
            try {
                cacheCleaner.requestFocus()
            } catch (e: Throwable) {
            }
            delay(16L)
        }
    }

    /**
     * Scans the map for the first entry with this name and returns its key, or -1 if there is
     * none.
     */
    private fun indexInPageSet(nameString: String): Int {
        val entry = pageSet.entries.firstOrNull { it.value.name == nameString }
        return entry?.key ?: -1
    }
}
