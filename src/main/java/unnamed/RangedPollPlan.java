/*
 * Resolvable target extended with a start and an end offset. copy keeps the target, the start time
 * and both offsets, but passes 0 as the superclass constructor's third argument.
 */
package unnamed;

public final class RangedPollPlan extends ResolvableTarget {
    public final long endOffset;
    public final long startOffset;

    public RangedPollPlan(TargetRef target, long j, long j2, long j3, long j4) {
        super(target, j, j2);
        this.startOffset = j3;
        this.endOffset = j4;
    }

    @Override
    public final ResolvableTarget copy() {
        return new RangedPollPlan(this.target, this.startTime, 0L, this.startOffset, this.endOffset);
    }
}
