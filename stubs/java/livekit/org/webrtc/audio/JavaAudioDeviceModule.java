// Stand-in for livekit.org.webrtc.audio.JavaAudioDeviceModule (io.github.webrtc-sdk:android-prefixed,
// Android only). The app only moves data, so on this host the factory gets webrtc-java's
// HeadlessAudioDeviceModule (no sound card needed) instead; this object holds nothing to release.
package livekit.org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    private JavaAudioDeviceModule() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    @Override
    public void release() {
    }

    public static class Builder {
        Builder() {
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }
}
