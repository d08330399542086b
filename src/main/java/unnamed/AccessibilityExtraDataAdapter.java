/*
 * Passes each request to add extra data to an accessibility node to the inherited provider. The
 * platform AccessibilityNodeInfo is wrapped with NodeInfoWrapper.wrap, and the virtual view id,
 * key and arguments go through unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityExtraDataAdapter extends AccessibilityProviderBase {
    public AccessibilityExtraDataAdapter(BufferPool bufferPool) {
        super(bufferPool);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(
        int focusedVirtualViewId,
        AccessibilityNodeInfo info,
        String extraDataKey,
        Bundle arguments
    ) {
        provider.addExtraData(
            focusedVirtualViewId,
            NodeInfoWrapper.wrap(info),
            extraDataKey,
            arguments
        );
    }
}
