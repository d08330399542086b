/*
 * Runnable that uses kind to pick one of three jobs: finishing a peer-to-peer download, refreshing
 * a playback controller's end time, or posting a player event. For a download it checks the byte
 * count and the file hash, then sends a JSON ack over the data channel. It then waits briefly for
 * the channel, records success and releases the session's latch so a waiting thread can go on. Any
 * throwable that escapes run is rethrown unchecked.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.DataChannel;

import org.json.JSONObject;

public final class PeerDownloadTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final long value;

    /**
     * Builds a kind 0 task that finishes the given download with its received byte count.
     */
    public PeerDownloadTask(PeerDownloadSession dl, long receivedBytes, PeerDownloadObserver observer, DataChannel channel) {
        this.kind = 0;
        this.owner = dl;
        this.value = receivedBytes;
        this.target = channel;
    }

    @Override
    public final void run() {
        try {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    PeerDownloadSession dl = (PeerDownloadSession) this.owner;
                    long receivedBytes = this.value;
                    DataChannel channel = (DataChannel) this.target;
                    AtomicBoolean done = dl.aborted;
                    String hash = dl.hash;
                    long expected = dl.expectedBytes;
                    CountDownLatch latch = dl.connectLatch;
                    // An aborted session still releases the latch so the waiter does not block,
                    // but it sends no ack and leaves succeeded untouched.
                    if (done.get()) {
                        latch.countDown();
                        return;
                    }
                    long actual = receivedBytes;
                    boolean sizeOk = (actual == expected);
                    boolean shaOk = false;
                    // The hash is only checked when the size matches, so a size mismatch skips
                    // file verification.
                    if (sizeOk) {
                        Object verified;
                        try {
                            verified = CatalogPeerManager.verifyFile(dl.targetFile, hash, expected);
                        } catch (Throwable e) {
                            verified = new ResultFailure(e);
                        }
                        // A verification that throws counts as a mismatch instead of propagating.
                        shaOk = (Boolean) (verified instanceof ResultFailure ? Boolean.FALSE : verified);
                    }
                    boolean ok = sizeOk && shaOk;
                    Object sendResult;
                    try {
                        // The ack is sent even when ok is false, reporting the received byte
                        // count, for example ok false with bytes 100.
                        String ackMsg = new JSONObject().put("op", "ack").put("hash", hash).put("ok", ok).put("bytes", actual).toString();
                        sendResult = CatalogPeerManager.sendText(channel, ackMsg);
                    } catch (Throwable e) {
                        sendResult = new ResultFailure(e);
                    }
                    boolean ackSent = (Boolean) (sendResult instanceof ResultFailure ? Boolean.FALSE : sendResult);
                    boolean ackDrained = false;
                    if (ackSent) {
                        Object drainResult;
                        try {
                            // Waits up to 2000 ms through awaitOpen; a throw or a false result
                            // leaves ackDrained false.
                            drainResult = CatalogPeerManager.awaitOpen(channel, 2000L);
                        } catch (Throwable e) {
                            drainResult = new ResultFailure(e);
                        }
                        ackDrained = (Boolean) (drainResult instanceof ResultFailure ? Boolean.FALSE : drainResult);
                    }
                    // A further 250 ms pause follows only a successful drain, before the result is
                    // published.
                    if (ackDrained) Thread.sleep(250L);
                    dl.succeeded.set(ok);
                    Log.d("CatalogP2P", "peer_download_end " + dl.describe() +
                        " ok=" + ok +
                        " shaOk=" + shaOk +
                        " ackSent=" + ackSent +
                        " ackDrained=" + ackDrained +
                        " receivedBytes=" + actual +
                        " expectedBytes=" + expected);
                    // Counted down last, so a thread waking from the latch sees succeeded already
                    // set.
                    latch.countDown();
                    return;
                case 1:
                    PlaybackSyncController pc = (PlaybackSyncController) this.owner;
                    MediaSegment segment = (MediaSegment) this.target;

                    long attemptId = this.value;
                    // Stale attempts are ignored: the controller must not be released, the segment
                    // must still be the active source, and its generation must equal the attempt
                    // id.
                    if (pc.released) {
                        return;
                    }
                    if (pc.activeSource != segment || pc.generationFor(segment) != attemptId) {
                        return;
                    }
                    pc.failed = false;
                    // -9223372036854775807L marks an unset time.
                    pc.lastEndMs = (pc.debugEnabled || pc.paused || pc.stopped)
                        ? -9223372036854775807L : SystemClock.elapsedRealtime() + 5000L;
                    return;
                default:
                    // Posts event 26 with the timestamp and source, and notifies listeners with
                    // code 20 only if the source is still the player's current target.
                    PlayerHolder player = (PlayerHolder) this.owner;
                    Object source = this.target;
                    long eventTimeMs = this.value;
                    PlayerReference wrapper = (PlayerReference) player.playerRef;
                    String tag = Tags.TAG;
                    ExtendedPlayer exoPlayer = ((PlayerWrapper) wrapper).player;
                    SessionHolder holder = exoPlayer.session;
                    StateHolder eventTime = holder.currentEventTime();
                    holder.postEvent(eventTime, 26, new PlaybackEventCallback(eventTimeMs, eventTime, source));
                    if (exoPlayer.currentTarget == source) {
                            exoPlayer.listeners.sendEvent(26, new IntCallback(20));
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * General constructor; kind selects the branch in run, and each branch casts owner and target
     * to its own types.
     */
    public PeerDownloadTask(Object owner, Object target, long value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.value = value;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
