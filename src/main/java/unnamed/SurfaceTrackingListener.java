/*
 * Wraps a TextureView surface listener for a VLC video layout. Each callback goes to the delegate
 * first and then updates the controller's per-slot state. A new surface registers a SurfaceToken,
 * and later callbacks act only while that token is still the controller's current surface. Texture
 * updates drive two milestones per slot: after playing and video output start, the second update
 * marks presentation, and the second update after that marks stable playback. These milestones set
 * status text, the handoff value and standby readiness, and promote a pending slot once it is
 * ready.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.TextureView;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class SurfaceTrackingListener implements TextureView.SurfaceTextureListener {
    public final TextureView.SurfaceTextureListener delegate;
    public final VlcController playerController;
    public final SyncTrack sessionKey;
    public final VLCVideoLayout videoLayout;
    /**
     * Token from the latest successful registration; the destroy, size and update callbacks read
     * its slot.
     */
    public SurfaceToken surfaceRecord;

    /**
     * The TextureView argument is not stored; the given token is used until
     * onSurfaceTextureAvailable registers a newer one.
     */
    public SurfaceTrackingListener(TextureView.SurfaceTextureListener surfaceTextureListener, VlcController controller, SyncTrack track, VLCVideoLayout layout, TextureView textureView, SurfaceToken token) {
        surfaceTextureListener.getClass();
        this.delegate = surfaceTextureListener;
        this.playerController = controller;
        this.sessionKey = track;
        this.videoLayout = layout;
        this.surfaceRecord = token;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
        this.delegate.onSurfaceTextureAvailable(surfaceTexture, width, height);
        // Registers using the texture's identity hash, its size and the layout's current alpha; a
        // null token keeps the previous record and skips onSurfaceAvailable.
        SurfaceToken token = this.playerController.registerSurface(this.sessionKey, this.videoLayout, System.identityHashCode(surfaceTexture), true, width, height, this.videoLayout.getAlpha());
        if (token != null) {
            this.surfaceRecord = token;
            this.playerController.onSurfaceAvailable(token, width, height);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        // The delegate's return value is passed back unchanged, so the delegate decides whether
        // the texture is released.
        boolean result = this.delegate.onSurfaceTextureDestroyed(surfaceTexture);
        SurfaceToken token = this.surfaceRecord;
        SyncTrack track = token.slot;
        VlcController controller = this.playerController;
        // Only the current surface resets slot state; a destroy for an older token reaches the
        // delegate alone.
        if (controller.isCurrentSurface(token)) {
            SlotState slotState = controller.stateOf(track);
            // Clears size, presentation and frame counters and bumps surfaceGeneration so it
            // differs from any value captured before the destroy.
            slotState.surfaceAvailable = false;
            slotState.surfaceWidth = 0;
            slotState.surfaceHeight = 0;
            slotState.presented = false;
            slotState.renderedFrames = 0;
            slotState.droppedFrames = 0;
            slotState.surfaceGeneration++;
            // Readiness is cleared only when the destroyed surface belongs to a slot other than
            // the active one.
            if (track != controller.activeSlot()) {
                controller.setReady(false);
            }
            // Drops back to VIDEO_OUTPUT_READY if the slot has seen video output, otherwise to
            // PLAYING_INPUT.
            controller.setState(track, slotState.voutCount > 0 ? PlaybackState.VIDEO_OUTPUT_READY : PlaybackState.PLAYING_INPUT, "surface-destroyed");
            controller.log(track, "surface_destroyed", "texture-callback", "");
            // Losing the active slot's surface while standby is enabled counts as a stall and
            // shows the loading status, unless the controller is closing.
            if (track == controller.activeSlot() && controller.standbyEnabled && !controller.closing) {
                controller.stallCount++;
                controller.setStatus("Chargement…");
            }
        }
        return result;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
        this.delegate.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        SurfaceToken token = this.surfaceRecord;
        SyncTrack track = token.slot;
        VlcController controller = this.playerController;
        // Size changes for a replaced surface are ignored; otherwise the stored size is updated
        // and logged, e.g. size=1280x720.
        if (!controller.isCurrentSurface(token)) {
            return;
        }
        SlotState slotState = controller.stateOf(track);
        slotState.surfaceWidth = width;
        slotState.surfaceHeight = height;
        controller.log(track, "surface_geometry", "texture-size", "size=" + width + "x" + height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        String reason;
        surfaceTexture.getClass();
        this.delegate.onSurfaceTextureUpdated(surfaceTexture);
        VlcController controller = this.playerController;
        // attemptValue is the counter bumped on new stable milestones of the active slot, and
        // activeSlotValue names the active slot.
        MutableState stableCounter = controller.attemptValue;
        MutableState activeTrackState = controller.activeSlotValue;
        SurfaceToken token = this.surfaceRecord;
        Handler handler = controller.mainHandler;
        // standbyEnabled is sampled once here as switching; some later checks also read the live
        // field.
        boolean switching = controller.standbyEnabled;
        SyncTrack track = token.slot;
        if (controller.isCurrentSurface(token)) {
            SlotState slotState = controller.stateOf(track);
            // lastVideoAtMs is refreshed on each update while the surface is up, play was issued,
            // video output was seen, a layout is registered and the end was not reached.
            long now = SystemClock.elapsedRealtime();
            if (slotState.surfaceAvailable && slotState.playIssued && slotState.voutCount > 0 && controller.layouts.get(track) != null && !slotState.endReached) {
                slotState.lastVideoAtMs = now;
            }
            // Once presented, updates feed the stability stage; before that they feed the
            // presentation stage further down.
            if (slotState.presented) {
                if (!slotState.videoStable) {
                    // droppedFrames counts updates since presentation; the first update only logs
                    // a probe and the second tries to mark the slot stable.
                    int count = slotState.droppedFrames + 1;
                    slotState.droppedFrames = count;
                    if (count < 2) {
                        controller.log(track, "stability_probe", "waiting-video-progress", "count=" + count + " alpha=" + slotState.surfaceAlpha);
                        return;
                    }
                    SlotState current = controller.stateOf(track);
                    // With switching off, stability is granted directly; with it on, the re-read
                    // slot must still be presented with video output, else stable_blocked is
                    // logged.
                    if (!switching || (current.presented && current.voutCount > 0)) {
                        boolean wasStable = current.videoStable;
                        current.videoStable = true;
                        // Only the first transition records stableAtMs, advances stableGeneration
                        // and, for the active slot, increments attemptValue; repeats log
                        // stable_reobserved.
                        if (!wasStable) {
                            current.stableAtMs = SystemClock.elapsedRealtime();
                            current.stableGeneration++;
                            if (track == ((SyncTrack) activeTrackState.getValue())) {
                                stableCounter.setValue(Integer.valueOf(((Number) controller.attemptValue.getValue()).intValue() + 1));
                            }
                        }
                        controller.setState(track, PlaybackState.STABLE_PLAYBACK, "video-progress-after-presentation");
                        controller.log(track, !wasStable ? "milestone_stable" : "stable_reobserved", "video-progress-after-presentation", VlcController.attemptTiming(current, SystemClock.elapsedRealtime()) + " postPresentationUpdates=" + current.droppedFrames);
                        if (track == controller.activeSlot()) {
                            controller.setDetail("");
                            // Shows "Chargement…" while bufferPercent is below 99.5, else
                            // "Lecture"; e.g. 99.4 keeps the loading text and 99.5 switches.
                            controller.setStatus(current.bufferPercent < 99.5f ? "Chargement…" : "Lecture");
                            // The rest of the active-slot branch runs only while switching and not
                            // closing.
                            if (!switching || controller.closing) {
                                return;
                            }
                            long stableSince = SystemClock.elapsedRealtime();
                            controller.standbyStable = true;
                            controller.stableSinceMs = stableSince;
                            // lastRequestTime keeps its first nonzero value while the buffer is
                            // under 99.5 and resets to 0 once it reaches that level.
                            if (current.bufferPercent < 99.5f) {
                                if (controller.lastRequestTime == 0) {
                                    controller.lastRequestTime = stableSince;
                                }
                            } else {
                                controller.lastRequestTime = 0L;
                            }
                            // Once the active slot is stable, the recovery count resets and
                            // handoff points at it. A hot-arm check is scheduled after 600 ms,
                            // along with a stable check.
                            controller.recoveryCount = 0;
                            controller.handoffValue.setValue(track);
                            controller.markActive();
                            controller.scheduleHotArm(600L);
                            controller.scheduleStableCheck();
                            // With no pending slot, hotCount is advanced and a WatchdogTask2
                            // carrying the new value is posted after 1200 ms; e.g. hotCount 4
                            // posts 5.
                            if (switching && controller.standbyEnabled && controller.pendingSlot == null) {
                                long generation = controller.hotCount + 1;
                                controller.hotCount = generation;
                                handler.postDelayed(new WatchdogTask2(controller, generation, 2), 1200L);
                                return;
                            }
                            return;
                        }
                        // A non-active slot that turns stable during standby is marked ready and
                        // not armed, and is promoted only if it is the pending slot.
                        if (!switching || !controller.standbyEnabled) {
                            return;
                        }
                        controller.log(track, "standby_ready", "video-progress-after-presentation", "");
                        controller.setHotArmed(false);
                        controller.setReady(true);
                        if (controller.pendingSlot != track) {
                            return;
                        }
                        controller.promoteWhenReady(track);
                        return;
                    }
                    reason = "video-progress-after-presentation";
                    controller.log(track, "stable_blocked", reason, "presentation=" + current.presented + " vout=" + current.voutCount);
                    return;
                }
                return;
            }
            // The presentation stage needs a surface, a play call, video output, playingAtMs and
            // voutAtMs both set, and now not earlier than either timestamp.
            if (slotState.surfaceAvailable && slotState.playIssued) {
                long playingAt = slotState.playingAtMs;
                if (playingAt > 0) {
                    int voutCount = slotState.voutCount;
                    if (voutCount > 0) {
                        long voutAt = slotState.voutAtMs;
                        if (voutAt > 0 && now >= playingAt && now >= voutAt) {
                            int updates = slotState.renderedFrames + 1;
                            slotState.renderedFrames = updates;
                            // renderedFrames counts qualifying updates after video output; the
                            // first only logs, and the second marks the slot presented and resets
                            // droppedFrames for the stability stage.
                            if (updates < 2) {
                                controller.log(track, "texture_update", "waiting-second-post-vout-update", "count=" + updates);
                                return;
                            }
                            slotState.presented = true;
                            slotState.droppedFrames = 0;
                            slotState.firstFrameAtMs = now;
                            controller.setState(track, PlaybackState.VIDEO_PRESENTATION_OBSERVED, "texture-updated-post-vout");
                            String summary = VlcController.attemptTiming(slotState, now);
                            int width = slotState.surfaceWidth;
                            int height = slotState.surfaceHeight;
                            int updateCount = slotState.renderedFrames;
                            float alpha = slotState.surfaceAlpha;
                            long sincePlaying = slotState.playingAtMs;
                            // Elapsed times are clamped at 0, or -1 when the start is unknown;
                            // e.g. playingAtMs 1000 and now 1450 logs sincePlayingMs=450.
                            if (sincePlaying > 0) {
                                reason = "texture-updated-post-vout";
                                long elapsed = now - sincePlaying;
                                if (elapsed < 0) {
                                    elapsed = 0;
                                }
                                sincePlaying = elapsed;
                            } else {
                                reason = "texture-updated-post-vout";
                                sincePlaying = -1;
                            }
                            long voutSince = slotState.voutAtMs;
                            long sinceVout;
                            if (voutSince > 0) {
                                long elapsed = now - voutSince;
                                sinceVout = elapsed < 0 ? 0L : elapsed;
                            } else {
                                sinceVout = -1L;
                            }
                            // Any throwable while reading the player's media time becomes a
                            // failure result, which is logged as -1.
                            Object mediaTime;
                            try {
                                mediaTime = controller.playerFor(track).getTime();
                            } catch (Throwable throwable) {
                                mediaTime = ResultKt.createFailure(throwable);
                            }
                            Long fallback = -1L;
                            Object mediaTimeValue = mediaTime instanceof Result.Failure ? fallback : mediaTime;
                            StringBuilder builder = new StringBuilder();
                            builder.append(summary);
                            builder.append(" size=");
                            builder.append(width);
                            builder.append("x");
                            builder.append(height);
                            builder.append(" updates=");
                            builder.append(updateCount);
                            builder.append(" alpha=");
                            builder.append(alpha);
                            builder.append(" sincePlayingMs=").append(sincePlaying).append(" sinceVoutMs=");
                            controller.log(track, "milestone_presentation", reason, builder.append(sinceVout).append(" mediaTimeMs=").append(mediaTimeValue).toString());
                            SyncTrack presentedTrack = token.slot;
                            SlotState presentedState = controller.stateOf(presentedTrack);
                            // Without standby switching, the presentation milestone ends with the
                            // log entry.
                            if (!switching) {
                                return;
                            }
                            // Unless closing, handoff points at the presented slot. If that slot
                            // is still unstable, a watchdog carrying its attempt and
                            // stableGeneration is posted after 2000 ms.
                            if (!controller.closing) {
                                controller.handoffValue.setValue(presentedTrack);
                            }
                            if (switching && !controller.closing) {
                                SlotState watchedState = controller.stateOf(presentedTrack);
                                if (watchedState.presented && !watchedState.videoStable) {
                                    handler.postDelayed(new WatchdogTask(controller, presentedTrack, watchedState.attempt, watchedState.stableGeneration, 2), 2000L);
                                }
                            }
                            // For the active slot, status and handoff are refreshed. If the slot
                            // was already stable, stable state is applied again and the 600 ms
                            // hot-arm and stable checks are rescheduled.
                            if (presentedTrack == controller.activeSlot()) {
                                controller.setDetail("");
                                if (controller.closing) {
                                    return;
                                }
                                controller.setStatus(presentedState.bufferPercent < 99.5f ? "Chargement…" : "Lecture");
                                controller.handoffValue.setValue(presentedTrack);
                                controller.markActive();
                                if (!presentedState.videoStable) {
                                    return;
                                }
                                controller.standbyStable = true;
                                controller.setState(presentedTrack, PlaybackState.STABLE_PLAYBACK, "presentation-reobserved");
                                if (presentedTrack == ((SyncTrack) activeTrackState.getValue())) {
                                    stableCounter.setValue(Integer.valueOf(((Number) controller.attemptValue.getValue()).intValue() + 1));
                                }
                                controller.scheduleHotArm(600L);
                                controller.scheduleStableCheck();
                                return;
                            }
                            // A presented standby slot that is not yet stable is armed but not
                            // ready; one already stable is marked ready and promoted if it is the
                            // pending slot.
                            if (!controller.standbyEnabled) {
                                return;
                            }
                            controller.log(presentedTrack, "standby_presented", "texture-updated-post-vout", "");
                            if (!presentedState.videoStable) {
                                controller.setHotArmed(true);
                                controller.setReady(false);
                                return;
                            }
                            controller.setState(presentedTrack, PlaybackState.STABLE_PLAYBACK, "presentation-reobserved");
                            controller.setHotArmed(false);
                            controller.setReady(true);
                            if (controller.pendingSlot != presentedTrack) {
                                return;
                            }
                            controller.promoteWhenReady(presentedTrack);
                            return;
                        }
                    }
                }
            }
        }
    }
}
