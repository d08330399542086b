/*
 * Passes reads through to an upstream source and decides, for each opened request, whether the
 * stream can be recorded in a segment index. open fixes the generation and a range key, and drops
 * stale index records for that key. It then either reuses a cached descriptor for a local file or
 * feeds the bytes to a stream analyzer, and may select a receipt and capture the response. read
 * counts bytes and feeds the capture buffer and the analyzer; close judges completeness, records
 * the hash and may store the receipt. Calls are expected in open, read, close order.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

public final class SegmentCacheDataSource implements DataSource {
    public final UpstreamSource upstream;
    public final String slotName;
    public final GenerationSource generationSupplier;
    public final SegmentCache cacheIndex;
    public final SegmentSelector cacheLookup;
    public final ReceiptStore receiptStore;

    /**
     * Read from generationSupplier at open; index records, cached descriptors and receipts are
     * honoured only when their generation equals it.
     */
    public long generation;
    public String sourceId;
    public String rangeKey;
    public long rangeStart;
    public long rangeEnd;
    public long contentLength;
    public long bytesRead;
    /**
     * Fed with every chunk; null when open reused a cached descriptor, the range did not start at
     * 0, or construction or an update threw.
     */
    public TsStreamAnalyzer cacheWriter;
    /**
     * Descriptor matched at open for a local file; when set, close records its stored hash instead
     * of analysing.
     */
    public SegmentDescriptor cachedEntry;
    /**
     * Set together with responseBuffer in open, and only for a whole-resource request with a
     * current receipt; the buffer keeps at most the first 262,144 bytes of the response.
     */
    public CacheEntry receiptEntry;
    public ByteArrayOutputStream responseBuffer;
    /**
     * failed is set by a throwing read or close and blocks every recording in close.
     */
    public boolean reachedEnd;
    public boolean failed;

    public SegmentCacheDataSource(
            UpstreamSource upstream,
            String slotName,
            GenerationSource generationSupplier,
            SegmentCache cacheIndex,
            SegmentSelector cacheLookup,
            ReceiptStore receiptStore
    ) {
        this.upstream = upstream;
        this.slotName = slotName;
        this.generationSupplier = generationSupplier;
        this.cacheIndex = cacheIndex;
        this.cacheLookup = cacheLookup;
        this.receiptStore = receiptStore;
        this.generation = -1;
        this.sourceId = "-";
        this.rangeKey = "";
        this.rangeEnd = -1;
        this.contentLength = -1;
    }

    @Override
    public void close() throws IOException {
        // The upstream is closed first, but the finally block runs even if that throws, and it
        // clears the per-request fields so that a later close never acts on them again.
        try {
            upstream.close();
        } catch (Exception exception) {
            failed = true;
            throw exception;
        } finally {
            TsStreamAnalyzer analyzer = cacheWriter;
            cacheWriter = null;
            // Example: contentLength 1000 with bytesRead 1000 is complete; with length -1 a read
            // must have returned -1. Any recorded failure makes the request incomplete.
            boolean complete = !failed && (contentLength >= 0
                    ? bytesRead == contentLength
                    : reachedEnd);
            CacheEntry pendingReceipt = receiptEntry;
            ByteArrayOutputStream pendingResponse = responseBuffer;
            receiptEntry = null;
            responseBuffer = null;
            SegmentDescriptor cachedSegment = cachedEntry;
            cachedEntry = null;
            if (cachedSegment != null) {
                // A cached read counts only if it also delivered exactly the descriptor's length;
                // then the stored hash is recorded without reanalysis, otherwise the read is only
                // logged.
                boolean completeCacheRead = complete && bytesRead == cachedSegment.length;
                if (completeCacheRead) {
                    cacheIndex.recordSegment(generation, rangeKey, bytesRead, cachedSegment.esHash);
                }
                if (!completeCacheRead) {
                    Log.i(
                            "KTPC",
                            "HLS_DOUANE_CACHE_READ slot=" + slotName
                                    + " gen=" + generation
                                    + " id=" + sourceId
                                    + " sourceSeq=" + cachedSegment.sourceSequence
                                    + " virtualSeq=" + cachedSegment.virtualSequence
                                    + " bytes=" + bytesRead
                                    + " complete=" + completeCacheRead
                                    + " es=" + StringUtils.truncate(16, cachedSegment.esHash)
                    );
                }
            }
            // Analysis needs at least one byte read; the first result must start with the expected
            // status prefix and carry a 64-character value after " esSha256=", or nothing is
            // recorded.
            if (analyzer != null && bytesRead > 0) {
                try {
                    String result = (String) ListUtils.firstOrNull(analyzer.finish(complete));
                    if (complete && result != null && StringMatcher.startsWith(result, "status=ts188 clean=true ", false)) {
                        String esSha256 = StringUtils.substringAfter(result, " esSha256=", "");
                        if (esSha256.length() == 64) {
                            // Only 64 lowercase hex digits are accepted as a hash
                            boolean esHashValid = true;
                            for (int index = 0; index < esSha256.length(); index++) {
                                char digit = esSha256.charAt(index);
                                // ':' and 'g' are the exclusive upper bounds of '0'..'9' and
                                // 'a'..'f', so uppercase letters also fail.
                                if (('0' > digit || digit >= ':') && ('a' > digit || digit >= 'g')) {
                                    esHashValid = false;
                                    break;
                                }
                            }
                            if (esHashValid) {
                                cacheIndex.recordSegment(generation, rangeKey, bytesRead, esSha256);
                                // A receipt is stored only when one was selected at open and the
                                // segment is at most 12,582,912 bytes; the startup log still fires
                                // when there is no receipt store.
                                if (pendingReceipt != null
                                        && pendingResponse != null
                                        && bytesRead <= 12_582_912L) {
                                    if (receiptStore != null) {
                                        byte[] bytes = pendingResponse.toByteArray();
                                        receiptStore.storeReceipt(pendingReceipt, esSha256, bytes);
                                    }
                                    Log.i(
                                            "KTPC_START",
                                            "DOUANE_STARTUP_RECEIPT slot=" + slotName
                                                    + " gen=" + generation
                                                    + " seq=" + pendingReceipt.segment.sequence
                                                    + " t=" + SystemClock.elapsedRealtime()
                                    );
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                    // Best-effort analyzer
                }
            }
        }
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Leftovers from a previous open are cleared first, so a failed open leaves no analyzer or
        // descriptor for close to act on.
        cacheWriter = null;
        cachedEntry = null;
        generation = ((Number) generationSupplier.get()).longValue();
        rangeStart = dataSpec.position;
        rangeEnd = dataSpec.length;
        CacheEntry receipt = null;
        // Receipts apply only to reads from position 0 with length -1; the lookup, the generation
        // checks and the exclusion test run under the store's lock so that they see one state.
        if (rangeStart == 0 && rangeEnd == -1 && receiptStore != null) {
            String key = dataSpec.uri.toString();
            synchronized (receiptStore) {
                receipt = (CacheEntry) receiptStore.receipts.get(key);
                if (receipt == null
                        || generation != receiptStore.generation
                        || receipt.generation != generation
                        || receiptStore.excludedKeys.contains(key)) {
                    receipt = null;
                }
            }
        }
        receiptEntry = receipt;
        responseBuffer = receipt != null ? new ByteArrayOutputStream() : null;
        rangeKey = dataSpec.uri + "|range=" + rangeStart + ":" + rangeEnd;
        // Existing index records for this range key are dropped only when the index is on the
        // current generation; close may add a fresh one.
        synchronized (cacheIndex) {
            if (generation == cacheIndex.generation) {
                CollectionUtils.removeAll((ArrayDeque) cacheIndex.entries, new KeyMatcher(rangeKey, 4));
            }
        }
        sourceId = "seg#" + Integer.toHexString(rangeKey.hashCode());
        bytesRead = 0;
        contentLength = -1;
        reachedEnd = false;
        failed = false;
        long resolvedLength = upstream.open(dataSpec);
        contentLength = resolvedLength;
        // Only local file reads from position 0 can reuse a descriptor, and only when its
        // generation and length match; reuse returns before any analyzer is created.
        if (rangeStart == 0 && Equality.equal(dataSpec.uri.getScheme(), "file")) {
            SegmentDescriptor cached = (SegmentDescriptor) cacheLookup.find(dataSpec);
            if (cached != null && cached.generation == generation && cached.length == resolvedLength) {
                cachedEntry = cached;
                return resolvedLength;
            }
        }
        // Analysis needs the stream from its first byte, so ranges that start later get no
        // analyzer.
        if (rangeStart == 0) {
            Object analyzer;
            try {
                analyzer = new TsStreamAnalyzer();
            } catch (Throwable throwable) {
                analyzer = new Failure(throwable);
            }
            cacheWriter = analyzer instanceof Failure ? null : (TsStreamAnalyzer)analyzer;
        }
        return resolvedLength;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.dataSource.addTransferListener(transferListener);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesReadInThisChunk;
        try {
            // Reads go to upstream.dataSource directly; an exception marks the request failed, so
            // close records nothing, and then propagates.
            bytesReadInThisChunk = upstream.dataSource.read(buffer, offset, length);
        } catch (Exception exception) {
            failed = true;
            throw exception;
        }
        if (bytesReadInThisChunk > 0) {
            bytesRead += bytesReadInThisChunk;
            ByteArrayOutputStream response = responseBuffer;
            if (response != null) {
                // Example: with 262,000 bytes kept and a 500-byte chunk, remaining is 144 and only
                // 144 bytes are copied; once the buffer is full, nothing more is kept while
                // reading continues.
                int remaining = 262_144 - response.size();
                int responseLength = Math.min(bytesReadInThisChunk, remaining);
                if (responseLength > 0) {
                    response.write(buffer, offset, responseLength);
                }
            }
            TsStreamAnalyzer analyzer = cacheWriter;
            if (analyzer != null) {
                Object analysisProgress;
                try {
                    analyzer.update(buffer, offset, bytesReadInThisChunk);
                    analysisProgress = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    analysisProgress = new Failure(throwable);
                }
                // An analyzer error turns analysis off for the rest of this request rather than
                // failing the read.
                if (analysisProgress instanceof Failure) {
                    cacheWriter = null;
                }
            }
        } else if (bytesReadInThisChunk == -1) {
            reachedEnd = true;
        }
        return bytesReadInThisChunk;
    }
}
