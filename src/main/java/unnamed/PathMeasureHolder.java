/*
 * Bundles one PathMeasureWrapper around a new Android PathMeasure with two PathPoint objects from
 * PathPoints.create(), held as pathStart and pathEnd; all three are created once in the
 * constructor and never reassigned.
 */
package unnamed;

import android.graphics.PathMeasure;

public final class PathMeasureHolder {
    public final PathPoint pathStart;
    public final PathMeasureWrapper pathMeasure;
    public final PathPoint pathEnd;

    public PathMeasureHolder() {
        PathPoint pathPointCreate = PathPoints.create();
        PathMeasureWrapper pathMeasureWrapper = new PathMeasureWrapper(new PathMeasure());
        PathPoint pathPointCreate2 = PathPoints.create();
        this.pathStart = pathPointCreate;
        this.pathMeasure = pathMeasureWrapper;
        this.pathEnd = pathPointCreate2;
    }
}
