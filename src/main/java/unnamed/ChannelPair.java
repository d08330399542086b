/*
 * Holds two independent EventQueue instances, one for input and one for output.
 */
package unnamed;

public final class ChannelPair extends DimensionUtils {
    public final EventQueue inputQueue = new EventQueue();
    public final EventQueue outputQueue = new EventQueue();
}
