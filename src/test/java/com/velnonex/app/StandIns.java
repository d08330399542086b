package com.velnonex.app;

import com.velnonex.stubs.StubServers;

import java.net.BindException;

/**
 * The stand-in servers (stubs/server) shared by the tests: the first test class of a JVM that calls {@link #start()}
 * starts them, every later caller gets the same ones, and they run until the JVM ends (a shutdown hook stops them).
 * A stand-in port already taken by anything else (another run, a start command outside this JVM) fails the caller:
 * that listener is not ours, so its answers and state would not be the test's. Run tests in a private network
 * namespace (the README's unshare -n command) so that parallel runs don't collide.
 * <p>Robolectric loads a test class (and this helper) once per sandbox class loader, so "started in this JVM" is
 * marked in a system property; the instance itself is only reachable from the loader that started it.
 */
public final class StandIns {
    /** System property set while this JVM's stand-ins run; its value is the HTTPS key store they use. */
    static final String RUNNING = "com.velnonex.app.standIns.keystore";
    private static StubServers servers;

    private StandIns() {
    }

    /**
     * Starts the stand-ins, over HTTP and HTTPS, or returns the ones already started in this JVM. HTTPS uses a
     * throw-away self-signed certificate for catalog-host.example, media-portal.example, cache.example,
     * api.qrserver.com and TMDB's hosts, trusted by this JVM. Throws BindException when a stand-in port is held by
     * something that is not this JVM's stand-ins.
     */
    public static StubServers start() throws Exception {
        synchronized (RUNNING) {
            if (System.getProperty(RUNNING) != null) {
                if (servers == null) {
                    throw new IllegalStateException("this JVM's stand-ins were started from another class loader"
                            + " (another Robolectric sandbox); their state is not reachable from this one");
                }
                return servers;
            }
            String keystore = makeCertificate();
            StubServers started;
            try {
                started = StubServers.start();
            } catch (BindException taken) {
                BindException e = new BindException("a stand-in port on 127.0.0.1 (http " + Integer.getInteger("stubs.port", 80)
                        + ", https " + Integer.getInteger("stubs.httpsPort", 443)
                        + ") is taken by another process, not by this JVM's stand-ins; run the test in its own network"
                        + " namespace (the README's unshare -n command): " + taken.getMessage());
                e.initCause(taken);
                throw e;
            }
            servers = started;
            System.setProperty(RUNNING, keystore);
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop, "stand-ins-stop"));
            return started;
        }
    }

    /** Makes the throw-away key store and trust store, points -Dstubs.keystore and this JVM's trust store at them. */
    private static String makeCertificate() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("stub-cert").toFile();
        String ks = new java.io.File(dir, "ks.p12").getPath();
        String ts = new java.io.File(dir, "ts.p12").getPath();
        String cer = new java.io.File(dir, "stub.cer").getPath();
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname",
                "CN=stub.example", "-ext", "SAN=dns:catalog-host.example,dns:media-portal.example,dns:cache.example,dns:api.qrserver.com,dns:api.themoviedb.org,dns:image.tmdb.org", "-storetype", "PKCS12",
                "-keystore", ks, "-storepass", "changeit", "-keypass", "changeit");
        keytool("-exportcert", "-alias", "stub", "-keystore", ks, "-storepass", "changeit", "-file", cer);
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cer, "-storetype", "PKCS12", "-keystore", ts,
                "-storepass", "changeit");
        System.setProperty("stubs.keystore", ks);
        System.setProperty("javax.net.ssl.trustStore", ts);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return ks;
    }

    private static void keytool(String... args) throws Exception {
        java.util.List<String> cmd = new java.util.ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/keytool");
        cmd.addAll(java.util.Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + args[0]);
        }
    }

    /**
     * A rule: around each test, a provider stand-in of its own (a fresh {@link com.velnonex.stubs.ProviderStub}) served
     * in this JVM on a free port of 127.0.0.1 ({@link StubServers#serveProvider}), stopped after the test.
     */
    static final class ProviderOnFreePort extends org.junit.rules.ExternalResource {
        private com.sun.net.httpserver.HttpServer server;
        private String base;

        @Override
        protected void before() throws Throwable {
            server = StubServers.serveProvider(new com.velnonex.stubs.ProviderStub());
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }

        @Override
        protected void after() {
            server.stop(0);
        }

        /** The provider's address, http://127.0.0.1:port. */
        String base() {
            return base;
        }
    }
}
