/*
 * Listens for the platform's audio-becoming-noisy broadcast and, when it arrives, posts a kind-3
 * DispatchRunnable holding this receiver onto the stored dispatcher rather than acting inside
 * onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NoisyAudioReceiver extends BroadcastReceiver {
    public final NoisyAudioController controller;
    public final EventDispatcher handler;
    public final PlaybackListener session;

    public NoisyAudioReceiver(NoisyAudioController controller, EventDispatcher scope, PlaybackListener track) {
        super();
        this.controller = controller;
        this.handler = scope;
        this.session = track;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every other broadcast action is ignored.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            this.handler.post(new DispatchRunnable(3, this));
        }
    }
}
