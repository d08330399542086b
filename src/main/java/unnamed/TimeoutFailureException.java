package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

/** A catalogue download timed out (read timeout given in ms). */
public final class TimeoutFailureException extends IOException {
    public final int timeoutMs;

    public TimeoutFailureException(int timeoutMs, SocketTimeoutException cause) {
        super("Délai dépassé (" + (timeoutMs / 1000) + " s)", cause);
        this.timeoutMs = timeoutMs;
    }
}
