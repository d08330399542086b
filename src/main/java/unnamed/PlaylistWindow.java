/*
 * Keeps a rolling HLS media playlist for a stream that is fed one source segment at a time.
 * appendFile and appendRemote validate each segment and require consecutive source indices. They
 * raise the discontinuity sequence after a source change or a skipped duplicate, and push a
 * Segment onto a window of at most 8, returning any files that fall out. appendFile also drops
 * content whose hash matches a recent entry, and recordRemoteHash adds hashes for remote segments
 * afterwards so later file segments can match them. buildPlaylist renders the newest 6 segments,
 * and copy snapshots all of this state.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Rolling-window state for the generated media playlist. Holds up to 8 recent segments, de-duplicates
 * repeated segments, assigns HLS media and discontinuity sequences, and builds the playlist text. No disk
 * I/O: it only reports which files dropped out of the window.
 */
public final class PlaylistWindow {

    /**
     * Source index of the last accepted segment, duplicates included; null until the first append,
     * after which each append must use exactly this value plus one.
     */
    public Long lastSourceIndex;
    /**
     * Next media sequence number to assign. It is seeded from the first segment's source index and
     * then raised by one per playlist segment, so skipped duplicates leave no gap.
     */
    public long segmentIndex;
    /**
     * Sum in microseconds of the durations of all segments put in the playlist, used as the start
     * time of the next one.
     */
    public long timeOffset;
    public int discontinuitySeq;
    public Integer sourceId;
    /**
     * Set by a source change or a skipped duplicate; the next segment that enters the playlist
     * raises discontinuitySeq by one and clears the flag.
     */
    public boolean discontinuityPending;
    /**
     * Up to 8 RecentSegment entries whose hashes are used for duplicate detection; cleared
     * whenever the source id changes.
     */
    public final ArrayDeque recentSegments;
    /**
     * Segments currently in the playlist, oldest first, capped at 8.
     */
    public final ArrayDeque playlistSegments;

    public PlaylistWindow() {
        this.recentSegments = new ArrayDeque<>();
        this.playlistSegments = new ArrayDeque<>();
    }

