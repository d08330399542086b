/*
 * Triggers page loads for a category while it is neither loaded nor failed. It watches Compose
 * state and calls the page loader each time shouldLoadMore becomes true for the current count.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun XtreamCategoryLoader(
    loadedState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    countState: MutableState<Int>,
    repository: CategoryRepository,
    categoryId: String,
    ids: Set<Int>,
    hiddenIds: Set<Int>,
    context: Context,
    settings: SourceSettings,
    api: XtreamCacheStorage,
    prefs: AppPreferencesStore,
    reloadFlag: MutableState<Int>
) {
    // Nothing to do once the category is loaded or has failed.
    if (loadedState.value || errorState.value != null) return
    // With a count of 0 or less nothing is collected, and the function returns at once.
    if (countState.value > 0) {
        // buffer(-1) is conflated, so a slow page load only sees the latest flag. collect suspends
        // until the coroutine is cancelled.
        snapshotFlow { repository.shouldLoadMore(countState.value) }
            .distinctUntilChanged()
            .buffer(-1)
            .collect { totalCount ->
                if (totalCount) XtreamCategoryPageLoader(categoryId, ids, hiddenIds, countState, context, settings, api, prefs, reloadFlag)
            }
    }
}
