/*
 * Holds a width, a height, a parameter map and a loader callback for a SizedSource consumer. On
 * release it passes a placement scope taken from the host's layout node to the fallback callback.
 */
package unnamed;

import java.util.Map;

public final class ViewportSpec implements SizedSource {

    public final int width;

    public final int height;

    public final Map attributes;

    public final UnaryCallback callback;

    public final ConfigState configState;

    public final Host host;

    public final UnaryCallback fallback;

    public ViewportSpec(int width, int height, Map map, UnaryCallback callback, ConfigState configState, Host host, UnaryCallback fallback) {
        this.width = width;
        this.height = height;
        this.attributes = map;
        this.callback = callback;
        this.configState = configState;
        this.host = host;
        this.fallback = fallback;
    }

    @Override
    public final Map getParameters() {
        return this.attributes;
    }

    @Override
    public final void release() {
        Measurement measurement;
        LayoutNode layoutNode = this.host.node;
        // During lookahead it uses the placement scope of the pending measurement when one exists.
        // Otherwise, or outside lookahead, it passes the node's current placement scope.
        if (this.configState.isLookahead() && (measurement = layoutNode.layoutState.info.pendingSpec) != null) {
            this.fallback.accept(measurement.placementScope);
        } else {
            this.fallback.accept(layoutNode.layoutState.info.placementScope);
        }
    }

    @Override
    public final UnaryCallback getLoader() {
        return this.callback;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
