/*
 * Declares an interface whose implementers must supply most methods; only a, s and u have
 * defaults, so implementers may leave them out.
 */
package unnamed;

import java.util.List;

public interface g51 {
    /**
     * Returns false for any position, chunk and list unless overridden.
     */
    default boolean a(long positionUs, g90 chunk, List tracks) {
        return false;
    }

    default void s() {

    }

    default void u() {

    }

    void b(boolean paused);

    boolean c(int trackType, long bytes);

    ff1 d(int trackType);

    void e();

    int f(int trackType);

    void g(long bufferlengthUs, long startPositionUs, long endPositionUs, List tracks, ph2[] readMode);

    int h(long flags, List posUs);

    void i();

    int j();

    bo4 k();

    ff1 l();

    int length();

    int m();

    int n();

    int o(ff1 trackType);

    boolean p(int track, long pts);

    void q(float volume);

    Object r();

    void t();

    int v(int index);
}
