/*
 * A draw callback that draws the node's content, then rebuilds a path for a bar whose filled
 * length follows a state value, and fills that path with a fixed colour and a brush.
 */
package unnamed;

public final class ProgressBarRenderer implements Function1 {
    public final ToggleState valueState;
    public final float barHeight;
    public final DrawPath path;
    public final BarRenderer renderer;
    public final Brush brush;

    public ProgressBarRenderer(ToggleState valueState, float barHeight, DrawPath path, BarRenderer renderer, Brush brush) {
        this.valueState = valueState;
        this.barHeight = barHeight;
        this.path = path;
        this.renderer = renderer;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object param1) {
        SubscriptionMarker drawScope = (SubscriptionMarker)param1;

        drawScope.getClass();
        ((ContentDrawDelegate) drawScope).drawContent2();
        float value = ((Number)valueState.getValue()).floatValue();
        float barHeight = this.barHeight;
        float valueSize = value * barHeight;

        float minSize = barHeight;
        // The segment reaches 24% of barHeight past the value point; for example, barHeight 100
        // with value 0.5 gives 50 and 74.
        float sizePx = 0.24f * minSize + valueSize;
        DrawPath path = this.path;
        path.clear();
        // Clamped to barHeight; for example, value 0.9 gives sizePx 114, so this call gets 90 and
        // 100, and the 14 past barHeight becomes a second segment that starts at 0.
        float drawSize = Math.min(sizePx, minSize);
        renderer.drawSegment(valueSize, drawSize, path, true);
        if (sizePx > minSize) {
            float overlap = sizePx - minSize;
            renderer.drawSegment(0.0F, overlap, path, false);
        }

        ShapeDrawer.drawBar(drawScope, path, DispatchHelper.argb(4292345848L), brush, 52);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
