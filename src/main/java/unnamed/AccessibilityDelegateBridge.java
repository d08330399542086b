/*
 * Adapts the platform accessibility delegate callbacks onto a helper object, forwarding the host
 * view and each event or argument to the matching helper method and returning its result. Node
 * info is the only path with extra work. The raw info is wrapped, and four values stored on the
 * view are copied onto it before the helper runs. After the helper, text spans and a list of
 * custom actions kept in a view tag are added, so the helper sees the copied fields already set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.velnonex.app.R;

import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {

    /**
     * Receives every forwarded call; it is fixed once in the constructor.
     */
    public final AccessibilityDelegateBase helper;

    public AccessibilityDelegateBridge(AccessibilityDelegateBase delegate) {
        this.helper = delegate;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.helper.dispatchPopulateAccessibilityEventCompat(host, event);
    }

    @Override
    public final AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The helper hands back a wrapper or null, and only the platform provider inside the
        // wrapper is returned; null tells the platform the host has no custom provider.
        NodeProviderWrapper compatProvider = this.helper.getAccessibilityNodeProviderCompat(host);
        if (compatProvider != null) {
            return (AccessibilityNodeProvider) compatProvider.provider;
        }
        return null;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        this.helper.onInitializeAccessibilityEventCompat(host, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        NodeInfoWrapper nodeInfo = NodeInfoWrapper.wrap(info);
        WeakHashMap views = ViewHelpers.TRACKED_VIEWS;

        // A missing property value counts as false, so an unset flag is written as false rather
        // than left alone.
        Boolean focusable = (Boolean) new ViewProperty(0).get(host);
        nodeInfo.setScreenReaderFocusable(focusable != null && focusable);

        Boolean heading = (Boolean) new ViewProperty(3).get(host);
        nodeInfo.setHeading(heading != null && heading);

        // Pane title and state description are passed through as they are, null included.
        nodeInfo.setPaneTitle((CharSequence) new ViewProperty(1).get(host));
        nodeInfo.setStateDescription((CharSequence) new ViewProperty(2).get(host));

        this.helper.onInitializeAccessibilityNodeInfoCompat(host, nodeInfo);
        // Spans are taken from the raw info's text as it stands after the helper has run.
        nodeInfo.addSpansToExtras(host, info.getText());

        // The tag holds NodeAction items; a missing tag is treated as an empty list, so views
        // without custom actions add none, and the others are added in list order.
        List actions = (List) host.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }

        for (int i = 0; i < actions.size(); i++) {
            nodeInfo.addAction((NodeAction) actions.get(i));
        }
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        this.helper.onPopulateAccessibilityEventCompat(host, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return this.helper.onRequestSendAccessibilityEventCompat(host, child, event);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        return this.helper.performAccessibilityActionCompat(host, action, args);
    }

    @Override
    public final void sendAccessibilityEvent(View host, int eventType) {
        this.helper.sendAccessibilityEventCompat(host, eventType);
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        this.helper.sendAccessibilityEventUncheckedCompat(host, event);
    }
}
