/*
 * Holds a sequence number, an SDP media id, a media line index and an SDP string in final fields.
 * Equality, hashing and the text form are computed over all four values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PendingLocalCandidate {
    public final long sequence;
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    /**
     * The parameter order puts sdpMLineIndex before sdpMid, unlike the field and toString order,
     * so callers must pass the int second.
     */
    public PendingLocalCandidate(final long sequence, final int sdpMLineIndex, final String sdpMid, final String sdp) {
        super();
        this.sequence = sequence;
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    public final String getSdp() {
        return this.sdp;
    }

    public final int getSdpMLineIndex() {
        return this.sdpMLineIndex;
    }

    public final String getSdpMid() {
        return this.sdpMid;
    }

    public final long getSequence() {
        return this.sequence;
    }

    @Override
    public final boolean equals(final Object other) {
        // The same instance returns true at once. Null and any other type return false.
        if (this != other) {
            if (other instanceof PendingLocalCandidate) {
                PendingLocalCandidate pendinglocalcandidate = (PendingLocalCandidate)other;
                // sdpMid is compared with equals, so this object's sdpMid must be non-null. sdp
                // goes through Intrinsics.areEqual instead.
                if (this.sequence == pendinglocalcandidate.sequence && this.sdpMid.equals(pendinglocalcandidate.sdpMid) && this.sdpMLineIndex == pendinglocalcandidate.sdpMLineIndex && Intrinsics.areEqual(this.sdp, pendinglocalcandidate.sdp)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing calls sdp.hashCode directly, so a null sdp throws here. Each
        // field is folded in with the factor 31, in the same order that equals compares them.
        return ((Long.hashCode(this.sequence) * 31 + this.sdpMid.hashCode()) * 31 + Integer.hashCode(this.sdpMLineIndex)) * 31 + this.sdp.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("PendingLocalCandidate(sequence=").append(this.sequence).append(", sdpMid=").append(this.sdpMid);
        stringbuilder.append(", sdpMLineIndex=");
        stringbuilder.append(this.sdpMLineIndex);
        stringbuilder.append(", sdp=");
        stringbuilder.append(this.sdp);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }
}
