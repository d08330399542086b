/*
 * Caches, per source fingerprint and key, the programme now running and the next one, in an
 * access-ordered map capped at 2048 entries. putAll stores each given entry through putEntry,
 * which prunes it to what is still current or upcoming and strips descriptions. get prunes again
 * on every read, so entries age out as time passes. A key whose pruned entry has neither programme
 * is removed instead of stored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MemoryCache {
    public static final MemoryCache INSTANCE = new MemoryCache();
    /**
     * With access order (the third argument, true), each get or put moves the entry to the end, so
     * iteration starts at the least recently used key.
     */
    public static final LinkedHashMap cache = new LinkedHashMap(64, 0.75f, true);

    /**
     * Called from putAll under the instance lock. Stored programmes keep no description text.
     */
    public static void putEntry(CacheKey key, CacheEntry3 entry, long now) {
        CacheEntry3 cacheEntryPruneEntry = pruneEntry(entry, now);
        EpgProgram programActive = cacheEntryPruneEntry.current;
        EpgProgram programNext = cacheEntryPruneEntry.next;
        LinkedHashMap linkedHashMap = cache;
        if (programActive == null && programNext == null) {
            linkedHashMap.remove(key);
            return;
        }
        linkedHashMap.put(key, new CacheEntry3(programActive != null ? EpgProgram.withoutDescription(programActive) : null, programNext != null ? EpgProgram.withoutDescription(programNext) : null));
    }

    /** Keeps the programme running at {@code now} and the next one to start. */
    public static CacheEntry3 pruneEntry(CacheEntry3 entry, long now) {
        EpgProgram epgProgram;
        EpgProgram epgProgram2;
        // A programme is usable only when its title is not blank, it ends after it starts, and its
        // end is still after now.
        ArrayList arrayListA0 = HexUtil.filterNotNull(new EpgProgram[]{entry.current, entry.next});
        ArrayList arrayList = new ArrayList();
        int size = arrayListA0.size();
        int i = 0;
        int i2 = 0;
        while (i2 < size) {
            Object obj = arrayListA0.get(i2);
            i2++;
            EpgProgram epgProgram5 = (EpgProgram) obj;
            if (!StringUtils.isBlank(epgProgram5.title)) {
                long j = epgProgram5.endTime;
                if (j > epgProgram5.startTime && j > now) {
                    arrayList.add(obj);
                }
            }
        }
        // Current is the usable programme with the latest start at or before now, and the first
        // one wins a tie. Next is the usable programme with the earliest start after now. With now
        // at 100, a show from 50 to 150 becomes current and one from 150 to 200 becomes next.
        ArrayList arrayList2 = new ArrayList();
        int size2 = arrayList.size();
        int i3 = 0;
        while (i3 < size2) {
            Object obj2 = arrayList.get(i3);
            i3++;
            EpgProgram epgProgram6 = (EpgProgram) obj2;
            if (epgProgram6.startTime <= now) {
                arrayList2.add(obj2);
            }
        }
        Iterator it = arrayList2.iterator();
        if (!it.hasNext()) {
            epgProgram = null;
        } else {
            Object next = it.next();
            if (it.hasNext()) {
                long j2 = ((EpgProgram) next).startTime;
                do {
                    Object next2 = it.next();
                    long j3 = ((EpgProgram) next2).startTime;
                    if (j2 < j3) {
                        next = next2;
                        j2 = j3;
                    }
                } while (it.hasNext());
            }
            epgProgram = (EpgProgram) next;
        }
        ArrayList arrayList3 = new ArrayList();
        int size3 = arrayList.size();
        while (i < size3) {
            Object obj3 = arrayList.get(i);
            i++;
            if (((EpgProgram) obj3).startTime > now) {
                arrayList3.add(obj3);
            }
        }
        Iterator it2 = arrayList3.iterator();
        if (!it2.hasNext()) {
            epgProgram2 = null;
        } else {
            Object next = it2.next();
            if (it2.hasNext()) {
                long j4 = ((EpgProgram) next).startTime;
                do {
                    Object next3 = it2.next();
                    long j5 = ((EpgProgram) next3).startTime;
                    if (j4 > j5) {
                        next = next3;
                        j4 = j5;
                    }
                } while (it2.hasNext());
            }
            epgProgram2 = (EpgProgram) next;
        }
        return new CacheEntry3(epgProgram, epgProgram2);
    }

    /**
     * A hit is pruned for the given time. When nothing remains, the key is dropped and null is
     * returned; otherwise the pruned entry replaces the stored one and becomes the most recently
     * used.
     */
    public final synchronized CacheEntry3 get(CacheKey key, long now) {
        CacheEntry3 cacheEntry3 = (CacheEntry3) cache.get(key);
        if (cacheEntry3 == null) {
            return null;
        }
        CacheEntry3 cacheEntry3PruneEntry = pruneEntry(cacheEntry3, now);
        if (cacheEntry3PruneEntry.current == null && cacheEntry3PruneEntry.next == null) {
            cache.remove(key);
            return null;
        }
        cache.put(key, cacheEntry3PruneEntry);
        return cacheEntry3PruneEntry;
    }

    public final synchronized void putAll(String sourceFingerprint, Map entries, long now) {
        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            putEntry(new CacheKey(sourceFingerprint, (String) entry.getKey()), (CacheEntry3) entry.getValue(), now);
        }
        // Drop the least recently used entries beyond 2048.
        while (cache.size() > 2048) {
            Iterator it = cache.entrySet().iterator();
            // Given access order, the first entry in iteration is the one read or written longest
            // ago.
            it.next();
            it.remove();
        }
    }
}
