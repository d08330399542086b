/*
 * Element-missing exception that carries the fixed message Channel was closed.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class na0 extends NoSuchElementException {
    public na0() {
        super("Channel was closed");
    }
}
