package unnamed;

import android.os.SystemClock;

import org.videolan.libvlc.MediaPlayer;

/**
 * Stops the player, times the stop call, and posts the outcome to the owner's handler.
 */
public final class StopPlayerTask implements Runnable {

    public final VlcController owner;

    public final MediaPlayer player;

    public final P2pTrack listener;

    public final long startTime;

    public final String tag;

    public final StopCallback callback;

    public StopPlayerTask(VlcController owner, MediaPlayer player, P2pTrack listener,
                          long startTime, String tag, StopCallback callback) {
        this.owner = owner;
        this.player = player;
        this.listener = listener;
        this.startTime = startTime;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        MediaPlayer mediaPlayer = this.player;
        // This local shadows the field. It times only the stop call, while the field's startTime
        // is what gets passed along.
        long startTime = SystemClock.elapsedRealtime();
        Object result;
        try {
            mediaPlayer.stop();
            result = VoidResult.INSTANCE;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        long timeDiff = SystemClock.elapsedRealtime() - startTime;
        // A negative difference is clamped to 0.
        long elapsedTime = timeDiff < 0L ? 0L : timeDiff;
        this.owner.handler.post(new PlayerStateTask(this.owner, this.listener, this.startTime, this.tag, elapsedTime, result, this.callback));
    }
}
