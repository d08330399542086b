/*
 * Mutable record of a request's handler reference, timeout and cancelled flag, read and written
 * through getters and setters. It starts with no handler, a Long.MAX_VALUE timeout and not
 * cancelled.
 */
package unnamed;

public final class RequestState extends RecordBase {
    public HandleRef handler = null;
    public long timeoutMillis = Long.MAX_VALUE;
    public boolean cancelled = false;

    public RequestState() {
    }

    public final HandleRef getHandler() { return handler; }
    public final void setHandler(HandleRef handler) { this.handler = handler; }

    public final long getTimeoutMillis() { return timeoutMillis; }
    public final void setTimeoutMillis(long timeoutMillis) { this.timeoutMillis = timeoutMillis; }

    public final boolean isCancelled() { return cancelled; }
    public final void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
