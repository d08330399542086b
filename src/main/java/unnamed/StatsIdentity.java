package unnamed;

public final class StatsIdentity {

    public final String eventId;
    public final String leagueSlug;
    public final String date;

    public StatsIdentity(String eventId, String leagueSlug, String date) {
        // leagueSlug and date must be non-null; getClass throws otherwise. eventId is not checked
        // here, but equals and hashCode dereference it.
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
                if (this.eventId.equals(other.eventId) && gv1.p(this.leagueSlug, other.leagueSlug) && gv1.p(this.date, other.date)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers all three fields, the same ones equals compares, so equal identities
        // hash alike.
        return this.date.hashCode() + c31.e(this.eventId.hashCode() * 31, 31, this.leagueSlug);
    }

    @Override
    public final String toString() {
        StringBuilder builder = hv2.f("StatsIdentity(eventId=", this.eventId, ", leagueSlug=", this.leagueSlug, ", date=");
        return ea4.l(builder, this.date, ")");
    }
}
