package unnamed;

/** Outcome of one peer range fetch: succeeded = the range was written into the part file. */
public final class RangeFetchResult {
    public final RangeRequest range;
    public final boolean succeeded;

    public RangeFetchResult(RangeRequest range, boolean succeeded) {
        this.range = range;
        this.succeeded = succeeded;
    }
}
