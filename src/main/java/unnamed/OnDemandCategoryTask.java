package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velnonex.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Behaviour is picked by mode: 0 composes a prefetch-aware lazy layout, and any other value serves
 * one chunk of an on-demand category snapshot. Each branch casts the four constructor objects to
 * different types, so callers must pass them in the order that branch expects.
 */
public final class OnDemandCategoryTask implements ComposableFunction3 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public OnDemandCategoryTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // Any Throwable thrown below, checked or not, passes through rethrow unchanged instead of
        // being wrapped.
        try {
            int mode = this.mode;
            Object fourth = this.fourth;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (mode) {
                case 0: {
                    PrefetchController prefetchController = (PrefetchController) first;
                    ItemSet itemSet = (ItemSet) second;
                    LayoutMeasurer measurer = (LayoutMeasurer) third;
                    ProviderState providerState = (ProviderState) fourth;
                    LazyScope lazyScope = (LazyScope) arg1;
                    ComposeContext composeContext = (ComposeContext) arg2;
                    ((Integer) arg3).getClass();
                    ComposeContextImpl composer = (ComposeContextImpl) composeContext;
                    // Slots are read in a fixed order: cache, holder, then, with a controller,
                    // host and effect, then the measure callback. Every recomposition must run the
                    // same sequence, or a slot is read back as the wrong type.
                    Object cacheSlot = composer.readSlot();
                    ComposerEmpty empty = ComposerSlots.EMPTY;
                    // The value cache is created only on first composition and then reused from
                    // its slot.
                    if (cacheSlot == empty) {
                        StateReader stateReader = new StateReader(providerState, 0);
                        cacheSlot = new ComputedValueCache(lazyScope, stateReader);
                        composer.writeSlot(cacheSlot);
                    }
                    ComputedValueCache valueCache = (ComputedValueCache) cacheSlot;
                    Object holderSlot = composer.readSlot();
                    if (holderSlot == empty) {
                        ContentCacheEntry entry = new ContentCacheEntry();
                        entry.cache = valueCache;
                        LayoutDefaults layoutDefaults = LayoutDefaultsHolder.INSTANCE;
                        entry.defaults = new LayoutDefaults();
                        holderSlot = new ValueHolder(entry);
                        composer.writeSlot(holderSlot);
                    }
                    ValueHolder valueHolder = (ValueHolder) holderSlot;
                    // With a null controller only an empty group is started. The endGroup after
                    // this branch still closes one group either way, so the group structure stays
                    // balanced.
                    if (prefetchController != null) {
                        composer.startGroup(1743490539);
                        composer.startGroup(887527095);
                        PrefetchHost host = PrefetchHostLocal.INSTANCE;
                        if (host != null) {
                            composer.startGroup(1345554384);
                            composer.endGroup(false);
                        } else {
                            composer.startGroup(1345603457);
                            View view = (View) composer.consumeLocal(AndroidLocals.LOCAL_VIEW);
                            boolean viewChanged = composer.changed(view);
                            Object hostSlot = composer.readSlot();
                            // The tag lookup runs only on first composition or when the view
                            // instance changed.
                            if (viewChanged || hostSlot == empty) {
                                // Reuse a host already attached to the view, otherwise attach a new one
                                Object tag = view.getTag(R.id.compose_prefetch_scheduler);
                                PrefetchHost existing;
                                if (tag instanceof PrefetchHost) {
                                    existing = (PrefetchHost) tag;
                                } else {
                                    existing = null;
                                }
                                if (existing == null) {
                                    hostSlot = new PrefetchHostImpl(view);
                                    view.setTag(R.id.compose_prefetch_scheduler, hostSlot);
                                } else {
                                    hostSlot = existing;
                                }
                                composer.writeSlot(hostSlot);
                            }
                            host = (PrefetchHost) hostSlot;
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                        Object[] keys = {prefetchController, valueCache, valueHolder, host};
                        // Uses | rather than ||, so every changed call runs on each pass whatever
                        // the earlier results were.
                        boolean bl = composer.changed(prefetchController) | composer.changedInstance(valueCache) | composer.changedInstance(valueHolder) | composer.changedInstance(host);
                        Object effectSlot = composer.readSlot();
                        // The effect callback is rebuilt only when one of the four keys changed.
                        if (bl || effectSlot == empty) {
                            PrefetchEffect prefetchEffect = new PrefetchEffect(prefetchController, valueCache, valueHolder, host, 3);
                            composer.writeSlot(prefetchEffect);
                            effectSlot = prefetchEffect;
                        }
                        Effects.keyedEffect(keys, (UnaryCallback) effectSlot, composer);
                    } else {
                        composer.startGroup(1737291469);
                    }
                    composer.endGroup(false);
                    int prefetchFlag = PrefetchFlags.value;
                    if (prefetchController != null) {
                        // A null result from combine keeps the original item set.
                        ItemSet combined = itemSet.combine(new ItemSetTransform(prefetchController));
                        if (combined != null) {
                            itemSet = combined;
                        }
                    }
                    // The measure callback is recreated when either the cache or the measurer
                    // changed.
                    boolean measureChanged = composer.changed(valueCache) | composer.changed(measurer);
                    Object measureSlot = composer.readSlot();
                    if (measureChanged || measureSlot == empty) {
                        measureSlot = new MeasurerCallback(5, valueCache, measurer);
                        composer.writeSlot(measureSlot);
                    }
                    MiscUtils.layout(valueHolder, itemSet, (BinaryCallback) measureSlot, composer, 8);
                    return UnitValue.INSTANCE;
                }
                default: {
                    Context context = (Context) first;
                    SeedRecord seedRecord = (SeedRecord) second;
                    CatalogMode catalogMode = seedRecord.mode;
                    String sourceKey = seedRecord.sourceKey;
                    File file = (File) third;
                    CatalogScope catalogScope = (CatalogScope) fourth;
                    ChunkRequestContext chunkRequestContext = (ChunkRequestContext) arg1;
                    String chunkHash = (String) arg2;
                    long chunkLength = (Long) arg3;
                    chunkRequestContext.getClass();
                    chunkHash.getClass();
                    Object stateLock = CatalogPeerSnapshots.stateLock;
                    ConcurrentHashMap concurrentHashMap = CatalogPeerSnapshots.activeSessions;
                    // A chunk is served only when all of these hold: it is a category request; the
                    // seed has a blank category id; expected bytes match the seed revision; the
                    // encoding matches "raw-json"; the source file is complete at
                    // seedRecord.fileBytes; and the revision equals "cat-" plus the first 48
                    // characters of the whole-file SHA-256. Otherwise the result is null.
                    if (chunkRequestContext.isCategoryRequest() && StringHelpers.isBlank(seedRecord.categoryId) && TextMatcher.stringEquals(chunkRequestContext.getExpectedBytes(), seedRecord.revision, false) && TextMatcher.stringEquals(chunkRequestContext.getEncoding(), "raw-json", true) && CatalogPeerSnapshots.isCompleteFile(file, seedRecord.fileBytes) && Equality.areEqual(chunkRequestContext.getRevision(), "cat-".concat(StringHelpers.take(48, chunkRequestContext.getWholeSha256())))) {
                        // There is one lock per source, mode, category and revision. Requests for
                        // the same snapshot run one at a time, while other categories proceed in
                        // parallel.
                        String sessionKey = sourceKey + "|" + catalogMode.name() + "|" + chunkRequestContext.getCategoryId() + "|" + chunkRequestContext.getRevision();
                        ValueTransformer valueTransformer = new ValueTransformer(15);
                        // computeIfAbsent on a ConcurrentHashMap creates the lock atomically, so
                        // concurrent callers with one key receive the same lock.
                        Object lockObject = concurrentHashMap.computeIfAbsent(sessionKey, new ResultCaster(valueTransformer, 0));
                        lockObject.getClass();
                        ReentrantLock lock = (ReentrantLock) lockObject;
                        lock.lock();
                        try {
                            int chunkIndex = chunkRequestContext.getChunkIndex();
                            long chunkOffset = chunkRequestContext.getChunkOffset();
                            Locale locale = Locale.ROOT;
                            locale.getClass();
                            // Locale.ROOT keeps lowercasing of hex digits independent of the
                            // device locale.
                            String lowerHash = chunkHash.toLowerCase(locale);
                            lowerHash.getClass();
                            PeerChunkRef requestedChunk = new PeerChunkRef(chunkIndex, (int) chunkLength, chunkOffset, lowerHash);
                            String revision = chunkRequestContext.getRevision();
                            String expectedBytes = chunkRequestContext.getExpectedBytes();
                            String encoding = chunkRequestContext.getEncoding();
                            int ordinal = catalogMode.ordinal();
                            String wireMode;
                            // Ordinals 0, 1 and 2 map to the wire names live, vod and series. Any
                            // other ordinal throws.
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        throw new UnmatchedCaseException(false);
                                    }
                                    wireMode = "series";
                                } else {
                                    wireMode = "vod";
                                }
                            } else {
                                wireMode = "live";
                            }
                            long fileBytes = chunkRequestContext.getFileBytes();
                            int chunkBytes = chunkRequestContext.getChunkBytes();
                            String wholeSha256 = chunkRequestContext.getWholeSha256();
                            List chunks = MiscUtils.singletonList(requestedChunk);
                            PeerInfo peer = seedRecord.peer;
                            String categoryId = chunkRequestContext.getCategoryId();
                            PeerMeta peerMeta = new PeerMeta(revision, expectedBytes, encoding, wireMode, fileBytes, chunkBytes, wholeSha256, chunks, peer, categoryId);
                            File snapshotFile = CatalogPeerSnapshots.snapshotFileFor(context, sourceKey, catalogMode, peerMeta, chunkRequestContext.getCategoryId());
                            // A snapshot already on disk with the expected hash and size is reused
                            // as is. In that case items stays 0.
                            boolean verified = CatalogPeerSnapshots.verifyFileHash(snapshotFile, chunkRequestContext.getWholeSha256(), chunkRequestContext.getFileBytes());
                            int items;
                            // The category data is derived into a .part file in the work dir and
                            // hash-checked there. It reaches snapshotFile only after that check
                            // passes.
                            if (!verified) {
                                if (snapshotFile.exists()) {
                                    snapshotFile.delete();
                                }
                                File partFile = new File(CatalogPeerSnapshots.getWorkDir(context), snapshotFile.getName() + ".derive.part");
                                // A leftover part file from an earlier attempt is removed before
                                // deriving again.
                                if (partFile.exists()) {
                                    partFile.delete();
                                }
                                items = CatalogPeerSnapshots.gunzipSnapshot(file, partFile, chunkRequestContext.getCategoryId());
                                if (!CatalogPeerSnapshots.verifyFileHash(partFile, chunkRequestContext.getWholeSha256(), chunkRequestContext.getFileBytes())) {
                                    long actualBytes = partFile.length();
                                    // Only the last 8 characters of the source key are logged.
                                    Log.w("CatalogP2P", "category_ondemand_verify_failed source=" + StringHelpers.takeLast(8, sourceKey) + " mode=" + catalogMode.name() + " category=" + chunkRequestContext.getCategoryId() + " expectedBytes=" + chunkRequestContext.getFileBytes() + " actualBytes=" + actualBytes);
                                    partFile.delete();
                                    return null;
                                }
                                File parentFile = snapshotFile.getParentFile();
                                if (parentFile != null) {
                                    parentFile.mkdirs();
                                }
                                // renameTo can fail, for example across file systems. In that case
                                // the file is copied and the part file deleted.
                                if (!partFile.renameTo(snapshotFile)) {
                                    FileHelpers.copyTo(partFile, snapshotFile);
                                    partFile.delete();
                                }
                                Log.i("CatalogP2P", "category_ondemand_materialized source=" + StringHelpers.takeLast(8, sourceKey) + " mode=" + catalogMode.name() + " category=" + chunkRequestContext.getCategoryId() + " items=" + items + " bytes=" + snapshotFile.length() + " source=full_snapshot");
                            } else {
                                items = 0;
                            }
                            // The snapshot is split again at the requested chunk size. The request
                            // must match one stored chunk by index, offset and case-insensitive
                            // hash, and then by exact size; otherwise the result is null.
                            ArrayList storedChunks = CatalogPeerSnapshots.listChunks(snapshotFile, chunkRequestContext.getChunkBytes());
                            PeerChunkRef match = null;
                            int size = storedChunks.size();
                            for (int index = 0; index < size; index++) {
                                PeerChunkRef candidate = (PeerChunkRef) storedChunks.get(index);
                                if (candidate.index == chunkRequestContext.getChunkIndex() && candidate.offset == chunkRequestContext.getChunkOffset() && candidate.sha256.equalsIgnoreCase(chunkHash)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match == null) {
                                return null;
                            }
                            long matchSize = match.size;
                            if (matchSize != chunkLength) {
                                return null;
                            }
                            // The record stores the full chunk list and item count, is saved, and
                            // is then registered as a seed for this snapshot file.
                            SeedRecord seededRecord = CatalogPeerSnapshots.buildRecord(sourceKey, catalogMode, PeerMeta.withChunks(peerMeta, storedChunks, items), snapshotFile, chunkRequestContext.getCategoryId());
                            CatalogPeerSnapshots.saveRecord(context, seededRecord);
                            CatalogPeerSnapshots.registerSeed(context, seededRecord, snapshotFile);
                            Log.i("CatalogP2P", "category_ondemand_seeded scope=" + StringHelpers.take(12, catalogScope.scopeId) + " category=" + chunkRequestContext.getCategoryId() + " chunks=" + storedChunks.size() + " hash=" + StringHelpers.take(12, chunkHash));
                            long matchOffset = match.offset;
                            // Returns the snapshot file together with the byte offset and length
                            // of the matched chunk.
                            return new SeededChunk(snapshotFile, matchOffset, matchSize);
                        } finally {
                            // Release the session lock and drop it once no other thread is waiting for it
                            lock.unlock();
                            // remove(sessionKey, lock) deletes the entry only while it still maps
                            // to this same lock instance.
                            if (!lock.hasQueuedThreads()) {
                                concurrentHashMap.remove(sessionKey, lock);
                            }
                        }
                    }
                    return null;
                }
            }
        } catch (Throwable rx) {
            throw rethrow(rx);
        }
    }

    /**
     * The cast to T is erased, so any Throwable is thrown as is without being declared. The return
     * type only lets callers write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
