package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemClock;
import android.view.TextureView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Every callback forwards to the delegate first and then updates the controller's SlotState for
 * the track. Nothing changes unless surfaceRecord is still the controller's current surface, so
 * late callbacks from a replaced surface do nothing.
 */
public final class SurfaceTrackingListener implements TextureView.SurfaceTextureListener {
    public final TextureView.SurfaceTextureListener delegate;
    public final VlcController playerController;
    public final P2pTrack sessionKey;
    public final VLCVideoLayout videoLayout;
    public SurfaceToken surfaceRecord;

    public SurfaceTrackingListener(TextureView.SurfaceTextureListener surfaceTextureListener, VlcController controller, P2pTrack track, VLCVideoLayout layout, TextureView textureView, SurfaceToken token) {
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
        // The texture is identified by System.identityHashCode. When registerSurface returns null,
        // the previous record stays and no size is applied.
        SurfaceToken token = this.playerController.registerSurface(this.sessionKey, this.videoLayout, System.identityHashCode(surfaceTexture), true, width, height, this.videoLayout.getAlpha());
        if (token != null) {
            this.surfaceRecord = token;
            this.playerController.applySurfaceSize(token, width, height);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
        // The delegate's return value is passed back unchanged, so the delegate decides whether
        // the system releases the SurfaceTexture.
        boolean result = this.delegate.onSurfaceTextureDestroyed(surfaceTexture);
        SurfaceToken token = this.surfaceRecord;
        P2pTrack track = token.track;
        VlcController controller = this.playerController;
        if (controller.isCurrentSurface(token)) {
            SlotState slotState = controller.slotFor(track);
            // All counters go back to zero, so a new surface must again see two post-vout updates
            // for presentation and two more for stability. surfaceGeneration is bumped to mark the
            // change.
            slotState.surfaceAvailable = false;
            slotState.width = 0;
            slotState.height = 0;
            slotState.presentationObserved = false;
            slotState.updatesAfterVout = 0;
            slotState.updatesAfterPresentation = 0;
            slotState.pendingFrames = 0;
            slotState.surfaceGeneration++;
            // Losing a standby track's surface withdraws its ready state.
            if (track != controller.activeTrack()) {
                controller.setStandbyReady(false);
            }
            // Steps back to VIDEO_OUTPUT_READY if a vout was already seen, otherwise to
            // PLAYING_INPUT.
            controller.updateState(track, slotState.voutCount > 0 ? k05.VIDEO_OUTPUT_READY : k05.PLAYING_INPUT, "surface-destroyed");
            controller.logEvent(track, "surface_destroyed", "texture-callback", "");
            // For the active track this counts as a reload and shows the loading status, unless
            // switching is off or the controller is suspended.
            if (track == controller.activeTrack() && controller.switchingEnabled && !controller.suspended) {
                controller.reloadCount++;
                controller.setStatusText("Chargement…");
            }
        }
        return result;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        surfaceTexture.getClass();
        this.delegate.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        SurfaceToken token = this.surfaceRecord;
        P2pTrack track = token.track;
        VlcController controller = this.playerController;
        if (!controller.isCurrentSurface(token)) {
            return;
        }
        SlotState slotState = controller.slotFor(track);
        // Only stores the size; no state change or milestone follows.
        slotState.width = width;
        slotState.height = height;
        controller.logEvent(track, "surface_geometry", "texture-size", StringBuilderUtils.joinInts(width, height, "size=", "x"));
    }

    /**
     * Two stages on texture updates. After playing and a vout, the second update marks
     * presentation. After presentation, the second further update marks stable playback.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        String reason;
        surfaceTexture.getClass();
        this.delegate.onSurfaceTextureUpdated(surfaceTexture);
        VlcController controller = this.playerController;
        e53 stableCounter = controller.stableCounter;
        e53 activeTrackState = controller.activeTrackState;
        SurfaceToken token = this.surfaceRecord;
        Handler handler = controller.handler;
        boolean switching = controller.switchingEnabled;
        P2pTrack track = token.track;
        if (controller.isCurrentSurface(token)) {
            SlotState slotState = controller.slotFor(track);
            long now = SystemClock.elapsedRealtime();
            // lastFrameAt moves only while every condition holds; a frozen or detached slot keeps
            // its old time.
            if (slotState.surfaceAvailable && slotState.playing && slotState.voutCount > 0 && slotState.attached && !slotState.frozen) {
                slotState.lastFrameAt = now;
            }
            if (slotState.presentationObserved) {
                if (!slotState.stable) {
                    int count = slotState.updatesAfterPresentation + 1;
                    slotState.updatesAfterPresentation = count;
                    // updatesAfterPresentation going 0 to 1 only logs; going 1 to 2 attempts
                    // stability.
                    if (count < 2) {
                        controller.logEvent(track, "stability_probe", "waiting-video-progress", "count=" + count + " alpha=" + slotState.alpha);
                        return;
                    }
                    SlotState current = controller.slotFor(track);
                    // With switching off no further check is needed. With switching on the slot
                    // must still show presentation and at least one vout.
                    if (!switching || (current.presentationObserved && current.voutCount > 0)) {
                        boolean wasStable = current.stable;
                        current.stable = true;
                        current.pendingStable = false;
                        // stableAt and stableGeneration change only on the first transition; a
                        // re-observation leaves them. The counter rises only when the track is
                        // activeTrackState's value.
                        if (!wasStable) {
                            current.stableAt = SystemClock.elapsedRealtime();
                            current.stableGeneration++;
                            if (track == ((P2pTrack) activeTrackState.getValue())) {
                                stableCounter.setValue(Integer.valueOf(controller.stableCount() + 1));
                            }
                        }
                        controller.updateState(track, k05.STABLE_PLAYBACK, "video-progress-after-presentation");
                        controller.logEvent(track, !wasStable ? "milestone_stable" : "stable_reobserved", "video-progress-after-presentation", VlcController.describe(current, SystemClock.elapsedRealtime()) + " postPresentationUpdates=" + current.updatesAfterPresentation);
                        if (track == controller.activeTrack()) {
                            controller.setErrorText("");
                            controller.setStatusText(current.buffering ? "Chargement…" : "Lecture");
                            if (!switching || controller.suspended) {
                                return;
                            }
                            long stableSince = SystemClock.elapsedRealtime();
                            controller.stableReached = true;
                            controller.stableSince = stableSince;
                            // bufferingSince keeps the earliest buffering start; 0 means not
                            // buffering.
                            if (current.buffering) {
                                if (controller.bufferingSince == 0) {
                                    controller.bufferingSince = stableSince;
                                }
                            } else {
                                controller.bufferingSince = 0L;
                            }
                            controller.retryCount = 0;
                            controller.refreshTrack(track);
                            controller.refreshUi();
                            controller.scheduleCheck(600L);
                            controller.notifyStable();
                            if (switching && controller.standbyEnabled && controller.pendingSwitch == null) {
                                // Each stable transition bumps watchdogGeneration before posting a
                                // check 1200 ms later with the new value.
                                long generation = controller.watchdogGeneration + 1;
                                controller.watchdogGeneration = generation;
                                handler.postDelayed(new WatchdogTask2(controller, generation, 2), 1200L);
                                return;
                            }
                            return;
                        }
                        // A standby track that becomes stable is marked ready, and the switch
                        // completes at once if it is the pending target.
                        if (!switching || !controller.standbyEnabled) {
                            return;
                        }
                        controller.markReady(track, true);
                        controller.setStandbyPending(false);
                        controller.setStandbyReady(true);
                        if (controller.pendingSwitch != track) {
                            return;
                        }
                        controller.completeSwitch(track);
                        return;
                    }
                    reason = "video-progress-after-presentation";
                    // Blocked attempts change no state. The raised count stays, so the next update
                    // tries again.
                    controller.logEvent(track, "stable_blocked", reason, "presentation=" + current.presentationObserved + " vout=" + current.voutCount);
                    return;
                }
                return;
            }
            // Presentation needs a surface, playback, positive playingAt and voutAt, at least one
            // vout, and now not earlier than either time.
            if (slotState.surfaceAvailable && slotState.playing) {
                long playingAt = slotState.playingAt;
                if (playingAt > 0) {
                    int voutCount = slotState.voutCount;
                    if (voutCount > 0) {
                        long voutAt = slotState.voutAt;
                        if (voutAt > 0 && now >= playingAt && now >= voutAt) {
                            int updates = slotState.updatesAfterVout + 1;
                            slotState.updatesAfterVout = updates;
                            // updatesAfterVout going 0 to 1 only logs; the second update marks
                            // presentation.
                            if (updates < 2) {
                                controller.logEvent(track, "texture_update", "waiting-second-post-vout-update", StringBuilders.prefixed(updates, "count="));
                                return;
                            }
                            slotState.presentationObserved = true;
                            slotState.updatesAfterPresentation = 0;
                            slotState.presentationAt = now;
                            controller.updateState(track, k05.VIDEO_PRESENTATION_OBSERVED, "texture-updated-post-vout");
                            String summary = VlcController.describe(slotState, now);
                            int width = slotState.width;
                            int height = slotState.height;
                            int updateCount = slotState.updatesAfterVout;
                            float alpha = slotState.alpha;
                            long sincePlaying = slotState.playingAt;
                            if (sincePlaying > 0) {
                                reason = "texture-updated-post-vout";
                                long elapsed = now - sincePlaying;
                                // Elapsed times are clamped at 0, and -1 means the start time is
                                // unknown. They are only logged.
                                if (elapsed < 0) {
                                    elapsed = 0;
                                }
                                sincePlaying = elapsed;
                            } else {
                                reason = "texture-updated-post-vout";
                                sincePlaying = -1;
                            }
                            long voutSince = slotState.voutAt;
                            long sinceVout;
                            if (voutSince > 0) {
                                long elapsed = now - voutSince;
                                sinceVout = elapsed < 0 ? 0L : elapsed;
                            } else {
                                sinceVout = -1L;
                            }
                            Object mediaTime;
                            // A failing getTime logs -1 instead of throwing out of the texture
                            // callback.
                            try {
                                mediaTime = controller.playerFor(track).getTime();
                            } catch (Throwable throwable) {
                                mediaTime = new Failure(throwable);
                            }
                            Long fallback = -1L;
                            Object mediaTimeValue = mediaTime instanceof Failure ? fallback : mediaTime;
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
                            StringBuilderUtils.appendLong(builder, sincePlaying, " sincePlayingMs=", " sinceVoutMs=");
                            controller.logEvent(track, "milestone_presentation", reason, builder.append(sinceVout).append(" mediaTimeMs=").append(mediaTimeValue).toString());
                            P2pTrack presentedTrack = token.track;
                            SlotState presentedState = controller.slotFor(presentedTrack);
                            // With switching off, presentation is only recorded and logged.
                            if (!switching) {
                                return;
                            }
                            if (!controller.suspended) {
                                controller.refreshTrack(presentedTrack);
                            }
                            if (switching && !controller.watchdogDisabled) {
                                SlotState watchedState = controller.slotFor(presentedTrack);
                                // The watchdog runs 2000 ms later with the session id and stable
                                // generation, and only while presentation is seen but not stable.
                                if (watchedState.presentationObserved && !watchedState.stable) {
                                    handler.postDelayed(new WatchdogTask(controller, presentedTrack, watchedState.sessionId, watchedState.stableGeneration, 2), 2000L);
                                }
                            }
                            if (presentedTrack == controller.activeTrack()) {
                                controller.setErrorText("");
                                if (controller.suspended) {
                                    return;
                                }
                                controller.setStatusText(presentedState.buffering ? "Chargement…" : "Lecture");
                                controller.refreshTrack(presentedTrack);
                                controller.refreshUi();
                                // A slot that is already stable, with presentation seen again
                                // after a surface change, regains stable playback at once.
                                // Otherwise it waits for the second stage.
                                if (!presentedState.stable) {
                                    return;
                                }
                                controller.stableReached = true;
                                controller.updateState(presentedTrack, k05.STABLE_PLAYBACK, "presentation-reobserved");
                                if (presentedTrack == ((P2pTrack) activeTrackState.getValue())) {
                                    stableCounter.setValue(Integer.valueOf(controller.stableCount() + 1));
                                }
                                controller.scheduleCheck(600L);
                                controller.notifyStable();
                                return;
                            }
                            if (!controller.standbyEnabled) {
                                return;
                            }
                            controller.markReady(presentedTrack, true);
                            // A standby track with presentation but no stability is pending, not
                            // ready.
                            if (!presentedState.stable) {
                                controller.setStandbyPending(true);
                                controller.setStandbyReady(false);
                                return;
                            }
                            controller.updateState(presentedTrack, k05.STABLE_PLAYBACK, "presentation-reobserved");
                            controller.setStandbyPending(false);
                            controller.setStandbyReady(true);
                            if (controller.pendingSwitch != presentedTrack) {
                                return;
                            }
                            controller.completeSwitch(presentedTrack);
                            return;
                        }
                    }
                }
            }
        }
    }
}
