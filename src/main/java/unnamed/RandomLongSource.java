/*
 * Base source whose nextLong draws from whichever Random a subclass returns from getRandom.
 */
package unnamed;

import java.util.Random;

public abstract class RandomLongSource extends BaseSource {
    public abstract Random getRandom();

    @Override // unnamed.BaseSource
    public final long nextLong() {
        return getRandom().nextLong();
    }

    public RandomLongSource() {
        super(0);
    }
}
