// Stand-in for livekit.org.webrtc.MediaConstraints (io.github.webrtc-sdk:android-prefixed, Android
// only). The app passes it empty to createOffer/createAnswer; webrtc-java takes default options.
package livekit.org.webrtc;

public class MediaConstraints {
}
