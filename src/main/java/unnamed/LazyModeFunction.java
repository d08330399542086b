/*
 * Does one of two jobs, picked by mode. Mode 0 treats target as a key and its argument as a Long.
 * It marks the key with LoaderLock and returns Unit while the time elapsed since budgetMs stays
 * under 15000 ms; otherwise it raises an illegal-state error. Other modes read a fraction from a
 * float holder and draw an edge fade, reusing budgetMs as the edge colour.
 */
package unnamed;

import java.util.List;

public final class LazyModeFunction implements Function1 {
    public final Object target;
    public final long budgetMs;
    // 0 checks a time budget; other values draw a horizontal fade edge
    public final int mode;

    public LazyModeFunction(Object paramObject, long paramLong, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
        this.budgetMs = paramLong;
    }

    @Override
    public Object invoke(Object p) {
        switch (this.mode) {
            case 0: {
                String key = (String) this.target;
                ((Long) p).getClass();
                LoaderLock.mark(key);
                Object result = null;
                if (LoaderLock.elapsedSince(this.budgetMs) < 15000L) {
                    result = Unit.INSTANCE;
                } else {
                    ThrowHelper.throwIllegalState("Budget de secours atteint");
                }
                return result;
            }
            default: {
                ValueHolder mutableFloatState = (MutableFloatHolder) this.target;
                CanvasScope scope = (CanvasScope) p;
                float value = ((Number) mutableFloatState.getValue()).floatValue();
                // Size is packed with width bits high and height bits low. The fade spans the
                // smaller of the width and the height times the fraction. Size 400x100 and
                // fraction 2 give width 200, f 100, edge 50 and, in Ltr, a start of 200.
                float width = value > 0.0F ? Math.min(Float.intBitsToFloat((int) (scope.drawScope.getSize() >> 32)), Float.intBitsToFloat((int) (scope.drawScope.getSize() & 4294967295L)) * value) : 0.0F;
                float f = value > 0.0F ? width / value : 0.0F;
                float edgeWidth = 0.25f * width;
                final boolean ltr = (scope.drawScope.getLayoutDirection() == Direction.Ltr);
                float f2 = ltr ? (Float.intBitsToFloat((int) (scope.drawScope.getSize() >> 32)) - width) : (width - edgeWidth);
                GradientBrush safeBrush = null;
                if (edgeWidth > 0.0F) {
                    List list;
                    if (ltr) {
                        list = CollectionHelpers.listOf(new DpValue[]{new DpValue(this.budgetMs), new DpValue(DpValue.TRANSPARENT)});
                    } else {
                        list = CollectionHelpers.listOf(new DpValue[]{new DpValue(DpValue.TRANSPARENT), new DpValue(this.budgetMs)});
                    }
                    safeBrush = Callback.horizontalGradient(list, f2, (f2 + edgeWidth), 8);
                }
                return scope.withDrawing(new EdgeFadePainter(safeBrush, f2, f, edgeWidth));
            }
        }
    }
}
