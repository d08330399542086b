/*
 * Value holder for the state of loading a list of associations: the list, an in-progress flag, a
 * finished flag, an optional error text and the last refresh time in epoch milliseconds. The
 * no-argument constructor gives the starting state, and copy derives a new state from an earlier
 * one while carrying over its list and loaded flag. equals, hashCode and toString cover all five
 * fields, so snapshots holding equal values compare equal.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FootballCommunityAvailabilityState {
    public final List associations;
    public final boolean loading;
    public final boolean loaded;
    public final String errorMessage;
    public final long lastRefreshEpochMillis;

    /**
     * Starting state: empty list, not loading, not loaded, no error and a refresh time of zero.
     */
    public FootballCommunityAvailabilityState() {
        this(Collections.emptyList(), false, false, null, 0L);
    }

    public FootballCommunityAvailabilityState(List associations, boolean loading, boolean loaded, String errorMessage, long lastRefreshEpochMillis) {
        this.associations = associations;
        this.loading = loading;
        this.loaded = loaded;
        this.errorMessage = errorMessage;
        this.lastRefreshEpochMillis = lastRefreshEpochMillis;
    }

    // Keeps associations and loaded; bit 0x10 of mask keeps the current refresh time.
    public static FootballCommunityAvailabilityState copy(FootballCommunityAvailabilityState state, boolean loading, String errorMessage, long lastRefreshEpochMillis, int mask) {
        List associations = state.associations;
        boolean loaded = state.loaded;
        // Example: with a stored time of 5000 and a passed value of 9000, mask 0x10 keeps 5000 and
        // mask 0 takes 9000. No other mask bit is tested, and loading and errorMessage are always
        // taken from the arguments.
        long refreshTime = (mask & 0x10) != 0 ? state.lastRefreshEpochMillis : lastRefreshEpochMillis;
        return new FootballCommunityAvailabilityState(associations, loading, loaded, errorMessage, refreshTime);
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final long getLastRefreshEpochMillis() {
        return this.lastRefreshEpochMillis;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FootballCommunityAvailabilityState other)) {
            return false;
        }
        // Objects.equals lets two null lists or two null error texts match.
        return Objects.equals(this.associations, other.associations) && this.loading == other.loading && this.loaded == other.loaded && Objects.equals(this.errorMessage, other.errorMessage) && this.lastRefreshEpochMillis == other.lastRefreshEpochMillis;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the multiplier 31 in declaration order; associations is
        // dereferenced directly, so unlike equals this needs a non-null list, while a null
        // errorMessage adds 0.
        int result = ((this.associations.hashCode() * 31 + Boolean.hashCode(this.loading)) * 31 + Boolean.hashCode(this.loaded)) * 31;
        String str = this.errorMessage;
        return ((result + (str == null ? 0 : str.hashCode())) * 31) + Long.hashCode(this.lastRefreshEpochMillis);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FootballCommunityAvailabilityState(associations=").append(this.associations)
                .append(", loading=").append(this.loading).append(", loaded=").append(this.loaded).append(", errorMessage=").append(this.errorMessage)
                .append(", lastRefreshEpochMillis=");
        return builder.append(this.lastRefreshEpochMillis).append(")").toString();
    }
}
