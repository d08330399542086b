/*
 * Mutable per-slot activity record holding success counters, last-success and last-failure
 * timestamps, in-flight request counts with their oldest start times, a failure streak, a target
 * duration and the set of media resource ids already counted. Equality, hashing and text output
 * cover all fourteen fields in one fixed order. Because every field except the set reference is
 * mutable, an instance's hash changes as it is updated, so it should not be mutated while it sits
 * in a hash-based collection.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;

public final class SlotActivityState {
    public int consecutiveFailures;
    /**
     * LinkedHashSet keeps insertion order, so toString lists ids in the order they were added;
     * equality on it ignores that order.
     */
    public final LinkedHashSet countedMediaResourceIds;
    public int inFlightMediaCount;
    public int inFlightPlaylistCount;
    /**
     * Initialised to -1, while every other numeric field starts at 0.
     */
    public long lastDeliveredMediaSequence;
    public long lastFailureAtMs;
    public long lastMediaSuccessAtMs;
    public long lastPlaylistSuccessAtMs;
    public long mediaDeliveredDurationMs;
    public long mediaSuccessCount;
    public long oldestMediaRequestAtMs;
    public long oldestPlaylistRequestAtMs;
    public long playlistSuccessCount;
    public long targetDurationMs;

    public SlotActivityState() {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        this.mediaSuccessCount = 0L;
        this.playlistSuccessCount = 0L;
        this.mediaDeliveredDurationMs = 0L;
        this.lastDeliveredMediaSequence = -1L;
        this.lastMediaSuccessAtMs = 0L;
        this.lastPlaylistSuccessAtMs = 0L;
        this.inFlightMediaCount = 0;
        this.inFlightPlaylistCount = 0;
        this.oldestMediaRequestAtMs = 0L;
        this.oldestPlaylistRequestAtMs = 0L;
        this.consecutiveFailures = 0;
        this.lastFailureAtMs = 0L;
        this.targetDurationMs = 0L;
        this.countedMediaResourceIds = linkedHashSet;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SlotActivityState)) {
            return false;
        }
        SlotActivityState slotActivityState = (SlotActivityState) obj;
        // Numbers compare by value and the id set by content through Intrinsics.areEqual, so two
        // instances with equal counters and the same ids, added in any order, are equal.
        return this.mediaSuccessCount == slotActivityState.mediaSuccessCount && this.playlistSuccessCount == slotActivityState.playlistSuccessCount && this.mediaDeliveredDurationMs == slotActivityState.mediaDeliveredDurationMs && this.lastDeliveredMediaSequence == slotActivityState.lastDeliveredMediaSequence && this.lastMediaSuccessAtMs == slotActivityState.lastMediaSuccessAtMs && this.lastPlaylistSuccessAtMs == slotActivityState.lastPlaylistSuccessAtMs && this.inFlightMediaCount == slotActivityState.inFlightMediaCount && this.inFlightPlaylistCount == slotActivityState.inFlightPlaylistCount && this.oldestMediaRequestAtMs == slotActivityState.oldestMediaRequestAtMs && this.oldestPlaylistRequestAtMs == slotActivityState.oldestPlaylistRequestAtMs && this.consecutiveFailures == slotActivityState.consecutiveFailures && this.lastFailureAtMs == slotActivityState.lastFailureAtMs && this.targetDurationMs == slotActivityState.targetDurationMs && Intrinsics.areEqual(this.countedMediaResourceIds, slotActivityState.countedMediaResourceIds);
    }

    public final int hashCode() {
        long mediaSuccessCount = this.mediaSuccessCount;
        // Classic 31-multiplier chain: each field's hash is added and the total multiplied by 31,
        // int overflow simply wraps, and the set hash is added last without a final multiply. For
        // a fresh instance every zero field hashes to 0 and Long.hashCode(-1) is 0 too, so h stays
        // 0 and the result is the empty set's hash, 0.
        int h = Long.hashCode(mediaSuccessCount) * 31;
        h = (h + Long.hashCode(this.playlistSuccessCount)) * 31;
        h = (h + Long.hashCode(this.mediaDeliveredDurationMs)) * 31;
        h = (h + Long.hashCode(this.lastDeliveredMediaSequence)) * 31;
        h = (h + Long.hashCode(this.lastMediaSuccessAtMs)) * 31;
        h = (h + Long.hashCode(this.lastPlaylistSuccessAtMs)) * 31;
        h = (h + Integer.hashCode(this.inFlightMediaCount)) * 31;
        h = (h + Integer.hashCode(this.inFlightPlaylistCount)) * 31;
        h = (h + Long.hashCode(this.oldestMediaRequestAtMs)) * 31;
        h = (h + Long.hashCode(this.oldestPlaylistRequestAtMs)) * 31;
        h = (h + Integer.hashCode(this.consecutiveFailures)) * 31;
        h = (h + Long.hashCode(this.lastFailureAtMs)) * 31;
        h = (h + Long.hashCode(this.targetDurationMs)) * 31;
        return this.countedMediaResourceIds.hashCode() + h;
    }

    /**
     * Labels and values must stay paired in this order when a field is added.
     */
    public final String toString() {
        // Fields are read into locals first; the builder reads these snapshots, and only the set
        // is read directly at the end.
        long mediaSuccessCount = this.mediaSuccessCount;
        long playlistSuccessCount = this.playlistSuccessCount;
        long mediaDeliveredDurationMs = this.mediaDeliveredDurationMs;
        long lastDeliveredMediaSequence = this.lastDeliveredMediaSequence;
        long lastMediaSuccessAtMs = this.lastMediaSuccessAtMs;
        long lastPlaylistSuccessAtMs = this.lastPlaylistSuccessAtMs;
        int inFlightMediaCount = this.inFlightMediaCount;
        int inFlightPlaylistCount = this.inFlightPlaylistCount;
        long oldestMediaRequestAtMs = this.oldestMediaRequestAtMs;
        long oldestPlaylistRequestAtMs = this.oldestPlaylistRequestAtMs;
        int consecutiveFailures = this.consecutiveFailures;
        long lastFailureAtMs = this.lastFailureAtMs;
        long targetDurationMs = this.targetDurationMs;
        // A fresh instance prints as SlotActivityState(mediaSuccessCount=0,
        // playlistSuccessCount=0, ..., lastDeliveredMediaSequence=-1, ...,
        // countedMediaResourceIds=[]).
        StringBuilder newBuilderLong = new StringBuilder("SlotActivityState(mediaSuccessCount=").append(mediaSuccessCount).append(", playlistSuccessCount=");
        newBuilderLong.append(playlistSuccessCount);
        newBuilderLong.append(", mediaDeliveredDurationMs=").append(mediaDeliveredDurationMs).append(", lastDeliveredMediaSequence=");
        newBuilderLong.append(lastDeliveredMediaSequence);
        newBuilderLong.append(", lastMediaSuccessAtMs=").append(lastMediaSuccessAtMs).append(", lastPlaylistSuccessAtMs=");
        newBuilderLong.append(lastPlaylistSuccessAtMs).append(", inFlightMediaCount=").append(inFlightMediaCount);
        newBuilderLong.append(", inFlightPlaylistCount=");
        newBuilderLong.append(inFlightPlaylistCount);
        newBuilderLong.append(", oldestMediaRequestAtMs=");
        newBuilderLong.append(oldestMediaRequestAtMs);
        newBuilderLong.append(", oldestPlaylistRequestAtMs=").append(oldestPlaylistRequestAtMs).append(", consecutiveFailures=");
        newBuilderLong.append(consecutiveFailures);
        newBuilderLong.append(", lastFailureAtMs=");
        newBuilderLong.append(lastFailureAtMs);
        newBuilderLong.append(", targetDurationMs=").append(targetDurationMs).append(", countedMediaResourceIds=");
        return newBuilderLong.append(this.countedMediaResourceIds).append(")").toString();
    }
}
