/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it,
 * keeping an adapter built from this instance as bridge. Only performAccessibilityActionCompat
 * adds its own logic. It first tries actions stored in a tag on the host view, then the wrapped
 * delegate. Failing both, it can click a ClickableSpan whose weak reference is kept in another
 * host tag, found by the span ID passed in the action arguments.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import com.velnonex.app.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityDelegateCompat {
    /**
     * One shared plain delegate, used by the no-argument constructor, so that every default
     * instance forwards to the platform's own behaviour.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    public final AccessibilityDelegateAdapter bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        // The delegate is assigned before the adapter is built, so it is already set when the
        // adapter receives this instance.
        this.bridge = new AccessibilityDelegateAdapter(this);
    }

    public boolean dispatchPopulateAccessibilityEventCompat(View host, AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public NodeProviderHolder getAccessibilityNodeProviderCompat(View host) {
        // When the delegate supplies no provider, null is returned rather than an empty holder.
        AccessibilityNodeProvider provider = this.delegate.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new NodeProviderHolder(2, provider);
        }

        return null;
    }

    public void onInitializeAccessibilityEventCompat(View host, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfoCompat(View host, NodeInfoWrapper info) {
        // The delegate works on platform types, so the wrapper is unwrapped to the underlying node
        // info before forwarding.
        this.delegate.onInitializeAccessibilityNodeInfo(host, info.unwrap());
    }

    public void onPopulateAccessibilityEventCompat(View host, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEventCompat(ViewGroup group, View child, AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(group, child, event);
    }

    public boolean performAccessibilityActionCompat(View host, int action, Bundle args) {
        List tagged = (List)host.getTag(R.id.tag_accessibility_actions);
        List actions = tagged;
        // A host with no tagged actions is treated as having an empty list, so the loop below is
        // skipped.
        if (tagged == null) {
            actions = Collections.EMPTY_LIST;
        }

        boolean handled = false;
        for(int index = 0; index < actions.size(); ++index) {
            AccessibilityActionItem item = (AccessibilityActionItem)actions.get(index);
            // Only the first entry whose ID matches is performed. If it returns false, the
            // delegate still gets the action below.
            if (item.getId() == action) {
                handled = item.perform(host, args);
                break;
            }
        }

        // A matching tagged action gets the first chance, then the delegate. The clickable-span
        // handling runs only when both return false.
        if (!handled) {
            handled = this.delegate.performAccessibilityAction(host, action, args);
        }
        if (handled) {
            return true;
        } else {
            if (action == R.id.accessibility_action_clickable_span) {
                // Without arguments there is no span ID to look up, so the span action reports not
                // handled.
                if (args == null) {
                    return false;
                }

                // A missing ID key yields -1, which normally has no entry in the span table and so
                // ends in false.
                int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
                SparseArray spanRefs = (SparseArray)host.getTag(R.id.tag_accessibility_clickable_spans);
                if (spanRefs != null) {
                    WeakReference reference = (WeakReference)spanRefs.get(spanId);
                    if (reference != null) {
                        // The span is held weakly, so it may have been collected; then the action
                        // falls through to false.
                        ClickableSpan span = (ClickableSpan)reference.get();
                        if (span != null) {
                            // The span is clicked only if it still appears in the text of a
                            // freshly created node for the host. A remembered span that is no
                            // longer in the current text is ignored.
                            ClickableSpan[] spans = NodeInfoWrapper.getClickableSpans(host.createAccessibilityNodeInfo().getText());

                            for(int index = 0; spans != null && index < spans.length; ++index) {
                                if (span.equals(spans[index])) {
                                    span.onClick(host);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            // Only reached with handled false, so this returns false.
            return handled;
        }
    }

    public void sendAccessibilityEventCompat(View host, int eventType) {
        this.delegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUncheckedCompat(View host, AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(host, event);
    }
}
