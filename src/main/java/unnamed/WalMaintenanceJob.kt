/*
 * Refreshes storage reporting around a pass of WAL checkpoints. It writes a first StorageInfo in
 * QUICK mode with no checkpoint report, then loads the sources. When loading reports COMPLETE it
 * checkpoints each source path. It then collects stats again and writes a second StorageInfo
 * carrying the mode, the checked-source count and the report. After each step that can take time
 * it compares generation with LoaderLock.currentGeneration and returns early on a mismatch, so a
 * superseded run writes no further records.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.util.ArrayList

internal suspend fun runWalMaintenance(
    context: Context,
    generation: Long,
    reason: Int,
    sequence: Int,
    delayMs: Int,
    elapsedMs: Int,
    requested: RequestedStorageInfo,
    sources: LinkedHashMap<String, *>,
) {
    val initial = MediaAppHelper.collectStorageStats(context, probeLock = false)
    if (generation != LoaderLock.currentGeneration.get()) return
    // The interim record reports zero checked sources and zero pending sidecar bytes until
    // loadSources and the checkpoint pass have run.
    LoaderLock.storageWriter.write(
        StorageInfo(
            elapsedNanos = SystemClock.elapsedRealtimeNanos(),
            reason = reason,
            sequence = sequence,
            delayMs = delayMs,
            elapsedMs = elapsedMs,
            requested = requested,
            stats = initial,
            checkMode = ScanMode.QUICK,
            checkedSources = 0L,
            pendingSidecarBytes = 0L,
            checkpoint = null,
        ),
    )
    // loadedMode decides whether checkpoints run; loadedSources is passed through unchanged to the
    // final record.
    val (loadedMode, loadedSources) = LoaderLock.loadSources(context, sources.keys, generation)
    if (generation != LoaderLock.currentGeneration.get()) return
    // Any mode other than COMPLETE skips checkpointing and reports INDEX_PENDING with no results,
    // keeping sources.size as the report's count.
    val report = if (loadedMode == ScanMode.COMPLETE) {
        val startedAt = SystemClock.elapsedRealtime()
        val results = ArrayList<WalCheckpointResult>()
        val paths = sources.keys.toList()
        if (paths.isNotEmpty()) {
            var stop = WalCheckStop.COMPLETE
            for (path in paths) {
                // Stop checkpointing as soon as anything more important is going on.
                stop = when {
                    generation != LoaderLock.currentGeneration.get() -> WalCheckStop.NEW_SYNC
                    SystemClock.elapsedRealtime() - startedAt >= 5_000L -> WalCheckStop.TIME_BUDGET
                    results.size >= 20 -> WalCheckStop.SOURCE_LIMIT
                    LoaderLock.navigationInProgress -> WalCheckStop.NAVIGATION
                    LoaderLock.hasRecentInteraction() -> WalCheckStop.RECENT_INTERACTION
                    else -> synchronized(LoaderLock.syncLock) {
                        if (LoaderLock.queuedSyncs.isEmpty() && LoaderLock.runningSyncs.isEmpty()) {
                            if (LoaderLock.queuedFtsJobs.isEmpty()) {
                                val ftsJob = LoaderLock.ftsJob
                                if (ftsJob == null || !ftsJob.isActive) {
                                    WalCheckStop.COMPLETE
                                } else {
                                    WalCheckStop.FTS_RUNNING
                                }
                            } else {
                                WalCheckStop.FTS_RUNNING
                            }
                        } else {
                            WalCheckStop.SYNC_RUNNING
                        }
                    }
                }
                if (stop != WalCheckStop.COMPLETE) break
                // A failing checkpoint still adds a result, so the loop goes on. A non-Exception
                // throwable is wrapped to fit describeFailure, LOCKED maps to SQLITE_BUSY and
                // anything else to ERROR, with both byte counts zero.
                val result = runCatching { CatalogDatabase.checkpointWal(context, path) }.getOrElse { failure ->
                    val error = failure as? Exception ?: IllegalStateException("Coordinator WAL failure")
                    val (type, failureReason) = CatalogDatabase.describeFailure(error)
                    Log.w("CatalogPerf", "stage=wal_checkpoint_error type=$type reason=$failureReason")
                    WalCheckpointResult(
                        status = if (failureReason == WalFailureReason.LOCKED) {
                            WalCheckpointStatus.SQLITE_BUSY
                        } else {
                            WalCheckpointStatus.ERROR
                        },
                        beforeBytes = 0L,
                        afterBytes = 0L,
                        errorType = type,
                        failureReason = failureReason,
                    )
                }
                results.add(result)
            }
            // The stop reason is COMPLETE when every path produced a result, otherwise the
            // condition that broke the loop.
            val completed = WalMaintenanceReport(
                results,
                paths.size,
                if (results.size == paths.size) WalCheckStop.COMPLETE else stop,
            )
            // attempted leaves out SOURCE_LOCKED and any other status, while busy counts
            // SQLITE_BUSY and SOURCE_LOCKED, so a SQLITE_BUSY result appears in both counts.
            val attempted = results.count {
                it.status == WalCheckpointStatus.SQLITE_BUSY || it.status == WalCheckpointStatus.REDUCED ||
                    it.status == WalCheckpointStatus.UNCHANGED || it.status == WalCheckpointStatus.ERROR
            }
            val busy = completed.results.count {
                it.status == WalCheckpointStatus.SQLITE_BUSY || it.status == WalCheckpointStatus.SOURCE_LOCKED
            }
            val errors = completed.results.count { it.status == WalCheckpointStatus.ERROR }
            val reclaimed = completed.totalPending()
            // Byte totals saturate at Long.MAX_VALUE instead of overflowing.
            var beforeBytes = 0L
            for (result in completed.results) {
                // Comparing against Long.MAX_VALUE minus the addend avoids computing the
                // overflowing sum; for example, a running total of Long.MAX_VALUE - 10 plus 20
                // becomes Long.MAX_VALUE.
                beforeBytes = if (beforeBytes > Long.MAX_VALUE - result.beforeBytes) {
                    Long.MAX_VALUE
                } else {
                    beforeBytes + result.beforeBytes
                }
            }
            var afterBytes = 0L
            for (result in completed.results) {
                afterBytes = if (afterBytes > Long.MAX_VALUE - result.afterBytes) {
                    Long.MAX_VALUE
                } else {
                    afterBytes + result.afterBytes
                }
            }
            // Logged only for a COMPLETE load with at least one path.
            Log.i(
                "CatalogPerf",
                "stage=wal_maintenance checked=${results.size}/${paths.size} attempted=$attempted busy=$busy " +
                    "errors=$errors reclaimedBytes=$reclaimed beforeBytes=$beforeBytes afterBytes=$afterBytes " +
                    "stop=${completed.stopReason}",
            )
            completed
        } else {
            // An empty source map yields NO_SOURCES with zero paths.
            WalMaintenanceReport(
                ArrayList<WalCheckpointResult>(),
                0,
                WalCheckStop.NO_SOURCES,
            )
        }
    } else {
        WalMaintenanceReport(
            ArrayList<WalCheckpointResult>(),
            sources.size,
            WalCheckStop.INDEX_PENDING,
        )
    }
    if (generation != LoaderLock.currentGeneration.get()) return
    // Unlike the first collection, this one passes probeLock = true.
    val final = MediaAppHelper.collectStorageStats(context, probeLock = true)
    if (generation != LoaderLock.currentGeneration.get()) return
    // pendingSidecarBytes is the report's totalPending(), the same value logged as reclaimedBytes.
    LoaderLock.storageWriter.write(
        StorageInfo(
            elapsedNanos = SystemClock.elapsedRealtimeNanos(),
            reason = reason,
            sequence = sequence,
            delayMs = delayMs,
            elapsedMs = elapsedMs,
            requested = requested,
            stats = final,
            checkMode = loadedMode,
            checkedSources = loadedSources,
            pendingSidecarBytes = report.totalPending(),
            checkpoint = report,
        ),
    )
}
