/*
 * Runs one of twelve background jobs chosen by caseId. The jobs are catalog sync scheduling,
 * export launching, community channel reports, stream matching, live/upcoming screen state, update
 * APK download, catalog search, priority catalog tasks, category previews and channel playback.
 * Each instance keeps its inputs in four untyped slots, first to fourth, and what each slot holds
 * depends on the constructor that set caseId. invoke gets a fresh instance from create, which
 * copies the slots into a new object of the same case, and then calls runTask on it. runTask picks
 * its branch by caseId, and every branch first passes the incoming value to
 * ResultUtil.throwOnFailure. Any throwable escapes unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A single class stands in for many small coroutine lambdas. Arity 2 is passed to the superclass
 * because invoke takes a scope and a continuation. Adding a job needs a new caseId, a constructor
 * that fills the slots, a branch in create that rebuilds the instance with the same slot layout,
 * and a branch in runTask; otherwise a case falls into the default playback branch.
 */
public final class BackgroundTask extends CoroutineLambda implements ComposeLambda {
    /**
     * Chooses the branch in invoke, create and runTask. Values 0 to 10 have their own branches,
     * and any other value, including the 11 set by the first constructor, runs the default branch.
     */
    public final int caseId;

    /**
     * first and second are not final because create assigns the coroutine scope to one of them
     * after construction: first for case 2, second for cases 4 and 6. Everything else in these two
     * slots is set only by constructors.
     */
    public Object first;
    public Object second;
    /**
     * third and fourth are set only in constructors and are never replaced. Each runTask branch
     * casts them to the types its constructor received, so a slot filled with the wrong type fails
     * with ClassCastException only when the task runs.
     */
    public final Object third;
    public final Object fourth;

    /**
     * Builds the playback task with caseId 11, which runTask handles in its default branch. Note
     * the slot layout: context goes to first, repository to second, channel to third and the
     * completion callback to fourth, so the parameter order differs from the field order.
     */
    public BackgroundTask(
            final Channel channel,
            final Context context,
            final CategoryRepository categoryRepository,
            final Supplier supplier,
            final Continuation continuation
    ) {
        // The 2 is the lambda arity, scope plus continuation, which matches the two arguments
        // invoke receives.
        super(2, continuation);
        this.caseId = 11;
        this.third = channel;
        this.first = context;
        this.second = categoryRepository;
        this.fourth = supplier;
    }

