/*
 * Deferred player callback that runs one of three bodies, chosen by the constructor that built it.
 * Kind 0 handles a finished load on an AlignmentController, kind 1 schedules a retry on a
 * VlcController, and kind 2 applies a libVLC MediaPlayer event to one player slot's state. Each
 * task captures an attempt number and a player index when it is created. When it runs, it compares
 * them with the controller's current values, so work posted for an earlier attempt or player is
 * dropped.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerEventTask implements Runnable {
    /**
     * kind is 0, 1 or 2 depending on the constructor used, and it selects the branch in run.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * slot holds a SyncTrack for kind 0 and a P2pTrack for kinds 1 and 2; payload holds the other
     * SyncTrack, a reason string or the player event.
     */
    public final Enum slot;
    public final long attempt;
    /**
     * For kind 0 this is compared with sessionToken, for kind 1 it becomes retryAttempt, and for
     * kind 2 it must match the slot state's playerIndex.
     */
    public final int playerIndex;

    public PlayerEventTask(AlignmentController controller, SyncTrack slot, int player, long attempt, SyncTrack other) {
        this.kind = 0;
        this.target = controller;
        this.slot = slot;
        this.playerIndex = player;
        this.attempt = attempt;
        this.payload = other;
    }

    public PlayerEventTask(VlcController controller, long attempt, P2pTrack slot, int player, String reason) {
        this.kind = 1;
        this.target = controller;
        this.attempt = attempt;
        this.slot = slot;
        this.playerIndex = player;
        this.payload = reason;
    }

    public PlayerEventTask(VlcController controller, P2pTrack slot, long attempt, int player, MediaPlayer.Event event) {
        this.kind = 2;
        this.target = controller;
        this.slot = slot;
        this.attempt = attempt;
        this.playerIndex = player;
        this.payload = event;
    }

    @Override
    public final void run() {
        int type;
        boolean playbackEnabled;
        boolean resuming;
        PlaybackState playbackState;
        long now;

        switch (this.kind) {
            case 0: {
                AlignmentController controller = (AlignmentController) this.target;
                SyncTrack slot = (SyncTrack) this.slot;
                SyncTrack other = (SyncTrack) this.payload;
                // Any mismatch drops the task: the controller must still be aligned, this slot
                // must still be active, the session token must equal playerIndex, and the captured
                // attempt must equal the current position of other.
                if (!controller.isAligned() || controller.activeSlot != slot || controller.sessionToken != this.playerIndex || this.attempt != controller.getPosition(other)) {
                    return;
                }
                // When other is this slot, the load is reported as standby-load-completed;
                // otherwise it is reported as active-load-completed.
                String reason = other == slot ? "standby-load-completed" : "active-load-completed";
                controller.scheduleVerify(slot, reason, 80);
                controller.applyVerifyResult(slot, this.playerIndex, reason);
                return;
            }

            case 1: {
                VlcController controller = (VlcController) this.target;
                P2pTrack slot = (P2pTrack) this.slot;
                String reason = (String) this.payload;
                // A released or switching controller, or a newer attempt, makes the retry
                // obsolete.
                if (controller.released || controller.switching || this.attempt != controller.currentAttempt) {
                    return;
                }
                // The active slot, and any slot already in pendingRetries, is not retried again.
                if (slot == controller.getActiveSlot()) {
                    return;
                }
                if (controller.pendingRetries.contains(slot)) {
                    return;
                }
                controller.removeRetry(slot);
                controller.retryAttempt = this.playerIndex;
                // The reason is prefixed, so a reason of timeout becomes retry:timeout.
                controller.scheduleRetry("retry:".concat(reason), true);
                return;
            }

            default:
                MediaPlayer.Event event = (MediaPlayer.Event) this.payload;
                // getClass throws NullPointerException for a null event before any state is
                // touched.
                event.getClass();

                VlcController controller = (VlcController) this.target;
                P2pTrack slot = (P2pTrack) this.slot;
                // playbackEnabled is read once here, so every branch below uses the value seen at
                // the start of this run.
                playbackEnabled = controller.playbackEnabled;
                SlotState state = controller.getSlotState(slot);

                // The event applies only while the controller is not released and the slot state
                // still has the attempt and player index this task captured; otherwise control
                // falls through to the stale_event debug log at the end.
                if (!controller.released && state.attempt == this.attempt && state.playerIndex == this.playerIndex) {
                    state = controller.getSlotState(slot);
                    // While the slot is stopping or a stop is in progress, events are logged as
                    // stale during-stop and not applied.
                    if (state.playbackState == PlaybackState.STOPPING || state.stopState == StopState.IN_PROGRESS) {
                        type = event.type;
                        controller.logEvent(slot, "stale_event", "during-stop", "type=" + type);
                        return;
                    }

                    type = event.type;
                    switch (type) {
                        // Type 258, logged as Opening, moves the slot to OPENING; with playback
                        // enabled, the non-active slot is muted and the active one unmuted.
                        case 258: {
                            controller.transitionTo(slot, PlaybackState.OPENING, "event-opening");
                            controller.logEvent(slot, "event", "Opening", "");
                            if (playbackEnabled) {
                                boolean mute = slot != controller.getActiveSlot();
                                controller.setSlotMute(slot, mute);
                            }
                            // Only the active slot changes the visible status; a standby slot gets
                            // audio on and video off instead.
                            if (slot == controller.getActiveSlot()) {
                                controller.setStatus("Chargement…");
                            } else if (playbackEnabled && controller.standby) {
                                controller.setAudioEnabled(true);
                                controller.setVideoEnabled(false);
                            }
                            break;
                        }

                        case 259: {
                            // Buffering is clamped to 0 to 100 and counts as done at 99.5 or more:
                            // 99.7 clears the buffering flag, while 42 keeps it set.
                            float buffering = FloatMath.clamp(event.getBuffering(), 0.0f, 100.0f);
                            boolean ready = buffering >= 99.5f;
                            state.bufferPercent = buffering;
                            state.buffering = !ready;

                            if (playbackEnabled) {
                                boolean mute = slot != controller.getActiveSlot();
                                controller.setSlotMute(slot, mute);
                            }

                            // The status changes only for the active slot outside a switch; a
                            // completed buffer shows Lecture only if video presentation has been
                            // seen.
                            if (slot == controller.getActiveSlot() && !controller.switching) {
                                if (ready) {
                                    controller.bufferStartMs = 0;
                                    controller.setStatus(state.presentation ? "Lecture" : "Chargement…");
                                } else {
                                    controller.setStatus("Chargement…");
                                    // The stall start is recorded once per stall: it is set only
                                    // while bufferStartMs is 0, so repeated buffering events keep
                                    // the first time until a completed buffer or a playing event
                                    // resets it.
                                    if (playbackEnabled && controller.presentationReady && controller.bufferStartMs == 0) {
                                        controller.bufferStartMs = SystemClock.elapsedRealtime();
                                    }
                                }
                            }
                            break;
                        }

                        case 260: {
                            now = SystemClock.elapsedRealtime();
                            // Type 260 is a playing event. The resuming flag is read before being
                            // cleared so the choices below can use it, and firstPlayMs keeps only
                            // the time of the first playing event.
                            resuming = state.resuming;
                            state.resuming = false;
                            state.buffering = false;
                            state.bufferPercent = 100.0f;

                            if (state.firstPlayMs == 0) {
                                state.firstPlayMs = now;
                            }

                            // The new state reflects how far video has progressed: stable with
                            // presentation, presentation alone, a video output count above 0, or
                            // only input playing.
                            if (state.stable && state.presentation) {
                                playbackState = PlaybackState.STABLE_PLAYBACK;
                            } else if (state.presentation) {
                                playbackState = PlaybackState.VIDEO_PRESENTATION_OBSERVED;
                            } else if (state.vout > 0) {
                                playbackState = PlaybackState.VIDEO_OUTPUT_READY;
                            } else {
                                playbackState = PlaybackState.PLAYING_INPUT;
                            }

                            controller.transitionTo(slot, playbackState, resuming ? "event-playing-resume" : "event-playing");
                            controller.logEvent(slot, resuming ? "milestone_resume_playing" : "milestone_playing", "event-playing",
                                    VlcController.formatState(state, now) + " vout=" + state.vout + " presentation=" + state.presentation);

                            // The active slot is unmuted and its error text cleared. With playback
                            // enabled, a resumed, stable slot that shows video marks presentation
                            // ready and restarts the timers in stop, set delay 600, start order.
                            if (slot == controller.getActiveSlot()) {
                                controller.setSlotMute(slot, false);
                                controller.setErrorMessage("");
                                if (playbackEnabled) {
                                    controller.bufferStartMs = 0;
                                    if (resuming && state.stable) {
                                        if (state.presentation) {
                                            controller.presentationReady = true;
                                            controller.setStatus("Lecture");
                                            controller.setCurrentSlot(slot);
                                            controller.stopTimers();
                                            controller.setDelayMs(600);
                                            controller.startTimers();
                                        } else {
                                            controller.setStatus("Chargement…");
                                        }
                                    } else {
                                        controller.setStatus(state.presentation ? "Lecture" : "Chargement…");
                                    }
                                } else {
                                    controller.setStatus("Lecture");
                                }
                            } else if (playbackEnabled && controller.standby) {
                                controller.setSlotMute(slot, true);
                                controller.setAudioEnabled(true);
                                controller.setVideoEnabled(false);
                            } else if (playbackEnabled) {
                                controller.logEvent(slot, "unexpected_playing", "cold-standby", "");
                                // Any failure while setting volume 0 is ignored, so the cleanup
                                // below still runs.
                                try {
                                    controller.getPlayer(slot).setVolume(0);
                                } catch (Throwable ignored) {
                                }
                                controller.setAudioEnabled(false);
                                controller.setVideoEnabled(false);
                                controller.standby = false;
                                controller.standbyActive = false;
                                controller.pendingTask = null;
                                controller.runDeferred(slot, "unexpected-cold-playing", new DeferredTask(controller, 1));
                            }
                            break;
                        }

                        // Type 261, logged as Paused: with playback enabled and no switch running,
                        // the active slot keeps showing Lecture or Chargement… rather than Pause.
                        case 261: {
                            controller.logEvent(slot, "event", "Paused", "");
                            if (slot == controller.getActiveSlot()) {
                                if (playbackEnabled && !controller.switching) {
                                    controller.setStatus(state.presentation ? "Lecture" : "Chargement…");
                                } else {
                                    controller.setStatus("Pause");
                                    if (playbackEnabled) {
                                        controller.clearPending();
                                    }
                                }
                            }
                            break;
                        }

                        // Type 262, logged as Stopped, resets the slot's started, resuming,
                        // buffering, output, frame and presentation values to their idle defaults.
                        case 262: {
                            controller.logEvent(slot, "event", "Stopped", "");
                            state.started = false;
                            state.resuming = false;
                            state.buffering = false;
                            state.bufferPercent = 100.0f;
                            state.vout = 0;
                            state.droppedFrames = 0;
                            state.lateFrames = 0;
                            state.presentation = false;

                            if (state.playbackState != PlaybackState.STOPPING) {
                                controller.transitionTo(slot, PlaybackState.IDLE, "event-stopped");
                            }

                            // Pending work is cleared only for the active slot, and only when no
                            // switch is running, no surface is pending and playback is enabled.
                            if (slot == controller.getActiveSlot()) {
                                if (!controller.switching && controller.pendingSurface == null) {
                                    if (playbackEnabled) {
                                        controller.clearPending();
                                    }
                                }
                            }
                            break;
                        }

                        // Type 265, logged as EndReached, marks the slot finished. The active slot
                        // requests a stop when playback is enabled and otherwise shows Terminé; a
                        // standby slot with playback enabled goes to stopStandby.
                        case 265: {
                            controller.logEvent(slot, "event", "EndReached", "");
                            state.finished = true;

                            if (slot == controller.getActiveSlot()) {
                                if (playbackEnabled) {
                                    controller.clearPending();
                                }
                                if (playbackEnabled) {
                                    controller.requestStop("fin du flux");
                                } else {
                                    controller.setStatus("Terminé");
                                }
                            } else if (playbackEnabled && controller.standby) {
                                controller.stopStandby(slot, "standby-ended");
                            }
                            break;
                        }

                        // Type 266, logged as EncounteredError, follows the end-of-stream
                        // handling, but it also moves the slot to ERROR and sets an error message
                        // on the active slot.
                        case 266: {
                            state.finished = true;
                            controller.transitionTo(slot, PlaybackState.ERROR, "event-error");
                            controller.logEvent(slot, "event", "EncounteredError", "");

                            if (slot == controller.getActiveSlot()) {
                                controller.setErrorMessage("VLC : erreur de lecture");
                                if (playbackEnabled) {
                                    controller.requestStop("erreur VLC");
                                } else {
                                    controller.setStatus("Erreur");
                                }
                            } else if (playbackEnabled && controller.standby) {
                                controller.stopStandby(slot, "standby-error");
                            }
                            break;
                        }

                        // Type 274 carries the current number of video outputs.
                        case 274: {
                            int count = event.getVoutCount();
                            int previous = state.vout;
                            state.vout = count;

                            if (count > 0) {
                                // Going from no output to some output starts a new presentation:
                                // the frame counters and presentation flag reset and voutStartMs
                                // is recorded. A change from 0 to 1 resets them; a change from 1
                                // to 2 does not.
                                if (previous <= 0) {
                                    state.droppedFrames = 0;
                                    state.lateFrames = 0;
                                    state.presentation = false;
                                    state.voutStartMs = SystemClock.elapsedRealtime();
                                    if (slot != controller.getActiveSlot()) {
                                        controller.setVideoEnabled(false);
                                    }
                                }

                                // The slot moves to VIDEO_OUTPUT_READY unless it is already both
                                // stable and presenting.
                                if (!state.stable || !state.presentation) {
                                    controller.transitionTo(slot, PlaybackState.VIDEO_OUTPUT_READY, "event-vout");
                                }

                                controller.logEvent(slot, "milestone_vout", "event-vout",
                                        "count=" + count + " " + VlcController.formatState(state, SystemClock.elapsedRealtime()));
                            } else {
                                state.presentation = false;
                                state.droppedFrames = 0;
                                state.lateFrames = 0;
                                if (slot != controller.getActiveSlot()) {
                                    controller.setVideoEnabled(false);
                                }
                                if (slot == controller.getActiveSlot() && !controller.switching) {
                                    controller.setStatus("Chargement…");
                                }
                                controller.logEvent(slot, "event_vout_zero", "event-vout", "");
                            }
                            break;
                        }

                        // Other event types are ignored.
                        default:
                            break;
                    }
                    return;
                }

                // A stale event gets only a debug line with its slot, attempt, player and type.
                type = event.type;
                Log.d("VlcStartup", "slot=" + slot + " attempt=" + this.attempt + " player=" + this.playerIndex + " action=stale_event type=" + type);
        }
    }
}
