/*
 * Deferred action that tells a PeerLink to flush its gathered candidates, passing a reason string
 * chosen from the kind it was built with.
 */
package unnamed;

// kind selects the reason reported when flushing the gathered candidates
public final class CandidateFlushTask implements Runnable {
    public final int kind;
    public final PeerLink peerLink;

    public CandidateFlushTask(PeerLink peerLink, int i) {
        this.kind = i;
        this.peerLink = peerLink;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PeerLink peerLink = this.peerLink;
        switch (i) {
            case 0:
                peerLink.flushCandidates("timer");
                return;
            case 1:
                peerLink.flushCandidates("max_batch");
                return;
            // Any kind other than 0 or 1, including negative values, is reported as
            // gathering_complete.
            default:
                peerLink.flushCandidates("gathering_complete");
                return;
        }
    }
}
