// Stand-in for livekit.org.webrtc.SessionDescription (io.github.webrtc-sdk:android-prefixed, Android
// only): an SDP text with its type, as PeerConnection hands it to and from webrtc-java. Only the
// members the app calls.
package livekit.org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
