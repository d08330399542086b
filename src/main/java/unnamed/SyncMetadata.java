/*
 * Immutable value made of three strings, etag, lastModified and sha256, any of which may be null.
 * Equality, hashing and the text form all cover the same three fields, so two instances with the
 * same strings are interchangeable as map keys.
 */
package unnamed;

public final class SyncMetadata {
    public final String etag;
    public final String lastModified;
    public final String sha256;

    public SyncMetadata() {
        // All three fields are null.
        this(null, null, null);
    }

    public final String getEtag() {
        return this.etag;
    }

    public final String getLastModified() {
        return this.lastModified;
    }

    public final String getSha256() {
        return this.sha256;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SyncMetadata)) {
            return false;
        }
        SyncMetadata syncMetadata = (SyncMetadata) obj;
        // Objects.equals is used, so two null fields compare equal.
        if (!java.util.Objects.equals(this.etag, syncMetadata.etag) || !java.util.Objects.equals(this.lastModified, syncMetadata.lastModified) || !java.util.Objects.equals(this.sha256, syncMetadata.sha256)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String etag = this.etag;
        // Null fields hash as 0 and the fields fold as (etag * 31 + lastModified) * 31 + sha256,
        // so all nulls hash to 0.
        int hash = (etag == null ? 0 : etag.hashCode()) * 31;
        String lastModified = this.lastModified;
        int hash2 = (hash + (lastModified == null ? 0 : lastModified.hashCode())) * 31;
        String sha256 = this.sha256;
        return hash2 + (sha256 != null ? sha256.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // A null field prints as the text null.
        return "PersonalXtreamSyncMetadata(etag=" + this.etag + ", lastModified=" + this.lastModified + ", sha256=" + this.sha256 + ")";
    }

    public SyncMetadata(String etag, String lastModified, String sha256) {
        this.etag = etag;
        this.lastModified = lastModified;
        this.sha256 = sha256;
    }
}
