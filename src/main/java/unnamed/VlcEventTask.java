package unnamed;

import android.os.SystemClock;
import android.util.Log;

import kotlin.ranges.RangesKt;

import org.videolan.libvlc.MediaPlayer;

/**
 * Applies one libVLC event of a slot's player to VlcController (posted by PlayerEventListener).
 * Events of an older attempt or another player are only logged as stale. The VlcController
 * branch of the first commit's merged PlayerEventTask.
 */
public final class VlcEventTask implements Runnable {
    public final VlcController controller;
    public final SyncTrack slot;
    public final long attempt;
    public final int playerId;
    public final MediaPlayer.Event event;

    public VlcEventTask(VlcController controller, SyncTrack slot, long attempt, int playerId, MediaPlayer.Event event) {
        this.controller = controller;
        this.slot = slot;
        this.attempt = attempt;
        this.playerId = playerId;
        this.event = event;
    }

    @Override
    public final void run() {
        int type;
        boolean playbackEnabled;
        boolean resuming;
        PlaybackState playbackState;
        long now;

        MediaPlayer.Event event = this.event;
        // Throws NullPointerException on a null event before any state is read or changed.
        event.getClass();

        VlcController controller = this.controller;
        SyncTrack slot = this.slot;
        playbackEnabled = controller.standbyEnabled;
        SlotState state = controller.stateOf(slot);

        // Events from a released controller, an older attempt or another player index skip
        // this block and are only logged as stale at the end.
        if (!controller.released && state.attempt == this.attempt && state.playerId == this.playerId) {
            state = controller.stateOf(slot);
            // While the slot is stopping, events are logged and ignored, so late callbacks
            // cannot move it out of STOPPING.
            if (state.state == PlaybackState.STOPPING || state.stopState == StopState.IN_PROGRESS) {
                type = event.type;
                controller.log(slot, "stale_event", "during-stop", "type=" + type);
                return;
            }

            type = event.type;
            switch (type) {
                // Opening. The standby slot is muted, and only the active slot gets the
                // loading status.
                case 258: {
                    controller.setState(slot, PlaybackState.OPENING, "event-opening");
                    controller.log(slot, "event", "Opening", "");
                    if (playbackEnabled) {
                        boolean mute = slot != controller.activeSlot();
                        controller.setVolumeFor(slot, mute);
                    }
                    if (slot == controller.activeSlot()) {
                        controller.setStatus("Chargement…");
                    } else if (playbackEnabled && controller.hotArmed) {
                        controller.setHotArmed(true);
                        controller.setReady(false);
                    }
                    break;
                }

                case 259: {
                    // Buffering is clamped to 0..100, and 99.5 or above counts as ready.
                    // For example, 99.6 gives ready, and 99.4 keeps the slot buffering.
                    float buffering = RangesKt.coerceIn(event.getBuffering(), 0.0f, 100.0f);
                    boolean ready = buffering >= 99.5f;
                    state.bufferPercent = buffering;
                    // (buffering is bufferPercent below 99.5)

                    if (playbackEnabled) {
                        boolean mute = slot != controller.activeSlot();
                        controller.setVolumeFor(slot, mute);
                    }

                    if (slot == controller.activeSlot() && !controller.closing) {
                        if (ready) {
                            controller.lastRequestTime = 0;
                            controller.setStatus(state.presented ? "Lecture" : "Chargement…");
                        } else {
                            controller.setStatus("Chargement…");
                            // bufferStartMs is set only while it is 0, so the first stall
                            // time is kept until a ready update or Playing resets it to 0.
                            if (playbackEnabled && controller.standbyStable && controller.lastRequestTime == 0) {
                                controller.lastRequestTime = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                    break;
                }

                // Playing. The resuming flag is read and then cleared, so only the first
                // Playing after a resume is logged as a resume.
                case 260: {
                    now = SystemClock.elapsedRealtime();
                    resuming = state.resumeIssued;
                    state.resumeIssued = false;
                    // bufferPercent 100: not buffering
                    state.bufferPercent = 100.0f;

                    // firstPlayMs records the first Playing only, and later Playing events
                    // leave it unchanged.
                    if (state.playingAtMs == 0) {
                        state.playingAtMs = now;
                    }

                    // Pick the furthest state already observed, in this order: stable with
                    // presentation, presentation, video output, input only.
                    if (state.videoStable && state.presented) {
                        playbackState = PlaybackState.STABLE_PLAYBACK;
                    } else if (state.presented) {
                        playbackState = PlaybackState.VIDEO_PRESENTATION_OBSERVED;
                    } else if (state.voutCount > 0) {
                        playbackState = PlaybackState.VIDEO_OUTPUT_READY;
                    } else {
                        playbackState = PlaybackState.PLAYING_INPUT;
                    }

                    controller.setState(slot, playbackState, resuming ? "event-playing-resume" : "event-playing");
                    controller.log(slot, resuming ? "milestone_resume_playing" : "milestone_playing", "event-playing",
                            VlcController.attemptTiming(state, now) + " vout=" + state.voutCount + " presentation=" + state.presented);

                    if (slot == controller.activeSlot()) {
                        controller.setVolumeFor(slot, false);
                        controller.setDetail("");
                        if (playbackEnabled) {
                            controller.lastRequestTime = 0;
                            // The presentation-ready path runs only on a resume of a
                            // stable slot. A plain Playing only updates the status.
                            if (resuming && state.videoStable) {
                                if (state.presented) {
                                    controller.standbyStable = true;
                                    controller.setStatus("Lecture");
                                    controller.handoffValue.setValue(slot);
                                    controller.markActive();
                                    controller.scheduleHotArm(600L);
                                    controller.scheduleStableCheck();
                                } else {
                                    controller.setStatus("Chargement…");
                                }
                            } else {
                                controller.setStatus(state.presented ? "Lecture" : "Chargement…");
                            }
                        } else {
                            controller.setStatus("Lecture");
                        }
                    } else if (playbackEnabled && controller.hotArmed) {
                        controller.setVolumeFor(slot, true);
                        controller.setHotArmed(true);
                        controller.setReady(false);
                    } else if (playbackEnabled) {
                        controller.log(slot, "unexpected_playing", "cold-standby", "");
                        // Any failure while setting the volume is ignored, so the cleanup
                        // below still runs.
                        try {
                            controller.playerFor(slot).setVolume(0);
                        } catch (Throwable ignored) {
                        }
                        controller.setHotArmed(false);
                        controller.setReady(false);
                        controller.hotArmed = false;
                        controller.armed = false;
                        controller.armedSlot = null;
                        controller.stop(slot, "unexpected-cold-playing", new DeferredTask(controller, 1));
                    }
                    break;
                }

                case 261: {
                    controller.log(slot, "event", "Paused", "");
                    if (slot == controller.activeSlot()) {
                        if (playbackEnabled && !controller.closing) {
                            controller.setStatus(state.presented ? "Lecture" : "Chargement…");
                        } else {
                            controller.setStatus("Pause");
                            if (playbackEnabled) {
                                controller.accumulateActive();
                            }
                        }
                    }
                    break;
                }

                case 262: {
                    controller.log(slot, "event", "Stopped", "");
                    // Stopped clears all per-run flags and frame counters, so the next run
                    // starts from zero.
                    state.playIssued = false;
                    state.resumeIssued = false;
                    // bufferPercent 100: not buffering
                    state.bufferPercent = 100.0f;
                    state.voutCount = 0;
                    state.droppedFrames = 0;
                    state.renderedFrames = 0;
                    state.presented = false;

                    // A stop requested by the controller keeps STOPPING, and only an
                    // unrequested stop becomes IDLE.
                    if (state.state != PlaybackState.STOPPING) {
                        controller.setState(slot, PlaybackState.IDLE, "event-stopped");
                    }

                    if (slot == controller.activeSlot()) {
                        if (!controller.closing && controller.pendingSlot == null) {
                            if (playbackEnabled) {
                                controller.accumulateActive();
                            }
                        }
                    }
                    break;
                }

                // EndReached marks the slot finished. The active slot stops when playback
                // is enabled, and a standby slot is torn down.
                case 265: {
                    controller.log(slot, "event", "EndReached", "");
                    state.endReached = true;

                    if (slot == controller.activeSlot()) {
                        if (playbackEnabled) {
                            controller.accumulateActive();
                        }
                        if (playbackEnabled) {
                            controller.failover("fin du flux");
                        } else {
                            controller.setStatus("Terminé");
                        }
                    } else if (playbackEnabled && controller.hotArmed) {
                        controller.hotFailure(slot, "standby-ended");
                    }
                    break;
                }

                // EncounteredError moves to ERROR before logging, then follows the same
                // split by slot as EndReached.
                case 266: {
                    state.endReached = true;
                    controller.setState(slot, PlaybackState.ERROR, "event-error");
                    controller.log(slot, "event", "EncounteredError", "");

                    if (slot == controller.activeSlot()) {
                        controller.setDetail("VLC : erreur de lecture");
                        if (playbackEnabled) {
                            controller.failover("erreur VLC");
                        } else {
                            controller.setStatus("Erreur");
                        }
                    } else if (playbackEnabled && controller.hotArmed) {
                        controller.hotFailure(slot, "standby-error");
                    }
                    break;
                }

                // Vout. The count is the number of video outputs, and 0 means the output
                // was lost.
                case 274: {
                    int count = event.getVoutCount();
                    int previous = state.voutCount;
                    state.voutCount = count;

                    if (count > 0) {
                        // Only the change from no output to some output resets frame
                        // counters and restarts the vout timer, so repeated counts keep
                        // the timer.
                        if (previous <= 0) {
                            state.droppedFrames = 0;
                            state.renderedFrames = 0;
                            state.presented = false;
                            state.voutAtMs = SystemClock.elapsedRealtime();
                            if (slot != controller.activeSlot()) {
                                controller.setReady(false);
                            }
                        }

                        // A slot that is already stable with presentation is not moved
                        // back to VIDEO_OUTPUT_READY.
                        if (!state.videoStable || !state.presented) {
                            controller.setState(slot, PlaybackState.VIDEO_OUTPUT_READY, "event-vout");
                        }

                        controller.log(slot, "milestone_vout", "event-vout",
                                "count=" + count + " " + VlcController.attemptTiming(state, SystemClock.elapsedRealtime()));
                    } else {
                        state.presented = false;
                        state.droppedFrames = 0;
                        state.renderedFrames = 0;
                        if (slot != controller.activeSlot()) {
                            controller.setReady(false);
                        }
                        if (slot == controller.activeSlot() && !controller.closing) {
                            controller.setStatus("Chargement…");
                        }
                        controller.log(slot, "event_vout_zero", "event-vout", "");
                    }
                    break;
                }

                default:
                    break;
            }
            return;
        }

        type = event.type;
        Log.d("VlcStartup", "slot=" + slot + " attempt=" + this.attempt + " player=" + this.playerId + " action=stale_event type=" + type);
    }
}
