/*
 * b returns a random long from 0 to 10000 inclusive, since nextLong's upper bound is exclusive; c
 * returns the calling thread's ThreadLocalRandom.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class nb3 extends f1 {
    @Override
    public final long b() {
        return ThreadLocalRandom.current().nextLong(0L, 10001L);
    }

    @Override
    public final Random c() {
        Random random = ThreadLocalRandom.current();
        return random;
    }
}
