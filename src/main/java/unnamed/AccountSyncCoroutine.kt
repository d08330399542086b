/*
 * Suspend block that runs one pass and then sets loadingState true, so loadingState also acts as a
 * done flag. It first waits for errorState to turn true and may call d on the repository. If no
 * entry in j().k has an i equal to accountName, it calls l with retrySlot and waits one frame.
 * Only on a first run does it then wait for completionState and call worker.a() between two frame
 * waits.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class AccountSyncCoroutine(
    val accountName: String?,
    val accountRepository: l32,
    val retrySlot: Int,
    val isFirstRun: Boolean,
    val worker: ea1,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val scope: s25,
    val completionState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both exit paths below set loadingState true, so running the block again after a pass
        // returns here at once.
        if (loadingState.value || accountName == null) {
            return
        }
        snapshotFlow { errorState.value }.first { it }

        if (accountRepository.i.b()) {
            accountRepository.d(jv2.Default) { }
        }

        // Jump to the slot only when no laid-out item carries this key yet.
        val found = accountRepository.j().k.any { it.i == accountName }
        if (!found) {
            accountRepository.l(retrySlot, 0)
            withFrameNanos { }
        }

        if (!isFirstRun) {
            loadingState.value = true
            return
        }

        snapshotFlow { completionState.value }.first { it }
        withFrameNanos { }
        worker.a()
        withFrameNanos { }
        loadingState.value = true
    }
}
