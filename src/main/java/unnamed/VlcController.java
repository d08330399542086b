/*
 * Plays one source URL through libVLC using one MediaPlayer, or two when standby is enabled, as
 * slots A and B, and publishes status, readiness and the active slot as Compose state. For http
 * and https sources each slot's media goes through a StreamProxy, whose per-slot metrics drive the
 * stall, buffer and failover checks; other URLs go to libVLC unchanged. With standby, the inactive
 * slot is loaded muted (coldStandby), started (hotArm) and made active by promote once its
 * SlotState shows stable, recent video. failover, recover, reload and hotFailure clear the arming
 * fields and stop slots. Stops and the final release run in order on one daemon executor, while
 * delayed checks are posted to the main-thread Handler carrying sequence or epoch numbers from
 * counters that later calls increment. A fontconfig environment sandbox is shared by all standby
 * controllers through a reference count under a static lock.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.system.Os;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Instance fields are read and written without locks; the tasks it posts through mainHandler run
 * on the main looper, and only the font sandbox statics are guarded by sandboxLock.
 */
public final class VlcController {
    private static final String TAG = "VlcStartup";
    /**
     * Delays for the three re-mute posts that setVolumeFor makes for a non-active slot; all three
     * are posted at once, so they fire 80, 250 and 750 ms after that call.
     */
    public static final long[] RETRY_DELAYS_MS = {80L, 250L, 750L};

    /**
     * Guards fontSandboxRefs and savedEnvironment, which every controller in the process shares,
     * both in the constructor and in the release job that runs on the executor.
     */
    public static final Object sandboxLock = new Object();

    /**
     * Number of live controllers holding the fontconfig sandbox: the first installs it and sets 1,
     * later ones only increment, and release decrements and restores the environment when it
     * reaches zero.
     */
    public static int fontSandboxRefs;
    /**
     * FONTCONFIG_FILE and FONTCONFIG_PATH as they were before the sandbox was installed; a null
     * value means the variable was unset, and release then calls unsetenv for it.
     */
    public static Map savedEnvironment;

    public final Context context;
    public final Handler mainHandler;
    /**
     * One daemon thread, so StopPlayerTask jobs and the release job run one at a time in
     * submission order, and the thread does not keep the process alive.
     */
    public final ExecutorService executor;

    public final String sourceUrl;

    /**
     * Null when the scheme is not http or https, or when the StreamProxy constructor threw; every
     * use in this class checks for null first.
     */
    public final StreamProxy proxy;
    public final boolean standbyEnabled;
    /**
     * True only when this instance took a reference on the shared sandbox, so release gives back
     * exactly the reference it took.
     */
    public final boolean fontConfigSandbox;

    public final LibVLC libVlc;
    public final MediaPlayer primaryPlayer;
    /**
     * Null without standby; playerFor then maps slot B onto the primary player.
     */
    public final MediaPlayer standbyPlayer;

    /**
     * SlotState per SyncTrack; keys A and B are both inserted at construction, so the getValue
     * lookup in stateOf finds them.
     */
    public final LinkedHashMap slotStates;

    /**
     * Layout attached to each slot's player; play refuses to start a slot without an entry, and
     * detachLayout and registerSurface compare against it by identity.
     */
    public final LinkedHashMap layouts;
    /**
     * In this class entries are only removed, on a successful attach or detach of that slot.
     */
    public final LinkedHashMap pendingLayouts;
    /**
     * Last scale mode applied successfully per slot, letting applyScale skip an unforced call that
     * asks for the same mode.
     */
    public final LinkedHashMap scaleModes;
    /**
     * Slots with a stop handed to the executor; open, play and joinStop refuse or defer while a
     * slot is listed, and stop joins instead of starting another.
     */
    public final LinkedHashSet stoppingSlots;

    /**
     * activeSlotValue is what activeSlot() reads; handoffValue and promotionCount are written only
     * by promote.
     */
    public final MutableState activeSlotValue;
    public final MutableState handoffValue;
    public final MutableState promotionCount;
    /**
     * Incremented by every beginAttempt and every promotion.
     */
    public final MutableState epochValue;
    public final MutableState statusValue;
    public final MutableState detailValue;
    public final MutableState attemptValue;
    /**
     * The plain boolean hotArmed and this state are set together throughout; hotArm and failover
     * check both.
     */
    public final MutableState hotArmedValue;
    public final MutableState readyValue;

    /**
     * release sets closing before released; most entry points return early on released, and the
     * standby paths on closing as well.
     */
    public boolean released;
    public boolean closing;

    /**
     * Construction time; beginAttempt copies it into requestStartMs, so totalMs in the logs counts
     * from controller creation.
     */
    public final long startedAt;
    /**
     * Shared by both slots, so attempt numbers are unique within one controller and are never
     * reused.
     */
    public long attemptCounter;
    public long attemptSeq;
    /**
     * syncEpoch is incremented whenever a pending sync cycle should be superseded; syncStartedAt
     * holds when promoteWhenReady first had to wait, 0 meaning no wait in progress.
     */
    public long syncEpoch;
    public long syncStartedAt;

    /**
     * Set true on promotion and cleared when the active slot begins a new attempt or on reload; it
     * gates hot arming, cold preparation, the stable check and failover.
     */
    public boolean standbyStable;
    /**
     * Standby slot a failover is waiting on; while non-null, failover returns early and the
     * standby-not-stable guards in coldStandby, hotArm and play are waived for that slot.
     */
    public SyncTrack pendingSlot;
    public long stableSinceMs;
    /**
     * shouldFailover measures silence from this; 0 means no time recorded, which counts as no
     * silence.
     */
    public long lastRequestTime;
    /**
     * failover ignores a request within 1200 ms of the previous switch unless the active slot has
     * reached its end.
     */
    public long lastSwitchAt;
    public long lastFailoverAt;
    public boolean hotArmed;

    /**
     * armed and armedSlot record which slot coldStandby has loaded; armRetries counts hotArm
     * starts and is capped at 2.
     */
    public boolean armed;
    public SyncTrack armedSlot;
    public int armRetries;
    /**
     * An elapsed-realtime deadline: while no failover is pending hotArm does nothing until it
     * passes, and hotFailure sets it 10 s ahead when it does not retry.
     */
    public long lastRangeAttempts;
    /**
     * hotFailure sets this to the active slot's segment count, or -1 without metrics; construction
     * and promotion set it back to -1.
     */
    public long reloadCount;
    public long stableCheckSeq;
    /**
     * Startup recoveries already spent; recover allows two before putting the active slot into
     * ERROR.
     */
    public int recoveryCount;

    /**
     * These counters are incremented to hand fresh sequence numbers to posted tasks: hotCount for
     * HotArmTimeoutTask and HotFailureTask, laneCount for the WatchdogTask2 posted by
     * scheduleHotArm.
     */
    public long hotCount;
    public long laneCount;
    public long reconnectCount;
    public long stallCount;

    public long accumulatedMs;
    /**
     * Start of the open active span, null when none is open; accumulateActive folds it into
     * accumulatedMs.
     */
    public Long activeSince;

    public long idleTimeoutMs;
    /** When the live health line was last logged, and when the frozen-image probe last ran. */
    public long lastHealthLogMs;
    public long lastProbeMs;
    /**
     * With standby, libVLC renders into TextureViews whose updates tell when video is presented,
     * so the player view installs texture observation (installVlcTextureObservation).
     */
    public final boolean observeTextures;
    /**
     * Proxy byte count for each slot when its play was issued, so stallMs only counts bytes
     * received after that.
     */
    public final LinkedHashMap startingBytes;
    /**
     * playingMs holds the elapsed-realtime time from which a slot's playback is counted (0 for not
     * started) and playStartedAt the time it was paused (0 for not paused); stallMs and
     * markPlaybackResumed read both.
     */
    public final LinkedHashMap playingMs;
    public final LinkedHashMap playStartedAt;

