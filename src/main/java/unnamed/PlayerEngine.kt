package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.ArrayDeque
import java.util.EnumMap

/**
 * The two-slot ExoPlayer engine. One slot plays and is shown; on a playback error the other slot
 * opens the same stream and is shown once it has rendered (failover), up to [MAX_RECONNECTS]
 * times in a row ("reconnect n/5"). The view layer reports a shown slot with [completePresent].
 */
class PlayerEngine(context: Context, handoffEnabled: Boolean = true) {
    /** Failover to the other slot on errors (the player's "enabled" preference). */
    var handoffEnabled: Boolean = handoffEnabled

    /** A slot switch that waits for the view to show the slot's first frame. */
    class PendingPresent(val slot: SyncTrack, val revision: Long, val startedAtMs: Long)

    private val appContext: Context = context.applicationContext
    private val players = EnumMap<SyncTrack, ExoPlayer>(SyncTrack::class.java)
    private val handler = Handler(Looper.getMainLooper())
    private val events = ArrayDeque<String>()

    /** The slot whose player is driven (seek, pause, position). */
    var activeSlot by mutableStateOf(SyncTrack.A)
        private set

    /** The slot whose view is visible; it trails [activeSlot] until the new slot renders. */
    var revealedSlot by mutableStateOf(SyncTrack.A)
        private set

    /** Bumped on every slot switch, so the view can tell one switch from the next. */
    var revision by mutableLongStateOf(0L)
        private set

    /** Reconnect attempts since the last frame rendered; shown as "n/5". */
    var reconnectAttempt by mutableIntStateOf(0)
        private set

    var pendingPresent: PendingPresent? = null
        private set
    var isStopped = false
        private set
    var released = false
        private set
    var url: String? = null
        private set

    /** Where the current stream was opened (a resume position), 0 from the beginning. */
    var startOffset = 0L
        private set

    /** The last slot switch or reconnect reason, blank while the first slot plays. */
    var infoText by mutableStateOf("")
        private set

    /** "Lecture" / "Pause" after a play/pause press. */
    var modeName by mutableStateOf("")

    /** Set when a press paused a buffering or ended stream; the next press resumes. */
    var ended = false

    /** The largest live watch-time delta reported so far (see PlaybackControls). */
    var heartbeatIntervalMs = 0L

    private var pausedTotalMs = 0L
    private var pausedSinceMs = 0L

    /** A live stream: playback follows the live edge and is not seekable. */
    val isLiveSync: Boolean
        get() = !released && url != null && activePlayer.isCurrentMediaItemLive

    /** Counts the time spent paused on a live stream, so the delay behind the edge can be told. */
    fun setRefreshPaused(paused: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (paused) {
            if (pausedSinceMs == 0L) pausedSinceMs = now
        } else if (pausedSinceMs != 0L) {
            pausedTotalMs += now - pausedSinceMs
            pausedSinceMs = 0L
        }
    }

    /** Time spent paused since the stream was opened, the current pause included. */
    fun getAccumulatedDelay(): Long =
        pausedTotalMs + if (pausedSinceMs != 0L) SystemClock.elapsedRealtime() - pausedSinceMs else 0L

    /** Seeks the active slot to [positionMs], kept inside 0..duration when the duration is known. */
    fun seekClamped(positionMs: Long) {
        if (released) return
        val player = activePlayer
        val duration = validPositionOrNull(player.duration)
        val target = if (duration != null) positionMs.coerceIn(0L, duration) else positionMs.coerceAtLeast(0L)
        player.seekTo(target)
    }

    val isActive: Boolean
        get() = !released && url != null

    /** Builds both slots' players once; later calls do nothing. */
    fun prepare() {
        if (released) return
        for (slot in SyncTrack.values()) {
            if (players[slot] == null) {
                val player = ExoPlayer.Builder(appContext).build()
                player.addListener(SlotListener(slot))
                players[slot] = player
            }
        }
    }

    fun playerFor(slot: SyncTrack): ExoPlayer {
        prepare()
        return players[slot]!!
    }

    val activePlayer: ExoPlayer
        get() = playerFor(activeSlot)

