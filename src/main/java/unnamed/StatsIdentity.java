/*
 * Value type identified by event id, league slug and date; equality, hashing and the text form
 * each use all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StatsIdentity {

    public final String eventId;
    public final String leagueSlug;
    public final String date;

    public StatsIdentity(String eventId, String leagueSlug, String date) {
        // leagueSlug and date are rejected when null. eventId is not checked here, but equals and
        // hashCode call methods on it, so a null eventId throws there.
        leagueSlug.getClass();
        date.getClass();
        this.eventId = eventId;
        this.leagueSlug = leagueSlug;
        this.date = date;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StatsIdentity) {
                StatsIdentity other = (StatsIdentity) obj;
                // Identity short-circuits to true; a non-StatsIdentity argument, including null,
                // gives false.
                if (this.eventId.equals(other.eventId) && Intrinsics.areEqual(this.leagueSlug, other.leagueSlug) && Intrinsics.areEqual(this.date, other.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same as ((h(eventId) * 31 + h(leagueSlug)) * 31 + h(date)). With hashes 1, 2 and 3: (31
        // + 2) * 31 + 3 = 1026.
        return this.date.hashCode() + (this.eventId.hashCode() * 31 + this.leagueSlug.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StatsIdentity(eventId=").append(this.eventId).append(", leagueSlug=").append(this.leagueSlug).append(", date=");
        return builder.append(this.date).append(")").toString();
    }
}
