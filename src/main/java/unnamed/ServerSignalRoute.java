package unnamed;

import org.json.JSONObject;

/** Signalling through the tracker's "signal" action. */
public final class ServerSignalRoute implements SignalRoute {
    public static final ServerSignalRoute INSTANCE = new ServerSignalRoute();

    private ServerSignalRoute() {
    }

    @Override
    public void send(CatalogScope scope, String toPeerId, String connectionId, String hash, String type, JSONObject payload) throws Exception {
        SignalClient.sendSignal(scope, PeerCatalog.getLocalPeerId(), toPeerId, connectionId, hash, type, payload);
    }

    @Override
    public String name() {
        return "server";
    }
}
