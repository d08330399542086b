/*
 * Adapts Android platform SSL sockets for ALPN. It reports whether this platform can negotiate,
 * recognizes the sockets the platform supports, sets the requested protocol names on a socket
 * before the handshake, and afterwards reads back the protocol the peer chose.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter implements SslSocketAdapter {
    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol = socket.getApplicationProtocol();
        // A null or empty result both mean nothing was negotiated, so callers get null in either
        // case.
        return (applicationProtocol == null ? true : applicationProtocol.equals("")) ? null : applicationProtocol;
    }

    @Override
    public final boolean supportsAlpn() {
        TlsPlatform platform = TlsPlatform.INSTANCE;
        // Needs API level 29 or higher as well as the platform check.
        return PlatformUtils.isPlatformAvailable() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public final void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException {
        protocols.getClass();
        try {
            SocketCompat.configure(socket);
            SSLParameters sslParameters = socket.getSSLParameters();
            TlsPlatform platform = TlsPlatform.INSTANCE;
            // The protocol list is turned into name strings, and the changed parameters only take
            // effect once they are set back on the socket.
            sslParameters.setApplicationProtocols((String[]) PlatformUtils.protocolNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(sslParameters);
            return;
        } catch (IllegalArgumentException e) {
            // Platform argument errors become IOException, so callers handle them like any other
            // connection failure.
            throw new IOException("Android internal error", e);
        }
    }
}
