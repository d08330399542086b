/*
 * Runs a local VPN that captures only DNS traffic. The interface gets a single address and a route
 * to one DNS server address, so queries to that server enter the tunnel, where a TunReader thread
 * reads them. Queries are then forwarded over protected UDP sockets to the provider's upstream
 * servers. onStartCommand, onRevoke and onDestroy run under the static lock. activate and
 * deactivate close any existing TunSession through closeTunnel, persist the enabled flag and
 * active provider in shared preferences, and publish each step through the static state flow.
 * Static helpers parse IPv4/UDP headers and compute ones'-complement checksums.
 */
package com.velnonex.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.DnsProvider;
import unnamed.DnsUdpRequest;
import unnamed.TunReader;
import unnamed.TunSession;
import unnamed.VpnAction;
import unnamed.VpnState;
import unnamed.VpnStatus;

public final class DnsVpnService extends VpnService {
    /**
     * Static, so it serialises the lifecycle callbacks across every instance of the service, not
     * only within one object.
     */
    public static final Object lock;
    public static final String DNS_CHANNEL_ID = "vegeta_dns_vpn";
    /**
     * Latest published VpnState, starting as IDLE with no provider and no action. stateView is the
     * read-only form handed to observers.
     */
    public static final MutableStateFlow<VpnState> state;
    public static final StateFlow<VpnState> stateView;
    /**
     * Compared byte for byte with the destination address field (bytes 16 to 19) of each packet in
     * parseDnsQuery.
     */
    public static final byte[] vpnAddress;
    public static int packetLimit;
    /** IPv4 identification of the last reply packet (16 bits, wraps). */
    public static int identification;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The open tunnel, or null. closeTunnel nulls it only when the close succeeds, so after a
     * failed close the ERROR states still report its provider.
     */
    public TunSession session;

