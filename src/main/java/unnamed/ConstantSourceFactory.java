/*
 * Produces a new ConstantSource built from the same fixed int on every request.
 */
package unnamed;

public final class ConstantSourceFactory implements SourceFactory {
    public final int value;

    public ConstantSourceFactory(int i) {
        this.value = i;
    }

    @Override
    public final SourceNode createMediaSource(SourceContext context) {
        return new ConstantSource(this.value);
    }

    /**
     * Equality and hashCode both rest only on the stored value.
     */
    public final boolean equals(Object obj) {
        return (obj instanceof ConstantSourceFactory) && ((ConstantSourceFactory) obj).value == this.value;
    }

    public final int hashCode() {
        return this.value;
    }
}
