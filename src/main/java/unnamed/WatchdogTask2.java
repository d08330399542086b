/*
 * Runnable posted by a VlcController to drive its standby slot logic. The token it carries must
 * still match the controller's current counter for its kind, so a stale post does nothing. Kind 1
 * is a self-renewing chain posted to mainHandler: it logs live health, detects a frozen picture,
 * arms or promotes the hot standby, and then posts itself again. Kind 0 and the other kinds run
 * once.
 */
package unnamed;

import android.os.SystemClock;

// kind 0 switches to the resolved track, 1 is the periodic stall watchdog, any other value checks for recovery
public final class WatchdogTask2 implements Runnable {
    public final int kind;
    public final VlcController controller;
    public final long token;

    @Override
    public final void run() {
        int kind = this.kind;
        long token = this.token;
        VlcController controller = this.controller;
        switch (kind) {
            case 0:
                // Nothing happens while the controller is closing or released, when laneCount has
                // moved past token, or when a hot standby is armed, ready or a switch is pending.
                if (!controller.closing && !controller.released && token == controller.laneCount && !controller.hotArmed && !((Boolean)controller.hotArmedValue.getValue()).booleanValue() && !controller.isHotReady() && controller.pendingSlot == null) {
                    SyncTrack otherSlot = VlcController.opposite(controller.activeSlot());
                    // coldStandby runs unless the opposite track is already armed; an armed slot
                    // that is not the opposite one does not block it.
                    if (!controller.armed || controller.armedSlot != otherSlot) {
                        controller.coldStandby(otherSlot);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // A stableCheckSeq newer than token stops this chain: the task neither checks nor
                // posts again, so only the latest chain keeps ticking.
                if (controller.closing || controller.released || token != controller.stableCheckSeq) {
                    return;
                } else {
                    StreamProxy proxy = controller.proxy;
                    checks:
                    if (!controller.closing && controller.standbyEnabled && !controller.released && controller.standbyStable) {
                        long now = SystemClock.elapsedRealtime();
                        SlotState slotState = controller.stateOf(controller.activeSlot());
                        // Progress is the later of the last video frame and the first frame, and a
                        // value of 0 is treated below as no progress.
                        long videoProgressMs = Math.max(slotState.lastVideoAtMs, slotState.firstFrameAtMs);
                        // Health is logged at most once per 5000 ms. For example, with the last
                        // log at 10,000, now 14,000 skips and now 15,000 logs.
                        if (now - controller.lastHealthLogMs >= 5000L) {
                            controller.lastHealthLogMs = now;
                            StreamMetrics metrics = proxy != null ? proxy.metrics(VlcController.toSlotId(controller.activeSlot())) : null;
                            SyncTrack track = controller.activeSlot();
                            // -1 is logged for videoAgeMs or mediaAgeMs when there is no frame
                            // progress or no metrics.
                            long videoAgeMs = videoProgressMs > 0 ? now - videoProgressMs : -1;
                            long aheadEstimateMs = controller.stallMs(controller.activeSlot());
                            long mediaAgeMs = metrics != null ? metrics.byteAgeMs : -1;
                            int failures = metrics != null ? metrics.errorCount : 0;
                            SyncTrack pending = controller.pendingSlot;
                            boolean hot = controller.hotArmed;
                            boolean ready = controller.isHotReady();
                            StringBuilder health = new StringBuilder("videoAgeMs=");
                            health.append(videoAgeMs);
                            health.append(" ");
                            health.append("aheadEstimateMs=");
                            health.append(aheadEstimateMs);
                            health.append(" ");
                            health.append("mediaAgeMs=");
                            health.append(mediaAgeMs);
                            health.append(" ");
                            health.append("failures=");
                            health.append(failures);
                            health.append(" ");
                            health.append("pending=");
                            health.append(pending);
                            health.append(" ");
                            health.append("hot=");
                            health.append(hot);
                            health.append(" ");
                            health.append("ready=");
                            health.append(ready);
                            controller.log(track, "live_health", "periodic", health.toString());
                        }
                        long age;
                        // A frozen picture requires no pending switch, play issued, a visible
                        // surface with nonzero alpha, width and height, an active slot that is
                        // neither stopping nor ended, and at least 5000 ms since the last video
                        // progress. For example, progress at 20,000 and now 25,500 give an age of
                        // 5,500 and report a stall.
                        if (controller.pendingSlot == null && slotState.playIssued && slotState.surfaceAvailable && slotState.surfaceAlpha > 0 && slotState.surfaceWidth > 0 && slotState.surfaceHeight > 0 && !controller.stoppingSlots.contains(controller.activeSlot()) && !slotState.endReached && videoProgressMs > 0 && (age = now - videoProgressMs) >= 5000L) {
                            SyncTrack track2 = controller.activeSlot();
                            int voutCount = slotState.voutCount;
                            long mediaTimeMs = controller.positionMs();
                            long stallAheadMs = controller.stallMs(controller.activeSlot());
                            StringBuilder stallDetails = new StringBuilder("videoAgeMs=");
                            stallDetails.append(age);
                            stallDetails.append(" ");
                            stallDetails.append("vout=");
                            stallDetails.append(voutCount);
                            stallDetails.append(" ");
                            stallDetails.append("mediaTimeMs=");
                            stallDetails.append(mediaTimeMs);
                            stallDetails.append(" ");
                            stallDetails.append("aheadEstimateMs=");
                            stallDetails.append(stallAheadMs);
                            controller.log(track2, "video_stall", "no-texture-progress", stallDetails.toString());
                            // A detected stall only logs and sets the detail text; probing and
                            // failover are skipped on this tick.
                            controller.setDetail("image fig\u00e9e");
                        } else {
                            long lastProbeMs = controller.lastProbeMs;
                            // Probing runs when no probe time is recorded or when at least 6000 ms
                            // have passed since it. lastProbeMs is not updated here.
                            if (lastProbeMs <= 0 || now - lastProbeMs >= 6000L) {
                                StreamMetrics metrics = proxy != null ? proxy.metrics(VlcController.toSlotId(controller.activeSlot())) : null;
                                long failureSegmentCount = controller.reloadCount;
                                // Once the proxy has gone past the recorded segment count and now
                                // has reached lastRangeAttempts, both markers reset, to -1 and 0.
                                if (failureSegmentCount >= 0 && metrics != null && metrics.segmentCount > failureSegmentCount && now >= controller.lastRangeAttempts) {
                                    controller.reloadCount = -1;
                                    controller.lastRangeAttempts = 0;
                                }
                                boolean danger = controller.shouldFailover(metrics);
                                // Danger stamps lastFailoverAt and arms the hot standby only when
                                // none is armed, ready or pending and now has reached
                                // lastRangeAttempts.
                                if (danger) {
                                    controller.lastFailoverAt = now;
                                    if (!controller.hotArmed && !controller.isHotReady() && controller.pendingSlot == null && now >= controller.lastRangeAttempts) {
                                        controller.hotArm("adaptive-danger", false);
                                    }
                                }
                                if (controller.hotArmed && controller.isHotReady() && metrics != null) {
                                    long activeSinceMs = controller.stableSinceMs;
                                    // Time on the active slot since stableSinceMs, taken as 0 when
                                    // that is unset and clamped at 0 when the clock reading is
                                    // earlier.
                                    long activeMs = activeSinceMs <= 0 ? 0 : now - activeSinceMs;
                                    if (activeMs < 0) {
                                        activeMs = 0;
                                    }
                                    long aheadMs = controller.stallMs(controller.activeSlot());
                                    // Promotion is considered only when segments were seen and at
                                    // most 1000 ms is estimated ahead.
                                    if (metrics.segmentCount > 0 && aheadMs <= 1000L) {
                                        long byteAgeMs = metrics.byteAgeMs;
                                        if (byteAgeMs < 0) {
                                            byteAgeMs = 0;
                                        }
                                        boolean erroringWithBuffer = metrics.errorCount >= 2 && VlcController.hasEnoughBuffer(metrics);
                                        boolean stale = metrics.byteAgeMs >= VlcController.standbyStaleMs(metrics);
                                        boolean buffered = VlcController.hasEnoughBuffer(metrics);
                                        // For example, bytes 700 ms old on a slot active for 800
                                        // ms trigger a promotion. The stuck case needs bytes at
                                        // least 1500 ms old plus one of these: errors with enough
                                        // buffer, stale buffered bytes with a stopped player, or a
                                        // long buffer.
                                        boolean staleWhileActive = byteAgeMs >= 500L && activeMs >= 500L;
                                        boolean stuck = byteAgeMs >= 1500L && (erroringWithBuffer || stale && buffered && !controller.playerFor(controller.activeSlot()).isPlaying() || VlcController.hasLongBuffer(metrics));
                                        if (staleWhileActive || stuck) {
                                            controller.promoteWhenReady(VlcController.opposite(controller.activeSlot()));
                                            // Breaking out skips the cool-down check below but
                                            // still reaches the repost.
                                            break checks;
                                        }
                                    }
                                }
                                if (controller.hotArmed && controller.pendingSlot == null && !danger && controller.playerFor(controller.activeSlot()).isPlaying()) {
                                    long lastDangerMs = controller.lastFailoverAt;
                                    // The hot standby is cooled only 1200 ms or more after the
                                    // last danger while the active player plays. For example,
                                    // danger at 30,000 allows cooling from 31,200.
                                    if (lastDangerMs > 0 && now - lastDangerMs >= 1200L) {
                                        controller.coolHot("active-recovered");
                                    }
                                }
                            }
                        }
                    }
                    // Reposted with the same token every 250 ms until closing, release or a newer
                    // stableCheckSeq ends the chain.
                    controller.mainHandler.postDelayed(new WatchdogTask2(controller, token, 1), 250L);
                    return;
                }
            default:
                // Other kinds use hotCount as their token and cool the standby only while playing
                // with no pending switch, when shouldFailover(null) reports no danger.
                if (!controller.closing && !controller.released && token == controller.hotCount && controller.pendingSlot == null && controller.hotArmed && controller.playerFor(controller.activeSlot()).isPlaying() && !controller.shouldFailover(null)) {
                    controller.coolHot("playing-recovered");
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * token is compared with laneCount, stableCheckSeq or hotCount, depending on kind.
     */
    public WatchdogTask2(VlcController controller, long token, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.token = token;
    }
}
