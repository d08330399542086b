/*
 * Keeps eight thread-safe sets of string names and one volatile label, filled by add and record
 * methods and read through getters that return the live sets. Some accessors share a set:
 * busyPeers and getStalePeers both return disabledNames, and ignoredPeers returns lockedNames.
 * recordAttempt writes allowedNames, pinnedNames and lockedNames, so the same set can be filled
 * under more than one name.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ProcessTagRegistry {
    /**
     * Filled only by addName and addNameWithFlags; recordAttempt does not add to it.
     */
    public final ConcurrentHashMap.KeySetView allNames;
    public final ConcurrentHashMap.KeySetView allowedNames;
    public final ConcurrentHashMap.KeySetView blockedNames;
    public final ConcurrentHashMap.KeySetView disabledNames;
    public final ConcurrentHashMap.KeySetView favoriteNames;
    public final ConcurrentHashMap.KeySetView hiddenNames;
    public final ConcurrentHashMap.KeySetView lockedNames;
    public final ConcurrentHashMap.KeySetView pinnedNames;
    /**
     * Starts as "none" and is volatile, so a write on one thread is visible to readers on others.
     * addNameWithFlags and addOutcome skip null or empty values, while setCurrentLabel stores any
     * value.
     */
    public volatile String currentLabel;

    public ProcessTagRegistry() {
        // ConcurrentHashMap key sets accept concurrent adds without locking and reject null
        // elements, so adding a null name throws NullPointerException.
        ConcurrentHashMap.KeySetView allowed = ConcurrentHashMap.newKeySet(); // allowedNames
        this.allowedNames = allowed;

        ConcurrentHashMap.KeySetView blocked = ConcurrentHashMap.newKeySet();
        this.blockedNames = blocked;

        ConcurrentHashMap.KeySetView all = ConcurrentHashMap.newKeySet();
        this.allNames = all;

        ConcurrentHashMap.KeySetView favorite = ConcurrentHashMap.newKeySet();
        this.favoriteNames = favorite;

        ConcurrentHashMap.KeySetView hidden = ConcurrentHashMap.newKeySet(); // hiddenNames
        this.hiddenNames = hidden;

        ConcurrentHashMap.KeySetView pinned = ConcurrentHashMap.newKeySet(); // pinnedNames
        this.pinnedNames = pinned;

        ConcurrentHashMap.KeySetView disabled = ConcurrentHashMap.newKeySet();
        this.disabledNames = disabled;

        ConcurrentHashMap.KeySetView locked = ConcurrentHashMap.newKeySet(); // lockedNames
        this.lockedNames = locked;

        currentLabel = "none";
    }

    /**
     * The getters return the fields themselves, not copies, so callers can change the sets
     * directly.
     */
    public final ConcurrentHashMap.KeySetView getAllNames() {
        return allNames;
    }

    public final ConcurrentHashMap.KeySetView getDisabledNames() {
        return disabledNames;
    }

    public final ConcurrentHashMap.KeySetView getPinnedNames() {
        return pinnedNames;
    }

    public final ConcurrentHashMap.KeySetView getHiddenNames() {
        return hiddenNames;
    }

    public final String getCurrentLabel() {
        return currentLabel;
    }

    public final ConcurrentHashMap.KeySetView getLockedNames() {
        return lockedNames;
    }

    public final ConcurrentHashMap.KeySetView getBlockedNames() {
        return blockedNames;
    }

    public final ConcurrentHashMap.KeySetView getFavoriteNames() {
        return favoriteNames;
    }

    public final ConcurrentHashMap.KeySetView getAllowedNames() {
        return allowedNames;
    }

    public final void addName(String name) {
        this.allNames.add(name);
    }

    public final void addNameWithFlags(String name, boolean favorite, boolean hidden, boolean pinned, boolean locked, String label) {
        this.allNames.add(name);
        // Each flag adds the name to its own set, and a repeated name leaves the sets unchanged.
        // Example: ("a", true, false, true, false, "") puts a in the all, favorite and pinned
        // names and keeps the label.
        if (favorite) this.favoriteNames.add(name);
        if (hidden) this.hiddenNames.add(name);
        if (pinned) this.pinnedNames.add(name);
        if (locked) this.lockedNames.add(name);
        if (!(label == null || label.length() == 0))
            this.currentLabel = label;
    }

    public final void setCurrentLabel(String label) {
        this.currentLabel = label;
    }

    /** Busy peers (the busyPeers count); peers marked stale after a busy reply go here too. */
    public final ConcurrentHashMap.KeySetView busyPeers() {
        return this.disabledNames;
    }

    /**
     * Returns the same set as busyPeers, so clearing one clears both.
     */
    public final ConcurrentHashMap.KeySetView getStalePeers() {
        return this.disabledNames;
    }

    /** Peers whose attempt failed on our own startup (the localStartupPeers count). */
    public final ConcurrentHashMap.KeySetView ignoredPeers() {
        return this.lockedNames;
    }

    /** Records a reason as the last reason; an empty or null reason keeps the previous one. */
    public final void addOutcome(String reason) {
        if (!(reason == null || reason.length() == 0)) this.currentLabel = reason;
    }

    public final void recordMissReason(String reason) {
        addOutcome(reason);
    }

    /**
     * Records one race attempt on a peer: it counts as attempted, as data-open once bytes arrived,
     * and as local startup when our side failed to start. Its reason becomes the last reason.
     */
    public final void recordAttempt(String peerId, long bytesReceived, long durationMs, long latencyMs, boolean localStartup, String reason) {
        // Example: bytesReceived 0, localStartup true and reason "timeout" put the peer in
        // allowedNames and lockedNames but not pinnedNames, and set the label to "timeout".
        // durationMs and latencyMs are not stored.
        this.allowedNames.add(peerId);
        if (bytesReceived > 0L) this.pinnedNames.add(peerId);
        if (localStartup) this.lockedNames.add(peerId);
        addOutcome(reason);
    }
}
