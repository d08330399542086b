/*
 * Value object for a size-change setting: alignment, a size function and animation timing,
 * compared by those three in equals. hashCode and toString also include a clip value that is
 * always true.
 */
package unnamed;

public final class ChangeSize {
    public final BoxAlignment alignment;
    public final Function size;
    public final AnimationTiming animationSpec;

    public ChangeSize(BoxAlignment alignment, AnimationTiming animationSpec, Function size) {
        this.alignment = alignment;
        this.size = size;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChangeSize)) return false;
        ChangeSize other = (ChangeSize) o;
        if (!alignment.equals(other.alignment)) return false;
        if (!size.equals(other.size)) return false;
        if (!animationSpec.equals(other.animationSpec)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int r = alignment.hashCode() * 31 + size.hashCode();
        r = r * 31 + animationSpec.hashCode();
        // The constant clip term is the same for every instance, so it never separates two
        // objects, and equals needs no check for it.
        r = r * 31 + Boolean.hashCode(true);
        return r;
    }

    @Override
    public final String toString() {
        return "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=" + true + ')';
    }
}
