/*
 * Adapts a java.util.Random supplied by a subclass to RandomSource, drawing each long from it.
 */
package unnamed;

import java.util.Random;

public abstract class RandomBase extends RandomSource {
    public abstract Random getRandom();

    @Override
    public final long nextLong2() {
        Random random = this.getRandom();
        return random.nextLong();
    }

    public RandomBase() {
        super(0);
    }
}
