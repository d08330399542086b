package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.velnonex.app.`CategoryDrawerFirstUseHint$lambda$211`
import com.velnonex.app.`PlayerFootballStatsFirstUseHint$lambda$329`
import com.velnonex.app.`PlayerFootballVoteFirstUseHint$lambda$404`
import com.velnonex.app.`PlayerLiveDrawerFirstUseHint$lambda$461`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Marks a first-use hint as seen and then moves focus to it; [variant] selects the hint. */
class FirstUseHintCoroutine(
    private val seen: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Every variant sets seen to true before focus is attempted.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> `PlayerFootballStatsFirstUseHint$lambda$329`(seen, true)
            1 -> `PlayerFootballVoteFirstUseHint$lambda$404`(seen, true)
            2 -> `PlayerLiveDrawerFirstUseHint$lambda$461`(seen, true)
            else -> `CategoryDrawerFirstUseHint$lambda$211`(seen, true)
        }
        // The 120 ms delay gives the hint time to appear before the first focus request.
        delay(120L)
        // Retry over a few frames, the hint may not be attached yet.
        repeat(3) {
            try {
                // Failures are swallowed, so three tries take about 48 ms beyond the initial wait.
                focusRequester.requestFocus()
            } catch (ignored: Throwable) {
            }
            delay(16L)
        }
    }
}
