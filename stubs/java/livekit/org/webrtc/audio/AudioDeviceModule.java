// Stand-in for livekit.org.webrtc.audio.AudioDeviceModule (io.github.webrtc-sdk:android-prefixed,
// Android only): the audio device PeerConnectionFactory.Builder takes. Only the member the app calls.
package livekit.org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
