/*
 * One callback class with two behaviours, chosen by the constructor used: drawing content and then
 * a transformed layer, or placing an item at a horizontal offset. spec, target and scale are cast
 * to the types each mode expects, so they must match the constructor that set kind.
 */
package unnamed;

public final class GraphicsAction implements Function1 {
    public final float scale;
    public final Object spec;
    public final Object target;
    public final int kind;

    public GraphicsAction(float scale, DrawSpec spec, DrawTarget target) {
        this.kind = 0;
        this.scale = scale;
        this.spec = spec;
        this.target = target;
    }

    @Override
    public Object invoke(Object p) {
        Unit value;
        switch (kind) {
            case 0: {
                DrawSpec drawSpec = (DrawSpec) spec;
                DrawTarget drawTarget = (DrawTarget) target;
                ContentDrawDelegate drawDelegate = (ContentDrawDelegate) p;
                drawDelegate.drawContent2();
                DrawScope drawScope = drawDelegate.drawScope;
                LayerState layerState = drawScope.layerState;
                // The layer state is saved before the transforms and restored in finally, so the
                // scale and the 45-degree rotation do not leak into later drawing, even if drawing
                // throws.
                long saveCount = layerState.save();
                layerState.getCanvas().begin();
                try {
                    DrawTransform transform = (DrawTransform) layerState.layer;
                    transform.scale(scale, 0.0f);
                    transform.rotate(45.0f, 0L);
                    drawScope.drawWithNodeState(drawSpec, drawTarget);
                } finally {
                    StringBuilderUtils.restoreState(layerState, saveCount);
                }
                value = Unit.INSTANCE;
                break;
            }
            default: {
                OffsetState offsetState = (OffsetState) spec;
                OffsetTarget offsetTarget = (OffsetTarget) target;
                OffsetScope offsetScope = (OffsetScope) p;
                AnimatedValue animation = offsetTarget.animation;
                // Example: with no animation and scale 12.7 the x offset is 12; an animated value
                // of -3.9 gives -3, because the cast truncates toward zero.
                int offsetX = animation != null ? (int) ((Number) animation.getValue()).floatValue() : (int) this.scale;
                OffsetScope.place(offsetScope, offsetState, offsetX, 0);
                value = Unit.INSTANCE;
                break;
            }
        }
        return value;
    }

    public GraphicsAction(OffsetState spec, OffsetTarget target, float scale) {
        this.kind = 1;
        this.spec = spec;
        this.target = target;
        this.scale = scale;
    }
}
