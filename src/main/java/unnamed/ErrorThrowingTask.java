/*
 * Task whose reset commits the wrapped snapshot and then always throws, passing any failure on
 * unchecked.
 */
package unnamed;

public final class ErrorThrowingTask extends VegetaSupport {
    public final MutableSnapshot delegate;

    public ErrorThrowingTask(MutableSnapshot delegate) {
        super(0);
        this.delegate = delegate;
    }

    @Override
    public final void reset() {
        try {
            this.delegate.commit();
            // Reached only when commit returns normally, so reset never completes normally.
            throw new AssertionTrap();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
