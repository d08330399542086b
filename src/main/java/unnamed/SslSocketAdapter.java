/*
 * Platform TLS hooks: matchesSocket decides whether an adapter handles a socket, configureTls
 * applies the hostname and protocol list, and getSelectedProtocol reads back the chosen protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SslSocketAdapter {

    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    boolean matchesSocket(SSLSocket socket);

    void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;

    boolean supportsAlpn();
}
