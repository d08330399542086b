package unnamed;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;

import com.velnonex.app.DnsVpnService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The DNS tunnel's worker tasks: kind 4 answers one query and writes the IPv4/UDP reply to the
 * TUN, kind 5 tears the session down after a failed TUN write or read.
 */
public final class DnsAnswerTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DnsAnswerTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Runs on the service handler after a tunnel write fails (kind 5). Holding DnsVpnService.lock
     * keeps the session check and the teardown atomic against other changes to activeSession.
     */
    private final void onWorkerFailed() {
        DnsVpnService service = (DnsVpnService) this.first;
        TunSession session = (TunSession) this.second;
        Exception error = (Exception) this.third;
        synchronized (DnsVpnService.lock) {
            // Only the session that is still current and running reports the failure
            if (service.session == session && ((AtomicBoolean) session.running).get()) {
                Log.e("VegetaDnsVpn", "DNS TUN worker failed", error);
                // A fresh request_id with enabled=false and no active_provider is persisted before
                // teardown, so the stored preferences read as disabled even if closing the tunnel
                // fails.
                String requestId = UUID.randomUUID().toString();
                service.getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
                        .putString("request_id", requestId).putBoolean("enabled", false).remove("active_provider").apply();
                boolean closed = service.closeTunnel();
                // The foreground notification and the service are stopped only when closeTunnel
                // reports success.
                if (closed) {
                    service.stopForeground(1);
                    service.stopSelf();
                }
                MutableStateFlow<VpnState> statusFlow = DnsVpnService.state;
                TunSession current;
                // The provider is read from activeSession after closeTunnel, so it reflects
                // whatever closeTunnel left, and it is null without a session. A successful close
                // is reported as CONNECTION, otherwise as STOP.
                VpnState status = new VpnState(VpnStatus.ERROR, (current = service.session) != null ? (DnsProvider) current.provider : null, closed ? VpnAction.START : VpnAction.STOP);
                statusFlow.setValue(status);
            }
        }
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                DnsVpnService dnsVpnService = (DnsVpnService) this.first;
                TunSession vpnSession = (TunSession) this.second;
                DnsUdpRequest dnsUdpRequest = (DnsUdpRequest) this.third;
                // A null answer means nothing is written back to the tunnel.
                byte[] answer = dnsVpnService.forwardQuery(vpnSession, dnsUdpRequest.payload);
                if (answer != null) {
                    byte[] sourceAddress = DnsVpnService.vpnAddress;
                    byte[] destinationAddress = dnsUdpRequest.sourceIp;
                    int destinationPort = dnsUdpRequest.sourcePort;
                    int payloadLength = answer.length;
                    // UDP length is the answer plus the 8-byte UDP header; the packet adds a
                    // 20-byte IPv4 header on top. A 100-byte answer gives udpLength 108 and
                    // packetLength 128.
                    int udpLength = payloadLength + 8;
                    int packetLength = payloadLength + 28;
                    // IPv4 header
                    byte[] packet = new byte[packetLength];
                    // 69 is 0x45: IPv4 version 4 with a 20-byte header and no options. Byte 1 is
                    // the type of service.
                    packet[0] = 69;
                    packet[1] = 0;
                    DnsVpnService.writeUInt16(packet, 2, packetLength);
                    int packetId;
                    synchronized (dnsVpnService) {
                        // The 16-bit identification counter wraps, so 65535 becomes 0.
                        // Synchronizing on the service stops concurrent answers from taking the
                        // same value.
                        packetId = DnsVpnService.identification = (DnsVpnService.identification + 1) & 0xFFFF;
                    }
                    DnsVpnService.writeUInt16(packet, 4, packetId);
                    // Flags and fragment offset are zero.
                    DnsVpnService.writeUInt16(packet, 6, 0);
                    // TTL 64, protocol 17 (UDP).
                    packet[8] = 64;
                    packet[9] = 17;
                    // The header checksum field must be zero while the sum over the 20 header
                    // bytes is computed; the result is then written in place.
                    DnsVpnService.writeUInt16(packet, 10, 0);
                    System.arraycopy(sourceAddress, 0, packet, 12, sourceAddress.length);
                    System.arraycopy(destinationAddress, 0, packet, 16, destinationAddress.length);
                    DnsVpnService.writeUInt16(packet, 10, DnsVpnService.checksum(packet, 20));
                    // UDP header, answering from port 53
                    DnsVpnService.writeUInt16(packet, 20, 53);
                    DnsVpnService.writeUInt16(packet, 22, destinationPort);
                    DnsVpnService.writeUInt16(packet, 24, udpLength);
                    // The UDP checksum field stays zero until the pseudo-header sum is done.
                    DnsVpnService.writeUInt16(packet, 26, 0);
                    System.arraycopy(answer, 0, packet, 28, answer.length);
                    // Pseudo-header for the UDP checksum
                    int pseudoLength = payloadLength + 20;
                    byte[] pseudo = new byte[pseudoLength];
                    System.arraycopy(sourceAddress, 0, pseudo, 0, sourceAddress.length);
                    System.arraycopy(destinationAddress, 0, pseudo, 4, destinationAddress.length);
                    pseudo[8] = 0;
                    pseudo[9] = 17;
                    DnsVpnService.writeUInt16(pseudo, 10, udpLength);
                    System.arraycopy(packet, 20, pseudo, 12, packetLength - 20);
                    int udpChecksum = DnsVpnService.checksum(pseudo, pseudoLength);
                    // A computed UDP checksum of 0 is sent as 0xFFFF, because 0 in that field
                    // means no checksum.
                    DnsVpnService.writeUInt16(packet, 26, udpChecksum == 0 ? 65535 : udpChecksum);
                    // Writes are serialized per session, so packets from different answers never
                    // interleave on the tunnel fd. Nothing is written once the session stops
                    // running.
                    synchronized (vpnSession.writeLock) {
                        if (((AtomicBoolean) vpnSession.running).get()) {
                            try {
                                // A stream over the TUN fd (not owned, never closed here) writes
                                // the packet on Android and on the JVM host alike; an errno
                                // comes back as the IOException's ErrnoException cause.
                                new FileOutputStream(vpnSession.fileDescriptor).write(packet, 0, packetLength);
                            } catch (IOException e2) {
                                int errno = e2.getCause() instanceof ErrnoException ? ((ErrnoException) e2.getCause()).errno : -1;
                                // EAGAIN and EINTR lose only this answer. Any other error hands
                                // off to onWorkerFailed on the service handler (kind 5).
                                if (errno != OsConstants.EAGAIN && errno != OsConstants.EINTR) {
                                    dnsVpnService.mainHandler.post(new DnsAnswerTask(dnsVpnService, vpnSession, e2, 5));
                                }
                            } catch (Exception e3) {
                                dnsVpnService.mainHandler.post(new DnsAnswerTask(dnsVpnService, vpnSession, e3, 5));
                            }
                        }
                    }
                }
                return;
            case 5:
                onWorkerFailed();
                return;
            default:
                return;
        }
    }
}
