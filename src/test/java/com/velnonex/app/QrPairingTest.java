package com.velnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.velnonex.stubs.StubServers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import unnamed.M3uStrings;
import unnamed.PairingCode;
import unnamed.QrPairingEffect;

/**
 * QR pairing (the add dialog's effect on a TV): a pairing code is started at the backend stand-in
 * (RemoteDataTask), the "phone" hands over a playlist link, the status poll (AppWorkerCoroutine)
 * receives it and fills the name and link. Run at the effect level: the TV screens under Robolectric
 * can spin forever in idleFor on frame callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class QrPairingTest {
    private StubServers servers;
    private SSLSocketFactory previousFactory;

    @Before
    public void startStubs() throws Exception {
        // The status poll goes to https://media-portal.example: a self-signed key for the stand-in,
        // trusted by this JVM's HTTPS connections for the test.
        File dir = Files.createTempDirectory("qr-tls").toFile();
        File keystore = new File(dir, "stub.p12");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=stub.example",
                "-ext", "SAN=dns:media-portal.example,dns:cache.example", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        System.setProperty("stubs.keystore", keystore.getPath());
        servers = StubServers.start();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            trust.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    @After
    public void stopStubs() {
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        System.clearProperty("stubs.keystore");
        servers.stop();
    }

    @Test
    public void phoneHandsALinkToTheWaitingTv() throws Exception {
        MutableState<PairingCode> pairing = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<String> status = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<String> name = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        MutableState<String> url = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        M3uStrings strings = M3uStrings.current();
        String link = "http://provider.example/get.php?username=demo&password=demo&type=m3u_plus";
        // The phone side: once the TV shows its code, the link typed on the pairing page is submitted.
        Thread phone = new Thread(() -> {
            try {
                long deadline = System.nanoTime() + 30_000_000_000L;
                while (pairing.getValue() == null && System.nanoTime() < deadline) {
                    Thread.sleep(25);
                }
                HttpURLConnection c = (HttpURLConnection) new URL("http://media-portal.example/m3u_qr.php?action=submit&code="
                        + pairing.getValue().code + "&url=" + URLEncoder.encode(link, StandardCharsets.UTF_8)).openConnection();
                c.setRequestMethod("POST");
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        phone.start();
        QrPairingEffect effect = new QrPairingEffect(false, strings, pairing, status, name, url);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> effect.loadStep(cont));
        phone.join();

        assertNotNull(pairing.getValue());
        assertTrue(pairing.getValue().link.startsWith("https://media-portal.example/m3u_qr.php"));
        assertEquals(strings.receivedText, status.getValue());
        assertEquals(link, url.getValue());
        assertEquals("provider.example", name.getValue());
    }
}
