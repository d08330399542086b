/*
 * Value object for a fade to alpha 0.0 driven by an animation spec. Because alpha is fixed,
 * equality and hash depend only on the spec, and toString always prints alpha 0.0.
 */
package unnamed;

public final class FadeEffect {
    public final AnimSpec animationSpec;

    public FadeEffect(AnimSpec animationSpec) {
        this.animationSpec = animationSpec;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof FadeEffect && Float.compare(0.0f, 0.0f) == 0 && Equality.equal(this.animationSpec, ((FadeEffect) obj).animationSpec);
    }

    public final int hashCode() {
        return this.animationSpec.hashCode() + (Float.hashCode(0.0f) * 31);
    }

    public final String toString() {
        return "Fade(alpha=0.0, animationSpec=" + this.animationSpec + ")";
    }
}
