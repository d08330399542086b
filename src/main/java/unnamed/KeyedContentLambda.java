/*
 * Captures the arguments for one Equality.renderContent call and replays them when invoked with a
 * composer and an int. The stored flags, with bit 0 set, pass through BitUtils.updateFlags to form
 * the changed value, and each call returns tr4.a.
 */
package unnamed;

public final class KeyedContentLambda extends AbstractPriorityItem implements oh1 {
    public final ComposeState dispatcher;
    public final ah1 handler;
    public final ItemSet targets;
    public final ScopeHolder scope;
    public final g41 state;
    public final oh1 content;
    public final ContentOwner owner;
    public final int flags;

    public KeyedContentLambda(ComposeState dispatcher, ah1 handler, ItemSet targets, ScopeHolder scope, g41 state, oh1 content, ContentOwner owner, int flags) {
        super(2);
        this.dispatcher = dispatcher;
        this.handler = handler;
        this.targets = targets;
        this.scope = scope;
        this.state = state;
        this.content = content;
        this.owner = owner;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        pe0 composer = (pe0) p1;
        ((Number) p2).intValue();
        // Bit 0 is set first: flags 6 becomes 7 before the update.
        int changed = BitUtils.updateFlags(this.flags | 1);
        Equality.renderContent(this.dispatcher, this.handler, this.targets, this.scope, this.state, this.content, this.owner, composer, changed);
        return tr4.a;
    }
}
