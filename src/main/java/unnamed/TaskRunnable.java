package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;

import com.velnonex.app.CatalogPeerSeederService;
import com.velnonex.app.MainActivity;

import java.nio.MappedByteBuffer;

/**
 * Runs one of several jobs chosen by kind. Target must have the type that kind expects, or the
 * cast throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 have their own case. Any other value falls to the default and treats target
        // as a LifecycleDispatcher.
        switch (kind) {
            case 0:
                LayoutHost layoutHost = (LayoutHost) this.target;
                // Each trace section ends in a finally, so begin and end stay paired even when a
                // step throws.
                Trace.beginSection("measureAndLayout");
                try {
                    layoutHost.root.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    layoutHost.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared only after layout and the semantics check both return. If either throws,
                // the flag stays set.
                layoutHost.pendingRemeasure = false;
                return;
            case 1:
                CaptureSession captureSession = (CaptureSession) this.target;
                // Runs the whole pass only when the session reports changes.
                if (captureSession.hasChanges()) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        m7 androidComposeView = captureSession.view;
                        androidComposeView.x(true);
                        int[] iArr = captureSession.tracked.keys;
                        long[] jArr = captureSession.tracked.ctrl;
                        int length = jArr.length - 2;
                        // Walks the control bytes eight slots at a time and visits every occupied slot.
                        if (length >= 0) {
                            // i2 is the group index. Slot i2 * 8 + i4 maps to iArr.
                            int i2 = 0;
                            while (true) {
                                long j = jArr[i2];
                                // A group is skipped when every control byte has its high bit set
                                // and its lowest bit clear. Such bytes are never below 128, so the
                                // group has no occupied slot.
                                if (((~j) << 7 & j & (-9187201950435737472L)) != (-9187201950435737472L)) {
                                    // i3 is 8 for every group before the last and 7 for the last
                                    // one. With length 2, groups 0 and 1 scan 8 slots and group 2
                                    // scans 7.
                                    int i3 = 8 - (~(i2 - length) >>> 31);
                                    for (int i4 = 0; i4 < i3; i4++) {
                                        // A control byte below 128 marks an occupied slot.
                                        if ((255 & j) < 128) {
                                            int i5 = iArr[(i2 << 3) + i4];
                                            // A tracked id missing from the visible set queues a
                                            // disappear event and signals the channel.
                                            if (!captureSession.visibleIds().contains(i5)) {
                                                captureSession.pendingEvents.add(new AppearEvent(i5, captureSession.sessionId, ChangeType.VIEW_DISAPPEAR, null));
                                                captureSession.channel.trySend(tr4.a);
                                            }
                                        }
                                        j >>= 8;
                                    }
                                    // Only the last group scans fewer than 8 slots, so the walk
                                    // ends after it.
                                    if (i3 != 8) {
                                        break;
                                    }
                                }
                                if (i2 == length) {
                                    break;
                                }
                                i2++;
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Disappear events are queued before appear events are sent.
                            captureSession.sendAppearEvents(androidComposeView.getSemanticsOwner().getRootSemanticsNode(), captureSession.knownIds);
                        } finally {
                            Trace.endSection();
                        }
                        // The visible set is saved only after events are sent, so the next pass
                        // compares against it. If sending throws, the flags below stay unchanged.
                        captureSession.updateVisible(captureSession.visibleIds());
                        captureSession.resetChanges();
                        captureSession.pendingChange = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            case 2:
                CatalogPeerSeederService catalogPeerSeederService = (CatalogPeerSeederService) this.target;
                Object companion = CatalogPeerSeederService.Companion;
                Object seedResult;
                // Any throwable from the seeding steps is caught, so a failure is logged as a
                // warning and does not leave run.
                try {
                    Object stateLock = CatalogPeerSnapshots.stateLock;
                    CatalogPeerSnapshots.enableByDefault(catalogPeerSeederService);
                    PeerBookStore.pruneAll();
                    SeedSummary summary = CatalogPeerSnapshots.seedInBackground(catalogPeerSeederService);
                    seedResult = Log.i("CatalogP2P", "background_seed_all catalogSessions=" + summary.sessions() + " catalogHashes=" + summary.hashes());
                } catch (Throwable th) {
                    seedResult = new bs3(th);
                }
                Throwable failure = cs3.a(seedResult);
                if (failure != null) {
                    String simpleName = failure.getClass().getSimpleName();
                    String message = failure.getMessage();
                    String reason;
                    // A null message becomes an empty reason, so the log line still has the reason
                    // key.
                    if (message != null) {
                        reason = message;
                    } else {
                        reason = "";
                    }
                    Log.w("CatalogP2P", "background_seed_failed type=" + simpleName + " reason=" + reason);
                }
                return;
            case 3:
                FontRequestLoader fontRequestLoader = (FontRequestLoader) this.target;
                synchronized (fontRequestLoader.lock) {
                    // With no listener registered, the font is never fetched.
                    if (fontRequestLoader.listener == null) {
                        return;
                    }
                }
                try {
                    yb1 fontInfoFetchFonts = fontRequestLoader.fetchFonts();
                    int i29 = fontInfoFetchFonts.f;
                    if (i29 == 2) {
                        synchronized (fontRequestLoader.lock) {
                        }
                    }
                    // Any status other than 0 is a failure. The outer catch passes it to onFailed.
                    if (i29 != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + i29 + ")");
                    }
                    LoadResult loadResult;
                    try {
                        int i30 = wn4.a;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context2 = fontRequestLoader.context;
                        yb1[] fontInfoArr = {fontInfoFetchFonts};
                        TypefaceFactory typefaceFactory = TypefaceHolder.INSTANCE;
                        TypefaceFactory.beginTraceSection("TypefaceCompat.createFromFontInfo");
                        Typeface typefaceCreateFromFontFileArray;
                        try {
                            typefaceCreateFromFontFileArray = TypefaceHolder.INSTANCE.createFromFontFileArray(context2, fontInfoArr, 0);
                        } catch (Throwable th4) {
                            Trace.endSection();
                            throw th4;
                        }
                        Trace.endSection();
                        MappedByteBuffer byteBufferMapFontFile = RangeUtils.mapFontFile(fontRequestLoader.context, fontInfoFetchFonts.a);
                        // Both the mapped file and the typeface are needed. Either being null goes
                        // to onFailed.
                        if (byteBufferMapFontFile == null || typefaceCreateFromFontFileArray == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            loadResult = new LoadResult(typefaceCreateFromFontFileArray, RangeUtils.parseMetadata(byteBufferMapFontFile));
                        } catch (Throwable th6) {
                            int i31 = wn4.a;
                            Trace.endSection();
                            throw th6;
                        }
                        Trace.endSection();
                    } catch (Throwable th7) {
                        int i32 = wn4.a;
                        Trace.endSection();
                        throw th7;
                    }
                    Trace.endSection();
                    // The listener is read again under the lock because the earlier check no
                    // longer holds. The callback fires only if a listener is still set.
                    synchronized (fontRequestLoader.lock) {
                        DispatchHelper dispatchHelper = fontRequestLoader.listener;
                        if (dispatchHelper != null) {
                            dispatchHelper.onLoaded(loadResult);
                        }
                    }
                    // finish runs on both the success and failure paths.
                    fontRequestLoader.finish();
                    return;
                } catch (Throwable th5) {
                    synchronized (fontRequestLoader.lock) {
                        DispatchHelper dispatchHelper2 = fontRequestLoader.listener;
                        if (dispatchHelper2 != null) {
                            dispatchHelper2.onFailed(th5);
                        }
                    }
                    fontRequestLoader.finish();
                    return;
                }
            case 4:
                MainActivity mainActivity = (MainActivity) this.target;
                Long l = mainActivity.pendingBackDownTime;
                // Acts only when a back press is pending and the activity is not finishing.
                if (l != null && !mainActivity.isFinishing()) {
                    ObservableValue observableValue = mainActivity.backHoldState;
                    // Only on TV devices, and only while no hold time is recorded, so an existing
                    // hold start is never overwritten.
                    if (mainActivity.isTvDevice && !mainActivity.isFinishing() && ((Long) observableValue.getValue()) == null) {
                        mainActivity.resetBackState();
                        // Set after resetBackState, so the pending down time is the last write.
                        observableValue.setValue(l);
                        return;
                    }
                    return;
                }
                return;
            default:
                LifecycleDispatcher lifecycleDispatcher = (LifecycleDispatcher) this.target;
                a52 lifecycle = lifecycleDispatcher.registry;
                // Pause is dispatched only when no resumed count remains.
                if (lifecycleDispatcher.resumedCount == 0) {
                    lifecycleDispatcher.pauseDispatched = true;
                    lifecycle.H(LifecycleEvent.ON_PAUSE);
                }
                // Stop needs both a zero started count and a pause already dispatched, so this
                // runnable never sends ON_STOP without a prior ON_PAUSE.
                if (lifecycleDispatcher.startedCount == 0 && lifecycleDispatcher.pauseDispatched) {
                    lifecycle.H(LifecycleEvent.ON_STOP);
                    lifecycleDispatcher.stopDispatched = true;
                    return;
                }
                return;
        }
    }
}
