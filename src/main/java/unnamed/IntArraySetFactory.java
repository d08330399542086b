/*
 * Provides new sets of int arrays by delegating to Equality.newIdentitySet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySetFactory {
    public static Set<int[]> newIntArraySet() {
        return Equality.newIdentitySet();
    }
}
