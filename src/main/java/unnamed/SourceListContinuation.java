/*
 * Holds sourceList, target, result and state for a call that is re-entered through rq4.C. r stores
 * the value it receives in result, sets the top bit of state and calls rq4.C(null, this).
 */
package unnamed;

public final class SourceListContinuation extends oi0 {

    public SourceList sourceList;

    public sw target;

    public Object result;

    public int state;

    public SourceListContinuation(ni0 completion) {
        super(completion);
    }

    @Override
    public final Object r(Object obj) {

        this.result = obj;
        // marks the call as a resumption
        state |= 0x80000000;
        return rq4.C(null, this);
    }
}
