/*
 * Pairs a size with a flag saying whether it was given; DEFAULT is size 0 marked unspecified.
 */
package unnamed;

public final class SizeSpec {
    public static final SizeSpec DEFAULT = new SizeSpec(0, false);

    public final boolean isSpecified;
    public final int size;

    public SizeSpec(int size, boolean isSpecified) {
        this.isSpecified = isSpecified;
        this.size = size;
    }
}
