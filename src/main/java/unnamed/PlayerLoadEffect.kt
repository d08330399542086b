/*
 * Runs one delayed idle check for the player screen. waitStep checks five state flags, waits 2200
 * ms, then checks them all again. Only if every check still fails does it call
 * VegetaPlayerScreen$lambda$105 with shownState and true, and then invoke onIdle. If the flag is
 * off, or any check holds at the start, it calls the same function with false and returns without
 * waiting. The fields are nullable but are set only by the constructor, and waitStep asserts each
 * with !!.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.velnonex.app.PlayerActivityKt
import kotlinx.coroutines.delay

/**
 * The player's idle wait (waitStep). The QR pairing step the decompiler had merged into this class
 * (first constructor, loadStep) is now QrPairingEffect.
 */
class PlayerLoadEffect {
    private var enabled: Boolean = false
    private var onIdle: (() -> Unit)? = null
    private var shownState: MutableState<Boolean>? = null
    private var loadingState: MutableState<Boolean>? = null
    private var titleVisibleState: MutableState<Boolean>? = null
    private var detailVisibleState: MutableState<Boolean>? = null
    private var errorState: MutableState<Boolean>? = null
    private var payloadState: MutableState<Boolean>? = null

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

    suspend fun waitStep() {
        // Takes non-null local copies of the fields, which the constructor always fills from
        // non-null parameters.
        val onIdle = onIdle!!
        val shownState = shownState!!
        val loadingState = loadingState!!
        val titleVisibleState = titleVisibleState!!
        val detailVisibleState = detailVisibleState!!
        val errorState = errorState!!
        val payloadState = payloadState!!
        if (!enabled) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, false)
            return
        }
        // Any one of the five checks being true cancels the wait at once. For example, a true
        // loadingState check leads to false being passed with shownState.
        if (PlayerActivityKt.`VegetaPlayerScreen$lambda$101`(loadingState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$134`(titleVisibleState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$91`(detailVisibleState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$108`(errorState) || PlayerActivityKt.`VegetaPlayerScreen$lambda$111`(payloadState)) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, false)
            return
        }
        // Suspends for 2.2 s. If the calling coroutine is cancelled during this time, delay throws
        // CancellationException and the code below never runs.
        delay(2200L)
        // The states may change during the delay, so all five are checked again, while enabled is
        // a fixed field. If any check holds now, nothing is passed and shownState keeps its value.
        if (enabled && !PlayerActivityKt.`VegetaPlayerScreen$lambda$101`(loadingState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$134`(titleVisibleState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$91`(detailVisibleState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$108`(errorState) && !PlayerActivityKt.`VegetaPlayerScreen$lambda$111`(payloadState)) {
            PlayerActivityKt.`VegetaPlayerScreen$lambda$105`(shownState, true)
            onIdle()
        }
    }
}
