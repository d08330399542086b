package unnamed;

import livekit.org.webrtc.SdpObserver;
import livekit.org.webrtc.SessionDescription;

/** A no-op SdpObserver; subclasses override the callbacks they handle. */
public abstract class SdpObserverBase implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onSetFailure(String error) {
    }
}
