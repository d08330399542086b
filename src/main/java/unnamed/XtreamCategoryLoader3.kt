/*
 * Restores a category grid to a saved category and focuses it. It looks up the category's key in
 * the pagesState map and, if it is absent, loads the page holding it on the IO dispatcher. It then
 * scrolls gridState there, waits for layout and requests focus. Every exit that cannot restore
 * calls XtreamFullCategoryScreen$lambda$316 with restorePendingState and false, and every such
 * exit except the disabled one also calls onFallback. The grid position is taken as the map key
 * plus one. load suspends on scrolling, layout and focus, so it must run in a coroutine.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import com.velnonex.app.XtreamBrowserKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class XtreamCategoryLoader3(
    private val enabled: Boolean,
    private val categoryId: String?,
    private val onFallback: () -> Unit,
    private val gridState: LazyGridState,
    private val targetIndex: Int,
    private val scrollOffset: Int,
    private val restorePendingState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
    private val selectionState: MutableState<Any?>,
    private val pagesState: MutableState<Map<Int, CatalogItem>>,
    private val context: Context,
    private val source: CatalogSource,
    private val cache: CacheStore,
    private val entry: CategoryEntry,
    private val loadedPages: Set<Any>,
    private val itemCountState: MutableState<Int>,
    private val focusRequester: FocusRequester,
) {

    suspend fun load() {
        if (!enabled) {
            XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$316`(restorePendingState, false)
            return
        }
        // When the loading check is true, returns while leaving restorePendingState unchanged and
        // skipping onFallback.
        if (XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$304`(loadingState)) return
        // A non-null selection stops the restore and hands over to onFallback.
        if (XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$307`(selectionState) != null) {
            XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$316`(restorePendingState, false)
            onFallback()
            return
        }
        val catKey = categoryId ?: run {
            XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$316`(restorePendingState, false)
            onFallback()
            return
        }
        // Scans the map in iteration order and keeps the first key whose item's categoryId equals
        // catKey, with -1 meaning not found.
        var resumeIndex = -1
        for ((key, item) in XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$296`(pagesState)) {
            if (item.categoryId == catKey) {
                resumeIndex = key
                break
            }
        }
        if (resumeIndex < 0) {
            // The category is not in the loaded pages yet: find its page and load it.
            val pageIndex = withContext(Dispatchers.IO) {
                // entry.load runs off the main thread. Its result is used as a page index, and
                // null skips the page load entirely.
                entry.load(context, source, cache, catKey)
            }
            if (pageIndex != null) {
                // Turns the page index into an offset for readLocalPage. A null page skips
                // applyPage and leaves resumeIndex at -1.
                val offset = XtreamBrowserKt.`XtreamFullCategoryScreen$pageOffsetFor`(pageIndex)
                val page = XtreamBrowserKt.`XtreamFullCategoryScreen$readLocalPage`(context, source, cache, entry, offset)
                if (page != null) {
                    XtreamBrowserKt.`XtreamFullCategoryScreen$applyPage`(loadedPages, itemCountState, pagesState, page)
                    val loaded = XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$296`(pagesState)[pageIndex]
                    // The entry at pageIndex is checked first. If its category differs, the whole
                    // map is scanned again the same way as above.
                    if (loaded?.categoryId == catKey) {
                        resumeIndex = pageIndex
                    } else {
                        for ((key, item) in XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$296`(pagesState)) {
                            if (item.categoryId == catKey) {
                                resumeIndex = key
                                break
                            }
                        }
                    }
                }
            }
        }
        // Still -1 here when neither the map scan nor the page load located catKey.
        if (resumeIndex < 0) {
            XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$316`(restorePendingState, false)
            onFallback()
            return
        }
        // For example, a category stored under key 4 is grid item 5.
        val itemIndex = resumeIndex + 1
        // Clamps targetIndex between 0 and the value XtreamFullCategoryScreen$lambda$299 gives for
        // itemCountState. With a value of 80, a saved 120 becomes 80.
        val target = targetIndex.coerceIn(0, XtreamBrowserKt.`XtreamFullCategoryScreen$lambda$299`(itemCountState))
        gridState.scrollToItem(target, scrollOffset)
        // If the saved scroll position leaves the category item off screen, jumps straight to it
        // at offset 0.
        if (gridState.layoutInfo.visibleItemsInfo.none { it.index == itemIndex }) {
            gridState.scrollToItem(itemIndex, 0)
        }
        // Suspends until a layout pass lists itemIndex among the visible items, so focus is not
        // requested before the item is laid out.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.any { it.index == itemIndex } }.first { it }
        // Focus may not be attachable right away, so retry a few frames.
        var attempt = 0
        while (attempt < 3) {
            val focused = try {
                focusRequester.requestFocus()
            } catch (e: Throwable) {
                false
            }
            if (focused) return
            // Waits 16 ms between attempts. After the third failure, load returns without focus
            // and without calling onFallback.
            delay(16L)
            attempt++
        }
    }
}
