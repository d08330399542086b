/*
 * Keeps catalog snapshots on disk, checks them by SHA-256, and keeps a JSON seed-state file
 * listing the snapshots this device offers to peers. A download splits a snapshot into chunks. A
 * chunk whose peer ranges all arrived and whose bytes hash correctly is kept, and the others are
 * fetched from the origin by a small thread pool, with progress reported as a percentage of the
 * file size. gunzipSnapshot streams a gzip JSON snapshot through a byte-level tokenizer and writes
 * only the array entries whose category_id matches. seedInBackground prunes stale files once per
 * process, refreshes peer settings that are close to expiry, activates a peer session for each
 * complete snapshot and writes the seed state back. Every read-modify-write of that state in this
 * class runs under stateLock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CatalogPeerSnapshots {
    /**
     * Preference key read by isEnabled, which treats a missing value as enabled, and written by
     * enableByDefault.
     */
    private static final String ENABLED_PREF = "peer_catalog_enabled_v1";

    /**
     * Seed-state file in the app files directory. writeSeedState always writes version 3, and
     * readSeedRecords accepts versions 2 and 3.
     */
    private static final String SEED_STATE_FILE = "catalog_peer_seed_state_v2.json";

    /**
     * Stored in each seed record's peer object on write, and it must be non-blank for a stored
     * peer entry to count as reusable in seedInBackground.
     */
    static final String SIGNAL_URL = "http://catalog-signal.example/catalog_peer_signal.php";
    /**
     * 90 minutes, which is 5400 seconds. A stored peer entry must expire more than this far past
     * now to be reused without a refresh.
     */
    private static final long LOW_REMAINING_SECONDS = 90L * 60L;

    /**
     * Caps both the origin download pool size in downloadMissingChunks and the permits of
     * originSlots.
     */
    private static final int MAX_ORIGIN_DOWNLOADS = 3;

    /**
     * Serializes reads and rewrites of the seed-state file, so two updaters cannot each read the
     * old list and overwrite the other's record.
     */
    public static final Object stateLock = new Object();
    /**
     * Set by the first cleanLegacyFiles call, before the cleanup runs, so a failed cleanup is not
     * retried in the same process.
     */
    public static final AtomicBoolean cleanupDone = new AtomicBoolean(false);
    /**
     * Set by the first seedInBackground call that reaches pruning, so pruning runs once per
     * process.
     */
    public static final AtomicBoolean pruneDone = new AtomicBoolean(false);
    public static final ConcurrentHashMap activeSessions = new ConcurrentHashMap<>();

    /**
     * Fair semaphore, so waiting threads get permits in arrival order. releaseOriginSlot returns
     * one permit per call.
     */
    public static final Semaphore originSlots = new Semaphore(MAX_ORIGIN_DOWNLOADS, true);
    /**
     * Guards refCounts and originCounts, which are plain HashMaps and must not be touched outside
     * this lock.
     */
    public static final Object slotLock = new Object();
    /** Names of the work dir's part files that a download in this process is writing. */
    public static final Set<String> activePartNames = Collections.synchronizedSet(new HashSet<>());

    /**
     * Number of runWithReference calls in progress per key. A key is removed when its count drops
     * to zero, so an absent key means no holder.
     */
    public static final HashMap<String, Integer> refCounts = new HashMap<>();

    /**
     * Per-key counts decremented by releaseOriginSlot. An absent key there means no slot is held,
     * and releasing one throws.
     */
    public static final HashMap<String, Integer> originCounts = new HashMap<>();

    /**
     * Builds a fixed-length, hex-only file name from hashed parts, so arbitrary source keys and
     * category ids are usable as names. A full snapshot (blank category) is named <24 hex of
     * source>_<mode>_<16 hex of revision>_<16 of whole hash>.json.gz. A category snapshot adds
     * _cat_<12 hex of category> after the mode and ends in .json when the format is raw-json (any
     * case), otherwise .json.gz.
     */
    public static File snapshotFileFor(Context context,
                                       String sourceKey,
                                       CacheStore mode,
                                       PeerMeta meta,
                                       String categoryId) {
        String safeSource = sha256Hex(sourceKey).substring(0, 24);
        String safeRevision = sha256Hex(meta.revision()).substring(0, 16);
        // The whole-file hash is not hashed again. It is lowercased and cut to 16 characters, and
        // a shorter value is kept whole.
        String safeHash = StringsKt.take(meta.wholeSha256().toLowerCase(Locale.ROOT), 16);
        String extension = StringsKt.isBlank(categoryId)
                ? ".json.gz"
                : (StringsKt.equals(meta.format(), "raw-json", true) ? ".json" : ".json.gz");
        String cacheKey = StringsKt.isBlank(categoryId)
                ? safeSource + "_" + mode.name().toLowerCase(Locale.ROOT)
                + "_" + safeRevision + "_" + safeHash + extension
                : safeSource + "_" + mode.name().toLowerCase(Locale.ROOT)
                + "_cat_" + sha256Hex(categoryId).substring(0, 12)
                + "_" + safeRevision + "_" + safeHash + extension;
        return new File(getSnapshotDir(context), cacheKey);
    }

    /**
     * Hashes the UTF-8 bytes and returns 64 lowercase hex characters. %02x turns each signed byte
     * into two digits, so byte -1 becomes "ff".
     */
    public static String sha256Hex(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hashBytes) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Throwable error) {
            // Rethrows the original throwable unchanged, so the method never returns from this
            // branch.
            throw rethrow(error);
        }
    }

    /**
     * Lives under the persistent files directory, where seed records expect their snapshotName to
     * resolve.
     */
    public static File getSnapshotDir(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), "catalog_peer_snapshots_v2");
    }

    /**
     * Lives under the cache directory, which holds in-progress part files. seedInBackground clears
     * it except for names in activePartNames.
     */
    public static File getWorkDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "catalog_peer_work_v2");
    }

    public static void ensureDirectories(Context context) {
        File snapshotDir = getSnapshotDir(context);

        File workDir = getWorkDir(context);
        // isDirectory is checked again after mkdirs fails, so a directory that another thread
        // created at the same moment is not reported as an error.
        if (!snapshotDir.exists() && !snapshotDir.mkdirs() && !snapshotDir.isDirectory()) {
            throw new IllegalStateException("Impossible de créer le stockage snapshot P2P.");
        }
        if (!workDir.exists() && !workDir.mkdirs() && !workDir.isDirectory()) {
            throw new IllegalStateException("Impossible de créer le cache de travail P2P.");
        }
    }

    public static void cleanLegacyFiles(Context context) {
        // Only the first caller in the process gets past this. Later calls return at once even if
        // that first cleanup failed.
        if (!cleanupDone.compareAndSet(false, true)) return;
        try {
            File legacyChunks = new File(context.getApplicationContext().getFilesDir(), "catalog_peer_chunks_v1");
            FilesKt.deleteRecursively(legacyChunks);

            File legacyWork = new File(context.getApplicationContext().getCacheDir(), "catalog_peer_assembly_v1");
            FilesKt.deleteRecursively(legacyWork);

            // The delete result is ignored, because a file that is already gone needs nothing
            // more.
            boolean ignored = new File(context.getApplicationContext().getFilesDir(), "catalog_peer_seed_state_v1.json").delete();
        } catch (Throwable error) {
            Log.d("CatalogP2P", "legacy_cleanup_failed error=" + error.getClass().getSimpleName());
        }
    }

    public static boolean isEnabled(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE)
                .getBoolean(ENABLED_PREF, true);
    }

    public static void enableByDefault(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("vegeta_catalog_peer_distribution", Context.MODE_PRIVATE);
        // Reads with default false, so both a missing value and a stored false are overwritten
        // with true. A stored true causes no write and no log line.
        if (!prefs.getBoolean(ENABLED_PREF, false)) {
            prefs.edit().putBoolean(ENABLED_PREF, true).apply();
            Log.i("CatalogP2P", "auto=enabled");
        }
    }

    public static boolean isCompleteFile(File file, long expectedBytes) {
        // Checks size only, not content. A zero or negative expected size always fails, so an
        // empty file never counts as complete.
        return file.isFile() && expectedBytes > 0L && file.length() == expectedBytes;
    }

    public static boolean verifyFileHash(File file, String sha256, long expectedBytes) {
        try {
            // The size check runs first, so a file of the wrong length is rejected without being
            // read.
            if (!file.isFile() || file.length() != expectedBytes) return false;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[262144];
            try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file), buffer.length)) {
                while (true) {
                    int read = input.read(buffer);
                    if (read < 0) break;
                    if (read > 0) digest.update(buffer, 0, read);
                }
            }
            byte[] hashBytes = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : hashBytes) hex.append(String.format("%02x", b));
            // The comparison ignores case, so an expected hash given in upper-case hex still
            // matches.
            return hex.toString().equalsIgnoreCase(sha256);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Hashes exactly bytes bytes starting at offset and compares them with the expected hex hash.
     * It is used to confirm that peer-delivered ranges landed correctly in the destination.
     */
    public static boolean matchesRangeHash(long offset, long bytes, File file, String expectedSha256) {
        try {
            // The end is checked as bytes > length - offset rather than offset + bytes > length,
            // so large values cannot overflow. For example, a 10 MiB file with offset 8 MiB and 4
            // MiB requested fails because 4 MiB > 2 MiB.
            if (!file.isFile() || offset < 0 || bytes <= 0
                    || offset > file.length() || bytes > file.length() - offset) {
                return false;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (RandomAccessFile random = new RandomAccessFile(file, "r")) {
                random.seek(offset);
                byte[] buffer = new byte[262144];
                long remaining = bytes;
                while (remaining > 0) {
                    int read = random.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                    // A file that shrinks while being read yields false instead of an exception.
                    if (read < 0) return false;
                    if (read == 0) continue;
                    digest.update(buffer, 0, read);
                    remaining -= read;
                }
            }
            byte[] hashBytes = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : hashBytes) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(expectedSha256);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Runs {@code action} while holding a counted reference on {@code key}.
     */
    public static Object runWithReference(String key, KeyedAction action) {
        // The count is raised before the action runs, so the key is visible as held for the whole
        // action.
        synchronized (slotLock) {
            Integer count = refCounts.get(key);
            refCounts.put(key, (count != null ? count : 0) + 1);
        }
        Object result;
        try {
            result = action.run();
        } finally {
            // Runs in finally, so the count drops even when the action throws. A missing count is
            // read as 1, so the key is simply removed.
            synchronized (slotLock) {
                Integer count = refCounts.get(key);
                int next = (count != null ? count : 1) - 1;
                // Removing the key at zero keeps the map from growing with keys that nobody holds.
                if (next == 0) refCounts.remove(key);
                else refCounts.put(key, next);
            }
        }
        return result;
    }

    /**
     * Writes a JSON array holding only the entries of the snapshot's catalog array whose trimmed
     * category_id equals categoryId, and returns how many it wrote. For example,
     * {"data":[{"category_id":"7"},{"category_id":" 8 "}]} with categoryId "8" writes
     * [{"category_id":" 8 "}] and returns 1. The matching entry keeps its original bytes,
     * including the spaces.
     */
    public static int gunzipSnapshot(File gzipFile, File outputFile, String categoryId) {
        try {
            File parent = outputFile.getParentFile();
            if (parent != null) {
                boolean ignored = parent.mkdirs();
            }
            int selected;
            // The pushback buffer lets the tokenizer return one peeked byte to the stream before
            // the next read.
            try (GZIPInputStream gzip = new GZIPInputStream(
                    new BufferedInputStream(new FileInputStream(gzipFile), 262144), 262144);
                 PushbackInputStream input = new PushbackInputStream(new BufferedInputStream(gzip, 262144), 2);
                 BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(outputFile), 262144)) {
                // The root may be an object that wraps the array, or the array itself. Any other
                // first byte is rejected, and an empty stream shows as token -1.
                int first = nextJsonToken(input);
                if (first == '{') {
                    selected = filterJsonObject(input, output, categoryId);
                } else if (first == '[') {
                    selected = filterJsonArray(input, output, categoryId);
                } else {
                    throw new IllegalStateException("Snapshot FULL JSON invalide: token=" + first);
                }
            }
            return selected;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Expects the opening brace to be consumed already. It walks the root keys and filters the
     * first value that is an array under data, results or categories, then returns without reading
     * the rest of the stream. For example, in {"meta":{...},"results":[...]} the meta value is
     * skipped whole and results is filtered. Reaching the closing brace without a match throws.
     */
    public static int filterJsonObject(
            PushbackInputStream input, BufferedOutputStream output, String categoryId) throws IOException {
        while (true) {
            int token = nextJsonToken(input);
            if (token == '}') throw new IllegalStateException("Tableau catalogue introuvable");
            if (token != '"') throw new IllegalStateException("Objet JSON racine invalide");
            // Pushes the opening quote back so readJsonValue reads the key as a complete string
            // token.
            input.unread(token);
            byte[] keyBytes = readJsonValue(input);
            String key;
            try {
                // The raw key bytes are wrapped in brackets and parsed as a one-element array, so
                // escape sequences in the key are resolved. A key that fails to parse becomes "",
                // which matches no wanted name.
                key = new JSONArray("[" + new String(keyBytes, StandardCharsets.UTF_8) + "]").optString(0, "");
            } catch (Throwable error) {
                key = "";
            }
            if (nextJsonToken(input) != ':') throw new IllegalStateException("Objet JSON racine sans ':'");
            int valueToken = nextJsonToken(input);
            // A wanted key whose value is not an array, such as "data": null, is skipped like any
            // other key.
            if (Arrays.asList("data", "results", "categories").contains(key)
                    && valueToken == '[') {
                return filterJsonArray(input, output, categoryId);
            }
            if (valueToken < 0) throw new IllegalStateException("Objet JSON racine tronque");
            // The value's first byte goes back to the stream, so readJsonValue consumes the whole
            // value.
            input.unread(valueToken);
            readJsonValue(input);
            int separator = nextJsonToken(input);
            if (separator == ',') continue;
            if (separator != '}') throw new IllegalStateException("Objet JSON racine invalide");
            throw new IllegalStateException("Tableau catalogue introuvable");
        }
    }

    /**
     * Expects the opening bracket to be consumed already. Each element is read raw, and only
     * objects are parsed to find category_id. A missing or null id counts as "", and any other
     * value is turned into a string and trimmed, so the number 5 matches "5". Matching elements
     * are copied byte for byte. An empty input array produces [] and returns 0.
     */
    public static int filterJsonArray(
            PushbackInputStream input, BufferedOutputStream output, String categoryId) throws IOException {
        output.write('[');
        int count = 0;
        while (true) {
            int token = nextJsonToken(input);
            if (token == ']') break;
            if (token < 0) throw new IllegalStateException("Tableau JSON tronque");
            input.unread(token);
            byte[] valueBytes = readJsonValue(input);
            String valueCategory = "";
            // Elements that are not objects keep category "", so they are written only when
            // categoryId is itself "".
            if (valueBytes.length != 0 && valueBytes[0] == '{') {
                try {
                    Object value = new JSONObject(new String(valueBytes, StandardCharsets.UTF_8)).opt("category_id");
                    valueCategory = value == null || value == JSONObject.NULL
                            ? ""
                            : StringsKt.trim((CharSequence) value.toString()).toString();
                } catch (Throwable error) {
                    valueCategory = "";
                }
            }
            if (Intrinsics.areEqual(valueCategory, categoryId)) {
                // A comma is written before every match after the first, so the output never has a
                // leading or trailing comma.
                if (count > 0) output.write(',');
                output.write(valueBytes);
                count++;
            }
            int separator = nextJsonToken(input);
            if (separator == ',') continue;
            if (separator != ']') throw new IllegalStateException("Separateur tableau JSON invalide");
            break;
        }
        output.write(']');
        output.flush();
        return count;
    }

    /**
     * Skips only the four JSON whitespace bytes and returns the next byte, which is consumed, or
     * -1 at end of stream.
     */
    public static int nextJsonToken(PushbackInputStream input) throws IOException {
        int value;
        do {
            value = input.read();
        } while (value >= 0 && (value == ' ' || value == '\n' || value == '\r' || value == '\t'));
        return value;
    }

    /**
     * Returns one JSON value exactly as its bytes appear in the stream. A string runs to its first
     * unescaped quote. An object or array is ended by depth counting, where brackets inside
     * strings do not count, so {"a":"]"} ends at its last brace. Anything else is a bare literal
     * read up to a delimiter. Multi-byte UTF-8 sequences contain no bytes below 0x80, so they are
     * never taken for quotes or brackets.
     */
    public static byte[] readJsonValue(PushbackInputStream input) throws IOException {
        int first = nextJsonToken(input);
        if (first < 0) throw new IllegalStateException("JSON tronque");
        ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        output.write(first);
        if (first == '"') {
            boolean escaped = false;
            while (true) {
                int value = input.read();
                if (value < 0) throw new IllegalStateException("String JSON tronquee");
                output.write(value);
                // The byte after a backslash is copied without being interpreted, so \" does not
                // end the string.
                if (escaped) {
                    escaped = false;
                    continue;
                }
                if (value == '\\') escaped = true;
                else if (value == '"') return output.toByteArray();
            }
        }
        if (first == '{' || first == '[') {
            // Depth starts at 1 to account for the opening byte already written.
            int depth = 1;
            boolean inString = false;
            boolean escaped = false;
            while (depth > 0) {
                int value = input.read();
                if (value < 0) throw new IllegalStateException("Valeur JSON tronquee");
                output.write(value);
                if (inString) {
                    if (escaped) escaped = false;
                    else if (value == '\\') escaped = true;
                    else if (value == '"') inString = false;
                    continue;
                }
                if (value == '"') inString = true;
                else if (value == '{' || value == '[') depth++;
                else if (value == '}' || value == ']') depth--;
            }
            return output.toByteArray();
        }
        while (true) {
            int value = input.read();
            // A literal may end at end of stream without error, as a lone root number would.
            if (value < 0) break;
            if (value == ',' || value == ']' || value == '}'
                    || value == ' ' || value == '\n' || value == '\r' || value == '\t') {
                // The delimiter is pushed back so the caller reads it as the separator or closing
                // bracket.
                input.unread(value);
                break;
            }
            output.write(value);
        }
        return output.toByteArray();
    }

    /**
     * Writes the whole chunk file into target at offset. "rw" mode creates a missing target and
     * does not truncate it, so bytes outside the range are untouched and chunks can be placed in
     * any order. The chunk file's length must equal expectedBytes, and a chunk that ends early
     * while being copied throws.
     */
    public static void copyChunkInto(File target, long offset, File chunkFile, long expectedBytes) throws IOException {
        if (offset < 0 || expectedBytes <= 0L || !chunkFile.isFile() || chunkFile.length() != expectedBytes) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        try (RandomAccessFile output = new RandomAccessFile(target, "rw")) {
            output.seek(offset);
            try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(chunkFile), 262144)) {
                byte[] buffer = new byte[262144];
                long remaining = expectedBytes;
                while (remaining > 0) {
                    int read = input.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                    if (read < 0) throw new IllegalStateException("Chunk source tronqué.");
                    if (read == 0) continue;
                    output.write(buffer, 0, read);
                    remaining -= read;
                }
            }
        }
    }

    /**
     * Sorts each chunk into one of three cases. Chunks listed in partialIndexes are only counted
     * toward progress. A chunk whose peer range count equals ceil(bytes / 4 MiB), and whose
     * destination bytes hash to the chunk hash, is credited to peerBytes. Every other chunk is
     * fetched from the origin in parallel. For example, a 10,000,000-byte chunk expects 3 ranges,
     * and with 2 peer ranges it goes to the origin.
     */
    public static void downloadMissingChunks(
            CatalogSource source,
            CacheStore mode,
            String sourceKey,
            PeerMeta meta,
            String categoryId,
            File destination,
            File work,
            HashSet<Integer> partialIndexes,
            HashMap<Integer, Integer> peerRanges,
            AtomicLong peerBytes,
            AtomicLong originBytes,
            AtomicLong progressBytes,
            Function1<Integer, ?> onProgress) {
        try {
            List<OriginChunkTask> downloadTasks = new ArrayList<>();
            final String categoryLabel = categoryId == null ? "" : " category=" + categoryId;

            List<PeerChunkRef> orderedChunks = new ArrayList<>(meta.chunks());
            // Largest chunks come first, with ties broken by index, so the longest origin
            // downloads start earliest.
            orderedChunks.sort(Comparator.<PeerChunkRef>comparingInt(chunk -> -chunk.bytes)
                    .thenComparingInt(chunk -> chunk.index));
            for (PeerChunkRef chunk : orderedChunks) {
                Integer peerWrapper = peerRanges.get(chunk.index);
                int peerCount = peerWrapper != null ? peerWrapper : 0;
                int expectedRanges = chunk.bytes <= 0
                        ? 0
                        : (int) ((chunk.bytes + 4194304L - 1L) / 4194304L);
                OriginChunkTask task = new OriginChunkTask(chunk, peerCount, expectedRanges);
                boolean incompletePeer = peerCount != expectedRanges;
                // The destination is hashed only when all ranges arrived, so the region of a chunk
                // known to be incomplete is never read.
                boolean mismatchedPeer = !incompletePeer
                        && !matchesRangeHash(chunk.offset, chunk.bytes, destination, chunk.sha256);
                if (partialIndexes.contains(chunk.index)) {
                    reportChunkProgress(progressBytes, meta, onProgress, mode, categoryLabel, task,
                            "partial_cache");
                } else if (!incompletePeer && !mismatchedPeer) {
                    peerBytes.addAndGet(chunk.bytes);
                    reportChunkProgress(progressBytes, meta, onProgress, mode, categoryLabel, task,
                            "peer_ranges");
                } else {
                    downloadTasks.add(task);
                }
            }
            // When every chunk is already accounted for, no thread pool is created.
            if (downloadTasks.isEmpty()) return;
            // Uses at most three threads, and fewer when fewer chunks are missing.
            ExecutorService executor = Executors.newFixedThreadPool(
                    Math.min(MAX_ORIGIN_DOWNLOADS, downloadTasks.size()),
                    runnable -> new Thread(runnable, "CatalogPeerChunk"));
            ExecutorCompletionService<OriginChunkTask> completion = new ExecutorCompletionService<>(executor);
            Exception failure = null;
            try {
                for (OriginChunkTask item : downloadTasks) {
                    completion.submit(new ChunkDownloadTask(item, sourceKey, mode, categoryLabel, work,
                            source, meta, categoryId, destination));
                }
                // Takes one completion per submitted task, so every task has finished before the
                // method returns or throws. Only the first failure is kept, and progress counts
                // only successful chunks.
                for (int index = 0; index < downloadTasks.size(); index++) {
                    try {
                        OriginChunkTask completed = completion.take().get();
                        originBytes.addAndGet(completed.getChunk().bytes);
                        reportChunkProgress(progressBytes, meta, onProgress, mode, categoryLabel,
                                completed, "origin");
                    } catch (Exception error) {
                        if (failure == null) failure = error;
                    }
                }
                // The rethrown failure is the exception from get, which wraps the task's own
                // error.
                if (failure != null) throw failure;
            } finally {
                // Runs in finally, so the pool is shut down even when a failure is rethrown.
                executor.shutdownNow();
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Adds the chunk's bytes to the shared total and reports it as a whole percentage of the file.
     * For example, 10,000,000 of 20,000,000 bytes gives 50. The result is clamped to 0..100, and
     * the divisor is at least 1, so a file size of zero cannot divide by zero. In
     * downloadMissingChunks it runs only on the calling thread.
     */
    public static final void reportChunkProgress(
            AtomicLong progressBytes,
            PeerMeta meta,
            Function1<Integer, ?> onProgress,
            CacheStore mode,
            String categoryLabel,
            OriginChunkTask item,
            String sourceName) {
        PeerChunkRef chunk = item.getChunk();
        long completed = progressBytes.addAndGet(chunk.bytes);
        long percent = Math.max(0L, Math.min(100L,
                completed * 100L / Math.max(1L, meta.fileBytes())));
        if (onProgress != null) {
            onProgress.invoke((int) percent);
        }
        Log.d("CatalogP2P", "chunk_ok mode=" + mode.name() + categoryLabel
                + " index=" + chunk.index
                + " source=" + sourceName
                + " ranges=" + item.getPeerRanges() + "/" + item.getExpectedRanges()
                + " bytes=" + chunk.bytes
                + " progress=" + percent);
    }

    /**
     * Cuts the file into chunkBytes-sized pieces and records each piece's index, length, offset
     * and SHA-256. A 10-byte file with chunkBytes 4 gives lengths 4, 4 and 2 at offsets 0, 4 and
     * 8. The inner loop fills the whole buffer before hashing, so short reads never produce short
     * middle chunks.
     */
    public static ArrayList<PeerChunkRef> splitIntoHashedChunks(File file, int chunkBytes) {
        try {
            if (!file.isFile() || file.length() <= 0L || chunkBytes <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            ArrayList<PeerChunkRef> output = new ArrayList<>();

            try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file), 262144)) {
                byte[] buffer = new byte[chunkBytes];
                long offset = 0L;
                for (int index = 0; ; index++) {
                    int filled = 0;
                    while (filled < buffer.length) {
                        int read = input.read(buffer, filled, buffer.length - filled);
                        if (read < 0) break;
                        if (read == 0) continue;
                        filled += read;
                    }
                    // For a file that is an exact multiple of chunkBytes, the extra pass reads
                    // nothing and stops here without adding an empty chunk.
                    if (filled <= 0) break;

                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(buffer, 0, filled);
                    byte[] hashBytes = digest.digest();
                    StringBuilder hex = new StringBuilder();
                    for (byte b : hashBytes) hex.append(String.format("%02x", b));
                    output.add(new PeerChunkRef(index, filled, offset, hex.toString()));
                    offset += filled;
                    // A short fill can only happen at end of file, so it is always the last chunk.
                    if (filled < buffer.length) break;
                }
            }
            return output;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Splits each chunk into ranges of at most 4 MiB, with starts relative to the chunk. A
     * 10,000,000-byte chunk gives (0, 4194304), (4194304, 4194304) and (8388608, 1611392). That is
     * the same count downloadMissingChunks expects as expectedRanges. A chunk of zero bytes yields
     * no ranges.
     */
    public static ArrayList<RangeRequest> buildChunks(ArrayList<PeerChunkRef> peerArgs) {
        ArrayList<RangeRequest> chunks = new ArrayList<>();

        for (PeerChunkRef chunk : peerArgs) {
            long end = chunk.bytes;
            for (long start = 0L; start < end; ) {
                long length = Math.min(4194304L, end - start);
                chunks.add(new RangeRequest(chunk, start, length));
                start += length;
            }
        }
        return chunks;
    }

    public static void releaseOriginSlot(String key) {
        synchronized (slotLock) {
            Integer count = originCounts.get(key);
            // Releasing an unknown key throws before touching the semaphore, so no extra permit is
            // added.
            if (count == null) throw new IllegalStateException("Origin slot non acquis");
            int next = count - 1;
            if (next == 0) originCounts.remove(key);
            else originCounts.put(key, next);
            // The permit is released only after the count is updated, while slotLock is still
            // held.
            originSlots.release();
        }
    }

    public static SeedRecord buildSeedRecord(
            String sourceKey,
            CacheStore mode,
            PeerMeta meta,
            File snapshotFile,
            String categoryId) {
        // The whole-file hash is lowercased, which matches how readSeedRecords normalizes it. Only
        // the file name is kept, and it is resolved against the snapshot directory later.
        return new SeedRecord(sourceKey, mode, categoryId, meta.revision(), meta.peer(),
                meta.fileBytes(), meta.wholeSha256().toLowerCase(Locale.ROOT), snapshotFile.getName(),
                meta.chunks());
    }

    public static void addSeedRecord(Context context, SeedRecord seed) {
        // Records with a blank revision, no chunks, a blank category or a non-positive size are
        // dropped silently.
        if (StringsKt.isBlank(seed.revision) || seed.chunks.isEmpty()
                || StringsKt.isBlank(seed.categoryId) || seed.fileBytes <= 0L) {
            return;
        }
        synchronized (stateLock) {
            ArrayList<SeedRecord> rows = new ArrayList<>(readSeedRecords(context));
            // At most one record is kept per source key, mode and category. A new one replaces the
            // old one and goes to the end.
            rows.removeIf(row -> row.sourceKey.equals(seed.sourceKey)
                    && row.mode == seed.mode
                    && row.categoryId.equals(seed.categoryId));
            rows.add(seed);
            writeSeedState(context, rows);
        }
    }

    public static List<SeedRecord> loadSeedRecords(Context context) {
        synchronized (stateLock) {
            return readSeedRecords(context);
        }
    }

    /**
     * Does not lock by itself, so callers that need a consistent view hold stateLock. Rows that
     * fail any check are skipped, and any parse or read error yields an empty list with a warning.
     * The returned list cannot be modified.
     */
    public static List<SeedRecord> readSeedRecords(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), SEED_STATE_FILE);
        if (!file.isFile() || file.length() <= 0L) return CollectionsKt.emptyList();
        try {
            JSONObject root = new JSONObject(FilesKt.readText(file, Charsets.UTF_8));
            int version = root.optInt("version", 0);
            // Files with an unknown version are treated as empty and replaced on the next write.
            if (version < 2 || version >= 4) return CollectionsKt.emptyList();
            JSONArray rows = root.optJSONArray("records");
            if (rows == null) rows = new JSONArray();
            List<SeedRecord> records = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row == null) continue;
                String cacheKey = row.optString("source_key", "");

                CacheStore mode;
                try {
                    // valueOf throws for an unknown or empty mode name, and such rows are dropped.
                    mode = CacheStore.valueOf(row.optString("mode", ""));
                } catch (Throwable error) {
                    mode = null;
                }
                if (mode == null) continue;
                String revision = row.optString("revision", "");
                // Version 2 files have no category, so their rows load as full snapshots with
                // category "".
                String categoryId = version >= 3 ? row.optString("category_id", "") : "";
                long fileBytes = row.optLong("file_bytes", 0L);
                String wholeSha = row.optString("whole_sha256", "").toLowerCase(Locale.ROOT);
                String snapshotName = row.optString("snapshot_name", "");
                JSONObject peerJson = row.optJSONObject("peer");
                if (peerJson == null) peerJson = new JSONObject();

                JSONArray stunArray = peerJson.optJSONArray("stun_urls");
                if (stunArray == null) stunArray = new JSONArray();
                List<String> stunUrls = new ArrayList<>();
                for (int j = 0; j < stunArray.length(); j++) {
                    String url = stunArray.optString(j, "");
                    String candidate = StringsKt.isBlank(url) ? null : url;
                    if (candidate != null) stunUrls.add(candidate);
                }
                List<String> immutableStuns = Collections.unmodifiableList(stunUrls);
                PeerSettings peer = new PeerSettings(
                        peerJson.optBoolean("enabled", false),
                        peerJson.optString("ticket", ""),
                        peerJson.optString("scope", ""),
                        peerJson.optLong("expires_at", 0L),
                        immutableStuns);
                JSONArray chunkArray = row.optJSONArray("chunks");
                if (chunkArray == null) chunkArray = new JSONArray();
                List<PeerChunkRef> chunks = new ArrayList<>();
                for (int j = 0; j < chunkArray.length(); j++) {
                    JSONObject chunk = chunkArray.optJSONObject(j);
                    if (chunk == null) continue;
                    String hash = chunk.optString("sha256", "").toLowerCase(Locale.ROOT);
                    int bytes = chunk.optInt("bytes", 0);
                    long offset = chunk.optLong("offset", -1L);
                    // A chunk entry needs a 64-character hash, positive bytes and a non-negative
                    // offset. A missing index defaults to the entry's position.
                    if (hash.length() != 64 || bytes <= 0 || offset < 0L) continue;
                    chunks.add(new PeerChunkRef(chunk.optInt("index", j), bytes, offset, hash));
                }
                List<PeerChunkRef> immutableChunks = Collections.unmodifiableList(chunks);
                // A row left with no valid chunks is dropped, like a row with a missing key,
                // revision, size, hash or snapshot name.
                if (StringsKt.isBlank(cacheKey) || StringsKt.isBlank(revision) || fileBytes <= 0L
                        || wholeSha.length() != 64 || StringsKt.isBlank(snapshotName)
                        || immutableChunks.isEmpty()) {
                    continue;
                }

                records.add(new SeedRecord(cacheKey, mode, categoryId, revision, peer, fileBytes,
                        wholeSha, snapshotName, immutableChunks));
            }
            return Collections.unmodifiableList(records);
        } catch (Throwable failure) {
            Log.w("CatalogP2P", "seed_state_read_failed: " + failure.getClass().getSimpleName());
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Writes the whole list as version 3. Each peer object holds enabled, signal_url, ticket,
     * scope, expires_at and stun_urls, and signal_url is not read back by readSeedRecords.
     */
    public static void writeSeedState(Context context, ArrayList<SeedRecord> rows) {
        try {
            File target = new File(context.getApplicationContext().getFilesDir(), SEED_STATE_FILE);
            JSONObject root = new JSONObject().put("version", 3);
            JSONArray array = new JSONArray();
            for (SeedRecord seed : rows) {
                JSONObject row = new JSONObject();
                JSONObject peer = row.put("enabled", seed.peer.enabled)
                        .put("signal_url", SIGNAL_URL)
                        .put("ticket", seed.peer.ticket)
                        .put("scope", seed.peer.scope)
                        .put("expires_at", seed.peer.expiresAt);
                JSONArray stunArray = new JSONArray();
                for (String url : seed.peer.stunUrls) stunArray.put(url);
                peer.put("stun_urls", stunArray);
                JSONArray chunks = new JSONArray();
                for (PeerChunkRef chunk : seed.chunks) {
                    chunks.put(new JSONObject()
                            .put("index", chunk.index)
                            .put("offset", chunk.offset)
                            .put("bytes", chunk.bytes)
                            .put("sha256", chunk.sha256));
                }
                array.put(new JSONObject()
                        .put("source_key", seed.sourceKey)
                        .put("mode", seed.mode.name())
                        .put("category_id", seed.categoryId)
                        .put("revision", seed.revision)
                        .put("file_bytes", seed.fileBytes)
                        .put("whole_sha256", seed.wholeSha256)
                        .put("snapshot_name", seed.snapshotName)
                        .put("peer", peer)
                        .put("chunks", chunks));
            }
            root.put("records", array);
            // Writing to a temporary file and renaming it means a reader sees either the old
            // content or the new content. If the rename fails, the file is copied with overwrite
            // and the temporary file is deleted.
            File temp = new File(target.getParentFile(), target.getName() + ".tmp");
            FilesKt.writeText(temp, root.toString(), Charsets.UTF_8);
            if (!temp.renameTo(target)) {
                FilesKt.copyTo(temp, target, true, 8192);
                boolean ignored = temp.delete();
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void recordSnapshot(
            Context context,
            CatalogSource source,
            CacheStore mode,
            PeerMeta meta,
            File snapshotFile,
            String categoryId) {
        // Personal sources, a blank revision, an empty chunk list or a file whose size differs
        // from the metadata mean nothing is recorded.
        if (source.isPersonal() || StringsKt.isBlank(meta.revision())
                || meta.chunks().isEmpty() || !isCompleteFile(snapshotFile, meta.fileBytes())) {
            return;
        }
        SeedRecord seed = buildSeedRecord(
                CatalogDatabase.sourceKey(source), mode, meta, snapshotFile, categoryId);
        synchronized (stateLock) {
            ArrayList<SeedRecord> rows = new ArrayList<>(readSeedRecords(context));
            // A blank category is allowed here, so full snapshots are recorded. As in
            // addSeedRecord, a previous record for the same source, mode and category is replaced.
            rows.removeIf(row -> row.sourceKey.equals(seed.sourceKey)
                    && row.mode == seed.mode
                    && row.categoryId.equals(seed.categoryId));
            rows.add(seed);
            writeSeedState(context, rows);
        }
    }

    /**
     * Returns null without side effects when the file is not complete or no session scope is
     * granted. Otherwise it registers the snapshot under the scope's id and snapshot name, adds an
     * on-demand chunk handler for full snapshots only, and announces the chunk hashes.
     */
    public static CatalogScope activateSnapshot(
            Context context,
            SeedRecord record,
            File file) {
        long snapshotBytes = record.fileBytes;
        List<PeerChunkRef> chunks = record.chunks;
        String categoryId = record.categoryId;
        if (!isCompleteFile(file, snapshotBytes)) return null;
        CatalogScope scope = PeerCatalog.INSTANCE.activateSession(
                context, record.peer, StringsKt.isBlank(categoryId));
        if (scope == null) return null;

        int capacity = MapsKt.mapCapacity(chunks.size());
        // Keys are lowercased hashes. If two chunks share a hash, the later chunk is kept, in the
        // first one's position.
        Map<String, PeerChunkRef> suppliedChunks = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (PeerChunkRef chunk : chunks) {
            suppliedChunks.put(chunk.sha256.toLowerCase(Locale.ROOT), chunk);
        }
        ActiveSnapshot active = new ActiveSnapshot(suppliedChunks, record, file, 0);
        ((ConcurrentHashMap) PeerCatalog.peerAttempts
                .computeIfAbsent(scope.scopeId, ignored -> new ConcurrentHashMap<>()))
                .put(record.snapshotName, active);
        // Only full snapshots, meaning a blank category, get a channel handler for the scope.
        if (StringsKt.isBlank(categoryId)) {
            OnDemandChunkSource handler = new OnDemandChunkSource(
                    context, record, file, scope);
            PeerCatalog.channelMap.put(scope.scopeId, handler);
        }
        ArrayList<String> hashes = new ArrayList<>(chunks.size());
        for (PeerChunkRef chunk : chunks) hashes.add(chunk.sha256);
        PeerCatalog.announceHashes(scope, hashes);
        return scope;
    }

    public static SeedSummary seedInBackground(Context context) {
        Context appContext = context.getApplicationContext();
        // A disabled device returns an all-zero summary without cleanup, directory creation or
        // pruning.
        if (!isEnabled(appContext)) return new SeedSummary(0, 0, 0, 0);
        cleanLegacyFiles(appContext);
        ensureDirectories(appContext);

        // Pruning runs once per process. It deletes snapshot files that no seed record names and
        // clears every work file but the part files that running downloads write.
        if (pruneDone.compareAndSet(false, true)) {
            ensureDirectories(appContext);
            HashSet<String> keep = new HashSet<>();

            for (SeedRecord record : loadSeedRecords(appContext)) keep.add(record.snapshotName);
            File snapshotDir = getSnapshotDir(appContext);
            File[] files = snapshotDir.listFiles();
            if (files != null) {
                ArrayList<File> staleSnapshots = new ArrayList<>();
                for (File snapshotFile : files) {
                    if (!snapshotFile.isFile() || keep.contains(snapshotFile.getName())) continue;
                    staleSnapshots.add(snapshotFile);
                }
                for (File stale : staleSnapshots) {
                    try {
                        boolean ignored = stale.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
            File workDir = getWorkDir(appContext);
            File[] workFiles = workDir.listFiles();
            if (workFiles != null) {
                for (File workFile : workFiles) {
                    try {
                        // Locking the synchronized set blocks adds and removes, so a name cannot
                        // be registered between the check and the delete.
                        synchronized (activePartNames) {
                            if (!activePartNames.contains(workFile.getName())) workFile.delete();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        List<CatalogSource> liveSources = VegetaCatalogCompat.loadCachedServers(appContext);
        Map<String, CatalogSource> sourcesByKey = new LinkedHashMap<>();
        for (CatalogSource source : liveSources) {
            // Personal sources are left out, so their records are never refreshed here.
            if (source.isPersonal()) continue;
            sourcesByKey.put(CatalogDatabase.sourceKey(source), source);
        }
        List<SeedRecord> seedRecords = loadSeedRecords(appContext);
        if (seedRecords.isEmpty()) {
            Log.i("CatalogP2P", "background_seed records=0 sessions=0 hashes=0");
            return new SeedSummary(0, 0, 0, 0);
        }

        int activeSessionCount = 0;
        int totalAnnouncedHashes = 0;
        int refreshedTickets = 0;
        boolean seedStateDirty = false;
        long nowSeconds = System.currentTimeMillis() / 1000L;
        ArrayList<SeedRecord> effectiveSeedRecords = new ArrayList<>(seedRecords.size());
        for (SeedRecord seedRecord : seedRecords) {
            SeedRecord record = seedRecord;
            File path = new File(getSnapshotDir(appContext), record.snapshotName);
            // A record whose snapshot is missing or has the wrong size is left out of the
            // effective list, so it is removed from the state.
            if (!isCompleteFile(path, record.fileBytes)) {
                seedStateDirty = true;
                Log.d("CatalogP2P", "background_snapshot_missing source=" + StringsKt.take(record.sourceKey, 8)
                        + " mode=" + record.mode.name()
                        + " revision=" + record.revision);
                continue;
            }
            // For example, with now at 1,000,000 and expiresAt at 1,005,000, the entry is not
            // reused, because 1,005,000 is not above 1,005,400.
            boolean ticketLooksReusable = record.peer.enabled
                    && !StringsKt.isBlank(record.peer.ticket)
                    && !StringsKt.isBlank(record.peer.scope)
                    && !StringsKt.isBlank(SIGNAL_URL)
                    && record.peer.expiresAt > nowSeconds + LOW_REMAINING_SECONDS;
            if (!ticketLooksReusable) {
                CatalogSource source = sourcesByKey.get(record.sourceKey);
                // With no matching live source, the record is kept and activated unchanged.
                if (source != null) {
                    PeerMeta fresh;
                    try {
                        fresh = XtreamCatalogClient.fetchPeerMeta(
                                source, record.mode, record.revision,
                                StringsKt.isBlank(record.categoryId) ? null : record.categoryId);
                    } catch (Throwable failure) {
                        Log.d("CatalogP2P", "background_ticket_refresh_failed source="
                                + StringsKt.take(record.sourceKey, 8)
                                + " mode=" + record.mode.name()
                                + " reason=" + failure.getClass().getSimpleName());
                        fresh = null;
                    }
                    // Fresh metadata is accepted only for the same revision, size and whole hash
                    // (case-insensitive), so the snapshot on disk still matches it. Otherwise the
                    // old record is kept.
                    if (fresh != null
                            && Intrinsics.areEqual(fresh.revision(), record.revision)
                            && fresh.fileBytes() == record.fileBytes
                            && StringsKt.equals(fresh.wholeSha256(), record.wholeSha256, true)
                    ) {
                        record = SeedRecord.copyWithPeer(record, fresh.peer(), fresh.chunks());
                        seedStateDirty = true;
                        refreshedTickets++;
                    }
                }
            }
            // The record is added before activation, so a record whose session cannot be activated
            // still stays in the state.
            effectiveSeedRecords.add(record);
            CatalogScope scope = activateSnapshot(appContext, record, path);
            if (scope == null) continue;
            activeSessionCount++;
            totalAnnouncedHashes += record.chunks.size();
            Log.d("CatalogP2P", "background_snapshot_active scope=" + StringsKt.take(scope.scopeId, 12)
                    + " source=" + StringsKt.take(record.sourceKey, 8)
                    + " mode=" + record.mode.name()
                    + " category=" + (StringsKt.isBlank(record.categoryId) ? "FULL" : record.categoryId)
                    + " hashes=" + record.chunks.size()
                    + " bytes=" + record.fileBytes);
        }
        // The file is rewritten only when a record was dropped or refreshed.
        if (seedStateDirty || effectiveSeedRecords.size() != seedRecords.size()) {
            synchronized (stateLock) {
                // Records written since seedRecords was loaded are kept as they are now.
                ArrayList<SeedRecord> merged = new ArrayList<>();
                // Each row now on disk that matches a loaded record is replaced by its effective
                // version, or dropped when it has none. Rows not among the loaded records stay.
                // For example, if A and B were loaded, A's file is gone, and C was recorded
                // meanwhile, the result is B and C.
                for (SeedRecord row : readSeedRecords(appContext)) {
                    SeedRecord kept = row;
                    for (SeedRecord seen : seedRecords) {
                        if (!sameSeed(seen, row)) continue;
                        kept = null;
                        for (SeedRecord effective : effectiveSeedRecords) {
                            if (sameSeed(effective, row)) kept = effective;
                        }
                        break;
                    }
                    if (kept != null) merged.add(kept);
                }
                writeSeedState(appContext, merged);
            }
        }
        Log.i("CatalogP2P", "background_seed records=" + effectiveSeedRecords.size()
                + " sessions=" + activeSessionCount
                + " hashes=" + totalAnnouncedHashes
                + " refreshedTickets=" + refreshedTickets);
        return new SeedSummary(
                effectiveSeedRecords.size(), activeSessionCount, totalAnnouncedHashes, refreshedTickets);
    }

    /**
     * The snapshot name is part of the match, so a record that was replaced meanwhile with a
     * different snapshot is not taken for the loaded one.
     */
    private static boolean sameSeed(SeedRecord a, SeedRecord b) {
        return a.sourceKey.equals(b.sourceKey)
                && a.mode == b.mode
                && a.categoryId.equals(b.categoryId)
                && a.snapshotName.equals(b.snapshotName);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, and the cast is erased, so the
        // original throwable propagates unchanged. The RuntimeException return type lets callers
        // write throw rethrow(error) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
