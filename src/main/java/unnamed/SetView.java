/*
 * Abstract set whose size() delegates to getSize, so subclasses supply the count through that
 * method.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SetView extends AbstractSet implements Set, SetMarker {
        @Override
        public final int size() {
                return getSize();
        }

        public abstract int getSize();
}
