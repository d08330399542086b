/*
 * Runs one peer-to-peer fetch over a WebRTC data channel on top of PeerLink. connect opens and
 * binds a data channel, then calls the peer connection with a ConnectObserver. awaitConnection
 * blocks the caller on connectLatch for up to 28 seconds and reads the outcome from aborted and
 * succeeded. The latch is released by abort or by other code sharing this task. outputStream is
 * volatile and shared across threads; close, abort and awaitConnection each close the stream they
 * read from the field and leave null there.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.PeerConnection;

public final class PeerDownloadTask2 extends PeerLink {
    /**
     * compareAndSet on this flag lets only the first abort clear the stream, release the latch and
     * log.
     */
    public final AtomicBoolean aborted;
    /**
     * A single count; abort or other code holding this task releases it to wake awaitConnection.
     */
    public final CountDownLatch connectLatch;
    public final long expectedBytes;
    public volatile BufferedOutputStream outputStream;
    public final AtomicLong receivedBytes;
    public final File targetFile;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final AtomicBoolean succeeded = new AtomicBoolean(false);

    public PeerDownloadTask2(Session session, String sessionKey, String localId, String remoteId, long expectedBytes, File targetFile) {
        super(session, sessionKey, localId, remoteId);
        this.expectedBytes = expectedBytes;
        this.targetFile = targetFile;
        this.connectLatch = new CountDownLatch(1);
        this.aborted = new AtomicBoolean(false);
        this.receivedBytes = new AtomicLong(0L);
    }

    @Override
    public final void bindDataChannel(DataChannel dataChannel) {
        // Stores the channel and its state on the PeerLink fields that the timeout log in
        // awaitConnection reads.
        this.channel = dataChannel;
        this.channelState = dataChannel.state();
        Log.d("CatalogP2P", "datachannel_bound " + peerId() + " state=" + dataChannel.state().name());
        dataChannel.d(new ChannelObserver(dataChannel, this));
    }

    @Override
    public final void close() {
        // The field is cleared before closing, so code reading it afterwards gets null rather than
        // a closed stream.
        BufferedOutputStream bufferedOutputStream = this.outputStream;
        this.outputStream = null;
        if (bufferedOutputStream != null) {
            try {
                bufferedOutputStream.close();
            } catch (Throwable ignored) {
            }
        }
        super.close();
    }

    public final void abort(String reason) {
        if (this.aborted.compareAndSet(false, true)) {
            // succeeded is forced to false, so awaitConnection reports failure whatever was set
            // before.
            this.succeeded.set(false);
            BufferedOutputStream bufferedOutputStream = this.outputStream;
            this.outputStream = null;
            if (bufferedOutputStream != null) {
                // The stream is closed on CatalogPeerManager.fetchExecutor, not on the thread
                // calling abort.
                CatalogPeerManager.fetchExecutor.execute(new CloseTask(6, this, bufferedOutputStream));
            }
            // Releasing the latch wakes a waiting awaitConnection, which then sees aborted and
            // returns false.
            this.connectLatch.countDown();
            String peerId = peerId();
            StringBuilder sb = new StringBuilder("peer_fetch_aborted ");
            sb.append(peerId);
            sb.append(" reason=");
            sb.append(reason);
            sb.append(" receivedBytes=");
            sb.append(this.receivedBytes.get());
            sb.append(" expectedBytes=");
            sb.append(this.expectedBytes);
            Log.d("CatalogP2P", sb.toString());
        }
    }

    public final boolean awaitConnection() throws InterruptedException {
        // On timeout this logs the ICE, gathering and channel states with candidate and byte
        // counts, then aborts with reason connect_timeout and returns false.
        if (!this.connectLatch.await(28000L, TimeUnit.MILLISECONDS)) {
            String peerId = peerId();
            String iceName = this.iceState.name();
            String gatheringName = this.gatheringState.name();
            DataChannel.State state = this.channelState;
            String channelName = state != null ? state.name() : "none";
            long localCandidates = this.localCandidateCount.get();
            long remoteCandidates = this.remoteCandidateCount.get();
            long received = this.receivedBytes.get();
            StringBuilder sb = new StringBuilder("peer_connect_timeout ");
            sb.append(peerId);
            sb.append(" timeoutMs=28000 ice=");
            sb.append(iceName);
            sb.append(" gathering=");
            ConcurrencyUtils.appendFourStringsVoid(sb, gatheringName, " dc=", channelName, " localCandidates=");
            sb.append(localCandidates);
            TextBuilders.appendLong(remoteCandidates, " remoteCandidates=", " receivedBytes=", sb);
            sb.append(received);
            sb.append(" expectedBytes=");
            sb.append(this.expectedBytes);
            Log.d("CatalogP2P", sb.toString());
            abort("connect_timeout");
            return false;
        }
        if (this.aborted.get()) {
            return false;
        }
        // After a normal release the stream is flushed and then closed; each step swallows its own
        // failure, and the field ends up null either way.
        try {
            BufferedOutputStream bufferedOutputStream = this.outputStream;
            if (bufferedOutputStream != null) {
                bufferedOutputStream.flush();
            }
        } catch (Throwable ignored) {
        }
        try {
            BufferedOutputStream bufferedOutputStream2 = this.outputStream;
            if (bufferedOutputStream2 != null) {
                bufferedOutputStream2.close();
            }
        } catch (Throwable ignored) {
        }
        this.outputStream = null;
        // The result is whatever succeeded holds; it starts false and abort sets it false.
        return this.succeeded.get();
    }

    public final void connect() {
        StringBuilder sb = new StringBuilder("peer_connect_start ");
        sb.append(peerId());
        sb.append(" expectedBytes=");
        sb.append(this.expectedBytes);
        sb.append(" timeoutMs=28000");
        Log.d("CatalogP2P", sb.toString());
        PeerConnection peerConnection = peerConnection();
        DataChannel.Init init = new DataChannel.Init();
        // The channel is created with default Init settings and bound before the peer connection's
        // f call registers the ConnectObserver.
        DataChannel dataChannel = peerConnection.d(init);
        bindDataChannel(dataChannel);
        peerConnection.f(new ConnectObserver(this, peerConnection, 3), new MediaConstraints());
    }
}
