/*
 * Holds a published Segment, an optional id it duplicates and a list of retired entries, with
 * value-based equality, hashing and string form.
 */
package unnamed;

import java.util.List;

public final class Decision {
    public final Segment published;
    public final Long duplicateOf;
    public final List retired;

    public Decision(Segment segment, Long l, List list) {
        this.published = segment;
        this.duplicateOf = l;
        this.retired = list;
    }

    public final Long component2() {
        return this.duplicateOf;
    }

    public final Segment component1() {
        return this.published;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Decision) {
                Decision decision = (Decision) obj;
                // published and duplicateOf may be null and are compared through
                // Equality.equivalent; retired is dereferenced here and in hashCode, so it must
                // not be null.
                if (Equality.equivalent(this.published, decision.published) && Equality.equivalent(this.duplicateOf, decision.duplicateOf) && this.retired.equals(decision.retired)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Segment segment = this.published;
        // Combines the three hashes with multiplier 31, counting a null field as 0.
        int iHashCode = (segment == null ? 0 : segment.hashCode()) * 31;
        Long l = this.duplicateOf;
        return this.retired.hashCode() + ((iHashCode + (l != null ? l.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Decision(published=" + this.published + ", duplicateOf=" + this.duplicateOf + ", retired=" + this.retired + ")";
    }
}
