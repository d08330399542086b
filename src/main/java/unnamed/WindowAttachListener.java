/*
 * Attach-state listener whose behavior is picked by kind and applied to the stored target. Kind 0
 * ties a watcher's component callbacks to window attachment, registering on attach and
 * unregistering on detach. Kind 1 disposes a host view on detach unless some ancestor is tagged as
 * a pooling container. On detach, every other kind removes this listener and cancels the target.
 * Attaching does nothing for any kind but 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.velnonex.app.R;

import java.util.Iterator;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public WindowAttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onAttachedNoOp(View view) {
    }

    private final void onDetachedNoOp(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0: {
                ConfigurationWatcher watcher = (ConfigurationWatcher) this.target;
                Context context = view.getContext();
                // The registered flag keeps repeated attaches from adding the callbacks twice.
                if (!watcher.registered) {
                    // Registers on the application context, the same one the detach branch
                    // unregisters from.
                    context.getApplicationContext().registerComponentCallbacks(watcher.callbacks);
                    watcher.registered = true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ConfigurationWatcher watcher = (ConfigurationWatcher) target;
                Context context = view.getContext();
                if (watcher.registered) {
                    context.getApplicationContext().unregisterComponentCallbacks(watcher.callbacks);
                    watcher.registered = false;
                }
                return;
            }
            case 1: {
                ComposeHostView hostView = (ComposeHostView) target;
                // Skip disposal while any ancestor is marked as a pooling container
                for (Iterator iterator = ViewTree.ancestors(hostView).iterator(); iterator.hasNext();) {
                    ViewParent parent = (ViewParent) iterator.next();
                    // Non-View parents cannot carry tags and are passed over.
                    if (!(parent instanceof View)) {
                        continue;
                    }
                    View parentView = (View) parent;
                    // A missing or non-Boolean tag counts as not pooling.
                    Object tag = parentView.getTag(R.id.is_pooling_container_tag);
                    Boolean pooling;
                    if (tag instanceof Boolean) {
                        pooling = (Boolean) tag;
                    } else {
                        pooling = null;
                    }
                    if (pooling != null ? pooling.booleanValue() : false) {
                        return;
                    }
                }
                // Runs only when no ancestor returned early above.
                hostView.dispose();
                return;
            }
            default:
                // Removing itself first stops a later detach from cancelling the target again; the
                // cancel passes a null cause.
                view.removeOnAttachStateChangeListener(this);
                ((Cancellable) target).cancel(null);
                return;
        }
    }
}
