/*
 * Immutable value holding a peer ID, a lease token and a lease expiry count. Equality, hashing and
 * the string form all cover all three fields.
 */
package unnamed;

public final class PeerClaim {
    public final String peerId;
    public final String leaseToken;
    public final int leaseExpiresIn;

    public PeerClaim(String peerId, String leaseToken, int leaseExpiresIn) {
        this.peerId = peerId;
        this.leaseToken = leaseToken;
        this.leaseExpiresIn = leaseExpiresIn;
    }

    public final int getLeaseExpiresIn() {
        return this.leaseExpiresIn;
    }

    public final String getLeaseToken() {
        return this.leaseToken;
    }

    public final String getPeerId() {
        return this.peerId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PeerClaim) {
                PeerClaim claim = (PeerClaim) other;
                // Both string fields are dereferenced here and in hashCode, so both must be
                // non-null for comparison and hashing to work.
                if (this.peerId.equals(claim.peerId) && this.leaseToken.equals(claim.leaseToken) && this.leaseExpiresIn == claim.leaseExpiresIn) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Works out as (peerId hash × 31 + leaseToken hash) × 31 + leaseExpiresIn. It combines the
        // same three fields that equals compares, so equal claims hash alike.
        return Integer.hashCode(this.leaseExpiresIn) + (this.peerId.hashCode() * 31 + this.leaseToken.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PeerClaim(peerId=").append(this.peerId).append(", leaseToken=").append(this.leaseToken).append(", leaseExpiresIn=");
        sb.append(this.leaseExpiresIn);
        sb.append(')');
        return sb.toString();
    }
}