    static {
        lock = new Object();
        state = StateFlowKt.MutableStateFlow(new VpnState(VpnStatus.IDLE, null, null));
        stateView = FlowKt.asStateFlow(state);
        vpnAddress = new byte[]{10, 111, -34, 1};
        packetLimit = 16640;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            // A null intent, such as a sticky restart, gives a null action and skips straight to
            // the restore path below.
            String action = intent != null ? intent.getAction() : null;
            if(action != null) {
                switch(action) {
                    // VpnService.SERVICE_INTERFACE is the action the system uses for always-on
                    // starts. Breaking out of the switch sends it to the restore path.
                    case "android.net.VpnService":
                        break;
                    case "com.velnonex.app.DNS_START": {
                        DnsProvider provider = DnsProvider.fromId(intent.getStringExtra("provider_id"));
                        try {
                            DnsProvider active = session != null ? (DnsProvider)session.provider : null;
                            // Promotion happens before the request checks. If a tunnel is already
                            // running, the notification keeps showing that tunnel's provider. On
                            // failure the result is START_NOT_STICKY.
                            startForeground(11053, buildNotification(active != null ? active : provider));
                        } catch(Exception error) {
                            onForegroundFailure(error, startId);
                            return 2;
                        }
                        String requestId = intent.getStringExtra("request_id");
                        // A start counts only when request_id matches the stored one and enabled
                        // is true. onRevoke stores a new random id, so a start sent before a
                        // revoke is ignored here.
                        if(requestId != null && Intrinsics.areEqual(getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).getString("request_id", null), requestId) && getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).getBoolean("enabled", false)) {
                            if(activate(provider)) {
                                return 1;
                            } else if(session == null) {
                                stopSelfResult(startId);
                            }
                            return 2;
                        } else if(session == null) {
                            // A stale start with no tunnel removes the notification just posted
                            // and stops the service.
                            stopForeground(1);
                            stopSelfResult(startId);
                        }
                        return resolveStartResult();
                    }
                    case "com.velnonex.app.DNS_STOP": {
                        String requestId = intent.getStringExtra("request_id");
                        // A stop needs only a matching request_id; unlike start, it does not check
                        // the enabled flag.
                        if(requestId != null && Intrinsics.areEqual(getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).getString("request_id", null), requestId)) {
                            // The service stops only when the tunnel really closed. A failed close
                            // leaves it running with an ERROR/STOP state.
                            if(deactivate()) {
                                stopSelfResult(startId);
                            }
                            return 2;
                        } else if(session == null) {
                            stopSelfResult(startId);
                        }
                        return resolveStartResult();
                    }
                    default:
                        if(session == null) {
                            stopSelfResult(startId);
                        }
                        return resolveStartResult();
                }
            }
            // No action or a system (always-on) start: restore the saved provider
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0);
            DnsProvider appProvider = prefs.getBoolean("enabled", false)
                ? DnsProvider.fromId(prefs.getString("active_provider", null))
                : null;
            if(appProvider != null && activate(appProvider)) {
                return 1;
            }
            // deactivate runs only when there is nothing to restore; it clears the preferences and
            // publishes IDLE. A failed activation has already published ERROR, and that state is
            // left as it is.
            if(appProvider == null) {
                deactivate();
            }
            if(session == null) {
                stopSelfResult(startId);
            }
            return 2;
        }
    }

    @Override
    public final void onRevoke() {
        synchronized (lock) {
            // A fresh random request_id turns every pending DNS_START or DNS_STOP intent carrying
            // the old id into a stale request.
            String requestId = UUID.randomUUID().toString();
            requestId.getClass();
            getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putString("request_id", requestId).putBoolean("enabled", false).remove("active_provider").apply();
            if(deactivate()) {
                stopSelf();
            }
        }
    }

    @Override
    public final void onDestroy() {
        synchronized (lock) {
            // If the close fails, the state becomes ERROR/STOP. Otherwise it becomes IDLE, except
            // that a STARTING or ERROR status keeps its status and action with the provider
            // cleared. For example, an ERROR/START state stays ERROR/START.
            boolean closed = closeTunnel();
            stopForeground(1);
            VpnState value = (VpnState)state.getValue();
            VpnState next;
            if(!closed) {
                next = new VpnState(VpnStatus.ERROR, session != null
                    ? (DnsProvider)session.provider
                    : null, VpnAction.STOP);
            } else if(value.status != VpnStatus.STARTING && value.status != VpnStatus.ERROR) {
                next = new VpnState(VpnStatus.IDLE, null, null);
            } else {
                next = new VpnState(value.status, null, value.action);
            }
            state.setValue(next);
        }
        super.onDestroy();
    }

    public final Notification buildNotification(DnsProvider provider) {
        NotificationManager manager = (NotificationManager)getSystemService("notification");
        manager.getClass();
        if(Build.VERSION.SDK_INT >= 26) {
            // This runs on every call. Creating a channel with an existing id does not replace it,
            // so repeated calls are harmless.
            NotificationChannel channel = new NotificationChannel(DNS_CHANNEL_ID, "Vegeta TV DNS", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("DNS active for Vegeta TV");
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }
        Intent activity = new Intent(this, MainActivity.class);
        PendingIntent content = PendingIntent.getActivity(this, 0, activity, 201326592);
        Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(this, DNS_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setContentTitle("Vegeta TV DNS")
            .setContentText(provider.name.concat(" actif"))
            .setContentIntent(content)
            .setOngoing(true)
            .setCategory("service")
            .setVisibility(0)
            .build();
        notification.getClass();
        return notification;
    }

    /**
     * Disables the saved state and tries to close the tunnel, stopping the service only if the
     * close succeeded. The published action is START when no tunnel remains and STOP when one is
     * still open.
     */
    public final void onForegroundFailure(Exception error, int startId) {
        Log.e("VegetaDnsVpn", "Cannot promote DNS VPN service", error);
        getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putBoolean("enabled", false).remove("active_provider").apply();
        boolean closed = closeTunnel();
        if(closed) {
            stopForeground(1);
            stopSelfResult(startId);
        }
        DnsProvider current = session != null ? (DnsProvider)session.provider : null;
        VpnAction action = closed ? VpnAction.START : VpnAction.STOP;
        VpnState state = new VpnState(VpnStatus.ERROR, current, action);
        MutableStateFlow<VpnState> counterState = DnsVpnService.state;
        counterState.getClass();
        counterState.setValue(state);
    }

    /**
     * START_STICKY (1) only while a tunnel exists and preferences say enabled. Otherwise
     * START_NOT_STICKY (2), so the system does not restart the service.
     */
    public final int resolveStartResult() {
        return session != null && getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).getBoolean("enabled", false)
            ? 1
            : 2;
    }

    public final boolean activate(DnsProvider provider) {
        DnsProvider current = session != null ? (DnsProvider)session.provider : null;
        VpnState starting = new VpnState(VpnStatus.STARTING, current, null);
        MutableStateFlow<VpnState> counterState = state;
        counterState.getClass();
        counterState.setValue(starting);
        // Any existing tunnel must be closed before a new one is built. If it cannot be closed,
        // activation gives up and disables the saved state.
        if(!closeTunnel()) {
            getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putBoolean("enabled", false).remove("active_provider").apply();
            current = session != null ? (DnsProvider)session.provider : null;
            counterState.setValue(new VpnState(VpnStatus.ERROR, current, VpnAction.STOP));
            return false;
        }
        try {
            Notification notification = buildNotification(provider);
            String selectedId = provider.id;
            // Posting again under the same id 11053 updates the notification text to the newly
            // chosen provider.
            startForeground(11053, notification);
            VpnService.Builder builder = new VpnService.Builder()
                .setSession("Vegeta TV DNS - ".concat(provider.name))
                .setMtu(1500)
                .addAddress("10.111.222.2", 32)
                .addDnsServer("10.111.222.1")
                .addRoute("10.111.222.1", 32)
                .setBlocking(false);
            builder.getClass();
            // establish returns null when the app does not hold VPN permission. Throwing sends
            // that case into the catch block below.
            ParcelFileDescriptor iface = builder.establish();
            if(iface == null) {
                String msg = "VPN permission unavailable";
                throw new IOException(msg);
            }
            // A best address measured earlier for this provider is read from the key
            // latency_<id>_best_address. It may be null and is passed to resolveServers as is.
            String bestAddress = getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).getString("latency_" + selectedId + "_best_address", null);
            DnsProvider tmp = provider;
            List targets = provider.resolveServers(bestAddress);
            TunSession created = new TunSession(iface, tmp, targets);
            // The session is stored before the reader thread starts, so closeTunnel can find and
            // release it if a later step throws.
            session = created;
            Thread reader = new Thread(new TunReader(created, this), "VegetaDnsTunReader");
            // As a daemon, the reader thread does not keep the process alive. Storing it lets
            // closeTunnel interrupt it.
            reader.setDaemon(true);
            reader.start();
            created.readerThread = reader;
            // Preferences are marked enabled only after the tunnel and reader are up;
            // selected_provider and active_provider both get the provider id.
            getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putString("selected_provider", selectedId).putString("active_provider", selectedId).putBoolean("enabled", true).apply();
            counterState.setValue(new VpnState(VpnStatus.ACTIVE, provider, null));
            return true;
        } catch(Exception error) {
            Log.e("VegetaDnsVpn", "DNS VPN activation failed", error);
            getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putBoolean("enabled", false).remove("active_provider").apply();
            boolean closed = closeTunnel();
            if(closed) {
                // The notification is removed only if the close worked; otherwise it stays beside
                // the still-open tunnel and the ERROR/STOP state.
                stopForeground(1);
            }
            current = session != null ? (DnsProvider)session.provider : null;
            counterState.setValue(new VpnState(VpnStatus.ERROR, current, closed ? VpnAction.START : VpnAction.STOP));
            return false;
        }
    }

    public final boolean deactivate() {
        // The saved state is disabled first, even if the close below fails. The method returns
        // true only when the tunnel is gone.
        getApplicationContext().getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putBoolean("enabled", false).remove("active_provider").apply();
        DnsProvider current = session != null ? (DnsProvider)session.provider : null;
        VpnState stopping = new VpnState(VpnStatus.STOPPING, current, null);
        MutableStateFlow<VpnState> st = state;
        st.getClass();
        st.setValue(stopping);
        if(!closeTunnel()) {
            current = session != null ? (DnsProvider)session.provider : null;
            st.setValue(new VpnState(VpnStatus.ERROR, current, VpnAction.STOP));
            return false;
        }
        stopForeground(1);
        st.setValue(new VpnState(VpnStatus.IDLE, null, null));
        return true;
    }

    public final boolean closeTunnel() {
        TunSession active = session;
        boolean closed = true;
        if(active == null) {
            // Having no session counts as already closed.
            return true;
        }
        // Clearing running under the session lock stops forwardQuery from starting or registering
        // further sockets.
        synchronized (active.lock) {
            ((AtomicBoolean)active.running).set(false);
            try {
                ((ParcelFileDescriptor)active.descriptor).close();
            } catch(IOException error) {
                Log.e("VegetaDnsVpn", "Cannot close DNS TUN", error);
                // Still counts as closed if the descriptor is no longer valid
                closed = !((FileDescriptor)active.fileDescriptor).valid();
            }
        }
        // forwardQuery adds a socket only while running is true, and only under this same set
        // lock. Since running is already false, no new socket can join after this block. Closing
        // the sockets also unblocks any receive call waiting on them.
        synchronized ((LinkedHashSet)active.sockets) {
            Iterator it = ((LinkedHashSet)active.sockets).iterator();
            while(it.hasNext()) {
                DatagramSocket socket = (DatagramSocket)it.next();
                socket.close();
            }
            ((LinkedHashSet)active.sockets).clear();
        }
        ((ExecutorService)active.executor).shutdownNow();
        Thread reader = (Thread)active.readerThread;
        if(reader != null) {
            reader.interrupt();
        }
        active.readerThread = null;
        // If the descriptor close failed and the descriptor is still valid, the session is kept so
        // a later call can retry.
        if(closed) {
            session = null;
        }
        return closed;
    }

    // Ones'-complement checksum over the first length bytes
    public static int checksum(byte[] data, int length) {
        // Bytes are summed as big-endian 16-bit words and carries are folded back in. Example:
        // {0xFF,0xFF,0x00,0x01} sums to 0x10000, folds to 0x0001, and returns ~0x0001 & 0xFFFF =
        // 0xFFFE.
        int offset = 0;
        long sum = 0L;
        while(offset + 1 < length) {
            long word = (data[offset] & 0xff) << 8 | data[offset + 1] & 0xff;
            sum += word;
            while((sum >>> 16) != 0L) {
                sum = (sum & 0xffffL) + (sum >>> 16);
            }
            offset += 2;
        }
        // With an odd length, the last byte is the high half of a word whose low byte is zero.
        if(offset < length) {
            sum += (data[offset] & 0xff) << 8;
            while((sum >>> 16) != 0L) {
                sum = (sum & 0xffffL) + (sum >>> 16);
            }
        }
        return (int) ~sum & 0xffff;
    }

    // Extracts a DNS query from an IPv4/UDP packet sent to the tunnel's DNS address on port 53
    public static DnsUdpRequest parseDnsQuery(byte[] packet, int length) {
        // 28 is the smallest IPv4 header (20 bytes) plus the 8-byte UDP header.
        if(length >= 28) {
            byte first = packet[0];
            if((first >>> 4 & 0xf) == 4) {
                // The low nibble counts 32-bit words; for example, 0x45 gives 5 * 4 = 20 bytes.
                int headerLength = (first & 0xf) * 4;
                if(headerLength >= 20) {
                    int payloadStart = headerLength + 8;
                    // Byte 9 must be protocol 17 (UDP), and bytes 16 to 19 must equal vpnAddress.
                    // The length check also covers header options longer than 20 bytes.
                    if(length >= payloadStart && (packet[9] & 0xff) == 17 && Arrays.equals(Arrays.copyOfRange(packet, 16, 20), vpnAddress)) {
                        int sourcePort = readUInt16(packet, headerLength);
                        if(readUInt16(packet, headerLength + 2) == 53) {
                            int udpLength = readUInt16(packet, headerLength + 4);
                            if(udpLength >= 8) {
                                // The payload is capped by both the UDP length field and the bytes
                                // actually captured. With a 20-byte header and 60 captured bytes,
                                // udpLength 40 gives min(32, 32) = 32, and udpLength 100 gives
                                // min(92, 32) = 32.
                                int payloadLength = Math.min(udpLength - 8, length - payloadStart);
                                if(payloadLength > 0) {
                                    // Returns the source address (bytes 12 to 15), the DNS payload
                                    // and the source port. Any failed check above ends in null.
                                    return new DnsUdpRequest(Arrays.copyOfRange(packet, 12, 16), Arrays.copyOfRange(packet, payloadStart, payloadLength + payloadStart), sourcePort);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static int readUInt16(byte[] data, int offset) {
        // Network byte order: {0x00, 0x35} reads as 53.
        int high = (data[offset] & 0xff) << 8;
        return data[offset + 1] & 0xff | high;
    }

    public static void writeUInt16(byte[] data, int offset, int value) {
        // Only the low 16 bits of value are written, high byte first.
        data[offset] = (byte) (value >>> 8 & 0xff);
        data[offset + 1] = (byte) (value & 0xff);
    }

    // Sends the query to each upstream server in turn and returns the first reply with a matching transaction id
    public final byte[] forwardQuery(TunSession active, byte[] query) {
        // The first two bytes are the DNS transaction id, which is used to match replies.
        if(query.length < 2) {
            return null;
        }
        Iterator iterator = ((List)active.servers).iterator();
        while(iterator.hasNext()) {
            String server = (String)iterator.next();
            if(!((AtomicBoolean)active.running).get()) {
                return null;
            }
            byte idHigh = query[0];
            byte idLow = query[1];
            byte[] response = null;
            // Each server gets a new socket, which try-with-resources closes once that attempt
            // ends.
            try (DatagramSocket socket = new DatagramSocket()) {
                boolean registered;
                synchronized ((LinkedHashSet)active.sockets) {
                    // Registering under the set lock means either closeTunnel sees and closes this
                    // socket, or running was already false and the socket is never used.
                    registered = ((AtomicBoolean)active.running).get();
                    if(registered) {
                        ((LinkedHashSet)active.sockets).add(socket);
                    }
                }
                if(registered) {
                    try {
                        // protect sends this socket outside the VPN, so the forwarded query does
                        // not loop back into the tunnel.
                        if(protect(socket) && ((AtomicBoolean)active.running).get()) {
                            // If no reply arrives within 1200 ms, receive throws. The catch below
                            // then moves on to the next server.
                            socket.setSoTimeout(1200);
                            socket.connect(InetAddress.getByName(server), 53);
                            socket.send(new DatagramPacket(query, query.length));
                            byte[] buffer = new byte[4096];
                            DatagramPacket packet = new DatagramPacket(buffer, 4096);
                            socket.receive(packet);
                            // A reply counts only if it is at least the 12-byte DNS header and
                            // repeats the query's transaction id. Any other reply leaves response
                            // null, and the next server is tried.
                            if(((AtomicBoolean)active.running).get() && packet.getLength() >= 12
                                    && buffer[0] == idHigh && buffer[1] == idLow) {
                                response = Arrays.copyOf(buffer, packet.getLength());
                            }
                        }
                    } finally {
                        // The socket is always removed from the set, so closeTunnel only ever sees
                        // sockets still in use.
                        synchronized ((LinkedHashSet)active.sockets) {
                            ((LinkedHashSet)active.sockets).remove(socket);
                        }
                    }
                }
            } catch(Exception error) {
                // Try the next server
                response = null;
            }
            if(response != null) {
                return response;
            }
        }
        // Returns null when every server failed, timed out or gave a non-matching reply.
        return null;
    }

}
