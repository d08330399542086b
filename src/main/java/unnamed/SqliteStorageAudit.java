/*
 * Immutable value holding a list of sources, two byte totals, a count and two flags, with
 * equality, hashing and a string form built over all six fields.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SqliteStorageAudit {
    public final List sources;
    public final long metaBytes;
    public final long otherBytes;
    public final int ftsMeasuredSources;
    public final boolean ftsUnavailable;
    public final boolean truncated;

    /**
     * Starts with an empty list, zero totals, a zero count and both flags false.
     */
    public SqliteStorageAudit() {
        this(CollectionsKt.emptyList(), 0L, 0L, 0, false, false);
    }

    public SqliteStorageAudit(List sources, long metaBytes, long otherBytes, int ftsMeasuredSources, boolean ftsUnavailable, boolean truncated) {
        this.sources = sources;
        this.metaBytes = metaBytes;
        this.otherBytes = otherBytes;
        this.ftsMeasuredSources = ftsMeasuredSources;
        this.ftsUnavailable = ftsUnavailable;
        this.truncated = truncated;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof SqliteStorageAudit)) {
            return false;
        }
        // Intrinsics.areEqual treats two null lists as equal and otherwise uses the list's own
        // equals.
        if(!Intrinsics.areEqual(this.sources, ((SqliteStorageAudit)obj).sources)) {
            return false;
        }
        // The byte totals, the count and the flags compare as primitives, by value.
        if(this.metaBytes != ((SqliteStorageAudit)obj).metaBytes) {
            return false;
        }
        if(this.otherBytes != ((SqliteStorageAudit)obj).otherBytes) {
            return false;
        }
        if(this.ftsMeasuredSources != ((SqliteStorageAudit)obj).ftsMeasuredSources) {
            return false;
        }
        if(this.ftsUnavailable != ((SqliteStorageAudit)obj).ftsUnavailable) {
            return false;
        }
        return this.truncated == ((SqliteStorageAudit)obj).truncated;
    }

    @Override
    public int hashCode() {
        int sourcesHash = this.sources.hashCode();
        // Standard 31-multiplier chain in declaration order; for the default instance the empty
        // list gives 1 and each false flag gives 1237, so the result is
        // ((((1*31+0)*31+0)*31+0)*31+1237)*31+1237 = 28668735.
        int combined = ((((sourcesHash * 0x1F + Long.hashCode(this.metaBytes)) * 0x1F + Long.hashCode(this.otherBytes)) * 0x1F + Integer.hashCode(this.ftsMeasuredSources)) * 0x1F + Boolean.hashCode(this.ftsUnavailable)) * 0x1F;
        return Boolean.hashCode(this.truncated) + combined;
    }

    @Override
    public String toString() {
        // For the default instance this produces SqliteStorageAudit(sources=[], metaBytes=0,
        // otherBytes=0, ftsMeasuredSources=0, ftsUnavailable=false, truncated=false).
        StringBuilder builder = new StringBuilder("SqliteStorageAudit(sources=");
        builder.append(this.sources);
        builder.append(", metaBytes=");
        builder.append(this.metaBytes);
        builder.append(", otherBytes=").append(this.otherBytes).append(", ftsMeasuredSources=");
        builder.append(this.ftsMeasuredSources);
        builder.append(", ftsUnavailable=");
        builder.append(this.ftsUnavailable);
        builder.append(", truncated=");
        builder.append(this.truncated);
        builder.append(")");
        return builder.toString();
    }
}
