/*
 * References its referent weakly, so this holder alone does not keep the referent reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder2
extends WeakReference {
    public WeakHolder2(Object referent) {
        super(referent);
    }
}
