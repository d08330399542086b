/*
 * Drives one outgoing peer download over a WebRTC data channel, from startup through completion or
 * abort. A caller takes a generation from nextStartupGeneration and passes it to startPeer, which
 * builds the connection, data channel and offer, and to watchStartup, which waits up to 4 seconds
 * on decisionLatch for startupOk. monitorTransfer then polls every 250 ms until finishedLatch is
 * released or a timeout or hedge aborts the session. Generations, bumped under lock, let a
 * timed-out startup invalidate work still in flight, so late results are discarded instead of
 * installed. Abort, startup-failure and reject paths keep the first non-blank statusReason and
 * release finishedLatch, which ends monitorTransfer's wait.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Peer download bound to a local file or stream.
 */
public final class DownloadSession extends PeerLink {
    /**
     * Full size of the item; transferBytes and the resume clamp are derived from it.
     */
    public final long expectedBytes;
    public final File destination;
    public final ChunkRequestContext sourceInfo;
    /**
     * Resume offset for a whole-file download; the get request sends it as the offset only when
     * the session is not ranged.
     */
    public final long rangeStart;
    /**
     * True unless the range starts at offset 0 and covers exactly expectedBytes.
     */
    public final boolean ranged;
    public final long rangeOffset;
    public final long rangeLength;
    public final boolean raceAuthorized;
    /**
     * Byte count that means complete: expectedBytes for a whole file, rangeLength for a range.
     */
    public final long transferBytes;
    /**
     * For a resumed whole file this starts at the clamped rangeStart, so it holds an absolute
     * position rather than a count of new bytes.
     */
    public final AtomicLong receivedBytes;
    /**
     * Stamped once, the first time monitorTransfer sees the channel OPEN; 0 means it was never
     * seen open.
     */
    public final AtomicLong openedAt;
    public final AtomicLong firstByteAt;
    /**
     * sendGetRequest seeds this, so idle and stall timers start from the request.
     */
    public final AtomicLong lastProgressAt;
    /**
     * Gate for sending the get request; it starts true only when raceAuthorized is false,
     * otherwise authorizeRace must set it.
     */
    public final AtomicBoolean raceEnabled;
    /**
     * Set once the get request is sent or being sent; isMeshKept reports it.
     */
    public final AtomicBoolean promoted;
    /**
     * Startup attempt counter; each startup step compares its own generation against it and drops
     * stale results.
     */
    public final AtomicLong startupGeneration;

    /**
     * Held while installing the peer connection and while invalidating a generation, so the two
     * cannot interleave.
     */
    public final Object lock;

    /**
     * Set by watchStartup when it gives up on a generation; cleared by nextStartupGeneration.
     */
    public final AtomicBoolean invalidated;

    /**
     * Released when startup reaches a decision, success or failure; watchStartup waits on it.
     */
    public final CountDownLatch decisionLatch;

    /**
     * Read by watchStartup once decisionLatch is released; a released latch with this false counts
     * as failure.
     */
    public final AtomicBoolean startupOk;

    /**
     * Released when the transfer ends; monitorTransfer waits on it and isDone checks it.
     */
    public final CountDownLatch finishedLatch;
    public final AtomicBoolean succeeded;
    public final AtomicBoolean startupFailed;
    public final AtomicBoolean startupFinished;
    public final AtomicBoolean aborted;

    /**
     * Used for durationMs and latencyMs; the timeouts in monitorTransfer count from the
     * superclass's createdAtMs instead.
     */
    public final long startedAt;
    /**
     * Closed and set to null by monitorTransfer, abortTransfer and dispose.
     */
    public volatile BufferedOutputStream outputStream;
    /**
     * Last startup step reached, used in logs; failure paths overwrite it with the failure reason.
     */
    public volatile String stage;
    public volatile String rejectReason;
    /**
     * Failure paths write it only while it is blank, so the earliest reason sticks; setCloseReason
     * overwrites it directly.
     */
    public volatile String statusReason;
    public volatile long retryAfterMs;

