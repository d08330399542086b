/*
 * Stops a media player and reports back. run times the blocking stop call and keeps either Unit or
 * a Kotlin failure value holding the thrown error. It then posts a PlayerStateTask with the
 * elapsed time and that outcome to the owner's main handler.
 */
package unnamed;

import android.os.SystemClock;

import org.videolan.libvlc.MediaPlayer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StopPlayerTask implements Runnable {

    public final VlcController owner;

    public final MediaPlayer player;

    public final SyncTrack listener;

    /**
     * Passed through to the report unchanged; the stop duration is measured separately inside run.
     */
    public final long startTime;

    public final String tag;

    public final Function0<Unit> callback;

    public StopPlayerTask(VlcController owner, MediaPlayer player, SyncTrack listener,
                          long startTime, String tag, Function0<Unit> callback) {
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
        // elapsedRealtime is monotonic, unlike wall-clock time.
        long startTime = SystemClock.elapsedRealtime();
        Object result;
        try {
            mediaPlayer.stop();
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            // Any Throwable becomes a failure value rather than propagating, so the report is
            // still posted.
            result = ResultKt.createFailure(e);
        }
        long timeDiff = SystemClock.elapsedRealtime() - startTime;
        // A negative difference is clamped to 0, so the reported duration is never negative.
        long elapsedTime = timeDiff < 0L ? 0L : timeDiff;
        this.owner.mainHandler.post(new PlayerStateTask(this.owner, this.listener, this.startTime, this.tag, elapsedTime, result, this.callback));
    }
}
