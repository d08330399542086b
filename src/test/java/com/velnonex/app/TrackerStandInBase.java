package com.velnonex.app;

import com.sun.net.httpserver.HttpServer;
import com.velnonex.stubs.TrackerStub;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import unnamed.CatalogScope;
import unnamed.SignalClient;
import unnamed.SignalMessage;
import unnamed.SignalRoute;

/**
 * What the peer tests share: the tracker stand-in served on 127.0.0.1 for each test with SignalClient
 * pointed at it, a pump that reads a peer's tracker mailbox as the app's poll would, a signal route that
 * posts through the tracker as a given peer, the check for a non-loopback interface (WebRTC skips lo)
 * and the SHA-256 hex of a chunk.
 */
abstract class TrackerStandInBase {
    final TrackerStub tracker = new TrackerStub();
    HttpServer server;
    Thread pump;
    volatile boolean running = true;

    /** What the pump does with each message polled from the peer's tracker mailbox. */
    interface SignalHandler {
        void handle(SignalMessage message) throws Exception;
    }

    @Before
    public void startTracker() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 16);
        server.createContext("/", ex -> {
            try {
                tracker.handle(ex);
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
        server.start();
        SignalClient.endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/catalog_peer_signal.php";
        // Host candidates are enough on one machine; no STUN server is asked.
        tracker.stunUrls = List.of();
    }

    @After
    public void stopTracker() throws Exception {
        running = false;
        if (pump != null) pump.join(2000L);
        disposePeers();
        server.stop(0);
        SignalClient.endpoint = SignalClient.SIGNAL_URL;
    }

    /** Disposes the peer ends the test built; runs after the pump has stopped, before the tracker stops. */
    void disposePeers() {
    }

    /** Polls peerId's tracker mailbox every 50 ms until the test ends, handing each message to handler. */
    void startSignalPump(String threadName, String peerId, CatalogScope scope, SignalHandler handler) {
        startSignalPump(threadName, peerId, List.of(scope), handler);
    }

    /** As above, for a peer in several scopes (the mailbox gives only messages of the scopes polled). */
    void startSignalPump(String threadName, String peerId, List<CatalogScope> scopes, SignalHandler handler) {
        pump = new Thread(() -> {
            while (running) {
                try {
                    for (SignalMessage m : SignalClient.pollSignals(peerId, scopes)) {
                        handler.handle(m);
                    }
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // A failed poll is retried on the next round, as the app's own poll does.
                    e.printStackTrace();
                }
            }
        }, threadName);
        pump.setDaemon(true);
        pump.start();
    }

    /** The "server" route: signals go through the tracker, sent as fromPeerId. */
    static SignalRoute serverRouteFrom(String fromPeerId) {
        return new SignalRoute() {
            @Override
            public void send(CatalogScope scope, String toPeerId, String connectionId, String hash, String type, JSONObject payload) throws Exception {
                SignalClient.sendSignal(scope, fromPeerId, toPeerId, connectionId, hash, type, payload);
            }

            @Override
            public String name() {
                return "server";
            }
        };
    }

    static boolean hasNetworkInterface() throws Exception {
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nic.isUp() && !nic.isLoopback()) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (address instanceof Inet4Address) return true;
                }
            }
        }
        return false;
    }

    static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", x & 0xff));
        return hex.toString();
    }
}
