/*
 * Saves the state of a suspended resumeChain call; r stores the result it resumes with and
 * re-enters that function with this object.
 */
package unnamed;

public final class SuspendContinuation2 extends xe0 {
    public SequenceState sequenceState;
    public CacheJob cacheJob;
    public WriterRef offset;
    public ChannelRef limit;
    public int flow;
    public int writer;
    public int closed;
    public float startX;
    public float startY;
    public float scale;
    public Object index;
    public int reading;

    @Override
    public final Object r(Object obj) {
        this.index = obj;
        // Setting the sign bit of reading marks this continuation as resuming before resumeChain
        // is re-entered.
        this.reading |= Integer.MIN_VALUE;
        return VideoSurface_androidKt.resumeChain(null, 0, 0, null, this);
    }

    public SuspendContinuation2(we0 continuation) {
        super(continuation);
    }
}
