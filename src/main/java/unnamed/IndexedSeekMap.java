/*
 * Seek map over a stream of fixed-size blocks that begins at a known byte offset. The constructor
 * computes the block count and total duration once from the input length. seekPoints maps a time
 * to a clamped block index and returns that block's byte position, plus the following block when
 * the target time falls after the chosen block's start.
 */
package unnamed;

import java.math.RoundingMode;

public final class IndexedSeekMap implements SeekableSource {
    public final BlockFormat format;
    public final int timescale;
    public final long firstBlockPosition;
    public final long blockCount;
    public final long durationUs;

    public IndexedSeekMap(BlockFormat format, int timescale, long firstBlockPosition, long inputLength) {
        super();
        this.format = format;
        this.timescale = timescale;
        this.firstBlockPosition = firstBlockPosition;
        // Integer division drops a trailing partial block; for example, input length 1044, first
        // block at 44 and block size 100 give 10 blocks.
        this.blockCount = (inputLength - firstBlockPosition) / format.blockSize;
        this.durationUs = this.granuleToTimeUs(this.blockCount);
        return;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    /**
     * Block index to microseconds, computed as granule times timescale times 1,000,000 over the
     * sample rate and rounded down; for example, granule 10, timescale 1000 and sample rate 8000
     * give 1,250,000 us.
     */
    public final long granuleToTimeUs(long granule) {
        long scaled = granule * timescale;
        long sampleRate = this.format.sampleRate;
        return Strings.scaleLargeValue(scaled, 1000000L, sampleRate, RoundingMode.DOWN);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints seekPoints(long timeUs) {
        BlockFormat format = this.format;
        // Inverse of granuleToTimeUs with truncating division; for example, 1,300,000 us at sample
        // rate 8000 and timescale 1000 gives 10,400,000,000 / 1,000,000,000 = 10.
        long targetGranule = format.sampleRate * timeUs / (timescale * 1000000L);
        long lastBlock = blockCount - 1L;
        // Clamped into 0..blockCount-1, so a time past the end maps to the last block and a
        // negative time maps to block 0.
        long seekTargetGranule = Strings.constrain(targetGranule, 0L, lastBlock);
        int bytesPerBlock = format.blockSize;
        long firstPosition = this.firstBlockPosition;
        long l = this.granuleToTimeUs(seekTargetGranule);
        TimePosition timePosition = new TimePosition(l, bytesPerBlock * seekTargetGranule + firstPosition);
        // When the chosen block starts before the requested time and is not the last, the next
        // block's time and position are returned as the second seek point; otherwise both points
        // are the same.
        if (l < timeUs && seekTargetGranule != lastBlock) {
            long sum = seekTargetGranule + 1L;
            long nextTimeUs = this.granuleToTimeUs(sum);
            TimePosition timePosition2 = new TimePosition(nextTimeUs, bytesPerBlock * sum + firstPosition);
            return new SeekPoints(timePosition, timePosition2);
        }
        return new SeekPoints(timePosition, timePosition);
    }
}