    /**
     * Appends a segment stored in {@code file}. A segment whose hash and duration match a recent one is
     * reported as a duplicate of that segment and its file is returned for removal.
     */
    public final Decision appendFile(SegmentInfo info, File file, String hash) {
        int infoSourceId = info.sourceId;
        long durationUs = info.durationUs;
        long index = info.index;
        // Durations must run from 1 µs up to 60,000,000 µs (60 seconds) inclusive; any other
        // duration, or a negative index, throws IllegalArgumentException.
        if (index >= 0L && 1L <= durationUs && durationUs < 60000001L) {
            if (hash.length() == 64) {
                // Only lowercase hexadecimal digits are accepted.
                for (int i = 0; i < hash.length(); i++) {
                    char charAt = hash.charAt(i);
                    // ':' follows '9' and 'g' follows 'f', so this rejects anything outside 0-9
                    // and a-f, uppercase letters included.
                    if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g')) {
                        ThrowHelper.throwIllegalArgument("Failed requirement.");
                        return null;
                    }
                }
                Long lastSourceIndex = this.lastSourceIndex;
                if (lastSourceIndex != null && index != lastSourceIndex.longValue() + 1L) {
                    ThrowHelper.throwIllegalArgument("non-consecutive-source");
                    return null;
                }
                Integer currentSourceId = this.sourceId;
                ArrayDeque recentSegments = this.recentSegments;
                // Clearing before the scan means a segment from a new source never matches hashes
                // from the old one.
                if (currentSourceId != null && currentSourceId.intValue() != infoSourceId) {
                    recentSegments.clear();
                    discontinuityPending = true;
                }
                Object match = null;
                // The loop does not stop at the first hit, so the last, newest matching entry
                // wins.
                for (Object candidate : recentSegments) {
                    RecentSegment recent = (RecentSegment) candidate;
                    if (Intrinsics.areEqual(recent.hash, hash) && recent.info.durationUs == durationUs) {
                        match = candidate;
                    }
                }
                RecentSegment duplicate = (RecentSegment) match;
                // The first segment ever appended seeds the media sequence with its own source
                // index, for example 120.
                if (lastSourceIndex == null) {
                    segmentIndex = index;
                }
                this.lastSourceIndex = index;
                this.sourceId = infoSourceId;
                // The new hash is recorded even when the segment is a duplicate, so a following
                // repeat matches it as well.
                recentSegments.addLast(new RecentSegment(info, hash));
                while (recentSegments.size() > 8) {
                    recentSegments.removeFirst();
                }
                if (duplicate != null) {
                    discontinuityPending = true;
                    // A duplicate adds nothing to the playlist and leaves segmentIndex and
                    // timeOffset unchanged; the caller gets the index of the matching segment and
                    // its own file back for deletion.
                    return new Decision(null, duplicate.info.index, ListsKt.listOf(file));
                }
                if (discontinuityPending) {
                    // Example: segments 10 and 11 from source 1, then 12 from source 2. The change
                    // sets the flag, and this step moves discontinuitySeq from 0 to 1 for segment
                    // 12.
                    discontinuitySeq++;
                }
                discontinuityPending = false;
                Segment segment = new Segment(info, segmentIndex++, this.timeOffset, discontinuitySeq, file, Objects.requireNonNull(file.toURI().toASCIIString()));
                this.timeOffset += durationUs;
                ArrayDeque playlistSegments = this.playlistSegments;
                playlistSegments.addLast(segment);
                ArrayList evicted = new ArrayList<>();
                // Only segments with a file are reported; remote segments drop out without
                // appearing in the list.
                while (playlistSegments.size() > 8) {
                    File evictedFile = ((Segment) playlistSegments.removeFirst()).file;
                    if (evictedFile != null) {
                        evicted.add(evictedFile);
                    }
                }
                return new Decision(segment, null, evicted);
            }
            ThrowHelper.throwIllegalArgument("Failed requirement.");
            return null;
        }
        ThrowHelper.throwIllegalArgument("Failed requirement.");
        return null;
    }

    public final PlaylistWindow copy() {
        PlaylistWindow copy = new PlaylistWindow();
        // The deques are new, but their elements are the same Segment and RecentSegment objects as
        // in this window.
        copy.recentSegments.addAll(recentSegments);
        copy.playlistSegments.addAll(playlistSegments);
        copy.lastSourceIndex = lastSourceIndex;
        copy.segmentIndex = segmentIndex;
        copy.timeOffset = timeOffset;
        copy.discontinuitySeq = discontinuitySeq;
        copy.sourceId = sourceId;
        copy.discontinuityPending = discontinuityPending;
        return copy;
    }

    public final int recentCount() {
        return recentSegments.size();
    }

    /** Builds the playlist text from the last 6 segments; the target duration is at least {@code minDurationUs}. */
    public final String buildPlaylist(long minDurationUs) {
        // The playlist lists at most the last 6 of the up to 8 held segments; an empty window
        // throws IllegalArgumentException.
        List segments = CollectionsKt.takeLast(6, CollectionsKt.toList(this.playlistSegments));
        if (!segments.isEmpty()) {
            Iterator iterator = segments.iterator();
            if (iterator.hasNext()) {
                long longest = ((Segment) iterator.next()).info.durationUs;
                while (iterator.hasNext()) {
                    long duration = ((Segment) iterator.next()).info.durationUs;
                    if (longest < duration) {
                        longest = duration;
                    }
                }
                // Example: a longest segment of 6,000,001 µs with minDurationUs 4,000,000 gives
                // 6,000,001, which the target duration rounds up to 7 seconds.
                long max = Math.max(minDurationUs, longest);
                StringBuilder builder = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-ACME-DOUANE-V5\n");
                // Segments are independent only when every one is a local file.
                allLocal: {
                    if (!segments.isEmpty()) {
                        Iterator iterator1 = segments.iterator();
                        while (iterator1.hasNext()) {
                            if (((Segment) iterator1.next()).file == null) {
                                break allLocal;
                            }
                        }
                    }
                    // Reached only when the loop finds no segment without a file, so a single
                    // remote segment in the window leaves this tag out.
                    builder.append("#EXT-X-INDEPENDENT-SEGMENTS\n");
                }
                // Adding 999,999 before dividing rounds up to whole seconds, so the target is
                // never below any listed duration.
                builder.append("#EXT-X-TARGETDURATION:" + (max + 999999L) / 1000000L);
                builder.append('\n');
                // The first listed segment sets both sequence numbers, so they advance as older
                // segments fall out of the window.
                builder.append("#EXT-X-MEDIA-SEQUENCE:" + ((Segment) CollectionsKt.first(segments)).mediaSequence);
                builder.append('\n');
                builder.append("#EXT-X-DISCONTINUITY-SEQUENCE:" + ((Segment) CollectionsKt.first(segments)).discontinuitySequence);
                builder.append('\n');
                int discontinuity = ((Segment) CollectionsKt.first(segments)).discontinuitySequence;
                for (Segment segment : (List<Segment>) segments) {
                    // A tag is written wherever the discontinuity sequence differs from the
                    // previous segment's. The first segment never gets one, because the tracking
                    // value starts at its own sequence.
                    if (segment.discontinuitySequence != discontinuity) {
                        builder.append("#EXT-X-DISCONTINUITY\n");
                    }
                    discontinuity = segment.discontinuitySequence;
                    long durationUs = segment.info.durationUs;
                    // Seconds and the six-digit microsecond remainder are written separately, so
                    // 2,500,000 µs splits into 2 and 500000.
                    builder.append(StringConcat.of(durationUs / 1000000L, "#EXTINF:", ".", StringsKt.padStart(6, String.valueOf(durationUs % 1000000L)))
                            .append(",").toString());
                    builder.append('\n');
                    builder.append(segment.uri);
                    builder.append('\n');
                }
                return builder.toString();
            }
            ThrowHelper.throwNoSuchElement();
            return null;
        }
        ThrowHelper.throwIllegalArgument("Failed requirement.");
        return null;
    }

    /** Appends a segment served from the remote http(s) {@code url}. */
    public final Decision appendRemote(SegmentInfo info, String url) {
        int infoSourceId = info.sourceId;
        long durationUs = info.durationUs;
        long index = info.index;
        if (index >= 0L && 1L <= durationUs && durationUs < 60000001L) {
            // Both prefix checks are case-sensitive.
            if (!StringsJvmKt.startsWith(url, "http://", false) && !StringsJvmKt.startsWith(url, "https://", false)) {
                ThrowHelper.throwIllegalArgument("Failed requirement.");
                return null;
            }
            // Each URI takes one playlist line, and a CR or LF would split it across lines, so
            // such URLs are rejected.
            if (!StringsKt.contains(url, '\n') && !StringsKt.contains(url, '\r')) {
                Long lastSourceIndex = this.lastSourceIndex;
                if (lastSourceIndex != null && index != lastSourceIndex.longValue() + 1L) {
                    ThrowHelper.throwIllegalArgument("Failed requirement.");
                    return null;
                }
                // Unlike appendFile, this method runs no duplicate check and records no hash, and
                // recentSegments is only cleared on a source change; the hash can be added later
                // through recordRemoteHash.
                if (lastSourceIndex == null) {
                    segmentIndex = index;
                }
                Integer currentSourceId = this.sourceId;
                if (currentSourceId != null && currentSourceId.intValue() != infoSourceId) {
                    this.recentSegments.clear();
                    discontinuityPending = true;
                }
                if (discontinuityPending) {
                    discontinuitySeq++;
                }
                discontinuityPending = false;
                this.lastSourceIndex = index;
                this.sourceId = infoSourceId;
                // Remote segments carry no file, so eviction never returns them, and their
                // presence keeps the independent-segments tag out of the playlist.
                Segment segment = new Segment(info, segmentIndex++, this.timeOffset, discontinuitySeq, null, url);
                this.timeOffset += durationUs;
                ArrayDeque playlistSegments = this.playlistSegments;
                playlistSegments.addLast(segment);
                ArrayList evicted = new ArrayList<>();
                while (playlistSegments.size() > 8) {
                    File evictedFile = ((Segment) playlistSegments.removeFirst()).file;
                    if (evictedFile != null) {
                        evicted.add(evictedFile);
                    }
                }
                return new Decision(segment, null, evicted);
            }
            ThrowHelper.throwIllegalArgument("Failed requirement.");
            return null;
        }
        ThrowHelper.throwIllegalArgument("Failed requirement.");
        return null;
    }

    /**
     * Records the hash of a remote segment that is still in the playlist, so that a later file segment with
     * the same content is recognised as a duplicate. Returns whether the hash was recorded.
     */
    public final boolean recordRemoteHash(SegmentInfo info, String hash) {
        long index = info.index;
        Long lastSourceIndex = this.lastSourceIndex;
        if (lastSourceIndex != null) {
            long longValue = lastSourceIndex;
            int infoSourceId = info.sourceId;
            Integer currentSourceId = this.sourceId;
            // Only the current source and one of the last 8 source indices are accepted: with a
            // last index of 20, indices 13 to 20 pass.
            if (currentSourceId != null && infoSourceId == currentSourceId.intValue() && index <= longValue && longValue - index < 8L && hash.length() == 64) {
                for (int i = 0; i < hash.length(); i++) {
                    char charAt = hash.charAt(i);
                    if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g')) {
                        return false;
                    }
                }
                ArrayDeque playlistSegments = this.playlistSegments;
                if (playlistSegments != null && playlistSegments.isEmpty()) {
                    return false;
                }
                for (Segment segment : (ArrayDeque<Segment>) playlistSegments) {
                    // Only a remote segment whose info equals the given one qualifies, and the
                    // first such segment decides the result.
                    if (Intrinsics.areEqual(segment.info, info) && segment.file == null) {
                        ArrayDeque recentSegments = this.recentSegments;
                        known: {
                            // An entry already recorded for this source index makes the call
                            // return false; an empty deque skips the scan.
                            if (recentSegments == null || !recentSegments.isEmpty()) {
                                Iterator iterator = recentSegments.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break known;
                                    }
                                } while (((RecentSegment) iterator.next()).info.index != index);
                                return false;
                            }
                        }
                        // The new entry is merged in, the list is sorted with LambdaComparator(3),
                        // and only the last 8 entries are kept before they replace the deque's
                        // contents.
                        List list = CollectionsKt.takeLast(8, CollectionsKt.sortedWith(CollectionsKt.plus(CollectionsKt.toList(recentSegments), new RecentSegment(info, hash)), new LambdaComparator(3)));
                        recentSegments.clear();
                        recentSegments.addAll(list);
                        return true;
                    }
                }
            }
        }
        // Reached for an unknown or changed source, an index outside the window, or no matching
        // remote segment in the playlist.
        return false;
    }
}
