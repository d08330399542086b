/*
 * Three suspend jobs, each run through invoke. ConnectionRetryJob waits in proportion to
 * delayFactor, stops if its url was cancelled, and re-enqueues a sync when the stored status is
 * ERROR. ParallelLoadJob runs one BatchEntryJob per entry concurrently in the given scope.
 * IndexChangeJob records a new index and may scroll to the top.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class ConnectionRetryJob(
    private val delayFactor: Int,
    private val url: String,
    private val context: Context,
    private val source: CategoryRepository
) {
    suspend operator fun invoke() {
        // The wait grows linearly with delayFactor, for example 3 gives 60000 ms.
        delay((delayFactor * 20000L).toLong())
        if (CatalogSyncManager.isCancelled(url)) return
        // hasSyncData is checked first, so getSyncInfo is reached only when stored data exists.
        if (WindowSettings.hasSyncData(context, source) && WindowSettings.getSyncInfo(
                context,
                source
            ).status == SyncStatus.ERROR
        ) {
            // The new attempt value is offset from delayFactor, so delayFactor 1 is enqueued as
            // 451.
            val newAttempt = delayFactor + 450
            CatalogSyncManager.enqueueSync(context, source, newAttempt, true)
            CatalogSyncManager.launchInitialSync(context)
        }
    }
}

class ParallelLoadJob(
    private val entries: List<BatchEntry>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Starts every entry on the IO dispatcher first, then waits for each in order.
        val jobs = entries.map { entry ->
            scope.async(Dispatchers.IO) { BatchEntryJob(entry).invoke() }
        }
        // The awaits run in list order, so a failure in any entry surfaces here.
        for (job in jobs) {
            job.await()
        }
    }
}

class IndexChangeJob(
    private val index: Int,
    private val scroller: ScrollController,
    private val lastIndex: oo2<Int>,
    private val scrollLocked: oo2<Boolean>
) {
    suspend operator fun invoke() {
        // A repeated index does nothing, so each distinct value is handled once.
        if (index != lastIndex.value) {
            lastIndex.value = index
            // Index 0, or a locked scroll, records the index without scrolling.
            if (index > 0 && !scrollLocked.value) {
                scroller.scrollTo(0)
            }
        }
    }
}
