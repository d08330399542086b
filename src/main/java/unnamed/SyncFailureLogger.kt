/*
 * Refreshes the personal EPG window through LocalEpgRepository and logs anything thrown under the
 * CatalogPerf tag, with the source and the exception's class name. Variant 0 passes the given
 * context and logs the initial-failure stage. Other variants use the application context and log
 * the sync-failure stage.
 */
package unnamed

import android.content.Context
import android.util.Log

class SyncFailureLogger(
    private val variant: Int,
    private val context: Context,
    private val settings: CatalogSource,
    private val source: String,
) {
    suspend fun run() {
        val result = runCatching {
            val desiredContext = if (variant == 0) context else context.applicationContext
            LocalEpgRepository.refreshPersonalWindow(desiredContext, settings)
        }
        // A successful refresh produces no log output.
        val error = result.exceptionOrNull()
        if (error != null) {
            if (variant == 0) {
                Log.w(
                    "CatalogPerf",
                    "source=" + source + " stage=personal_epg_initial_failure type=" +
                        error::class.java.simpleName,
                )
            } else {
                Log.w(
                    "CatalogPerf",
                    "source=" + source + " stage=personal_epg_sync_failure type=" +
                        error::class.java.simpleName,
                )
            }
        }
    }
}
