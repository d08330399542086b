/*
 * Loads per-section data for a category browser and keeps live previews in step with the visible
 * list. XtreamCategoryLoader loads data for the selected state on the IO dispatcher into two
 * caches, marks which state is loading and records a translated error on failure.
 * XtreamLivePreloader runs only for the live section under set conditions; it watches visible
 * rows, the visible count and live categories, and hands each change to LivePreviewCollector. Its
 * previews map is shared with that collector and emptied when collection ends.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

class XtreamCategoryLoader(
    private val cache: CacheStore2,
    private val repo: CacheStore2,
    private val categoryErrors: CacheStore2,
    private val selectedCategory: MutableState<BrowserState>,
    private val context: Context,
    private val token: BrowserContext,
    private val loadingCategories: MutableState<BrowserState?>
) {
    suspend fun load() {
        // The selection is read once, so a change during the suspending loads below does not mix
        // keys.
        val currentSelected = selectedCategory.value
        // The section is loaded only once per state; an exception here is not caught below and
        // leaves the function.
        if (!cache.containsKey(currentSelected)) {
            val section = withContext(Dispatchers.IO) {
                CategoryRepository.loadSection(context, token, currentSelected)
            }
            cache.put(currentSelected, section)
        }
        // An already loaded list returns early, without touching the loading marker or the stored
        // error.
        if (repo.containsKey(currentSelected)) return
        loadingCategories.value = currentSelected
        // Clearing the old error before retrying stops a stale message from showing while loading.
        categoryErrors.put(currentSelected, null)
        try {
            val list = withContext(Dispatchers.IO) {
                CategoryRepository.load(context, token, currentSelected)
            }
            repo.put(currentSelected, list)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The list cache is left without an entry, so a later call retries the load.
            categoryErrors.put(currentSelected, AppLocale.translate("load_categories_error"))
        } finally {
            // Only clear the marker if no other section started loading meanwhile.
            if (loadingCategories.value == currentSelected) {
                loadingCategories.value = null
            }
        }
    }
}

class XtreamLivePreloader(
    private val token: BrowserContext,
    private val section: BrowserState,
    private val searchActive: MutableState<Boolean>,
    private val openedCategory: MutableState<Any?>,
    private val visibleCount: MutableState<Int>,
    private val listState: CategoryListState,
    private val liveCategories: MutableState<Any?>,
    private val context: Context
) {
    suspend fun run(scope: CoroutineScope) {
        // These conditions are checked once on entry; if any fails, run returns without
        // collecting, and later changes to them are not observed here.
        if (token.isReady() && section == BrowserState.LIVE
            && !searchActive.value
            && openedCategory.value == null
            && visibleCount.value > 0
        ) {
            val lastVisible = ValueHolder()
            // Holds each preview load with its job, shared with the collector.
            val previews = LinkedHashMap<Any?, PreviewLoad>()
            try {
                // Collects until the calling coroutine is cancelled, reacting only when the visible
                // rows, visible count or live categories actually change.
                snapshotFlow { Triple(listState.layoutInfo.visibleItemsInfo, visibleCount.value, liveCategories.value) }
                    .distinctUntilChanged()
                    .collect(LivePreviewCollector(previews, lastVisible, scope, context, token))
            } finally {
                // Drop every preview and stop its loading job once collection ends.
                for (load in previews.values) {
                    // Each preview is emptied before its job is cancelled.
                    load.preview.items = ItemLists.copyOf(emptyList())
                    load.job.cancel(null)
                }
                previews.clear()
            }
        }
    }
}
