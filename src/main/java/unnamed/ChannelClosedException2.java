/*
 * IllegalStateException for a closed channel: default message, message with cause, or no message.
 */
package unnamed;

public final class ChannelClosedException2 extends IllegalStateException {
    public ChannelClosedException2(String str, Throwable th) {
        super(str, th);
    }

    public ChannelClosedException2() {
        super("Channel was closed");
    }

    public ChannelClosedException2(int unused) {}
}
