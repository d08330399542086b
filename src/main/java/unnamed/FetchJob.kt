/*
 * Resolves a preview for the request's id, stores it and may start a prefetch, then cleans up its
 * bookkeeping. While a sync for source runs, only ids in pendingKeys proceed. The resolve call
 * sits between loader's load and release, and during a sync also limiter's, with each release in a
 * finally block so it runs even on exceptions.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FetchJob(
	private val source: String?,
	private val pendingKeys: Set<String>,
	private val request: Category2,
	private val loader: FetchStep,
	private val inFlight: MutableSet<String>,
	private val results: ListState,
	private val retryCounts: Map<String, Int>,
	private val cache: MutableMap<String, Job>,
	private val tracked: MutableSet<String>,
	private val policy: CategoryRepository,
	private val tag: String,
	private val config: AppSettings,
	private val context: Context,
	private val limiter: FetchStep,
	private val preference: MutableState<Boolean>,
	private val timeoutMs: Int,
	private val retries: Int,
	private val prefetchTag: String,
) {
	suspend fun CoroutineScope.fetch() {
		val id = request.id
		val activeJob = coroutineContext[Job]
		try {
			var js = source != null && CatalogSyncManager.isRunning(source)
			// While a sync is running, only pending keys are fetched
			if (js && id !in pendingKeys) return
			val resolve = ResolveTask(tracked, request, policy, tag, config, context, null)
			loader.load()
			val preview = try {
				if (!js) {
					resolve.invoke() as CategoryPreview
				} else {
					// During a sync the resolve step is additionally guarded by the limiter
					limiter.load()
					try {
						resolve.invoke() as CategoryPreview
					} finally {
						limiter.release()
					}
				}
			} finally {
				loader.release()
			}
			// Every resolved id is added, but only pending ids get their preview stored in
			// results.
			inFlight.add(id)
			if (id in pendingKeys) results[id] = preview
			// A prefetch runs only for ids with a retryCounts entry, which becomes maxEntries.
			val snippet = retryCounts[id]
			if (snippet != null) {
				var hasPreroll = preference.value
				if (!hasPreroll && !preview.items.isEmpty()) {
					// Sync status is read again after resolving; if a sync is now running, the
					// prefetch is skipped.
					js = source != null && CatalogSyncManager.isRunning(source)
					if (!js) {
						withContext(
							PrefetchUtils.dispatcher,
							PrefetchTask(
								context = context, repository = policy, settings = config,
								request = request, snapshot = preview, timeoutMs = timeoutMs,
								retries = retries, maxEntries = snippet, tag = prefetchTag
							)
						)
					}
				}
			}
		} finally {
			// Identity check: a different job cached under this id is kept, and only this
			// coroutine's own entry is removed.
			if (activeJob != null && cache[id] === activeJob) cache.remove(id)
			tracked.remove(id)
		}
	}

}
