/*
 * Holds a fixed group of claim, connection id, target file and download session, with equality and
 * hashing over all four.
 */
package unnamed;

import java.io.File;

public final class ConnectionRaceCandidate {
    public final PeerClaim claim;
    public final String connectionId;
    public final File target;
    public final DownloadSession link;

    public ConnectionRaceCandidate(PeerClaim claim, String connectionId, File target, DownloadSession link) {
        this.claim = claim;
        this.connectionId = connectionId;
        this.target = target;
        this.link = link;
    }

    public final PeerClaim getClaim() {
        return this.claim;
    }

    public final String getConnectionId() {
        return this.connectionId;
    }

    public final DownloadSession getLink() {
        return this.link;
    }

    public final File getTarget() {
        return this.target;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ConnectionRaceCandidate) {
            ConnectionRaceCandidate connectionRaceCandidate = (ConnectionRaceCandidate) other;
            // claim, connectionId and target compare with equals, but link compares by identity,
            // so two candidates differ unless they share the same session instance. All four
            // fields must be non-null or this throws.
            return this.claim.equals(connectionRaceCandidate.claim) && this.connectionId.equals(connectionRaceCandidate.connectionId) && this.target.equals(connectionRaceCandidate.target) && this.link == connectionRaceCandidate.link;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines as ((claim*31 + connectionId) + target)*31 + link, with int overflow wrapping.
        // An identical link always gives the same hash, which keeps this in step with the identity
        // test in equals.
        return this.link.hashCode() + ((this.target.hashCode() + (this.claim.hashCode() * 31 + this.connectionId.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "ConnectionRaceCandidate(claim=" + this.claim + ", connectionId=" + this.connectionId + ", target=" + this.target + ", link=" + this.link + ")";
    }
}
