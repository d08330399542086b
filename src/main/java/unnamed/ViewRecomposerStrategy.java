/*
 * Supplies compositions for a compose view and picks a layer strategy on each acquire by platform
 * level. From SDK 29 an SdkStrategy is used. Below that, a NativeStrategy is tried until one
 * attempt throws, after which every instance uses an OverlayStrategy backed by a host view added
 * to this view. acquire and dispose share one lock, and a config listener is registered on the
 * application context only if the view is already attached at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class ViewRecomposerStrategy implements ViewCompositionStrategy {
    public final AndroidComposeView view;
    public final Object lock;
    public OverlayHost overlayHost;
    public boolean listenerRegistered;
    public final ConfigListener configListener;
    /**
     * Static, so one failed native attempt turns native reuse off for all instances for the rest
     * of the process.
     */
    public static boolean useNativeReuse = true;

    public ViewRecomposerStrategy(AndroidComposeView view) {
        this.view = view;
        this.lock = new Object();
        this.configListener = new ConfigListener();
        if (view.isAttachedToWindow()) {
            Context context = view.getContext();
            if (!this.listenerRegistered) {
                context.getApplicationContext().registerComponentCallbacks(this.configListener);
                this.listenerRegistered = true;
            }
        }
        view.addOnAttachStateChangeListener(new WindowAttachListener(0, this));
    }

    @Override
    public Composition acquire() {
        Composition composition;
        synchronized (this.lock) {
            View ownerView = this.view;
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 29) {
                ownerView.getUniqueDrawingId();
            }
            LayerStrategy strategy;
            if (sdkInt >= 29) {
                strategy = new SdkStrategy();
            } else if (useNativeReuse) {
                try {
                    // Touching the companion loads the class, so a failure falls back to the overlay strategy
                    Object companion = NativeStrategy.Companion;
                    strategy = new NativeStrategy(this.view);
                } catch (Throwable throwable) {
                    useNativeReuse = false;
                    Object companion = OverlayStrategy.Companion;
                    OverlayHost host = this.overlayHost;
                    // The overlay host is created and added at most once per instance and reused
                    // by later acquires; addView with index -1 places it after the existing
                    // children.
                    if (host == null) {
                        host = new OverlayHost(this.view.getContext());
                        this.view.addView(host, -1);
                        this.overlayHost = host;
                    }
                    strategy = new OverlayStrategy(host);
                }
            } else {
                Object companion = OverlayStrategy.Companion;
                OverlayHost host = this.overlayHost;
                if (host == null) {
                    host = new OverlayHost(this.view.getContext());
                    this.view.addView(host, -1);
                    this.overlayHost = host;
                }
                strategy = new OverlayStrategy(host);
            }
            composition = new Composition(strategy);
        }
        return composition;
    }

    @Override
    public void dispose(Composition composition) {
        synchronized (this.lock) {
            // The released flag makes dispose idempotent: a second call for the same composition
            // does nothing.
            if (!composition.released) {
                composition.released = true;
                composition.release();
            }
        }
    }
}
