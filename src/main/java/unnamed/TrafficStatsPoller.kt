/*
 * Two polling jobs that run until cancelled. TrafficStatsPoller saves playback progress every five
 * seconds for non-live content. PlaybackProgressPoller refreshes the playing, subtitle, position,
 * buffered and duration states from the player every 200 ms.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class TrafficStatsPoller(
    private val isLive: Boolean,
    private val context: Context,
    private val url: String,
    private val title: String,
    private val monitor: PlaybackSource,
    private val resumePromptVisible: MutableState<Boolean>,
    private val resumePosition: MutableState<Long?>
) {
    suspend operator fun invoke() {
        // Polling runs only when isLive is false. Otherwise the job returns at once.
        if (!isLive) {
            // The first save happens only after an initial five-second wait.
            delay(5000L)
            while (true) {
                // Saves progress every 5 seconds, only while resumePromptVisible is false and
                // resumePosition is null. It loops until cancelled.
                if (!resumePromptVisible.value && resumePosition.value == null) {
                    PlaybackUtils.savePlaybackProgress(
                        context,
                        url,
                        title,
                        monitor.getContentPositionMs(),
                        monitor.getDurationMs()
                    )
                }
                delay(5000L)
            }
        }
    }
}

class PlaybackProgressPoller(
    private val monitor: PlaybackControls,
    private val isLive: Boolean,
    private val playingState: MutableState<Boolean>,
    private val subtitleState: MutableState<Boolean>,
    private val positionState: MutableState<Long>,
    private val bufferedState: MutableState<Long>,
    private val durationState: MutableState<Long>
) {
    suspend operator fun invoke() {
        while (true) {
            // The playing state is refreshed on every pass, live or not.
            playingState.value = monitor.isPlaying()
            if (!isLive) {
                val player = monitor.player.activePlayer
                var subtitleSelected = false
                // True when type 3 is not disabled and some track of a type 3 group is selected.
                if (!player.trackSelectionParameters.disabledTrackTypes.contains(3)) {
                    subtitleSelected = player.currentTracks.groups
                        .filter { it.type == 3 }
                        .any { group -> (0 until group.length).any { group.isTrackSelected(it) } }
                }
                subtitleState.value = subtitleSelected
            } else {
                subtitleState.value = false
            }
            // buffered stays 0 unless a branch below sets it.
            var buffered = 0L
            if (isLive) {
                // For live playback, the position shown is the elapsed time, not the player's
                // content position.
                positionState.value = monitor.getElapsedTime()
                // The buffered figures are read only from a player that is not released and is
                // prepared. Otherwise 0 is published.
                if (!monitor.player.released && monitor.isPrepared()) {
                    var position = monitor.player.activePlayer.contentPosition
                    // A negative content position is clamped to 0.
                    if (position < 0L) {
                        position = 0L
                    }
                    var end = monitor.player.activePlayer.bufferedPosition
                    // end is raised to position, so ahead is never negative.
                    if (end < position) {
                        end = position
                    }
                    val ahead = end - position
                    if (ahead >= 0L) {
                        buffered = ahead
                    }
                    // Example: with position 10000, end 12500 and elapsed 3000, ahead is 2500 and
                    // buffered becomes 5500.
                    buffered += monitor.getElapsedTime()
                    // heartbeatIntervalMs only ever grows here, keeping the largest buffered value
                    // seen.
                    if (buffered > monitor.player.heartbeatIntervalMs) {
                        monitor.player.heartbeatIntervalMs = buffered
                    }
                }
                bufferedState.value = buffered
                // Watch time is accumulated before getWatchTime reads it, so the published
                // duration includes this pass.
                monitor.accumulateWatchTime()
                durationState.value = monitor.getWatchTime()
            } else {
                positionState.value = monitor.getContentPositionMs()
                if (!monitor.player.released) {
                    // A null result from validPositionOrNull leaves buffered at 0.
                    val value = PlayerEngine.validPositionOrNull(
                        monitor.player.activePlayer.bufferedPosition
                    )
                    if (value != null) {
                        buffered = value
                    }
                }
                bufferedState.value = buffered
                durationState.value = monitor.getDurationMs()
            }
            // The 200 ms delay sets the refresh rate of all these states.
            delay(200L)
        }
    }
}
