/*
 * Adds only an always-null field; the class has no behaviour of its own.
 */
package unnamed;

public final class GradientFunction extends AbstractPriorityItem implements SuspendFunction2 {
    public final mn1Placeholder unused = null;
}
