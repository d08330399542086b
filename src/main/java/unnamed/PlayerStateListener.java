/*
 * Listens to one player that is bound to one media segment slot of a PlaybackSession, and turns
 * its callbacks into session updates: status labels, error text, log events, reconnects and
 * handoff steps. Before acting, the callbacks re-resolve the slot's player, through getPlayerFor
 * or findPlayer, and return when it is not this listener's player, so events from a replaced
 * player are dropped. Events for the session's current segment drive the visible state. Events for
 * the other slot, when it is the session's active slot, drive the standby path: cold-ready
 * detection, first-frame and seek timing, handoff plans and attempt failure. All mutable state
 * lives in the shared session.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayDeque;
import java.util.Locale;

import javax.crypto.BadPaddingException;

public final class PlayerStateListener implements PlayerEventListener {

    public final PlaybackSession session;
    /**
     * Compared by identity with the session's lookup for slot, so a listener whose player has been
     * replaced does nothing.
     */
    public final ExoPlayer player;
    public final MediaSegment slot;

    public PlayerStateListener(PlaybackSession session, ExoPlayer player, MediaSegment slot) {
        this.session = session;
        this.player = player;
        this.slot = slot;
    }

    /**
     * Only the current segment's live player changes labels here. When playing, the session clears
     * the error, records a smooth start and checks for a due refresh. When stopped, it adds paused
     * time and, if ready, relabels the slot.
     */
    @Override public void onIsPlayingChanged(boolean isPlaying) {
        if (session.released2 || slot != session.currentSegment()) return;
        Object result;
        // Any throwable from the lookup is captured instead of escaping the player callback.
        try {
            result = session.getPlayerFor(slot);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        // A failed lookup counts as "no player".
        if (player != (result instanceof FailureResult ? null : result)) return;
        if (isPlaying) {
            // While independentSegments is set, playback is shown as the same reconnect label that
            // onPlayerError uses, built from errorCode.
            session.setLastTrigger(session.independentSegments
                    ? Sys.concatInt("Reconnexion ", session.errorCode, "/5…") : "Lecture");
            session.setErrorMessage("");
            // In independentSegments mode finishing stays set here; onRenderedFirstFrame clears it
            // when that mode ends.
            if (!session.independentSegments) session.finishing = false;
            session.markSmoothStart();
            PlaybackSession.checkRefresh(session);
        } else {
            session.accumulatePausedTime();
            ExtendedPlayer e = (ExtendedPlayer) player;
            // State 3 is the value logged as state-ready in onPlaybackStateChanged, so only a
            // stopped player that is ready, and not finishing, is relabelled; any other state
            // leaves the label unchanged.
            if (e.getPlaybackState() == 3 && !session.finishing)
                session.setLastTrigger(session.debugEnabled || !e.isSeekable() ? "Pause" : "Lecture");
        }
    }

    /**
     * Logs every error of this slot's live player. An error on the non-current slot can only fail
     * a standby attempt. An error on the current segment shows the error, suspends a refresh aimed
     * at this slot, runs a handoff precheck, and then reconnects, unless independentSegments mode
     * is on or an emergency handoff to a smooth-ready active slot is possible.
     */
    @Override public void onPlayerError(PlaybackError error) {
        if (session.released2) return;
        Object result;
        try {
            result = session.getPlayerFor(slot);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        if (player != (result instanceof FailureResult ? null : result)) return;
        String description = error.getDescription();

        // Walk the cause chain: an HTTP failure is described directly, otherwise decryption failures are flagged.
        Throwable cause = error;
        boolean badDecrypt = false;
        String details;
        // Each pass resets details, so only the terminating case sets the suffix. An HTTP
        // exception anywhere in the chain wins and ends the walk. Reaching the end of the chain
        // gives the bad-decrypt suffix only if a BadPaddingException, or a message containing
        // BAD_DECRYPT, was seen on the way. Example: an exception wrapping a BadPaddingException,
        // with no HTTP cause, ends as " crypto=bad-decrypt kind=media".
        while (true) {
            details = "";
            if (cause == null) {
                if (badDecrypt) details = " crypto=bad-decrypt kind=media";
                break;
            }
            if (cause instanceof HttpStatusException) {
                HttpStatusException httpError = (HttpStatusException) cause;
                Uri uri = httpError.dataSpec.uri;
                String path = uri.getPath();
                // details briefly holds the lower-cased path, used only to classify the request,
                // and is then overwritten with the summary.
                if (path != null) details = path.toLowerCase(Locale.ROOT);
                // A path that ends in .m3u8 or contains .m3u8/ is classed as playlist; anything
                // else is media.
                String kind = !StringSuffixes.endsWith(details, ".m3u8", false)
                        && !StringMatching.contains(details, ".m3u8/", false) ? "media" : "playlist";
                Object cacheBust;
                // Android's getQueryParameter throws for opaque URIs, so a failed check counts as
                // no cache-bust marker.
                try {
                    cacheBust = uri.getQueryParameter("_vegeta") != null
                            || uri.getQueryParameter("_vegeta_refresh") != null;
                } catch (Throwable e) {
                    cacheBust = new FailureResult(e);
                }
                boolean cacheBusted = (Boolean) (cacheBust instanceof FailureResult ? Boolean.FALSE : cacheBust);
                // Example summary: " http=404 kind=playlist cacheBust=false".
                details = " http=" + httpError.responseCode + " kind=" + kind + " cacheBust=" + cacheBusted;
                break;
            }
            if (cause instanceof BadPaddingException) {
                badDecrypt = true;
            } else {
                String message = cause.getMessage();
                if (message != null && StringMatching.contains(message, "BAD_DECRYPT", true)) badDecrypt = true;
            }
            cause = cause.getCause();
        }
        // The suffix begins with a space, or is empty when no HTTP or decrypt cause was found, so
        // it appends directly to the description.
        session.logEvent("ERROR", slot, description.concat(details));

        // An error on the non-current slot fails the standby attempt only when the session isReady
        // and that slot is the active attempt.
        if (slot != session.currentSegment()) {
            if (session.isReady() && session.activeSlot == slot) session.onAttemptFailed();
            return;
        }
        session.setErrorMessage(error.getDescription());
        // With the session disabled, the error is shown and no retry is made.
        if (!session.enabled) {
            session.setLastTrigger("Erreur");
            return;
        }
        // A refresh aimed at the failing slot is abandoned: it is marked suspended, the slot's
        // generation and sequence counters go back to zero, and the start time and in-flight flag
        // are cleared before the source generation is logged.
        if (session.enabled && slot == session.refreshTarget) {
            session.refreshSuspended = true;
            session.generationFor(slot).set(0L);
            (slot == MediaSegment.A ? session.sequenceA : session.sequenceB).set(0L);
            // Time unset.
            session.refreshStartMs = -9223372036854775807L;
            session.refreshInFlight = false;
            session.logEvent("HLS_REFRESH_ACTIVE_ERROR_SUSPEND", slot,
                    Sys.withPrefix(session.sourceGenerationOf(slot), "gen="));
        }
        MediaSegment active = session.activeSlot;
        // The handoff precheck runs before the reconnect decisions, so an aligned active slot may
        // be presented instead.
        if (active != null && session.isReady() && session.alignActive)
            session.tryPresentHandoff(active, "active-error-precheck", true);
        // In this mode only the label changes and no new reconnect is started; for example,
        // errorCode 3 shows "Reconnexion 3/5…".
        if (session.independentSegments) {
            session.setLastTrigger("Reconnexion " + session.errorCode + "/5…");
            return;
        }
        // In an emergency, handing off to a smooth-ready active slot replaces the reconnect.
        if (session.isEmergency() && session.activeSlot != null
                && session.isSmoothReady(session.activeSlot, false)) {
            session.requestHandoff(session.activeSlot, ActiveStateReason.ACTIVE_ERROR);
            return;
        }
        // Any standby attempt is cancelled before the reconnect begins.
        if (session.isReady()) session.cancelStandby(true, false);
        session.startReconnect();
    }

    /**
     * Sets the slot flag, then handles one of two cases. For the current segment, it leaves
     * reconnect mode and resets the labels and the error. For the aligned active standby slot, the
     * first call records timing and runs the handoff plan, and later calls only log a
     * reconfirmation.
     */
    @Override public void onRenderedFirstFrame() {
        if (session.released2) return;
        Object result;
        try {
            result = session.getPlayerFor(slot);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        if (player != (result instanceof FailureResult ? null : result)) return;
        session.setSlotFlag(slot, true);
        if (slot == session.currentSegment()) {
            if (session.independentSegments) {
                // Leaving independentSegments mode counts as a completed reconnect: reconnectCount
                // rises and errorCode returns to 0.
                session.independentSegments = false;
                session.finishing = false;
                session.reconnectCount++;
                session.setLastTrigger("Lecture");
                session.setErrorMessage("");
                session.errorCode = 0;
            } else {
                session.finishing = false;
            }
            session.setErrorMessage("");
            session.setLastTrigger("Lecture");
            session.markSmoothStart();
            session.updateSegmentLimit();
            session.updateActiveSegment();
            return;
        }
        // From here on, only the aligned active standby slot of a ready session is handled.
        if (!session.isReady() || session.activeSlot != slot || !session.alignActive) return;
        long now = SystemClock.elapsedRealtime();
        // paused works as a first-frame latch for the attempt: this listener sets it and never
        // clears it, so timing and the plan run once.
        if (!session.paused) {
            session.paused = true;
            session.firstFrameMs = now;
            ArrayDeque samples = session.frameSamples;
            long hotStart = session.hotStartMs;
            // A hotStartMs of 0 or less means no hot start was recorded and no sample is taken; a
            // negative delta is clamped to 0.
            if (hotStart > 0) {
                long hotToFrame = now - hotStart;
                if (hotToFrame < 0) hotToFrame = 0;
                // Only a positive median from the recent samples replaces frameEstimateMs.
                long estimate = PlaybackSession.medianOfRecent(samples, hotToFrame);
                if (estimate > 0) {
                    session.frameEstimateMs = estimate;
                    session.logEvent("B_TIMING_FRAME", session.activeSlot,
                            StringBuilders.labeled(hotToFrame, "hotToFrame=", " estimate=").append(estimate)
                                    .append(" samples=").append(samples.size()).toString());
                }
            }
            // sanitize can return null, which the log shows as -1 for position or buffer.
            Long position = PlaybackSession.sanitize(((ExtendedPlayer) player).getCurrentPositionMs());
            long positionMs = position != null ? position : -1L;
            Long buffered = PlaybackSession.sanitize(((ExtendedPlayer) player).getBufferedPositionMs());
            long bufferedMs = buffered != null ? buffered : -1L;
            // Unlike the timing sample, this is computed even when hotStartMs is 0 or less; it is
            // only clamped at zero for the log.
            long hotToFrame = now - session.hotStartMs;
            long sourceGeneration = session.sourceGenerationOf(slot);
            long surfaceGeneration = session.surfaceGenerationOf(slot);
            long alignGeneration = session.alignGeneration;
            StringBuilder builder = StringBuilders.labeled(positionMs, "p=", " b=");
            builder.append(bufferedMs);
            Sys.appendLabeled(Math.max(0L, hotToFrame), " hotToFrame=", "ms srcGen=", builder);
            builder.append(sourceGeneration);
            Sys.appendLabeled(surfaceGeneration, " surfaceGen=", " alignGen=", builder);
            session.logEvent("B_FIRST_FRAME", slot, builder.append(alignGeneration).toString());

            HandoffPlan plan = session.handoffPlanFor(slot);
            // The plan kind's ordinal picks the step. 0 does nothing. 1 aligns to the current
            // attempt token and align generation. 2 applies the plan value and, if reapplyPending,
            // repeats the last seek. 3 only applies the plan value.
            switch (plan.kind.ordinal()) {
                case 0:
                    break;
                case 1:
                    session.alignTo(session.attemptToken, session.alignGeneration, slot);
                    break;
                case 2:
                    session.applyPlan(slot, plan.value);
                    if (session.reapplyPending)
                        session.reapply(slot, session.attemptToken, session.lastSeekTarget, session.lastSeekReason);
                    break;
                case 3:
                    session.applyPlan(slot, plan.value);
                    break;
                default:
                    // An unknown ordinal is reported and returns early, which skips
                    // onStandbyProgress.
                    Logger2.unexpectedCase();
                    return;
            }
        } else {
            session.logEvent("B_FIRST_FRAME_RECONFIRM", slot,
                    "alignGen=" + session.alignGeneration + " seekPending=" + session.released
                            + " proof=" + session.describeProof(slot, session.proofOf(slot)));
        }
        // Both the first-frame path and the reconfirm path report standby progress.
        session.onStandbyProgress();
    }

    /**
     * Records when a requested seek on the aligned active standby slot takes effect. It acts only
     * while released is set and alignTarget equals alignGeneration, and it clears both, so a later
     * discontinuity is not counted twice.
     */
    @Override
    public void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {
        if (session.released2 || player != session.findPlayer(slot)) return;
        // Only seek-driven discontinuities.
        if (reason != 1 && reason != 2) return;
        if (slot == session.currentSegment() || !session.isReady()
                || session.activeSlot != slot || !session.released
                || session.alignTarget != session.alignGeneration) return;
        long now = SystemClock.elapsedRealtime();
        session.lastSeekStartMs = now;
        session.released = false;
        session.alignTarget = -1L;
        ArrayDeque samples = session.errorQueue;
        // segmentLength holds the seek request time here, and a value of 0 or less skips the
        // timing sample. Example: requested at 10000 and applied at 10180 gives seekToApply=180; a
        // positive median over errorQueue then becomes minPollMs.
        long requestedAt = session.segmentLength;
        if (requestedAt > 0) {
            long planned = now - requestedAt;
            if (planned < 0) planned = 0;
            long e = PlaybackSession.medianOfRecent(samples, planned);
            if (e > 0) {
                session.minPollMs = e;
                session.logEvent("B_TIMING_SEEK_APPLY", session.activeSlot,
                        StringBuilders.labeled(planned, "seekToApply=", " estimate=").append(e)
                                .append(" samples=").append(samples.size()).toString());
            }
        }
        long alignGeneration = session.alignGeneration;
        // This delta is clamped at zero but not guarded on segmentLength being positive.
        long sinceRequest = now - session.segmentLength;
        session.logEvent("B_SEEK_APPLIED", slot,
                StringBuilders.finish(((ExtendedPlayer) player).getCurrentPositionMs(), "ms p=",
                        StringBuilders.labeled(alignGeneration, "alignGen=", " requestToApply=")
                                .append(Math.max(0L, sinceRequest))));
    }

    /**
     * Logs every state change of this slot's live player, with its position and buffer. It then
     * runs the standby path for the non-current slot, or updates the label and the end-of-stream
     * handling for the current segment.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        if (session.released2) return;
        Object result;
        try {
            result = session.getPlayerFor(slot);
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        if (player != (result instanceof FailureResult ? null : result)) return;

        String s = PlaybackSession.playbackStateName(state);
        ExtendedPlayer extended = (ExtendedPlayer) player;
        Long position = PlaybackSession.sanitize(extended.getCurrentPositionMs());
        long positionMs = position != null ? position : -1L;
        Long buffered = PlaybackSession.sanitize(extended.getBufferedPositionMs());
        session.logEvent("STATE", slot, s + " p=" + positionMs
                + " b=" + (buffered != null ? buffered : -1L));

        // On the active standby slot of a ready session: state 3 before alignment marks the slot
        // cold-ready. During alignment, states 3 and 2 schedule an immediate content check, and
        // state 3 after the first frame also polls the handoff. State 4 fails the attempt.
        if (slot != session.currentSegment()) {
            if (session.isReady() && session.activeSlot == slot && state == 3
                    && !session.alignActive) {
                session.coldReady = true;
                // The same timestamp is stored in coldReadyMs and recorded as a cold sample.
                session.recordColdSample(session.coldReadyMs = SystemClock.elapsedRealtime());
                Long coldPosition = PlaybackSession.sanitize(extended.getCurrentPositionMs());
                long coldPositionMs = coldPosition != null ? coldPosition : -1L;
                Long coldBuffered = PlaybackSession.sanitize(extended.getBufferedPositionMs());
                long coldBufferedMs = coldBuffered != null ? coldBuffered : -1L;
                // Example: attemptStartTime 5000 and coldReadyMs 5750 log coldElapsed=750ms; a
                // negative difference logs 0.
                long coldElapsed = session.coldReadyMs - session.attemptStartTime;
                session.logEvent("B_COLD_READY", slot,
                        FormatUtil.finishLabeled(Math.max(0L, coldElapsed), " coldElapsed=", "ms",
                                StringBuilders.labeled(coldPositionMs, "mode=manifest-only audio=OFF video=OFF p=", " b=")
                                        .append(coldBufferedMs)));
                return;
            } else if (session.isReady() && session.activeSlot == slot && session.alignActive && (state == 3 || state == 2)) {
                session.scheduleContentVerify(slot, state == 3 ? "state-ready" : "state-buffering", 0L);
                if (state == 3 && session.paused)
                    session.pollHandoffState(slot, session.attemptToken, "state-ready");
            }
            if (session.isReady() && session.activeSlot == slot && state == 4)
                session.onAttemptFailed();
            return;
        }

        // finishing suppresses the labels for states 3, 2 and 1, but not the handling of state 4.
        switch (state) {
            case 3:
                if (!session.finishing) session.setLastTrigger(extended.isPlayingNow() ? "Lecture" : "Prêt");
                break;

            case 2:
                if (!session.finishing) session.setLastTrigger("Chargement…");
                break;

            // On an enabled session, state 4 takes the same route as an error: handoff precheck,
            // then an emergency handoff to a smooth-ready active slot, or a cancelled standby
            // followed by a reconnect. In independentSegments mode nothing is done.
            case 4:
                if (!session.enabled) {
                    session.setLastTrigger("Terminé");
                } else if (!session.released2 && !session.independentSegments) {
                    if (session.activeSlot != null && session.isReady() && session.alignActive)
                        session.tryPresentHandoff(session.activeSlot, "active-ended-precheck", true);
                    if (session.isEmergency() && session.activeSlot != null
                            && session.isSmoothReady(session.activeSlot, false)) {
                        session.requestHandoff(session.activeSlot, ActiveStateReason.ACTIVE_ENDED);
                        return;
                    }
                    if (session.isReady()) session.cancelStandby(true, false);
                    session.startReconnect();
                }
                break;

            case 1:
                if (!session.finishing) session.setLastTrigger("Prêt");
                break;
        }
    }

}
