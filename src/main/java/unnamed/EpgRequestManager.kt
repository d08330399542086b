/*
 * Runs EPG network calls on a three-thread pool and lets callers with the same key share one call.
 * fetch registers under lock, and only the caller that creates an EpgRequest builds and submits
 * its FutureTask; later callers raise its priority, add a reference and await the same
 * CompletableDeferred. Submissions the pool rejects wait in a capped retry map, which is drained
 * by highest priority when a task finishes or a request is cancelled. A ThreadLocal names the
 * running request so its body can register connections and check cancellation, and the last waiter
 * to leave cancels an unfinished request.
 */
package unnamed

import android.util.Log
import java.net.HttpURLConnection
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred

/**
 * Shared queue for EPG network requests.
 *
 * Deduplicates identical requests, cancels obsolete work, and retries
 * rejected submissions after cancellations free a slot.
 */
object EpgRequestManager {
    /**
     * Capacity 6: with three threads busy, up to six tasks wait here, and the next execute throws
     * RejectedExecutionException under AbortPolicy.
     */
    private val visibleQueue = LinkedBlockingDeque<Runnable>(6)
    /**
     * Core and maximum sizes are both 3, so the pool never grows past three threads;
     * allowCoreThreadTimeOut lets idle threads end after 30 seconds.
     */
    private val executor: ThreadPoolExecutor = ThreadPoolExecutor(
        3,
        3,
        30L,
        TimeUnit.SECONDS,
        visibleQueue,
        PriorityThreadFactory(3),
        ThreadPoolExecutor.AbortPolicy(),
    ).apply { allowCoreThreadTimeOut(true) }

    /**
     * Guards pending plus each EpgRequest's refs and isPublished.
     */
    private val lock = Any()
    private val pending = HashMap<String, EpgRequest>()
    /**
     * Set only while EpgRequestTask.run executes a body, so the connection and cancellation
     * helpers find the calling pool thread's request.
     */
    private val owner = ThreadLocal<EpgRequest>()

    private val retryLock = Any()
    /**
     * Insertion order breaks priority ties in drainRetryQueue, so the earliest parked request
     * wins.
     */
    private val retryQueue = LinkedHashMap<String, EpgRequest>()

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetch(
        key: String,
        priority: PollMode,
        request: () -> T,
    ): EpgFetchResult<T> {
        // Only the caller that created the entry submits it; joiners go straight to await.
        val registration = registerRequest(key, priority)
        val state = registration.request
        if (registration.created) {
            state.task = FutureTask(EpgRequestTask(state, request), null)
            // A rejected submission is parked for retry instead of failing the caller.
            if (!state.cancelled && !state.continuation.isCompleted && !submitRequest(state)) {
                queueRetry(state, key)
            }
        }
        try {
            // await rethrows the body's exception or the CancellationException from cancelRequest;
            // a dropped request maps to EpgFetchUnavailable.
            return when (val outcome = state.continuation.await()) {
                is EpgTaskSuccess -> EpgFetchLoaded(outcome.value as T)
                EpgTaskDropped -> EpgFetchUnavailable
            }
        } finally {
            // Runs on every exit, including cancellation of the awaiting coroutine, so refs always
            // drops.
            releaseRequest(state, key)
        }
    }

