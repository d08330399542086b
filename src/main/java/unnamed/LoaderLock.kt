package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * App-wide coordination of background work with the user's navigation: a D-pad or Enter press
 * holds back heavy loading for a short while. It is also the per-source catalogue sync scheduler
 * and the exclusive write lock of each source's catalogue database.
 */
object LoaderLock {
    @Volatile
    private var heldUntil = 0L

    /** Holds back loading for [ms] milliseconds from now; a longer hold already running stays. */
    @JvmStatic
    fun hold(ms: Long) {
        val until = SystemClock.uptimeMillis() + ms
        synchronized(this) {
            if (until > heldUntil) heldUntil = until
        }
    }

    @JvmStatic
    fun hasRecentInteraction(): Boolean = SystemClock.uptimeMillis() < heldUntil

    /** Performs one catalogue sync of a source; installed by the sync pipeline. */
    fun interface SyncWorker {
        fun sync(context: Context, source: CatalogSource, generation: Long, force: Boolean)
    }

    /** The sync pipeline run by [scheduleSync] and [ensureSynced]. */
    @JvmField
    @Volatile
    var syncWorker: SyncWorker? = CatalogSyncWorker

    /**
     * Generation of the current sync pass; each sync takes a new one, so older passes can stop. It
     * starts from the clock, so a pass never reuses a generation stored by an earlier process.
     */
    @JvmField
    val currentGeneration = AtomicLong(System.currentTimeMillis())

    private val sourceLocks = ConcurrentHashMap<String, ReentrantLock>()
    private val pending = ConcurrentHashMap<String, ScheduledFuture<*>>()
    private val running: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val rerun: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val executor = ScheduledThreadPoolExecutor(3) { r ->
        Thread(r, "catalog-sync").apply { isDaemon = true }
    }

    /** Runs the EPG window syncs that follow the catalogue syncs. */
    private val epgScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun lockOf(sourceKey: String): ReentrantLock = sourceLocks.computeIfAbsent(sourceKey) { ReentrantLock() }

    /** Whether the source is being written to, or has a sync queued or running. */
    @JvmStatic
    fun isBusy(sourceKey: String): Boolean =
        lockOf(sourceKey).isLocked || running.contains(sourceKey) || pending.containsKey(sourceKey)

    /**
     * Runs [block] while holding the source's exclusive write lock; the wait and hold times go to
     * [timings] when given.
     */
    @JvmStatic
    fun <T> runExclusive(sourceKey: String, timings: WriteTimings?, block: () -> T): T {
        val lock = lockOf(sourceKey)
        val waitStart = System.nanoTime()
        lock.lock()
        val holdStart = System.nanoTime()
        timings?.lockWaitNanos?.addAndGet(holdStart - waitStart)
        try {
            return block()
        } finally {
            timings?.lockHoldNanos?.addAndGet(System.nanoTime() - holdStart)
            lock.unlock()
        }
    }

    @JvmStatic
    fun <T> runExclusive(source: CatalogSource, timings: WriteTimings?, block: () -> T): T =
        runExclusive(CatalogDatabase.sourceKey(source), timings, block)

    /** Queues a sync of the source now; see the four-argument form. */
    @JvmStatic
    fun scheduleSync(context: Context, source: CatalogSource) = scheduleSync(context, source, 0, false)

    /**
     * Queues a sync of the source after [delayMs]. A sync already queued is kept (an earlier start
     * wins); while one runs, [force] asks for one more pass after it.
     */
    @JvmStatic
    fun scheduleSync(context: Context, source: CatalogSource, delayMs: Int, force: Boolean) {
        val key = CatalogDatabase.sourceKey(source)
        if (CatalogDatabase.isBlankKey(key)) return
        val app = context.applicationContext
        synchronized(this) {
            if (running.contains(key)) {
                if (force) rerun.add(key)
                return
            }
            val queued = pending[key]
            if (queued != null && !queued.isDone) {
                if (queued.getDelay(TimeUnit.MILLISECONDS) <= delayMs) return
                queued.cancel(false)
            }
            writeState(app, source, SyncStatus.QUEUED, "")
            // The sync center's "simultaneous syncs" choice (1 to 5) bounds the syncs run at once.
            executor.corePoolSize = app.getSharedPreferences("vegeta_catalog_sync_settings", 0).getInt("max_parallel_syncs", 3).coerceIn(1, 5)
            pending[key] = executor.schedule({
                pending.remove(key)
                runSync(app, source, key, force)
            }, delayMs.coerceAtLeast(0).toLong(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Syncs the source on the calling thread and returns when its catalogue is written: waits for
     * a sync already running; without [force], a source whose last sync completed is left as is.
     */
    fun ensureSynced(source: CatalogSource, context: Context, force: Boolean) {
        val key = CatalogDatabase.sourceKey(source)
        if (CatalogDatabase.isBlankKey(key)) return
        val app = context.applicationContext
        pending.remove(key)?.cancel(false)
        if (running.contains(key)) {
            while (running.contains(key)) Thread.sleep(50L)
            if (!force) return
        }
        if (!force && CatalogDatabase.INSTANCE.syncStatus(app, source).state == SyncStatus.COMPLETE) return
        runSync(app, source, key, force)
        while (running.contains(key)) Thread.sleep(50L)
    }

    private fun runSync(context: Context, source: CatalogSource, key: String, force: Boolean) {
        val worker = syncWorker
        if (worker == null) {
            Log.w("CatalogSync", "no sync pipeline installed; source=" + key.take(8))
            return
        }
        synchronized(this) {
            if (!running.add(key)) {
                if (force) rerun.add(key)
                return
            }
        }
        try {
            val generation = currentGeneration.incrementAndGet()
            writeState(context, source, SyncStatus.SYNCING, "")
            try {
                worker.sync(context, source, generation, force)
                // A synced source's EPG window (24, 48 or 72 h by its window setting) follows, in the background.
                epgScope.launch {
                    if (source.isPersonal) SyncFailureLogger(1, context, source, key.take(8)).run() else EpgCache.syncWindow(context, source)
                }
            } catch (e: Exception) {
                Log.w("CatalogSync", "sync failed source=" + key.take(8), e)
                writeState(context, source, SyncStatus.ERROR, e.toString())
            }
        } finally {
            running.remove(key)
        }
        if (rerun.remove(key)) scheduleSync(context, source, 0, false)
    }

    /** Records a queue or run state (the worker records COMPLETE / PARTIAL itself). */
    private fun writeState(context: Context, source: CatalogSource, state: SyncStatus, error: String) {
        val db = CatalogDatabase.INSTANCE
        CatalogDatabase.databaseLock.lock()
        try {
            val last = db.syncStatus(context, source).lastSuccessAt
            val values = CatalogDatabase.buildSyncStatusValues(source, state, 0, 0, 0, last, error)
            values.put("generation", currentGeneration.get())
            db.getDatabase(context).insertWithOnConflict("sync_status", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
        } finally {
            CatalogDatabase.databaseLock.unlock()
        }
    }
}
