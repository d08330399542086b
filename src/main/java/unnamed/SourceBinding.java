/*
 * Wraps a rounded box and exposes its bounding rectangle. Unless hasUniformCornerRadius reports
 * true, it also builds a shape path from the box at construction.
 */
package unnamed;

public final class SourceBinding extends RangeUtils {
    public final ShapePath registration;
    public final RoundedBox source;

    public SourceBinding(RoundedBox roundedBox) {
        this.source = roundedBox;
        // registration stays null when hasUniformCornerRadius is true, so every reader of that
        // field must handle null.
        ShapePath path = null;
        if (!ShapeCompat.hasUniformCornerRadius(roundedBox)) {
            path = ShapePaths.create();
            ShapePath.addRoundedBox(path, roundedBox);
        }
        this.registration = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hash depend only on the source box; registration is derived from it.
        if (!(obj instanceof SourceBinding)) {
            return false;
        }
        return this.source.equals(((SourceBinding) obj).source);
    }

    @Override
    public final int hashCode() {
        return this.source.hashCode();
    }

    @Override // unnamed.RangeUtils
    public final RectFrame bounds() {
        RoundedBox roundedBox = this.source;
        // The rectangle keeps only the four edges and drops the corner radii.
        return new RectFrame(roundedBox.left, roundedBox.top, roundedBox.right, roundedBox.bottom);
    }
}
