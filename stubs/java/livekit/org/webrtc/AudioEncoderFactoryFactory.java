// Stand-in for livekit.org.webrtc.AudioEncoderFactoryFactory (io.github.webrtc-sdk:android-prefixed,
// Android only). webrtc-java builds its factory with the built-in audio codecs, so this only names
// the type PeerConnectionFactory.Builder takes.
package livekit.org.webrtc;

public interface AudioEncoderFactoryFactory {
}
