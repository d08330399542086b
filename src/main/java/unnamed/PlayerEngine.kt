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
class PlayerEngine(context: Context, private val handoffEnabled: Boolean = true) {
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
        reconnectAttempt = 0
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
        players.clear()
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
        const val MAX_RECONNECTS = 5
        const val RECONNECT_DELAY_MS = 500L
        private const val MAX_EVENTS = 200
        private const val TAG = "VegetaPlayerEngine"
    }
}
