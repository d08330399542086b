package unnamed;

import com.velnonex.app.DnsVpnService;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

/**
 * The TUN read loop: reads one IPv4 packet a read, keeps the UDP port-53 queries addressed to the
 * tunnel's DNS address and hands each to a worker (DnsAnswerTask kind 4) that forwards it and
 * writes the reply back. A failed read while the session runs tears it down (kind 5).
 */
public final class TunReader implements Runnable {
    private final TunSession session;
    private final DnsVpnService service;

    public TunReader(TunSession session, DnsVpnService service) {
        this.session = session;
        this.service = service;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[DnsVpnService.packetLimit];
        // The stream does not own the descriptor: closeTunnel closes it.
        FileInputStream in = new FileInputStream(session.fileDescriptor);
        while (session.running.get() && !Thread.currentThread().isInterrupted()) {
            int length;
            try {
                length = in.read(buffer);
            } catch (IOException error) {
                if (session.running.get()) {
                    service.mainHandler.post(new DnsAnswerTask(service, session, error, 5));
                }
                return;
            }
            if (length <= 0) {
                // The TUN is non-blocking: a read with nothing queued returns 0, so wait a little.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException interrupted) {
                    return;
                }
                continue;
            }
            DnsUdpRequest query = DnsVpnService.parseDnsQuery(buffer, length);
            if (query != null) {
                try {
                    session.executor.execute(new DnsAnswerTask(service, session, query, 4));
                } catch (RejectedExecutionException stopped) {
                    // closeTunnel shut the workers down
                    return;
                }
            }
        }
    }
}
