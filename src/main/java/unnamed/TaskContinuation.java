/*
 * Runs one of seven coroutine bodies, chosen by the branch number, with up to three arguments held
 * in first, second and third. A caller builds an instance. g then makes a fresh copy bound to the
 * continuation through p, where branch 3 also stores the scope in first, and runs r on that copy.
 * The bodies cover the following: submitting a vote, clearing or reporting community vote state,
 * handing two sync workers to the scope, downloading and verifying an update APK, changing a
 * playlist profile's URL, and fetching a personal batch from LocalEpgRepository. The update body
 * streams to a partial file, checks sizes, SHA-256, the manifest, package name, version and
 * signature, and only then renames the file, posting progress on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Each instance is one pending task: branch picks the body in r, and the three Object fields carry
 * its arguments in a layout that differs per branch.
 */
public final class TaskContinuation extends kf4 implements oh1 {
    /**
     * Values 0 to 5 have their own case in every switch; any other value runs the default body,
     * and p creates it with branch 6.
     */
    public final int branch;
    public final Object second;
    public final Object third;
    /**
     * Not final because branch 3 fills it after construction, with the scope that g hands to p as
     * its value.
     */
    public Object first;

    /**
     * Branch 5 layout: context in second, profile in third, URL in first. Case 5 of p reads them
     * back in this order so the copy has the same layout.
     */
    public TaskContinuation(Context context, Badge profile, String url, ni0 continuation) {
        super(2, continuation);
        branch = 5;
        second = context;
        third = profile;
        first = url;
    }

    /**
     * Branch 3 leaves first null here; p assigns the scope to it right after building the copy.
     */
    public TaskContinuation(SyncSource source, Slider slider, ni0 continuation) {
        super(2, continuation);
        branch = 3;
        second = source;
        third = slider;
    }

