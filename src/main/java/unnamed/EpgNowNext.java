/*
 * Pairs a current and a next programme, either of which may be null; equals, hashCode and toString
 * all handle nulls.
 */
package unnamed;

public final class EpgNowNext {
    public final EpgProgram current;
    public final EpgProgram next;

    public EpgNowNext(EpgProgram current, EpgProgram next) {
        this.current = current;
        this.next = next;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgNowNext)) {
            return false;
        }
        EpgNowNext epg = (EpgNowNext) other;
        if (!java.util.Objects.equals(this.current, epg.current)) {
            return false;
        }
        if (!java.util.Objects.equals(this.next, epg.next)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        EpgProgram programEntry = this.current;
        // A null side hashes as 0, and the field order matters: current null and next with hash 7
        // give 0*31+7 = 7, while the swapped pair gives 217.
        int result = (programEntry == null ? 0 : programEntry.hashCode()) * 31;
        EpgProgram programEntry2 = this.next;
        return result + (programEntry2 != null ? programEntry2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "EpgNowNext(current=" + this.current + ", next=" + this.next + ')';
    }

}
