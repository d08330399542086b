package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.net.DatagramSocket;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** One established DNS tunnel: its TUN descriptor, provider, upstream servers and workers. */
public final class TunSession {
    public final ParcelFileDescriptor descriptor;
    public final FileDescriptor fileDescriptor;
    public final DnsProvider provider;
    public final List<String> servers;
    public final AtomicBoolean running = new AtomicBoolean(true);
    /** Guards closing the descriptor. */
    public final Object lock = new Object();
    /** Serializes packet writes to the TUN. */
    public final Object writeLock = new Object();
    /** Upstream sockets in use, closed by closeTunnel to end blocked receives. */
    public final LinkedHashSet<DatagramSocket> sockets = new LinkedHashSet<>();
    public final ExecutorService executor;
    public volatile Thread readerThread;

    public TunSession(ParcelFileDescriptor descriptor, DnsProvider provider, List<String> servers) {
        this.descriptor = descriptor;
        this.fileDescriptor = descriptor.getFileDescriptor();
        this.provider = provider;
        this.servers = servers;
        AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "VegetaDnsWorker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}
