/*
 * A socket adapter for BouncyCastle JSSE sockets that reads the negotiated ALPN protocol, reports
 * availability from BouncyCastleProbe, and sets application protocols on a socket only when
 * matchesSocket accepts it.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnPlatform implements SocketAdapter {
   public static final BouncyCastleAdapterFactory factory = new BouncyCastleAdapterFactory();

   @Override
   public final String getSelectedProtocol(SSLSocket socket) {
      String protocol = ((BCSSLSocket)socket).getApplicationProtocol();
      // An absent or empty negotiated protocol both come back as null.
      return protocol != null && !protocol.equals("") ? protocol : null;
   }

   @Override
   public final boolean isSupported() {
      boolean available = BouncyCastleProbe.isAvailable;
      return BouncyCastleProbe.isAvailable;
   }

   @Override
   public final boolean matchesSocket(SSLSocket socket) {
      return false;
   }

   @Override
   public final void setProtocols(SSLSocket socket, String hostname, List protocols) {
      // Throws NullPointerException on a null list before anything else runs.
      protocols.getClass();
      if (this.matchesSocket(socket)) {
         BCSSLSocket bcSocket = (BCSSLSocket)socket;
         BCSSLParameters parameters = bcSocket.getParameters();
         ProtocolHelper helper = ProtocolHelper.INSTANCE;
         // The protocol list is copied into a String array because BCSSLParameters takes an array.
         parameters.setApplicationProtocols((String[])ListUtils.copyOf(protocols).toArray(new String[0]));
         bcSocket.setParameters(parameters);
      }
   }
}
