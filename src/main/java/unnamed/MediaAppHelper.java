/*
 * Gathers storage diagnostics for the app and starts video playback through intents.
 * collectStorageStats counts the packages sharing the app's UID, then on API 26 and later queries
 * StorageStatsManager once per distinct volume. It falls back to StatFs for device totals and,
 * when detailed is true, walks the storage roots and sizes the catalog databases, folding
 * everything into one StorageSnapshot. Calls that may throw are wrapped so the throw becomes a
 * kotlin Result.Failure, which failureOf unwraps into a short text note, so one failing source
 * leaves the rest of the snapshot filled. openPlayer builds an explicit PlayerActivity intent from
 * its arguments, and openInExternalPlayer offers the URL to a chooser with a plain VIEW fallback.
 */
package unnamed;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;

import com.velnonex.app.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class MediaAppHelper {
    private MediaAppHelper() {
    }

    /**
     * Only the exception's class name goes into notes, never its message. Anonymous classes have
     * an empty or blank simple name, so they are reported as "Exception".
     */
    public static String describeThrowable(Throwable th) {
        String simpleName = th.getClass().getSimpleName();
        return StringsKt.isBlank(simpleName) ? "Exception" : simpleName;
    }

    /**
     * Returns a snapshot that is filled as far as each source allows. A field that could not be
     * measured completely is left null and explained in the notes list. With detailed false, the
     * file walk and the catalog database sizing are skipped: FilesScan is NOT_RUN with empty
     * lists, and CatalogDbStats uses its no-argument form.
     */
    public static StorageSnapshot collectStorageStats(Context context, boolean detailed) {
        // Measured on the elapsed-realtime clock so that elapsedMs at the end is not disturbed by
        // wall-clock changes.
        long startedAt = SystemClock.elapsedRealtime();
        Context appContext = context.getApplicationContext();
        // volumeStats gets one VolumeStats per queried volume; notes collects one line per problem
        // met along the way.
        ArrayList volumeStats = new ArrayList<>();
        ArrayList notes = new ArrayList<>();
        // Holds the boxed package count, null when the package manager returns no array, or a
        // Result.Failure when the lookup throws.
        Object uidPackages;
        try {
            String[] packagesForUid = appContext.getPackageManager()
                    .getPackagesForUid(appContext.getApplicationInfo().uid);
            if (packagesForUid != null) {
                uidPackages = packagesForUid.length;
            } else {
                uidPackages = null;
            }
        } catch (Throwable e) {
            uidPackages = ResultKt.createFailure(e);
        }
        // A failure is turned into a note, for example "UID packages: SecurityException", and
        // reset to null so the Integer cast below cannot fail.
        Throwable e = failureOf(uidPackages);
        if (e != null) {
            notes.add("UID packages: ".concat(describeThrowable(e)));
            uidPackages = null;
        }
        Integer uidPackageCount = (Integer) uidPackages;
        boolean soleUidPackage;
        // True only for a count of exactly one. An unknown count (null) or a shared UID with, say,
        // 2 packages gives false, which later stops UID figures from standing in for package
        // figures.
        if (uidPackageCount == null || uidPackageCount.intValue() != 1) {
            soleUidPackage = false;
        } else {
            soleUidPackage = true;
        }
        int sdk = Build.VERSION.SDK_INT;
        // Used as a success marker. It stays Unit.INSTANCE unless the StatFs fallback fails, and
        // failureOf treats it as "no failure".
        Object okResult = Unit.INSTANCE;
        Long packageData;
        Long packageCache;
        Long packageTotal;
        Long packageApp;
        Long deviceFree;
        Long deviceTotal;
        Long uidTotal;
        // StorageStatsManager and StorageManager.getUuidForPath need API 26, so older devices skip
        // straight to the StatFs fallback with a note.
        if (sdk >= 26) {
            Object statsService;
            try {
                // A null service is turned into a throw so that the null case and the exception
                // case reach the same note-and-null path.
                statsService = (StorageStatsManager) appContext.getSystemService(StorageStatsManager.class);
                if (statsService == null) {
                    throw new IllegalStateException("StorageStatsManager unavailable");
                }
            } catch (Throwable e1) {
                statsService = ResultKt.createFailure(e1);
            }
            Throwable e1 = failureOf(statsService);
            if (e1 != null) {
                notes.add("StorageStatsManager: ".concat(describeThrowable(e1)));
                statsService = null;
            }
            StorageStatsManager statsManager = (StorageStatsManager) statsService;
            if (statsManager != null) {
                Object storageService;
                try {
                    storageService = (StorageManager) appContext.getSystemService(StorageManager.class);
                } catch (Throwable e2) {
                    storageService = ResultKt.createFailure(e2);
                }
                Throwable e2 = failureOf(storageService);
                if (e2 != null) {
                    notes.add("StorageManager: ".concat(describeThrowable(e2)));
                    storageService = null;
                }
                StorageManager storageManager = (StorageManager) storageService;
                // The app's own volume; a null storageUuid is taken as the default internal
                // volume.
                UUID storageUuid = appContext.getApplicationInfo().storageUuid;
                UUID appVolume = storageUuid == null ? StorageManager.UUID_DEFAULT : storageUuid;
                Object dataVolumeResult;
                if (storageManager != null) {
                    try {
                        // The data directory may sit on a different volume than the app's code, so
                        // it is resolved separately.
                        dataVolumeResult = storageManager.getUuidForPath(appContext.getDataDir());
                    } catch (Throwable e3) {
                        dataVolumeResult = ResultKt.createFailure(e3);
                    }
                } else {
                    dataVolumeResult = null;
                }
                Throwable e3 = failureOf(dataVolumeResult);
                if (e3 != null) {
                    notes.add("dataDir volume: ".concat(describeThrowable(e3)));
                    dataVolumeResult = null;
                }
                UUID resolvedDataVolume = (UUID) dataVolumeResult;
                UUID dataVolume = resolvedDataVolume == null ? StorageManager.UUID_DEFAULT : resolvedDataVolume;
                // Three candidate volumes: the app volume, the data volume and the default volume.
                // The LinkedHashSet drops duplicates and keeps this order. If all three are
                // UUID_DEFAULT, only one volume is queried and only one VolumeStats is produced.
                UUID[] uuids = new UUID[3];
                uuids[0] = appVolume;
                uuids[1] = dataVolume;
                uuids[2] = StorageManager.UUID_DEFAULT;
                int capacity = MapsKt.mapCapacity(3);
                LinkedHashSet volumeIds = new LinkedHashSet<>(capacity);
                for (int index = 0; index < 3; index++) {
                    volumeIds.add(uuids[index]);
                }
                // The roots are collected only to find further volumes; the warnings list passed
                // here is discarded.
                ArrayList roots = StorageRoots.collect(appContext, new ArrayList<>());
                int rootCapacity = CollectionsKt.collectionSizeOrDefault(roots, 10);
                ArrayList rootDirs = new ArrayList<>(rootCapacity);
                int size = roots.size();
                int index = 0;
                while (index < size) {
                    Object item = roots.get(index);
                    index++;
                    rootDirs.add(((StorageRoot) item).dir);
                }
                // Only directories that exist are resolved to a volume.
                ArrayList existingDirs = new ArrayList<>();
                int size1 = rootDirs.size();
                int index1 = 0;
                while (index1 < size1) {
                    Object item = rootDirs.get(index1);
                    index1++;
                    if (((File) item).exists()) {
                        existingDirs.add(item);
                    }
                }
                int size2 = existingDirs.size();
                int index2 = 0;
                while (index2 < size2) {
                    Object item = existingDirs.get(index2);
                    index2++;
                    File file = (File) item;
                    Object extraVolumeResult;
                    if (storageManager != null) {
                        try {
                            extraVolumeResult = storageManager.getUuidForPath(file);
                        } catch (Throwable e4) {
                            extraVolumeResult = ResultKt.createFailure(e4);
                        }
                    } else {
                        extraVolumeResult = null;
                    }
                    // A resolved volume is added to the set, where a duplicate is ignored. A
                    // failed lookup is only noted and the loop moves on to the next directory.
                    if (!(extraVolumeResult instanceof Result.Failure)) {
                        UUID extraVolume = (UUID) extraVolumeResult;
                        if (extraVolume != null) {
                            volumeIds.add(extraVolume);
                        }
                    }
                    Throwable e4 = failureOf(extraVolumeResult);
                    if (e4 != null) {
                        notes.add("Extra volume: ".concat(describeThrowable(e4)));
                    }
                }
                // Per-volume figures are summed into these six totals. The two counters record how
                // many volumes answered the package query and the UID query.
                Iterator iterator = volumeIds.iterator();
                long pkgApp = 0L;
                long pkgData = 0L;
                long pkgCache = 0L;
                long uidApp = 0L;
                long uidData = 0L;
                long uidCache = 0L;
                int pkgCount = 0;
                int uidCount = 0;
                while (iterator.hasNext()) {
                    UUID volume = (UUID) iterator.next();
                    Object pkgResult;
                    try {
                        // Stats for this package alone, for the current user, on this volume.
                        pkgResult = statsManager.queryStatsForPackage(volume, appContext.getPackageName(),
                                android.os.Process.myUserHandle());
                    } catch (Throwable e4) {
                        pkgResult = ResultKt.createFailure(e4);
                    }
                    Long pkgCacheValue;
                    Long pkgAppValue;
                    Long pkgDataValue;
                    if (!(pkgResult instanceof Result.Failure)) {
                        StorageStats stats = (StorageStats) pkgResult;
                        long appBytes = stats.getAppBytes();
                        // Negative byte counts are clamped to 0 before they are stored or summed.
                        if (appBytes < 0L) {
                            appBytes = 0L;
                        }
                        pkgAppValue = appBytes;
                        long dataBytes = stats.getDataBytes();
                        if (dataBytes < 0L) {
                            dataBytes = 0L;
                        }
                        pkgDataValue = dataBytes;
                        long cacheBytes = stats.getCacheBytes();
                        if (cacheBytes < 0L) {
                            cacheBytes = 0L;
                        }
                        pkgCacheValue = cacheBytes;
                        // Saturating add: if the sum would pass Long.MAX_VALUE it is pinned there
                        // instead of wrapping negative. For example, pkgApp = MAX - 5 plus
                        // appBytes = 10 gives MAX.
                        if (pkgApp > Long.MAX_VALUE - appBytes) {
                            pkgApp = Long.MAX_VALUE;
                        } else {
                            pkgApp += appBytes;
                        }
                        if (pkgData > Long.MAX_VALUE - dataBytes) {
                            pkgData = Long.MAX_VALUE;
                        } else {
                            pkgData += dataBytes;
                        }
                        if (pkgCache > Long.MAX_VALUE - cacheBytes) {
                            pkgCache = Long.MAX_VALUE;
                        } else {
                            pkgCache += cacheBytes;
                        }
                        pkgCount++;
                    } else {
                        // A failed query leaves nulls in this volume's VolumeStats and does not
                        // advance pkgCount.
                        pkgAppValue = null;
                        pkgDataValue = null;
                        pkgCacheValue = null;
                    }
                    Throwable e4 = failureOf(pkgResult);
                    String pkgError;
                    if (e4 != null) {
                        pkgError = describeThrowable(e4);
                        // The note names the volume, for example "PACKAGE DEFAULT:
                        // SecurityException".
                        notes.add("PACKAGE " + uuidLabel(volume) + ": " + pkgError);
                    } else {
                        pkgError = null;
                    }
                    Object uidResult;
                    try {
                        // The UID query covers every package sharing the app's UID, so it can
                        // exceed the package figures when that UID is shared.
                        uidResult = statsManager.queryStatsForUid(volume, appContext.getApplicationInfo().uid);
                    } catch (Throwable e5) {
                        uidResult = ResultKt.createFailure(e5);
                    }
                    Long uidCacheValue;
                    Long uidAppValue;
                    Long uidDataValue;
                    if (!(uidResult instanceof Result.Failure)) {
                        StorageStats stats = (StorageStats) uidResult;
                        long appBytes = stats.getAppBytes();
                        if (appBytes < 0L) {
                            appBytes = 0L;
                        }
                        uidAppValue = appBytes;
                        long dataBytes = stats.getDataBytes();
                        if (dataBytes < 0L) {
                            dataBytes = 0L;
                        }
                        uidDataValue = dataBytes;
                        long cacheBytes = stats.getCacheBytes();
                        if (cacheBytes < 0L) {
                            cacheBytes = 0L;
                        }
                        uidCacheValue = cacheBytes;
                        if (uidApp > Long.MAX_VALUE - appBytes) {
                            uidApp = Long.MAX_VALUE;
                        } else {
                            uidApp += appBytes;
                        }
                        if (uidData > Long.MAX_VALUE - dataBytes) {
                            uidData = Long.MAX_VALUE;
                        } else {
                            uidData += dataBytes;
                        }
                        if (uidCache > Long.MAX_VALUE - cacheBytes) {
                            uidCache = Long.MAX_VALUE;
                        } else {
                            uidCache += cacheBytes;
                        }
                        uidCount++;
                    } else {
                        uidAppValue = null;
                        uidDataValue = null;
                        uidCacheValue = null;
                    }
                    Throwable e5 = failureOf(uidResult);
                    String uidError;
                    if (e5 != null) {
                        uidError = describeThrowable(e5);
                        notes.add("UID " + uuidLabel(volume) + ": " + uidError);
                    } else {
                        uidError = null;
                    }
                    String label = uuidLabel(volume);
                    // Each volume's row carries both sets of figures and both error names,
                    // whichever side failed.
                    volumeStats.add(new VolumeStats(label, pkgAppValue, pkgDataValue, pkgCacheValue, uidAppValue,
                            uidDataValue, uidCacheValue, pkgError, uidError));
                }
                int pkgComplete;
                // Totals are reported only when every volume answered, since a partial sum would
                // understate usage. With 2 of 3 volumes answering, the package fields stay null
                // and the note "PACKAGE coverage: 2/3" is added.
                if (pkgCount == volumeIds.size()) {
                    pkgComplete = 1;
                } else {
                    pkgComplete = 0;
                }
                int uidComplete;
                if (uidCount == volumeIds.size()) {
                    uidComplete = 1;
                } else {
                    uidComplete = 0;
                }
                if (pkgComplete != 0) {
                    packageApp = pkgApp;
                    packageData = pkgData;
                    packageCache = pkgCache;
                    // The package total is app plus data bytes, with a saturating add. The cache
                    // figure is not added to it.
                    packageTotal = pkgApp > Long.MAX_VALUE - pkgData ? Long.MAX_VALUE : pkgApp + pkgData;
                } else {
                    packageApp = null;
                    packageData = null;
                    packageCache = null;
                    packageTotal = null;
                }
                if (uidComplete != 0) {
                    uidTotal = uidApp > Long.MAX_VALUE - uidData ? Long.MAX_VALUE : uidApp + uidData;
                    // With a single package on the UID, the UID figures stand in for the package ones.
                    if (pkgComplete == 0 && soleUidPackage) {
                        packageApp = uidApp;
                        packageData = uidData;
                        packageCache = uidCache;
                    }
                } else {
                    uidTotal = null;
                }
                if (pkgComplete == 0) {
                    notes.add("PACKAGE coverage: " + pkgCount + "/" + volumeIds.size());
                }
                if (uidComplete == 0) {
                    notes.add("UID coverage: " + uidCount + "/" + volumeIds.size());
                }
                // Device capacity is read for the volume holding the app's data directory.
                deviceTotal = null;
                Object deviceResult;
                try {
                    long totalBytes = statsManager.getTotalBytes(dataVolume);
                    if (totalBytes < 0L) {
                        totalBytes = 0L;
                    }
                    // Free space is clamped into the range 0 to total, so free never exceeds
                    // total.
                    long freeBytes = RangesKt.coerceIn(statsManager.getFreeBytes(dataVolume), 0L, totalBytes);
                    if (totalBytes > 0L) {
                        deviceTotal = totalBytes;
                        deviceFree = freeBytes;
                        deviceResult = okResult;
                    } else {
                        // A zero total counts as unavailable. notes.add returns a Boolean rather
                        // than a Result.Failure, so this path writes one note only.
                        deviceResult = notes.add("Device bytes: 0");
                        deviceFree = null;
                        deviceTotal = null;
                    }
                } catch (Throwable e4) {
                    // deviceTotal is still the null set above, so any throw leaves both device
                    // fields null for the StatFs fallback.
                    deviceResult = ResultKt.createFailure(e4);
                    deviceFree = null;
                }
                Throwable e4 = failureOf(deviceResult);
                if (e4 != null) {
                    notes.add("Device bytes: ".concat(describeThrowable(e4)));
                }
            } else {
                // No StorageStatsManager: every stats-derived field stays null, and the only note
                // is the one added above.
                deviceFree = null;
                deviceTotal = null;
                packageData = null;
                packageCache = null;
                packageTotal = null;
                uidTotal = null;
                packageApp = null;
            }
        } else {
            notes.add("StorageStats: API < 26");
            deviceFree = null;
            deviceTotal = null;
            packageTotal = null;
            uidTotal = null;
            packageApp = null;
            packageData = null;
            packageCache = null;
        }
        // Runs when StorageStatsManager gave no usable device figures, including on devices older
        // than API 26. It measures the file system holding filesDir.
        if (deviceTotal == null || deviceFree == null) {
            try {
                String absolutePath = appContext.getFilesDir().getAbsolutePath();
                StatFs fs = new StatFs(absolutePath);
                long totalBytes = fs.getTotalBytes();
                if (totalBytes < 0L) {
                    totalBytes = 0L;
                }
                // getAvailableBytes counts space usable by the app and is clamped into the range 0
                // to total, as above.
                long freeBytes = RangesKt.coerceIn(fs.getAvailableBytes(), 0L, totalBytes);
                // A zero total leaves both device fields null without a note.
                if (totalBytes > 0L) {
                    deviceTotal = totalBytes;
                    deviceFree = freeBytes;
                }
            } catch (Throwable e1) {
                // okResult is still Unit.INSTANCE unless this catch runs, so the check below notes
                // only a real StatFs failure.
                okResult = ResultKt.createFailure(e1);
            }
            Throwable e1 = failureOf(okResult);
            if (e1 != null) {
                notes.add("StatFs: ".concat(describeThrowable(e1)));
            }
        }
        // The walk compares states with ==, which works because enum constants are singletons.
        ScanStatus notRun = ScanStatus.NOT_RUN;
        ScanStatus complete = ScanStatus.COMPLETE;
        FilesScan filesScan;
        if (detailed) {
            Context scanContext = appContext.getApplicationContext();
            ArrayList scanWarnings = new ArrayList<>();
            // A fresh warnings list; at most the first three of its entries reach the snapshot
            // notes.
            ArrayList roots = StorageRoots.collect(scanContext, scanWarnings);
            StorageManager storageManager;
            // The storage manager here only labels each root's volume. If the service lookup fails
            // it is null and labels fall back to "UNKNOWN".
            if (Build.VERSION.SDK_INT >= 26) {
                Object storageService;
                try {
                    storageService = (StorageManager) scanContext.getSystemService(StorageManager.class);
                } catch (Throwable e1) {
                    storageService = ResultKt.createFailure(e1);
                }
                storageManager = (StorageManager) (storageService instanceof Result.Failure ? null : storageService);
            } else {
                storageManager = null;
            }
            int rootCapacity = CollectionsKt.collectionSizeOrDefault(roots, 10);
            ArrayList resolvedRoots = new ArrayList<>(rootCapacity);
            int size = roots.size();
            int index = 0;
            while (index < size) {
                Object item = roots.get(index);
                index++;
                StorageRoot root = (StorageRoot) item;
                Object canonicalPath;
                try {
                    // Canonical paths resolve symlinks and ".." so the nesting check compares real
                    // locations. If resolution throws, the absolute path is used instead.
                    canonicalPath = root.dir.getCanonicalPath();
                } catch (Throwable e1) {
                    canonicalPath = ResultKt.createFailure(e1);
                }
                String absolutePath = root.dir.getAbsolutePath();
                if (canonicalPath instanceof Result.Failure) {
                    canonicalPath = absolutePath;
                }
                resolvedRoots.add(new Pair(root, canonicalPath));
            }
            // The whole walk shares one time budget.
            long deadline = SystemClock.elapsedRealtime() + 4000L;
            // rootScans gets one probe per root, buckets gets per-bucket totals of completed
            // roots, and scannedPaths holds the canonical paths of completed roots.
            ArrayList rootScans = new ArrayList<>();
            ArrayList buckets = new ArrayList<>();
            LinkedHashSet scannedPaths = new LinkedHashSet<>();
            int size1 = resolvedRoots.size();
            // Becomes the state of the first root that did not complete. After that, every later
            // existing root is recorded as NOT_RUN.
            ScanStatus scanState = complete;
            long scannedTotal = 0L;
            int index1 = 0;
            // Counts entries across all roots, so the 160000 cap is shared by the whole walk.
            int entries = 0;
            nextRoot: while (index1 < size1) {
                Object item = resolvedRoots.get(index1);
                index1++;
                Pair pair = (Pair) item;
                StorageRoot root = (StorageRoot) pair.getFirst();
                String canonical = (String) pair.getSecond();
                File dir = root.dir;
                String label = root.label;
                Object labelValue;
                String volumeLabel;
                // The label is "DEFAULT" for the default volume or the first 8 characters of
                // another volume's UUID. It is "UNKNOWN" when there is no storage manager or the
                // lookup fails, and a dash for missing directories.
                if (dir.exists()) {
                    volumeLabel = "UNKNOWN";
                    labelValue = volumeLabel;
                    if (storageManager != null) {
                        Object resolved;
                        try {
                            UUID uuidForPath = storageManager.getUuidForPath(dir);
                            if (uuidForPath.equals(StorageManager.UUID_DEFAULT)) {
                                resolved = "DEFAULT";
                            } else {
                                String uuidText = uuidForPath.toString();
                                resolved = StringsKt.take(uuidText, 8);
                            }
                        } catch (Throwable e1) {
                            resolved = ResultKt.createFailure(e1);
                        }
                        if (!(resolved instanceof Result.Failure)) {
                            labelValue = resolved;
                        }
                        volumeLabel = (String) labelValue;
                        labelValue = volumeLabel;
                    }
                } else {
                    volumeLabel = "\u2014";
                    labelValue = volumeLabel;
                }
                if (!dir.exists()) {
                    rootScans.add(new StorageRootProbe(label, volumeLabel, null, ScanStatus.ABSENT, 0));
                } else {
                    // A root inside an already scanned root is not counted twice.
                    if (!scannedPaths.isEmpty()) {
                        // With "/data/x" already scanned, "/data/x/files" matches the prefix
                        // "/data/x/" and is skipped. "/data/xy" does not match, because the
                        // trailing slash is required; trimEnd keeps a scanned path that ends in
                        // "/" from doubling it.
                        for (String scanned : (LinkedHashSet<String>) scannedPaths) {
                            if (!Intrinsics.areEqual(canonical, scanned)) {
                                if (!StringsKt.startsWith(canonical, StringsKt.trimEnd(scanned, new char[]{'/'}) + "/",
                                        false)) {
                                    continue;
                                }
                            }
                            rootScans.add(new StorageRootProbe(label, volumeLabel, null, ScanStatus.SKIPPED_NESTED, 0));
                            continue nextRoot;
                        }
                    }
                    // A root is walked only while every earlier walked root completed; otherwise
                    // it is recorded as NOT_RUN below.
                    if (scanState == complete) {
                        // Used as a stack through removeLast, so the walk is depth-first. Each
                        // entry pairs a file with the bucket its bytes count toward, starting with
                        // "root" for the root directory itself.
                        ArrayDeque deque = new ArrayDeque<>();
                        deque.add(new Pair(dir, "root"));
                        LinkedHashMap bucketBytes = new LinkedHashMap<>();
                        LinkedHashMap bucketCounts = new LinkedHashMap<>();
                        long rootBytes = 0L;
                        int rootEntries = 0;
                        ScanStatus rootState;
                        // The loop ends in one of four ways: the stack empties (COMPLETE), the
                        // shared entry cap is reached (ENTRY_LIMIT), the deadline passes
                        // (TIMED_OUT), or an entry is neither a file nor a listable directory
                        // (UNREADABLE).
                        while (true) {
                            if (deque.isEmpty()) {
                                rootState = complete;
                                break;
                            }
                            if (entries >= 160000) {
                                rootState = ScanStatus.ENTRY_LIMIT;
                                break;
                            }
                            if (SystemClock.elapsedRealtime() <= deadline) {
                                Pair next = (Pair) deque.removeLast();
                                File file = (File) next.getFirst();
                                String bucket = (String) next.getSecond();
                                // Every popped entry counts toward both limits, including
                                // directories and symlinks that are then skipped.
                                entries++;
                                rootEntries++;
                                // Symbolic links are not followed or sized, so a link cannot count
                                // bytes twice or lead the walk in a loop. If the check itself
                                // throws, the entry is treated as a link and skipped. Below API 26
                                // no check is made.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    Object symlink;
                                    try {
                                        symlink = Files.isSymbolicLink(file.toPath());
                                    } catch (Throwable e1) {
                                        symlink = ResultKt.createFailure(e1);
                                    }
                                    if (symlink instanceof Result.Failure) {
                                        symlink = Boolean.TRUE;
                                    }
                                    if ((Boolean) symlink) {
                                        continue;
                                    }
                                }
                                if (file.isFile()) {
                                    long length = file.length();
                                    if (length < 0L) {
                                        length = 0L;
                                    }
                                    // One headroom value serves both saturating adds, the root
                                    // total and the bucket total.
                                    long headroom = Long.MAX_VALUE - length;
                                    if (rootBytes > headroom) {
                                        rootBytes = Long.MAX_VALUE;
                                    } else {
                                        rootBytes += length;
                                    }
                                    Long previousBytes = (Long) bucketBytes.get(bucket);
                                    long bucketTotal;
                                    if (previousBytes != null) {
                                        bucketTotal = previousBytes;
                                    } else {
                                        bucketTotal = 0L;
                                    }
                                    // For example, a bucket "databases" at 100 bytes plus a
                                    // 50-byte file becomes 150. A total within the file's length
                                    // of Long.MAX_VALUE is pinned at MAX.
                                    bucketBytes.put(bucket, bucketTotal > headroom ? Long.MAX_VALUE : bucketTotal + length);
                                    Integer previousCount = (Integer) bucketCounts.get(bucket);
                                    int bucketFiles;
                                    if (previousCount != null) {
                                        bucketFiles = previousCount;
                                    } else {
                                        bucketFiles = 0;
                                    }
                                    bucketFiles++;
                                    bucketCounts.put(bucket, bucketFiles);
                                    continue;
                                }
                                boolean directory = file.isDirectory();
                                // Preset so the break after this block reports UNREADABLE. This
                                // covers an entry that is not a regular file, is not a directory,
                                // or whose listFiles returns null.
                                rootState = ScanStatus.UNREADABLE;
                                if (directory) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        // Only direct children of the root get a named bucket.
                                        // Deeper entries inherit their parent's bucket, so
                                        // everything under "databases" counts toward databases.
                                        boolean atRoot = file.equals(dir);
                                        for (File child : files) {
                                            String childBucket;
                                            if (atRoot) {
                                                String name = child.getName();
                                                Locale locale = Locale.ROOT;
                                                String lowerName = name.toLowerCase(locale);
                                                // Matched on the lower-cased name in Locale.ROOT, so
                                                // "Cache" maps to cache. Each case still checks
                                                // equals, because different names can share a hash
                                                // code; unmatched names go to "other".
                                                switch (lowerName.hashCode()) {
                                                    case -700116394:
                                                        childBucket = "shared_prefs";
                                                        if (!lowerName.equals("shared_prefs")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case -593831248:
                                                        childBucket = "code_cache";
                                                        if (!lowerName.equals("code_cache")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case -361161128:
                                                        childBucket = "databases";
                                                        if (!lowerName.equals("databases")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 94416770:
                                                        childBucket = "cache";
                                                        if (!lowerName.equals("cache")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 97434231:
                                                        childBucket = "files";
                                                        if (!lowerName.equals("files")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 238721536:
                                                        childBucket = "no_backup";
                                                        if (!lowerName.equals("no_backup")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    default:
                                                        childBucket = "other";
                                                        break;
                                                }
                                            } else {
                                                childBucket = bucket;
                                            }
                                            deque.add(new Pair(child, childBucket));
                                        }
                                        continue;
                                    }
                                }
                                break;
                            }
                            // Reached only when the deadline check above fails.
                            rootState = ScanStatus.TIMED_OUT;
                            break;
                        }
                        // A root that did not complete reports null bytes but still reports how
                        // many entries it visited.
                        Long rootTotal = rootState == complete ? Long.valueOf(rootBytes) : null;
                        rootScans.add(new StorageRootProbe(label, volumeLabel, rootTotal, rootState, rootEntries));
                        if (rootState == complete) {
                            // Only completed roots feed the nesting check, the overall total and
                            // the bucket list.
                            scannedPaths.add(canonical);
                            if (scannedTotal > Long.MAX_VALUE - rootBytes) {
                                scannedTotal = Long.MAX_VALUE;
                            } else {
                                scannedTotal += rootBytes;
                            }
                            for (Map.Entry entry : (Set<Map.Entry>) bucketBytes.entrySet()) {
                                String key = (String) entry.getKey();
                                long bytes = ((Number) entry.getValue()).longValue();
                                Integer count = (Integer) bucketCounts.get(key);
                                int fileCount = count != null ? count.intValue() : 0;
                                buckets.add(new BucketUsage(bytes, fileCount, label, key));
                            }
                        } else {
                            // The first non-complete state becomes the overall state, which stops
                            // every later root from being walked.
                            scanState = rootState;
                        }
                        continue;
                    }
                    rootScans.add(new StorageRootProbe(label, volumeLabel, null, notRun, 0));
                }
            }
            // ABSENT and SKIPPED_NESTED roots leave scanState COMPLETE, so the total stays
            // available when only those occur.
            Long filesTotal = scanState == complete ? Long.valueOf(scannedTotal) : null;
            filesScan = new FilesScan(filesTotal, scanState, entries, rootScans, scanWarnings, buckets);
        } else {
            List empty = Collections.emptyList();
            filesScan = new FilesScan(null, notRun, 0, empty, empty, empty);
        }
        CatalogDbStats catalogStats;
        if (detailed) {
            // The catalog databases are taken to live in the parent directory of the meta
            // database's path. A null parent yields empty stats.
            File dbDir = appContext.getApplicationContext().getDatabasePath("vegeta_catalog_meta.db")
                    .getParentFile();
            if (dbDir == null) {
                catalogStats = new CatalogDbStats();
            } else {
                Object listing;
                try {
                    // Only regular files are kept. If listFiles returns null or the listing
                    // throws, empty stats are produced.
                    File[] files = dbDir.listFiles();
                    if (files != null) {
                        ArrayList found = new ArrayList<>();
                        listing = found;
                        for (File file : files) {
                            if (file.isFile()) {
                                found.add(file);
                            }
                        }
                    } else {
                        listing = null;
                    }
                } catch (Throwable e1) {
                    listing = ResultKt.createFailure(e1);
                }
                Iterable dbFiles = (List) (listing instanceof Result.Failure ? null : listing);
                if (dbFiles == null) {
                    catalogStats = new CatalogDbStats();
                } else {
                    ArrayList databases = new ArrayList<>();
                    for (Object item : dbFiles) {
                        String name = ((File) item).getName();
                        // The ".db" suffix is matched case-sensitively, so sidecar files such as
                        // "-wal" and "-journal" are never listed on their own; sidecarBytes adds
                        // them to their database instead.
                        if (StringsKt.endsWith(name, ".db", false)) {
                            databases.add(item);
                        }
                    }
                    ArrayList sourceDbs = new ArrayList<>();
                    int size = databases.size();
                    int index = 0;
                    while (index < size) {
                        Object item = databases.get(index);
                        index++;
                        String name = ((File) item).getName();
                        if (StringsKt.startsWith(name, "vegeta_catalog_source_", false)) {
                            sourceDbs.add(item);
                        }
                    }
                    // Sorting by name gives a stable order, so the "first six" below are the same
                    // sources on every run.
                    List sortedSources = CollectionsKt.sortedWith(sourceDbs, (Comparator<File>) (a, b) -> a.getName().compareTo(b.getName()));
                    long queryStart = SystemClock.elapsedRealtime();
                    int statsCapacity = CollectionsKt.collectionSizeOrDefault(sortedSources, 10);
                    ArrayList sourceStats = new ArrayList<>(statsCapacity);
                    Iterator iterator = sortedSources.iterator();
                    int position = 0;
                    int measured = 0;
                    int skipped = 0;
                    boolean queriesOk = true;
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        // The index overflow guard only throws if the position counter wraps
                        // negative.
                        int nextPosition = position + 1;
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        File file = (File) item;
                        Long ftsBytes;
                        // Only the first six sources are measured, within a shared time budget.
                        if (position < 6 && queriesOk && SystemClock.elapsedRealtime() - queryStart < 4000L) {
                            Object result;
                            query: {
                                Throwable failure;
                                openFailed: {
                                    SQLiteDatabase database;
                                    try {
                                        // Opened read-only so that measuring never writes to the
                                        // database; NO_LOCALIZED_COLLATORS skips setting up the
                                        // localized collator.
                                        database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                                                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                                    } catch (Throwable e2) {
                                        failure = e2;
                                        break openFailed;
                                    }
                                    closeFailed: {
                                        Throwable queryError;
                                        queryFailed: {
                                            Cursor cursor;
                                            try {
                                                // dbstat lists the pages of each table and index.
                                                // The sum covers the catalog_items_fts table, the
                                                // tables whose names start with its prefix and its
                                                // autoindexes. COALESCE turns "no matching pages"
                                                // into 0.
                                                cursor = database.rawQuery("SELECT COALESCE(SUM(pgsize),0) FROM dbstat WHERE name = 'catalog_items_fts' OR name LIKE 'catalog_items_fts_%' OR name LIKE 'sqlite_autoindex_catalog_items_fts_%'",
                                                        null);
                                            } catch (Throwable e3) {
                                                queryError = e3;
                                                break queryFailed;
                                            }
                                            long pageBytes;
                                            try {
                                                // An empty cursor counts as 0 bytes.
                                                pageBytes = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                                            } catch (Throwable e3) {
                                                // On a read error the cursor is closed with that
                                                // error attached, and the error then flows to the
                                                // database close below.
                                                try {
                                                    throw e3;
                                                } catch (Throwable e4) {
                                                    try {
                                                        CloseableKt.closeFinally(cursor, e3);
                                                        throw e4;
                                                    } catch (Throwable e5) {
                                                        queryError = e5;
                                                        break queryFailed;
                                                    }
                                                }
                                            }
                                            try {
                                                cursor.close();
                                            } catch (Throwable e3) {
                                                queryError = e3;
                                                break queryFailed;
                                            }
                                            try {
                                                database.close();
                                                result = pageBytes;
                                                break query;
                                            } catch (Throwable e3) {
                                                failure = e3;
                                                break closeFailed;
                                            }
                                        }
                                        // On a query failure the database is still closed before
                                        // the error is recorded; an exception from close replaces
                                        // the query error.
                                        try {
                                            database.close();
                                            throw queryError;
                                        } catch (Throwable e3) {
                                            failure = e3;
                                        }
                                    }
                                }
                                // A failure to open, query or close the database becomes a
                                // Result.Failure here, which counts as a failed query.
                                result = ResultKt.createFailure(failure);
                            }
                            boolean failed = result instanceof Result.Failure;
                            if (!failed) {
                                if (failed) {
                                    result = null;
                                }
                                ftsBytes = (Long) result;
                                measured++;
                            } else {
                                // The first failed query stops the remaining sources from being
                                // queried at all.
                                queriesOk = false;
                                ftsBytes = null;
                            }
                        } else {
                            // Set when a source is beyond the sixth, comes after a failure, or
                            // arrives after the 4-second budget has run out.
                            skipped = 1;
                            ftsBytes = null;
                        }
                        // Every source still gets its file and sidecar sizes, with a null FTS
                        // figure when it was not measured.
                        long length = file.length();
                        long fileBytes = length < 0L ? 0L : length;
                        long sidecar = sidecarBytes(dbDir, file);
                        sourceStats.add(new CatalogFileStats(fileBytes, sidecar, ftsBytes));
                        position = nextPosition;
                    }
                    // Databases without the source prefix are split into the meta database and all
                    // the others, and each group's file plus sidecar bytes are summed.
                    ArrayList otherDbs = new ArrayList<>();
                    int size1 = databases.size();
                    int index1 = 0;
                    while (index1 < size1) {
                        Object item = databases.get(index1);
                        index1++;
                        String name = ((File) item).getName();
                        if (!StringsKt.startsWith(name, "vegeta_catalog_source_", false)) {
                            otherDbs.add(item);
                        }
                    }
                    ArrayList metaDbs = new ArrayList<>();
                    int size2 = otherDbs.size();
                    int index2 = 0;
                    while (index2 < size2) {
                        Object item = otherDbs.get(index2);
                        index2++;
                        if (Intrinsics.areEqual(((File) item).getName(), "vegeta_catalog_meta.db")) {
                            metaDbs.add(item);
                        }
                    }
                    int size3 = metaDbs.size();
                    int index3 = 0;
                    long metaBytes = 0L;
                    while (index3 < size3) {
                        Object item = metaDbs.get(index3);
                        index3++;
                        File file = (File) item;
                        long length = file.length();
                        if (length < 0L) {
                            length = 0L;
                        }
                        long sidecar = sidecarBytes(dbDir, file);
                        long fileTotal;
                        // Saturating adds, first for one file and its sidecars, then for the
                        // running total.
                        if (length > Long.MAX_VALUE - sidecar) {
                            fileTotal = Long.MAX_VALUE;
                        } else {
                            fileTotal = length + sidecar;
                        }
                        if (metaBytes > Long.MAX_VALUE - fileTotal) {
                            metaBytes = Long.MAX_VALUE;
                            continue;
                        }
                        metaBytes += fileTotal;
                    }
                    ArrayList extraDbs = new ArrayList<>();
                    int size4 = otherDbs.size();
                    int index4 = 0;
                    while (index4 < size4) {
                        Object item = otherDbs.get(index4);
                        index4++;
                        if (!Intrinsics.areEqual(((File) item).getName(), "vegeta_catalog_meta.db")) {
                            extraDbs.add(item);
                        }
                    }
                    int size5 = extraDbs.size();
                    int index5 = 0;
                    long extraBytes = 0L;
                    while (index5 < size5) {
                        Object item = extraDbs.get(index5);
                        index5++;
                        File file = (File) item;
                        long length = file.length();
                        if (length < 0L) {
                            length = 0L;
                        }
                        long sidecar = sidecarBytes(dbDir, file);
                        long fileTotal;
                        if (length > Long.MAX_VALUE - sidecar) {
                            fileTotal = Long.MAX_VALUE;
                        } else {
                            fileTotal = length + sidecar;
                        }
                        if (extraBytes > Long.MAX_VALUE - fileTotal) {
                            extraBytes = Long.MAX_VALUE;
                            continue;
                        }
                        extraBytes += fileTotal;
                    }
                    boolean queryFailed = !queriesOk;
                    // For example, 8 sources with 6 measured give skipped = 1 and incomplete =
                    // true.
                    boolean incomplete = skipped != 0 || measured < sortedSources.size();
                    catalogStats = new CatalogDbStats(sourceStats, metaBytes, extraBytes, measured, queryFailed,
                            incomplete);
                }
            }
        } else {
            catalogStats = new CatalogDbStats();
        }
        ScanStatus filesState = filesScan.state;
        // A shallow walk is expected to be NOT_RUN, so only a detailed walk that did not complete
        // adds a note.
        if (detailed && filesState != complete) {
            notes.add("Files scan: " + filesState);
        }
        notes.addAll(CollectionsKt.take(filesScan.warnings, 3));
        // Size pick order: the full package total, then the UID total only when the app is alone
        // on its UID, else unavailable. With packageTotal null, one package on the UID and
        // uidTotal = 500, the size is 500 from SizeSource.UID.
        Pair sizePick;
        if (packageTotal != null) {
            sizePick = new Pair(packageTotal, SizeSource.PACKAGE);
        } else if (soleUidPackage && uidTotal != null) {
            sizePick = new Pair(uidTotal, SizeSource.UID);
        } else {
            sizePick = new Pair(null, SizeSource.UNAVAILABLE);
        }
        Long appSize = (Long) sizePick.getFirst();
        SizeSource sizeSource = (SizeSource) sizePick.getSecond();
        List volumeList = CollectionsKt.toList(volumeStats);
        List noteList = CollectionsKt.toList(notes);
        // Null when the package count was unknown, rather than a misleading false.
        Boolean soleUid = uidPackageCount == null ? null : Boolean.valueOf(soleUidPackage);
        // Joins the volume labels with ", " and no limit, for example "DEFAULT" or "DEFAULT, "
        // followed by a full UUID.
        String volumeSummary = CollectionsKt.joinToString(volumeStats, ", ", "", "", -1, "...", v -> ((VolumeStats) v).label);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        // Clamped so the reported duration is never negative.
        long elapsedMs = elapsed < 0L ? 0L : elapsed;
        List rootScans = filesScan.roots;
        List buckets = filesScan.buckets;
        Long filesTotal = filesScan.totalBytes;
        int filesEntries = filesScan.entryCount;
        return new StorageSnapshot(appSize, packageApp, packageData, packageCache, deviceTotal, deviceFree,
                packageTotal, uidTotal, filesTotal, sizeSource, filesState, filesEntries, volumeList, noteList,
                soleUid, volumeSummary, currentTimeMillis, elapsedMs, rootScans, buckets, catalogStats);
    }

    public static void openInExternalPlayer(Context context, String url, String title) {
        if (!StringsKt.isBlank(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(url), "video/*");
            intent.putExtra("android.intent.extra.TITLE", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent intentCreateChooser = Intent.createChooser(intent, "Ouvrir avec un lecteur externe");
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intentCreateChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Object result;
            try {
                context.startActivity(intentCreateChooser);
                result = null;
            } catch (Throwable e) {
                result = e;
            }
            // If the chooser cannot be started, a plain VIEW intent without a MIME type is tried
            // instead. An exception from that attempt is swallowed, so the method never throws
            // from startActivity.
            if (result != null) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (!(context instanceof Activity)) {
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent2);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Each bit set in defaults replaces the matching argument with null or an empty string. For
     * example, 0x30 clears both server and category, and 0x8000 drops the resume position. Bits
     * outside the ones tested here have no effect.
     */
    public static void openPlayer(Context context, String url, String title, boolean live, CatalogSource server,
            Category2 category, String categoryTitle, String itemId, CatalogSource favoriteServer,
            CatalogItem favoriteItem, String matchId, String associationId, Long resumePositionMs, int defaults) {
        CatalogSource liveServer;
        if ((defaults & 0x10) != 0) {
            liveServer = null;
        } else {
            liveServer = server;
        }
        Category2 liveCategory;
        if ((defaults & 0x20) != 0) {
            liveCategory = null;
        } else {
            liveCategory = category;
        }
        String fallbackCategoryTitle;
        if ((defaults & 0x40) != 0) {
            fallbackCategoryTitle = "";
        } else {
            fallbackCategoryTitle = categoryTitle;
        }
        String liveItemId;
        if ((defaults & 0x80) != 0) {
            liveItemId = "";
        } else {
            liveItemId = itemId;
        }
        CatalogSource favServer;
        if ((defaults & 0x100) != 0) {
            favServer = null;
        } else {
            favServer = favoriteServer;
        }
        CatalogItem favItem;
        if ((defaults & 0x200) != 0) {
            favItem = null;
        } else {
            favItem = favoriteItem;
        }
        String footballMatchId;
        if ((defaults & 0x400) != 0) {
            footballMatchId = "";
        } else {
            footballMatchId = matchId;
        }
        String communityAssociationId;
        if ((defaults & 0x4000) != 0) {
            communityAssociationId = "";
        } else {
            communityAssociationId = associationId;
        }
        Long resumePosition;
        if ((defaults & 0x8000) != 0) {
            resumePosition = null;
        } else {
            resumePosition = resumePositionMs;
        }
        // The defaults are applied first, but nothing is launched for a blank URL.
        if (StringsKt.isBlank(url)) {
            return;
        }
        if (live) {
            // Live opens log a start marker carrying the elapsed-realtime timestamp.
            Log.i("KTPC_START", "CHANNEL_OPEN t=" + SystemClock.elapsedRealtime());
        }
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("vegeta.player.url", url)
                .putExtra("vegeta.player.title", title).putExtra("vegeta.player.is_live", live);
        // A resume position is sent only for non-live playback and only when it is greater than 0.
        if (!live && resumePosition != null && resumePosition > 0L) {
            intent.putExtra("vegeta.player.resume_position_ms", resumePosition.longValue());
        }
        if (live) {
            // Live server extras are added only when a server is present. The category id and
            // title extras below are always added for live playback, as empty strings when absent.
            if (liveServer != null) {
                intent.putExtra("vegeta.player.live.server_index", liveServer.id)
                        .putExtra("vegeta.player.live.server_name", liveServer.name)
                        .putExtra("vegeta.player.live.server_url", liveServer.url)
                        .putExtra("vegeta.player.live.server_flags", liveServer.flags)
                        .putExtra("vegeta.player.live.server_personal_m3u_id", liveServer.personalM3uId);
            }
            String categoryId;
            if (liveCategory != null) {
                categoryId = liveCategory.id;
            } else {
                categoryId = null;
            }
            Intent withCategory = intent.putExtra("vegeta.player.live.category_id", categoryId == null ? "" : categoryId);
            String categoryName;
            if (liveCategory != null) {
                categoryName = liveCategory.title;
            } else {
                categoryName = null;
            }
            if (categoryName == null) {
                categoryName = "";
            }
            // The category's own title wins unless it is blank, in which case the caller's
            // fallback title is used.
            withCategory.putExtra("vegeta.player.live.category_title",
                    !StringsKt.isBlank(categoryName) ? categoryName : fallbackCategoryTitle)
                    .putExtra("vegeta.player.live.item_id", liveItemId);
        }
        if (!StringsKt.isBlank(footballMatchId)) {
            intent.putExtra("vegeta.player.football.match_id", footballMatchId);
        }
        // The association id is sent only together with a non-blank match id.
        if (!StringsKt.isBlank(footballMatchId) && !StringsKt.isBlank(communityAssociationId)) {
            intent.putExtra("vegeta.player.football.community_association_id", communityAssociationId);
        }
        if (!StringsKt.isBlank("")) {
            intent.putExtra("vegeta.player.football.vote_channel_key", "")
                    .putExtra("vegeta.player.football.vote_channel_name", "")
                    .putExtra("vegeta.player.football.vote_server_name", "");
        }
        // Favorite extras are added only when both the server and the item are present, and never
        // in part.
        if (favServer != null && favItem != null) {
            intent.putExtra("vegeta.player.favorite.server_index", favServer.id)
                    .putExtra("vegeta.player.favorite.server_name", favServer.name)
                    .putExtra("vegeta.player.favorite.server_url", favServer.url)
                    .putExtra("vegeta.player.favorite.server_flags", favServer.flags)
                    .putExtra("vegeta.player.favorite.server_personal_m3u_id", favServer.personalM3uId)
                    .putExtra("vegeta.player.favorite.item_id", favItem.id)
                    .putExtra("vegeta.player.favorite.item_name", favItem.name)
                    .putExtra("vegeta.player.favorite.item_group", favItem.group)
                    .putExtra("vegeta.player.favorite.item_logo", favItem.logo)
                    .putExtra("vegeta.player.favorite.item_rating", favItem.rating)
                    .putExtra("vegeta.player.favorite.item_url", favItem.url)
                    .putExtra("vegeta.player.favorite.item_mode", favItem.mode.name());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike openInExternalPlayer, a failure to start the activity propagates to the caller.
        context.startActivity(intent);
    }

    /**
     * Gives "DEFAULT" for the default volume and the full UUID string otherwise. These labels are
     * longer than the 8-character root labels used in the file walk.
     */
    public static String uuidLabel(UUID uuid) {
        if (uuid.equals(StorageManager.UUID_DEFAULT)) {
            return "DEFAULT";
        }
        String string = uuid.toString();
        string.getClass();
        return string;
    }

    /** The exception a caught result holds, or null when it is a value. */
    private static Throwable failureOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    /** Bytes of a database's -wal, -shm and -journal files in dir, saturating at Long.MAX_VALUE. */
    private static long sidecarBytes(File dir, File database) {
        long total = 0L;
        for (String suffix : new String[]{"-wal", "-shm", "-journal"}) {
            // File.length returns 0 for a missing file, so an absent sidecar adds nothing.
            long length = new File(dir, database.getName() + suffix).length();
            if (length > 0L) {
                total = total > Long.MAX_VALUE - length ? Long.MAX_VALUE : total + length;
            }
        }
        return total;
    }
}
