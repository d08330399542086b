/*
 * Calls delegate.b() and returns ei4.a for every value of variant, including values outside 0 to
 * 7. Variant 4 alone checks the delegate for null and skips the call when it is null; every other
 * variant calls it directly.
 */
package unnamed;

public final class DelegatingSuspendFunction implements rd1 {
    public final int variant;
    public final rd1 delegate;

    public DelegatingSuspendFunction(rd1 delegate, int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public final Object b() {
        ei4 unit = ei4.a;
        // The nine cases differ only in that null check, so any unlisted variant reaches default
        // and behaves like cases 0 to 3.
        switch (this.variant) {
            case 0:
                this.delegate.b();
                return unit;
            case 1:
                this.delegate.b();
                return unit;
            case 2:
                this.delegate.b();
                return unit;
            case 3:
                this.delegate.b();
                return unit;
            case 4:
                rd1 callback = this.delegate;
                if (callback != null) {
                    callback.b();
                }
                return unit;
            case 5:
                this.delegate.b();
                return unit;
            case 6:
                this.delegate.b();
                return unit;
            case 7:
                this.delegate.b();
                return unit;
            default:
                this.delegate.b();
                return unit;
        }
    }
}