    // Bits of defaultsMask select the default for rangeOffset (256), rangeLength (512) and raceAuthorized (2048).
    public DownloadSession(CatalogScope scope, String peerId, String scopeId, String peerHash,
                    long expectedBytes, File destination, ChunkRequestContext sourceInfo, long rangeStart,
                    long rangeOffset, long rangeLength, SignalRoute options, int defaultsMask) {
        super(scope, peerId, scopeId, peerHash, options);
        // Bit 512 is applied before the range fields are derived, so a default rangeLength equals
        // expectedBytes and, with offset 0, leaves the session unranged.
        if ((defaultsMask & 512) != 0) {
            rangeLength = expectedBytes;
        }
        this.rejectReason = "";
        this.statusReason = "";
        this.startupFailed = new AtomicBoolean(false);
        this.startupFinished = new AtomicBoolean(false);
        this.rangeOffset = (defaultsMask & 256) != 0 ? 0L : rangeOffset;
        this.rangeLength = rangeLength;
        this.raceAuthorized = (defaultsMask & 2048) == 0;
        this.startupGeneration = new AtomicLong(0);
        this.lock = new Object();
        this.invalidated = new AtomicBoolean(false);
        this.decisionLatch = new CountDownLatch(1);
        this.startupOk = new AtomicBoolean(false);
        this.stage = "new";
        this.startedAt = System.currentTimeMillis();
        this.expectedBytes = expectedBytes;
        this.destination = destination;
        this.sourceInfo = sourceInfo;
        this.rangeStart = rangeStart;
        this.finishedLatch = new CountDownLatch(1);
        this.succeeded = new AtomicBoolean(false);
        this.aborted = new AtomicBoolean(false);
        // Example: expectedBytes 1000 with default offset and length gives ranged false,
        // transferBytes 1000 and receivedBytes starting at rangeStart clamped to 0..1000, so
        // rangeStart 1500 starts at 1000; offset 200 and length 300 give ranged true,
        // transferBytes 300 and receivedBytes 0.
        boolean z = !(this.rangeOffset <= 0L && this.rangeLength == this.expectedBytes);
        this.ranged = z;
        this.transferBytes = !z ? expectedBytes : rangeLength;
        this.receivedBytes = new AtomicLong(!z ? RangesKt.coerceIn(rangeStart, 0L, expectedBytes) : 0L);
        this.openedAt = new AtomicLong(0);
        this.firstByteAt = new AtomicLong(0);
        this.lastProgressAt = new AtomicLong(0);
        // An authorized race starts disabled and needs authorizeRace; an unauthorized one may send
        // its get request without it.
        this.raceEnabled = new AtomicBoolean(!this.raceAuthorized);
        this.promoted = new AtomicBoolean(false);
    }

    /**
     * Waits with no caller deadline and no origin fallback, so only release of finishedLatch,
     * abort, ICE failure or the built-in timeouts end it.
     */
    public static boolean awaitTransfer(DownloadSession session) throws InterruptedException {
        return session.monitorTransfer(Long.MAX_VALUE, false);
    }

    public long getFirstByteAt() {
        return this.firstByteAt.get();
    }

    public String getStage() {
        return this.stage;
    }

    public long getCreatedAtMs() {
        return this.createdAtMs;
    }

    public long getUpdatedAtMs() {
        return this.lastEventTimeMs;
    }

    /** Time the local offer was set and handed on for sending; 0 before that. */
    public volatile long offerSentAtMs;

    public long getOfferSentAtMs() {
        return this.offerSentAtMs;
    }

    /** True once the channel was handed over to the mesh (promoteNeighbor) instead of closed. */
    public boolean isMeshKept() {
        return this.promoted.get();
    }

    public boolean isStartupDone() {
        return this.startupFinished.get();
    }

    /** The remote answer has been applied. */
    public boolean hasAnswer() {
        return this.remoteSet.get();
    }

    public long getLastProgressAt() {
        return this.lastProgressAt.get();
    }

    public boolean hasCloseReason() {
        return !StringsKt.isBlank(this.statusReason);
    }

    public void setCloseReason(String reason) {
        this.statusReason = reason;
    }

    public long bytesReceived() {
        return this.receivedBytes.get();
    }

    public long durationMs() {
        return System.currentTimeMillis() - this.startedAt;
    }

    /** Time to the first byte, 0 while none arrived. */
    public long latencyMs() {
        long first = this.firstByteAt.get();
        return first > 0L ? first - this.startedAt : 0L;
    }

