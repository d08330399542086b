// Stand-in for livekit.org.webrtc.BuiltinAudioDecoderFactoryFactory (io.github.webrtc-sdk:
// android-prefixed, Android only): the built-in codecs, which webrtc-java's factory always uses.
package livekit.org.webrtc;

public class BuiltinAudioDecoderFactoryFactory implements AudioDecoderFactoryFactory {
}
