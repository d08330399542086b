/*
 * Implements ny with a shared instance on which each overridden method, whatever its arguments,
 * throws UnsupportedOperationException and changes nothing. Code holding this object fails on its
 * first call instead of producing silent output, since the class keeps no fields and has no method
 * that returns normally.
 */
package unnamed;

public final class UnsupportedCanvas implements ny {
    /**
     * One shared instance is enough because the class holds no state.
     */
    public static final UnsupportedCanvas INSTANCE = new UnsupportedCanvas();

    @Override
    public final void a(aa path, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void b(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void c(float value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(float value, long packed, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void e(ua image, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void f(aa path, long first, long second, long third, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void g(float left, float top, float right, float bottom, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void h(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void i(ua image, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void j() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void k(float x1, float y1, float x2, float y2, float x3, float y3, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void m() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void n(long start, long end, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void o() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void p(RectFrame rectFrame, ma paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void q(float left, float top, float right, float bottom, ma paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * The values array is neither read nor kept, so a caller's array is left untouched.
     */
    @Override
    public final void r(float[] values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void s() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void t(float x1, float y1, float x2, float y2, float x3, float y3, ma paint) {
        throw new UnsupportedOperationException();
    }
}