    /**
     * Cancels every pending request whose key starts with prefix. Entries are unpublished and
     * removed under lock so no new fetch can join them. They are cancelled after the lock is
     * released because cancelRequest takes other locks and drains the retry map.
     */
    fun cancelObsolete(prefix: String) {
        val obsolete = ArrayList<EpgRequest>()
        synchronized(lock) {
            val iterator = pending.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.key.startsWith(prefix)) {
                    entry.value.isPublished = false
                    iterator.remove()
                    obsolete.add(entry.value)
                }
            }
        }
        for (request in obsolete) {
            cancelRequest(request, "EPG request obsolete: $prefix")
            Log.d("VegetaEPGNet", "phase=cancel_obsolete key=${request.key.take(96)}")
        }
    }

    /** Ties an open connection to the running request, so that cancelling it disconnects. */
    fun registerConnection(connection: HttpURLConnection) {
        // Off a pool thread, or outside a running request, there is no owner and the call does
        // nothing.
        val request = owner.get() ?: return
        // cancelRequest sets cancelled and takes the connection under this same lock. A connection
        // is therefore either stored before a cancel and disconnected by it, or refused here and
        // disconnected below.
        synchronized(request.stateLock) {
            if (!request.cancelled) {
                request.connection = connection
                return
            }
        }
        connection.disconnect()
        throw CancellationException("EPG request cancelled")
    }

    /** Runs one request on the pool, with [owner] naming it for the connection calls. */
    private class EpgRequestTask(
        private val state: EpgRequest,
        private val request: () -> Any?,
    ) : Runnable {
        override fun run() {
            // Checking and setting requestStarted under stateLock makes a cancel that races with
            // the start either stop the run or see it started.
            synchronized(state.stateLock) {
                if (state.cancelled || state.continuation.isCompleted) return
                state.requestStarted = true
            }
            owner.set(state)
            try {
                // Any throwable from the body completes the deferred exceptionally, so every
                // waiter's await rethrows it.
                state.continuation.complete(EpgTaskSuccess(request()))
            } catch (error: Throwable) {
                state.continuation.completeExceptionally(error)
            } finally {
                owner.remove()
                synchronized(state.stateLock) { state.connection = null }
                // Parked submissions are retried once the body has ended.
                drainRetryQueue()
            }
        }
    }

    fun clearConnection(connection: HttpURLConnection) {
        val request = owner.get() ?: return
        synchronized(request.stateLock) {
            // Only the matching connection is cleared, so a newer one stored by registerConnection
            // stays.
            if (request.connection === connection) {
                request.connection = null
            }
        }
    }

    private fun registerRequest(key: String, priority: PollMode): Registration {
        synchronized(lock) {
            val existing = pending[key]
            // Joins only a published, unfinished request, and a higher priority code replaces the
            // stored one; code 2 joining a code 1 request raises it to 2.
            if (existing?.isPublished == true && !existing.continuation.isCompleted) {
                if (priority.code > existing.priority.code) {
                    existing.priority = priority
                }
                existing.refs++
                return Registration(existing, false)
            }
            // A finished or unpublished entry is replaced by a new request holding one reference.
            if (existing != null && pending[key] === existing) {
                pending.remove(key)
            }
            val request = EpgRequest(key, priority)
            request.refs = 1
            pending[key] = request
            return Registration(request, true)
        }
    }

    fun submitRequest(request: EpgRequest): Boolean {
        // Without a task there is nothing to run, which is reported as a rejection.
        val task = request.task ?: return false
        synchronized(request.stateLock) {
            // A cancelled or finished request counts as handled, so it is not parked. execute runs
            // under stateLock so a cancel cannot slip between this check and the submission.
            if (request.cancelled || request.continuation.isCompleted) return true
            try {
                executor.execute(task)
            } catch (ignored: RejectedExecutionException) {
                return false
            }
        }
        // Visible requests jump ahead of already queued work
        if (request.priority == PollMode.VISIBLE && visibleQueue.remove(task)) {
            // remove returns false when a worker already took the task. If another submission
            // filled the freed slot first, execute is tried again and a rejection reports false.
            if (!visibleQueue.offerFirst(task)) {
                return try {
                    executor.execute(task)
                    true
                } catch (ignored: RejectedExecutionException) {
                    false
                }
            }
        }
        return true
    }

    private fun queueRetry(request: EpgRequest, key: String) {
        synchronized(retryLock) {
            // Finished, cancelled or already parked requests are not added again, and the map
            // holds at most 24.
            if (request.cancelled || request.continuation.isCompleted) return
            if (retryQueue[request.key] === request) return
            if (retryQueue.size < 24) {
                retryQueue[request.key] = request
                Log.d("VegetaEPGNet",
                    "phase=retry_queued key=${request.key.take(96)} priority=${request.priority.name.lowercase()} retryQueued=${retryQueue.size}")
                return
            }
        }

        // With the map full the request is dropped. It is unpublished and removed from pending so
        // a later fetch starts fresh, then completed with EpgTaskDropped so every waiter gets
        // EpgFetchUnavailable.
        synchronized(lock) {
            request.isPublished = false
            if (pending[key] === request) {
                pending.remove(key)
            }
        }
        request.continuation.complete(EpgTaskDropped)
        Log.w(
            "VegetaEPGNet",
            "phase=retry_queue_full key=${key.take(96)} active=${executor.activeCount} queued=${executor.queue.size} retryQueued=${retryQueueSize()}",
        )
    }

    fun drainRetryQueue() {
        while (true) {
            val request = synchronized(retryLock) {
                // Picks the highest priority code; the strict comparison keeps the earlier entry
                // on ties.
                val bestEntry = retryQueue.values.fold<EpgRequest, EpgRequest?>(null) { best, candidate ->
                    when {
                        best == null -> candidate
                        candidate.priority.code > best.priority.code -> candidate
                        else -> best
                    }
                }
                if (bestEntry != null && retryQueue[bestEntry.key] === bestEntry) {
                    retryQueue.remove(bestEntry.key)
                }
                bestEntry
            } ?: break
            // Requests cancelled or finished while parked are discarded.
            if (request.cancelled || request.continuation.isCompleted) {
                continue
            }
            // A rejection means the pool is still full. The request goes back into the map, now
            // last in its order, and draining stops until the next task end or cancel.
            if (!submitRequest(request)) {
                synchronized(retryLock) {
                    if (!request.cancelled && !request.continuation.isCompleted) {
                        retryQueue[request.key] = request
                    }
                }
                break
            }
            Log.d("VegetaEPGNet",
                "phase=retry_submitted key=${request.key.take(96)} priority=${request.priority.name.lowercase()} retryQueued=${retryQueueSize()}")
        }
    }

    fun retryQueueSize(): Int =
        synchronized(retryLock) { retryQueue.size }

    fun removeFromRetryQueue(request: EpgRequest) {
        synchronized(retryLock) {
            if (retryQueue[request.key] === request) {
                retryQueue.remove(request.key)
            }
        }
    }

    /**
     * Only the first call on an unfinished request acts. State is taken under stateLock, then the
     * request leaves the retry map and its connection is disconnected with errors ignored. Waiters
     * then get CancellationException, and the task is interrupted and removed from the pool queue
     * before retries drain.
     */
    fun cancelRequest(request: EpgRequest, message: String) {
        val connection: HttpURLConnection?
        val task: FutureTask<*>?
        synchronized(request.stateLock) {
            if (request.cancelled || request.continuation.isCompleted) return
            request.cancelled = true
            connection = request.connection
            request.connection = null
            task = request.task
        }
        removeFromRetryQueue(request)
        try {
            connection?.disconnect()
        } catch (ignored: Throwable) {
        }
        request.continuation.completeExceptionally(CancellationException(message))
        if (task != null) {
            task.cancel(true)
            executor.remove(task)
            executor.purge()
        }
        val keyLabel = request.key.take(96)
        val started = request.requestStarted
        Log.d("VegetaEPGNet",
            "phase=cancel key=$keyLabel started=$started active=${executor.activeCount} queued=${executor.queue.size} retryQueued=${retryQueueSize()}")
        drainRetryQueue()
    }

    /**
     * Detaches and closes the current connection without marking the request cancelled.
     */
    fun disconnect(request: EpgRequest) {
        val connection = synchronized(request.stateLock) {
            val current = request.connection
            request.connection = null
            current
        }
        try {
            connection?.disconnect()
        } catch (ignored: Throwable) {
        }
    }

    private fun releaseRequest(request: EpgRequest, key: String) {
        // refs never drops below zero. Cancellation happens only when the last waiter leaves a
        // published, unfinished request that is still the pending entry; with two waiters, the
        // first release takes refs from 2 to 1 and does nothing, while the second takes it to 0
        // and cancels.
        val shouldCancel = synchronized(lock) {
            if (request.refs > 0) {
                request.refs--
            }
            if (request.refs != 0 || !request.isPublished || request.continuation.isCompleted) {
                false
            } else {
                if (pending[key] === request) {
                    request.isPublished = false
                    pending.remove(key)
                    true
                } else {
                    false
                }
            }
        }
        if (shouldCancel) {
            cancelRequest(request, "EPG request no longer needed")
        }
    }

    /**
     * Throws for a cancelled owner request or an interrupted thread; task.cancel(true) in
     * cancelRequest interrupts the worker.
     */
    fun checkCancelled() {
        val request = owner.get()
        if (request?.cancelled == true || Thread.currentThread().isInterrupted) {
            throw CancellationException("EPG request cancelled")
        }
    }
}

