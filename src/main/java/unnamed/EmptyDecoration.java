/*
 * Shared singleton VegetaSupport, built with 0, whose invoke does nothing.
 */
package unnamed;

public final class EmptyDecoration extends VegetaSupport {
    public static final EmptyDecoration INSTANCE = new EmptyDecoration();

    public EmptyDecoration() {
        super(0);
    }

    @Override
    public final void invoke() {
    }

}
