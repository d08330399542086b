package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Background worker threads for one pool kind: 1 catalogue sync, 2 snapshot download, 3 EPG requests. */
public final class PriorityThreadFactory implements ThreadFactory {
    public final int kind;
    private final AtomicInteger counter = new AtomicInteger();

    public PriorityThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String prefix;
        switch (kind) {
            case 1:
                prefix = "VegetaCatalogSync-";
                break;
            case 2:
                prefix = "VegetaSnapshotDownload-";
                break;
            default:
                prefix = "VegetaEPGNet-";
                break;
        }
        Thread thread = new Thread(runnable, prefix + counter.incrementAndGet());
        thread.setDaemon(true);
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
