import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in DNS responder for the DNS-over-VPN provider addresses (plain UDP, one socket per
 * address). Answers A queries from its zone file (name or *.suffix -> IPv4), NXDOMAIN for other
 * names, NOERROR/empty for other types, FORMERR for malformed queries.
 *
 * usage: java stubs/dns/DnsStandIn.java [addresses=127.0.0.53] [port=53] [zone=stubs/dns/zone.txt]
 * Point the app at it with -Dvelnonex.dns.upstream=<addr1>,<addr2>. Prints "ready" when bound.
 */
public final class DnsStandIn {
    private final Map<String, byte[]> zone = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        String addresses = args.length > 0 ? args[0] : "127.0.0.53";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 53;
        Path zoneFile = Path.of(args.length > 2 ? args[2] : "stubs/dns/zone.txt");
        DnsStandIn responder = new DnsStandIn();
        responder.loadZone(zoneFile);
        List<Thread> threads = new ArrayList<>();
        for (String address : addresses.split(",")) {
            DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(address.trim()), port));
            Thread thread = new Thread(() -> responder.serve(socket), "dns-stand-in-" + address.trim());
            thread.start();
            threads.add(thread);
        }
        System.out.println("ready " + addresses + ":" + port);
        System.out.flush();
        for (Thread thread : threads) {
            thread.join();
        }
    }

    void loadZone(Path file) throws IOException {
        if (!Files.exists(file)) {
            return;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] parts = trimmed.split("\\s+");
            zone.put(parts[0].toLowerCase(Locale.ROOT), InetAddress.getByName(parts[1]).getAddress());
        }
    }

    byte[] lookup(String name) {
        byte[] exact = zone.get(name);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, byte[]> entry : zone.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("*.") && (name.endsWith(key.substring(1)) || name.equals(key.substring(2)))) {
                return entry.getValue();
            }
        }
        return null;
    }

    void serve(DatagramSocket socket) {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] reply = answer(buffer, packet.getLength());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException error) {
                System.err.println("dns stand-in: " + error);
            }
        }
    }

    /** Builds the reply to one query, or null when there is not even a header to echo. */
    byte[] answer(byte[] query, int length) {
        if (length < 12) {
            return null;
        }
        // Walk the question name: labels of up to 63 bytes, ended by a zero byte.
        StringBuilder name = new StringBuilder();
        int offset = 12;
        boolean wellFormed = ((query[4] & 0xff) << 8 | query[5] & 0xff) == 1;
        while (wellFormed) {
            if (offset >= length) {
                wellFormed = false;
                break;
            }
            int labelLength = query[offset] & 0xff;
            offset++;
            if (labelLength == 0) {
                break;
            }
            if (labelLength > 63 || offset + labelLength > length) {
                wellFormed = false;
                break;
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(query, offset, labelLength, StandardCharsets.ISO_8859_1));
            offset += labelLength;
        }
        if (wellFormed && offset + 4 > length) {
            wellFormed = false;
        }
        if (!wellFormed) {
            byte[] reply = new byte[12];
            System.arraycopy(query, 0, reply, 0, 2);
            reply[2] = (byte) (0x80 | query[2] & 0x01);
            reply[3] = 1; // FORMERR
            return reply;
        }
        int questionEnd = offset + 4;
        int type = (query[offset] & 0xff) << 8 | query[offset + 1] & 0xff;
        byte[] address = lookup(name.toString().toLowerCase(Locale.ROOT));
        boolean answered = address != null && type == 1;
        byte[] reply = new byte[questionEnd + (answered ? 16 : 0)];
        System.arraycopy(query, 0, reply, 0, questionEnd);
        // QR, opcode 0, RD copied from the query; RA set
        reply[2] = (byte) (0x80 | query[2] & 0x01);
        reply[3] = (byte) (0x80 | (address == null ? 3 : 0));
        reply[6] = 0;
        reply[7] = (byte) (answered ? 1 : 0);
        reply[8] = reply[9] = reply[10] = reply[11] = 0;
        if (answered) {
            int at = questionEnd;
            reply[at++] = (byte) 0xc0; // pointer to the question name
            reply[at++] = 12;
            reply[at++] = 0;
            reply[at++] = 1; // type A
            reply[at++] = 0;
            reply[at++] = 1; // class IN
            reply[at++] = 0;
            reply[at++] = 0;
            reply[at++] = 0;
            reply[at++] = 60; // TTL 60 s
            reply[at++] = 0;
            reply[at++] = 4;
            System.arraycopy(address, 0, reply, at, 4);
        }
        return reply;
    }
}