    /**
     * Records a local startup failure and releases both latches, so watchStartup and
     * monitorTransfer return at once; aborted stays false, so monitorTransfer ends through its
     * completed path and returns succeeded.
     */
    public void markLocalUnavailable(String reason) {
        this.stage = reason;
        this.startupFailed.set(true);
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = "local_" + reason;
        }
        Log.d("CatalogP2P", "peer_startup_local_unavailable " + describeLink() + " reason=" + reason);
        this.decisionLatch.countDown();
        this.finishedLatch.countDown();
    }

    /**
     * Same as markLocalUnavailable, but the stage and reason are named after the exception class.
     */
    public void failStartup(Throwable error) {
        this.stage = "startup_exception_" + error.getClass().getSimpleName();
        this.startupFailed.set(true);
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = "local_startup_exception_" + error.getClass().getSimpleName();
        }
        String message = error.getMessage();
        Log.d("CatalogP2P", "peer_startup_exception " + describeLink() + " stage=" + this.stage + " error=" + error.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        this.decisionLatch.countDown();
        this.finishedLatch.countDown();
    }

    public boolean hasCandidates() {
        return this.remoteCandidateCount.get() > 0;
    }

    /**
     * Quiet form of the startup failure paths; startPeer calls it when a generation goes stale or
     * the session aborts mid-startup.
     */
    public void abortStartup(String reason) {
        this.stage = reason;
        this.startupFailed.set(true);
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = "local_" + reason;
        }
        this.decisionLatch.countDown();
        this.finishedLatch.countDown();
    }

    /**
     * Runs one startup attempt for the given generation, rechecking the generation after each slow
     * step because watchStartup may invalidate it meanwhile. The peer connection is created
     * outside lock and installed under lock only if the generation is still current; a late
     * connection is closed and disposed on ioExecutor instead.
     */
    public void startPeer(final long startupGen) {
        if (!isCurrentGeneration(startupGen)) {
            Log.d("CatalogP2P", "peer_startup_stale_start_ignored " + describeLink() + " staleGen=" + startupGen + " currentGen=" + this.startupGeneration.get());
            return;
        }

        this.stage = "start_enter";
        Log.d("CatalogP2P", "peer_connect_start " + describeLink()
                + " expectedBytes=" + this.expectedBytes
                + " rangeOffset=" + this.rangeOffset
                + " rangeLength=" + this.rangeLength
                + " transferBytes=" + this.transferBytes
                + " startupGen=" + startupGen
                + " noCandidateTimeoutMs=12000 negotiationTimeoutMs=20000 transferIdleTimeoutMs=12000 transferHardTimeoutMs=120000 offerWatchdogMs=4000");

        this.stage = "create_peer_connection";
        PeerConnection connection = this.createPeerConnection();
        this.stage = "peer_connection_created";

        boolean installed;
        // Checking and installing under the lock that watchStartup also holds when invalidating
        // means the connection is either installed for a live generation or discarded, never
        // installed after invalidation.
        synchronized (this.lock) {
            if (!this.isCurrentGeneration(startupGen)) {
                installed = false;
            } else {
                this.peerConnection = connection;
                installed = true;
            }
        }

        if (!installed) {
            Log.d("CatalogP2P", "peer_startup_stale_result_ignored " + describeLink() + " staleGen=" + startupGen + " currentGen=" + this.startupGeneration.get() + " stage=peer_connection_created");
            // Errors from close and dispose are each swallowed, so dispose still runs if close
            // throws.
            PeerCatalog.ioExecutor.execute(() -> {
                try {
                    connection.close();
                } catch (Throwable ignored) {
                }
                try {
                    connection.dispose();
                } catch (Throwable ignored) {
                }
            });
            return;
        }

        // The generation can change right after the lock is released; the installed connection is
        // then left in place and startup is aborted.
        if (!this.isCurrentGeneration(startupGen)) {
            this.abortStartup("stale_after_peer_connection");
            return;
        }

        this.stage = "create_datachannel";
        // The DataChannel label was lost in decompilation; the answering side accepts any label.
        DataChannel channel = connection.createDataChannel("catalog_p2p", new DataChannel.Init());
        this.stage = "datachannel_created";

        // On a stale generation the channel is discarded and no failure is recorded; on abort,
        // below, the failure is recorded through abortStartup.
        if (!this.isCurrentGeneration(startupGen)) {
            try {
                channel.close();
            } catch (Throwable ignored) {
            }
            try {
                channel.dispose();
            } catch (Throwable ignored) {
            }
            Log.d("CatalogP2P", "peer_startup_stale_result_ignored " + describeLink() + " staleGen=" + startupGen + " currentGen=" + this.startupGeneration.get() + " stage=datachannel_created");
            return;
        }

        // isCurrentGeneration already fails once aborted is set, so this branch only catches an
        // abort that lands between the two checks.
        if (this.aborted.get()) {
            try {
                channel.close();
            } catch (Throwable ignored) {
            }
            try {
                channel.dispose();
            } catch (Throwable ignored) {
            }
            this.abortStartup("aborted_after_datachannel");
            return;
        }

        // The channel and its observer are bound before the offer is created.
        this.onDataChannel(channel);

        this.stage = "create_offer_requested";

        // Offer creation continues asynchronously in OfferSdpObserver with this generation;
        // startPeer returns without waiting for it.
        connection.createOffer(new OfferSdpObserver(this, startupGen, connection, 1), new MediaConstraints());
    }

    @Override
    public void onDataChannel(DataChannel dc) {
        this.dataChannel = dc;
        this.dataChannelState = dc.state();
        Log.d("CatalogP2P", "datachannel_bound " + this.describeLink() + " state=" + dc.state().name());
        dc.registerObserver(new DataChannelObserver(dc, this));
    }

    /**
     * Polls until finishedLatch is released, the session aborts, ICE fails or a limit runs out,
     * then closes the output stream and returns succeeded. Before the channel opens the limit is
     * 12 s from creation with no remote candidates, else 20 s; after it opens, 12 s idle since the
     * last activity, capped at 120 s since opening. With fallbackEnabled, deadlineMs adds origin
     * hedges: a 3 s stall after progress, or no first byte by deadlineMs, which is pushed to at
     * least 2 s after opening while the channel is open.
     */
    public boolean monitorTransfer(long deadlineMs, boolean fallbackEnabled) throws InterruptedException {
        long now;
        boolean dataChannelOpen;
        long base;
        long noActivityRetryDeadline;
        long activeIdleLimitMs;
        long activeHardLimitMs;
        long rateBytesPerSecond;
        boolean payloadComplete;
        boolean byteStarted;
        long lastProgressTime;
        long progressAgeMs;
        long fallbackRetryDeadline;
        boolean completionWaitLogged = false;
        boolean progressContinueLogged = false;
        while (true) {
            now = System.currentTimeMillis();
            long elapsedMs = now - this.createdAtMs;
            dataChannelOpen = this.dataChannelState == DataChannel.State.OPEN;
            // compareAndSet keeps the earlier open time if it was already stamped.
            if (dataChannelOpen && this.openedAt.get() == 0L) {
                this.openedAt.compareAndSet(0L, now);
            }
            base = this.openedAt.get();
            // dataOpen stays true once opened, even if the channel later closes; dataChannelOpen
            // is the current state.
            boolean dataOpen = base > 0L;
            long transferActivityAt = 0L;
            if (dataOpen) {
                transferActivityAt = base;
                long lastProgressAt = this.lastProgressAt.get();
                if (lastProgressAt > 0L) {
                    transferActivityAt = Math.max(base, lastProgressAt);
                }
                activeIdleLimitMs = transferActivityAt + 12000L - now;
            } else {
                activeIdleLimitMs = Long.MAX_VALUE;
            }
            if (dataOpen) {
                activeHardLimitMs = base + 120000L - now;
            } else {
                activeHardLimitMs = Long.MAX_VALUE;
            }
            // Net bytes delivered beyond rangeStart, floored at 0; the rate and the started check
            // use it, while completion compares the absolute receivedBytes.
            long receivedBytes = this.receivedBytes.get() - this.rangeStart;
            if (receivedBytes < 0L) {
                receivedBytes = 0L;
            }
            long transferAgeMs = dataOpen ? now - base : 0L;
            if (transferAgeMs < 0L) {
                transferAgeMs = 0L;
            }

            if (transferAgeMs > 0L) {
                // Example: 512000 net bytes 2000 ms after opening gives 256000 B/s, logged as 250
                // KiB/s.
                rateBytesPerSecond = receivedBytes * 1000L / transferAgeMs;
            } else {
                rateBytesPerSecond = 0L;
            }
            long totalReceived = this.receivedBytes.get();
            payloadComplete = totalReceived >= this.transferBytes;
            byteStarted = receivedBytes > 0L;
            lastProgressTime = this.lastProgressAt.get();
            if (byteStarted && lastProgressTime > 0L) {
                progressAgeMs = now - lastProgressTime;
                if (progressAgeMs < 0L) {
                    progressAgeMs = 0L;
                }
            } else {
                progressAgeMs = Long.MAX_VALUE;
            }
            // Example: deadlineMs 5000 with the channel opened at 4000 gives 6000, so a freshly
            // opened channel gets 2 s for its first byte. Once bytes flow the hedge moves to 3 s
            // after the last progress; with fallback off or the payload complete there is none.
            noActivityRetryDeadline = dataOpen ? Math.max(deadlineMs, base + 2000L) : deadlineMs;
            fallbackRetryDeadline = byteStarted ? this.lastProgressAt.get() + 3000L : Long.MAX_VALUE;
            if (!fallbackEnabled || payloadComplete) {
                noActivityRetryDeadline = Long.MAX_VALUE;
            } else if (byteStarted) {
                noActivityRetryDeadline = fallbackRetryDeadline;
            } else if (!dataChannelOpen) {
                noActivityRetryDeadline = deadlineMs;
            }

            // The stall hedge needs progress to have started; a session with no byte yet is
            // handled by the next check.
            if (fallbackEnabled && byteStarted && !payloadComplete && progressAgeMs >= 3000L) {
                Log.d("CatalogP2P", "peer_progress_hedge " + this.describeLink() + " reason=stalled received=" + receivedBytes + " progressAgeMs=" + progressAgeMs + " rateKiBps=" + (rateBytesPerSecond / 1024L));
                this.abortTransfer("origin_hedge_stalled");
                return false;
            }
            if (fallbackEnabled && !byteStarted && now >= noActivityRetryDeadline) {
                Log.d("CatalogP2P", "peer_progress_hedge " + this.describeLink() + " reason=no_first_byte dataOpen=" + dataChannelOpen + " openAgeMs=" + transferAgeMs + " received=" + receivedBytes);
                this.abortTransfer("origin_hedge_deadline");
                return false;
            }
            // Past deadlineMs, a complete or still-progressing transfer keeps going; each case is
            // logged at most once per call.
            if (fallbackEnabled && payloadComplete && now >= deadlineMs && !completionWaitLogged) {
                Log.d("CatalogP2P", "peer_progress_continue " + this.describeLink() + " reason=payload_complete_wait_finalize received=" + totalReceived + " expected=" + this.transferBytes);
                completionWaitLogged = true;
            } else if (fallbackEnabled && byteStarted && now >= deadlineMs && !progressContinueLogged) {
                Log.d("CatalogP2P", "peer_progress_continue " + this.describeLink() + " reason=progressing received=" + receivedBytes + " progressAgeMs=" + progressAgeMs + " rateKiBps=" + (rateBytesPerSecond / 1024L));
                progressContinueLogged = true;
            }
            long timeoutMs;
            if (dataOpen) {
                timeoutMs = Math.min(activeIdleLimitMs, activeHardLimitMs);
            } else {
                // Before opening, the limit counts from creation, and a peer that sent no remote
                // candidates gets 12 s instead of 20 s.
                long steadyTimeoutMs = this.remoteCandidateCount.get() == 0L ? 12000L : 20000L;
                timeoutMs = this.createdAtMs + steadyTimeoutMs - now;
            }
            // Turns the retry deadline into time left; with fallback off it never limits the wait.
            noActivityRetryDeadline = fallbackEnabled ? noActivityRetryDeadline - now : Long.MAX_VALUE;
            long remainingMs = Math.min(timeoutMs, noActivityRetryDeadline);
            // The reason names the limit that ran out: transfer_timeout once opened (hard_cap if
            // 120 s passed, else idle), otherwise no_remote_candidates_timeout or
            // negotiation_timeout.
            if (remainingMs <= 0L) {
                if (dataOpen) {
                    String timeoutKind = activeHardLimitMs <= 0L ? "hard_cap" : "idle";
                    Log.d("CatalogP2P", "peer_transfer_timeout " + this.describeLink()
                            + " timeoutKind=" + timeoutKind
                            + " idleTimeoutMs=12000 hardTimeoutMs=120000"
                            + " openAgeMs=" + (now - base)
                            + " idleAgeMs=" + (now - transferActivityAt)
                            + " ice=" + this.iceConnectionState.name()
                            + " dc=" + ((this.dataChannelState != null) ? this.dataChannelState.name() : "none")
                            + " receivedBytes=" + this.receivedBytes.get()
                            + " expectedBytes=" + this.expectedBytes);

                    this.abortTransfer("transfer_timeout");
                    return false;
                }
                if (this.remoteCandidateCount.get() == 0L) {
                    Log.d("CatalogP2P", "peer_fast_fail " + this.describeLink() + " reason=no_remote_candidates_timeout elapsedMs=" + elapsedMs + " ice=" + this.iceConnectionState.name());
                    this.abortTransfer("no_remote_candidates_timeout");
                    return false;
                }
                Log.d("CatalogP2P", "peer_fast_fail " + this.describeLink() + " reason=negotiation_timeout elapsedMs=" + elapsedMs + " ice=" + this.iceConnectionState.name() + " remoteCandidates=" + this.remoteCandidateCount.get());
                this.abortTransfer("negotiation_timeout");
                return false;
            }
            // Waits at most 250 ms, so the limits, abort flag and ICE state are rechecked on each
            // pass.
            boolean completed = this.finishedLatch.await(Math.min((long) 250, remainingMs), TimeUnit.MILLISECONDS);
            if (completed) break;
            if (this.aborted.get()) {
                return false;
            }
            if (this.iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                Log.d("CatalogP2P", "peer_fast_fail " + this.describeLink() + " reason=ice_failed elapsedMs=" + elapsedMs + " remoteCandidates=" + this.remoteCandidateCount.get());
                this.abortTransfer("ice_failed");
                return false;
            }
        }
        // Ending through the latch after an abort still reports failure; abortTransfer has already
        // closed the stream.
        if (this.aborted.get()) {
            return false;
        }
        // Flush and close errors are ignored, and the field is cleared so dispose and
        // abortTransfer do not close the stream again.
        try {
            BufferedOutputStream stream = this.outputStream;
            if (stream != null) {
                stream.flush();
            }
        } catch (Throwable ignored) {
        }
        try {
            OutputStream stream = this.outputStream;
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable ignored) {
        }
        this.outputStream = null;
        return this.succeeded.get();
    }

    /**
     * Gives startup 4 s to release decisionLatch with startupOk set for a still-current
     * generation. On timeout or failure it invalidates that generation under lock, unless a newer
     * one replaced it or it is already invalidated, so later startPeer steps for it discard their
     * results; it then aborts the transfer.
     */
    public boolean watchStartup(long startupGen) throws InterruptedException {
        boolean completed = this.decisionLatch.await(4000L, TimeUnit.MILLISECONDS);

        // An abort during the wait counts as cancelled: nothing is invalidated and the reason is
        // left unchanged.
        if (this.aborted.get()) {
            Log.d("CatalogP2P", "peer_startup_watchdog_cancelled " + describeLink()
                    + " stage=" + this.stage
                    + " reason=" + this.getFailureReason()
                    + " elapsedMs=" + (System.currentTimeMillis() - this.startedAt));

            return false;
        }

        // A released latch alone is not enough: failure paths release it with startupOk false, and
        // those fall through to the timeout handling below.
        if (completed && this.startupOk.get() && this.isCurrentGeneration(startupGen)) {
            Log.d("CatalogP2P", "peer_startup_watchdog_ok " + describeLink()
                    + " stage=" + this.stage
                    + " elapsedMs=" + (System.currentTimeMillis() - this.startedAt));

            return true;
        }

        this.startupFailed.set(true);
        // A failure path that ran earlier has already set statusReason, so its reason is kept over
        // this one.
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = "local_startup_watchdog_timeout";
        }

        synchronized (this.lock) {
            // Example: with generation 3 current and not invalidated, a timeout for 3 sets
            // invalidated and moves the counter to 4; a timeout for an older generation 2 changes
            // nothing.
            if (startupGen == this.startupGeneration.get() && !this.invalidated.get()) {
                this.invalidated.set(true);
                this.startupGeneration.incrementAndGet();
                Log.d("CatalogP2P", "peer_startup_generation_invalidated " + describeLink()
                        + " staleGen=" + startupGen
                        + " newGen=" + this.startupGeneration.get()
                        + " reason=watchdog_timeout");
            }
        }

        Log.d("CatalogP2P", "peer_startup_watchdog_timeout " + describeLink()
                + " timeoutMs=4000"
                + " stage=" + this.stage
                + " completed=" + completed
                + " staleGen=" + startupGen
                + " currentGen=" + this.startupGeneration.get()
                + " ice=" + this.iceConnectionState.name()
                + " dc=" + ((this.dataChannelState != null) ? this.dataChannelState.name() : "none"));

        this.abortTransfer("local_startup_watchdog_timeout");
        return false;
    }

    /**
     * Idempotent through compareAndSet: only the first call records its reason, closes the stream
     * and logs. The field is cleared before flush and close, and finishedLatch is released last,
     * so a monitorTransfer woken by it finds the stream already detached.
     */
    public void abortTransfer(String reason) {
        if (!this.aborted.compareAndSet(false, true)) {
            return;
        }
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = reason;
        }
        // Releasing decisionLatch lets a waiting watchStartup return and report the cancellation.
        this.decisionLatch.countDown();
        this.succeeded.set(false);
        BufferedOutputStream stream = this.outputStream;
        this.outputStream = null;
        if (stream != null) {
            try {
                stream.flush();
            } catch (Throwable ignored) {
            }
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        }
        this.finishedLatch.countDown();
        Log.d("CatalogP2P", "peer_fetch_aborted " + this.describeLink() + " reason=" + reason + " receivedBytes=" + this.receivedBytes.get() + " expectedBytes=" + this.expectedBytes);
    }

    /**
     * Clears invalidated and returns the incremented counter under lock. Example: after a watchdog
     * timeout leaves the counter at 4 and invalidated, the next call returns 5 and makes 5
     * current.
     */
    public long nextStartupGeneration() {
        long generation;
        synchronized (this.lock) {
            this.invalidated.set(false);
            generation = this.startupGeneration.incrementAndGet();
        }
        return generation;
    }

    /**
     * Returns a retry delay only for a busy rejection with a positive delay; any other reason, or
     * a delay of 0, gives null.
     */
    public Long getBusyRetryAfterMs() {
        Long retryAfter = this.retryAfterMs;
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.rejectReason, "busy") && retryAfter.longValue() > 0L) {
            return retryAfter;
        }
        return null;
    }

    @Override
    public void dispose() {
        // Closes the stream without flushing, unlike abortTransfer and monitorTransfer, before
        // calling the superclass dispose.
        OutputStream stream = this.outputStream;
        this.outputStream = null;
        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable ignored) {
            }
        }
        super.dispose();
    }

    /**
     * Checked on each call, so batching stops as soon as the session aborts or its generation is
     * invalidated.
     */
    @Override
    public boolean isCandidateBatchingEnabled() {
        return !this.aborted.get() && !this.invalidated.get();
    }

    /**
     * Records a remote rejection: keeps its reason and delay for getBusyRetryAfterMs, sets
     * succeeded false and releases finishedLatch without setting aborted, so monitorTransfer
     * returns false through its completed path.
     */
    @Override
    public void onCandidateBatch(long retryAfterMs, String reason) {
        this.rejectReason = reason;
        this.retryAfterMs = retryAfterMs;
        if (StringsKt.isBlank(this.statusReason)) {
            this.statusReason = "reject_" + reason;
        }
        this.succeeded.set(false);
        Log.d("CatalogP2P", "peer_fetch_rejected " + this.describeLink() + " reason=" + reason + " retryAfterMs=" + retryAfterMs);
        this.finishedLatch.countDown();
    }

    public boolean isStartupFailed() {
        return this.startupFailed.get();
    }

    /**
     * Falls back from statusReason to rejectReason to transfer_failed, skipping blank values.
     */
    public String getFailureReason() {
        String reason = this.statusReason;
        if (StringsKt.isBlank(reason)) {
            String rejected = this.rejectReason;
            return StringsKt.isBlank(rejected) ? "transfer_failed" : rejected;
        }
        return reason;
    }

    public boolean hasPendingProgress() {
        return this.lastEventTimeMs > 0;
    }

    /**
     * True as soon as the channel state is OPEN, even before monitorTransfer stamps openedAt.
     */
    public boolean hasOpened() {
        return this.openedAt.get() > 0L || this.dataChannelState == DataChannel.State.OPEN;
    }

    public long getOpenedAt() {
        return this.openedAt.get();
    }

    /**
     * Either a recorded event time or at least one remote candidate counts.
     */
    public boolean hasRemoteEvidence() {
        return this.lastEventTimeMs > 0 || this.remoteCandidateCount.get() > 0;
    }

    public boolean isFinished() {
        return this.disposed.get();
    }

    /**
     * Current only while the generation matches the counter and the session is neither invalidated
     * nor aborted, so an abort makes every generation stale.
     */
    public boolean isCurrentGeneration(long startupGen) {
        return startupGen == this.startupGeneration.get() && !this.invalidated.get() && !this.aborted.get();
    }

    public boolean isDone() {
        return this.finishedLatch.getCount() == 0L || this.aborted.get();
    }

    /**
     * Enables the get request and tries to send it at once; with no channel yet, or one not OPEN,
     * started is logged false.
     */
    public void authorizeRace() throws JSONException {
        if (this.aborted.get()) {
            return;
        }
        this.raceEnabled.set(true);
        DataChannel ch = this.dataChannel;
        boolean started = ch != null && this.sendGetRequest(ch, "connection_race_winner");
        Log.i("CatalogP2P", "peer_connection_race_authorized " + describeLink() + " reason=connection_race_winner dc=" + ((this.dataChannelState != null) ? this.dataChannelState.name() : "none") + " started=" + started);
    }

    /**
     * Sends the get request once per session: a whole file resumes at rangeStart, a range uses
     * offset 0 plus range_offset and range_length. Example: rangeStart 4096 on an unranged session
     * sends offset 4096; rangeOffset 200 with rangeLength 300 sends offset 0, range_offset 200,
     * range_length 300.
     */
    public boolean sendGetRequest(DataChannel dc, String reason) throws JSONException {
        if (this.aborted.get() || !this.raceEnabled.get() || dc.state() != DataChannel.State.OPEN) {
            return false;
        }
        // promoted makes the GET go out once; after a successful send a repeat call reports true
        // without resending, and a failed send clears it so a later call can try again.
        if (!this.promoted.compareAndSet(false, true)) {
            return true;
        }
        // Seeding lastProgressAt here starts monitorTransfer's idle and stall timers from the
        // request rather than from the channel opening.
        this.lastProgressAt.compareAndSet(0L, System.currentTimeMillis());
        CatalogScope cfg = this.scopeConfig;
        String peerId = this.peerId;
        PeerBookStore.clearRoute(cfg.scopeId, peerId);
        boolean kept = registerMeshNeighbor();
        Log.d("CatalogP2P", "mesh_neighbor_promote_open " + this.describeLink() + " kept=" + kept + " side=outbound reason=" + reason);
        PeerCatalog.sendHello(dc, cfg, peerId);
        JSONObject request = new JSONObject()
                .put("op", "get")
                .put("hash", this.peerHash)
                .put("resume_v", 1)
                .put("offset", this.ranged ? 0L : this.rangeStart);
        if (this.ranged) {
            request.put("range_offset", this.rangeOffset).put("range_length", this.rangeLength);
        }
        boolean sent = PeerCatalog.sendText(dc, request.toString());
        if (!sent) {
            this.promoted.set(false);
        }

        Log.d("CatalogP2P", "peer_get_sent " + this.describeLink()
                + " sent=" + sent
                + " resumeOffset=" + (this.ranged ? 0L : this.rangeStart)
                + " rangeOffset=" + this.rangeOffset
                + " rangeLength=" + this.rangeLength
                + " raceAuthorized=" + this.raceAuthorized);

        return sent;
    }

    /**
     * Sends the local offer (with the chunk request fields) through this session's signal route.
     * A stale generation or an aborted session drops it. The first successful send stamps
     * offerSentAtMs; a failed send releases finishedLatch.
     */
    public void sendOffer(long generation, SessionDescription description) {
        if (!isCurrentGeneration(generation) || this.aborted.get()) {
            return;
        }
        Throwable error = null;
        try {
            // putInto returns the payload to send, so its result replaces payload.
            JSONObject payload = new JSONObject().put("sdp", description.description);
            if (this.sourceInfo != null) {
                payload = this.sourceInfo.putInto(payload);
            }
            this.routeProvider.send(this.scopeConfig, this.peerId, this.scopeId, this.peerHash, "offer", payload);
        } catch (Throwable t) {
            error = t;
        }
        if (error == null) {
            this.stage = "offer_sent";
            this.offerSentAtMs = this.offerSentAtMs == 0L ? System.currentTimeMillis() : this.offerSentAtMs;
            Log.d("CatalogP2P", "offer_sent " + describeLink());
            return;
        }
        String message = error.getMessage();
        Log.d("CatalogP2P", "offer_send_failed " + describeLink() + " error=" + error.getClass().getSimpleName() + ":" + (message == null ? "" : message));
        // A send failure sets neither aborted nor statusReason, so monitorTransfer ends through
        // its completed path and getFailureReason falls back to rejectReason or transfer_failed.
        this.finishedLatch.countDown();
    }
}
