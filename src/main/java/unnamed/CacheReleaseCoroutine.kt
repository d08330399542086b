/*
 * Trims the WindowSettings cache after a 1.5 s delay, then for up to four rounds calls
 * WindowSettings.evictExcept with the keys of CatalogSyncManager that must be kept, pausing 0.5 s
 * between rounds. The kept set is copied under CatalogSyncManager.lock, so eviction works on a
 * snapshot rather than on the shared collections. Whether it finishes, breaks or is cancelled, the
 * finally block unregisters this job from releaseJobs under the same lock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.util.HashSet

class CacheReleaseCoroutine(
    val key: String,
    val job: Ref.ObjectRef<Job>
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            delay(1500L)
            var idx = 0
            while (idx < 4) {
                var protectThemes: HashSet<String>
                synchronized(CatalogSyncManager.lock) {
                    // The extra slot leaves room for currentKey, so the set need not grow.
                    protectThemes = HashSet(CatalogSyncManager.activeKeys.size + 1)
                    protectThemes.addAll(CatalogSyncManager.activeKeys)
                    CatalogSyncManager.currentKey?.let { boolAny ->
                        protectThemes.add(boolAny)
                    }
                }
                WindowSettings.evictExcept(protectThemes)

                // Stops early once five or fewer entries remain; otherwise at most four rounds
                // run.
                if (WindowSettings.entries.size <= 5) break

                delay(500L)
                idx++
            }
        } finally {
            synchronized(CatalogSyncManager.lock) {
                val activeJob = CatalogSyncManager.releaseJobs[key]
                // job.element must be assigned before this finally runs, or this throws.
                val releaseJob: Job = job.element
                    ?: throw UninitializedPropertyAccessException("lateinit property releaseJob has not been initialized")
                // Only drop the entry if it still belongs to this job
                if (activeJob === releaseJob) {
                    CatalogSyncManager.releaseJobs.remove(key)
                }
            }
        }
    }
}
