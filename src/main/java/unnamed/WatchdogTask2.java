package unnamed;

import android.os.SystemClock;

// kind 0 switches to the resolved track, 1 is the periodic stall watchdog, any other value checks for recovery
public final class WatchdogTask2 implements Runnable {
    /**
     * token must still equal the controller's matching token (play, stall or recovery) for the
     * task to act. A mismatch means the task was superseded and it exits.
     */
    public final int kind;
    public final VlcController controller;
    public final long token;

    @Override
    public final void run() {
        int recover = this.kind;
        long stall = this.token;
        VlcController cook = this.controller;
        switch (recover) {
            case 0:
                // Switches only while the player is not hot, not seeking, not ready and not
                // waiting on a pending track.
                if (!cook.closing && !cook.released && stall == cook.laneCount && !cook.hotArmed && !((Boolean)cook.hotArmedValue.getValue()).booleanValue() && !cook.isHotReady() && cook.pendingSlot == null) {
                    SyncTrack fireOnErrorWithValue = VlcController.opposite(cook.activeSlot());
                    // Skips the switch when the resolved track is already the last one set.
                    if (!cook.armed || cook.armedSlot != fireOnErrorWithValue) {
                        cook.coldStandby(fireOnErrorWithValue);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // A stale stallToken returns without rescheduling, which ends this watchdog chain.
                if (cook.closing || cook.released || stall != cook.stableCheckSeq) {
                    return;
                } else {
                    StreamProxy canonical = cook.proxy;
                    checks:
                    if (!cook.closing && cook.standbyEnabled && !cook.released && cook.standbyStable) {
                        long networkNow = SystemClock.elapsedRealtime();
                        SlotState acquireView = cook.stateOf(cook.activeSlot());
                        // The later of the last frame time and the last decode time. 0 means no
                        // progress yet, which is logged as an age of -1.
                        long videoProgressMs = Math.max(acquireView.lastVideoAtMs, acquireView.firstFrameAtMs);
                        // The health log is limited to once per 5 s. With lastCheckMs 10000, a
                        // check at 14999 skips and a check at 15000 logs.
                        if (networkNow - cook.lastHealthLogMs >= 5000L) {
                            cook.lastHealthLogMs = networkNow;
                            StreamMetrics resolveAspect = canonical != null ? canonical.metrics(VlcController.toSlotId(cook.activeSlot())) : null;
                            SyncTrack track = cook.activeSlot();
                            long ageOf = videoProgressMs > 0 ? networkNow - videoProgressMs : -1;
                            long aheadEstimateMs = cook.stallMs(cook.activeSlot());
                            long reason = resolveAspect != null ? resolveAspect.byteAgeMs : -1;
                            int dropCount = resolveAspect != null ? resolveAspect.errorCount : 0;
                            SyncTrack pending = cook.pendingSlot;
                            boolean hot = cook.hotArmed;
                            boolean nextHandle = cook.isHotReady();
                            StringBuilder stable = new StringBuilder("videoAgeMs=");
                            stable.append(ageOf);
                            stable.append(" ");
                            stable.append("aheadEstimateMs=");
                            stable.append(aheadEstimateMs);
                            stable.append(" ");
                            stable.append("mediaAgeMs=");
                            stable.append(reason);
                            stable.append(" ");
                            stable.append("failures=");
                            stable.append(dropCount);
                            stable.append(" ");
                            stable.append("pending=");
                            stable.append(pending);
                            stable.append(" ");
                            stable.append("hot=");
                            stable.append(hot);
                            stable.append(" ");
                            stable.append("ready=");
                            stable.append(nextHandle);
                            cook.log(track, "live_health", "periodic", stable.toString());
                        }
                        long age;
                        // Reports a frozen image only for a fully set up video (prepared, surface
                        // attached, positive scale and size) that has not failed or been exempted,
                        // with no frame or decode progress for at least 5 s. This only logs; the
                        // probe branch is skipped.
                        if (cook.pendingSlot == null && acquireView.playIssued && acquireView.surfaceAvailable && acquireView.surfaceAlpha > 0 && acquireView.surfaceWidth > 0 && acquireView.surfaceHeight > 0 && !cook.stoppingSlots.contains(cook.activeSlot()) && !acquireView.endReached && videoProgressMs > 0 && (age = networkNow - videoProgressMs) >= 5000L) {
                            SyncTrack track2 = cook.activeSlot();
                            int receiver = acquireView.voutCount;
                            long cacheKey = cook.positionMs();
                            long aheadEstimateMs2 = cook.stallMs(cook.activeSlot());
                            StringBuilder stable2 = new StringBuilder("videoAgeMs=");
                            stable2.append(age);
                            stable2.append(" ");
                            stable2.append("vout=");
                            stable2.append(receiver);
                            stable2.append(" ");
                            stable2.append("mediaTimeMs=");
                            stable2.append(cacheKey);
                            stable2.append(" ");
                            stable2.append("aheadEstimateMs=");
                            stable2.append(aheadEstimateMs2);
                            cook.log(track2, "video_stall", "no-texture-progress", stable2.toString());
                            cook.setDetail("image fig\u00e9e");
                        } else {
                            long j = cook.lastProbeMs;
                            // Probes when no probe time is set or at least 6 s have passed since
                            // the last one.
                            if (j <= 0 || networkNow - j >= 6000L) {
                                StreamMetrics resolveAspect2 = canonical != null ? canonical.metrics(VlcController.toSlotId(cook.activeSlot())) : null;
                                long playbackTimeMs = cook.reloadCount;
                                // Clears the stall start once stream stats have updated after it
                                // and the grace period is over.
                                if (playbackTimeMs >= 0 && resolveAspect2 != null && resolveAspect2.segmentCount > playbackTimeMs && networkNow >= cook.lastRangeAttempts) {
                                    cook.reloadCount = -1;
                                    cook.lastRangeAttempts = 0;
                                }
                                boolean nextIntent = cook.shouldFailover(resolveAspect2);
                                if (nextIntent) {
                                    cook.lastFailoverAt = networkNow;
                                    if (!cook.hotArmed && !cook.isHotReady() && cook.pendingSlot == null && networkNow >= cook.lastRangeAttempts) {
                                        cook.hotArm("adaptive-danger", false);
                                    }
                                }
                                if (cook.hotArmed && cook.isHotReady() && resolveAspect2 != null) {
                                    long timeProjection = cook.stableSinceMs;
                                    // Time active, clamped to 0. It is 0 when activeSinceMs is
                                    // unset.
                                    long j2 = timeProjection <= 0 ? 0 : networkNow - timeProjection;
                                    if (j2 < 0) {
                                        j2 = 0;
                                    }
                                    long playbackClock = cook.stallMs(cook.activeSlot());
                                    // Recovery is considered only when stats have updated and the
                                    // ahead estimate is at most 1 s.
                                    if (resolveAspect2.segmentCount > 0 && playbackClock <= 1000L) {
                                        long clockMs = resolveAspect2.byteAgeMs;
                                        if (clockMs < 0) {
                                            clockMs = 0;
                                        }
                                        boolean caseV = resolveAspect2.errorCount >= 2 && VlcController.hasEnoughBuffer(resolveAspect2);
                                        boolean eaten = resolveAspect2.byteAgeMs >= VlcController.standbyStaleMs(resolveAspect2);
                                        boolean starved = VlcController.hasEnoughBuffer(resolveAspect2);
                                        // For example, a media age of 600 ms with 800 ms active
                                        // triggers recovery.
                                        boolean binAt = clockMs >= 500L && j2 >= 500L;
                                        boolean resolveTex = clockMs >= 1500L && (caseV || eaten && starved && !cook.playerFor(cook.activeSlot()).isPlaying() || VlcController.hasLongBuffer(resolveAspect2));
                                        if (binAt || resolveTex) {
                                            cook.promoteWhenReady(VlcController.opposite(cook.activeSlot()));
                                            // Leaves the checks but still reaches the reschedule
                                            // below.
                                            break checks;
                                        }
                                    }
                                }
                                if (cook.hotArmed && cook.pendingSlot == null && !nextIntent && cook.playerFor(cook.activeSlot()).isPlaying()) {
                                    long timeProjection2 = cook.lastFailoverAt;
                                    // Reports recovery once the player has been playing for at
                                    // least 1.2 s since the last danger.
                                    if (timeProjection2 > 0 && networkNow - timeProjection2 >= 1200L) {
                                        cook.coolHot("active-recovered");
                                    }
                                }
                            }
                        }
                    }
                    // Same token and kind 1, so the loop repeats every 250 ms until the token
                    // changes or the controller stops.
                    cook.mainHandler.postDelayed(new WatchdogTask2(cook, stall, 1), 250L);
                    return;
                }
            default:
                // One-shot check. It recovers only if the token matches recoveryToken and the
                // player is hot, playing and not stalling.
                if (!cook.closing && !cook.released && stall == cook.hotCount && cook.pendingSlot == null && cook.hotArmed && cook.playerFor(cook.activeSlot()).isPlaying() && !cook.shouldFailover(null)) {
                    cook.coolHot("playing-recovered");
                    return;
                } else {
                    return;
                }
        }
    }

    public WatchdogTask2(VlcController vlcController, long j, int i) {
        this.kind = i;
        this.controller = vlcController;
        this.token = j;
    }
}
