package unnamed

import android.content.Context
import kotlinx.coroutines.delay

class TrafficStatsPoller(
    private val enabled: Boolean,
    private val context: Context,
    private val networkName: String,
    private val networkType: String,
    private val monitor: PlaybackSyncController,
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
                    DimensionUtils.saveProgress(
                        context,
                        networkName,
                        networkType,
                        monitor.getCurrentPosition(),
                        monitor.getDuration()
                    )
                }
                delay(5000L)
            }
        }
    }
}

class PlaybackProgressPoller(
    private val monitor: PlaybackSyncController,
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
                val player = monitor.getPlayer() as PlayerEngine
                var subtitleSelected = false
                // True when type 3 is not disabled and some track of a type 3 group is selected.
                if (!player.getTrackParameters().disabledTypes.contains(3)) {
                    subtitleSelected = player.getTracks().groups
                        .filter { it.trackGroup.type == 3 }
                        .any { group -> (0 until group.length).any { group.selected[it] } }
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
                positionState.value = monitor.getLivePosition()
                if (!monitor.released && monitor.prepared) {
                    var position = (monitor.getPlayer() as PlayerEngine).getPlaybackPosition()
                    // Clamping keeps ahead at or above 0. Position 5000 with end 8000 and live
                    // position 10000 gives 3000 + 10000 = 13000.
                    if (position < 0L) {
                        position = 0L
                    }
                    var end = (monitor.getPlayer() as PlayerEngine).getBufferedPosition()
                    if (end < position) {
                        end = position
                    }
                    val ahead = end - position
                    if (ahead >= 0L) {
                        buffered = ahead
                    }
                    buffered += monitor.getLivePosition()
                    // maxBufferedPosition only grows and is reported as the live duration.
                    if (buffered > monitor.maxBufferedPosition) {
                        monitor.maxBufferedPosition = buffered
                    }
                }
                bufferedState.value = buffered
                monitor.refreshLiveWindow()
                durationState.value = monitor.maxBufferedPosition
            } else {
                positionState.value = monitor.getCurrentPosition()
                if (!monitor.released) {
                    val value = PlaybackSyncController.validPosition(
                        (monitor.getPlayer() as PlayerEngine).getBufferedPosition()
                    )
                    if (value != null) {
                        buffered = value
                    }
                }
                bufferedState.value = buffered
                durationState.value = monitor.getDuration()
            }
            delay(200L)
        }
    }
}
