/*
 * Hands out a Random taken from a per-thread holder, casting its stored object.
 */
package unnamed;

import java.util.Random;

public final class RandomHolder extends RandomBase {
    public final RandomThreadLocal randomHolder = new RandomThreadLocal(0);

    @Override // unnamed.RandomBase
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        // Fails with NullPointerException before the cast if the holder yields null.
        obj.getClass();
        return (Random) obj;
    }
}
