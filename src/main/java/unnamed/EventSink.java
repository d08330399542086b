/*
 * Event callback: onEvent takes a ContentDrawDelegate, and onReady does nothing unless overridden.
 */
package unnamed;

public interface EventSink extends EventBase {
    void onEvent(ContentDrawDelegate delegate);

    default void onReady() {
    }
}
