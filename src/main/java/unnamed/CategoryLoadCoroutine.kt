/*
 * Loads one page of a category list and publishes it to Compose state. It first resets the id sets
 * and, in one snapshot, the list, progress, loading and error states. The start index comes from
 * PrefetchUtils.findIndex on the IO dispatcher when a non-blank query is given with useCache;
 * otherwise it comes from initialIndex. The page is loaded again once if a refresh succeeds, and
 * replaced by the last page when its start is beyond the total. Cancellation is rethrown; any
 * other exception sets the localized error text, and isLoadingState is set back to false on every
 * exit.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class CategoryLoadCoroutine(
    private val pendingIds: MutableSet<Any?>,
    private val loadedIds: MutableSet<Any?>,
    private val useCache: Boolean,
    private val query: String?,
    private val initialIndex: Int,
    private val listState: ListState,
    private val loadingState: MutableState<Int>,
    private val isLoadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val context: Context,
    private val repository: CategoryRepository,
    private val settings: AppSettings,
    private val scope: PageLoader
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        pendingIds.clear()
        loadedIds.clear()

        // Reset the list and the loading state in one snapshot
        Snapshot.withMutableSnapshot {
            listState.clear()
            loadingState.value = 0
            isLoadingState.value = true
            errorState.value = null
        }

        try {
            val foundIndex: Int? = if (useCache && query != null && !query.isBlank()) {
                withContext(Dispatchers.IO) {
                    PrefetchUtils.findIndex(context, repository, settings, scope, query)
                }
            } else {
                null
            }

            // initialIndex appears to be one-based: 1 gives index 0, and 0 or less is clamped to
            // 0.
            val index = foundIndex ?: (initialIndex - 1).coerceAtLeast(0)
            val pageStart = PrefetchUtils.pageStart(index)
            var category: Category? = PrefetchUtils.loadPage(context, repository, settings, scope, pageStart)

            // Load the page once more if refreshing the data succeeded
            if (category == null &&
                withContext(Dispatchers.IO) { PrefetchUtils.refresh(context, repository, settings, scope) }
            ) {
                category = PrefetchUtils.loadPage(context, repository, settings, scope, pageStart)
            }

            if (category == null) {
                errorState.value = LocalizedStrings.getString("load_category_error")
                // The early return still runs the finally block, so the loading flag is cleared.
                return
            }

            // Fall back to the last page when the start lies beyond the total
            val total = category.total
            // A total of 0 skips the fallback, so an empty category is shown as loaded.
            if (total > 0 && pageStart >= total) {
                val lastPage = PrefetchUtils.loadPage(
                    context,
                    repository,
                    settings,
                    scope,
                    PrefetchUtils.pageStart(total - 1)
                )
                if (lastPage != null) {
                    // If the last page fails to load, the first result is kept.
                    category = lastPage
                }
            }
            PrefetchUtils.showPage(pendingIds, loadingState, listState, category)
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being reported as a load error.
            throw e
        } catch (e: Exception) {
            errorState.value = LocalizedStrings.getString("load_category_error")
        } finally {
            isLoadingState.value = false
        }
    }
}
