/*
 * Routes player callbacks for one track's player into a shared AlignmentController. Each callback
 * first drops events when the controller is released or when this listener's player is no longer
 * the one the controller holds for the track. It then either updates the mode and status text and
 * recovery state for the active track, or feeds the alignment steps for the background track in
 * the controller's active slot. Errors and end of playback on the active track may suspend a
 * refresh, try a handoff to the aligned slot, or reconnect. When the controller is not enabled,
 * HTTP failures also produce logs that classify the URL, header names and a bounded body sample.
 * All shared state lives in controller fields that these callbacks read and write.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;

/**
 * Player listener bound to one track and its player: logs playback events and drives the
 * controller's status text, reconnects, handoffs and alignment steps.
 */
public final class PlayerEventListener2 implements PlayerListener {
    /**
     * Fixed at construction. Callbacks compare track with controller.getActiveRef() to choose the
     * active or background path, and compare player with the controller's current player so that
     * events from a replaced player are ignored.
     */
    public final AlignmentController controller; public final SyncTrack track; public final ExoPlayer player;
    public PlayerEventListener2(SyncTrack track, AlignmentController controller, ExoPlayer player) {
        this.track = track; this.controller = controller; this.player = player;
    }

    /** The controller's ready player for this track, or null when the lookup fails. */
    private Object readyPlayerOrNull() {
        // Any throwable from the lookup becomes null. A non-null player then fails the identity
        // checks in the callbacks, so those callbacks return early instead of letting the lookup
        // failure escape.
        try {
            return controller.getReadyPlayer(track);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Runs only for the active track. Loading start shows "Reconnexion n/5…" with pendingCount2 as
     * n while isPrepared is set, and "Lecture" otherwise; it also starts the pause timer and runs
     * checkRefresh. Loading stop accumulates the pause time.
     */
    @Override public void onLoadingChanged(boolean isLoading) { if (controller.released || track != controller.getActiveRef() || player != readyPlayerOrNull()) return;
            if (isLoading) {
                controller.setModeName(controller.isPrepared ? "Reconnexion " + controller.pendingCount2 + "/5…" : "Lecture"); controller.setStatus("");
                if (!controller.isPrepared) controller.closed = false;
                controller.startPauseTimer();
                AlignmentController.checkRefresh(controller);
            } else {
                // The cast requires the ExoPlayer given at construction to be a MediaPlayerCompat;
                // any other player type throws ClassCastException here and in the other callbacks.
                controller.accumulatePause(); MediaPlayerCompat impl = (MediaPlayerCompat) player;
                // The text changes only in state 3 and while closed is false. Example: ready with
                // playWhenReady false gives "Pause". Ready, playWhenReady true and ended false
                // gives "Lecture".
                if (impl.getPlaybackState() == 3 /* ready */
                        && !controller.closed) controller.setModeName(controller.ended || !impl.getPlayWhenReady()
                    ? "Pause" : "Lecture");
            } }

    /**
     * Unlike onLoadingChanged, errors are logged for the background track too. The log text is the
     * error name followed by causeDetail, which is empty when the cause chain holds no HTTP or
     * decrypt failure.
     */
    @Override public void onPlayerError(PlayerError error) { if (controller.released || player != readyPlayerOrNull()) return;
            controller.logEvent("ERROR", track, error.getErrorName().concat(causeDetail(error)));
            // Diagnostic-only HTTP classification; the response body is never logged raw.
            if (!controller.enabled)
                try { HttpStatusException http = AlignmentController.findPlaybackException(controller, error);
                    // This block runs only when enabled is false. Any exception from the lookup or
                    // from either diagnostic is logged as VOD_HTTP_DIAG_SKIPPED with its class
                    // name, so it cannot stop the recovery steps below.
                    if (http != null) { logVodHttpDiagnostic(http); logVodHttpBodyDiagnostic(http); }
                } catch (Exception e) { controller.logEvent("VOD_HTTP_DIAG_SKIPPED", track, e.getClass().getSimpleName()); }
            // Active track: the status shows the error name. In enabled mode recovery follows;
            // otherwise the mode shows "Erreur". For a background track, only a failure of the
            // aligning slot counts, and it goes to handleAttemptFailure.
            if (track == controller.getActiveRef()) { controller.setStatus(error.getErrorName());
                if (controller.enabled) { SyncTrack failing = track;
                    // Suspend the refresh running on the failing track.
                    if (controller.enabled && failing == controller.refreshTrack) {
                        // Suspending the refresh clears its sequence and last-refresh counters,
                        // sets the target to Long.MIN_VALUE + 1 (the value media3 uses for an
                        // unset time) and drops the pending flag, so no refresh state survives
                        // from the failed generation.
                        controller.refreshSuspended = true;
                        controller.refreshSequence(failing).set(0L);
                        (failing == SyncTrack.A ? controller.lastRefreshA : controller.lastRefreshB).set(0L);
                        controller.refreshTargetUs = -9223372036854775807L;
                        controller.refreshPending = false;
                        controller.logEvent("HLS_REFRESH_ACTIVE_ERROR_SUSPEND", failing, "gen=" + controller.getGeneration(failing));
                    }
                    SyncTrack slot = controller.activeSlot;
                    // The aligned slot's readiness is evaluated with the force flag before the
                    // isReady and canHandoff checks that follow.
                    if (slot != null && controller.isAligned() && controller.active) controller.evaluateReadiness(slot, "active-error-precheck", true);
                    // While isPrepared is set, only the reconnect counter text is refreshed, and
                    // the method returns without a handoff or a new reconnect.
                    if (controller.isPrepared) { controller.setModeName("Reconnexion " + controller.pendingCount2 + "/5…"); return; }
                    if (controller.isReady()) { SyncTrack candidate = controller.activeSlot;
                        if (candidate != null && controller.canHandoff(candidate, false)) {
                            controller.tryHandoff(controller.activeSlot, SlowController.ACTIVE_ERROR);
                            // If the active reference is still this track and there is no
                            // currentRequest after the handoff attempt, the handoff did not take
                            // effect, so a reconnect is started instead. The method returns either
                            // way.
                            if (controller.getActiveRef() == track && controller.currentRequest == null) controller.reconnect();
                            return; } }
                    // Reached when the controller is not ready, has no slot, or canHandoff
                    // refuses.
                    controller.reconnect();
                } else controller.setModeName("Erreur"); }
            else if (controller.isAligned() && controller.activeSlot == track) controller.handleAttemptFailure(); }

    /**
     * Describes the first HTTP failure in the cause chain (status, resource kind, cache-buster),
     * or flags a bad decrypt seen before it.
     */
    private static String causeDetail(Throwable error) {
        // Walks the cause chain from the error itself. The first HttpStatusException returns at
        // once, even if a bad decrypt was seen earlier, so the crypto flag is reported only when
        // the chain holds no HTTP cause.
        boolean badDecrypt = false;
        for (Throwable cause = error; cause != null; cause = cause.getCause()) {
            if (cause instanceof HttpStatusException) {
                HttpStatusException http = (HttpStatusException) cause;
                Uri uri = http.dataSpec.uri;
                String path = uri.getPath();
                String pathLc = path != null ? path.toLowerCase(Locale.ROOT) : null;
                if (pathLc == null) pathLc = "";
                // Uses the lower-cased path. Example: "/live/index.M3U8" ends with ".m3u8" and
                // gives "playlist". "/seg/001.ts" gives "media". A null path is treated as "" and
                // gives "media".
                String kind = !StringsJVM.endsWith(pathLc, ".m3u8", false) && !StringsExt.contains(pathLc, ".m3u8/", false) ? "media" : "playlist";
                boolean cacheBust; try {
                    // Android's getQueryParameter throws for non-hierarchical URIs. The catch
                    // turns that into false.
                    cacheBust = uri.getQueryParameter("_vegeta") != null || uri.getQueryParameter("_vegeta_refresh") != null;
                } catch (Throwable e) { cacheBust = false; }
                return " http=" + http.responseCode + " kind=" + kind + " cacheBust=" + cacheBust;
            }
            // A BadPaddingException, or any message containing BAD_DECRYPT, sets the flag. The
            // loop still continues, so a later HTTP cause can take precedence.
            if (cause instanceof BadPaddingException) badDecrypt = true;
            else { String message = cause.getMessage();
                if (message != null && StringsExt.contains(message, "BAD_DECRYPT", true)) badDecrypt = true; }
        }
        // Example: a chain holding only a BadPaddingException gives " crypto=bad-decrypt
        // kind=media". A chain with no match gives "", and the error name is logged alone.
        return badDecrypt ? " crypto=bad-decrypt kind=media" : ""; }

    /** Logs the request target and response headers of a VOD HTTP failure (diag only). */
    private void logVodHttpDiagnostic(HttpStatusException http) {
        Uri uri = http.dataSpec.uri;
        String lastPathSegment = uri.getLastPathSegment();
        String extension;
        if (lastPathSegment != null) {
            // Keeps the text after the last dot, lower-cased, only if it is 1 to 8 lowercase
            // letters or digits. Example: "seg001.TS" gives "ts". A segment with no dot gives ""
            // and fails the pattern, ending as "-". "a.mp4fragmnt" has nine characters and also
            // gives "-".
            extension = StringsExt.substringAfterLast(lastPathSegment, '.', "").toLowerCase(Locale.ROOT);
            if (!Pattern.compile("[a-z0-9]{1,8}").matcher(extension).matches()) extension = null;
            if (extension == null) extension = "-";
        } else extension = "-";
        Map<String, List<String>> headers = http.headerFields;
        ArrayList<String> keys = new ArrayList<>();
        // A null key is skipped; HttpURLConnection header maps use one for the status line.
        for (String key : headers.keySet()) if (key != null) keys.add(key);
        ArrayList<String> lowerKeys = new ArrayList<>(IterablesExt.collectionSizeOrDefault(keys, 10));
        for (String key : keys) lowerKeys.add(key.toLowerCase(Locale.ROOT));
        // Only header names are logged, never values. They are lower-cased, deduplicated, sorted
        // and cut to the first 20. Example: "Server", "Content-Type" and "content-type" give
        // "content-type,server".
        String headerNames = CollectionsExt.joinToString(CollectionsExt.take(CollectionsExt.sorted(CollectionsExt.toList(
                CollectionsExt.toMutableSet(lowerKeys))), 20), ",", null, null, null, 62);
        Map.Entry<String, List<String>> contentTypeEntry = null;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            // Takes the first entry whose name matches case-insensitively; later duplicates are
            // ignored.
            if (key != null && key.equalsIgnoreCase("Content-Type")) { contentTypeEntry = entry; break; }
        }
        List<String> values; String first; String contentType;
        if (contentTypeEntry != null && (values = contentTypeEntry.getValue()) != null
                && (first = (String) CollectionsExt.firstOrNull(values)) != null) {
            // The first value is cut to 64 characters, and each character outside letters, digits
            // and "/;=+._ -" becomes "_". Example: "text/html; charset=UTF-8" stays unchanged. A
            // missing entry, a null list or a null first value gives "-".
            contentType = Pattern.compile("[^A-Za-z0-9/;=+._ -]").matcher(StringsExt.take(64, first)).replaceAll("_");
        } else contentType = "-";
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // The host is cut to 100 characters, and Android's Uri.getPort gives -1 when the URI has
        // no explicit port.
        controller.logEvent("VOD_HTTP_DIAG", track, "http=" + http.responseCode + " scheme=" + (scheme == null ? "-" : scheme)
                + " host=" + (host != null ? StringsExt.take(100, host) : "-") + " port=" + uri.getPort() + " extension=" + extension
                + " contentType=" + contentType + " headerNames=[" + headerNames + "]");
    }

    /**
     * Logs a coarse classification of a VOD HTTP error body from a bounded sample (at most 4096
     * bytes): its format and which fixed markers it contains. The raw body is never logged.
     */
    private void logVodHttpBodyDiagnostic(HttpStatusException http) {
        byte[] body = http.responseBody;
        int length = body != null ? body.length : 0;
        // bodyBytes reports the full length, but only the first 4096 bytes are decoded, as UTF-8
        // and lower-cased, so every marker below is tested in lowercase against that sample.
        int sampledBytes = Math.min(length, 4096);
        String lower = "";
        if (body != null) lower = new String(body, 0, sampledBytes, TextCharsets.UTF_8).toLowerCase(Locale.ROOT);
        String trimmed = StringsExt.trim(lower).toString();
        // A null or zero-length body gives empty_or_unavailable. Otherwise the trimmed sample is
        // html if it opens with "<!doctype html" or "<html", json if it opens with "{" or "[", and
        // text_or_other in every other case, including a body of only whitespace.
        String bodyFormat = length == 0 ? "empty_or_unavailable"
                : !StringsJVM.startsWith(trimmed, "<!doctype html", false) && !StringsJVM.startsWith(trimmed, "<html", false)
                ? !StringsJVM.startsWith(trimmed, "{", false) && !StringsJVM.startsWith(trimmed, "[", false) ? "text_or_other" : "json"
                : "html";
        // Each pair holds a label and whether any of its phrases occurs anywhere in the untrimmed
        // sample. Several labels can match the same body.
        ValuePair[] markers = {
            new ValuePair("cloudflare_challenge", StringsExt.contains(lower, "cf-chl", false) || StringsExt.contains(lower, "just a moment", false)
                    || StringsExt.contains(lower, "checking your browser", false)),
            new ValuePair("access_denied", StringsExt.contains(lower, "access denied", false) || StringsExt.contains(lower, "permission denied", false)
                    || StringsExt.contains(lower, "forbidden", false)),
            new ValuePair("authentication_required", StringsExt.contains(lower, "unauthorized", false)
                    || StringsExt.contains(lower, "authentication required", false) || StringsExt.contains(lower, "login required", false)),
            new ValuePair("geo_restriction", StringsExt.contains(lower, "geo-block", false) || StringsExt.contains(lower, "geo restricted", false)
                    || StringsExt.contains(lower, "not available in your country", false)),
            new ValuePair("rate_limited", StringsExt.contains(lower, "too many requests", false)
                    || StringsExt.contains(lower, "rate limit exceeded", false)),
            new ValuePair("link_expired", StringsExt.contains(lower, "link expired", false) || StringsExt.contains(lower, "token expired", false)
                    || StringsExt.contains(lower, "url expired", false)),
            new ValuePair("not_found", StringsExt.contains(lower, "404 not found", false) || StringsExt.contains(lower, "file not found", false))
        };
        ArrayList<ValuePair> matched = new ArrayList<>();
        // Matching labels keep the order of the array above and are comma-joined; "none" stands
        // for no match. Example: "<html>403 Forbidden</html>" gives bodyFormat=html with
        // markers=[access_denied].
        for (Object item : ArraysExt.toList(markers)) {
            if ((Boolean) ((ValuePair) item).second) matched.add((ValuePair) item);
        }
        ArrayList<String> labels = new ArrayList<>(IterablesExt.collectionSizeOrDefault(matched, 10));
        for (ValuePair pair : matched) labels.add((String) pair.first);
        String joined = CollectionsExt.joinToString(labels, ",", null, null, null, 62);
        String markerList = joined.length() == 0 ? "none" : joined;
        controller.logEvent("VOD_HTTP_BODY_DIAG", track, "http=" + http.responseCode + " bodyBytes=" + length
                + " sampledBytes=" + sampledBytes + " bodyFormat=" + bodyFormat + " markers=[" + markerList + "]");
    }

    @Override public void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition) {
            // Filters on getPlayerForSlot rather than on the ready-player lookup used by the other
            // callbacks.
            if (controller.released || player != controller.getPlayerForSlot(track))
                return;
            // In enabled mode, a discontinuity on the active track is logged with hashed period
            // ids, old and new window positions, the current period position (-1 when unknown) and
            // the window span.
            if (controller.enabled && track == controller.getActiveRef()) {
                PlaylistProgram period = AlignmentController.currentPeriodInfo(player);
                controller.logEvent("HLS_ACTIVE_DISCONTINUITY", track, "gen=" + controller.getGeneration(track) + " reason=" + reason + " oldPeriod="
                    + AlignmentController.hashForLog(oldPosition.periodUid != null ? oldPosition.periodUid.toString() : null)
                    + " newPeriod="
                    + AlignmentController.hashForLog(newPosition.periodUid != null ? newPosition.periodUid.toString() : null)
                    + " oldWindowPos=" + oldPosition.positionMs + "ms newWindowPos=" + newPosition.positionMs + "ms periodPos="
                    + (period != null ? period.periodPositionMs : -1L) + "ms ahead=" + AlignmentController.windowSpanMs(
                    player) + "ms");
            }
            // A seek (1) or seek adjustment (2) on the aligning background track has been applied.
            if ((reason == 1
                        || reason == 2) && track != controller.getActiveRef() && controller.isAligned()
                    && controller.activeSlot == track && controller.seekPending && controller.lastHandoffMs == controller
                            .alignGen) { long now = SystemClock.elapsedRealtime(); controller.alignStartTime =
                                    now; controller.seekPending = false; controller.lastHandoffMs = -1L;
                        // By here seekPending is false and lastHandoffMs is -1, so a second
                        // discontinuity from the same seek cannot pass the guard above. That guard
                        // also requires lastHandoffMs to equal alignGen, which ties the seek to
                        // the current alignment generation.
                        ArrayDeque queue = controller.bandwidthQueue; long requestedAt = controller.lastHandoffTimeMs;
                        // A timing sample is taken only when a request time was recorded. Example:
                        // requested at 10 000 ms and applied at 10 350 ms gives requestToApply
                        // 350. maxSpanMs is replaced only by a positive medianLatency result over
                        // the bandwidth queue and this sample.
                        if (requestedAt > 0L) { long requestToApply = Math.max(0L, now - requestedAt);
                            long estimate = AlignmentController.medianLatency(queue, requestToApply);
                            if (estimate > 0L) { controller.maxSpanMs = estimate; controller.logEvent("B_TIMING_SEEK_APPLY",
                                controller.activeSlot, "seekToApply=" + requestToApply + " estimate=" + estimate
                                                + " samples=" + queue.size()); } }
                        // Unlike the sample above, this log is written even when lastHandoffTimeMs
                        // is not positive; the value is clamped at 0.
                        long alignGen = controller.alignGen; long sinceRequest = now - controller.lastHandoffTimeMs;
                        controller.logEvent(
                                "B_SEEK_APPLIED", track, "alignGen=" + alignGen + " requestToApply=" + (sinceRequest >= 0L ? sinceRequest : 0L)
                                + "ms p=" + ((MediaPlayerCompat) player).getCurrentPosition()); }
    }

