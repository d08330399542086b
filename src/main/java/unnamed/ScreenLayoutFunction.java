/*
 * Captures the origin, timestamp, flags and size key of one CatalogSyncComponents.drawProgressBar
 * call. Invoking it with a Composer repeats that call with the same captured values and returns
 * Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLayoutFunction implements Function2 {
    public final float originX;
    public final float originY;
    public final long timestampNanos;
    public final int flagsKey;
    public final int sizeKey;

    public ScreenLayoutFunction(
        float originX,
        float originY,
        long timestampNanos,
        int flagsKey,
        int sizeKey
    ) {
        this.originX = originX;
        this.originY = originY;
        this.timestampNanos = timestampNanos;
        this.flagsKey = flagsKey;
        this.sizeKey = sizeKey;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composeComposer = (Composer) composer;
        ((Integer) changed).intValue();
        // The changed argument is unboxed but unused, and a non-Integer throws ClassCastException.
        // Flags always have the low bit set before updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flagsKey | 1);
        // The captured values go in their original order, with the live composer placed before the
        // recomputed flags and sizeKey passed last, unchanged.
        CatalogSyncComponents.drawProgressBar(
            originX,
            originY,
            timestampNanos,
            composeComposer,
            updatedFlags,
            sizeKey
        );
        return Unit.INSTANCE;
    }
}
