/*
 * Fetches stream content into Compose states on the IO dispatcher, and only while the drawer is
 * open, a source exists, fetching is enabled and no error is showing.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchStreamsInto(
    source: CatalogSource?,
    enabled: Boolean,
    drawerOpenState: MutableState<Boolean>,
    errorMessageState: MutableState<Any?>,
    loadingActiveState: MutableState<Boolean>,
    refreshingState: MutableState<Boolean>,
    context: Context,
    streamId: String,
    title: String,
    category: String,
    extension: String,
    itemsState: MutableState<List<*>>,
) : Unit {
    if (!drawerOpenState.value) return
    if (source == null || !enabled) return
    // A stored error blocks every later fetch until something else clears it.
    if (errorMessageState.value != null) return
    loadingActiveState.value = true
    refreshingState.value = false
    try {
        val cacheGet: ContentState? = withContext(Dispatchers.IO) {
            fetchStreamContent(context, source, streamId, title, category, extension)
        }
        errorMessageState.value = cacheGet?.errorMessage
        val items = cacheGet?.items ?: emptyList()
        itemsState.value = items
        // A null result sets items to empty, clears the error and flags refreshing.
        refreshingState.value = cacheGet == null
    } catch (e: CancellationException) {
        throw e
    } catch(ignored: Throwable) {
        // Any other failure flags refreshing and keeps the previous items and error, while
        // cancellation was rethrown above so it still propagates, and the finally block clears
        // loading in every case.
        refreshingState.value = true
    } finally {
        loadingActiveState.value = false
    }
}
