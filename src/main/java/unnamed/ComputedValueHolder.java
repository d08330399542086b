/*
 * Wraps a Function1 as a ComputedValue: compute passes the node to the function and returns its
 * result.
 */
package unnamed;

public final class ComputedValueHolder implements ComputedValue {
    public final Function1 compute;

    public ComputedValueHolder(Function1 compute) {
        this.compute = compute;
    }

    @Override
    public final Object compute(ComposeNode composeNode) {
        return this.compute.invoke(composeNode);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode both defer to the wrapped function, so two holders around the same
        // function compare equal and hash alike.
        if (this == other) return true;
        if (other instanceof ComputedValueHolder) {
            return this.compute.equals(((ComputedValueHolder) other).compute);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.compute.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ComputedValueHolder(compute=")
                .append(this.compute)
                .append(')')
                .toString();
    }
}
