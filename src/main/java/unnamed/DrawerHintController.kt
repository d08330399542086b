/*
 * Decides whether to show the live drawer help hint once the drawer has stayed open for three
 * seconds. The class holds a snapshot of flags that are only logged or used for the football gate.
 * The drawer-open flag, the hint setter and the drawer action are read from MutableState at the
 * moment they are used. The hint is cleared at once when the drawer is closed or the gate is
 * pending.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DrawerHintController(
    private val footballEnabled: Boolean,
    private val footballLocked: Boolean,
    private val statsAvailable: Boolean,
    private val statsKnown: Boolean,
    private val mobileProfile: Boolean,
    private val available: Boolean,
    private val acknowledged: Boolean,
    private val voteVisible: Boolean,
    private val statsVisible: Boolean,
    private val drawerOpen: Boolean,
    private val votePrompt: Boolean,
    private val drawerOpenState: MutableState<Boolean>,
    private val hintVisibleSetter: MutableState<Function1<Boolean, Unit>>,
    private val drawerController: MutableState<() -> Unit>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Do not show the drawer help while the football gate is still pending.
        val footballPending = footballEnabled && (!footballLocked || (statsAvailable && !statsKnown))
        android.util.Log.i(
            "PlayerDrawerHint",
            "profile=" + (if (mobileProfile) "mobile" else "tv") +
                " available=" + available +
                " acknowledged=" + acknowledged +
                " footballPending=" + footballPending +
                " statsAvailable=" + statsAvailable +
                " voteVisible=" + voteVisible +
                " statsVisible=" + statsVisible +
                " drawerOpen=" + drawerOpen +
                " votePrompt=" + votePrompt
        )
        // This reads the live drawerOpenState rather than the drawerOpen snapshot, which is only
        // logged.
        if (!drawerOpenState.value || footballPending) {
            hintVisibleSetter.value(false)
            return
        }
        // The check is repeated after the wait because the drawer may close within the three
        // seconds, and cancelling the coroutine here skips the hint entirely.
        delay(3000L)
        if (drawerOpenState.value) {
            android.util.Log.i("PlayerDrawerHint", "show=live_drawer_help")
            hintVisibleSetter.value(true)
            // The controller is read only now, so it is whatever was stored last.
            val focusFn = drawerController.value
            focusFn()
        }
    }
}
