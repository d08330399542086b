/*
 * When initialization completes, posts a new InitTask to the main looper with a 500 ms delay and
 * then removes itself from the registry. On API 28 and above the handler comes from
 * HandlerApi28.createAsync, while older versions use a plain main-looper Handler. The initializer
 * argument is not stored.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final  class EmojiInitCallback implements InitListener {
    public final ObservableFactory registry;

    public EmojiInitCallback(EmojiCompatInitializer initializer, ObservableFactory registry) {
        this.registry = registry;
    }

    @Override
    public final void onInitialized(SyncSource source) {
        Handler handler;
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerApi28.createAsync(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }

        InitTask task = new InitTask();
        Runnable runnable = (Runnable) task;
        handler.postDelayed(runnable, 500L);
        registry.remove(this);
    }
}
