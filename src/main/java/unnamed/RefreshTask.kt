/*
 * Runs the suspend refresh steps behind a channel and sharing screen and writes their results into
 * Compose MutableState values or into ChannelStore's state. refreshAssociation merges one
 * association into a keyed cache while holding ChannelStore.mutex, then asks the store to refresh.
 * updateSelection rebuilds the selected share targets and starts lookups through fanOutTargets,
 * with a semaphore allowing at most three at a time. The profile, progress and football-stats
 * pollers loop until their coroutine is cancelled, treat a failed fetch as no result, and pause
 * between rounds.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.CancellationException

/**
 * Only an association that is active now is merged, and ChannelStore.refresh runs in every case,
 * after the mutex is released. Holding the mutex keeps this read-modify-write of the state from
 * interleaving with other code that holds the same mutex.
 */
private suspend fun refreshAssociation(association: Association?, source: ChannelSource, key: String) {
    if (association != null && ChannelUtils.isActive(association, System.currentTimeMillis())) {
		val mutex = ChannelStore.mutex
		mutex.lock()
		try {
			val state = ChannelStore.state.value
			val cache = state.caches[key] ?: ChannelCache()
			
			// Existing entries come before the new one, so the first entry with a given id wins.
			// If the cache holds a1 with id "x" and the new association also has id "x", the
			// result is [a1], but error is still cleared and updatedAt renewed.
			val merged = cache.associations + association
			
			// Deduplicazione rigorosa: non permettiamo ID uguali
			val seenIds = mutableSetOf<String>()
			val unique = ArrayList<Association>()
			
			for (item in merged) {
				if (seenIds.add(item.id)) {
					unique.add(item)
				}
			}
			
			val caches = state.caches
			val updatedCache = cache.copy(associations = unique, error = null, updatedAt = System.currentTimeMillis())
			
			// An empty map becomes a one-entry singleton; otherwise a LinkedHashMap copy keeps the
			// insertion order and an existing key keeps its position.
			val map = if (caches.isEmpty()) {
				Collections.singletonMap(key, updatedCache)
			} else {
				LinkedHashMap(caches).apply { put(key, updatedCache) }
			}
			
			ChannelStore.state.value = state.copy(caches = map)
		} finally {
			mutex.unlock()
		}
    }
	
    ChannelStore.refresh(source, true)
}
/**
 * Starts one async block per target in the given scope and suspends until all of them finish,
 * rethrowing if any of them fails.
 */
private suspend fun fanOutTargets(scope: CoroutineScope, targets: ArrayList<ShareTarget>, semaphore: Semaphore, context: Context, filters: List<CategoryRepository>, state: MutableState<List<ShareTarget>>) {
    val jobs = ArrayList<Deferred<Any?>>(targets.size)
    for (target in targets) {
        jobs.add(scope.async(block = TargetRefreshTask(semaphore, context, filters, target, state)))
    }
    jobs.awaitAll()
}

/**
 * Does nothing unless the mode is MANUAL.
 */
private suspend fun updateSelection(mode: MutableState<SelectionMode>, selected: MutableState<List<ShareTarget>>, found: ArrayList<Association>, filters: List<CategoryRepository>, flag: MutableState<Boolean>, context: Context) {
    val currentMode = mode.value
	
    if (currentMode == SelectionMode.MANUAL) {
		val current = selected.value
		
		val byId = current.associateBy { it.association.id }
		
		val list = ArrayList<ShareTarget>(found.size)
		for (association in found) {
			val id = association.id
			val ignored = association.ignored
			val existing = byId[id]
			
			// "Unchanged" means revision, title, url and the ignored flag all equal the previous
			// target's values.
			val unchanged = existing != null && existing.association.revision == association.revision && existing.association.title == association.title && existing.association.url == association.url && existing.association.ignored == ignored
			var match: MatchedItem? = null
			
			// A previous match is kept only while the association is unchanged and its category is still allowed
			if (existing != null) {
				val previous = existing.match
				if (previous != null && unchanged) {
					match = if (filters.any { it == previous.category }) {
						previous
					} else {
						null
					}
				}
			}
			
			// The third argument becomes needsLookup, true only for a target that is not ignored
			// and has no kept match.
			list.add(ShareTarget(association, match, !ignored && match == null))
        }
        selected.value = list
        flag.value = false
        val pending = selected.value.filterTo(ArrayList()) { it.needsLookup }
        
        // At most three lookups run at the same time
        val semaphore = Semaphore(3)
        // coroutineScope makes this call return only after every lookup has completed.
        coroutineScope {
            fanOutTargets(this, pending, semaphore, context, filters, selected)
        }
    }
}
/**
 * Runs BackgroundTask on the IO dispatcher. Cancellation is rethrown, other exceptions leave match
 * null, and loading is cleared in either case.
 */
