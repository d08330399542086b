/*
 * Runnable carrying one of two jobs chosen by kind, with the shared fields reused to hold each
 * job's arguments. Kind 0 starts a download peer for one generation and reports a startup error
 * only while that generation is still current. On every path it then calls
 * PeerCatalog.finishStartupWorker with the lock and three flags. Any other kind applies the
 * outcome of a stop on a VLC player slot. That outcome is dropped if the player was released or
 * the slot has moved on to a newer attempt; otherwise it resets the slot's counters and records
 * success or failure.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PlayerStateTask implements Runnable {
    /**
     * Set to 0 by the download-session constructor and to 1 by the player constructor. run treats
     * every non-zero value as the stop-result job.
     */
    public final int kind;
    public final Object owner;
    public final Serializable key;
    public final long attempt;
    public final Serializable label;
    public final long measure;
    public final Object payload;
    public final Object callback;

    /**
     * Field mapping for the startup job: generation goes to attempt, worker to measure, lock to
     * payload, and the three flags to key, label and callback.
     */
    public PlayerStateTask(DownloadSession task, long generation, long worker, Object lock, Ref.BooleanRef first, Ref.BooleanRef second, Ref.BooleanRef third) {
        this.kind = 0;
        this.owner = task;
        this.attempt = generation;
        this.measure = worker;
        this.payload = lock;
        this.key = first;
        this.label = second;
        this.callback = third;
    }

    /**
     * Field mapping for the stop job: the slot goes to key, the stop reason to label, the stop
     * duration to measure, the stop outcome to payload and the completion hook to callback.
     */
    public PlayerStateTask(VlcController player, SyncTrack key, long stoppedAttempt, String reason, long durationMs, Object result, Function0<Unit> onStopped) {
        this.kind = 1;
        this.owner = player;
        this.key = key;
        this.attempt = stoppedAttempt;
        this.label = reason;
        this.measure = durationMs;
        this.payload = result;
        this.callback = onStopped;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object callback = this.callback;
        Object payload = this.payload;
        long measure = this.measure;
        Serializable label = this.label;
        long attempt = this.attempt;
        Serializable key = this.key;
        Object owner = this.owner;

        switch (kind) {
            case 0:
                DownloadSession task = (DownloadSession) owner;
                Ref.BooleanRef first = (Ref.BooleanRef) key;
                Ref.BooleanRef second = (Ref.BooleanRef) label;
                Ref.BooleanRef third = (Ref.BooleanRef) callback;

                try {
                    task.startPeer(attempt);
                } catch (Throwable error) {
                    try {
                        // An error from an older generation must not fail the current startup, so
                        // it is only logged at debug level and swallowed.
                        if (task.isCurrentGeneration(attempt)) {
                            task.failStartup(error);
                        } else {
                            String name = error.getClass().getSimpleName();
                            String msg = error.getMessage();
                            // A null exception message is logged as an empty string.
                            Log.d("CatalogP2P", "peer_startup_stale_exception_ignored worker=" + measure + " staleGen=" + attempt + " error=" + name + ":" + (msg == null ? "" : msg));
                        }
                    } catch (Throwable failure) {
                        // Runs the finish step when failure handling itself throws, then rethrows.
                        // The normal and handled-error paths reach the call after the try instead.
                        PeerCatalog.finishStartupWorker(payload, first, second, third);
                        throw failure;
                    }
                }

                PeerCatalog.finishStartupWorker(payload, first, second, third);
                return;
            default:
                VlcController player = (VlcController) owner;
                SyncTrack track = (SyncTrack) key;
                String reason = (String) label;
                Function0<Unit> onStopped = (Function0<Unit>) callback;
                // The slot is removed from stoppingSlots before the released check, so it stops
                // counting as stopping even on a released player.
                player.stoppingSlots.remove(track);
                if (player.released) {
                    return;
                }

                SlotState state = player.stateOf(track);
                long currentAttempt = state.attempt;
                // A newer attempt began after this stop was issued. For example, with
                // stoppedAttempt 3 and currentAttempt 4 the result is logged as stale and the
                // newer attempt's state is left alone.
                if (currentAttempt != attempt) {
                    player.log(track, "stop_result_stale", reason, "stoppedAttempt=" + attempt + " currentAttempt=" + currentAttempt + " durationMs=" + measure);
                    return;
                }

                // The slot is reset whether the stop succeeded or failed, and bufferPercent is
                // set to 100 rather than 0.
                state.stoppedAttempt = attempt;
                state.playIssued = false;
                state.resumeIssued = false;
                // bufferPercent 100: not buffering
                state.bufferPercent = 100.0F;
                state.voutCount = 0;
                state.droppedFrames = 0;
                state.renderedFrames = 0;
                state.presented = false;
                // The payload is the stop's Result value, and a Result.Failure means the stop
                // threw. That case marks the slot FAILED and moves it to ERROR through setState.
                if (payload instanceof Result.Failure) {
                    state.stopState = StopState.FAILED;
                    player.setState(track, PlaybackState.ERROR, "stop-failed");
                    player.log(track, "stop_end", reason, "durationMs=" + measure + " ok=false");
                    Throwable cause = ((Result.Failure) payload).exception;
                    player.log(track, "stop_error", reason, "error=" + (cause != null ? cause.getClass().getSimpleName() : null));
                    // User-visible status and detail text change only when the failed slot is the
                    // active one.
                    if (track == player.activeSlot()) {
                        player.setStatus("Erreur");
                        player.setDetail("VLC : arr\u00eat incomplet");
                    }

                    return;
                }

                state.stopState = StopState.SUCCEEDED;
                // On success the state is set directly to IDLE rather than through setState as the
                // failure path does.
                state.state = PlaybackState.IDLE;
                player.log(track, "stop_end", reason, "durationMs=" + measure + " ok=true");
                // The completion hook is optional and runs only after a successful stop.
                if (onStopped != null) {
                    onStopped.invoke();
                }

                return;
        }
    }
}
