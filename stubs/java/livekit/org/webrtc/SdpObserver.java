// Stand-in for livekit.org.webrtc.SdpObserver (io.github.webrtc-sdk:android-prefixed, Android only):
// results of PeerConnection's create/set description calls, fed from webrtc-java's observers.
package livekit.org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
