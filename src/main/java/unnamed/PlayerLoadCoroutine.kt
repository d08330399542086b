/*
 * Loads a source list on the IO dispatcher into state, arms auto-hide after 1800 ms with no
 * overlay or drawer open, and warms a live EPG batch when allowed.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnonex.app.warmLiveEpgBatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadSourcesIntoStates(
    context: Context,
    query: String,
    sourcesState: MutableState<List<*>>,
    errorState: MutableState<Any?>,
    loadingState: MutableState<Any?>,
    clearOnLoad: Boolean,
) : Unit {
    // Only the loading runs on IO, and the states are written back on the caller's context.
    val items = withContext(Dispatchers.IO) {
        loadSourceList(context, query)
    }
    sourcesState.value = items
    if (clearOnLoad) {
        errorState.value = null
        loadingState.value = null
    }
}

suspend fun waitForIdleControls(
    onIdle: () -> Unit,
    enabled: Boolean,
    autoHideArmedState: MutableState<Boolean>,
    overlayOpenState: MutableState<Boolean>,
    drawerOpenState: MutableState<Boolean>,
    pendingRefreshState: MutableState<Boolean>,
) : Unit {
    if (!enabled) {
        autoHideArmedState.value = false
        return
    }
    // An open overlay or drawer disarms auto-hide at once and starts no timer.
    if (overlayOpenState.value || drawerOpenState.value) {
        autoHideArmedState.value = false
        return
    }
    // Cancelling the caller during this delay throws, so nothing is armed and onIdle is not
    // called.
    delay(1800L)
    // Conditions are checked again after the delay.
    if (enabled && !overlayOpenState.value && !drawerOpenState.value) {
        autoHideArmedState.value = true
        pendingRefreshState.value = false
        onIdle()
    }
}

suspend fun warmLiveEpgIfNeeded(
    source: CatalogSource,
    kind: CacheStore,
    suppressed: Boolean,
    currentItems: List<*>,
    context: Context,
    epgItems: List<*>,
) : Unit {
    if (source.supportsEpg() && kind == CacheStore.LIVE && !suppressed) {
        // The gate checks currentItems but the batch is built from epgItems, so an empty current
        // list skips the warm-up even when epgItems has entries.
        if (!currentItems.isEmpty()) {
            val app: Context = context.applicationContext
            warmLiveEpgBatch(app, source, epgItems)
        }
    }
}
