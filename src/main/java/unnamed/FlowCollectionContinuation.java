/*
 * Saved state for FlowCollection.collectShared: the fields hold its values across suspension.
 * invokeSuspend stores the resumed value and re-enters collectShared with this continuation,
 * passing null for the other four arguments.
 */
package unnamed;

public final class FlowCollectionContinuation extends ContinuationImpl2 {
    public CollectorHandle flowCollector;
    public CollectScope scope;
    public SharedState shared;
    public Object result;
    public int label;

    public FlowCollectionContinuation(ParentContinuation continuation) {
        super(continuation);
    }

    @Override // unnamed.ContinuationImpl2
    public final Object invokeSuspend(Object invokeSuspend) {
        this.result = invokeSuspend;
        // The sign bit marks this call as a resumption.
        this.label = this.label | Integer.MIN_VALUE;
        return FlowCollection.collectShared(null, null, null, null, this);
    }
}