private suspend fun loadChannelDetails(context: Context, list: List<Association>, target: ShareTarget, callback: (MatchedItem, String) -> Unit, loading: MutableState<String?>, targets: MutableState<List<ShareTarget>>) {
    val association = target.association
    var match: MatchedItem? = null
    
    try {
        match = withContext(Dispatchers.IO, BackgroundTask(association, list, context)) as MatchedItem?
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // ignore
    } finally {
        loading.value = null
    }
    
    // targets.value is read again after the background work, so changes that other lookups made in
    // the meantime are kept; this target's match is set to the result, or to null if the task
    // failed.
    val current = targets.value
    val updated = ArrayList<ShareTarget>(current.size)
    for (item in current) {
        updated.add(
            if (item.association.id == association.id) {
                item.copy(match = match)
            } else {
                item
            }
        )
    }
    targets.value = updated
    
    if (match != null) {
        callback(match, association.id)
    }
}
/**
 * Each round loads the profiles, then fetches the delay before the next round, falling back to
 * 3600000 ms, which is one hour, if that fetch fails.
 */
private suspend fun refreshProfiles(context: Context, enabled: MutableState<Boolean>, profiles: MutableState<List<PlaylistProfile>>, selected: MutableState<PlaylistProfile?>, current: MutableState<PlaylistProfile?>) {
    if (!enabled.value) return
    
    while (true) {
        val list = try {
            withContext(Dispatchers.IO, ProfileTask(context, 2)) as List<PlaylistProfile>
        } catch (e: Throwable) {
            null
        }
		if (list != null) {
			profiles.value = list
			
			val selectedId = selected.value?.id
			// The selection is matched by id; if selected was null or its id is gone from the
			// list, the repository's active profile is used.
			val profile = list.firstOrNull { it.id == selectedId } ?: PlaylistRepository.getActiveProfile(context)
			selected.value = profile
			
			val active = current.value
			if (active != null) {
				// An active profile is swapped for the fresh object with the same id, or kept as
				// it is if the list no longer contains that id.
				current.value = list.firstOrNull { it.id == active.id } ?: active
			}
		}
		
        val delayMs = try {
            (withContext(Dispatchers.IO, ProfileTask(context, 1)) as Number).toLong()
        } catch (e: Throwable) {
            3600000L
        }
		delay(delayMs)
    }
}
/**
 * Every 10 seconds it passes the update's position to intState.h, stores the item and sets done; a
 * null or failed update changes nothing.
 */
private suspend fun pollProgress(enabled: MutableState<Boolean>, source: CategoryRepository, intState: ny2, progress: MutableState<Any?>, done: MutableState<Boolean>) {
    if (!enabled.value) return
    
    while (true) {
        val update = try {
            withContext(Dispatchers.IO, ProgressTask(source, 3)) as ProgressUpdate?
        } catch (e: Throwable) {
            null
        }
        
        if (update != null) {
            intState.h(update.position)
            progress.value = update.item
            done.value = true
        }
        delay(10_000L)
    }
}
private suspend fun <T> runTrackedJob(scope: CoroutineScope, holder: yo2, block: suspend () -> T): T {
    // The scope's context must contain a Job, otherwise the !! throws.
    val job = scope.coroutineContext[Job]!!
    val mutator = vo2(to2.Default, job)
    
    yo2.a(holder, mutator)
    
    val mutex = holder.b
    mutex.lock()
    try {
        return block()
    } finally {
        // Clear the current mutator only if it is still this one
        val currentMutator = holder.a
        // Retries the compare-and-set while the holder still holds this mutator, and stops once it
        // is cleared or another mutator has replaced it.
        while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() == mutator) {
        }
        mutex.unlock()
    }
}
/**
 * The loop ends for good if no channel matches the key, and it leaves an error message behind when
 * it does.
 */
private suspend fun pollFootballStats(enabled: MutableState<Boolean>, key: String, loading: MutableState<Boolean>, error: MutableState<String?>, stats: MutableState<FootballStats?>) {
    if (!enabled.value) return
    
    while (true) {
        val channels = ChannelStore.shared.state.value.channels
        val source = channels.firstOrNull { ChannelUtils.keyOf(it) == key }
        
        if (source == null) {
            loading.value = false
            error.value = LocalizedStrings.translate("football_stats_unavailable")
            return
        }
        
		// The loading flag is shown only while no stats have been displayed yet.
		loading.value = stats.value == null
		
		val result = try {
			withContext(Dispatchers.IO, StatsTask(source, 1)) as FootballStats?
		} catch (e: Throwable) {
			null
		}
		
		// A failed fetch keeps the earlier stats and sets an error only when nothing is on screen;
		// the loop then repeats every 60 seconds.
		if (result != null) {
			stats.value = result
			error.value = null
		} else if (stats.value == null) {
			error.value = LocalizedStrings.translate("football_stats_unavailable")
		}
		
		loading.value = false
		delay(60_000L)
    }
}
/**
 * Wraps the gesture scope in jb3 and passes vy4.f an h74 built from the scope, the handler and the
 * three callbacks.
 */
private suspend fun runPalette(scope: CoroutineScope, gestureScope: ca3, handler: Function3<Any?, Any?, Any?, Any?>, firstCallback: Function1<Any?, Any?>?, secondCallback: Function1<Any?, Any?>?, thirdCallback: Function1<Any?, Any?>?) {
    val pressScope = jb3(gestureScope)
    vy4.f(gestureScope, h74(scope, handler, firstCallback, secondCallback, thirdCallback, pressScope))
}
