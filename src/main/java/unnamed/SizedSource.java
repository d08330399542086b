/*
 * A contract for a releasable sized source with parameters and an optional loader that defaults to
 * null.
 */
package unnamed;

import java.util.Map;

public interface SizedSource {
    default ValueFunction getLoader() {
        return null;
    }

    Map getParameters();

    int getWidth();

    int getHeight();

    void release();
}