    /**
     * Downloads the update described by the AppDownloader in third and checks it. The order is:
     * try a peer download into a .part file, fall back to HTTP, then check non-empty size, exact
     * size, SHA-256, zip manifest, package name, version code and signature. Only then is the part
     * file renamed to the final APK and 100 posted as progress. Each check throws
     * IllegalStateException, the outer catch deletes the part file and rethrows, and the caller
     * gets the FileProvider value for the final file. Progress updates go through the Function in
     * fourth.
     */
    private final Object downloadApk(final Object obj) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        try {
            final Function function = (Function) this.fourth;
            final AppDownloader tag = (AppDownloader) this.third;
            final CoroutineScope coroutineScope = (CoroutineScope) this.second;
            // Stops at once if the previous coroutine step delivered a failure, before any file is
            // touched.
            ResultUtil.throwOnFailure(obj);
            final Context applicationContext = ((Context) this.first).getApplicationContext();
            // All update files live in the cache directory's "updates" folder. If that folder is
            // missing and cannot be created, the method reports it and returns null instead of
            // throwing, so callers must handle a null result as well as exceptions.
            final File file = new File(applicationContext.getCacheDir(), "updates");
            if (!file.exists() && !file.mkdirs()) {
                Diagnostics.report("Unable to create update cache directory");
                return null;
            }
            // Bytes are written to the .part file and it becomes the real APK name only after
            // every check passes. A half-written or unchecked download therefore never sits under
            // the final name.
            final File file2 = new File(file, "VelnoNex-update.apk.part");
            final File file3 = new File(file, "VelnoNex-update.apk");
            // Clears leftovers from an interrupted earlier run so the peer or HTTP download starts
            // on an empty file. The boolean result is ignored because a missing file is the normal
            // case.
            file2.delete();
            // Resets the progress display to 0 before either download path starts.
            postProgress(function, 0);
            try {
                Object peerResult;
                try {
                    // The peer attempt writes straight into the part file and reports progress
                    // through a ProgressCallback wrapping the same Function. Any throwable it
                    // raises is turned into a ResultFailure, so a peer failure never aborts the
                    // update by itself.
                    peerResult = ObjectUtils.tryPeerDownload(applicationContext, tag, file2, new ProgressCallback(function));
                } catch (final Throwable peerError) {
                    peerResult = new ResultFailure(peerError);
                }
                // A peer failure is only logged, with its exception class and message, and then
                // the HTTP path below takes over.
                final Throwable t = ResultErrors.exceptionOrNull(peerResult);
                if (t != null) {
                    Log.w("ApkP2P", "p2p_update_failed type=" + t.getClass().getSimpleName() + " reason=" + ((t.getMessage() != null) ? t.getMessage() : "") + " fallback=full_http");
                }
                // Fall back to a plain HTTP download when the peer download gave no result
                if ((DownloadResult) (peerResult instanceof ResultFailure ? null : peerResult) == null) {
                    // The peer attempt may have left a partial file, so it is deleted again to
                    // keep the HTTP bytes from being appended to or mixed with old ones.
                    file2.delete();
                    final URL url = new URL(tag.url);
                    // Only http and https URLs are opened. Any other scheme, such as file or ftp,
                    // throws before a connection is made. A malformed URL already throws from the
                    // URL constructor above.
                    if (!ObjectUtils.areEqual(url.getProtocol(), "http") && !ObjectUtils.areEqual(url.getProtocol(), "https")) {
                        throw new IllegalStateException("Unsupported update URL protocol");
                    }
                    final URLConnection openConnection = url.openConnection();
                    final HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("GET");
                    // Allows 15 s to connect and 90 s between reads. A stalled transfer fails with
                    // a timeout instead of hanging the coroutine.
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(90000);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setUseCaches(false);
                    // Asks for the body without content coding, so the byte count checked against
                    // Content-Length and expectedSize is the size of the APK file itself.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                    httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
                    httpURLConnection.setRequestProperty("User-Agent", "VelnoNex/" + tag.versionName + " Android");
                    try {
                        httpURLConnection.connect();
                        final int responseCode = httpURLConnection.getResponseCode();
                        // Any status outside 200 to 299 fails, for example 304 or 404 gives "HTTP
                        // 404". Redirects are followed before this point because instance
                        // redirects are enabled.
                        if (200 > responseCode || responseCode >= 300) {
                            throw new IllegalStateException(("HTTP " + responseCode).toString());
                        }
                        final long contentLengthLong = httpURLConnection.getContentLengthLong();
                        // The progress and overflow limit prefers the size from the update record
                        // and falls back to Content-Length. For example, expectedSize 0 and
                        // Content-Length 5,000,000 give 5,000,000. If both are 0 or unknown the
                        // limit is -1, which turns off both progress percentages and the oversize
                        // check.
                        final long expectedLength = (tag.expectedSize > 0L) ? tag.expectedSize : ((contentLengthLong > 0L) ? contentLengthLong : -1L);
                        // When both sizes are known they must agree before any byte is read. For
                        // example, a record saying 8,000,000 and a server saying 7,999,000 fails
                        // here rather than after the download.
                        if (tag.expectedSize > 0L && contentLengthLong > 0L && tag.expectedSize != contentLengthLong) {
                            throw new IllegalStateException(("Server size mismatch: expected " + tag.expectedSize + ", got " + contentLengthLong).toString());
                        }
                        final InputStream inputStream = httpURLConnection.getInputStream();
                        BufferedInputStream bufferedInputStream;
                        if (inputStream instanceof BufferedInputStream) {
                            bufferedInputStream = (BufferedInputStream) inputStream;
                        } else {
                            bufferedInputStream = new BufferedInputStream(inputStream, 65536);
                        }
                        try {
                            // The file stream is opened only after the status and size checks, so
                            // a rejected response never truncates the part file again. Each nested
                            // try closes its own stream on failure through Closeables.closeFinally
                            // and rethrows, and the normal close calls follow the blocks.
                            final FileOutputStream fileOutputStream = new FileOutputStream(file2);
                            try {
                                final byte[] array = new byte[65536];
                                long downloaded = 0L;
                                int lastProgress = -1;
                                int read;
                                while ((read = bufferedInputStream.read(array)) >= 0) {
                                    // Zero-byte reads are skipped so they neither write nor
                                    // trigger a progress post. Only -1 ends the loop.
                                    if (read == 0) {
                                        continue;
                                    }
                                    fileOutputStream.write(array, 0, read);
                                    downloaded += read;
                                    // Stops as soon as the body goes past the known size instead
                                    // of filling storage. With a 1,000-byte limit, the read that
                                    // brings the total to 1,001 throws.
                                    if (expectedLength > 0L && downloaded > expectedLength) {
                                        throw new IllegalStateException("Downloaded APK is larger than expected");
                                    }
                                    if (expectedLength <= 0L) {
                                        continue;
                                    }
                                    // The percent is capped at 99 so 100 is posted only after
                                    // verification and rename succeed. For example, 505,000 of
                                    // 1,000,000 bytes gives 50. Comparing with lastProgress posts
                                    // each percent at most once, so a 10 MB file read in 64 KiB
                                    // chunks makes about 160 reads but at most 100 posts.
                                    final int progress = RangeUtil.coerceIn((int) (downloaded * 100L / expectedLength), 0, 99);
                                    if (progress == lastProgress) {
                                        continue;
                                    }
                                    lastProgress = progress;
                                    postProgress(function, progress);
                                }
                                fileOutputStream.flush();
                                // Flushes and syncs the file descriptor so the bytes are on
                                // storage before the file is hashed, parsed by PackageManager and
                                // renamed.
                                fileOutputStream.getFD().sync();
                            } catch (final Throwable writeError) {
                                // On a write failure the output stream is closed with the error
                                // attached and the error is rethrown. The outer handler then
                                // deletes the part file.
                                Closeables.closeFinally(fileOutputStream, writeError);
                                throw writeError;
                            }
                            fileOutputStream.close();
                        } catch (final Throwable streamError) {
                            Closeables.closeFinally(bufferedInputStream, streamError);
                            throw streamError;
                        }
                        bufferedInputStream.close();
                    } catch (final Throwable connectionError) {
                        httpURLConnection.disconnect();
                        throw connectionError;
                    }
                    httpURLConnection.disconnect();
                }
                // This covers both paths: a peer result that claimed success but produced nothing,
                // and an HTTP body with zero bytes.
                if (!file2.exists() || file2.length() <= 0L) {
                    throw new IllegalStateException("Downloaded APK is empty");
                }
                final long expectedSize = tag.expectedSize;
                // An exact size match is required when the record has a size. The stream loop only
                // catches oversize data, so a short body, for example 900 of 1,000 bytes, is
                // caught here as "Incomplete APK: 900 / 1000 bytes".
                if (expectedSize > 0L && file2.length() != expectedSize) {
                    throw new IllegalStateException(("Incomplete APK: " + file2.length() + " / " + expectedSize + " bytes").toString());
                }
                // Hashes the whole part file in 256 KiB reads, whether it came from the peer or
                // from HTTP.
                final MessageDigest instance = MessageDigest.getInstance("SHA-256");
                final BufferedInputStream bufferedInputStream3 = new BufferedInputStream(new FileInputStream(file2), 262144);
                try {
                    final byte[] array2 = new byte[262144];
                    int read2;
                    while ((read2 = bufferedInputStream3.read(array2)) >= 0) {
                        if (read2 <= 0) {
                            continue;
                        }
                        instance.update(array2, 0, read2);
                    }
                } catch (final Throwable hashError) {
                    Closeables.closeFinally(bufferedInputStream3, hashError);
                    throw hashError;
                }
                bufferedInputStream3.close();
                final byte[] digest = instance.digest();
                // Turns the 32 digest bytes into 64 lowercase hex characters, two per byte via
                // %02x, with empty prefix, separator and suffix. A byte 0x0A becomes "0a".
                final StringBuilder sb = new StringBuilder();
                sb.append("");
                final int length = digest.length;
                int count = 0;
                for (int index = 0; index < length; ++index) {
                    final byte value = digest[index];
                    if (++count > 1) {
                        sb.append("");
                    }
                    sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
                }
                sb.append("");
                final String hex = sb.toString();
                // The expected hash is trimmed and lowercased so case and surrounding spaces in
                // the record do not matter.
                final String lowerCase = StringUtil.trim(tag.sha256).toString().toLowerCase(Locale.ROOT);
                // A blank expected hash skips the comparison, so the hash check applies only when
                // the record supplies one.
                if (!StringUtil.isBlank(lowerCase) && !hex.equals(lowerCase)) {
                    throw new IllegalStateException("APK SHA-256 mismatch");
                }
                // Opening the file as a zip rejects data that is not a zip archive. The manifest
                // entry must exist and be fully readable, otherwise the APK is rejected before
                // PackageManager parses it.
                final ZipFile zipFile = new ZipFile(file2);
                try {
                    final ZipEntry entry = zipFile.getEntry("AndroidManifest.xml");
                    if (entry == null) {
                        throw new IllegalStateException("APK has no AndroidManifest.xml");
                    }
                    final InputStream inputStream3 = zipFile.getInputStream(entry);
                    try {
                        // Reading the whole entry checks that the manifest can be decompressed
                        final byte[] array4 = new byte[8192];
                        // The loop body is empty because the read itself is the check.
                        // Decompression errors surface as exceptions, and -1 means the entry was
                        // read to its end.
                        while (inputStream3.read(array4) >= 0) {
                        }
                    } catch (final Throwable entryError) {
                        Closeables.closeFinally(inputStream3, entryError);
                        throw entryError;
                    }
                    inputStream3.close();
                } catch (final Throwable zipError) {
                    Closeables.closeFinally(zipFile, zipError);
                    throw zipError;
                }
                zipFile.close();
                final Object cardShape = AppScreens.CardShape;
                final PackageManager packageManager = applicationContext.getPackageManager();
                // On API 33 and newer the flags come from PackageFlags.signingFlags(), and older
                // levels use the int overload with the constants noted below. The signature
                // information is needed later by AppScreens.verifyApkSignature.
                final int sdkInt = Build.VERSION.SDK_INT;
                PackageInfo packageInfo;
                if (sdkInt >= 33) {
                    packageInfo = packageManager.getPackageArchiveInfo(file2.getAbsolutePath(), PackageFlags.signingFlags());
                } else {
                    // GET_SIGNING_CERTIFICATES on API 28+, GET_SIGNATURES before
                    packageInfo = packageManager.getPackageArchiveInfo(file2.getAbsolutePath(), sdkInt >= 28 ? 134217728 : 64);
                }
                if (packageInfo == null) {
                    throw new IllegalStateException("Android cannot parse the downloaded APK");
                }
                // The archive must declare the running app's own package name. An APK for any
                // other package fails even if its hash matched.
                if (!ObjectUtils.areEqual(packageInfo.packageName, applicationContext.getPackageName())) {
                    throw new IllegalStateException(("Wrong APK package: " + packageInfo.packageName).toString());
                }
                long versionCode;
                if (sdkInt >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                // The version code is read as a long on API 28+ and from the int field before
                // that. It is compared only when the record gives a positive version code, so 0 in
                // the record skips this check.
                if (tag.versionCode > 0L && versionCode != tag.versionCode) {
                    throw new IllegalStateException(("Wrong APK version: " + versionCode).toString());
                }
                // Signature checking is the last check and runs after parsing. If it throws, the
                // outer catch deletes the part file like any other failure.
                AppScreens.verifyApkSignature(applicationContext, packageInfo);
                // An APK from an earlier run is removed first because renameTo may not overwrite
                // an existing file. Failing to delete it aborts and keeps the older file.
                if (file3.exists() && !file3.delete()) {
                    throw new IllegalStateException("Unable to replace previous update APK");
                }
                // The final name exists only after this rename succeeds, so any file found at the
                // final path has passed every check above.
                if (!file2.renameTo(file3)) {
                    throw new IllegalStateException("Unable to finalize downloaded APK");
                }
                postProgress(function, 100);
                // Returns what FileProvider's c gives for the final file under the authority made
                // from the package name plus ".update.fileprovider". That authority has to match
                // the provider declared for this app.
                return FileProvider.c(0, applicationContext, applicationContext.getPackageName() + ".update.fileprovider").c(file3);
            } catch (final Throwable failure) {
                // Any failure after the cache directory check removes the part file and rethrows.
                // A verified APK from an earlier run stays in place unless this run already
                // deleted it.
                file2.delete();
                throw failure;
            }
        } catch (final Throwable undeclared) {
            // Checked exceptions such as IOException and NoSuchAlgorithmException leave as they
            // are, without being wrapped, so callers see the original exception type.
            throw BackgroundTask.<RuntimeException>sneakyThrow(undeclared);
        }
    }

