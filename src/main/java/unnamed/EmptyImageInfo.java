/*
 * Placeholder image source that reports zero width and height and no parameters, and does nothing
 * on release.
 */
package unnamed;

import java.util.Map;

public final class EmptyImageInfo implements SizedSource {
    @Override
    public final Map getParameters() {
        return EmptyMaps.INSTANCE;
    }

    @Override
    public final void release() {
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }
}