    /** The active entry's (HLS) timeline changed. */
    @Override public void onTimelineChanged(MediaTimeline timeline, int reason) {
            // Only the active track's current slot player is logged, and only in enabled mode.
            if (controller.released || !controller.enabled || track != controller.getActiveRef()
                || player != controller.getPlayerForSlot(track))
                return;
        PlaylistProgram ref = AlignmentController.currentPeriodInfo(
                player);
        MediaPlayerCompat impl = (MediaPlayerCompat) player;
        Object manifest = impl.getCurrentManifest();
            // A manifest that is not a PlaylistHolder leaves sequence and discontinuity at -1 and
            // the start time at Long.MIN_VALUE + 1.
            PlaylistHolder m = manifest instanceof PlaylistHolder ? (PlaylistHolder) manifest : null;
            PlaylistSnapshot mp = m != null ? m.playlist : null;
            controller.logEvent("HLS_ACTIVE_TIMELINE", track, "gen=" + controller.getGeneration(track) + " reason="
                        + reason + " seq=" + (mp != null ? mp.mediaSequence : -1L) + " disc="
                        + (mp != null ? mp.discontinuitySequence : -1)
                        + " playlistStartUs=" + (mp != null ? mp.startTimeUs : -9223372036854775807L) + " period="
                        + AlignmentController.hashForLog(ref != null ? ref.periodUid.toString() : null) + " periodPos="
                        + (ref != null ? ref.periodPositionMs : -1L) + "ms windowPos=" + impl.getCurrentPosition()
                                + "ms ahead="
                                + AlignmentController.windowSpanMs(
                                player)
                                + "ms");
    }

