// Starts the local stand-in servers for the app's placeholder .example hosts: one HTTP listener
// (port 80 by default, -Dstubs.port to change it; and HTTPS on -Dstubs.httpsPort when
// -Dstubs.keystore names a PKCS12 key store made by stubs/make-cert.sh) that hands each request
// to ProviderStub (provider*.example hosts), QrImageStub (api.qrserver.com), TmdbStub (TMDB's API and image
// hosts) or BackendStub (every other host), by Host header.
// The JVM under test reaches it through -Djdk.net.hosts.file=stubs/hosts.
// Usage from a test: StubServers s = StubServers.start(); ... s.stop();  or run main().
package com.velnonex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    public final ProviderStub provider = new ProviderStub();
    public final BackendStub backend = new BackendStub(provider);
    public final QrImageStub qrImage = new QrImageStub();
    public final TmdbStub tmdb = new TmdbStub();
    private HttpServer http;
    private HttpsServer https;

    public static StubServers start() throws Exception {
        StubServers s = new StubServers();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        s.http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("stubs.port", 80)), 64);
        s.http.createContext("/", s::dispatch);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        String ks = System.getProperty("stubs.keystore");
        if (ks != null) {
            char[] pw = System.getProperty("stubs.keystorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, pw); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            s.https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("stubs.httpsPort", 443)), 64);
            s.https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.https.createContext("/", s::dispatch);
            s.https.setExecutor(Executors.newCachedThreadPool());
            s.https.start();
        }
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in servers listening on 127.0.0.1:" + Integer.getInteger("stubs.port", 80));
        Thread.currentThread().join();
    }

    private void dispatch(HttpExchange ex) {
        try {
            String host = hostOf(ex).toLowerCase(Locale.ROOT);
            int colon = host.indexOf(':');
            String name = colon >= 0 ? host.substring(0, colon) : host;
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (name.startsWith("provider")) provider.handle(ex, path, q);
            else if (name.equals("api.qrserver.com")) qrImage.handle(ex, path, q);
            else if (name.endsWith("themoviedb.org") || name.endsWith("tmdb.org")) tmdb.handle(ex, name, path, q);
            else backend.handle(ex, name, path, q);
        } catch (Throwable t) {
            try { send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)); } catch (Throwable ignored) { }
        } finally {
            ex.close();
        }
    }

    static String hostOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "localhost" : h;
    }

    /** Serves one provider alone on a free port of 127.0.0.1, for tests that name its URL directly. */
    public static HttpServer serveProvider(ProviderStub provider) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 16);
        server.createContext("/", ex -> {
            try {
                provider.handle(ex, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    public static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { return in.readAllBytes(); }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || code == 304 || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0 && code != 304) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with ETag / Last-Modified validators and 304 when the client's validator matches. */
    static void sendConditional(HttpExchange ex, String type, byte[] data) throws IOException {
        String etag = "\"" + ProviderStub.sha256(data).substring(0, 16) + "\"";
        String lastModified = "Mon, 01 Jan 2024 00:00:00 GMT";
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Last-Modified", lastModified);
        String inm = ex.getRequestHeaders().getFirst("If-None-Match");
        String ims = ex.getRequestHeaders().getFirst("If-Modified-Since");
        if (etag.equals(inm) || (inm == null && lastModified.equals(ims))) { send(ex, 304, type, new byte[0]); return; }
        sendRange(ex, type, data);
    }

    /** Honours a single "Range: bytes=a-b" header with 206. */
    static void sendRange(HttpExchange ex, String type, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=") && data.length > 0) {
            String[] r = range.substring(6).split("-", 2);
            long start = r[0].isEmpty() ? 0 : Long.parseLong(r[0].trim());
            long end = r.length < 2 || r[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(r[1].trim()), data.length - 1);
            if (start < data.length && start <= end) {
                byte[] part = java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1);
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                send(ex, 206, type, part);
                return;
            }
        }
        send(ex, 200, type, data);
    }
}
