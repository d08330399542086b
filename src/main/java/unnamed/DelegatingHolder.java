/*
 * Wraps one ChannelStates reference, set once in the constructor.
 */
package unnamed;

public final class DelegatingHolder {
    public final ChannelStates delegate;

    public DelegatingHolder(ChannelStates delegate) {
        this.delegate = delegate;
    }
}
