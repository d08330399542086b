/*
 * A function object that takes a Long and calls UtilsKt.update with the target's items, that
 * value, and the scale, config, scope and callback fixed at construction. It always returns
 * UnitResult.INSTANCE.
 */
package unnamed;

public final class PositionAction implements ValueFunction {

    public final SourceList target;
    public final float scale;
    public final ScaleConfig config;
    public final AnimationHolder scope;
    public final ValueFunction callback;

    public PositionAction(
            SourceList target,
            float scale,
            ScaleConfig config,
            AnimationHolder scope,
            ValueFunction callback) {
        this.target = target;
        this.scale = scale;
        this.config = config;
        this.scope = scope;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws on null, and the cast throws for any argument that is not a Long.
        long value = (Long) obj;
        // Items are read on each call rather than at construction, and getClass throws if they are
        // null.
        Object item = target.items;
        item.getClass();
        UtilsKt.update(
                (SourceItem) item,
                value,
                scale,
                config,
                scope,
                callback);
        return UnitResult.INSTANCE;
    }
}