    /**
     * Posts the percent to the main looper, so the DispatchRunnable built from n, 4 and function
     * runs on the main thread even when called from the download thread. Each call creates its own
     * Handler, and posts run in the order they were made.
     */
    public static final void postProgress(final Function function, final int n) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(n, 4, function));
    }

    /**
     * Starts the job for one scope. It builds a new instance through create so each run has its
     * own state, then runs runTask with Unit as the previous result. Cases 3, 4, 6, 7 and 10
     * return runTask's value, namely a CommunityResult, a MatchedItem or null, the downloaded file
     * value, a SearchResult and a preview map. All other cases return Unit.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int caseId = this.caseId;
        final Unit unit = Unit.INSTANCE;
        final CoroutineScope scope = (CoroutineScope) o;
        final Continuation continuation = (Continuation) o2;
        // Cases 0, 1, 2, 5, 8, 9 and the default ignore what runTask returns, and those branches
        // return Unit themselves.
        switch (caseId) {
            case 0: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 1: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 2: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 3: {
                return ((BackgroundTask) create(continuation, scope)).runTask(unit);
            }

            case 4: {
                return ((BackgroundTask) create(continuation, scope)).runTask(unit);
            }

            case 5: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 6: {
                return ((BackgroundTask) create(continuation, scope)).runTask(unit);
            }

            case 7: {
                return ((BackgroundTask) create(continuation, scope)).runTask(unit);
            }

            case 8: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 9: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }

            case 10: {
                return ((BackgroundTask) create(continuation, scope)).runTask(unit);
            }

            default: {
                ((BackgroundTask) create(continuation, scope)).runTask(unit);
                return unit;
            }
        }
    }

    /**
     * Copies this task's slots into a new instance with the same caseId. Each branch must call the
     * constructor whose parameters fill the same slots, otherwise runTask would cast the wrong
     * values. The argument o is the coroutine scope, which only cases 2, 4 and 6 keep.
     */
    @Override
    public final Continuation create(final Continuation continuation, final Object o) {
        final int caseId = this.caseId;
        final Object fourth = this.fourth;
        final Object third = this.third;
        // Cases 0 and 7 to 10 share the six-argument constructor, which takes the case number
        // directly. The others use constructors that fix their own caseId.
        switch (caseId) {
            case 0: {
                return new BackgroundTask((Context) this.first, (CategoryRepository) this.second, (List) third, (List) fourth, continuation, 0);
            }
            case 1: {
                return new BackgroundTask((EpgSourceType) this.second, (List) third, (Context) this.first, (List) fourth, continuation);
            }
            // The export task keeps the scope in first because runTask case 2 launches its two
            // child coroutines in that scope.
            case 2: {
                final BackgroundTask backgroundTask3 = new BackgroundTask((PlaylistExporter) this.second, (ExportOptions) third, (ExportSink) fourth, continuation);
                backgroundTask3.first = o;
                return backgroundTask3;
            }
            case 3: {
                return new BackgroundTask((ChannelSource) this.first, (Channel) third, (String) fourth, (CategoryRepository) this.second, continuation);
            }
            // The match task keeps the scope in second. Its runTask branch does not read it, but
            // the slot stays filled like the other scoped cases.
            case 4: {
                final BackgroundTask backgroundTask2 = new BackgroundTask((Association) fourth, (List) third, (Context) this.first, continuation);
                backgroundTask2.second = o;
                return backgroundTask2;
            }
            case 5: {
                return new BackgroundTask((Function) this.first, (List) third, (MutableState) this.second, (MutableState) fourth, continuation);
            }
            // The update task keeps the scope in second next to the context in first, the
            // downloader in third and the progress function in fourth.
            case 6: {
                final BackgroundTask backgroundTask = new BackgroundTask((Context) this.first, (AppDownloader) third, (Function) fourth, continuation);
                backgroundTask.second = o;
                return backgroundTask;
            }
            case 7: {
                return new BackgroundTask((Context) this.first, (CategoryRepository) this.second, (String) third, (SearchFilter) fourth, continuation, 7);
            }
            case 8: {
                return new BackgroundTask((Context) this.first, (CategoryRepository) this.second, (Channel) third, (PlaylistSource) fourth, continuation, 8);
            }
            case 9: {
                return new BackgroundTask((Context) this.first, (CategoryRepository) this.second, (Channel) third, (Holder) fourth, continuation, 9);
            }
            case 10: {
                return new BackgroundTask((Context) this.first, (CategoryRepository) this.second, (AppSettings) third, (LinkedHashSet) fourth, continuation, 10);
            }
            // Any caseId without its own branch rebuilds the playback task, including 11 from the
            // first constructor.
            default: {
                return new BackgroundTask((Channel) third, (Context) this.first, (CategoryRepository) this.second, (Supplier) fourth, continuation);
            }
        }
    }

    /**
     * Runs the job for this caseId with the previous step's result in o. Most branches do blocking
     * work such as database queries, network requests or file I/O directly in this call, so the
     * dispatcher chosen by the caller decides which thread does that work.
     */
    @Override
    public final Object runTask(final Object o) {
        try {
            switch (this.caseId) {
                // Case 0 schedules catalog syncs after a repository is selected. The selected
                // repository gets priority 1000 when it is auto-synced, and other qualifying
                // sources get 100. All requests pass false as the last argument, and
                // launchInitialSync runs at the end either way.
                case 0: {
                    ResultUtil.throwOnFailure(o);
                    final WindowSettings settings = WindowSettings.INSTANCE;
                    final Context context = (Context) this.first;
                    final CategoryRepository selected = (CategoryRepository) this.second;
                    if (settings.isAutoSynced(context, selected)) {
                        CatalogSyncManager.INSTANCE.enqueueSync(context, selected, 1000, false);
                    }
                    // Sources with the same source key as the selected one are skipped in both
                    // loops, so the selected source is not queued a second time at the lower
                    // priority.
                    final String sourceKey = WindowSettings.getSourceKey(selected);
                    // When the selected repository is enabled, the repositories of the playlist
                    // items in third are considered. Otherwise, and only if global auto sync is
                    // on, the repositories in fourth that are not enabled are considered.
                    if (selected.isEnabled()) {
                        for (final PlaylistItem playlistItem : (List<PlaylistItem>) this.third) {
                            final CategoryRepository getCategory = playlistItem.getCategory();
                            final WindowSettings settings2 = WindowSettings.INSTANCE;
                            if (WindowSettings.getSourceKey(getCategory).equals(sourceKey)) {
                                continue;
                            }
                            if (!settings2.isAutoSynced(context, getCategory)) {
                                continue;
                            }
                            CatalogSyncManager.INSTANCE.enqueueSync(context, getCategory, 100, false);
                        }
                    } else {
                        final CatalogSyncManager s4 = CatalogSyncManager.INSTANCE;
                        if (CatalogSyncManager.isAutoSyncEnabled(context)) {
                            for (final CategoryRepository categoryRepository : (List<CategoryRepository>) this.fourth) {
                                if (!categoryRepository.isEnabled()) {
                                    final WindowSettings settings4 = WindowSettings.INSTANCE;
                                    if (WindowSettings.getSourceKey(categoryRepository).equals(sourceKey)) {
                                        continue;
                                    }
                                    if (!settings4.isAutoSynced(context, categoryRepository)) {
                                        continue;
                                    }
                                    CatalogSyncManager.INSTANCE.enqueueSync(context, categoryRepository, 100, false);
                                }
                            }
                        }
                    }
                    final CatalogSyncManager s5 = CatalogSyncManager.INSTANCE;
                    CatalogSyncManager.launchInitialSync(context);
                    return Unit.INSTANCE;
                }

                // Case 1 queues catalog syncs with the last argument true for sources that already
                // have a database. The priority is 2000 for the source whose key equals
                // CatalogSyncManager.prioritySourceKey and 500 for all others.
                case 1: {
                    ResultUtil.throwOnFailure(o);
                    // For the INTEGRATED type, the repositories in third that are not enabled are
                    // checked. For any other type, the repositories of the playlist items in
                    // fourth are checked, whether enabled or not.
                    if ((EpgSourceType) this.second == EpgSourceType.INTEGRATED) {
                        for (final CategoryRepository categoryRepository2 : (List<CategoryRepository>) this.third) {
                            if (!categoryRepository2.isEnabled()) {
                                final WindowSettings settings6 = WindowSettings.INSTANCE;
                                final Context context2 = (Context) this.first;
                                if (!WindowSettings.hasDatabase(context2, categoryRepository2)) {
                                    continue;
                                }
                                final String sourceKey2 = WindowSettings.getSourceKey(categoryRepository2);
                                final CatalogSyncManager s6 = CatalogSyncManager.INSTANCE;
                                final Context context3 = (Context) this.first;
                                // For example, two eligible sources where only the second matches
                                // prioritySourceKey are queued with 500 and then 2000, and the
                                // queue decides the order they actually run.
                                s6.enqueueSync(context3, categoryRepository2, sourceKey2.equals(CatalogSyncManager.prioritySourceKey) ? 2000 : 500, true);
                            }
                        }
                    } else {
                        for (final PlaylistItem playlistItem2 : (List<PlaylistItem>) this.fourth) {
                            final CategoryRepository getCategory2 = playlistItem2.getCategory();
                            final WindowSettings settings7 = WindowSettings.INSTANCE;
                            final Context context4 = (Context) this.first;
                            if (!WindowSettings.hasDatabase(context4, getCategory2)) {
                                continue;
                            }
                            final String sourceKey3 = WindowSettings.getSourceKey(getCategory2);
                            final CatalogSyncManager s7 = CatalogSyncManager.INSTANCE;
                            final Context context5 = (Context) this.first;
                            s7.enqueueSync(context5, getCategory2, sourceKey3.equals(CatalogSyncManager.prioritySourceKey) ? 2000 : 500, true);
                        }
                    }
                    final CatalogSyncManager s8 = CatalogSyncManager.INSTANCE;
                    final Context context6 = (Context) this.first;
                    CatalogSyncManager.launchInitialSync(context6);
                    return Unit.INSTANCE;
                }
                // Case 2 starts two independent coroutines in the scope stored by create: one
                // export step with the options and one with the sink. This branch returns right
                // after launching, without waiting for either.
                case 2: {
                    ResultUtil.throwOnFailure(o);
                    final CoroutineScope scope = (CoroutineScope) this.first;
                    final PlaylistExporter exporter = (PlaylistExporter) this.second;
                    CoroutineLaunch.launch(scope, null, new ExportCoroutine(exporter, (ExportOptions) this.third, null, 0), 1);
                    CoroutineLaunch.launch(scope, null, new CoroutineStep(exporter, (ExportSink) this.fourth, null, 10), 1);
                    return Unit.INSTANCE;
                }
                // Case 3 reports a channel for a match to the community service. It builds a dedup
                // key for the match from the source in first and a SHA-256 channel key from
                // normalized channel fields. If fourth holds a shared link, it is checked first
                // and sent as a shared_link contribution, otherwise as metadata. The parsed
                // response becomes a CommunityResult.
                case 3: {
                    final CategoryRepository category = (CategoryRepository) this.second;
                    ResultUtil.throwOnFailure(o);
                    final int defaultFlags = FootballCommunityApi.defaultFlags;
                    final String buildDedupKey = FootballCommunityApi.buildDedupKey((ChannelSource) this.first);
                    final Channel channel2 = (Channel) this.third;
                    final String id = channel2.id;
                    final String name2 = channel2.name;
                    final String group = channel2.group;
                    final String normalizeWhitespace = FootballCommunityApi.normalizeWhitespace(group);
                    final String logo = channel2.logo;
                    final String normalizeUrlKey = FootballCommunityApi.normalizeUrlKey(logo);
                    String hashKeyOrEmpty;
                    // The provider hash is mixed into the channel key only when both the
                    // normalized group and logo key are blank. For example, name "News", group ""
                    // and logo "" join to "News|||" plus the hash, while a non-blank group leaves
                    // the fourth part empty.
                    if (StringUtil.isBlank(normalizeWhitespace) && StringUtil.isBlank(normalizeUrlKey)) {
                        hashKeyOrEmpty = FootballCommunityApi.hashKeyOrEmpty(channel2);
                    } else {
                        hashKeyOrEmpty = "";
                    }
                    final String sha256Hex = FootballCommunityApi.sha256Hex(ListUtils.joinToString(CollectionUtil.listOf(new String[]{FootballCommunityApi.normalizeWhitespace(name2), normalizeWhitespace, normalizeUrlKey, hashKeyOrEmpty}), "|", null, null, null, 62));
                    CommunityResult communityResult;
                    // A blank match key or channel key means nothing can be reported, and the
                    // invalid-selection message is returned without contacting the server.
                    if (!StringUtil.isBlank(buildDedupKey) && !StringUtil.isBlank(sha256Hex)) {
                        String s10 = (String) this.fourth;
                        // A blank shared URL counts as no URL, so the metadata path runs.
                        if (s10 == null || StringUtil.isBlank(s10)) {
                            s10 = null;
                        }
                        if (s10 != null) {
                            // A non-null result from validateShareUrl is used as the error text of
                            // a failed CommunityResult, and the request is not sent.
                            final String validateShareUrl = FootballCommunityApi.validateShareUrl(s10);
                            if (validateShareUrl != null) {
                                return new CommunityResult(false, null, null, false, validateShareUrl, 126);
                            }
                        }
                        // Server and stream are only reported for plain metadata reports
                        final boolean b = s10 == null && !category.isEnabled() && !StringUtil.isBlank(id);
                        // For example, a metadata report for a repository that is not enabled,
                        // with channel id " 42 ", sends server_index as the repository id and
                        // stream_id "42". A shared-link report sends both fields as empty strings.
                        final int id2 = b ? category.id : 0;
                        final String s11 = b ? StringUtil.trim(id).toString() : "";
                        final Pair[] pairs = {
                                new Pair("action", "report"),
                                new Pair("match_id", buildDedupKey),
                                new Pair("contribution_type", (s10 != null) ? "shared_link" : "metadata"),
                                new Pair("channel_key", sha256Hex),
                                new Pair("channel_name", StringUtil.truncate(name2, 160)),
                                new Pair("channel_group", StringUtil.truncate(group, 120)),
                                new Pair("provider_key", FootballCommunityApi.hashKeyOrEmpty(channel2)),
                                new Pair("logo_key", FootballCommunityApi.normalizeUrlKey(logo)),
                                new Pair("server_index", (id2 > 0) ? Integer.valueOf(id2).toString() : ""),
                                new Pair("stream_id", s11)
                        };
                        // The pairs are copied into a mutable list because shared_url is appended
                        // only for link reports.
                        final ArrayList mutableList = CollectionUtil.mutableListOf(pairs);
                        if (s10 != null) {
                            mutableList.add(new Pair("shared_url", s10));
                        }
                        final String communityUrl = FootballCommunityApi.getCommunityUrl();
                        final Pair[] original = (Pair[]) mutableList.toArray(new Pair[0]);
                        // The request is a POST of the joined pairs to the community URL, and the
                        // response is parsed with the match key so the result can be tied to that
                        // match.
                        communityResult = FootballCommunityApi.parseCommunityResponse(FootballCommunityApi.sendCommunityRequest(communityUrl, "POST", FootballCommunityApi.joinPairs(Arrays.copyOf(original, original.length))), buildDedupKey);
                        // A successful link report still fails when the server reports no
                        // association or an unsupported server. The other response fields are
                        // kept, and only the message is replaced with the localized
                        // unsupported-server text.
                        if (s10 != null && communityResult.success) {
                            final Association association = communityResult.association;
                            if (association == null || !association.supported) {
                                final String translate = LocalizedStrings.translate("football_share_server_unsupported");
                                final Association association1 = communityResult.association;
                                final List items = communityResult.items;
                                final boolean cached = communityResult.cached;
                                final boolean forced = communityResult.forced;
                                final boolean truncated = communityResult.truncated;
                                final boolean filtered = communityResult.filtered;
                                communityResult = new CommunityResult(false, association1, items, cached, forced, truncated, filtered, translate);
                            }
                        }
                    } else {
                        // The last argument 126 is passed on to the CommunityResult constructor
                        // together with the translated message, the same as the shared-link
                        // rejection above.
                        communityResult = new CommunityResult(false, null, null, false, LocalizedStrings.translate("football_report_invalid_selection"), 126);
                    }
                    return communityResult;
                }
                // Case 4 turns a community association into a playable item, or null. With no
                // server index and no match id, it searches local catalogs by channel name and
                // scores the matches. With both present, it loads the exact item from one server,
                // asking the provider if it is not cached. Mixed input, such as a server index
                // without a match id, returns null.
                case 4: {
                    final Iterable list = (List) this.third;
                    final Context context = (Context) this.first;
                    final CoroutineScope coroutineScope = (CoroutineScope) this.second;
                    ResultUtil.throwOnFailure(o);
                    final Association association2 = (Association) this.fourth;
                    final String providerKey = association2.providerKey;
                    final String group2 = association2.group;
                    final String name3 = association2.name;
                    // Associations marked as supported, or with a blank name, skip both lookups
                    // and fall through to the final null.
                    if (!association2.supported && !StringUtil.isBlank(name3)) {
                        final int serverIndex = association2.serverIndex;
                        final String matchId = StringUtil.trim(association2.matchId).toString();
                        if (serverIndex <= 0 && StringUtil.isBlank(matchId)) {
                            final ArrayList list2 = new ArrayList<>();
                            final int defaultFlags = FootballCommunityApi.defaultFlags;
                            final String normalizeWhitespace2 = FootballCommunityApi.normalizeWhitespace(name3);
                            final String normalizeWhitespace3 = FootballCommunityApi.normalizeWhitespace(group2);
                            // Repositories are deduplicated by key, keeping the first, so each
                            // catalog is searched once even if the list repeats a source.
                            final HashSet set = new HashSet<>();
                            final ArrayList list3 = new ArrayList<>();
                            for (final Object next : list) {
                                if (set.add(((CategoryRepository) next).key)) {
                                    list3.add(next);
                                }
                            }
                            final int size = list3.size();
                            int index = 0;
                            while (index < size) {
                                final CategoryRepository categoryRepository = (CategoryRepository) list3.get(index);
                                index++;
                                Object found;
                                try {
                                    final WindowSettings instance = WindowSettings.INSTANCE;
                                    final List terms = CollectionUtil.singletonList(name3);
                                    final String sourceKey4 = WindowSettings.getSourceKey(categoryRepository);
                                    // Each repository is tried in the search index first, and the
                                    // full catalog is queried when the index gave nothing. Both
                                    // queries are capped at 60 items. Any error for one repository
                                    // becomes an empty list, so the other repositories are still
                                    // searched.
                                    final SQLiteDatabase database = instance.openReadable(context);
                                    if (!WindowSettings.hasSourceRows(context, database, sourceKey4)) {
                                        found = null;
                                    } else {
                                        found = WindowSettings.queryItems(database, "search_items", sourceKey4, terms, 60);
                                    }
                                    // Fall back to the full catalog when the search index has nothing
                                    if (found == null) {
                                        final List catalogTerms = CollectionUtil.singletonList(name3);
                                        found = WindowSettings.queryItems(WindowSettings.databaseFor(context, WindowSettings.getSourceKey(categoryRepository)), "catalog_items", WindowSettings.getSourceKey(categoryRepository), catalogTerms, 60);
                                    }
                                } catch (final Throwable error) {
                                    found = new ResultFailure(error);
                                }
                                final EmptyList empty = EmptyList.INSTANCE;
                                if (found instanceof ResultFailure) {
                                    found = empty;
                                }
                                // Only items with a stream URL and a normalized name equal to the
                                // association's normalized name are candidates.
                                for (final Channel channel : (List<Channel>) found) {
                                    if (StringUtil.isBlank(channel.streamUrl)) {
                                        continue;
                                    }
                                    final int flags = FootballCommunityApi.defaultFlags;
                                    if (!ObjectUtils.areEqual(FootballCommunityApi.normalizeWhitespace(channel.name), normalizeWhitespace2)) {
                                        continue;
                                    }
                                    final String logoKey = association2.logoKey;
                                    // The score uses the strongest single signal: provider hash
                                    // gives 3, logo key 2, group 1, nothing 0. Signals do not add
                                    // up, so an item matching both logo and group scores 2. Items
                                    // scoring 0 are dropped.
                                    final int n3 = !StringUtil.isBlank(providerKey) && FootballCommunityApi.hashKeyOrEmpty(channel).equals(providerKey) ? 1 : 0;
                                    final int n4 = !StringUtil.isBlank(logoKey) && FootballCommunityApi.normalizeUrlKey(channel.logo).equals(logoKey) ? 1 : 0;
                                    final int n5 = !StringUtil.isBlank(normalizeWhitespace3) && ObjectUtils.areEqual(FootballCommunityApi.normalizeWhitespace(channel.group), normalizeWhitespace3) ? 1 : 0;
                                    int n6;
                                    if (n3 != 0) {
                                        n6 = 3;
                                    } else if (n4 != 0) {
                                        n6 = 2;
                                    } else if (n5 != 0) {
                                        n6 = 1;
                                    } else {
                                        n6 = 0;
                                    }
                                    if (n6 > 0) {
                                        list2.add(new ScoredItem(new MatchedItem(categoryRepository, channel), n6));
                                    }
                                }
                            }
                            // Finds the highest score with a plain scan. The list is empty when no
                            // candidate matched, and then null is returned.
                            final Iterator iterator10 = list2.iterator();
                            Integer n7;
                            if (!iterator10.hasNext()) {
                                n7 = null;
                            } else {
                                n7 = ((ScoredItem) iterator10.next()).score;
                                while (iterator10.hasNext()) {
                                    final Integer value3 = ((ScoredItem) iterator10.next()).score;
                                    if (n7.compareTo(value3) < 0) {
                                        n7 = value3;
                                    }
                                }
                            }
                            // Keeps only the items at the top score. For example, scores 2, 1 and
                            // 2 leave the two items scoring 2.
                            if (n7 != null) {
                                final int intValue = n7;
                                final ArrayList list9 = new ArrayList<>();
                                final int size1 = list2.size();
                                int index1 = 0;
                                while (index1 < size1) {
                                    final Object next2 = list2.get(index1);
                                    index1++;
                                    if (((ScoredItem) next2).score == intValue) {
                                        list9.add(next2);
                                    }
                                }
                                // Top items sharing repository key, item id and stream URL are
                                // collapsed, so the same row found twice does not count as
                                // ambiguous.
                                final HashSet set2 = new HashSet<>();
                                final ArrayList list11 = new ArrayList<>();
                                final int size2 = list9.size();
                                int index2 = 0;
                                while (index2 < size2) {
                                    final Object next3 = list9.get(index2);
                                    index2++;
                                    final MatchedItem match = ((ScoredItem) next3).item;
                                    final String key = match.category.key;
                                    final Channel matchChannel = match.channel;
                                    if (set2.add(key + "|" + matchChannel.id + "|" + matchChannel.streamUrl)) {
                                        list11.add(next3);
                                    }
                                }
                                // Only an unambiguous best match is returned
                                if (list11.size() == 1) {
                                    return ((ScoredItem) ListUtils.firstOrNull(list11)).item;
                                }
                            }
                        } else if (serverIndex > 0 && !StringUtil.isBlank(matchId)) {
                            // Picks the first repository, after the IntMapper(9) filter, whose id
                            // equals the association's server index. If none matches, the labelled
                            // block is skipped and null is returned.
                            final IterableSequence sequence = ListUtils.asSequence(list);
                            final IntMapper mapper = new IntMapper(9);
                            final FilterSequence filterSequence = new FilterSequence(sequence, false, mapper);
                            final FilterSequenceIterator iterator12 = new FilterSequenceIterator(filterSequence);
                            Object o2;
                            do {
                                if (!iterator12.hasNext()) {
                                    o2 = null;
                                    break;
                                }
                                o2 = iterator12.next();
                            } while (((CategoryRepository) o2).id != serverIndex);
                            final CategoryRepository categoryRepository2 = (CategoryRepository) o2;
                            lookup:
                            {
                                if (categoryRepository2 != null) {
                                    final WindowSettings instance2 = WindowSettings.INSTANCE;
                                    final String s14 = StringUtil.trim(matchId).toString();
                                    Channel item2;
                                    if (!StringUtil.isBlank(s14)) {
                                        final String sourceKey6 = WindowSettings.getSourceKey(categoryRepository2);
                                        if (WindowSettings.hasCatalogDatabase(context, sourceKey6)) {
                                            // Reads at most one LIVE row with this item id from
                                            // the server's catalog, taking the lowest
                                            // source_position. The cursor is closed on both
                                            // success and failure.
                                            final Cursor query = WindowSettings.databaseFor(context, sourceKey6).query("catalog_items", WindowSettings.columns, "source_key = ? AND mode = ? AND item_id = ?", new String[]{sourceKey6, "LIVE", s14}, null, null, "source_position ASC", "1");
                                            try {
                                                if (query.moveToFirst()) {
                                                    item2 = WindowSettings.readItem(query);
                                                } else {
                                                    item2 = null;
                                                }
                                            } catch (final Throwable t2) {
                                                try {
                                                    throw t2;
                                                } finally {
                                                    Closeables.closeFinally(query, t2);
                                                }
                                            }
                                            query.close();
                                        } else {
                                            item2 = null;
                                        }
                                    } else {
                                        item2 = null;
                                    }
                                    // A cached row without a stream URL counts as a miss, so the
                                    // provider is asked instead.
                                    if (item2 == null || StringUtil.isBlank(item2.streamUrl)) {
                                        item2 = null;
                                    }
                                    // The same coroutine context is used for the provider request
                                    // and for the cancellation check before saving.
                                    final CoroutineContext coroutineContext = this.coroutineContext;
                                    if (item2 == null) {
                                        // Not cached locally: ask the provider for the stream
                                        final CredentialsResolver resolver = CredentialsResolver.INSTANCE;
                                        final ActionRunnable actionRunnable = new ActionRunnable(7, coroutineContext);
                                        final String s15 = StringUtil.trim(matchId).toString();
                                        Pair pair;
                                        if (StringUtil.isBlank(s15)) {
                                            pair = null;
                                        } else {
                                            final SourceConfig sourceFor = CredentialsResolver.sourceFor(categoryRepository2);
                                            // All provider attempts share one 20 s budget measured
                                            // from this start time. The first attempt filters by
                                            // the trimmed association name. A failure in it is
                                            // swallowed, except cancellation, which is rethrown.
                                            final long nanoTime = System.nanoTime();
                                            final WriterRef writerRef = new WriterRef();
                                            final CacheJob cacheJob = new CacheJob();
                                            if (!StringUtil.isBlank(name3)) {
                                                try {
                                                    final Map singletonMap = Collections.singletonMap("search", StringUtil.trim(name3).toString());
                                                    CredentialsResolver.requestWithDeadline(actionRunnable, writerRef, sourceFor, nanoTime, s15, group2, cacheJob, singletonMap);
                                                } catch (final CancellationException ex) {
                                                    throw ex;
                                                } catch (final Exception ex2) {
                                                }
                                            }
                                            // Retry without the search filter while time and attempts remain
                                            if (cacheJob.value == null && 20000L - (System.nanoTime() - nanoTime) / 1000000L >= 1000L && writerRef.value < 20000) {
                                                // For example, if the first attempt found nothing
                                                // after 5 s, 15 s remain, and the request is
                                                // repeated without filters if the value in writerRef
                                                // is also below 20000. After 19.5 s only 500 ms
                                                // would remain, so there is no retry.
                                                CredentialsResolver.requestWithDeadline(actionRunnable, writerRef, sourceFor, nanoTime, s15, group2, cacheJob, EmptyValues.INSTANCE);
                                            }
                                            actionRunnable.run();
                                            pair = (Pair) cacheJob.value;
                                        }
                                        // No provider result leaves the labelled block, and the
                                        // method returns null.
                                        if (pair == null) {
                                            break lookup;
                                        }
                                        final Object resolved = pair.first;
                                        // Throws if the coroutine was cancelled during the
                                        // request, so a cancelled lookup neither writes to the
                                        // database nor returns.
                                        CollectionUtil.ensureActive(coroutineContext);
                                        // The resolved item is saved to the local catalog for
                                        // later lookups. A failed save is ignored because the item
                                        // is still returned.
                                        try {
                                            final WindowSettings settings5 = WindowSettings.INSTANCE;
                                            WindowSettings.saveItem(context, categoryRepository2, (String) pair.second, (Channel) resolved);
                                        } catch (final Throwable ignored) {
                                        }
                                        item2 = (Channel) resolved;
                                    }
                                    // A resolved item with a blank stream URL is treated as no
                                    // match.
                                    if (StringUtil.isBlank(item2.streamUrl)) {
                                        item2 = null;
                                    }
                                    if (item2 != null) {
                                        return new MatchedItem(categoryRepository2, item2);
                                    }
                                }
                            }
                        }
                    }
                    // Every path that finds no single usable match ends here.
                    return null;
                }
                // Case 5 updates screen state from a list of sources. The loading flag is set when
                // any source is live. Then, only on the first run with a non-empty list, the
                // content state is set to LIVE if any source is live or to UPCOMING otherwise, and
                // the initialized state is set to true. Once it is set, later runs update only the
                // loading flag.
                case 5: {
                    final MutableState initialized = (MutableState) this.second;
                    ResultUtil.throwOnFailure(o);
                    final Function function = (Function) this.first;
                    final List list14 = (List) this.third;
                    boolean b3;
                    Label_found:
                    {
                        Label_notFound:
                        {
                            // An empty list sets loading to false without iterating. A non-empty
                            // list is scanned until the first live source.
                            if (list14 == null || !list14.isEmpty()) {
                                final Iterator iterator13 = list14.iterator();
                                do {
                                    if (!iterator13.hasNext()) {
                                        break Label_notFound;
                                    }
                                } while (!((ChannelSource) iterator13.next()).isLive());
                                b3 = true;
                                break Label_found;
                            }
                        }
                        b3 = false;
                    }
                    // The loading flag is recomputed on every run, unlike the one-time content
                    // choice below.
                    function.setLoading(b3);
                    final int zero = SportsScreenComponents.zero;
                    if (!(Boolean) initialized.getValue() && !list14.isEmpty()) {
                        final MutableState mutableState = (MutableState) this.fourth;
                        ContentState content;
                        Label_live:
                        {
                            Label_upcoming:
                            {
                                // The list is known to be non-empty here, so the UPCOMING fallback
                                // is reached only when no source is live.
                                if (!list14.isEmpty()) {
                                    final Iterator iterator14 = list14.iterator();
                                    do {
                                        if (!iterator14.hasNext()) {
                                            break Label_upcoming;
                                        }
                                    } while (!((ChannelSource) iterator14.next()).isLive());
                                    content = ContentState.LIVE;
                                    break Label_live;
                                }
                            }
                            content = ContentState.UPCOMING;
                        }
                        mutableState.setValue(content);
                        initialized.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
                // Case 6 is the update download. throwOnFailure and all file handling happen
                // inside downloadApk.
                case 6: {
                    return this.downloadApk(o);
                }
                // Case 7 searches one repository's catalog for the normalized query text. The
                // search is flagged not ready only when it finds nothing and the catalog is still
                // NOT_SYNCED, QUEUED or SYNCING.
                case 7: {
                    ResultUtil.throwOnFailure(o);
                    final Context context3 = (Context) this.first;
                    final CategoryRepository categoryRepository3 = (CategoryRepository) this.second;
                    final String s16 = (String) this.third;
                    final SearchFilter searchFilter = (SearchFilter) this.fourth;
                    final String normalize = QueryText.normalize(s16);
                    SearchResult searchResult;
                    // A query that normalizes to blank returns an empty result flagged not ready
                    // with reason "empty-query", and no database search is made.
                    if (StringUtil.isBlank(normalize)) {
                        searchResult = new SearchResult(categoryRepository3, EmptyList.INSTANCE, true, "empty-query");
                    } else {
                        final WindowSettings instance3 = WindowSettings.INSTANCE;
                        final List searchItems = WindowSettings.searchItems(context3, categoryRepository3, normalize, searchFilter, -1);
                        final CatalogSyncStatus syncStatus = instance3.getSyncStatus(context3, categoryRepository3);
                        boolean notReady;
                        // For example, no hits on a COMPLETE catalog gives notReady false and an
                        // empty reason. No hits while SYNCING gives true and "index-not-ready".
                        // Any hit gives false whatever the state.
                        if (searchItems.isEmpty()) {
                            final SyncState state = syncStatus.state;
                            notReady = state == SyncState.NOT_SYNCED || state == SyncState.QUEUED || state == SyncState.SYNCING;
                        } else {
                            notReady = false;
                        }
                        // Each hit is paired with the repository it came from, keeping the search
                        // order.
                        final ArrayList list15 = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(searchItems, 10));
                        for (final Channel channel : (List<Channel>) searchItems) {
                            list15.add(new CategoryChannel(categoryRepository3, channel));
                        }
                        final String reason = notReady ? "index-not-ready" : "";
                        searchResult = new SearchResult(categoryRepository3, list15, notReady, reason);
                    }
                    return searchResult;
                }
                // Case 8 hands a catalog task for this channel id and playlist source to
                // CatalogSyncManager.runWithPriority for the repository. The task is built with
                // variant 7, it is not awaited, and this branch returns Unit at once.
                case 8: {
                    ResultUtil.throwOnFailure(o);
                    final ConcurrentHashMap inFlight = CatalogCache.inFlight;
                    final Context context7 = (Context) this.first;
                    final CategoryRepository categoryRepository6 = (CategoryRepository) this.second;
                    final String id2 = ((Channel) this.third).id;
                    final PlaylistSource playlistSource = (PlaylistSource) this.fourth;
                    final CatalogSyncManager manager = CatalogSyncManager.INSTANCE;
                    CatalogSyncManager.runWithPriority(categoryRepository6, null, new AsyncActionTask(context7, categoryRepository6, id2, playlistSource, 7));
                    return Unit.INSTANCE;
                }
                // Case 9 does the same as case 8 with a Holder instead of a playlist source and
                // AsyncActionTask variant 6.
                case 9: {
                    ResultUtil.throwOnFailure(o);
                    final ConcurrentHashMap inFlight2 = CatalogCache.inFlight;
                    final Context context8 = (Context) this.first;
                    final CategoryRepository categoryRepository7 = (CategoryRepository) this.second;
                    final String id3 = ((Channel) this.third).id;
                    final Holder holder = (Holder) this.fourth;
                    final CatalogSyncManager manager = CatalogSyncManager.INSTANCE;
                    CatalogSyncManager.runWithPriority(categoryRepository7, null, new AsyncActionTask(context8, categoryRepository7, id3, holder, 6));
                    return Unit.INSTANCE;
                }
                // Case 10 builds category previews for one repository and mode. At most 24
                // category ids pass the CategoryLambda(9) filter. For each eligible category, up
                // to 12 items are loaded in one UNION ALL query and sorted, and the result is a
                // map of category id to Category with the items and total count. If nothing
                // qualifies, EmptyValues.INSTANCE is returned.
                case 10: {
                    final AppSettings appSettings = AppSettings.LIVE;
                    ResultUtil.throwOnFailure(o);
                    final WindowSettings instance4 = WindowSettings.INSTANCE;
                    final Context context9 = (Context) this.first;
                    final CategoryRepository categoryRepository8 = (CategoryRepository) this.second;
                    final AppSettings appSettings2 = (AppSettings) this.third;
                    // The ids come from a LinkedHashSet, so they are unique and the caller's order
                    // is kept in the result map.
                    final List arrayList = ListUtils.toArrayList((LinkedHashSet) this.fourth);
                    Object result = EmptyValues.INSTANCE;
                    final IterableSequence sequence = new IterableSequence(0, arrayList);
                    final CategoryLambda idFilter = new CategoryLambda(9);
                    final List list16 = SequenceUtil.toList(SequenceUtil.take(SequenceUtil.materialize(new FilterSequence(sequence, true, idFilter)), 24));
                    if (!list16.isEmpty()) {
                        final CatalogSyncStatus syncStatus2 = instance4.getSyncStatus(context9, categoryRepository8);
                        List list17;
                        // Before a first complete sync only categories that already have items are previewed
                        if (syncStatus2.state != SyncState.COMPLETE && syncStatus2.lastSuccessAt <= 0L) {
                            // Categories for which includesItem returns false are dropped here.
                            // Once the repository is COMPLETE or has ever synced successfully, all
                            // ids pass through.
                            final ArrayList list18 = new ArrayList<>();
                            final Iterator iterator16 = list16.iterator();
                            while (iterator16.hasNext()) {
                                final Object s17 = iterator16.next();
                                if (WindowSettings.includesItem(context9, categoryRepository8, appSettings2, (String) s17)) {
                                    list18.add(s17);
                                }
                            }
                            list17 = list18;
                        } else {
                            list17 = list16;
                        }
                        if (!list17.isEmpty()) {
                            final long nanoTime2 = System.nanoTime();
                            // The per-category item limit, 12 after clamping to 1 to 100. It is
                            // also the initial capacity of each category's list.
                            final int j = RangeUtil.coerceIn(12, 1, 100);
                            final SQLiteDatabase database = WindowSettings.databaseFor(context9, WindowSettings.getSourceKey(categoryRepository8));
                            final String sourceKey8 = WindowSettings.getSourceKey(categoryRepository8);
                            // The IN list text comes from joinToString over the ids with
                            // CategoryLambda(3) as the transform. The argument array gives source
                            // key, mode name and then the ids in that order, so the two have to
                            // line up.
                            final String joinToString = ListUtils.joinToString(list17, ",", null, null, new CategoryLambda(3), 30);
                            final LinkedHashMap linkedHashMap = new LinkedHashMap<>(list17.size());
                            final ArrayList list20 = new ArrayList<>(list17.size() + 2);
                            list20.add(sourceKey8);
                            list20.add(appSettings2.name());
                            list20.addAll(list17);
                            // One grouped query returns, for each category, its item count and the
                            // counts of items with negative source_position and with negative
                            // freshness_epoch. The LEFT JOIN keeps categories with no items, with
                            // a count of 0.
                            final Cursor rawQuery = database.rawQuery(TextUtil.trimIndent("\n            SELECT\n                c.category_id,\n                COUNT(i.item_id) AS total_count,\n                COALESCE(SUM(CASE WHEN i.source_position < 0 THEN 1 ELSE 0 END), 0) AS unknown_order_count,\n                COALESCE(SUM(CASE WHEN i.freshness_epoch < 0 THEN 1 ELSE 0 END), 0) AS migrated_freshness_count\n            FROM catalog_categories AS c\n            LEFT JOIN catalog_items AS i\n              ON i.source_key = c.source_key\n             AND i.mode = c.mode\n             AND i.category_id = c.category_id\n            WHERE c.source_key = ?\n              AND c.mode = ?\n              AND c.category_id IN (" + joinToString + ")\n            GROUP BY c.category_id\n            "), (String[]) list20.toArray(new String[0]));
                            try {
                                while (rawQuery.moveToNext()) {
                                    final String string = rawQuery.getString(0);
                                    final int int1 = rawQuery.getInt(1);
                                    final int int2 = rawQuery.getInt(2);
                                    final int int3 = rawQuery.getInt(3);
                                    // A category is eligible only if none of its items lack a
                                    // source order. Modes other than LIVE also need no items with
                                    // migrated freshness. For example, a MOVIES category with 3
                                    // negative freshness values is left out, while a LIVE category
                                    // with the same counts stays.
                                    final boolean eligible = int2 == 0 && (appSettings2 == appSettings || int3 == 0);
                                    linkedHashMap.put(string, new CategoryCount(int1, eligible));
                                }
                            } catch (final Throwable t5) {
                                try {
                                    throw t5;
                                } finally {
                                    Closeables.closeFinally(rawQuery, t5);
                                }
                            }
                            rawQuery.close();
                            // Keeps the eligible ids in request order. Ids the count query did not
                            // return count as ineligible.
                            final ArrayList list21 = new ArrayList<>();
                            final Iterator iterator17 = list17.iterator();
                            while (iterator17.hasNext()) {
                                final Object s18 = iterator17.next();
                                final CategoryCount categoryCount = (CategoryCount) linkedHashMap.get((String) s18);
                                if (categoryCount != null && categoryCount.eligible) {
                                    list21.add(s18);
                                }
                            }
                            final LinkedHashMap linkedHashMap2 = new LinkedHashMap<>(list21.size());
                            if (!list21.isEmpty()) {
                                final ArrayList list23 = new ArrayList<>(list21.size());
                                // Each subquery binds four values: source key, mode, category id
                                // and limit. Three eligible categories therefore give three
                                // subqueries and 12 arguments in the same order.
                                final ArrayList list24 = new ArrayList<>(list21.size() * 4);
                                final int size = list21.size();
                                int index = 0;
                                while (index < size) {
                                    final String next5 = (String) list21.get(index);
                                    index++;
                                    // The ORDER BY inside each subquery comes from
                                    // WindowSettings.orderClause for the mode, so the LIMIT keeps
                                    // the first 12 rows by that order before they are merged.
                                    list23.add(TextUtil.trimIndent("\n                    SELECT\n                        item_id,\n                        name,\n                        group_name,\n                        logo,\n                        rating,\n                        stream_url,\n                        mode,\n                        category_id,\n                        source_position,\n                        freshness_epoch\n                    FROM (\n                        SELECT\n                            item_id,\n                            name,\n                            group_name,\n                            logo,\n                            rating,\n                            stream_url,\n                            mode,\n                            category_id,\n                            source_position,\n                            freshness_epoch\n                        FROM catalog_items\n                        WHERE source_key = ?\n                          AND mode = ?\n                          AND category_id = ?\n                        ORDER BY "
                                            + WindowSettings.orderClause(appSettings2, null)
                                            + "\n                        LIMIT ?\n                    )\n                    "));
                                    list24.add(sourceKey8);
                                    list24.add(appSettings2.name());
                                    list24.add(next5);
                                    list24.add(String.valueOf(j));
                                }
                                final Cursor rawQuery2 = database.rawQuery(ListUtils.joinToString(list23, "\nUNION ALL\n", null, null, null, 62), (String[]) list24.toArray(new String[0]));
                                try {
                                    while (rawQuery2.moveToNext()) {
                                        final String s19 = rawQuery2.getString(0);
                                        final String s20 = rawQuery2.getString(1);
                                        final String s21 = rawQuery2.getString(2);
                                        final String s22 = rawQuery2.getString(3);
                                        final String s23 = rawQuery2.getString(4);
                                        final String s24 = rawQuery2.getString(5);
                                        Object mode;
                                        try {
                                            // The mode column is parsed into the AppSettings enum,
                                            // and a parse failure is caught so one unknown row
                                            // does not abort the preview.
                                            final String s25 = rawQuery2.getString(6);
                                            mode = AppSettings.valueOf(s25);
                                        } catch (final Throwable t7) {
                                            mode = new ResultFailure(t7);
                                        }
                                        // Unknown modes are read as live items
                                        if (mode instanceof ResultFailure) {
                                            mode = appSettings;
                                        }
                                        final Channel channel2 = new Channel(s19, s20, s21, s22, s23, s24, (AppSettings) mode, 0L, 0L);
                                        final String s26 = rawQuery2.getString(7);
                                        // Rows are grouped by category id, creating each list on
                                        // first sight, and keep their source position and
                                        // freshness for sorting below.
                                        Object list25 = linkedHashMap2.get(s26);
                                        if (list25 == null) {
                                            list25 = new ArrayList<>(j);
                                            linkedHashMap2.put(s26, list25);
                                        }
                                        ((List) list25).add(new PositionedItem(channel2, rawQuery2.getInt(8), rawQuery2.getLong(9)));
                                    }
                                } catch (final Throwable t8) {
                                    try {
                                        throw t8;
                                    } finally {
                                        Closeables.closeFinally(rawQuery2, t8);
                                    }
                                }
                                rawQuery2.close();
                            }
                            // The result is built in the order of the ids that passed the
                            // first-sync filter, skipping ineligible ones. An eligible category
                            // whose rows did not come back gets an empty item list but keeps its
                            // total count.
                            final LinkedHashMap linkedHashMap3 = new LinkedHashMap<>(list17.size());
                            for (final String key : (List<String>) list17) {
                                final CategoryCount categoryCount2 = (CategoryCount) linkedHashMap.get(key);
                                if (categoryCount2 == null || !categoryCount2.eligible) {
                                    continue;
                                }
                                List list26 = (List) linkedHashMap2.get(key);
                                if (list26 == null) {
                                    list26 = EmptyList.INSTANCE;
                                }
                                Iterable list27;
                                // MOVIES and SERIES sort with KeyComparator over SortKey(10), and
                                // every other mode sorts with SortKey(11). The sort order is
                                // therefore fixed here, whatever order the UNION returned.
                                if (appSettings2 != AppSettings.MOVIES && appSettings2 != AppSettings.SERIES) {
                                    list27 = ListUtils.sortedWith(list26, new SortKey(11));
                                } else {
                                    final SortKey sortKey2 = new SortKey(10);
                                    list27 = ListUtils.sortedWith(list26, new KeyComparator(0, sortKey2));
                                }
                                final ArrayList list28 = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(list27, 10));
                                for (final PositionedItem positionedItem : (Iterable<PositionedItem>) list27) {
                                    list28.add(positionedItem.channel);
                                }
                                // total is the full item count from the count query, not the
                                // number of preview rows. A category with 40 items shows 12 items
                                // with total 40.
                                final int total = categoryCount2.total;
                                linkedHashMap3.put(key, new Category(list28, total, 0));
                            }
                            // Logs timing under the CatalogPerf tag with the first part of the
                            // source key only. For example: "source=abcdefgh stage=preview_batch
                            // mode=LIVE requested=24 eligible=20 returned=18 rows=200 totalMs=35".
                            final String prefix = StringUtil.prefix(sourceKey8, 8);
                            final String name4 = appSettings2.name();
                            final int size = list16.size();
                            final int size2 = list17.size();
                            final int size3 = linkedHashMap3.size();
                            final Collection values = linkedHashMap3.values();
                            int n8 = 0;
                            for (final Category next6 : (Collection<Category>) values) {
                                n8 += next6.items.size();
                            }
                            final long millis = WindowSettings.toMillis(System.nanoTime() - nanoTime2);
                            final StringBuilder builder = new StringBuilder("source=");
                            builder.append(prefix);
                            builder.append(" stage=preview_batch mode=");
                            builder.append(name4);
                            builder.append(" requested=");
                            builder.append(size);
                            builder.append(" eligible=");
                            builder.append(size2);
                            builder.append(" returned=");
                            builder.append(size3);
                            builder.append(" rows=");
                            builder.append(n8);
                            builder.append(" totalMs=");
                            builder.append(millis);
                            Log.d("CatalogPerf", builder.toString());
                            result = linkedHashMap3;
                        }
                    }
                    // Callers get either the preview map or EmptyValues.INSTANCE when no ids or no
                    // eligible categories remained. Categories left out by the count query are
                    // simply missing from the map.
                    return result;
                }
                // The default branch, used by caseId 11, starts playback of the channel in third
                // when it has a stream URL. The repository is passed as the profile argument
                // unless it is a raw M3U profile, and the Supplier in fourth is run afterwards in
                // both cases.
                default: {
                    ResultUtil.throwOnFailure(o);
                    final Channel channel = (Channel) this.third;
                    // A channel without a stream URL is not played, but the callback below still
                    // runs so the caller can finish its flow.
                    if (!StringUtil.isBlank(channel.streamUrl)) {
                        final Context context = (Context) this.first;
                        final String streamUrl = channel.streamUrl;
                        final String name = channel.name;
                        final CategoryRepository categoryRepository = (CategoryRepository) this.second;
                        final PlaylistRepository repository = PlaylistRepository.INSTANCE;
                        // The trailing 31776 goes to PlaybackLauncher.play along with the
                        // arguments passed as null. The repository is passed a second time
                        // whatever the raw M3U check says.
                        PlaybackLauncher.play(context, streamUrl, name, true,
                                !PlaylistRepository.isRawM3uProfile(context, categoryRepository) ? categoryRepository : null,
                                null, channel.group, channel.id, (CategoryRepository) this.second, channel, null, null, 31776);
                    }
                    ((Supplier) this.fourth).run();
                    // run is called on the current thread after play returns, so it does not wait
                    // for playback itself.
                    return Unit.INSTANCE;
                }
            }
        } catch (final Throwable undeclared) {
            throw BackgroundTask.<RuntimeException>sneakyThrow(undeclared);
        }
    }

    /**
     * Sets up case 4. The context is in first, the repository list in third and the association in
     * fourth, and create later stores the scope in second.
     */
    public BackgroundTask(final Association association, final List list, final Context context, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 4;
        this.fourth = association;
        this.third = list;
        this.first = context;
    }

    /**
     * Sets up case 3. The channel source that builds the match key is in first, the repository in
     * second, the channel in third, and the shared URL, which may be null or blank, in fourth.
     */
    public BackgroundTask(final ChannelSource channelSource, final Channel channel, final String sharedUrl, final CategoryRepository categoryRepository, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 3;
        this.first = channelSource;
        this.third = channel;
        this.fourth = sharedUrl;
        this.second = categoryRepository;
    }

    /**
     * Sets up case 5. The loading callback is in first, the initialized flag in second, the source
     * list in third and the content state in fourth.
     */
    public BackgroundTask(final Function function, final List list, final MutableState mutableState, final MutableState mutableState1, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 5;
        this.first = function;
        this.third = list;
        this.second = mutableState;
        this.fourth = mutableState1;
    }

    /**
     * Sets up case 2 with exporter, options and sink. first stays empty until create stores the
     * launch scope there.
     */
    public BackgroundTask(final PlaylistExporter playlistExporter, final ExportOptions exportOptions, final ExportSink exportSink, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 2;
        this.second = playlistExporter;
        this.third = exportOptions;
        this.fourth = exportSink;
    }

    /**
     * Sets up case 1. The EPG source type in second chooses between the repository list in third
     * and the playlist item list in fourth.
     */
    public BackgroundTask(final EpgSourceType epgSourceType, final List list, final Context context, final List list1, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 1;
        this.second = epgSourceType;
        this.third = list;
        this.first = context;
        this.fourth = list1;
    }

    /**
     * Shared by cases 0 and 7 to 10, which all keep context in first and repository in second.
     * Because caseId is passed in, third and fourth must hold the types that case's runTask branch
     * casts to.
     */
    public BackgroundTask(final Context context, final CategoryRepository categoryRepository, final Object o1, final Object o2, final Continuation continuation, final int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.first = context;
        this.second = categoryRepository;
        this.third = o1;
        this.fourth = o2;
    }

    /**
     * Sets up case 6 with the context, the update description and the progress function. create
     * adds the scope to second.
     */
    public BackgroundTask(final Context context, final AppDownloader appDownloader, final Function function, final Continuation continuation) {
        super(2, continuation);
        this.caseId = 6;
        this.first = context;
        this.third = appDownloader;
        this.fourth = function;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to the type variable T is erased, so no cast happens at runtime and the
        // original throwable propagates unchanged. Callers write "throw sneakyThrow(e)" so the
        // compiler treats the call site as ending the method, even though this method never
        // actually returns.
        throw (T) thrown;
    }
}
