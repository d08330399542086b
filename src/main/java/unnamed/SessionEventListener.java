/*
 * Listener interface that receives each SessionEvent through onEvent.
 */
package unnamed;

public interface SessionEventListener extends EventListenerBase {
  void onEvent(SessionEvent event);
}
