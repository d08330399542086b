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
                if (!cook.stopped && !cook.released && stall == cook.playToken && !cook.hot && !((Boolean)cook.seekingState.getValue()).booleanValue() && !cook.isReady() && cook.pendingTrack == null) {
                    P2pTrack fireOnErrorWithValue = VlcController.resolveTrack(cook.currentTrack());
                    // Skips the switch when the resolved track is already the last one set.
                    if (!cook.lastTrackSet || cook.lastTrack != fireOnErrorWithValue) {
                        cook.switchTo(fireOnErrorWithValue);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // A stale stallToken returns without rescheduling, which ends this watchdog chain.
                if (cook.stopped || cook.released || stall != cook.stallToken) {
                    return;
                } else {
                    StreamProxy canonical = cook.proxy;
                    checks:
                    if (!cook.stopped && cook.active && !cook.released && cook.stallEligible) {
                        long networkNow = SystemClock.elapsedRealtime();
                        SlotState acquireView = cook.slotStateOf(cook.currentTrack());
                        // The later of the last frame time and the last decode time. 0 means no
                        // progress yet, which is logged as an age of -1.
                        long videoProgressMs = Math.max(acquireView.lastFrameMs, acquireView.lastDecodeMs);
                        // The health log is limited to once per 5 s. With lastCheckMs 10000, a
                        // check at 14999 skips and a check at 15000 logs.
                        if (networkNow - cook.lastCheckMs >= 5000L) {
                            cook.lastCheckMs = networkNow;
                            StreamMetrics resolveAspect = canonical != null ? canonical.snapshotStats(VlcController.toStreamKey(cook.currentTrack())) : null;
                            P2pTrack track = cook.currentTrack();
                            long ageOf = videoProgressMs > 0 ? networkNow - videoProgressMs : -1;
                            long aheadEstimateMs = cook.aheadEstimateMs(cook.currentTrack());
                            long reason = resolveAspect != null ? resolveAspect.mediaAgeMs : -1;
                            int dropCount = resolveAspect != null ? resolveAspect.dropCount : 0;
                            P2pTrack pending = cook.pendingTrack;
                            boolean hot = cook.hot;
                            boolean nextHandle = cook.isReady();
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
                            cook.emitEvent(track, "live_health", "periodic", stable.toString());
                        }
                        long age;
                        // Reports a frozen image only for a fully set up video (prepared, surface
                        // attached, positive scale and size) that has not failed or been exempted,
                        // with no frame or decode progress for at least 5 s. This only logs; the
                        // probe branch is skipped.
                        if (cook.pendingTrack == null && acquireView.prepared && acquireView.surfaceAttached && acquireView.scale > 0 && acquireView.videoWidth > 0 && acquireView.videoHeight > 0 && !cook.failedTracks.contains(cook.currentTrack()) && !acquireView.stallExempt && videoProgressMs > 0 && (age = networkNow - videoProgressMs) >= 5000L) {
                            P2pTrack track2 = cook.currentTrack();
                            int receiver = acquireView.voutCount;
                            long cacheKey = cook.mediaTimeMs();
                            long aheadEstimateMs2 = cook.aheadEstimateMs(cook.currentTrack());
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
                            cook.emitEvent(track2, "video_stall", "no-texture-progress", stable2.toString());
                            cook.log("image fig\u00e9e");
                        } else {
                            long j = cook.lastProbeMs;
                            // Probes when no probe time is set or at least 6 s have passed since
                            // the last one.
                            if (j <= 0 || networkNow - j >= 6000L) {
                                StreamMetrics resolveAspect2 = canonical != null ? canonical.snapshotStats(VlcController.toStreamKey(cook.currentTrack())) : null;
                                long playbackTimeMs = cook.mediaStallStartMs;
                                // Clears the stall start once stream stats have updated after it
                                // and the grace period is over.
                                if (playbackTimeMs >= 0 && resolveAspect2 != null && resolveAspect2.lastUpdateMs > playbackTimeMs && networkNow >= cook.stallGraceUntilMs) {
                                    cook.mediaStallStartMs = -1;
                                    cook.stallGraceUntilMs = 0;
                                }
                                boolean nextIntent = cook.isStalling(resolveAspect2);
                                if (nextIntent) {
                                    cook.lastDangerMs = networkNow;
                                    if (!cook.hot && !cook.isReady() && cook.pendingTrack == null && networkNow >= cook.stallGraceUntilMs) {
                                        cook.recordEvent("adaptive-danger", false);
                                    }
                                }
                                if (cook.hot && cook.isReady() && resolveAspect2 != null) {
                                    long timeProjection = cook.activeSinceMs;
                                    // Time active, clamped to 0. It is 0 when activeSinceMs is
                                    // unset.
                                    long j2 = timeProjection <= 0 ? 0 : networkNow - timeProjection;
                                    if (j2 < 0) {
                                        j2 = 0;
                                    }
                                    long playbackClock = cook.aheadEstimateMs(cook.currentTrack());
                                    // Recovery is considered only when stats have updated and the
                                    // ahead estimate is at most 1 s.
                                    if (resolveAspect2.lastUpdateMs > 0 && playbackClock <= 1000L) {
                                        long clockMs = resolveAspect2.mediaAgeMs;
                                        if (clockMs < 0) {
                                            clockMs = 0;
                                        }
                                        boolean caseV = resolveAspect2.dropCount >= 2 && VlcController.isStarved(resolveAspect2);
                                        boolean eaten = resolveAspect2.frameCount >= VlcController.thresholdFor(resolveAspect2);
                                        boolean starved = VlcController.isStarved(resolveAspect2);
                                        // For example, a media age of 600 ms with 800 ms active
                                        // triggers recovery.
                                        boolean binAt = clockMs >= 500L && j2 >= 500L;
                                        boolean resolveTex = clockMs >= 1500L && (caseV || eaten && starved && !cook.playerFor(cook.currentTrack()).isPlaying() || VlcController.isRebuffering(resolveAspect2));
                                        if (binAt || resolveTex) {
                                            cook.scheduleRecovery(VlcController.resolveTrack(cook.currentTrack()));
                                            // Leaves the checks but still reaches the reschedule
                                            // below.
                                            break checks;
                                        }
                                    }
                                }
                                if (cook.hot && cook.pendingTrack == null && !nextIntent && cook.playerFor(cook.currentTrack()).isPlaying()) {
                                    long timeProjection2 = cook.lastDangerMs;
                                    // Reports recovery once the player has been playing for at
                                    // least 1.2 s since the last danger.
                                    if (timeProjection2 > 0 && networkNow - timeProjection2 >= 1200L) {
                                        cook.recover("active-recovered");
                                    }
                                }
                            }
                        }
                    }
                    // Same token and kind 1, so the loop repeats every 250 ms until the token
                    // changes or the controller stops.
                    cook.handler.postDelayed(new WatchdogTask2(cook, stall, 1), 250L);
                    return;
                }
            default:
                // One-shot check. It recovers only if the token matches recoveryToken and the
                // player is hot, playing and not stalling.
                if (!cook.stopped && !cook.released && stall == cook.recoveryToken && cook.pendingTrack == null && cook.hot && cook.playerFor(cook.currentTrack()).isPlaying() && !cook.isStalling(null)) {
                    cook.recover("playing-recovered");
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
