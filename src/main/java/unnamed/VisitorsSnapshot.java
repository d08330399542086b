/*
 * Immutable snapshot of a total count and a per-server map, compared, hashed and printed by both
 * fields.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class VisitorsSnapshot {

    public final int total;

    public final LinkedHashMap servers;

    public VisitorsSnapshot(int i, LinkedHashMap linkedHashMap) {
        this.total = i;
        this.servers = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VisitorsSnapshot)) {
            return false;
        }
        VisitorsSnapshot visitorsSnapshot = (VisitorsSnapshot) obj;
        // Map equality ignores the LinkedHashMap's insertion order, so the same entries in another
        // order still compare equal.
        return this.total == visitorsSnapshot.total && this.servers.equals(visitorsSnapshot.servers);
    }

    public final int hashCode() {
        return this.servers.hashCode() + (Integer.hashCode(this.total) * 31);
    }

    public final String toString() {
        return "VisitorsSnapshot(total=" + this.total + ", servers=" + this.servers + ")";
    }
}
