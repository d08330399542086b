/*
 * Runnable that carries one of several small jobs, picked by kind, with up to three arguments held
 * as untyped objects whose real types depend on that kind. run casts first, second and third to
 * the types its branch expects, so a caller must pair each kind with matching arguments or the
 * cast throws. The jobs include showing a floating action mode, releasing an audio track and its
 * shared executor, logging a peer start attempt, and routing an event to a transport backend.
 * Others refresh a media queue, sync a video surface, store a track override, and retire, time out
 * or detach media players.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;
import android.view.ActionMode;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.media3.exoplayer.ExoPlayer;

import com.velnonex.app.DnsVpnService;

import java.io.FileDescriptor;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run: 0 to 3 and 6 to 11 have their own cases, and any other value,
     * such as 4, 5 or 12, falls to the default slot-apply job.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Typed shortcut for the event-routing job that fixes kind at 3; the callback argument is not
     * stored.
     */
    public DispatchTask(final EventRouter first, final EventEnvelope second, final ScheduleCallback callback, final EventPayload third) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final ActionModeHost host = (ActionModeHost) this.first;
                final SuggestionMenu menu = (SuggestionMenu) this.second;
                final SuggestionHost session = (SuggestionHost) this.third;
                // Mode type 1 is ActionMode.TYPE_FLOATING; a null return means no mode was
                // started, so the suggestion session is closed rather than left open.
                ActionMode actionMode = host.view.startActionMode(new ActionModeCallback(menu), 1);
                Equality.areEqual(host.activeMode, actionMode);
                if (actionMode == null) {
                    session.close();
                }
                return;
            case 1:
                AudioTrack track = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ReleaseCallback callback = (ReleaseCallback) this.third;
                // The finally block runs whether flush and release succeed or throw, so the
                // callback post and the reference count decrement run in either case.
                try {
                    track.flush();
                    track.release();
                    return;
                } finally {
                    // The release callback is posted only while the handler's looper thread is
                    // still alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new StartupTask(5, callback));
                    }
                    // Under the shared lock the user count drops by one, and the executor is shut
                    // down and cleared only when it reaches 0. Example: two tracks releasing take
                    // the count from 2 to 1 to 0, and only the second release shuts it down.
                    synchronized (SharedExecutors.LOCK) {
                        int i = SharedExecutors.refCount - 1;
                        SharedExecutors.refCount = i;
                        if (i == 0) {
                            ExecutorService executorService = SharedExecutors.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            SharedExecutors.executor = null;
                        }
                    }
                }
            case 2:
                final String hash = (String) this.first;
                final String peerId = (String) this.second;
                final DownloadSession session2 = (DownloadSession) this.third;
                final PeerCatalog catalog = PeerCatalog.INSTANCE;
                Object tryStartResult;
                // Any throwable from starting the peer factory becomes an ErrorResult, which is
                // read as ok=false, so a failed start schedules no poll but is still logged.
                try {
                    tryStartResult = PeerCatalog.tryStartPeerFactory(session2);
                } catch (final Throwable t) {
                    tryStartResult = new ErrorResult(t);
                }
                boolean startOk = (Boolean) (tryStartResult instanceof ErrorResult ? Boolean.FALSE : tryStartResult);
                if (startOk) {
                    PeerCatalog.schedulePoll();
                }
                // The hash and peer id pass through StringUtils.shorten with limits 12 and 8; the
                // debug line always ends with dynamic=true.
                final String shortHash = StringUtils.shorten(12, hash);
                final String shortPeer = StringUtils.shorten(8, peerId);
                final String failureReason = session2.getFailureReason();
                final StringBuilder append = StringBuilders.newBuilderStrings("peer_connection_race_startup hash=", shortHash, " peer=", shortPeer, " ok=").append(startOk).append(" reason=");
                append.append(failureReason);
                append.append(" dynamic=true");
                Log.d("CatalogP2P", append.toString());
                return;
            case 3:
                EventRouter eventRouter = (EventRouter) this.first;
                EventEnvelope eventEnvelope = (EventEnvelope) this.second;
                String backendId = eventEnvelope.backendName;
                EventPayload payload2 = (EventPayload) this.third;
                eventRouter.getClass();
                Logger logger = EventRouter.LOGGER;
                try {
                    // The backend is looked up by the envelope's backend name; an unknown name
                    // only logs a warning, and the event is not delivered.
                    jp4 findBackendById = eventRouter.backends.get(backendId);
                    if (findBackendById == null) {
                        String message2 = "Transport backend '" + backendId + "' is not registered";
                        logger.warning(message2);
                        new IllegalArgumentException(message2);
                    } else {
                        // The DeliveryTask carries the backend's decorated payload, not the
                        // original one, onto the router's scheduler.
                        EventPayload delivered = ((BackendFactory) findBackendById).decorate(payload2);
                        eventRouter.scheduler.submit(new DeliveryTask(eventRouter, eventEnvelope, delivered, 0));
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            case 6:
                SyncState playbackState = (SyncState) this.first;
                ContentLoader contentLoader = (ContentLoader) this.second;
                SourceSelection mediaSourceSelection = (SourceSelection) this.third;
                EventSystem mediaBrowser = playbackState.events;
                SourceList mediaSources = contentLoader.getSources();
                PeriodHolder sessionCore = mediaBrowser.periodHolder;
                PlayerHandle factory = mediaBrowser.player;
                factory.getClass();
                sessionCore.getClass();
                // The queue is replaced by a copy of the loader's sources; first and selected are
                // set only when that list is non-empty, so an empty list leaves them as they were.
                sessionCore.queue = TrackGroupList.copyOf(mediaSources);
                if (!mediaSources.isEmpty()) {
                    sessionCore.first = (SourceSelection) mediaSources.get(0);
                    // getClass throws on a null selection before it can be stored.
                    mediaSourceSelection.getClass();
                    sessionCore.selected = mediaSourceSelection;
                }
                // A current entry is computed only when none exists, and only after queue and
                // first are set, because findCurrent reads both.
                if (((SourceSelection) sessionCore.current) == null) {
                    sessionCore.current = PeriodHolder.findCurrent(factory, (TrackGroupList) sessionCore.queue, (SourceSelection) sessionCore.first, (Item) sessionCore.period);
                }
                // The holder is then refreshed from the player's current timeline.
                sessionCore.update(((ExoPlayerWrapper) factory).getTimeline());
                return;
            case 7:
                SurfaceHolderOwner videoSurface = (SurfaceHolderOwner) this.first;
                SurfaceView videoLayoutContainer = (SurfaceView) this.second;
                StartupTask clearSharedSurfaceRun = (StartupTask) this.third;
                videoSurface.getClass();
                AttachedSurfaceControl rootSurfaceControl = videoLayoutContainer.getRootSurfaceControl();
                // When the view has no root surface control the branch does nothing, and the clear
                // task does not run either.
                if (rootSurfaceControl != null) {
                    SurfaceSyncGroup surfaceSyncGroup = Options.newSyncGroup();
                    // The new sync group is kept on the owner, and the root control is added to it
                    // before the clear task runs and before the transaction is attached.
                    videoSurface.syncGroup = surfaceSyncGroup;
                    mt2.v(surfaceSyncGroup.add(rootSurfaceControl, new BackgroundTask(4)));
                    clearSharedSurfaceRun.run();
                    SurfaceControlUtils.attach(rootSurfaceControl, TransactionFactory.create());
                    return;
                }
                return;
            case 8:
                ScopeOwner window = (ScopeOwner) this.first;
                String selectedTrackType = (String) this.second;
                ScopeRequest listener = (ScopeRequest) this.third;
                ScopeHolder selectionOverrides = (ScopeHolder) window.parent.scopeHolder;
                ScopeState preferenceStorage = selectionOverrides.state;
                // The selected type is recorded first, whether or not an override is present.
                selectionOverrides.selectedType = selectedTrackType;
                ScopeResult userPreferenceData = listener.result();
                // A non-null result is put into the overrides under the listener's track type and
                // marks the state dirty; commit runs in both cases.
                if (userPreferenceData != null) {
                    ScopeConfig parametersBuilder = preferenceStorage.config;
                    int trackType = listener.type();
                    parametersBuilder.overrides.entries.put(trackType, userPreferenceData);
                    preferenceStorage.dirty = true;
                }
                preferenceStorage.commit();
                return;
            case 9:
                PlaybackHandoffController playbackHandoffController = (PlaybackHandoffController) this.first;
                SyncTrack snapshot = (SyncTrack) this.second;
                ExoPlayer oldPlayer = (ExoPlayer) this.third;
                // A released controller skips the whole retirement, including the log line.
                if (!playbackHandoffController.released) {
                    // Muting, pausing and deactivating the old player are best effort: any
                    // throwable is ignored, so the retirement is still logged with the player's
                    // state and timeline item count.
                    try {
                        ExoPlayerWrapper exoPlayer = (ExoPlayerWrapper) oldPlayer;
                        exoPlayer.setVolume(0.0f);
                        exoPlayer.setPlayWhenReady(false);
                        PlaybackHandoffController.applyActive(exoPlayer, false);
                    } catch (Throwable unused) {
                    }
                    ExoPlayerWrapper retiredPlayer = (ExoPlayerWrapper) oldPlayer;
                    playbackHandoffController.logEvent("OLD_ACTIVE_RETIRED_WARM", snapshot, "state=" + PlaybackHandoffController.describeState(retiredPlayer.getPlaybackState()) + " mediaItems=" + retiredPlayer.getTimeline().getItemCount());
                }
                return;
            case 10:
                PlaybackHandoffController playbackHandoffController2 = (PlaybackHandoffController) this.first;
                HandoffEvent pendingSwitch = (HandoffEvent) this.second;
                SyncTrack eventTrack = (SyncTrack) this.third;
                HandoffEvent handoffEvent = playbackHandoffController2.pendingPresent;
                if (handoffEvent != null) {
                    WakeReason skippedReason = handoffEvent.reason;
                    SyncTrack proof = handoffEvent.track;
                    long timedOutRevision = handoffEvent.revision;
                    // Only a timeout whose revision matches the pending present acts. Example:
                    // with pending revision 7, an event of revision 7 aborts, while an event of
                    // revision 6 leaves the pending present untouched.
                    if (timedOutRevision == pendingSwitch.revision) {
                        // Aborting clears the pending present, keeps the old active track and
                        // raises the published revision by 1 before logging.
                        playbackHandoffController2.pendingPresent = null;
                        playbackHandoffController2.keepActive(proof);
                        playbackHandoffController2.revisionState.setValue(Long.valueOf(playbackHandoffController2.getRevision() + 1L));
                        StringBuilder append3 = NumberStringBuilders.newBuilder(timedOutRevision, "rev=", " reason=", skippedReason.label);
                        append3.append(" action=keep-old-active audio=unchanged proof=ui-layer-missing");
                        playbackHandoffController2.logEvent("VIDEO_PRESENT_COMMIT_TIMEOUT_ABORT", eventTrack, append3.toString());
                        // Recovery applies only when handoff is enabled and the active track is
                        // still the one that was kept.
                        if (playbackHandoffController2.enabled && playbackHandoffController2.getActiveTrack() == proof) {
                            // An active-error or active-ended reason restarts at once. Any other
                            // reason restarts only if the player reports an error, is in state 4
                            // (Player.STATE_ENDED), or a retry is in progress.
                            if (skippedReason != WakeReason.ACTIVE_ERROR && skippedReason != WakeReason.ACTIVE_ENDED) {
                                ExoPlayerWrapper activePlayer = (ExoPlayerWrapper) playbackHandoffController2.getActivePlayer();
                                activePlayer.verifyThread();
                                if (activePlayer.playbackInfo.error == null && ((ExoPlayerWrapper) playbackHandoffController2.getActivePlayer()).getPlaybackState() != 4 && !playbackHandoffController2.isRetrying()) {
                                    return;
                                }
                            }
                            playbackHandoffController2.restartPlayback();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                VlcController controller = (VlcController) this.first;
                P2pTrack snapshot2 = (P2pTrack) this.second;
                VLCVideoLayout videoLayout = (VLCVideoLayout) this.third;
                boolean released = controller.released;
                LinkedHashMap linkedHashMap = controller.boundLayouts;
                LinkedHashMap videoViews = controller.videoLayouts;
                // Detaching goes ahead only when the controller is live and both maps still hold
                // this exact layout instance for the track, so a layout that has since been
                // replaced is left alone.
                if (!released && videoViews.get(snapshot2) == videoLayout && linkedHashMap.get(snapshot2) == videoLayout) {
                    MediaPlayer player = controller.playerFor(snapshot2);
                    long startedAtMs = SystemClock.elapsedRealtime();
                    controller.logTrackEvent(snapshot2, "detach_begin", "view-disposed", "");
                    Object result2;
                    try {
                        player.detachViews();
                        result2 = tr4.a;
                    } catch (Throwable th) {
                        result2 = new ErrorResult(th);
                    }
                    // Elapsed time is clamped at 0 before it is logged.
                    long durationMs = SystemClock.elapsedRealtime() - startedAtMs;
                    if (durationMs < 0) {
                        durationMs = 0;
                    }
                    boolean failed = result2 instanceof ErrorResult;
                    controller.logTrackEvent(snapshot2, "detach_end", "view-disposed", "durationMs=" + durationMs + " ok=" + !failed);
                    // Only a successful detach removes the track from both maps; on failure the
                    // entries stay and the error's simple class name is logged.
                    if (!failed) {
                        linkedHashMap.remove(snapshot2);
                        videoViews.remove(snapshot2);
                    } else {
                        Throwable errorMessage = ResultUtils.exceptionOf(result2);
                        controller.logTrackEvent(snapshot2, "detach_error", "view-disposed", StringBuilderUtils.concat("error=", errorMessage != null ? errorMessage.getClass().getSimpleName() : null));
                    }
                }
                return;
            default:
                VlcController controller2 = (VlcController) this.first;
                P2pTrack snapshot3 = (P2pTrack) this.second;
                ContentSlot player2 = (ContentSlot) this.third;
                // Any kind without its own case hands the slot to the controller for this track.
                controller2.applySlot(snapshot3, player2);
                return;
        }
    }

    public DispatchTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
