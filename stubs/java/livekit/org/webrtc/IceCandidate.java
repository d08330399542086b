// Stand-in for livekit.org.webrtc.IceCandidate (io.github.webrtc-sdk:android-prefixed, Android only):
// one ICE candidate as PeerConnection hands it to and from webrtc-java. Only the members the app calls.
package livekit.org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
