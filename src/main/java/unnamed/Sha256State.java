/*
 * Keeps a SHA-256 MessageDigest alongside a 264-byte buffer, byte counters, flags, a mark index
 * and two PcrTracker instances. The digest comes from a field initializer, so the constructor
 * declares NoSuchAlgorithmException. level starts at 9 and lastIndex at -1. reset clears only
 * ready, finished and lastIndex, leaving the digest, buffer and counters as they are.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256State {
    public final MessageDigest digest = MessageDigest.getInstance("SHA-256");
    public int blockIndex;
    public int count;
    public boolean ready;
    public boolean finished;
    public long pendingBytes;
    public final byte[] buffer;
    public long totalBytes;
    public int level;
    public int markIndex;
    public Integer cachedCode;
    public final PcrTracker primary = new PcrTracker();
    public int lastIndex = -1;
    public final PcrTracker secondary = new PcrTracker();

    public Sha256State() throws NoSuchAlgorithmException {
        byte buffer[] = new byte[264];
        this.buffer = buffer;
        this.level = 9;
    }

    public final void reset() {
        this.ready = false;
        this.finished = false;
        this.lastIndex = -1;
    }
}
