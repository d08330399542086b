/*
 * Loads one catalog entry under the load semaphore, and also under the attempt semaphore while an
 * attempt marker is active. It then records the result in shared sets and maps passed in by the
 * caller, and may run a prefetch on a background dispatcher. The finally block clears the entry's
 * in-flight mark and its job registration whether the run completes, returns early or throws.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnonex.app.CatalogUiBackgroundDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

internal class CatalogLoadCoroutine(

    private val attemptToken: String?,

    private val requestedIds: MutableSet<String>,

    private val entry: CategoryEntry,

    private val loadPermits: Semaphore,

    private val loadedIds: MutableSet<String>,

    private val results: CacheStore2,

    private val sizes: MutableMap<String, Int>,

    private val jobs: MutableMap<String, Job>,

    private val inFlight: MutableSet<String>,

    private val source: CatalogSource,

    private val url: String,

    private val cache: CacheStore,

    private val context: Context,

    private val attemptPermits: Semaphore,

    private val followUpDisabled: MutableState<Boolean>,

    private val prefetchCount: Int,

    private val prefetchLimit: Int,

    private val label: String
) {

    private var job: Job? = null

    suspend fun run(scope: CoroutineScope) {
        val id = this.entry.id
        // Captures this coroutine's own Job so the finally block can compare it with the job
        // registered for the entry.
        this.job = scope.coroutineContext[Job]
        try {
            val isAttemptActive = this.attemptToken != null && AttemptMarker.isActive(this.attemptToken)
            // During an active attempt, entries not in requestedIds are skipped, but finally still
            // clears their in-flight mark.
            if (isAttemptActive && !this.requestedIds.contains(id)) {
                return
            }
            val load = CategoryFetchCoroutine(this.inFlight, this.entry, this.source, this.url, this.cache, this.context)
            // While an attempt is active, loads also need a permit from the attempt semaphore
            val result = this.loadPermits.withPermit {
                if (isAttemptActive) {
                    this.attemptPermits.withPermit { load.run() }
                } else {
                    load.run()
                }
            }
            // Marks the id as loaded even if it was not requested, but stores the result only for
            // requested ids.
            this.loadedIds.add(id)
            if (this.requestedIds.contains(id)) {
                this.results.put(id, result)
            }
            val size = this.sizes[id]
            // A prefetch needs a known size, follow-ups enabled and at least one item in the
            // result.
            if (size == null || this.followUpDisabled.value || result.items.isEmpty()) {
                return
            }
            // The attempt is checked again because it may have become active while the load was
            // suspended.
            if (this.attemptToken != null && AttemptMarker.isActive(this.attemptToken)) {
                return
            }
            val prefetch = CategoryPrefetchCoroutine(
                this.context,
                this.source,
                this.cache,
                this.entry,
                result,
                this.prefetchCount,
                this.prefetchLimit,
                size,
                this.label
            )
            withContext(CatalogUiBackgroundDispatcher) { prefetch.run(this) }
        } catch (e: CancellationException) {
            throw e
        } finally {
            // Only the job registered for this entry removes its own registration
            val job = this.job
            // The identity check keeps a newer job registered for the same id from being removed.
            if (job != null && this.jobs[id] === job) {
                this.jobs.remove(id)
            }
            this.inFlight.remove(id)
        }
    }
}
