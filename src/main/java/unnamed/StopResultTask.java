package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies a finished VLC player stop (StopPlayerTask, run on the controller's executor) to its slot,
 * on the main looper. The VlcController branch of the first commit's merged PlayerStateTask.
 */
public final class StopResultTask implements Runnable {
    public final VlcController player;
    public final SyncTrack track;
    public final long attempt;
    public final String reason;
    public final long measure;
    public final Object payload;
    public final Function0<Unit> onStopped;

    public StopResultTask(VlcController player, SyncTrack track, long stoppedAttempt, String reason, long durationMs, Object result, Function0<Unit> onStopped) {
        this.player = player;
        this.track = track;
        this.attempt = stoppedAttempt;
        this.reason = reason;
        this.measure = durationMs;
        this.payload = result;
        this.onStopped = onStopped;
    }

    @Override
    public final void run() {
        VlcController player = this.player;
        SyncTrack track = this.track;
        long attempt = this.attempt;
        long measure = this.measure;
        // The pending stop is removed before any check, so a stale result or a released
        // player still clears it.
        player.stoppingSlots.remove(track);
        if (player.released) {
            return;
        }

        SlotState state = player.stateOf(track);
        long currentAttempt = state.attempt;
        // A result for an older attempt is reported and otherwise ignored, leaving the
        // newer slot state untouched.
        if (currentAttempt != attempt) {
            player.log(track, "stop_result_stale", reason, "stoppedAttempt=" + attempt + " currentAttempt=" + currentAttempt + " durationMs=" + measure);
            return;
        }

        // The slot is reset whether the stop succeeded or failed, and bufferPercent is
        // set to 100 rather than 0.
        state.stoppedAttempt = attempt;
        state.playIssued = false;
        state.resumeIssued = false;
        state.bufferPercent = 100.0F;
        state.voutCount = 0;
        state.droppedFrames = 0;
        state.renderedFrames = 0;
        state.presented = false;
        // On failure the slot goes to ERROR and onStopped is never called. The error title
        // and message are set only for the active slot.
        if (payload instanceof Result.Failure) {
            state.stopState = StopState.FAILED;
            player.setState(track, PlaybackState.ERROR, "stop-failed");
            player.log(track, "stop_end", reason, "durationMs=" + measure + " ok=false");
            Throwable cause = ((Result.Failure) payload).exception;
            player.log(track, "stop_error", reason, "error=" + (cause != null ? cause.getClass().getSimpleName() : null));
            if (track == player.activeSlot()) {
                player.setStatus("Erreur");
                player.setDetail("VLC : arr\u00eat incomplet");
            }
            return;
        }

        state.stopState = StopState.SUCCEEDED;
        state.state = PlaybackState.IDLE;
        player.log(track, "stop_end", reason, "durationMs=" + measure + " ok=true");
        // onStopped may be null, which means no completion callback is wanted.
        if (onStopped != null) {
            onStopped.invoke();
        }
    }
}
