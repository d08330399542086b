/*
 * Callback receiving one value together with a MessageBus.
 */
package unnamed;

public interface ValueConsumer {
    void accept(Object value, MessageBus bus);
}
