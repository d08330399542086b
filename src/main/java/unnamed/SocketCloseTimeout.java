/*
 * Timeout for a socket: when the timeout fires it closes the socket, and it reports timeouts as
 * SocketTimeoutException carrying the given cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketCloseTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ste = new SocketTimeoutException("timeout");
        if (cause != null) {
            ste.initCause(cause);
        }
        return ste;
    }

    @Override
    public final void timedOut() {
        try {
            // Closing the socket makes any thread blocked reading or writing on it fail with an
            // exception.
            this.socket.close();
        } catch (Exception e) {
            Logs.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            // Only assertion errors that Ext.isSocketAssertionError recognises are logged; any
            // other is rethrown.
            if (!Ext.isSocketAssertionError(e2)) throw e2;
            Logs.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }
}
