package com.velnonex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import org.robolectric.RuntimeEnvironment;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import unnamed.DnsProvider;
import unnamed.VpnStatus;

/**
 * DNS over VPN on the JVM: the providers point at the stand-in responder (stubs/dns), and a file
 * stands in for the TUN device (the test writes the IPv4/UDP query into it, the service appends
 * its IPv4/UDP reply).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DnsVpnServiceTest.ShadowTunBuilder.class, DnsVpnServiceTest.ShadowProtectingVpnService.class})
public class DnsVpnServiceTest {
    static final String UPSTREAM = "127.0.0.153,127.0.0.154";
    @ClassRule
    public static final TestRule dnsStandIn = dnsStandIn(UPSTREAM);
    static File tunFile;

    /** VpnService.Builder without a kernel: the addresses are accepted, establish opens the TUN stand-in file. */
    @Implements(VpnService.Builder.class)
    public static class ShadowTunBuilder {
        @RealObject VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) { return real; }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) { return real; }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) { return real; }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            return ParcelFileDescriptor.open(tunFile, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    /** No VPN routing here, so protect has nothing to exempt. */
    @Implements(VpnService.class)
    public static class ShadowProtectingVpnService extends org.robolectric.shadows.ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) { return true; }
    }

    /**
     * A class rule: while the test class runs, the stand-in DNS responder (stubs/dns) answers on port 53 of the
     * addresses in {@code upstream}, and the providers point at them (DnsProvider.UPSTREAM_PROPERTY).
     */
    static TestRule dnsStandIn(String upstream) {
        return new org.junit.rules.ExternalResource() {
            private Process standIn;

            @Override
            protected void before() throws Throwable {
                System.setProperty(DnsProvider.UPSTREAM_PROPERTY, upstream);
                standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/dns/DnsStandIn.java", upstream, "53")
                        .redirectErrorStream(true).start();
                String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
                boolean ready = line != null && line.startsWith("ready");
                if (!ready) {
                    after();
                }
                assertTrue("stand-in DNS did not start: " + line, ready);
            }

            @Override
            protected void after() {
                System.clearProperty(DnsProvider.UPSTREAM_PROPERTY);
                if (standIn != null) standIn.destroy();
            }
        };
    }

    /** An IPv4/UDP packet from the tunnel address 10.111.222.2:40000 to the DNS address 10.111.222.1:53 asking A for name. */
    static byte[] queryPacket(int id, String name) {
        ByteArrayOutputStream dns = new ByteArrayOutputStream();
        dns.write(id >> 8); dns.write(id); dns.write(1); dns.write(0);
        dns.write(0); dns.write(1); for (int i = 0; i < 6; i++) dns.write(0);
        for (String label : name.split("\\.")) { dns.write(label.length()); dns.writeBytes(label.getBytes()); }
        dns.write(0); dns.write(0); dns.write(1); dns.write(0); dns.write(1);
        byte[] payload = dns.toByteArray();
        byte[] packet = new byte[28 + payload.length];
        packet[0] = 0x45; packet[8] = 64; packet[9] = 17;
        DnsVpnService.writeUInt16(packet, 2, packet.length);
        System.arraycopy(new byte[]{10, 111, (byte) 222, 2}, 0, packet, 12, 4);
        System.arraycopy(new byte[]{10, 111, (byte) 222, 1}, 0, packet, 16, 4);
        DnsVpnService.writeUInt16(packet, 10, DnsVpnService.checksum(packet, 20));
        DnsVpnService.writeUInt16(packet, 20, 40000);
        DnsVpnService.writeUInt16(packet, 22, 53);
        DnsVpnService.writeUInt16(packet, 24, 8 + payload.length);
        System.arraycopy(payload, 0, packet, 28, payload.length);
        return packet;
    }

    ServiceController<DnsVpnService> start(String providerId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
                .putString("request_id", "req-1").putBoolean("enabled", true).commit();
        Intent intent = new Intent(context, DnsVpnService.class).setAction("com.velnonex.app.DNS_START")
                .putExtra("provider_id", providerId).putExtra("request_id", "req-1");
        return Robolectric.buildService(DnsVpnService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void startAnswersQueryThroughTunnel() throws Exception {
        tunFile = File.createTempFile("tun", ".bin");
        byte[] query = queryPacket(0x4242, "catalog-backend.example");
        Files.write(tunFile.toPath(), query);
        ServiceController<DnsVpnService> controller = start("google");
        DnsVpnService service = controller.get();
        assertEquals(VpnStatus.ACTIVE, DnsVpnService.state.getValue().status);
        assertEquals(DnsProvider.GOOGLE, DnsVpnService.state.getValue().provider);
        assertEquals(Arrays.asList("127.0.0.153", "127.0.0.154"), service.session.servers);

        byte[] all = Files.readAllBytes(tunFile.toPath());
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30); all.length == query.length && System.nanoTime() < end; ) {
            Thread.sleep(20);
            all = Files.readAllBytes(tunFile.toPath());
        }
        byte[] reply = Arrays.copyOfRange(all, query.length, all.length);
        assertTrue("no reply written to the TUN", reply.length > 28);
        // IPv4 header: back from the DNS address to the asking address, valid checksum
        assertEquals(0x45, reply[0]);
        assertEquals(reply.length, DnsVpnService.readUInt16(reply, 2));
        assertEquals(0, DnsVpnService.checksum(reply, 20));
        assertArrayEquals(new byte[]{10, 111, (byte) 222, 1}, Arrays.copyOfRange(reply, 12, 16));
        assertArrayEquals(new byte[]{10, 111, (byte) 222, 2}, Arrays.copyOfRange(reply, 16, 20));
        // UDP header: from port 53 back to port 40000
        assertEquals(53, DnsVpnService.readUInt16(reply, 20));
        assertEquals(40000, DnsVpnService.readUInt16(reply, 22));
        assertEquals(reply.length - 20, DnsVpnService.readUInt16(reply, 24));
        // DNS: same id, a response, one answer holding the stand-in's address for *.example
        assertEquals(0x4242, DnsVpnService.readUInt16(reply, 28));
        assertTrue((reply[30] & 0x80) != 0);
        assertEquals(1, DnsVpnService.readUInt16(reply, 34));
        assertArrayEquals(new byte[]{127, 0, 0, 1}, Arrays.copyOfRange(reply, reply.length - 4, reply.length));
        controller.destroy();
    }

    @Test
    public void stopClosesTunnel() throws Exception {
        tunFile = File.createTempFile("tun", ".bin");
        ServiceController<DnsVpnService> controller = start("quad9");
        DnsVpnService service = controller.get();
        assertNotNull(service.session);
        Context context = RuntimeEnvironment.getApplication();
        controller.withIntent(new Intent(context, DnsVpnService.class).setAction("com.velnonex.app.DNS_STOP")
                .putExtra("request_id", "req-1")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.session);
        assertEquals(VpnStatus.IDLE, DnsVpnService.state.getValue().status);
        assertNull(DnsVpnService.state.getValue().provider);
        assertFalse(context.getSharedPreferences("vegeta_dns_preferences_v1", 0).getBoolean("enabled", true));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
