/*
 * Creates sessions and receives events, each one stamped with a long time value.
 */
package unnamed;

public interface SessionFactory {

    SessionHandle createSession(long time, SessionRequest request, ContinuationHolder holder);

    void handleEvent(long time, SessionEvent event);

}