/** One shared EPG network request: waiters join it by key until it completes. */
class EpgRequest(val key: String, var priority: PollMode) {
    /**
     * Guards cancelled, requestStarted and connection, and is held across executor.execute.
     */
    val stateLock = Any()
    val continuation = CompletableDeferred<EpgTaskOutcome>()
    /**
     * Number of fetch callers awaiting this request; it changes only under the manager's lock.
     */
    var refs = 0
    /**
     * When false, fetch will not join this request and creates a new one for the key.
     */
    var isPublished = true
    var cancelled = false
    /**
     * Set when the body begins and read only for the cancel log.
     */
    var requestStarted = false
    var task: FutureTask<*>? = null
    var connection: HttpURLConnection? = null
}

/**
 * Raw task outcome: the body's value, or a drop when the retry map was full.
 */
sealed class EpgTaskOutcome
class EpgTaskSuccess(val value: Any?) : EpgTaskOutcome()
object EpgTaskDropped : EpgTaskOutcome()

/**
 * Typed result for fetch callers; failures and cancellation are thrown rather than returned.
 */
sealed class EpgFetchResult<out T>
class EpgFetchLoaded<T>(val value: T) : EpgFetchResult<T>()
object EpgFetchUnavailable : EpgFetchResult<Nothing>()
