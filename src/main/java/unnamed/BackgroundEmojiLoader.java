/*
 * Starts emoji loading off the calling thread. initialize builds a private executor that runs at
 * most one worker thread and hands it an EmojiLoadTask carrying this loader, the callback and the
 * executor itself.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundEmojiLoader implements AsyncInitializer {
    public final Context appContext;

    public BackgroundEmojiLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void initialize(DispatchHelper callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Zero core threads and a 15-second keep-alive let the single worker exit once the queue
        // stays empty; the deque is unbounded, so queued tasks are never rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new EmojiLoadTask(this, callback, threadPoolExecutor));
    }

    public BackgroundEmojiLoader(Context context, LoaderConfig config) {
        this.appContext = context;
    }
}
