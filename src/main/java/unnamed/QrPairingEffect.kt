package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The QR pairing effect of the add-M3U dialog (PlaylistScreens.AddPlaylistDialog's LaunchedEffect,
 * keyed on the device type): starts a pairing code, shows it, then polls until the phone sends an
 * M3U, which fills the name and link fields. (Split out of PlayerLoadEffect, where the decompiler
 * had merged it with a player lambda.)
 */
class QrPairingEffect(
    private val skipLoad: Boolean,
    private val strings: M3uStrings,
    private val sessionState: MutableState<PairingCode?>,
    private val statusState: MutableState<String?>,
    private val titleState: MutableState<String>,
    private val detailState: MutableState<String>,
) {
    /** m3u_qr.php?action=start (RemoteDataTask case 7). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.fetchEntry(): PairingCode =
        (RemoteDataTask(7) as suspend CoroutineScope.() -> PairingCode).invoke(this)

    /** m3u_qr.php?action=status (AppWorkerCoroutine case 5): the M3U once ready, else null. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.fetchMetadata(entry: PairingCode): PairingResult? =
        (AppWorkerCoroutine(entry, null, 5) as suspend CoroutineScope.() -> PairingResult?).invoke(this)

    suspend fun loadStep() {
        val strings = strings
        val sessionState = sessionState
        val statusState = statusState
        val titleState = titleState
        val detailState = detailState
        // With skipLoad the session is cleared, and nothing is fetched and no status is set.
        if (skipLoad) {
            sessionState.value = null
            return
        }
        // Any failure of the fetch, including a thrown error, sets the failure message and leaves
        // the session null, which ends the step just below.
        val entry: PairingCode? = try {
            withContext(Dispatchers.IO) { fetchEntry() }
        } catch (e: Throwable) {
            statusState.value = strings.errorStatusText
            null
        }
        sessionState.value = entry
        if (entry == null) {
            return
        }
        statusState.value = strings.waitingText
        // Polls for the metadata every 2 s until the entry expires.
        while (currentCoroutineContext().isActive && System.currentTimeMillis() < entry.expiresAt) {
            // The delay comes before each request, so the first metadata fetch starts 2 s after
            // connecting, and one fetch can still start up to 2 s after expiresAt.
            delay(2000L)
            val metadata: PairingResult? = try {
                withContext(Dispatchers.IO) { fetchMetadata(entry) }
            } catch (e: Throwable) {
                null
            }
            // A failed or null result is retried on the next tick. Only a non-null result sets
            // title, detail and connected status and stops polling.
            if (metadata == null) {
                continue
            }
            titleState.value = metadata.title
            detailState.value = metadata.detail
            statusState.value = strings.receivedText
            break
        }
        if (currentCoroutineContext().isActive) {
            // Expired is shown only when the entry ran out while the detail is still blank. A
            // cancelled step leaves the status as it is.
            if (detailState.value.isBlank() && System.currentTimeMillis() >= entry.expiresAt) {
                statusState.value = strings.expiredText
            }
        }
    }
}
