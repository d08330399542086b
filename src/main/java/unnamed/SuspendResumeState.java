/*
 * Keeps the resume result and state bits for one call of SuspendTarget.run; r stores the result,
 * sets the top bit of stateBits, and calls run again with null and itself.
 */
package unnamed;

public final class SuspendResumeState extends oi0 {
    public Object result;
    public int stateBits;
    public final SuspendTarget target;
    public SuspendTarget caller;
    public Object savedArg;

    public SuspendResumeState(SuspendTarget suspendTarget, ni0 continuation) {
        super(continuation);
        this.target = suspendTarget;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        // flag the continuation as resumed before re-entering the state machine
        stateBits |= 0x80000000;
        return target.run(null, this);
    }
}
