/*
 * Two Compose side effects fill scan data in the background. One repeats a refresh on a fixed
 * interval; the other runs a single scan whenever its keys change and writes the result into
 * dataState. Both do their work on the IO dispatcher and stop when the effect is cancelled.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
private fun PeriodicRefreshTask(
    enabled: Boolean,
    visibleState: MutableState<Boolean>,
    context: Context,
    progressState: MutableState<LoadProgress?>,
    dataState: MutableState<ScanState?>,
    source: MutableState<CatalogSource?>,
    filter: MutableState<TypeFilter?>,
    queryText: MutableState<String?>,
    title: MutableState<String?>
) {
    LaunchedEffect(enabled, visibleState.value) {
        // The loop only starts when enabled is false and the state is visible. A change to either
        // key cancels the running loop and checks this again.
        if (enabled || !visibleState.value) return@LaunchedEffect
        // Short initial wait, then refresh every 15 minutes.
        delay(2500)
        while (true) {
            withContext(Dispatchers.IO) {
                refreshData(progressState, dataState, source, filter, queryText, title, context)
            }
            delay(15 * 60_000L)
        }
    }
}

@Composable
private fun PeriodicRefreshTask(
    enabled: Boolean,
    source: SourceSettings?,
    item: CatalogRepository?,
    context: Context,
    queryText: String,
    title: String,
    dataState: MutableState<ScanState?>
) {
    LaunchedEffect(enabled, source, item) {
        // queryText and title are not effect keys, so changing only them does not start a new
        // scan.
        if (!enabled || source == null || item == null) return@LaunchedEffect
        // Any failure other than cancellation clears the result.
        val freshData = try {
            withContext(Dispatchers.IO) { item.scan(context, source, queryText, title) }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled effect does not become a null result.
            throw e
        } catch (e: Exception) {
            null
        }
        dataState.value = freshData
    }
}
