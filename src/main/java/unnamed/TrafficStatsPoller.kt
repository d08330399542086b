package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState as oo2
import kotlinx.coroutines.delay

class TrafficStatsPoller(
    private val enabled: Boolean,
    private val context: Context,
    private val networkName: String,
    private val networkType: String,
    private val monitor: PlaybackSource,
    private val signalState: oo2<Boolean>,
    private val uploadSpeed: oo2<Long?>
) {
    suspend operator fun invoke() {
        // Polling runs only when enabled is false. Otherwise the job returns at once.
        if (!enabled) {
            delay(5000L)
            while (true) {
                // Saves progress every 5 seconds, only while signalState is false and uploadSpeed
                // is null. It loops until cancelled.
                if (!signalState.value && uploadSpeed.value == null) {
                    PlaybackUtils.savePlaybackProgress(
                        context,
                        networkName,
                        networkType,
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
    private val playingState: oo2<Boolean>,
    private val subtitleState: oo2<Boolean>,
    private val positionState: oo2<Long>,
    private val bufferedState: oo2<Long>,
    private val durationState: oo2<Long>
) {
    suspend operator fun invoke() {
        // Refreshes all playback state every 200 ms until cancelled.
        while (true) {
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
                // Live playback always reports no subtitle track selected.
                subtitleState.value = false
            }
            // Stays 0 when the player is released, not prepared, or has no valid buffered
            // position.
            var buffered = 0L
            if (isLive) {
                positionState.value = monitor.getElapsedTime()
                if (!monitor.player.released && monitor.isPrepared()) {
                    var position = monitor.player.activePlayer.contentPosition
                    // Clamping keeps ahead at or above 0. Position 5000 with end 8000 and live
                    // position 10000 gives 3000 + 10000 = 13000.
                    if (position < 0L) {
                        position = 0L
                    }
                    var end = monitor.player.activePlayer.bufferedPosition
                    if (end < position) {
                        end = position
                    }
                    val ahead = end - position
                    if (ahead >= 0L) {
                        buffered = ahead
                    }
                    buffered += monitor.getElapsedTime()
                    // maxBufferedPosition only grows and is reported as the live duration.
                    if (buffered > monitor.player.heartbeatIntervalMs) {
                        monitor.player.heartbeatIntervalMs = buffered
                    }
                }
                bufferedState.value = buffered
                monitor.accumulateWatchTime()
                durationState.value = monitor.getWatchTime()
            } else {
                positionState.value = monitor.getContentPositionMs()
                if (!monitor.player.released) {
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
            delay(200L)
        }
    }
}
