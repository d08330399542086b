/*
 * One Runnable whose kind picks one of five jobs, with target, payload and argument reinterpreted
 * for each. Kind 0 finishes a peer data-channel download: it checks size and hash, sends a JSON
 * ack, records success and counts down the session latch. Kind 1 forwards an offer, and kind 2
 * sets a controller's cancel deadline if the slot and position it was scheduled for still hold.
 * Kind 3 reports a render event to analytics. Any other kind, including the 4 set by the Player
 * constructor, polls a standby item and promotes it, drops it, or reposts itself every 150 ms.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONObject;

public final class P2pTask implements Runnable
{
    public final Object target;
    public final int kind;
    public final Object payload;
    public final long argument;
    
    /**
     * Always produces kind 4, which runs the standby polling in the default branch.
     */
    public P2pTask(final Player holder, final long expectedVersion, final Item item) {
        this.kind = 4;
        this.target = holder;
        this.argument = expectedVersion;
        this.payload = item;
    }

    public P2pTask(final DownloadSession session, final long argument, final Object unused, final Object payload, final int kind) {
        this.kind = kind;
        this.target = session;
        this.argument = argument;
        this.payload = payload;
    }

    public P2pTask(final Object target, final Object payload, final long argument, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final DownloadSession downloadSession = (DownloadSession)this.target;
                final long receivedBytes = this.argument;
                final DataChannel dataChannel = (DataChannel)this.payload;
                final AtomicBoolean aborted = downloadSession.aborted;
                final long expectedBytes = downloadSession.expectedBytes;
                final String hash = downloadSession.hash;
                final boolean ranged = downloadSession.ranged;
                final CountDownLatch finishedLatch = downloadSession.finishedLatch;
                final File destination = downloadSession.destination;
                final long transferBytes = downloadSession.transferBytes;
                // An aborted session releases its waiter without acking and without setting
                // succeeded.
                if (aborted.get()) {
                    finishedLatch.countDown();
                    return;
                }
                // Both the reported byte count and the file's length on disk must equal
                // transferBytes; a missing file fails here.
                final boolean sizeOk = receivedBytes == transferBytes && destination.isFile() && destination.length() == transferBytes;
                boolean shaOk;
                // For a ranged transfer the hash is not checked, so shaOk just repeats sizeOk.
                if (ranged) {
                    shaOk = sizeOk;
                }
                else if (sizeOk) {
                    Object o;
                    try {
                        // Any exception from the hash check becomes an ErrorResult and so counts
                        // as a mismatch.
                        o = PeerFactoryHolder.matchesFileHash(destination, hash, expectedBytes);
                    }
                    catch (Throwable t) {
                        o = new ErrorResult(t);
                    }
                    shaOk = (Boolean)(o instanceof ErrorResult ? Boolean.FALSE : o);
                }
                else {
                    shaOk = false;
                }
                final boolean ok = sizeOk && shaOk;
                Object value;
                try {
                    // An ack is sent even when ok is false, e.g.
                    // {"op":"ack","hash":…,"ok":false,"bytes":512}; a failure while building or
                    // sending it makes ackSent false.
                    final String s = new JSONObject().put("op", (Object)"ack").put("hash", (Object)hash).put("ok", ok).put("bytes", receivedBytes).toString();
                    value = PeerFactoryHolder.sendText(dataChannel, s);
                }
                catch (Throwable t2) {
                    value = new ErrorResult(t2);
                }
                final boolean ackSent = (Boolean)(value instanceof ErrorResult ? Boolean.FALSE : value);
                boolean ackDrained;
                if (ackSent) {
                    Object value2;
                    try {
                        // Tried only after a successful send, with a 2000 ms timeout; an exception
                        // counts as false.
                        value2 = PeerFactoryHolder.awaitChannelOpen(dataChannel, 2000L);
                    }
                    catch (Throwable t3) {
                        value2 = new ErrorResult(t3);
                    }
                    ackDrained = (Boolean)(value2 instanceof ErrorResult ? Boolean.FALSE : value2);
                }
                else {
                    ackDrained = false;
                }
                if (ackDrained) {
                    try {
                        // The 250 ms pause runs only when ackDrained is true. If it is
                        // interrupted, the exception escapes unchecked and the latch below is not
                        // counted down.
                        Thread.sleep(250L);
                    }
                    catch (InterruptedException e) {
                        throw sneakyThrow(e);
                    }
                }
                // succeeded is set before countDown, so a thread that wakes from await reads the
                // final result.
                downloadSession.succeeded.set(ok);
                final StringBuilder append = new StringBuilder("peer_download_end ").append(downloadSession.describe()).append(" ok=").append(ok).append(" shaOk=").append(shaOk).append(" ackSent=").append(ackSent).append(" ackDrained=").append(ackDrained).append(" receivedBytes=").append(receivedBytes).append(" expectedBytes=").append(expectedBytes).append(" transferExpectedBytes=");
                Log.d("CatalogP2P", append.append(transferBytes).append(" rangeRequest=").append(ranged).toString());
                finishedLatch.countDown();
                return;
            }
            case 1: {
                // The offer is sent by DownloadSession.sendOffer.
                ((DownloadSession)this.target).sendOffer(this.argument, (SessionDescription)this.payload);
                return;
            }
            case 2: {
                final AlignmentController controller = (AlignmentController)this.target;
                final SyncTrack slot = (SyncTrack)this.payload;
                final long position = this.argument;
                // The task has no effect if the controller was released, its slot changed, or its
                // position moved since the task was scheduled.
                if (controller.released || controller.currentSlot != slot) {
                    return;
                }
                if (controller.getPosition(slot) != position) {
                    return;
                }
                controller.contentSwitched = false;
                // When ended, hotReady or alive holds, the value is Long.MIN_VALUE + 1; otherwise
                // it is 5000 ms ahead on the elapsedRealtime clock, e.g. 100000 → 105000.
                controller.cancelTimeoutMs = ((controller.ended || controller.hotReady || controller.alive) ? -9223372036854775807L : (SystemClock.elapsedRealtime() + 5000L));
                return;
            }
            case 3: {
                final PlayerEventTask playerEventTask = (PlayerEventTask)this.target;
                final Object surface = this.payload;
                final long renderTimeMs = this.argument;
                final ExoPlayerWrapper exoPlayer = ((PlayerSource)playerEventTask.listener).player;
                final LoadContext loadContext = exoPlayer.analyticsCollector.currentEventTime();
                // Event 26 always goes to analytics, but listeners are notified only if this
                // surface is still the player's video output.
                exoPlayer.analyticsCollector.sendEvent(loadContext, 26, new EventCallbackA(renderTimeMs, loadContext, surface));
                if (exoPlayer.videoOutput == surface) {
                    exoPlayer.listeners.dispatch(26, new EventCallbackB(20));
                }
                return;
            }
            default: {
                final Player player = (Player)this.target;
                final long generation = this.argument;
                final Item item = (Item)this.payload;
                // A generation mismatch means a newer poll chain has replaced this one, so this
                // chain stops.
                if (player.released || generation != player.standbyGeneration || item == player.activeItem() || !player.standbyEnabled || !player.isReady()) {
                    return;
                }
                // If no video frame has arrived for more than 1500 ms, the standby item is dropped
                // instead of promoted.
                if (SystemClock.elapsedRealtime() - player.stateOf(item).lastVideoFrameMs > 1500L) {
                    player.dropStandby(item, "standby-video-stale");
                    return;
                }
                if (player.isCaughtUp(item)) {
                    player.behindSinceMs = 0L;
                    player.promote(item);
                    return;
                }
                // A negative gap is clamped to 0. Example: behindSinceMs 10000 and now 12600 gives
                // 2600 ≥ 2500, so the item is dropped.
                final long behindMs = SystemClock.elapsedRealtime() - player.behindSinceMs;
                if (((behindMs < 0L) ? 0L : behindMs) >= 2500L) {
                    player.behindSinceMs = 0L;
                    player.dropStandby(item, "standby-behind-live-edge");
                    return;
                }
                // Reposts with the same generation, so it stays valid until one of the checks
                // above ends the chain.
                player.handler.postDelayed((Runnable)new P2pTask(player, generation, item), 150L);
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so the checked exception is thrown as is; the
        // declared return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
