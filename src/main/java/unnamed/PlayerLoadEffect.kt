package unnamed

import androidx.compose.runtime.MutableState
import com.velnonex.app.PlayerActivityKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * One of two constructors builds each instance, and each fills only the fields one step reads.
 * loadStep needs the first constructor and waitStep the second, or the non-null assertions throw.
 */
class PlayerLoadEffect {
    private var skipLoad: Boolean = false
    private var enabled: Boolean = false
    private var strings: Icon? = null
    private var onIdle: (() -> Unit)? = null
    private var sessionState: MutableState<CacheEntry2?>? = null
    private var statusState: MutableState<String?>? = null
    private var titleState: MutableState<String>? = null
    private var detailState: MutableState<String>? = null
    private var shownState: MutableState<Boolean>? = null
    private var loadingState: MutableState<Boolean>? = null
    private var titleVisibleState: MutableState<Boolean>? = null
    private var detailVisibleState: MutableState<Boolean>? = null
    private var errorState: MutableState<Boolean>? = null
    private var payloadState: MutableState<Boolean>? = null

    constructor(
        skipLoad: Boolean,
        strings: Icon,
        sessionState: MutableState<CacheEntry2?>,
        statusState: MutableState<String?>,
        titleState: MutableState<String>,
        detailState: MutableState<String>,
    ) {
        this.skipLoad = skipLoad
        this.strings = strings
        this.sessionState = sessionState
        this.statusState = statusState
        this.titleState = titleState
        this.detailState = detailState
    }

    constructor(
        enabled: Boolean,
        onIdle: () -> Unit,
        shownState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
        titleVisibleState: MutableState<Boolean>,
        detailVisibleState: MutableState<Boolean>,
        errorState: MutableState<Boolean>,
        payloadState: MutableState<Boolean>,
    ) {
        this.enabled = enabled
        this.onIdle = onIdle
        this.shownState = shownState
        this.loadingState = loadingState
        this.titleVisibleState = titleVisibleState
        this.detailVisibleState = detailVisibleState
        this.errorState = errorState
        this.payloadState = payloadState
    }

    suspend fun loadStep() {
        val strings = strings!!
        val sessionState = sessionState!!
        val statusState = statusState!!
        val titleState = titleState!!
        val detailState = detailState!!
        // With skipLoad the session is cleared, and nothing is fetched and no status is set.
        if (skipLoad) {
            sessionState.value = null
            return
        }
        // Any failure of the fetch, including a thrown error, sets the failure message and leaves
        // the session null, which ends the step just below.
        val entry: CacheEntry2? = try {
            withContext(Dispatchers.IO) { fetchEntry() }
        } catch (e: Throwable) {
            statusState.value = strings.message
            null
        }
        sessionState.value = entry
        if (entry == null) {
            return
        }
        statusState.value = strings.connectingText
        // Polls for the metadata every 2 s until the entry expires.
        while (currentCoroutineContext().isActive && System.currentTimeMillis() < entry.expiresAt) {
            // The delay comes before each request, so the first metadata fetch starts 2 s after
            // connecting, and one fetch can still start up to 2 s after expiresAt.
            delay(2000L)
            val metadata: StreamMetadata? = try {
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
            statusState.value = strings.connectedText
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

    suspend fun waitStep() {
        val onIdle = onIdle!!
        val shownState = shownState!!
        val loadingState = loadingState!!
        val titleVisibleState = titleVisibleState!!
        val detailVisibleState = detailVisibleState!!
        val errorState = errorState!!
        val payloadState = payloadState!!
        // When disabled, false is passed with shownState at once and there is no wait.
        if (!enabled) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, false)
            return
        }
        if (PlayerActivityKt.`VegetaPlayerScreen$lambda$101`(loadingState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$134`(titleVisibleState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$91`(detailVisibleState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$108`(errorState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$111`(payloadState)) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, false)
            return
        }
        // After 2.2 s every condition is read again. If any changed during the wait, nothing is
        // passed and onIdle is not called, so shownState keeps its earlier value.
        delay(2200L)
        if (enabled && !PlayerActivityKt.`VegetaPlayerScreen$lambda$101`(loadingState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$134`(titleVisibleState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$91`(detailVisibleState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$108`(errorState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$111`(payloadState)) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, true)
            onIdle()
        }
    }
}