    /**
     * Stores the arguments exactly as given, so the caller must use the layout r expects; for
     * example, branch 4 needs a Context, an UpdateInfo and a progress callback as first, second
     * and third.
     */
    public TaskContinuation(Object first, Object second, Object third, ni0 continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Delivers a download progress value to the callback on the main thread.
    public static final void postProgress(ah1 onProgress, int progress) {
        new Handler(Looper.getMainLooper()).post(new MainThreadTask(progress, 4, onProgress));
    }

    /**
     * Casts both arguments, builds a fresh copy through p with the scope as its value, and runs r
     * on it with tr4.a. Branches 1 and 2 discard r's result and return tr4.a; every other branch
     * returns whatever r produced.
     */
    @Override
    public final Object g(Object scope, Object continuation) {
        int branch = this.branch;
        tr4 unit = tr4.a;
        yj0 coroutineScope = (yj0) scope;
        ni0 completion = (ni0) continuation;
        switch (branch) {
            case 0:
                return ((TaskContinuation) p(completion, coroutineScope)).r(unit);
            case 1:
                {
                    ((TaskContinuation) p(completion, coroutineScope)).r(unit);
                    return unit;
                }
            case 2:
                {
                    ((TaskContinuation) p(completion, coroutineScope)).r(unit);
                    return unit;
                }
            case 3:
                return ((TaskContinuation) p(completion, coroutineScope)).r(unit);
            case 4:
                return ((TaskContinuation) p(completion, coroutineScope)).r(unit);
            case 5:
                return ((TaskContinuation) p(completion, coroutineScope)).r(unit);
            default:
                return ((TaskContinuation) p(completion, coroutineScope)).r(unit);
        }
    }

    /**
     * Rebuilds an instance of the same branch bound to the given continuation, casting each field
     * back to the type its constructor takes. Only branch 3 uses value.
     */
    @Override
    public final ni0 p(ni0 continuation, Object value) {
        int branch = this.branch;
        Object third = this.third;
        Object second = this.second;
        switch (branch) {
            case 0:
                return new TaskContinuation((String) this.first, (String) second, (VoteType) third, continuation, 0);
            case 1:
                return new TaskContinuation((FootballReport) this.first, (FootballCommunityAvailabilityState) second,
                        (dv2) third, continuation, 1);
            case 2:
                return new TaskContinuation((oh1) this.first, (dv2) second, (dv2) third, continuation, 2);
            case 3:
                {
                    // The two-argument constructor leaves first null, so the scope passed as value
                    // is stored afterwards; r's case 3 reads it from first.
                    TaskContinuation task = new TaskContinuation((SyncSource) second, (Slider) third, continuation);
                    task.first = value;
                    return task;
                }
            case 4:
                return new TaskContinuation((Context) this.first, (UpdateInfo) second, (ah1) third, continuation, 4);
            case 5:
                // The constructor reorders these back into second, third and first, so the copy
                // matches the original layout.
                return new TaskContinuation((Context) second, (Badge) third, (String) this.first, continuation);
            default:
                return new TaskContinuation((Context) this.first, (CatalogSource) second, (SourceList) third,
                        continuation, 6);
        }
    }

    /**
     * Each body first passes result to u42.F and then works from the fields. Any throwable,
     * checked or not, leaves through sneakyThrow, so r declares no checked exceptions.
     */
    @Override
    public final Object r(Object result) {
        try {
            switch (branch) {
                case 0:
                    {
                        VoteType choice = (VoteType) this.third;
                        String associationId = (String) this.second;
                        u42.F(result);
                        String matchId = (String) this.first;
                        // The vote request (body now in FootballCommunity.submitVote).
                        FootballCommunityActionResult actionResult = FootballCommunity.submitVote(matchId, associationId, choice);
                        return actionResult;
                    }
                case 1:
                    {
                        FootballCommunityAvailabilityState item = (FootballCommunityAvailabilityState) this.second;
                        u42.F(result);
                        // Nothing happens when first is null. The state is cleared only when no
                        // entries pass filterActive at the current time and the list has finished
                        // loading; for example, loaded true, loading false and every entry
                        // expired.
                        if ((FootballReport) this.first != null) {
                            ConcurrentHashMap votes = FootballCommunity.myVotes;
                            List entries = item.entries;
                            if (FootballCommunity.filterActive(System.currentTimeMillis(), entries).isEmpty()
                                    && item.loaded && !item.loading) {
                                dv2 state = (dv2) this.third;
                                int marker = FootballCommunitySection.stateVersion;
                                state.setValue(null);
                            }
                        }
                        return tr4.a;
                    }
                case 2:
                    {
                        u42.F(result);
                        oh1 onVoteResult = (oh1) this.first;
                        kb4 expanded = (dv2) this.second;
                        int marker = FootballCommunitySection.stateVersion;
                        // Reads the boolean from second and the set size from third at call time,
                        // so the callback gets a snapshot; a set of three items gives 3.
                        Boolean value = (Boolean) expanded.getValue();
                        int size = ((Set) ((dv2) this.third).getValue()).size();
                        onVoteResult.g(value, new Integer(size));
                        return tr4.a;
                    }
                case 3:
                    {
                        u42.F(result);
                        yj0 scope = (yj0) this.first;
                        SyncSource source = (SyncSource) this.second;
                        Slider slider = (Slider) this.third;
                        // Two SyncWorker instances, differing only in their last argument (1 and
                        // 2), go to ug2.N with the same scope; only the second call's result is
                        // returned.
                        ug2.N(scope, null, new SyncWorker(source, slider, null, 1), 1);
                        return ug2.N(scope, null, new SyncWorker(source, slider, null, 2), 1);
                    }
                case 4:
                    {
                        ah1 onProgress = (ah1) this.third;
                        UpdateInfo remoteInfo = (UpdateInfo) this.second;
                        u42.F(result);
                        Context context = ((Context) this.first).getApplicationContext();
                        File cacheDir = context.getCacheDir();
                        File updateDir = new File(cacheDir, "updates");
                        // The download runs only if the updates folder exists or can be created;
                        // otherwise control falls to the error at the end of this case.
                        if (updateDir.exists() || updateDir.mkdirs()) {
                            File partialApk = new File(updateDir, "VelnoNex-update.part.apk");
                            File finalApk = new File(updateDir, "VelnoNex-update.apk");
                            // Any partial file left from an earlier attempt is removed before
                            // progress 0 is posted, so writing always starts from an empty file.
                            partialApk.delete();
                            postProgress(onProgress, 0);
                            try {
                                partialApk.delete();
                                String apkUrl = remoteInfo.apkUrl;
                                long remoteVersion = remoteInfo.versionCode;
                                long expectedBytes = remoteInfo.apkSize;
                                URL url = new URL(apkUrl);
                                // Only http and https pass; any other scheme, such as file or ftp,
                                // is rejected before a connection is opened.
                                if (!gv1.p(url.getProtocol(), "http") && !gv1.p(url.getProtocol(), "https")) {
                                    throw new IllegalStateException("Unsupported update URL protocol");
                                }
                                Log.i("VegetaUpdate", "apk_download_start host=" + url.getHost() + " version="
                                        + remoteVersion + " expectedBytes=" + expectedBytes);
                                URLConnection urlConnection = url.openConnection();
                                HttpURLConnection connection = (HttpURLConnection) urlConnection;
                                connection.setRequestMethod("GET");
                                // Connecting may take up to 15 s and each read up to 90 s.
                                // Redirects are followed and caching is off, so every attempt
                                // fetches from the network.
                                connection.setConnectTimeout(15000);
                                connection.setReadTimeout(90000);
                                connection.setInstanceFollowRedirects(true);
                                connection.setUseCaches(false);
                                // Requesting the identity encoding asks for an uncompressed body,
                                // so Content-Length and the bytes counted below measure the same
                                // bytes written to disk.
                                connection.setRequestProperty("Accept-Encoding", "identity");
                                connection.setRequestProperty("Cache-Control", "no-cache");
                                connection.setRequestProperty("User-Agent", "VelnoNex/" + remoteInfo.versionName + " Android");

                                try {
                                    connection.connect();
                                    int responseCode = connection.getResponseCode();
                                    Log.i("VegetaUpdate", "apk_http_status=" + responseCode + " host="
                                            + connection.getURL().getHost());
                                    // Any status outside 200–299, for example 304 or 404, aborts
                                    // with the code in the message.
                                    if (200 > responseCode || responseCode >= 300) {
                                        throw new IllegalStateException(("HTTP " + responseCode).toString());
                                    }
                                    long contentLength = connection.getContentLengthLong();
                                    long totalBytes;
                                    // The size from the update metadata wins, then Content-Length,
                                    // else -1, which turns off both progress and the overflow
                                    // check. For example, apkSize 0 with Content-Length 5000000
                                    // gives 5000000.
                                    if (expectedBytes > 0L) {
                                        totalBytes = expectedBytes;
                                    } else if (contentLength > 0L) {
                                        totalBytes = contentLength;
                                    } else {
                                        totalBytes = -1L;
                                    }
                                    // When both sizes are known they must agree exactly, or
                                    // nothing is downloaded.
                                    if (expectedBytes > 0L && contentLength > 0L && expectedBytes != contentLength) {
                                        throw new IllegalStateException(("Server size mismatch: expected " + expectedBytes
                                                + ", got " + contentLength).toString());
                                    }
                                    InputStream responseStream = connection.getInputStream();
                                    BufferedInputStream input;
                                    // An already buffered stream is reused as is; otherwise a 64
                                    // KiB buffer is added.
                                    if (responseStream instanceof BufferedInputStream) {
                                        input = (BufferedInputStream) responseStream;
                                    } else {
                                        input = new BufferedInputStream(responseStream, 65536);
                                    }

                                    long downloaded = 0L;
                                    try {
                                        FileOutputStream output = new FileOutputStream(partialApk);
                                        try {
                                            byte[] buffer = new byte[65536];
                                            int lastProgress = -1;
                                            while (true) {
                                                int read = input.read(buffer);
                                                if (read < 0) {
                                                    break;
                                                }
                                                // A zero-length read writes and counts nothing and
                                                // simply reads again.
                                                if (read == 0) {
                                                    continue;
                                                }
                                                output.write(buffer, 0, read);
                                                downloaded += (long) read;
                                                // The check runs after the write, so at most one
                                                // extra buffer beyond the limit reaches the partial
                                                // file, which the outer catch deletes.
                                                if (totalBytes > 0L && downloaded > totalBytes) {
                                                    throw new IllegalStateException("Downloaded APK is larger than expected");
                                                }
                                                if (totalBytes > 0L) {
                                                    // The multiplication is done in long arithmetic, so
                                                    // large files cannot overflow int; 2500000 of
                                                    // 10000000 bytes gives 25. Progress 100 is posted
                                                    // separately, only after the APK is finalized.
                                                    int progress = n42.l((int) (100L * downloaded / totalBytes), 0, 99);
                                                    // Posting only on change means at most one
                                                    // main-thread post per distinct value, not one per
                                                    // 64 KiB chunk.
                                                    if (progress != lastProgress) {
                                                        postProgress(onProgress, progress);
                                                        lastProgress = progress;
                                                    }
                                                }
                                            }
                                            output.flush();
                                            // Flushing and syncing force the bytes onto storage
                                            // before the file is reopened for hashing and later
                                            // renamed.
                                            output.getFD().sync();
                                        } catch (Throwable e) {
                                            rq4.v(output, e);
                                            throw e;
                                        }
                                        output.close();
                                    } catch (Throwable e) {
                                        rq4.v(input, e);
                                        throw e;
                                    }
                                    input.close();
                                    // A body shorter than its Content-Length fails here even
                                    // though the stream ended normally; for example, 4000000 of
                                    // 5000000 bytes.
                                    if (contentLength > 0L && downloaded != contentLength) {
                                        throw new IllegalStateException(("Incomplete HTTP download: " + downloaded + " / "
                                                + contentLength + " bytes").toString());
                                    }
                                    Log.i("VegetaUpdate", "apk_download_bytes=" + downloaded);
                                } catch (Throwable e) {
                                    // The connection is released on failure before rethrowing; the
                                    // success path disconnects just below.
                                    connection.disconnect();
                                    throw e;
                                }

                                connection.disconnect();
                                // These checks use the length on disk, so an empty or short file
                                // is caught even when neither size was known during the download.
                                if (!partialApk.exists() || partialApk.length() <= 0L) {
                                    throw new IllegalStateException("Downloaded APK is empty");
                                }
                                if (expectedBytes > 0L && partialApk.length() != expectedBytes) {
                                    throw new IllegalStateException(("Incomplete APK: " + partialApk.length() + " / "
                                            + expectedBytes + " bytes").toString());
                                }

                                // The hash is computed over the file read back from disk, not the
                                // network stream, so it covers exactly what was stored.
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                BufferedInputStream apkInput = new BufferedInputStream(new FileInputStream(partialApk), 262144);
                                try {
                                    byte[] buffer = new byte[262144];
                                    while (true) {
                                        int read = apkInput.read(buffer);
                                        if (read < 0) {
                                            break;
                                        }
                                        if (read > 0) {
                                            digest.update(buffer, 0, read);
                                        }
                                    }
                                } catch (Throwable e) {
                                    rq4.v(apkInput, e);
                                    throw e;
                                }
                                apkInput.close();

                                byte[] digestBytes = digest.digest();
                                StringBuilder builder = new StringBuilder();
                                builder.append("");
                                int count = 0;
                                // Each digest byte becomes two lowercase hex digits through %02x.
                                // A negative byte is printed as unsigned, so -1 gives ff; the 32
                                // bytes give 64 characters.
                                for (byte digestByte : digestBytes) {
                                    if (++count > 1) {
                                        builder.append("");
                                    }
                                    Object[] args = new Object[] {digestByte};
                                    builder.append(String.format("%02x", Arrays.copyOf(args, 1)));
                                }
                                builder.append("");
                                String actualSha = builder.toString();
                                // Lowercasing the expected value lets an uppercase hex digest
                                // match the lowercase one built above.
                                String expectedSha = vc4.q0(remoteInfo.sha256).toString().toLowerCase(Locale.ROOT);
                                // The comparison is made only when vc4.a0 returns false for the
                                // expected value; a mismatch aborts before the archive is opened.
                                if (!vc4.a0(expectedSha) && !actualSha.equals(expectedSha)) {
                                    throw new IllegalStateException("APK SHA-256 mismatch");
                                }

                                // Make sure the archive opens and its manifest can be read completely.
                                ZipFile zip = new ZipFile(partialApk);
                                try {
                                    // The manifest entry must exist. Reading it to the end
                                    // decompresses the whole entry, so a truncated or corrupt
                                    // archive throws here.
                                    ZipEntry entry = zip.getEntry("AndroidManifest.xml");
                                    if (entry == null) {
                                        throw new IllegalStateException("APK has no AndroidManifest.xml");
                                    }
                                    InputStream manifest = zip.getInputStream(entry);
                                    try {
                                        byte[] buffer = new byte[8192];
                                        int read;
                                        do {
                                            read = manifest.read(buffer);
                                        } while (read >= 0);
                                    } catch (Throwable e) {
                                        rq4.v(manifest, e);
                                        throw e;
                                    }
                                    manifest.close();
                                } catch (Throwable e) {
                                    rq4.v(zip, e);
                                    throw e;
                                }
                                zip.close();

                                int sdkInt = Build.VERSION.SDK_INT;
                                PackageInfo info;
                                // On API 28 and above, findPackageInfo is tried with true and
                                // falls back to false when it returns null; below 28 only the
                                // false call is made.
                                if (sdkInt < 28
                                        || (info = ApkSignatureVerifier.findPackageInfo(context, partialApk, true)) == null) {
                                    info = ApkSignatureVerifier.findPackageInfo(context, partialApk, false);
                                }
                                if (info == null) {
                                    throw new IllegalStateException("Android cannot parse the downloaded APK");
                                }
                                // The APK must carry this app's own package name; any other
                                // package is rejected.
                                if (!gv1.p(info.packageName, context.getPackageName())) {
                                    throw new IllegalStateException(("Wrong APK package: " + info.packageName).toString());
                                }
                                long versionCode;
                                // getLongVersionCode exists only from API 28, so older devices
                                // read the int versionCode.
                                if (sdkInt >= 28) {
                                    versionCode = info.getLongVersionCode();
                                } else {
                                    versionCode = info.versionCode;
                                }
                                // A remote version of 0 or less skips this check. Otherwise the
                                // values must match; metadata 120 against an APK with 119 fails.
                                if (remoteVersion > 0L && versionCode != remoteVersion) {
                                    throw new IllegalStateException(("Wrong APK version: " + versionCode).toString());
                                }
                                // The signature is verified last, once parsing has produced the
                                // PackageInfo it needs.
                                ApkSignatureVerifier.verifyApkSignature(context, partialApk, info);
                                Log.i("VegetaUpdate", "apk_verified version=" + versionCode + " bytes="
                                        + partialApk.length() + " signature=ok");
                                // An existing final APK is deleted first. If it cannot be deleted,
                                // the update aborts rather than keeping the old file under the
                                // final name.
                                if (finalApk.exists() && !finalApk.delete()) {
                                    throw new IllegalStateException("Unable to replace previous update APK");
                                }
                                // Within this method the final name is reached only through this
                                // rename, after every check above has passed.
                                if (!partialApk.renameTo(finalApk)) {
                                    throw new IllegalStateException("Unable to finalize downloaded APK");
                                }
                                postProgress(onProgress, 100);
                                // The provider authority is the package name plus
                                // ".update.fileprovider", and the finalized file is passed to it.
                                return FileProvider.c(0, context, context.getPackageName() + ".update.fileprovider")
                                        .c(finalApk);
                            } catch (Throwable exception) {
                                // Any failure after the folder check deletes the partial file and
                                // rethrows the same throwable unchanged.
                                partialApk.delete();
                                throw exception;
                            }
                        }
                        // Reached only when the updates folder is missing and mkdirs fails.
                        ThrowHelper.throwIllegalState("Unable to create update cache directory");
                        return null;
                    }
                case 5:
                    {
                        u42.F(result);
                        PlaylistProfileStore storage = PlaylistProfileStore.INSTANCE;
                        Context context = ((Context) this.second).getApplicationContext();
                        String profileId = ((Badge) this.third).id;
                        String url = (String) this.first;
                        // The lookup and the update run under profileLock, and syncLock is taken
                        // inside it, so the lock order is profileLock, then syncLock.
                        synchronized (PlaylistProfileStore.profileLock) {
                            List profiles = PlaylistProfileStore.loadProfiles(context);
                            Iterator iterator = profiles.iterator();
                            Object match;
                            Object candidate;
                            // A linear search by id; match stays null when no stored profile has
                            // the id.
                            do {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = candidate = iterator.next();
                            } while (!gv1.p(((Badge) candidate).id, profileId));
                            Badge found = (Badge) match;
                            // An id absent from the stored list fails with INVALID_RESPONSE.
                            if (found == null) {
                                throw new SourceException(SourceErrorType.INVALID_RESPONSE);
                            }
                            String profileUrl = vc4.q0(url).toString();
                            // If the URL is unchanged, nothing is written and the stored profile
                            // is returned as it is.
                            if (!gv1.p(found.url, profileUrl)) {
                                // Since found's own URL differs, any match here belongs to another
                                // profile already using the new URL, so the change fails with
                                // DUPLICATE_URL.
                                if (!profiles.isEmpty()) {
                                    Iterator others = profiles.iterator();
                                    while (others.hasNext()) {
                                        if (gv1.p(((Badge) others.next()).url, profileUrl)) {
                                            throw new SourceException(SourceErrorType.DUPLICATE_URL);
                                        }
                                    }
                                }
                                // The copy gets a new random id; the old profileId is still used
                                // below to find the entry to replace.
                                String newId = UUID.randomUUID().toString();
                                Badge copy = Badge.copyWith(found, profileUrl, null, null, null, 0L, newId, 251);
                                PlaylistProfileStore store = PlaylistProfileStore.INSTANCE;
                                Badge updated = PlaylistProfileStore.prepareProfile(context, copy, false).profile;
                                synchronized (PlaylistProfileStore.syncLock) {
                                    // The list is reloaded under syncLock and mapped in order: the
                                    // entry with the old id becomes updated and the rest stay put,
                                    // so [A, B, C] with B edited becomes [A, B', C].
                                    Iterable current = PlaylistProfileStore.loadProfiles(context);
                                    int capacity = va0.l0(current, 10);
                                    ArrayList replaced = new ArrayList<>(capacity);
                                    for (Badge item : (Iterable<Badge>) current) {
                                        if (gv1.p(item.id, profileId)) {
                                            item = updated;
                                        }
                                        replaced.add(item);
                                    }
                                    PlaylistProfileStore.saveProfiles(context, replaced);
                                }
                                LoaderLock loader = LoaderLock.INSTANCE;
                                // Cached data is invalidated with the storage key of the old
                                // profile, found, not updated; XTREAM profiles are also refreshed.
                                LoaderLock.invalidateProfile(context, found.storageKey());
                                if (updated.type == SourceType.XTREAM) {
                                    LoaderLock.refreshXtream(context, updated);
                                }
                                found = updated;
                            }
                            // Returns the rewritten profile after a URL change, or the stored one
                            // when the URL was the same.
                            return found;
                        }
                    }
                default:
                    {
                        u42.F(result);
                        LocalEpgRepository repository = LocalEpgRepository.INSTANCE;
                        // The current time is passed in whole seconds: 5500 ms becomes 5.
                        return LocalEpgRepository.fetchPersonalBatch((Context) this.first, (CatalogSource) this.second,
                                (Collection) ((SourceList) this.third).sources, System.currentTimeMillis() / 1000L);
                    }
            }
        } catch (Throwable thrown) {
            // Routes every failure through sneakyThrow, so checked exceptions such as I/O errors
            // leave r unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
