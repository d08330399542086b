/*
 * Refreshes locally imported EPG data for personal catalog sources and counts successful refreshes
 * in an observable StateFlow. Every public entry returns a neutral value (null, an empty map, 0 or
 * false) for non-personal sources. The two suspend refreshes send their work through
 * EpgRequestManager under a key built from the personal source key plus either a hash of the
 * stream ids or the window length. The private task classes adapt the importer and sync tasks to
 * the plain function types that call takes. Failures are logged and mapped to the neutral value,
 * while cancellation is rethrown.
 */
package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CancellationException

object LocalEpgRepository {
    private const val TAG = "VegetaLocalEPG"
    /**
     * This only goes up when a refresh reports new data (a positive count or true), so it signals
     * changes and does not total rows.
     */
    private val requestCounter = MutableStateFlow(0L)

    val requestCounterFlow: StateFlow<Long> = requestCounter.asStateFlow()

    fun buildPersonalKey(source: CatalogSource): String? {
        if (!source.isPersonal) return null
        return EpgImporter.sourceKey(source)
    }

    fun fetchPersonalBatch(
        context: Context,
        source: CatalogSource,
        streams: Collection<*>,
        nowSec: Long,
    ): Map<*, *> {
        if (!source.isPersonal) return emptyMap<Any?, Any?>()
        return runCatching {
            EpgImporter.INSTANCE.getNowNextBatch(
                context.applicationContext,
                source,
                streams.toList(),
                nowSec,
            )
        }.getOrElse { error ->
            Log.w(
                TAG,
                "phase=personal_local_batch_failed type=" + error.javaClass.simpleName + " message=" + error.message,
            )
            // A failed lookup also yields an empty map, so callers cannot tell it apart from a
            // lookup with no entries.
            emptyMap<Any?, Any?>()
        }
    }

    suspend fun refreshPersonalNowNext(
        context: Context,
        source: CatalogSource,
        streams: SnapshotList2,
        nowSec: Long,
    ): Int {
        if (!source.isPersonal) return 0
        val personalKey = buildPersonalKey(source) ?: return 0
        val ids = streams.snapshot()
        if (ids.isEmpty()) return 0
        // Ids are sorted as strings before hashing, so stream order does not change the request
        // key: [7, 3] and [3, 7] both join to "3", separator, "7" and give the same hash.
        val idsHash = ids.map { it.toString() }.sorted().joinToString("\u001f").hashCode()
        return try {
            when (
                val result = EpgRequestManager.fetch(
                    "personal_now_next|$personalKey|$idsHash",
                    PollMode.VISIBLE,
                    EpgRefreshTask(streams, context, source, nowSec),
                )
            ) {
                is EpgFetchLoaded -> {
                    if (result.value > 0) requestCounter.value = requestCounter.value + 1
                    result.value
                }
                EpgFetchUnavailable -> 0
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, because the Throwable
            // branch below would otherwise turn it into 0.
            throw e
        } catch (e: Throwable) {
            val message = e.message
            Log.w(
                TAG,
                "phase=personal_now_next_async_failed type=" + e.javaClass.simpleName + " message=" +
                    (message ?: "").take(160),
            )
            0
        }
    }

    suspend fun refreshPersonalWindow(context: Context, source: CatalogSource): Boolean {
        if (!source.isPersonal) return false
        val windowHours = if (!source.isPersonal) {
            0
        } else {
            EpgSettings.windowHours(context, SourceMode.PERSONAL_M3U)
        }
        // Only 24, 48 or 72 hours continue, and any other setting, such as 0 or 12, returns false
        // without making a request.
        if (windowHours !in setOf(24, 48, 72)) return false
        val personalKey = buildPersonalKey(source) ?: return false
        return try {
            when (
                val result = EpgRequestManager.fetch(
                    "personal_window|$personalKey|$windowHours",
                    PollMode.BACKGROUND,
                    WindowProbe(context, source),
                )
            ) {
                is EpgFetchLoaded -> {
                    if (result.value) requestCounter.value = requestCounter.value + 1
                    result.value
                }
                EpgFetchUnavailable -> false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val message = e.message
            Log.w(
                TAG,
                "phase=personal_window_async_failed type=" + e.javaClass.simpleName + " message=" +
                    (message ?: "").take(160),
            )
            false
        }
    }

    private class EpgRefreshTask(
        private val streams: SnapshotList2,
        private val context: Context,
        private val source: CatalogSource,
        private val nowSec: Long,
    ) : () -> Int {
        override fun invoke(): Int {
            // The name is qualified so it resolves to the top-level task and not to this nested
            // class, and that task gets the application context.
            return unnamed.EpgRefreshTask(streams, context.applicationContext, source, nowSec).invoke() as Int
        }
    }

    private class WindowProbe(
        private val context: Context,
        private val source: CatalogSource,
    ) : () -> Boolean {
        override fun invoke(): Boolean {
            // The window setting is read again when the task runs, so the value used here may
            // differ from the one in the request key.
            return EpgWindowSyncTask(context, source, EpgSettings.windowHours(context, SourceMode.PERSONAL_M3U)).invoke() as Boolean
        }
    }
}
