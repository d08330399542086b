/*
 * Null-object SizedSource with zero width and height, an empty parameter map and a release that
 * does nothing, for use where no real source exists.
 */
package unnamed;

import java.util.Map;

public final class EmptySizedSource implements SizedSource {
        @Override
        public final int getHeight() {
                return 0;
        }

        @Override
        public final Map getParameters() {
                return EmptyMap.INSTANCE;
        }

        @Override
        public final int getWidth() {
                return 0;
        }

        @Override
        public final void release() {
        }
}
