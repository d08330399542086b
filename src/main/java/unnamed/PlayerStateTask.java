package unnamed;

import android.util.Log;

import java.io.Serializable;

/**
 * One Runnable for two jobs chosen by kind: 0 starts a download peer worker, and 1 applies a
 * finished stop result to a player slot. The shared fields mean different things for each kind.
 */
public final class PlayerStateTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Serializable key;
    public final long attempt;
    public final Serializable label;
    public final long measure;
    public final Object payload;
    public final Object callback;

    /**
     * For kind 0, generation is stored in attempt and worker in measure, and the three flags are
     * stored in key, label and callback.
     */
    public PlayerStateTask(DownloadSession task, long generation, long worker, Object lock, BooleanFlag first, BooleanFlag second, BooleanFlag third) {
        this.kind = 0;
        this.owner = task;
        this.attempt = generation;
        this.measure = worker;
        this.payload = lock;
        this.key = first;
        this.label = second;
        this.callback = third;
    }

    public PlayerStateTask(VlcController player, P2pTrack key, long stoppedAttempt, String reason, long durationMs, Object result, BooleanSupplier onStopped) {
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
                BooleanFlag first = (BooleanFlag) key;
                BooleanFlag second = (BooleanFlag) label;
                BooleanFlag third = (BooleanFlag) callback;

                // finishStartupWorker runs on every path: after success, after a handled error,
                // and before rethrowing when the error handling itself throws.
                try {
                    task.startPeer(attempt);
                } catch (Throwable error) {
                    try {
                        // An exception from an outdated generation is only logged, so it cannot
                        // fail a newer startup.
                        if (task.isCurrentGeneration(attempt)) {
                            task.failStartup(error);
                        } else {
                            String name = error.getClass().getSimpleName();
                            String msg = error.getMessage();
                            Log.d("CatalogP2P", "peer_startup_stale_exception_ignored worker=" + measure + " staleGen=" + attempt + " error=" + name + ":" + (msg == null ? "" : msg));
                        }
                    } catch (Throwable failure) {
                        PeerCatalog.finishStartupWorker(payload, first, second, third);
                        throw failure;
                    }
                }

                PeerCatalog.finishStartupWorker(payload, first, second, third);
                return;
            default:
                VlcController player = (VlcController) owner;
                P2pTrack track = (P2pTrack) key;
                String reason = (String) label;
                BooleanSupplier onStopped = (BooleanSupplier) callback;
                // The pending stop is removed before any check, so a stale result or a released
                // player still clears it.
                player.pendingStops.remove(track);
                if (player.released) {
                    return;
                }

                SlotState state = player.slotStateFor(track);
                long currentAttempt = state.attemptId;
                // A result for an older attempt is reported and otherwise ignored, leaving the
                // newer slot state untouched.
                if (currentAttempt != attempt) {
                    player.reportEvent(track, "stop_result_stale", reason, "stoppedAttempt=" + attempt + " currentAttempt=" + currentAttempt + " durationMs=" + measure);
                    return;
                }

                // The slot is reset whether the stop succeeded or failed, and bufferingPercent is
                // set to 100 rather than 0.
                state.stopAttemptId = attempt;
                state.seekPending = false;
                state.reconnecting = false;
                state.buffering = false;
                state.bufferingPercent = 100.0F;
                state.voutCount = 0;
                state.droppedFrames = 0;
                state.updateCount = 0;
                state.presentationTracked = false;
                // On failure the slot goes to ERROR and onStopped is never called. The error title
                // and message are set only for the current item.
                if (payload instanceof Failure) {
                    state.stopState = StopState.FAILED;
                    player.setPlaybackState(track, PlaybackState.ERROR, "stop-failed");
                    player.reportEvent(track, "stop_end", reason, "durationMs=" + measure + " ok=false");
                    Throwable cause = ResultFailures.exceptionOrNull(payload);
                    player.reportEvent(track, "stop_error", reason, "error=" + (cause != null ? cause.getClass().getSimpleName() : null));
                    if (track == player.currentItem()) {
                        player.setErrorTitle("Erreur");
                        player.setErrorMessage("VLC : arr\u00eat incomplet");
                    }

                    return;
                }

                state.stopState = StopState.SUCCEEDED;
                state.playbackState = PlaybackState.IDLE;
                player.reportEvent(track, "stop_end", reason, "durationMs=" + measure + " ok=true");
                // onStopped may be null, which means no completion callback is wanted.
                if (onStopped != null) {
                    onStopped.complete();
                }

                return;
        }
    }
}
