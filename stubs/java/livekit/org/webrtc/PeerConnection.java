// Stand-in for livekit.org.webrtc.PeerConnection (io.github.webrtc-sdk:android-prefixed, whose native
// library only loads on Android). It wraps a dev.onvoid.webrtc.RTCPeerConnection (webrtc-java, desktop
// build of the same WebRTC), turns webrtc-java's callbacks into the livekit ones, and has only the
// members the app calls. Only data channels are carried; stream and track callbacks are not forwarded.
package livekit.org.webrtc;

import dev.onvoid.webrtc.CreateSessionDescriptionObserver;
import dev.onvoid.webrtc.PeerConnectionObserver;
import dev.onvoid.webrtc.RTCAnswerOptions;
import dev.onvoid.webrtc.RTCConfiguration;
import dev.onvoid.webrtc.RTCDataChannel;
import dev.onvoid.webrtc.RTCDataChannelInit;
import dev.onvoid.webrtc.RTCIceCandidate;
import dev.onvoid.webrtc.RTCIceConnectionState;
import dev.onvoid.webrtc.RTCIceGatheringState;
import dev.onvoid.webrtc.RTCIceServer;
import dev.onvoid.webrtc.RTCOfferOptions;
import dev.onvoid.webrtc.RTCPeerConnection;
import dev.onvoid.webrtc.RTCSdpType;
import dev.onvoid.webrtc.RTCSessionDescription;
import dev.onvoid.webrtc.RTCSignalingState;
import dev.onvoid.webrtc.SetSessionDescriptionObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PeerConnection {
    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    /** webrtc-java gathers the way libwebrtc's default does; the policy is kept for the app only. */
    public enum ContinualGatheringPolicy {
        GATHER_ONCE, GATHER_CONTINUALLY
    }

    /** webrtc-java only speaks Unified Plan. */
    public enum SdpSemantics {
        UNIFIED_PLAN
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        final String url;

        IceServer(String url) {
            this.url = url;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;

            Builder(String uri) {
                this.uri = uri;
            }

            public IceServer createIceServer() {
                return new IceServer(uri);
            }
        }
    }

    public static class RTCConfiguration {
        final List<IceServer> iceServers;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private volatile RTCPeerConnection connection;
    private final AtomicBoolean closed = new AtomicBoolean();

    private PeerConnection() {
    }

    /** Opens a webrtc-java connection whose callbacks go to observer. */
    static PeerConnection create(dev.onvoid.webrtc.PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        dev.onvoid.webrtc.RTCConfiguration rtc = new dev.onvoid.webrtc.RTCConfiguration();
        for (IceServer server : config.iceServers) {
            RTCIceServer ice = new RTCIceServer();
            ice.urls.add(server.url);
            rtc.iceServers.add(ice);
        }
        PeerConnection pc = new PeerConnection();
        pc.connection = factory.createPeerConnection(rtc, new PeerConnectionObserver() {
            @Override
            public void onSignalingChange(RTCSignalingState state) {
                observer.onSignalingChange(SignalingState.valueOf(state.name().replace("PR_ANSWER", "PRANSWER")));
            }

            @Override
            public void onIceConnectionChange(RTCIceConnectionState state) {
                observer.onIceConnectionChange(IceConnectionState.valueOf(state.name()));
            }

            @Override
            public void onIceConnectionReceivingChange(boolean receiving) {
                observer.onIceConnectionReceivingChange(receiving);
            }

            @Override
            public void onIceGatheringChange(RTCIceGatheringState state) {
                observer.onIceGatheringChange(IceGatheringState.valueOf(state.name()));
            }

            @Override
            public void onIceCandidate(RTCIceCandidate candidate) {
                observer.onIceCandidate(new IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
            }

            @Override
            public void onIceCandidatesRemoved(RTCIceCandidate[] candidates) {
                IceCandidate[] removed = new IceCandidate[candidates.length];
                for (int i = 0; i < candidates.length; i++) {
                    removed[i] = new IceCandidate(candidates[i].sdpMid, candidates[i].sdpMLineIndex, candidates[i].sdp);
                }
                observer.onIceCandidatesRemoved(removed);
            }

            @Override
            public void onDataChannel(RTCDataChannel channel) {
                observer.onDataChannel(new DataChannel(channel));
            }

            @Override
            public void onRenegotiationNeeded() {
                observer.onRenegotiationNeeded();
            }
        });
        return pc;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return new DataChannel(live().createDataChannel(label, new RTCDataChannelInit()));
    }

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            observer.onCreateFailure("PeerConnection is closed");
            return;
        }
        pc.createOffer(new RTCOfferOptions(), created(observer));
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            observer.onCreateFailure("PeerConnection is closed");
            return;
        }
        pc.createAnswer(new RTCAnswerOptions(), created(observer));
    }

    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            observer.onSetFailure("PeerConnection is closed");
            return;
        }
        pc.setLocalDescription(toRtc(sdp), set(observer));
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            observer.onSetFailure("PeerConnection is closed");
            return;
        }
        pc.setRemoteDescription(toRtc(sdp), set(observer));
    }

    /** False when the connection is closed or webrtc-java refuses the candidate. */
    public boolean addIceCandidate(IceCandidate candidate) {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            return false;
        }
        try {
            pc.addIceCandidate(new RTCIceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Closes the connection once; webrtc-java frees it at the same time. */
    public void close() {
        RTCPeerConnection pc = connection;
        if (pc != null && closed.compareAndSet(false, true)) {
            pc.close();
        }
    }

    public void dispose() {
        close();
        connection = null;
    }

    private RTCPeerConnection live() {
        RTCPeerConnection pc = connection;
        if (pc == null || closed.get()) {
            throw new IllegalStateException("PeerConnection is closed");
        }
        return pc;
    }

    private static RTCSessionDescription toRtc(SessionDescription sdp) {
        String type = sdp.type == SessionDescription.Type.PRANSWER ? "PR_ANSWER" : sdp.type.name();
        return new RTCSessionDescription(RTCSdpType.valueOf(type), sdp.description);
    }

    private static CreateSessionDescriptionObserver created(SdpObserver observer) {
        return new CreateSessionDescriptionObserver() {
            @Override
            public void onSuccess(RTCSessionDescription description) {
                String type = description.sdpType == RTCSdpType.PR_ANSWER ? "PRANSWER" : description.sdpType.name();
                observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.valueOf(type), description.sdp));
            }

            @Override
            public void onFailure(String error) {
                observer.onCreateFailure(error);
            }
        };
    }

    private static SetSessionDescriptionObserver set(SdpObserver observer) {
        return new SetSessionDescriptionObserver() {
            @Override
            public void onSuccess() {
                observer.onSetSuccess();
            }

            @Override
            public void onFailure(String error) {
                observer.onSetFailure(error);
            }
        };
    }
}
