// Stand-in for livekit.org.webrtc.PeerConnectionFactory (io.github.webrtc-sdk:android-prefixed, whose
// native library only loads on Android). Each factory built here is a dev.onvoid.webrtc
// PeerConnectionFactory (webrtc-java, desktop build of the same WebRTC) with a headless audio device,
// so no sound card is opened. Only the members the app calls.
package livekit.org.webrtc;

import android.content.Context;

import dev.onvoid.webrtc.media.audio.HeadlessAudioDeviceModule;

public class PeerConnectionFactory {
    private final dev.onvoid.webrtc.PeerConnectionFactory factory;

    private PeerConnectionFactory(dev.onvoid.webrtc.PeerConnectionFactory factory) {
        this.factory = factory;
    }

    /** Loads webrtc-java's native library (it needs libpulse0 on Linux); throws when it cannot. */
    public static void initialize(InitializationOptions options) {
        try {
            Class.forName("dev.onvoid.webrtc.PeerConnectionFactory", true, PeerConnectionFactory.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("webrtc-java is not on the class path", e);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return PeerConnection.create(factory, config, observer);
    }

    /** Factory options; the app passes the defaults. */
    public static class Options {
    }

    public static class InitializationOptions {
        private InitializationOptions() {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            Builder() {
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    /** The options, audio device and codec factories are Android-side settings webrtc-java does not take. */
    public static class Builder {
        Builder() {
        }

        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setAudioDeviceModule(livekit.org.webrtc.audio.AudioDeviceModule audioDeviceModule) {
            return this;
        }

        public Builder setAudioEncoderFactoryFactory(AudioEncoderFactoryFactory factory) {
            return this;
        }

        public Builder setAudioDecoderFactoryFactory(AudioDecoderFactoryFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(new dev.onvoid.webrtc.PeerConnectionFactory(new HeadlessAudioDeviceModule()));
        }
    }
}