    /**
     * Builds in a fixed order: proxy, optional font sandbox, LibVLC, players, then the state maps
     * and Compose values, and it ends by queuing a stop of slot A. The sandbox environment is set
     * before new LibVLC runs.
     */
    public VlcController(Context context, String sourceUrl, String playbackKind, boolean standbyEnabled) {
        Integer zeroInt = 0;
        Long zeroLong = 0L;
        this.sourceUrl = sourceUrl;
        this.standbyEnabled = standbyEnabled;
        this.startedAt = SystemClock.elapsedRealtime();
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Thread factory for the single executor; the name shows up as thread= in the log lines of
        // anything that runs on it.
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "VlcController");
            thread.setDaemon(true);
            return thread;
        });
        this.stoppingSlots = new LinkedHashSet<>();

        // Parsing failures are caught and stored as a Result.Failure marker so a bad URL cannot
        // abort construction.
        Object scheme;
        try {
            String rawScheme = Uri.parse(sourceUrl).getScheme();
            if (rawScheme != null) {
                scheme = rawScheme.toLowerCase(Locale.ROOT);
            } else {
                scheme = null;
            }
        } catch (Throwable e) {
            scheme = ResultKt.createFailure(e);
        }

        // A failure marker and a missing scheme both become null; a scheme such as HTTPS is
        // lowered and matched, while rtsp, file or none falls through with no proxy.
        String lower = (String) (scheme instanceof Result.Failure ? null : scheme);
        String httpUrl = Intrinsics.areEqual(lower, "http") || Intrinsics.areEqual(lower, "https") ? sourceUrl : null;

        StreamProxy createdProxy;
        if (httpUrl != null) {
            Object created;
            try {
                created = new StreamProxy(httpUrl);
            } catch (Throwable e) {
                created = ResultKt.createFailure(e);
            }
            // A throwing StreamProxy constructor leaves this controller without a proxy instead of
            // failing construction.
            createdProxy = (StreamProxy) (created instanceof Result.Failure ? null : created);
        } else {
            createdProxy = null;
        }
        this.proxy = createdProxy;

        boolean sandbox = false;
        if (this.standbyEnabled) {
            Context ctx = this.context;

            // While the count is above zero another controller has already installed the sandbox,
            // so this one only takes a reference and skips the file work.
            synchronized (sandboxLock) {
                if (fontSandboxRefs > 0) {
                    fontSandboxRefs++;
                    sandbox = true;
                } else {
                    Object outcome;
                    try {
                        File rootDir = new File(ctx.getFilesDir(), "vlc-fontconfig");
                        File fontsDir = new File(rootDir, "fonts");
                        File cacheDir = new File(ctx.getCacheDir(), "vlc-fontconfig");

                        // mkdirs returns false when the directory already exists, so the
                        // isDirectory check separates an existing directory from a real failure.
                        if (!fontsDir.mkdirs() && !fontsDir.isDirectory()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        if (!cacheDir.mkdirs() && !cacheDir.isDirectory()) {
                            throw new IllegalStateException("Check failed.");
                        }

                        File sourceFont = FontConfig.findSystemFont();
                        if (sourceFont == null) {
                            throw new IllegalStateException("no-readable-system-font");
                        }

                        // getExtension takes the text after the last dot; only the four listed
                        // font extensions are kept, so a font named x.woff2 gives woff2, which is
                        // dropped, and the copy is named with ttf.
                        String ext = FilesKt.getExtension(sourceFont).toLowerCase(Locale.ROOT);
                        if (!CollectionsKt.listOf(new String[]{"ttf", "otf", "ttc", "otc"}).contains(ext)) {
                            ext = null;
                        }

                        File localFont = new File(fontsDir, "VegetaDefault.".concat(ext == null ? "ttf" : ext));
                        // Copy the system font only when the local copy is missing or differs in size
                        if (!localFont.isFile() || localFont.length() != sourceFont.length()) {
                            // Every plain file already in the fonts directory is deleted first, so
                            // the directory ends up with just the new copy; delete failures are
                            // ignored.
                            File[] old = fontsDir.listFiles();
                            if (old != null) {
                                for (File stale : old) {
                                    if (stale.isFile()) {
                                        try {
                                            stale.delete();
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                            }

                            // On failure closeFinally closes each stream while keeping the copy's
                            // exception as the one thrown; on success each stream is closed
                            // explicitly, inner first.
                            BufferedInputStream bin = new BufferedInputStream(new FileInputStream(sourceFont), 8192);
                            try {
                                BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(localFont), 8192);
                                try {
                                    ByteStreamsKt.copyTo(bin, bout, 8192);
                                } catch (Throwable e) {
                                    CloseableKt.closeFinally(bout, e);
                                    throw e;
                                }
                                bout.close();
                            } catch (Throwable e) {
                                CloseableKt.closeFinally(bin, e);
                                throw e;
                            }
                            bin.close();
                        }

                        File configFile = new File(rootDir, "fonts.conf");
                        String fontDir = fontsDir.getAbsolutePath();
                        String fontDirEscaped = FontConfig.escapeForConfig(fontDir);
                        String cachePath = cacheDir.getAbsolutePath();

                        // The config lists only the private fonts directory and the private cache
                        // directory, each path passed through FontConfig.escapeForConfig before
                        // being placed in the XML.
                        String xmlBody = StringsKt.trimIndent("<?xml version=\"1.0\"?>\n"
                                + "<!DOCTYPE fontconfig SYSTEM \"urn:fontconfig:fonts.dtd\">\n"
                                + "<fontconfig>\n"
                                + "  <dir>" + fontDirEscaped + "</dir>\n"
                                + "  <cachedir>" + FontConfig.escapeForConfig(cachePath) + "</cachedir>\n"
                                + "</fontconfig>\n");

                        Charset charset = Charsets.UTF_8;
                        FileOutputStream configOut = new FileOutputStream(configFile);
                        try {
                            configOut.write(xmlBody.getBytes(charset));
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(configOut, e);
                            throw e;
                        }
                        configOut.close();

                        // Captured before the overwrite so the last release can restore the old
                        // values or unset variables that had none.
                        savedEnvironment = MapsKt.mapOf(
                                new Pair("FONTCONFIG_FILE", System.getenv("FONTCONFIG_FILE")),
                                new Pair("FONTCONFIG_PATH", System.getenv("FONTCONFIG_PATH"))
                        );

                        // Os.setenv with overwrite true changes the process environment, which is
                        // why the count and saved values are shared statics rather than per
                        // instance.
                        Os.setenv("FONTCONFIG_FILE", configFile.getAbsolutePath(), true);
                        Os.setenv("FONTCONFIG_PATH", rootDir.getAbsolutePath(), true);
                        fontSandboxRefs = 1;
                        Log.d(TAG, "slot=- attempt=0 action=fontconfig_sandbox reason=install font="
                                + sourceFont.getName() + " localBytes=" + localFont.length());
                        outcome = Boolean.TRUE;
                    } catch (Throwable e) {
                        outcome = ResultKt.createFailure(e);
                    }

                    // Any failure in the install block logs the exception class, clears the saved
                    // values and the count, and the controller continues without the sandbox.
                    Throwable installError = (outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null);
                    if (installError != null) {
                        Log.e(TAG, "slot=- attempt=0 action=fontconfig_sandbox reason=install-failed error="
                                + installError.getClass().getSimpleName());
                        savedEnvironment = null;
                        fontSandboxRefs = 0;
                        outcome = Boolean.FALSE;
                    }
                    sandbox = (Boolean) outcome;
                }
            }
        }

        this.fontConfigSandbox = sandbox;
        this.observeTextures = this.standbyEnabled;

        long ctorStart = SystemClock.elapsedRealtime();
        Context applicationContext = this.context;
        // Network caching is 450 ms with standby and 1000 ms without; createMedia repeats the same
        // value as a per-media option.
        ArrayList vlcOptions = CollectionsKt.arrayListOf(new String[]{
                "--no-video-title-show",
                "--http-reconnect",
                "--network-caching=" + (this.standbyEnabled ? 450 : 1000)
        });

        LibVLC vlc = new LibVLC(applicationContext, vlcOptions);
        String threadName = Thread.currentThread().getName();
        long ctorDurationMs = SystemClock.elapsedRealtime() - ctorStart;
        // Durations are clamped at 0 before logging, as in every timed step below.
        if (ctorDurationMs < 0L) {
            ctorDurationMs = 0L;
        }
        long requestAgeMs = SystemClock.elapsedRealtime() - this.startedAt;
        if (requestAgeMs < 0L) {
            requestAgeMs = 0L;
        }
        // Uses the same key order as log(), with a dash for slot and player since neither exists
        // yet.
        StringBuilder line = new StringBuilder("slot=- attempt=0 player=- surfaceGen=0 thread=").append(threadName).append(" state=IDLE action=libvlc_init reason=controller-create durationMs=").append(ctorDurationMs);
        line.append(" fromRequestMs=").append(requestAgeMs).append(" fontConfigSandbox=");
        line.append(sandbox);
        line.append(" libvlc=3.7.7");
        Log.d(TAG, line.toString());

        this.libVlc = vlc;

        // -1 is the value reloadCount is reset to on promotion as well.
        this.reloadCount = -1L;
        MediaPlayer primary = createPlayer(SyncTrack.A);
        this.primaryPlayer = primary;
        this.standbyPlayer = this.standbyEnabled ? createPlayer(SyncTrack.B) : null;

        // Without a standby player slot B's SlotState records the primary player's identity,
        // matching the fallback in playerFor.
        this.slotStates = MapsKt.linkedMapOf(
                new Pair(SyncTrack.A, new SlotState(System.identityHashCode(primary))),
                new Pair(SyncTrack.B, new SlotState(System.identityHashCode(this.standbyPlayer != null ? this.standbyPlayer : primary)))
        );

        this.layouts = new LinkedHashMap<>();
        this.pendingLayouts = new LinkedHashMap<>();
        this.scaleModes = new LinkedHashMap<>();

        // Both slots start with A active and A as the last handoff target.
        this.activeSlotValue = SnapshotStateKt.mutableStateOf(SyncTrack.A, SnapshotStateKt.structuralEqualityPolicy());
        this.handoffValue = SnapshotStateKt.mutableStateOf(SyncTrack.A, SnapshotStateKt.structuralEqualityPolicy());
        this.promotionCount = SnapshotStateKt.mutableStateOf(zeroLong, SnapshotStateKt.structuralEqualityPolicy());
        this.epochValue = SnapshotStateKt.mutableStateOf(zeroInt, SnapshotStateKt.structuralEqualityPolicy());
        this.statusValue = SnapshotStateKt.mutableStateOf("Chargement\u2026", SnapshotStateKt.structuralEqualityPolicy());
        this.detailValue = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.attemptValue = SnapshotStateKt.mutableStateOf(zeroInt, SnapshotStateKt.structuralEqualityPolicy());
        this.hotArmedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.readyValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

        this.idleTimeoutMs = 60000L;
        this.startingBytes = MapsKt.linkedMapOf(
                new Pair(SyncTrack.A, zeroLong),
                new Pair(SyncTrack.B, zeroLong)
        );
        this.playingMs = MapsKt.linkedMapOf(
                new Pair(SyncTrack.A, zeroLong),
                new Pair(SyncTrack.B, zeroLong)
        );
        this.playStartedAt = MapsKt.linkedMapOf(
                new Pair(SyncTrack.A, zeroLong),
                new Pair(SyncTrack.B, zeroLong)
        );

        // released is still false here, so construction asks to stop slot A with a DeferredTask; a
        // slot still on attempt 0 with nothing issued and IDLE takes stop's skip path, which marks
        // it stopped and invokes the task at once.
        if (!this.released) {
            stop(SyncTrack.A, "before-open", new DeferredTask(this));
        }
    }

    /**
     * Only A and B exist, so any slot other than A maps to A's partner B and B maps back to A.
     */
    public static SyncTrack opposite(SyncTrack slot) {
        return slot == SyncTrack.A ? SyncTrack.B : SyncTrack.A;
    }

    /**
     * Both switches map by ordinal and assume SyncTrack declares A and then B.
     */
    public static ProxySlot toSlotId(SyncTrack slot) {
        switch (slot.ordinal()) {
            case 0:
                return ProxySlot.A;
            case 1:
                return ProxySlot.B;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final SlotState stateOf(SyncTrack slot) {
        return (SlotState) MapsKt.getValue(slotStates, slot);
    }

    /**
     * With standby off slot B returns the primary player, so both slots then drive one
     * MediaPlayer.
     */
    public final MediaPlayer playerFor(SyncTrack slot) {
        switch (slot.ordinal()) {
            case 0:
                return primaryPlayer;
            case 1:
                return standbyPlayer != null ? standbyPlayer : primaryPlayer;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Halves the playlist target (1800 ms when unknown), clamps to 1200..3000, doubles, and never
     * returns less than 4500: a 6000 ms target gives 3000 and then 6000, while no target gives
     * 3600, raised to 4500.
     */
    public static long standbyStaleMs(StreamMetrics telemetry) {
        Long targetMs = telemetry.targetDurationMs > 0L ? telemetry.targetDurationMs : null;
        long effectiveTarget = targetMs != null ? targetMs / 2L : 1800L;
        long product = RangesKt.coerceIn(effectiveTarget, 1200L, 3000L) * 2L;
        if (product < 4500L) {
            return 4500L;
        }
        return product;
    }

    /**
     * Needs at least one segment, then compares segmentAgeMs with the target plus an eighth of it
     * (at least 750), clamped to 3000..16000; a 4000 ms target gives 750 + 4000 = 4750, no target
     * gives 4500 + 750 = 5250.
     */
    public static boolean hasEnoughBuffer(StreamMetrics telemetry) {
        if (telemetry.segmentCount > 0L) {
            Long targetMs = telemetry.targetDurationMs > 0L ? telemetry.targetDurationMs : null;
            long effectiveTarget = targetMs != null ? targetMs : 4500L;
            long minBufferedMs = Math.max(750L, effectiveTarget / 8L);
            long safetyThreshold = RangesKt.coerceIn(minBufferedMs + effectiveTarget, 3000L, 16000L);
            return telemetry.segmentAgeMs >= safetyThreshold;
        }
        return false;
    }

    /**
     * Twice the target, clamped to 8000..32000: a 6000 ms target needs segmentAgeMs of 12000, an
     * unknown target 8000, and a 20000 ms target 32000.
     */
    public static boolean hasLongBuffer(StreamMetrics telemetry) {
        return telemetry.segmentCount > 0L
                && telemetry.segmentAgeMs >= RangesKt.coerceIn(telemetry.targetDurationMs * 2L, 8000L, 32000L);
    }

    /**
     * Subtracts milliseconds played from bytes received since play was issued and clamps to
     * 0..four targets (4000..20000); with 10000 bytes, 3000 ms played and a 2000 ms target the cap
     * is 8000 and the result 7000. It is 0 without standby, without a proxy, after release or once
     * the slot's end was reached.
     */
    public final long stallMs(SyncTrack slot) {
        if (standbyEnabled && !released && !stateOf(slot).endReached) {
            StreamProxy vlcProxy = proxy;
            if (vlcProxy != null) {
                StreamMetrics metrics = vlcProxy.metrics(toSlotId(slot));
                Long startBytes = (Long) startingBytes.get(slot);
                long baseline = startBytes != null ? startBytes.longValue() : 0L;
                long payload = metrics.receivedBytes - baseline;
                if (payload < 0L) {
                    payload = 0L;
                }

                Long playStartValue = (Long) playingMs.get(slot);
                long playStart = playStartValue != null ? playStartValue : 0L;
                long playedMs;
                // A zero start means playback was never counted for this slot, so nothing has been
                // played.
                if (playStart > 0L) {
                    // A recorded pause time ends the playback span, else it runs until now
                    Long pausedValue = (Long) playStartedAt.get(slot);
                    long endMs;
                    if (pausedValue != null && pausedValue.longValue() > 0L) {
                        endMs = pausedValue;
                    } else {
                        endMs = SystemClock.elapsedRealtime();
                    }
                    playedMs = endMs - playStart;
                    if (playedMs < 0L) {
                        playedMs = 0L;
                    }
                } else {
                    playedMs = 0L;
                }

                long effectiveTarget = metrics.targetDurationMs > 0L ? metrics.targetDurationMs : 2000L;
                long maxStallMs = RangesKt.coerceIn(effectiveTarget * 4L, 4000L, 20000L);
                return RangesKt.coerceIn(payload - playedMs, 0L, maxStallMs);
            }
        }
        return 0L;
    }

    /**
     * True only while the controller is live and the slot is still on this attempt and generation,
     * has neither presented nor stabilised video, still wants play and is not mid-stop;
     * beginAttempt, stop and the first play each bump generation, which makes older values fail.
     */
    public static final boolean isCurrentAttempt(VlcController controller, long expectedAttempt, long expectedGeneration, SlotState slotState) {
        return !controller.released
                && slotState.attempt == expectedAttempt
                && slotState.generation == expectedGeneration
                && !slotState.presented
                && !slotState.videoStable
                && slotState.wantsPlay
                && slotState.stopState != StopState.IN_PROGRESS;
    }

    /**
     * Each figure is -1 when its start time is unset or the clock reads earlier than it.
     */
    public static String attemptTiming(SlotState slotState, long nowMs) {
        long attemptStart = slotState.attemptStartMs;
        long attemptMs = attemptStart > 0L && nowMs >= attemptStart ? nowMs - attemptStart : -1L;
        long requestStart = slotState.requestStartMs;
        long totalMs = requestStart > 0L && nowMs >= requestStart ? nowMs - requestStart : -1L;
        return new StringBuilder("attemptMs=").append(attemptMs).append(" totalMs=").append(totalMs).toString();
    }

    /**
     * A repeated state is neither stored nor logged, so a state log line marks a real transition.
     */
    public final void setState(SyncTrack slot, PlaybackState newState, String reason) {
        SlotState slotState = stateOf(slot);
        PlaybackState previous = slotState.state;
        if (previous == newState) {
            return;
        }
        slotState.state = newState;
        log(slot, "state", reason, "from=" + previous + " to=" + newState);
    }

    /**
     * Builds the key=value line shared by every slot log; a blank extra adds nothing, otherwise it
     * is appended after one space.
     */
    public final void log(SyncTrack slot, String action, String reason, String extra) {
        SlotState slotState = stateOf(slot);
        String suffix = StringsKt.isBlank(extra) ? "" : " ".concat(extra);
        long attempt = slotState.attempt;
        int playerId = slotState.playerId;
        long surfaceGeneration = slotState.surfaceGeneration;
        String threadName = Thread.currentThread().getName();
        PlaybackState state = slotState.state;
        StringBuilder builder = new StringBuilder("slot=");
        builder.append(slot);
        builder.append(" attempt=");
        builder.append(attempt);
        builder.append(" player=");
        builder.append(playerId);
        builder.append(" surfaceGen=");
        builder.append(surfaceGeneration).append(" thread=").append(threadName);
        Log.d(TAG, builder.append(" state=").append(state).append(" action=").append(action)
                .append(" reason=").append(reason).append(suffix).toString());
    }

    public final void setDetail(String value) {
        detailValue.setValue(value);
    }

    public final void setStatus(String value) {
        statusValue.setValue(value);
    }

    /**
     * The Compose state holds a boxed Integer, read back through Number.
     */
    public final int epoch() {
        return ((Number) epochValue.getValue()).intValue();
    }

    public final void setReady(boolean value) {
        readyValue.setValue(value);
    }

    public final SyncTrack activeSlot() {
        return (SyncTrack) activeSlotValue.getValue();
    }

    /**
     * failover and promoteWhenReady treat this as the standby being ready for handoff; hotArm,
     * promotion and the failure paths set it false.
     */
    public final boolean isHotReady() {
        return (Boolean) readyValue.getValue();
    }

    public final void setHotArmed(boolean value) {
        hotArmedValue.setValue(value);
    }

    /**
     * Opens an active span only if none is open, so repeated calls keep the first start time.
     */
    public final void markActive() {
        if (standbyEnabled && !released && activeSince == null) {
            activeSince = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Closes the open span: with activeSince at 1000 and now 4000, accumulatedMs grows by 3000 and
     * activeSince goes back to null.
     */
    public final void accumulateActive() {
        if (standbyEnabled) {
            Long since = activeSince;
            if (since != null) {
                long armedAt = since;
                long delta = SystemClock.elapsedRealtime() - armedAt;
                if (delta < 0L) {
                    delta = 0L;
                }
                accumulatedMs += delta;
                activeSince = null;
            }
        }
    }

    /**
     * Only when a stable active slot has a standby that is not yet armed; laneCount is incremented
     * first so the posted WatchdogTask2 carries a new sequence number.
     */
    public final void scheduleHotArm(long delayMs) {
        if (released || !standbyEnabled || standbyPlayer == null || closing || hotArmed || !standbyStable) {
            return;
        }

        long userSeq = ++laneCount;
        WatchdogTask2 task = new WatchdogTask2(this, userSeq, 0);
        mainHandler.postDelayed(task, delayMs);
    }

    /**
     * Tears down a hot standby: the counters are incremented, the arming fields cleared, and the
     * standby slot is stopped with a DeferredTask.
     */
    public final void coolHot(String reason) {
        if (released || !standbyEnabled || !hotArmed) {
            return;
        }

        SyncTrack standby = opposite(activeSlot());
        ++reconnectCount;
        ++hotCount;
        // A new syncEpoch with syncStartedAt at 0 ends any sync wait begun by promoteWhenReady.
        ++syncEpoch;
        syncStartedAt = 0L;

        try {
            // Muted before the stop is queued so the standby cannot be heard while it winds down.
            playerFor(standby).setVolume(0);
        } catch (Throwable ignored) {
        }

        setHotArmed(false);
        setReady(false);
        hotArmed = false;
        armed = false;
        armedSlot = null;
        armRetries = 0;

        stop(standby, "cool-hot:".concat(reason), new DeferredTask(this, 0));
    }

    /**
     * Loads media on a standby slot without playing it: the attempt starts with wantsPlay false,
     * the player is muted, and a successful setMedia records the slot in armed and armedSlot.
     */
    public final void coldStandby(SyncTrack slot) {
        if (released || !standbyEnabled || standbyPlayer == null || closing
                || slot == activeSlot()
                || stoppingSlots.contains(slot)
                || (!standbyStable && pendingSlot != slot)) {
            log(slot, "cold_prepare_blocked", "guard", "");
            return;
        }

        MediaPlayer player = playerFor(slot);
        long armAttempt = beginAttempt(slot, "cold-standby", false);
        // Passes false, so the proxy keeps the slot's segments.
        Media coldMedia = createMedia(slot, false);
        // The listener is bound to the new attempt number before setMedia, so events from this
        // media reach a listener for the right attempt.
        installListener(slot, armAttempt);

        log(slot, "setMedia_begin", "cold-standby", "");
        long setStartMs = SystemClock.elapsedRealtime();
        Object setResult;
        try {
            player.setVolume(0);
            player.setMedia(coldMedia);
            setResult = Unit.INSTANCE;
        } catch (Throwable e) {
            setResult = ResultKt.createFailure(e);
        }

        long setDurationMs = SystemClock.elapsedRealtime() - setStartMs;
        if (setDurationMs < 0L) {
            setDurationMs = 0L;
        }
        boolean failed = setResult instanceof Result.Failure;
        log(slot, "setMedia_end", "cold-standby", "durationMs=" + setDurationMs + " ok=" + !failed);

        try {
            // The local Media reference is released whatever the outcome of setMedia.
            coldMedia.release();
        } catch (Throwable ignored) {
        }

        if (failed) {
            setState(slot, PlaybackState.ERROR, "cold-setMedia-exception");
            Throwable error = (setResult instanceof Result.Failure ? ((Result.Failure) setResult).exception : null);
            log(slot, "setMedia_error", "cold-standby", "error=" + (error != null ? error.getClass().getSimpleName() : null));
            armed = false;
            armedSlot = null;
            return;
        }

        // Armed but not hot: hotArm later checks armedSlot against the standby before starting
        // playback.
        armed = true;
        armedSlot = slot;
        hotArmed = false;
        setHotArmed(false);
        setReady(false);
        armRetries = 0;
        // Passing true schedules the three re-mutes, since this slot is not the active one.
        setVolumeFor(slot, true);
        log(slot, "cold_prepared", "cold-standby", "");
    }

    /**
     * Starts the standby slot playing muted as the handoff candidate, after loading it with
     * coldStandby when it is not already armed, and posts a HotArmTimeoutTask.
     */
    public final void hotArm(String reason, boolean adaptivePrefetch) {
        if (released || !standbyEnabled || standbyPlayer == null || closing) {
            return;
        }

        SyncTrack standby = opposite(activeSlot());
        if (!standbyStable && pendingSlot != standby) {
            log(standby, "hot_arm_blocked", reason, "blocked=active-not-stable");
            return;
        }

        long now = SystemClock.elapsedRealtime();
        // Returns when readiness is already reported or the standby is already hot, so a second
        // call does not start it twice.
        if (isHotReady() || (hotArmed && (Boolean) hotArmedValue.getValue())) {
            return;
        }
        if (stoppingSlots.contains(standby)) {
            return;
        }
        // Outside a pending failover the lastRangeAttempts deadline blocks arming until it has
        // passed.
        if (pendingSlot == null && now < lastRangeAttempts) {
            return;
        }

        // A failed coldStandby leaves armed false, and the second check below then stops here.
        if (!armed || armedSlot != standby) {
            coldStandby(standby);
        }

        if (!armed || armedSlot != standby) {
            return;
        }
        // A non-adaptive call restarts the count, so it always proceeds; adaptive calls go 1, 2,
        // and a third sees 3, is put back to 2, and returns without starting.
        if (!adaptivePrefetch) {
            armRetries = 0;
        }
        armRetries++;
        if (armRetries > 2) {
            armRetries = 2;
            return;
        }

        hotArmed = true;
        setHotArmed(true);
        setReady(false);
        lastFailoverAt = SystemClock.elapsedRealtime();

        // The standby's proxy slot is reset before play, so its metrics start fresh for this run.
        if (proxy != null) {
            proxy.resetSlot(toSlotId(standby));
        }

        MediaPlayer player = playerFor(standby);
        SlotState slotState = stateOf(standby);
        // coldStandby began the attempt with wantsPlay false, and play refuses a slot that does
        // not want play.
        slotState.wantsPlay = true;
        try {
            player.setVolume(0);
        } catch (Throwable ignored) {
        }

        log(standby, "hot_arm", reason, "attempt=" + slotState.attempt);
        play(standby, "hot:".concat(reason), false);
        setVolumeFor(standby, true);

        long userSeq = ++hotCount;
        // 30000 ms only when the active slot is not stable and this standby is the pending
        // failover target, otherwise 4000 ms.
        long timeoutMs = (standbyStable || pendingSlot != standby) ? 4000L : 30000L;
        HotArmTimeoutTask timeout = new HotArmTimeoutTask(this, userSeq, standby, reason);
        mainHandler.postDelayed(timeout, timeoutMs);
    }

    /**
     * Each call increments stableCheckSeq and posts a WatchdogTask2 with it 250 ms later.
     */
    public final void scheduleStableCheck() {
        if (released || !standbyEnabled || closing || !standbyStable) {
            return;
        }
        long seq = ++stableCheckSeq;
        WatchdogTask2 task = new WatchdogTask2(this, seq, 1);
        mainHandler.postDelayed(task, 250L);
    }

    /**
     * Compares media sequence numbers from the proxy: with the active slot at 100 a target at 98
     * is refused because 98 < 99, while 99 is allowed. A negative number means unknown and never
     * blocks, nor does having no standby or no proxy.
     */
    public final boolean canPromoteFrom(SyncTrack slot) {
        if (!standbyEnabled || slot == activeSlot()) {
            return true;
        }

        StreamProxy vlcProxy = proxy;
        if (vlcProxy == null) {
            return true;
        }

        StreamMetrics active = vlcProxy.metrics(toSlotId(activeSlot()));
        StreamMetrics target = vlcProxy.metrics(toSlotId(slot));
        long activeLag = active.mediaSequence;
        long targetLag = target.mediaSequence;
        if (activeLag >= 0L && targetLag >= 0L && targetLag < activeLag - 1L) {
            return false;
        }
        return true;
    }

    /**
     * Makes slot the active one only with current video proof: presented, stable, at least one
     * vout, not ended and a frame within the last 1500 ms; otherwise it logs and changes nothing.
     */
    public final void promote(SyncTrack slot) {
        if (released || closing || slot == activeSlot()) {
            return;
        }

        SlotState target = stateOf(slot);
        if (target.presented && target.videoStable && target.voutCount > 0 && !target.endReached
                && SystemClock.elapsedRealtime() - target.lastVideoAtMs <= 1500L) {
            syncEpoch++;
            syncStartedAt = 0L;

            SyncTrack previousSlot = activeSlot();
            MediaPlayer previousPlayer = playerFor(previousSlot);

            // The outgoing player is muted before the active slot changes and again after the
            // handoff, since setVolumeFor below only sets the new active slot's volume.
            try {
                previousPlayer.setVolume(0);
            } catch (Throwable ignored) {
            }

            // handoffValue, promotionCount and activeSlotValue change together, before the new
            // slot is unmuted.
            handoffValue.setValue(slot);
            promotionCount.setValue(((Number) promotionCount.getValue()).longValue() + 1L);
            activeSlotValue.setValue(slot);
            attemptSeq++;
            target.activatedAtMs = SystemClock.elapsedRealtime();

            log(slot, "promoted", "handoff", "from=" + previousSlot);

            epochValue.setValue(epoch() + 1);
            attemptValue.setValue(((Number) attemptValue.getValue()).intValue() + 1);

            setHotArmed(false);
            setReady(false);
            pendingSlot = null;
            setDetail("");
            setStatus("Lecture");
            setVolumeFor(slot, false);

            try {
                previousPlayer.setVolume(0);
            } catch (Throwable ignored) {
            }

            // These increments give the next hot-arm, watchdog and reconnect tasks new sequence
            // numbers.
            ++hotCount;
            ++laneCount;
            ++reconnectCount;
            hotArmed = false;
            armed = false;
            armedSlot = null;
            armRetries = 0;

            // After a handoff the new active slot counts as stable: the timers and cooldowns are
            // cleared, the active span reopens, the previous slot is stopped and a stable check is
            // posted.
            if (standbyEnabled && !closing) {
                long now = SystemClock.elapsedRealtime();
                standbyStable = true;
                stableSinceMs = now;
                lastRequestTime = 0L;
                lastFailoverAt = 0L;
                lastRangeAttempts = 0L;
                reloadCount = -1L;

                markActive();
                stop(previousSlot, "post-promotion", new DeferredTask(this, 0));
                scheduleStableCheck();
            }
        } else {
            log(slot, "promote_blocked", "missing-current-video-proof", "");
        }
    }

    /**
     * Starts a fresh attempt on the slot: a new global attempt number, progress flags and counters
     * cleared, milestones zeroed, generation bumped and state IDLE. Starting the active slot also
     * drops stability and closes the open active span.
     */
    public final long beginAttempt(SyncTrack slot, String reason, boolean wantsPlay) {
        SlotState slotState = stateOf(slot);
        slotState.attempt = ++attemptCounter;
        slotState.wantsPlay = wantsPlay;
        slotState.playIssued = false;
        slotState.resumeIssued = false;
        slotState.attemptFlag = false;
        // Buffering starts at 100 percent for the new attempt.
        slotState.bufferPercent = 100.0f;
        slotState.voutCount = 0;
        slotState.renderedFrames = 0;
        slotState.droppedFrames = 0;
        slotState.presented = false;
        slotState.videoStable = false;
        long nowMs = SystemClock.elapsedRealtime();
        slotState.attemptStartMs = nowMs;
        slotState.requestStartMs = startedAt;
        // An already available surface counts as ready at the attempt start; otherwise the time
        // stays 0 until a surface arrives.
        slotState.surfaceReadyAtMs = slotState.surfaceAvailable ? nowMs : 0L;
        slotState.playIssuedAtMs = 0L;
        slotState.openingAtMs = 0L;
        slotState.bufferingAtMs = 0L;
        slotState.playingAtMs = 0L;
        slotState.firstFrameAtMs = 0L;
        slotState.lastVideoAtMs = 0L;
        slotState.activatedAtMs = nowMs;
        slotState.endReached = false;
        slotState.generation++;
        slotState.stopState = StopState.NONE;
        slotState.state = PlaybackState.IDLE;

        // Only a new attempt on the active slot resets stability; a standby attempt leaves it.
        if (slot == activeSlot()) {
            attemptSeq++;
            standbyStable = false;
            stableSinceMs = 0L;
            lastRequestTime = 0L;
            if (standbyEnabled) {
                accumulateActive();
            }
        }

        epochValue.setValue(epoch() + 1);
        log(slot, "attempt_begin", reason, "wantsPlay=" + wantsPlay + " surfaceAvailable=" + slotState.surfaceAvailable + " " + attemptTiming(slotState, SystemClock.elapsedRealtime()));
        return slotState.attempt;
    }

    /**
     * Waits for a stop to settle, checking again every 50 ms while the slot is listed in
     * stoppingSlots or IN_PROGRESS, then acts by stop state.
     */
    public final void joinStop(SyncTrack slot, Function0<Unit> onStopped) {
        if (released) {
            return;
        }
        SlotState slotState = stateOf(slot);
        if (stoppingSlots.contains(slot) || slotState.stopState == StopState.IN_PROGRESS) {
            Runnable retry = () -> joinStop(slot, onStopped);
            mainHandler.postDelayed(retry, 50L);
            return;
        }

        // Case numbers are StopState ordinals and the switch only sees settled states, since
        // IN_PROGRESS was retried above: case 0 calls back only for an idle slot with nothing
        // issued, case 1 returns without a callback, case 2 calls back, and case 3 only logs.
        switch (slotState.stopState.ordinal()) {
            case 0:
                PlaybackState state = slotState.state;
                if (state == PlaybackState.IDLE && !slotState.playIssued) {
                    onStopped.invoke();
                    return;
                }
                log(slot, "stop_join_failed", "unexpected-stop-state", "state=" + state);
                return;
            case 1:
                return;
            case 2:
                onStopped.invoke();
                return;
            case 3:
                log(slot, "stop_join_failed", "waiter-not-run", "");
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Records the player's identity in the slot's state, which surface tokens are later checked
     * against.
     */
    public final void installListener(SyncTrack slot, long attemptGeneration) {
        MediaPlayer player = playerFor(slot);
        int playerId = System.identityHashCode(player);
        stateOf(slot).playerId = playerId;
        player.setEventListener(new PlayerEventListener(this, slot, attemptGeneration, playerId));
        log(slot, "listener_install", "attempt-listener", "");
    }

    /**
     * With a proxy the media URL is a proxied URL built for the slot, marked as playlist or plain
     * media by StreamProxy.isPlaylist; resetSegments resets the proxy slot first.
     */
    public final Media createMedia(SyncTrack slot, boolean resetSegments) {
        String uri;
        StreamProxy vlcProxy = proxy;

        if (vlcProxy != null) {
            String targetUrl = vlcProxy.targetUrl;
            ProxySlot proxySlot = toSlotId(slot);
            if (resetSegments) {
                vlcProxy.resetSlot(proxySlot);
            }
            uri = vlcProxy.buildUrl(proxySlot, targetUrl, StreamProxy.isPlaylist(targetUrl) ? MediaKind.PLAYLIST : MediaKind.MEDIA, 0L, -1L);
        } else {
            uri = sourceUrl;
        }

        Media media = new Media(libVlc, Uri.parse(uri));
        // Hardware decoding is enabled but not forced.
        media.setHWDecoderEnabled(true, false);
        media.addOption(":network-caching=" + (standbyEnabled ? 450 : 1000));
        media.addOption(":http-reconnect=true");
        return media;
    }

    public final MediaPlayer createPlayer(SyncTrack slot) {
        long createStartMs = SystemClock.elapsedRealtime();
        MediaPlayer player = new MediaPlayer(libVlc);
        int playerId = System.identityHashCode(player);
        String threadName = Thread.currentThread().getName();
        long createDurationMs = SystemClock.elapsedRealtime() - createStartMs;
        if (createDurationMs < 0L) {
            createDurationMs = 0L;
        }
        Log.d(TAG, "slot=" + slot + " attempt=0 player=" + playerId + " surfaceGen=0 thread=" + threadName + " state=IDLE action=player_create reason=controller-create durationMs=" + createDurationMs);
        return player;
    }

    /**
     * Decides from the active slot's proxy metrics whether the standby should take over; it is
     * false without standby, while closing, after release or before the active slot is stable.
     */
    public final boolean shouldFailover(StreamMetrics telemetry) {
        if (released || !standbyEnabled || closing || !standbyStable) {
            return false;
        }

        long nowMs = SystemClock.elapsedRealtime();
        // Time since the last recorded request; 0 when none was recorded.
        long silenceMs = lastRequestTime > 0L ? nowMs - lastRequestTime : 0L;
        if (silenceMs < 0L) {
            silenceMs = 0L;
        }

        StreamMetrics tm = telemetry;
        if (tm == null) {
            if (proxy == null) {
                return false;
            }
            tm = proxy.metrics(toSlotId(activeSlot()));
            if (tm == null) {
                return false;
            }
        }

        StreamMetrics current = tm;
        boolean playing = false;
        try {
            playing = playerFor(activeSlot()).isPlaying();
        } catch (Throwable ignored) {
        }

        long stallMs = stallMs(activeSlot());
        boolean hasSegment = current.segmentCount > 0L;
        // recentSegment requires at least one segment and an estimated stall of at most 4000 ms,
        // and most of the reasons below need it.
        boolean recentSegment = hasSegment && stallMs <= 4000L;
        boolean enoughBuffer = hasEnoughBuffer(current);

        // Each reason also needs enough buffer: 500 ms of silence, two or more errors, or any
        // error while not playing.
        boolean stalled = recentSegment && silenceMs >= 500L && enoughBuffer;
        boolean endedFragment = recentSegment && current.errorCount >= 2 && enoughBuffer;
        boolean stoppedWithErrors = recentSegment && !playing && current.errorCount > 0 && enoughBuffer;

        // The guard is at least 6000 ms, or twice the target: 3000 gives 6000 and 5000 gives
        // 10000.
        long targetMs = current.targetDurationMs > 0L ? current.targetDurationMs : 3000L;
        long guardMs = Math.max(6000L, targetMs * 2L);
        boolean tooLongWithEnoughBuffer = recentSegment && enoughBuffer
                && (current.byteAgeMs >= standbyStaleMs(current) || current.playlistAgeMs >= guardMs)
                && (!playing || current.errorCount > 0);

        boolean networkSilent = false;
        // With no segments yet, 4500 ms of silence is enough on its own.
        if (!hasSegment && silenceMs >= 4500L) {
            networkSilent = true;
        }

        return stalled || endedFragment || stoppedWithErrors || tooLongWithEnoughBuffer
                || recentSegment && hasLongBuffer(current) || networkSilent;
    }

    /**
     * Requests a switch to the standby: before stability it falls back to recover, a switch within
     * 1200 ms of the last is ignored unless the active slot ended, and a pending failover blocks
     * new ones.
     */
    public final void failover(String reason) {
        if (released || !standbyEnabled || closing || pendingSlot != null) {
            return;
        }

        if (!standbyStable) {
            recover(reason);
            return;
        }

        SyncTrack active = activeSlot();
        long nowMs = SystemClock.elapsedRealtime();
        if (nowMs - lastSwitchAt < 1200L && !stateOf(active).endReached) {
            return;
        }
        lastSwitchAt = nowMs;

        SyncTrack standby = opposite(activeSlot());
        // Without a standby player the request only updates the status and posts a WatchdogTask
        // for the active slot's current attempt after 500 ms.
        if (standbyPlayer == null) {
            setStatus("Reconnexion\u2026");
            setDetail(reason);
            long userSeq = ++attemptSeq;
            SyncTrack watchedSlot = activeSlot();
            long watchedAttempt = stateOf(watchedSlot).attempt;
            WatchdogTask task = new WatchdogTask(this, userSeq, watchedSlot, watchedAttempt);
            mainHandler.postDelayed(task, 500L);
            return;
        }

        setDetail(reason);
        SyncTrack failoverActive = activeSlot();
        boolean jumpReady = isHotReady();
        log(failoverActive, "failover_requested", reason, "standby=" + standby + " ready=" + jumpReady);
        // Recorded before anything else so later calls see a failover in progress.
        pendingSlot = standby;
        long userSeq = ++attemptSeq;
        SyncTrack watchedSlot = activeSlot();
        long watchedAttempt = stateOf(watchedSlot).attempt;

        // The FailoverRetryTask is posted after 250 ms and carries a deadline 15 s from now.
        long graceUntilMs = SystemClock.elapsedRealtime() + 15000L;
        FailoverRetryTask retry = new FailoverRetryTask(this, userSeq, watchedSlot, watchedAttempt, graceUntilMs, reason);
        mainHandler.postDelayed(retry, 250L);

        // A standby already reporting ready goes straight to promoteWhenReady; otherwise it is
        // armed hot unless already armed.
        if (isHotReady()) {
            promoteWhenReady(standby);
            return;
        }

        setStatus("Reconnexion\u2026");
        lastFailoverAt = SystemClock.elapsedRealtime();
        if (!hotArmed || !(Boolean) hotArmedValue.getValue()) {
            hotArm("failover:".concat(reason), false);
        }
    }

    /**
     * Promotes the ready standby once its video is proven: a missing proof only logs, a last frame
     * older than 1500 ms goes to hotFailure, a sequence lag starts a sync wait, otherwise promote
     * runs.
     */
    public final void promoteWhenReady(SyncTrack slot) {
        if (released || slot == activeSlot() || !standbyEnabled) {
            return;
        }

        SlotState target = stateOf(slot);
        if (!hotArmed || !isHotReady() || !target.presented || !target.videoStable || target.voutCount <= 0) {
            log(slot, "promotion_blocked", "video-proof", "ready=" + isHotReady() + " presentation=" + target.presented + " stable=" + target.videoStable + " vout=" + target.voutCount);
            return;
        }

        if (SystemClock.elapsedRealtime() - target.lastVideoAtMs > 1500L) {
            hotFailure(slot, "standby-video-stale");
            return;
        }

        if (canPromoteFrom(slot)) {
            syncStartedAt = 0L;
            ++syncEpoch;
            promote(slot);
            return;
        }

        // On a lag the sync start time is kept from the first wait, and a SyncRetryTask with a new
        // syncEpoch is posted 150 ms later.
        setStatus("Synchronisation\u2026");
        long now = SystemClock.elapsedRealtime();
        if (syncStartedAt <= 0L) {
            syncStartedAt = now;
        }

        long epoch = ++syncEpoch;
        SyncRetryTask task = new SyncRetryTask(this, epoch, slot);
        mainHandler.postDelayed(task, 150L);
    }

    /**
     * Restarts the active slot while it has not become stable; the counters are incremented first
     * so earlier posted tasks carry old numbers.
     */
    public final void recover(String reason) {
        if (released || !standbyEnabled || standbyStable) {
            return;
        }

        SyncTrack active = activeSlot();
        ++stableCheckSeq;
        ++laneCount;
        ++hotCount;
        ++reconnectCount;

        setStatus("Reconnexion\u2026");
        setDetail(reason);

        // After two recoveries the slot stops wanting play, goes to ERROR and is stopped with no
        // callback.
        if (recoveryCount >= 2) {
            log(active, "initial_recovery_exhausted", reason, "");
            stateOf(active).wantsPlay = false;
            setState(active, PlaybackState.ERROR, "startup-recovery-exhausted");
            setStatus("Erreur");
            setDetail("VLC : premi\u00e8re image indisponible");
            stop(active, "startup-recovery-exhausted", null);
            return;
        }

        recoveryCount++;
        log(active, "initial_recovery", reason, "count=" + recoveryCount + "/2");
        // The RecoveryTask is passed to stop, to run once the active slot has stopped.
        RecoveryTask task = new RecoveryTask(this, active, reason);
        stop(active, "initial-recovery:".concat(reason), task);
    }

    /**
     * Reloads the active slot when no standby can take over: all arming and sync fields are
     * cleared, stability is dropped, and the active span is closed.
     */
    public final void reload() {
        if (released || closing) {
            return;
        }

        SyncTrack active = activeSlot();
        long epoch = ++attemptSeq;
        ++hotCount;
        ++laneCount;
        ++reconnectCount;
        ++syncEpoch;
        syncStartedAt = 0L;
        pendingSlot = null;
        setHotArmed(false);
        setReady(false);
        hotArmed = false;
        armed = false;
        armedSlot = null;
        armRetries = 0;
        standbyStable = false;
        ++stableCheckSeq;

        accumulateActive();
        setStatus("Reconnexion\u2026");
        log(active, "active_reload", "standby-unavailable", "");

        // Both stops go to the single executor, so the standby's stop is queued first and
        // ReloadActiveTask is attached to the active slot's stop.
        stop(opposite(active), "reload-cancel-standby", null);
        ReloadActiveTask task = new ReloadActiveTask(this, epoch, active);
        stop(active, "reload-active", task);
    }

    /**
     * Handles a standby that failed to play: mutes it, clears the arming fields, and stops it with
     * a HotFailureTask that is told whether to retry.
     */
    public final void hotFailure(SyncTrack slot, String reason) {
        if (released || !standbyEnabled || slot == activeSlot()) {
            return;
        }

        try {
            playerFor(slot).setVolume(0);
        } catch (Throwable ignored) {
        }

        long epoch = ++hotCount;
        ++syncEpoch;
        syncStartedAt = 0L;
        setHotArmed(false);
        setReady(false);
        hotArmed = false;
        armed = false;
        armedSlot = null;

        // A retry is allowed only while the slot is the pending target or a failover is still
        // warranted, and fewer than two arm attempts were made.
        boolean retry = (pendingSlot == slot || shouldFailover(null)) && armRetries < 2;

        // When giving up with no failover pending, it records the active segment count and blocks
        // hot arming for 10 s through lastRangeAttempts.
        if (!retry && pendingSlot == null) {
            StreamMetrics active = proxy != null ? proxy.metrics(toSlotId(activeSlot())) : null;
            reloadCount = active != null ? active.segmentCount : -1L;
            lastRangeAttempts = SystemClock.elapsedRealtime() + 10000L;
        }

        HotFailureTask task = new HotFailureTask(this, slot, epoch, retry, reason);
        stop(slot, "hot-failure:".concat(reason), task);
    }

    /**
     * Only seekable non-standby media is sought; with a 60000 ms length a request for 70000
     * becomes 59750, and a negative request becomes 0.
     */
    public final void seek(long positionMs) {
        if (!isSeekable()) {
            return;
        }

        long targetMs = positionMs;
        long duration = lengthMs();
        if (duration > 0L) {
            targetMs = RangesKt.coerceIn(positionMs, 0L, Math.max(0L, duration - 250L));
        } else if (targetMs < 0L) {
            targetMs = 0L;
        }

        log(activeSlot(), "seek", "user", "positionMs=" + targetMs);
        Object seekResult;
        try {
            seekResult = playerFor(activeSlot()).setTime(targetMs);
        } catch (Throwable e) {
            seekResult = ResultKt.createFailure(e);
        }

        Throwable error = (seekResult instanceof Result.Failure ? ((Result.Failure) seekResult).exception : null);
        if (error != null) {
            log(activeSlot(), "seek_error", "user", "error=".concat(error.getClass().getSimpleName()));
        }
    }

    /**
     * Opens the slot's media and plays it: refused while a stop is running or after a failed stop,
     * then attempt, media, listener and setMedia in that order.
     */
    public final void open(SyncTrack slot, String reason, boolean resetSegments) {
        if (released) {
            return;
        }

        SlotState slotState = stateOf(slot);
        if (stoppingSlots.contains(slot) || slotState.stopState == StopState.IN_PROGRESS) {
            log(slot, "open_blocked", reason, "blocked=stop-in-progress");
            return;
        }
        if (slotState.stopState == StopState.FAILED) {
            log(slot, "open_blocked", reason, "blocked=previous-stop-failed");
            return;
        }

        MediaPlayer player = playerFor(slot);
        long attempt = beginAttempt(slot, reason, true);
        Media media = createMedia(slot, resetSegments);
        installListener(slot, attempt);

        log(slot, "setMedia_begin", reason, "");
        long startedMs = SystemClock.elapsedRealtime();
        Object setResult;

        try {
            player.setMedia(media);
            setResult = Unit.INSTANCE;
        } catch (Throwable e) {
            setResult = ResultKt.createFailure(e);
        }

        long durationMs = SystemClock.elapsedRealtime() - startedMs;
        if (durationMs < 0L) {
            durationMs = 0L;
        }
        boolean failed = setResult instanceof Result.Failure;
        log(slot, "setMedia_end", reason, "durationMs=" + durationMs + " ok=" + !failed);

        try {
            media.release();
        } catch (Throwable ignored) {
        }

        if (failed) {
            setState(slot, PlaybackState.ERROR, "setMedia-exception");
            Throwable error = (setResult instanceof Result.Failure ? ((Result.Failure) setResult).exception : null);
            log(slot, "setMedia_error", reason, "error=" + (error != null ? error.getClass().getSimpleName() : null));
            return;
        }

        // Set to full volume first; with standby, setVolumeFor then mutes a slot that is not
        // active.
        try {
            player.setVolume(100);
        } catch (Throwable ignored) {
        }

        if (standbyEnabled) {
            setVolumeFor(slot, slot != activeSlot());
        }
        play(slot, reason.concat(":setMedia-ready"), false);
    }

    /**
     * Starts or resumes a slot only after every guard passes; the order matters because each
     * refusal logs its own reason, and a deferral for no layout or no surface waits for a later
     * call.
     */
    public final void play(SyncTrack slot, String reason, boolean resumePaused) {
        if (released) {
            return;
        }

        SlotState slotState = stateOf(slot);
        if (stoppingSlots.contains(slot) || slotState.state == PlaybackState.STOPPING || slotState.stopState == StopState.IN_PROGRESS) {
            log(slot, "play_deferred", reason, "blocked=stopping");
            return;
        }
        if (slotState.stopState == StopState.FAILED) {
            log(slot, "play_blocked", reason, "blocked=previous-stop-failed");
            return;
        }
        if (!slotState.wantsPlay) {
            log(slot, "play_blocked", reason, "blocked=user-intent");
            return;
        }
        if (layouts.get(slot) == null) {
            log(slot, "play_deferred", reason, "blocked=no-layout");
            return;
        }
        if (!slotState.surfaceAvailable) {
            log(slot, "play_deferred", reason, "blocked=no-surface");
            return;
        }
        if (standbyEnabled && slot != activeSlot() && !standbyStable && pendingSlot != slot) {
            log(slot, "play_blocked", reason, "blocked=active-not-stable");
            return;
        }
        // A fresh play is issued once per attempt; only a resume may call play again.
        if (slotState.playIssued && !resumePaused) {
            log(slot, "play_skip", reason, "blocked=already-issued");
            return;
        }
        // Resuming needs a session that once presented or stabilised video.
        if (resumePaused && !slotState.presented && !slotState.videoStable) {
            log(slot, "resume_blocked", reason, "blocked=session-never-presented");
            return;
        }

        if (!resumePaused) {
            slotState.playIssued = true;
            slotState.resumeIssued = false;
            slotState.playIssuedAtMs = SystemClock.elapsedRealtime();

            // Under the proxy lock the slot's generation is incremented, its cached segments
            // dropped and its activity record replaced, so the new play starts on a clean proxy
            // slot.
            if (standbyEnabled) {
                StreamProxy vlcProxy = proxy;
                if (vlcProxy != null) {
                    ProxySlot proxySlot = toSlotId(slot);
                    synchronized (vlcProxy.lock) {
                        Map generations = vlcProxy.generations;
                        generations.put(proxySlot, ((Number) MapsKt.getValue(generations, proxySlot)).longValue() + 1L);
                        vlcProxy.segments.values().removeIf(resource -> resource.slot == proxySlot);
                        vlcProxy.activity.put(proxySlot, new SlotActivityState());
                    }
                }

                if (standbyEnabled) {
                    Long zeroMs = 0L;
                    StreamMetrics startMetrics = null;
                    if (proxy != null) {
                        startMetrics = proxy.metrics(toSlotId(slot));
                    }
                    // Stores the byte count at play time as the stall baseline and clears the
                    // start and pause times.
                    startingBytes.put(slot, startMetrics != null ? startMetrics.receivedBytes : 0L);
                    playingMs.put(slot, zeroMs);
                    playStartedAt.put(slot, zeroMs);
                }
            }

            // With standby the generation is bumped again and two WatchdogTasks carry it, one
            // after 15 s with mode 3 and one after 30 s with mode 0.
            Handler failCheck = mainHandler;
            if (standbyEnabled && !released) {
                SlotState st = stateOf(slot);
                long createdAttempt = st.attempt;
                long watchdogGeneration = ++st.generation;

                WatchdogTask watchdog1 = new WatchdogTask(this, slot, createdAttempt, watchdogGeneration, 3);
                failCheck.postDelayed(watchdog1, 15000L);

                WatchdogTask watchdog2 = new WatchdogTask(this, slot, createdAttempt, watchdogGeneration, 0);
                failCheck.postDelayed(watchdog2, 30000L);
            }
        } else {
            // A resume only records itself and refreshes the activation time; the play-issued
            // fields and watchdogs stay as they were.
            slotState.resumeIssued = true;
            slotState.activatedAtMs = SystemClock.elapsedRealtime();
        }

        log(slot, "play_begin", reason, "resume=" + resumePaused + " " + attemptTiming(slotState, SystemClock.elapsedRealtime()));
        long startedMs = SystemClock.elapsedRealtime();

        Object playResult;
        try {
            playerFor(slot).play();
            playResult = Unit.INSTANCE;
        } catch (Throwable e) {
            playResult = ResultKt.createFailure(e);
        }

        long durationMs = SystemClock.elapsedRealtime() - startedMs;
        if (durationMs < 0L) {
            durationMs = 0L;
        }
        log(slot, "play_end", reason, "durationMs=" + durationMs + " ok=" + !(playResult instanceof Result.Failure));

        Throwable error = (playResult instanceof Result.Failure ? ((Result.Failure) playResult).exception : null);
        if (error != null) {
            log(slot, "play_error", reason, "error=".concat(error.getClass().getSimpleName()));
            // A failed fresh play clears playIssued so a later play can be issued again for the
            // same attempt.
            if (!resumePaused) {
                slotState.playIssued = false;
            }
            slotState.resumeIssued = false;
            setState(slot, PlaybackState.ERROR, "play-exception");
        }
    }

    /**
     * Stops a slot on the executor: an already stopped or never started slot is skipped and the
     * callback runs at once, a stop already running is joined, otherwise the slot is marked
     * stopping and a StopPlayerTask is queued.
     */
    public final void stop(SyncTrack slot, String reason, Function0<Unit> onStopped) {
        if (released) {
            return;
        }

        SlotState slotState = stateOf(slot);
        if (slotState.stopState == StopState.SUCCEEDED && slotState.stoppedAttempt == slotState.attempt && slotState.state == PlaybackState.IDLE) {
            log(slot, "stop_skip", reason, "already-stopped=true");
            if (onStopped != null) {
                onStopped.invoke();
            }
            return;
        }
        // A slot still on attempt 0 with nothing issued and IDLE is marked stopped without
        // touching the player.
        if (slotState.attempt == 0L && !slotState.playIssued && slotState.state == PlaybackState.IDLE) {
            slotState.stopState = StopState.SUCCEEDED;
            slotState.stoppedAttempt = slotState.attempt;
            log(slot, "stop_skip", reason, "never-started=true");
            if (onStopped != null) {
                onStopped.invoke();
            }
            return;
        }
        if (stoppingSlots.contains(slot) || slotState.stopState == StopState.IN_PROGRESS) {
            log(slot, "stop_join", reason, "");
            if (onStopped != null) {
                joinStop(slot, onStopped);
            }
            return;
        }
        if (slotState.stopState == StopState.FAILED && slotState.stoppedAttempt == slotState.attempt) {
            log(slot, "stop_retry", reason, "previous-stop-failed=true");
        }

        MediaPlayer player = playerFor(slot);
        long stoppedAttempt = slotState.attempt;
        // wantsPlay is cleared and generation bumped before the stop is queued, so
        // isCurrentAttempt fails for the stopped attempt.
        slotState.wantsPlay = false;
        slotState.resumeIssued = false;
        slotState.generation++;
        slotState.stopState = StopState.IN_PROGRESS;
        setState(slot, PlaybackState.STOPPING, reason);

        try {
            // Clearing the listener first means no more events from this player reach the listener
            // bound to the stopped attempt.
            player.setEventListener(null);
        } catch (Throwable ignored) {
        }
        try {
            player.setVolume(0);
        } catch (Throwable ignored) {
        }

        // Listed in stoppingSlots before the task is queued, so open, play and a second stop see
        // the stop at once.
        stoppingSlots.add(slot);
        log(slot, "stop_begin", reason, "stoppedAttempt=" + stoppedAttempt);
        StopPlayerTask task = new StopPlayerTask(this, player, slot, stoppedAttempt, reason, onStopped);
        executor.execute(task);
    }

    /** A re-mute retry of setVolumeFor: a slot that is still not active is muted again. */
    public final void remute(SyncTrack slot) {
        if (released || !standbyEnabled || slot == activeSlot()) {
            return;
        }
        try {
            playerFor(slot).setVolume(0);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Ends the controller when its screen leaves: pending tasks become stale, both players stop
     * and are released on the executor (in order, after any stop already queued), then LibVLC and
     * the proxy are released and the fontconfig sandbox reference is given back.
     */
    public final void release() {
        if (released) {
            return;
        }
        closing = true;
        accumulateActive();
        released = true;
        // Removes every pending post on the main Handler, including watchdogs and re-mutes.
        mainHandler.removeCallbacksAndMessages(null);
        log(activeSlot(), "release", "controller-release", "");
        MediaPlayer primary = primaryPlayer;
        MediaPlayer standby = standbyPlayer;
        LibVLC vlc = libVlc;
        StreamProxy vlcProxy = proxy;
        boolean sandbox = fontConfigSandbox;
        // The job captures local copies of the players, LibVLC, proxy and sandbox flag, and
        // releases each player in turn with any exception swallowed, before LibVLC itself.
        executor.execute(() -> {
            for (MediaPlayer player : new MediaPlayer[]{primary, standby}) {
                if (player == null) {
                    continue;
                }
                try {
                    player.setEventListener(null);
                    player.stop();
                    player.detachViews();
                    player.release();
                } catch (Throwable ignored) {
                }
            }
            try {
                vlc.release();
            } catch (Throwable ignored) {
            }
            if (vlcProxy != null) {
                try {
                    vlcProxy.close();
                } catch (Throwable ignored) {
                }
            }
            if (sandbox) {
                // The last controller sharing the fontconfig sandbox puts the variables back as
                // they were before it was installed.
                synchronized (sandboxLock) {
                    if (fontSandboxRefs > 0 && --fontSandboxRefs == 0 && savedEnvironment != null) {
                        for (Object entry : savedEnvironment.entrySet()) {
                            String name = (String) ((Map.Entry) entry).getKey();
                            String value = (String) ((Map.Entry) entry).getValue();
                            try {
                                if (value != null) {
                                    Os.setenv(name, value, true);
                                } else {
                                    Os.unsetenv(name);
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        savedEnvironment = null;
                    }
                }
            }
        });
        // shutdown lets the queued jobs, this one included, run to completion while accepting no
        // new ones.
        executor.shutdown();
    }

    /**
     * Sets full volume for the active slot, or any slot without standby, and 0 for a standby slot;
     * with scheduleRetry a muted standby also gets three delayed re-mutes.
     */
    public final void setVolumeFor(SyncTrack slot, boolean scheduleRetry) {
        if (released) {
            return;
        }

        boolean audible = !standbyEnabled || slot == activeSlot();
        MediaPlayer player = playerFor(slot);
        int target = audible ? 100 : 0;

        try {
            player.setVolume(target);
        } catch (Throwable ignored) {
        }

        if (!standbyEnabled || audible || !scheduleRetry) {
            return;
        }

        // Each post calls remute, which does nothing once the slot has become active.
        for (int i = 0; i < 3; i++) {
            long delayMs = RETRY_DELAYS_MS[i];
            Runnable retry = () -> remute(slot);
            mainHandler.postDelayed(retry, delayMs);
        }
    }

    /**
     * Binds a layout to the slot's player only once the view is attached and sized; an older
     * layout is detached first, and a failed detach or attach returns false and keeps the previous
     * binding.
     */
    public final boolean attachLayout(SyncTrack slot, VLCVideoLayout layout, ScaleMode scaleMode) {
        if (released) {
            return false;
        }

        if (!layout.isAttachedToWindow() || layout.getWidth() <= 0 || layout.getHeight() <= 0) {
            log(slot, "attach_deferred", "layout-not-ready", "size=" + layout.getWidth() + "x" + layout.getHeight());
            return false;
        }

        pendingLayouts.remove(slot);
        MediaPlayer player = playerFor(slot);
        VLCVideoLayout currentLayout = (VLCVideoLayout) layouts.get(slot);

        if (currentLayout != layout) {
            if (currentLayout != null) {
                long detachStartMs = SystemClock.elapsedRealtime();
                log(slot, "detach_begin", "layout-replaced", "");
                Object detachResult;

                try {
                    player.detachViews();
                    detachResult = Unit.INSTANCE;
                } catch (Throwable e) {
                    detachResult = ResultKt.createFailure(e);
                }

                long durationMs = SystemClock.elapsedRealtime() - detachStartMs;
                if (durationMs < 0L) {
                    durationMs = 0L;
                }
                boolean failed = detachResult instanceof Result.Failure;
                log(slot, "detach_end", "layout-replaced", "durationMs=" + durationMs + " ok=" + !failed);

                if (failed) {
                    return false;
                }

                // After detaching the old layout the surface is treated as new: unavailable, not
                // presented, counters cleared, surface generation bumped and identity 0, so older
                // surface tokens stop matching.
                SlotState slotState = stateOf(slot);
                slotState.surfaceAvailable = false;
                slotState.presented = false;
                slotState.renderedFrames = 0;
                slotState.droppedFrames = 0;
                slotState.surfaceGeneration++;
                slotState.surfaceIdentity = 0;
            }

            log(slot, "attach_begin", "new-layout", "size=" + layout.getWidth() + "x" + layout.getHeight());
            // The scale is forced before and after attaching so the new view starts with the right
            // mode.
            applyScale(slot, scaleMode, true, "pre-attach");

            long attachStartMs = SystemClock.elapsedRealtime();
            Object attachResult;

            try {
                // attachViews takes no display size; subtitles are on and TextureView off without
                // standby, the reverse with standby.
                boolean subtitlesEnabled = !standbyEnabled;
                player.attachViews(layout, null, subtitlesEnabled, standbyEnabled);
                attachResult = Unit.INSTANCE;
            } catch (Throwable e) {
                attachResult = ResultKt.createFailure(e);
            }

            long durationMs = SystemClock.elapsedRealtime() - attachStartMs;
            if (durationMs < 0L) {
                durationMs = 0L;
            }
            boolean failed = attachResult instanceof Result.Failure;
            log(slot, "attach_end", "new-layout", "durationMs=" + durationMs + " ok=" + !failed);

            if (failed) {
                Throwable error = (attachResult instanceof Result.Failure ? ((Result.Failure) attachResult).exception : null);
                log(slot, "attach_error", "new-layout", "error=" + (error != null ? error.getClass().getSimpleName() : null));
                return false;
            }

            layouts.put(slot, layout);
            applyScale(slot, scaleMode, true, "post-attach");
        } else {
            // For the same layout only a scale change is applied, and it is skipped if unchanged.
            applyScale(slot, scaleMode, false, "user-layout");
        }

        // Without standby there are no texture callbacks, so a successful attach marks the surface
        // available from the layout size and asks to play.
        if (!standbyEnabled) {
            SlotState slotState = stateOf(slot);
            slotState.surfaceAvailable = true;
            slotState.surfaceWidth = layout.getWidth();
            slotState.surfaceHeight = layout.getHeight();
            if (slotState.surfaceReadyAtMs == 0L) {
                slotState.surfaceReadyAtMs = SystemClock.elapsedRealtime();
            }
            play(slot, "vod-layout-attached", false);
        }

        return true;
    }

    /**
     * A slot view leaving the screen: its player lets go of the layout, only while the controller
     * is live and the slot is still bound to that layout. The binding is dropped only after a
     * successful detach; a failed one is logged and left in place.
     */
    public final void detachLayout(SyncTrack slot, VLCVideoLayout layout) {
        if (released || layouts.get(slot) != layout) {
            return;
        }
        MediaPlayer player = playerFor(slot);
        long startedAtMs = SystemClock.elapsedRealtime();
        log(slot, "detach_begin", "view-disposed", "");
        Object result;
        try {
            player.detachViews();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        long durationMs = SystemClock.elapsedRealtime() - startedAtMs;
        if (durationMs < 0) {
            durationMs = 0;
        }
        boolean failed = result instanceof Result.Failure;
        log(slot, "detach_end", "view-disposed", "durationMs=" + durationMs + " ok=" + !failed);
        if (!failed) {
            layouts.remove(slot);
            pendingLayouts.remove(slot);
        } else {
            Throwable error = ((Result.Failure) result).exception;
            log(slot, "detach_error", "view-disposed", "error=" + (error != null ? error.getClass().getSimpleName() : null));
        }
    }

    /**
     * Maps ScaleMode ordinals 0, 1 and 2 to best fit, fit screen and fill, and records the mode
     * only when setVideoScale succeeds.
     */
    public final void applyScale(SyncTrack slot, ScaleMode scaleMode, boolean force, String reason) {
        if (released) {
            return;
        }

        if (!force && scaleModes.get(slot) == scaleMode) {
            return;
        }

        MediaPlayer.ScaleType libScale;
        switch (scaleMode.ordinal()) {
            case 0:
                libScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT;
                break;
            case 1:
                libScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN;
                break;
            case 2:
                libScale = MediaPlayer.ScaleType.SURFACE_FILL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        Object scaleResult;
        try {
            playerFor(slot).setVideoScale(libScale);
            scaleResult = Unit.INSTANCE;
        } catch (Throwable e) {
            scaleResult = ResultKt.createFailure(e);
        }

        if (!(scaleResult instanceof Result.Failure)) {
            scaleModes.put(slot, scaleMode);
            log(slot, "video_scale", reason, "scale=" + scaleMode + " force=" + force);
        } else {
            Throwable error = (scaleResult instanceof Result.Failure ? ((Result.Failure) scaleResult).exception : null);
            String errorName = error != null ? error.getClass().getSimpleName() : null;
            log(slot, "video_scale_error", reason, "scale=" + scaleMode + " force=" + force + " error=" + errorName);
        }
    }

    /**
     * A stale token is ignored; otherwise the surface size and ready time are recorded and play is
     * asked for, which may still defer on its other guards.
     */
    public final void onSurfaceAvailable(SurfaceToken token, int width, int height) {
        SyncTrack slot = token.slot;
        if (!isCurrentSurface(token)) {
            return;
        }

        SlotState slotState = stateOf(slot);
        slotState.surfaceAvailable = true;
        slotState.surfaceWidth = width;
        slotState.surfaceHeight = height;

        long nowMs = SystemClock.elapsedRealtime();
        slotState.surfaceReadyAtMs = nowMs;
        String timing = attemptTiming(slotState, nowMs);
        log(slot, "milestone_surface_available", "texture-callback", new StringBuilder("size=").append(width).append("x").append(height).append(" ").append(timing).toString());

        play(slot, "surface-available", false);
    }

    /**
     * A selected subtitle track has index 0 or more; any exception counts as no subtitles.
     */
    public final boolean hasSubtitles() {
        if (released) {
            return false;
        }

        Object result;
        try {
            result = playerFor(activeSlot()).getSpuTrack() >= 0;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }

        return Boolean.TRUE.equals((result instanceof Result.Failure) ? Boolean.FALSE : result);
    }

    /**
     * 0 after release and for standby playback; otherwise the player's length, with values of 0 or
     * less and exceptions reported as 0.
     */
    public final long lengthMs() {
        if (released || standbyEnabled) {
            return 0L;
        }

        Object lengthResult;
        try {
            long length = playerFor(activeSlot()).getLength();
            lengthResult = length > 0L ? length : 0L;
        } catch (Throwable e) {
            lengthResult = ResultKt.createFailure(e);
        }

        return ((Number) (lengthResult instanceof Result.Failure ? 0L : lengthResult)).longValue();
    }

    /**
     * Never seekable with standby; for other media it asks the active player, treating an
     * exception as not seekable.
     */
    public final boolean isSeekable() {
        if (released || standbyEnabled) {
            return false;
        }

        Object seekableResult;
        try {
            seekableResult = playerFor(activeSlot()).isSeekable();
        } catch (Throwable e) {
            seekableResult = ResultKt.createFailure(e);
        }

        return Boolean.TRUE.equals((seekableResult instanceof Result.Failure) ? Boolean.FALSE : seekableResult);
    }

    /**
     * Negative times and exceptions read as 0.
     */
    public final long positionMs() {
        if (released) {
            return 0L;
        }

        Object timeResult;
        try {
            long time = playerFor(activeSlot()).getTime();
            timeResult = time >= 0L ? time : 0L;
        } catch (Throwable e) {
            timeResult = ResultKt.createFailure(e);
        }

        return ((Number) (timeResult instanceof Result.Failure ? 0L : timeResult)).longValue();
    }

    /**
     * Adds the open span to the closed ones: with accumulatedMs 5000 and activeSince 2000 ms ago
     * it returns 7000. It is 0 after release or without standby.
     */
    public final long activeDurationMs() {
        long runningMs = 0L;
        if (!released && standbyEnabled) {
            Long since = activeSince;
            if (since != null) {
                long delta = SystemClock.elapsedRealtime() - since.longValue();
                if (delta >= 0L) {
                    runningMs = delta;
                }
            }
            return accumulatedMs + runningMs;
        }
        return 0L;
    }

    /**
     * With a start at 1000, a pause at 5000 and a resume at 7000 the start moves to 3000 and the
     * pause is cleared, so the 2000 ms pause is not counted; a slot never started gets the current
     * time as its start.
     */
    public final void markPlaybackResumed(SyncTrack slot) {
        if (standbyEnabled) {
            long nowMs = SystemClock.elapsedRealtime();
            Long pausedValue = (Long) playStartedAt.get(slot);
            long pausedAt = pausedValue != null ? pausedValue : 0L;
            Long startValue = (Long) playingMs.get(slot);
            long playStart = startValue != null ? startValue : 0L;
            // Shift the playback start past a finished pause so paused time is not counted
            if (pausedAt > 0L) {
                if (playStart > 0L) {
                    long pausedFor = nowMs - pausedAt;
                    playingMs.put(slot, playStart + (pausedFor < 0L ? 0L : pausedFor));
                }
                playStartedAt.put(slot, 0L);
            }
            Long updated = (Long) playingMs.get(slot);
            if ((updated != null ? updated.longValue() : 0L) <= 0L) {
                playingMs.put(slot, SystemClock.elapsedRealtime());
            }
        }
    }

    /**
     * A token matches only while the controller is live, the slot is not stopping, and attempt,
     * player, surface generation and identity all equal what the token recorded.
     */
    public final boolean isCurrentSurface(SurfaceToken token) {
        SlotState slotState = stateOf(token.slot);
        return !released
                && slotState.stopState != StopState.IN_PROGRESS
                && slotState.state != PlaybackState.STOPPING
                && slotState.attempt == token.attempt
                && slotState.playerId == token.playerId
                && slotState.surfaceGeneration == token.surfaceGeneration
                && slotState.surfaceIdentity == token.surfaceIdentity;
    }

    /**
     * Records a surface reported for the slot's current layout and returns a token for it; after
     * release, or for a layout other than the bound one, it returns null.
     */
    public final SurfaceToken registerSurface(
            SyncTrack slot,
            VLCVideoLayout layout,
            int identity,
            boolean available,
            int width,
            int height,
            float alpha
    ) {
        if (released) {
            return null;
        }

        if (layouts.get(slot) != layout) {
            return null;
        }

        SlotState slotState = stateOf(slot);

        // A new texture identity starts a new surface generation and clears presentation and frame
        // counts; for a standby slot readiness is also dropped.
        if (slotState.surfaceIdentity != identity) {
            ++slotState.surfaceGeneration;
            slotState.surfaceIdentity = identity;
            slotState.presented = false;
            slotState.renderedFrames = 0;
            slotState.droppedFrames = 0;
            if (slot != activeSlot()) {
                setReady(false);
            }
            log(slot, "surface_generation", "texture-identity-changed", "identity=" + identity);
        }

        slotState.surfaceAvailable = available;
        slotState.surfaceWidth = width;
        slotState.surfaceHeight = height;
        slotState.surfaceAlpha = alpha;
        // The ready time is kept from the first available report, so later reports do not move it.
        if (available && slotState.surfaceReadyAtMs == 0L) {
            slotState.surfaceReadyAtMs = SystemClock.elapsedRealtime();
        }

        SurfaceToken token = new SurfaceToken(slot, slotState.attempt, slotState.playerId, slotState.surfaceGeneration, identity);
        log(slot, "surface_observer", "register", "available=" + available + " size=" + width + "x" + height + " alpha=" + alpha + " " + attemptTiming(slotState, SystemClock.elapsedRealtime()));

        return token;
    }
}