    /** Logs the first rendered frame, then arbitrates its timing. */
    @Override public void onRenderedFirstFrame() {
        // Every accepted first frame is logged for startup timing and recorded per track. The
        // active track then resets its mode and returns, while a background track continues into
        // the alignment steps only when it is the active aligning slot.
        if (controller.released || player != readyPlayerOrNull()) return; controller.logStartupTiming(
                "FIRST_FRAME", track, ""); controller
                                .setFirstFrameReceived(track, true); if (track == controller.getActiveRef()) { if (controller.isPrepared) {
                                                if (!controller.isPrepared) controller.closed = false;
                                                else {
                                                    // A first frame after a reconnect ends it: the flag
                                                    // clears, retryCount counts the recovery, and
                                                    // pendingCount2 returns to 0, so the next
                                                    // "Reconnexion n/5…" counter starts again.
                                                    controller.isPrepared = false;
                                                    controller.closed = false;
                                                    controller.retryCount++;
                                                    controller.setModeName("Lecture");
                                                    controller.setStatus("");
                                                    controller.pendingCount2 = 0;
                                                }
                                                } else controller.closed = false;
                                // The return keeps the active track out of the background
                                // alignment steps below.
                                controller.setStatus(""); controller.setModeName("Lecture"); controller.startPauseTimer(); controller
                                        .extendHoldDeadline(); controller.reportActiveSegment(); return; } if (controller.isAligned()
                                && controller.activeSlot == track && controller.active) {
            long now = SystemClock.elapsedRealtime();
            // Only the first frame while firstFrameSeen is false gets the timing estimate and the
            // alignment decision; later frames log B_FIRST_FRAME_RECONFIRM instead. resumeIfIdle
            // runs after either path.
            if (!controller.firstFrameSeen) { controller.firstFrameSeen = true; controller.firstFrameAt = now;
                ArrayDeque queue = controller.rebufferQueue; long hotArmedAt = controller.hotArmedAt;
                // frameEstimateMs is replaced only when hotArmedAt was set and medianLatency over
                // rebufferQueue and this sample is positive. Example: armed at 5 000 ms with the
                // frame at 5 420 ms gives hotToFrame 420.
                if (hotArmedAt > 0L) { long hotToFrame = Math.max(0L, now - hotArmedAt);
                    long estimate = AlignmentController.medianLatency(queue, hotToFrame);
                    if (estimate > 0L) { controller.frameEstimateMs = estimate; controller.logEvent("B_TIMING_FRAME",
                            controller.activeSlot, "hotToFrame=" + hotToFrame + " estimate=" + estimate + " samples=" + queue.size()); } }
                Long position = AlignmentController.validPositionOrNull(((MediaPlayerCompat) player).getCurrentPosition());
                Long buffered = AlignmentController.validPositionOrNull(((MediaPlayerCompat) player).getBufferedPosition());
                // Computed even when hotArmedAt is not positive; it is clamped at 0.
                long anchorToFrame = Math.max(0L, now - controller.hotArmedAt);
                controller.logEvent("B_FIRST_FRAME",
                                    track,
                                    "p=" + (position != null ? position.longValue() : -1L) + " b=" + (buffered != null ? buffered.longValue() : -1L)
                                                        + " hotToFrame=" + anchorToFrame + "ms srcGen=" + controller.getGeneration(track)
                                                        + " surfaceGen=" + controller.getPositionFor(track) + " alignGen=" + controller.alignGen);
                // Dispatches on the decision kind's ordinal: 0 does nothing, 1 verifies with the
                // current session token and alignGen, 2 marks the state and schedules a delayed
                // alignment if a wait is active, and 3 only marks the state. Reordering that
                // enum's constants changes this mapping. The default returns before resumeIfIdle.
                AlignmentDecision decision = controller.decideAlignment(track, false);
                switch (decision.kind.ordinal()) { case 0: break; case 1:
                            controller.verifyAlignment(controller.sessionToken, controller.alignGen, track);
                                break; case 2:
                                        controller.markState(track, decision.reason);
                                            if (controller.waitActive) controller.scheduleAlignDelayed(track, controller.sessionToken, controller
                                                            .waitGen, controller.alignGenOffset); break; case 3:
                                    controller.markState(track, decision.reason); break; default: AlignmentEngine
                                            .failUnreachable(); return; } } else controller.logEvent("B_FIRST_FRAME_RECONFIRM", track, "alignGen="
                                            + controller.alignGen + " seekPending=" + controller.seekPending + " proof=" + controller.isAlignmentCached(track, controller
                                                    .getHandoffDeadline(track))); controller.resumeIfIdle(); }
    }