    /** Opens [streamUrl] on the active slot, from [startPositionMs] when it is positive. */
    fun play(streamUrl: String, startPositionMs: Long?) {
        if (released) return
        url = streamUrl
        isStopped = false
        handler.removeCallbacksAndMessages(null)
        pendingPresent = null
        reconnectAttempt = 0
        startOffset = startPositionMs?.coerceAtLeast(0L) ?: 0L
        infoText = ""
        ended = false
        pausedTotalMs = 0L
        pausedSinceMs = 0L
        openOn(activeSlot, startPositionMs)
        playerFor(activeSlot.other()).stop()
        revealedSlot = activeSlot
        logEvent("PLAY", activeSlot, streamUrl)
    }

    private fun openOn(slot: SyncTrack, startPositionMs: Long?) {
        val player = playerFor(slot)
        val item = MediaItem.fromUri(url ?: return)
        if (startPositionMs != null && startPositionMs > 0L) {
            player.setMediaItem(item, startPositionMs)
        } else {
            player.setMediaItem(item)
        }
        player.prepare()
        player.playWhenReady = true
    }

    /**
     * Moves playback to the other slot: it opens the stream there and waits for the view to show
     * it. A VOD resumes at the failed slot's position.
     */
    fun handoff(reason: String) {
        if (!isActive || isStopped) return
        val from = activeSlot
        val to = from.other()
        val position = if (playerFor(from).isCurrentMediaItemLive) null else playerFor(from).currentPosition
        revision += 1
        pendingPresent = PendingPresent(to, revision, SystemClock.elapsedRealtime())
        activeSlot = to
        infoText = reason
        openOn(to, position)
        logEvent("HANDOFF", to, "$reason rev=$revision")
    }

    /** Called by the view once [pending]'s slot is visible: the old slot stops. */
    fun completePresent(pending: PendingPresent) {
        if (pendingPresent !== pending) return
        pendingPresent = null
        revealedSlot = pending.slot
        playerFor(pending.slot.other()).stop()
    }

    fun logEvent(name: String, slot: SyncTrack, detail: String) {
        val line = "$name slot=$slot $detail"
        synchronized(events) {
            events.addLast(line)
            while (events.size > MAX_EVENTS) events.removeFirst()
        }
        Log.i(TAG, line)
    }

    fun recentEvents(): List<String> = synchronized(events) { events.toList() }

    fun stop() {
        isStopped = true
        handler.removeCallbacksAndMessages(null)
        players.values.forEach { it.playWhenReady = false }
    }

    fun release() {
        if (released) return
        released = true
        handler.removeCallbacksAndMessages(null)
        pendingPresent = null
        // Each player is released on its own, so a failing one still lets the other go.
        for (player in players.values) {
            try {
                player.release()
            } catch (_: Throwable) {
            }
        }
        // The released players stay in their slots: screens still polling this engine read their
        // last state instead of a missing player.
    }

    private inner class SlotListener(private val slot: SyncTrack) : Player.Listener {
        override fun onRenderedFirstFrame() {
            if (slot == activeSlot) reconnectAttempt = 0
        }

        override fun onPlayerError(error: PlaybackException) {
            if (slot != activeSlot || released) return
            logEvent("ERROR", slot, error.errorCodeName)
            if (!handoffEnabled || reconnectAttempt >= MAX_RECONNECTS) {
                logEvent("GIVE_UP", slot, "attempts=$reconnectAttempt")
                return
            }
            reconnectAttempt += 1
            // A short pause keeps a dead server from being hammered.
            handler.postDelayed({ handoff("reconnect $reconnectAttempt/$MAX_RECONNECTS") }, RECONNECT_DELAY_MS * reconnectAttempt)
        }
    }

    companion object {
        /** A position or duration from media3, or null when it is unset (C.TIME_UNSET) or negative. */
        @JvmStatic
        fun validPositionOrNull(positionMs: Long): Long? = if (positionMs < 0L) null else positionMs

        const val MAX_RECONNECTS = 5
        const val RECONNECT_DELAY_MS = 500L
        private const val MAX_EVENTS = 200
        private const val TAG = "VegetaPlayerEngine"
    }
}
