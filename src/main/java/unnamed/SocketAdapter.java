/*
 * Contract for a per-socket TLS helper: matching a socket, availability, setting hostname and
 * protocol extensions, and reading the selected protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    boolean matchesSocket(SSLSocket sslSocket);

    boolean isSupported();

    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    void configureTlsExtensions(
            SSLSocket sslSocket,
            String hostname,
            List protocols
    ) throws IOException, NoSuchMethodException;
}