    /**
     * Every accepted state change is logged, with -1 for any position that validPositionOrNull
     * rejects.
     */
    @Override
    public void onPlaybackStateChanged(int state) { if (controller.released || player != readyPlayerOrNull()) return;
            controller.logStartupTiming("PLAYER_STATE", track,
                    "state=" + AlignmentController.playbackStateName(state) + " aheadMs=" + AlignmentController.windowSpanMs(player));
            MediaPlayerCompat impl = (MediaPlayerCompat) player;
            Long statePosition = AlignmentController.validPositionOrNull(impl.getCurrentPosition());
            Long stateBuffered = AlignmentController.validPositionOrNull(impl.getBufferedPosition());
            controller.logEvent("STATE", track, AlignmentController.playbackStateName(state) + " p=" + (statePosition != null ? statePosition.longValue() : -1L)
                    + " b=" + (stateBuffered != null ? stateBuffered.longValue() : -1L));
            // States: 1 idle, 2 buffering, 3 ready, 4 ended.
            if (track != controller.getActiveRef()) { if (controller.isAligned()
                                    && controller.activeSlot == track && state == 3
                                    && !controller.active) {
                                    // A cold start reaching ready: ready (3) on the aligning slot
                                    // while active is false. It records the ready time, reports it
                                    // and logs the elapsed time since attemptStartMs, clamped at
                                    // 0, then returns before the checks for the active case.
                                    controller.manifestReady = true; controller.baseTimeMs = SystemClock.elapsedRealtime();
                                    controller.reportColdToReady(controller.baseTimeMs);
                                    Long position = AlignmentController.validPositionOrNull(impl.getCurrentPosition());
                                    Long buffered = AlignmentController.validPositionOrNull(impl.getBufferedPosition());
                                    controller.logEvent("B_COLD_READY", track,
                                            "mode=manifest-only audio=OFF video=OFF p=" + (position != null ? position.longValue() : -1L)
                                                                    + " b=" + (buffered != null ? buffered.longValue() : -1L) + " coldElapsed="
                                                                            + Math.max(0L, controller.baseTimeMs - controller.attemptStartMs) + "ms");
                                            // For an active aligning slot, buffering or ready
                                            // schedules a verify with no delay, and ready after a
                                            // first frame applies the verify result at once. Ended
                                            // (4) on the aligning slot counts as a failed attempt.
                                            return; } if (controller.isAligned()
                                    && controller.activeSlot == track && controller.active && (state == 3
                                    || state == 2)) { controller.scheduleVerify(track,
                                                (state == 3) ? "state-ready" : "state-buffering", 0L); if (state == 3
                                                    && controller.firstFrameSeen) controller.applyVerifyResult(track,
                                                            controller.sessionToken, "state-ready"); } if (controller.isAligned()
                                                                    && controller.activeSlot == track
                                    && state == 4) controller.handleAttemptFailure(); }
                                    else switch (state) { case 1: if (!controller.closed) controller.setModeName("Prêt"); break;
                                                                // Active track: while closed is set, idle, buffering
                                                                // and ready leave the mode text unchanged.
                                                                case 2: if (!controller.closed) controller
                                                                .setModeName("Chargement…"); break; case 3: if (!controller.closed)
                                                                controller.setModeName(impl.isPlaying() ? "Lecture" : "Prêt"); break; case
                                                                4:
                                                if (controller.enabled) {
                                                        // Ended in enabled mode uses the same
                                                        // handoff-or-reconnect path as an error, but does
                                                        // nothing at all while isPrepared is set, not even
                                                        // the counter text. When not enabled, the mode shows
                                                        // "Terminé".
                                                        if (controller.enabled && !controller.released && !controller.isPrepared) {
                                                        SyncTrack slot = controller.activeSlot;
                                                        if (slot != null && controller.isAligned() && controller.active)
                                                                controller.evaluateReadiness(slot, "active-ended-precheck", true); if (controller
                                                                        .isReady()) { SyncTrack candidate = controller.activeSlot;
                                                                        if (candidate != null
                                    && controller.canHandoff(candidate, false)) {
                                                                                // Captured before tryHandoff so that the comparison
                                                                                // afterwards can tell whether the handoff changed
                                                                                // the active reference.
                                                                                SyncTrack endedTrack = controller
                                                                                        .getActiveRef();
                                                                                controller.tryHandoff(
                                                                                        controller.activeSlot,
                                                                                        SlowController.ACTIVE_ENDED);
                                                                                if (controller
                                                                                        .getActiveRef() == endedTrack
                                    && controller.currentRequest == null) controller.reconnect(); return;
                                                                                                } } controller.reconnect(); } } else controller.setModeName("Terminé");
                                                                                // States outside 1 to 4 are ignored for the active
                                                                                // track.
                                                                                break; default: break; } }
}
