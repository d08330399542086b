package unnamed;

/**
 * Drain-rate record of one peer in one scope (PeerCatalog.peerRates): an EWMA of bytes per second
 * over persistent-peer ranges, with totals. Updated under its own monitor.
 */
public final class PeerRate {
    public long ewmaBps;
    public long totalBytes;
    public long rangeCount;
    public int sampleCount;
    public long lastUpdateMs;
    public long lastRangeMs;

    public PeerRate() {
    }

    public PeerRate(long ewmaBps, long totalBytes, long rangeCount, int sampleCount, long lastUpdateMs, long lastRangeMs) {
        this.ewmaBps = ewmaBps;
        this.totalBytes = totalBytes;
        this.rangeCount = rangeCount;
        this.sampleCount = sampleCount;
        this.lastUpdateMs = lastUpdateMs;
        this.lastRangeMs = lastRangeMs;
    }

    public long getEwmaBps() { return ewmaBps; }
    public void setEwmaBps(long v) { ewmaBps = v; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long v) { totalBytes = v; }
    public long getRangeCount() { return rangeCount; }
    public void setRangeCount(long v) { rangeCount = v; }
    public int getSampleCount() { return sampleCount; }
    public void setSampleCount(int v) { sampleCount = v; }
    public long getLastUpdateMs() { return lastUpdateMs; }
    public void setLastUpdateMs(long v) { lastUpdateMs = v; }
    public long getLastRangeMs() { return lastRangeMs; }
    public void setLastRangeMs(long v) { lastRangeMs = v; }
}
