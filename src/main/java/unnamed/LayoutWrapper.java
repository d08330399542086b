/*
 * Layout coordinator that hands measuring and each intrinsic-size query to its Interceptor measure
 * policy, passing itself as the scope and the wrapped coordinator as the child. measure stores the
 * constraints before asking the policy and notifies the parent afterward. Placement places this
 * coordinator, then runs the snapshot observer while the child temporarily shares the nested-scope
 * flag. When the owner view shows layout bounds, drawing outlines this coordinator in a shared
 * one-pixel stroke paint unless it matches its child's box. The optional delegate is created in
 * the constructor when the layout node has a count, or later by ensureDelegate.
 */
package unnamed;

public final class LayoutWrapper extends Coordinator {
    public static final BoundsPaint layoutBoundsPaint;
    public LayoutWrapperDelegate delegate;
    public Interceptor measurePolicy;

    public LayoutWrapper(LayoutNode layoutNode, Interceptor interceptor) {
        super(layoutNode);
        this.measurePolicy = interceptor;
        // The delegate exists from construction only when the layout node's count is non-null;
        // otherwise it stays null until ensureDelegate runs.
        this.delegate = layoutNode.count != null ? new LayoutWrapperDelegate(this) : null;
        // A policy whose node kindSet contains bit 512 is routed to ThrowHelper.throwClassCast,
        // after measurePolicy has already been assigned.
        if ((((SemanticsModifierNode) interceptor).node.kindSet & 512) != 0) {
            ThrowHelper.throwClassCast();
            throw null;
        }
    }

    @Override
    public final void ensureDelegate() {
        if (this.delegate == null) {
            this.delegate = new LayoutWrapperDelegate(this);
        }
    }

    /**
     * Each intrinsic query maps to one Interceptor method: minimum width to filterBackward,
     * minimum height to filterDown, maximum width to filterForward, maximum height to filterUp.
     */
    @Override
    public final int minIntrinsicWidth(int i) {
        Interceptor interceptor = this.measurePolicy;
        Coordinator coordinator = this.wrapped;
        // getClass() raises a NullPointerException here if no wrapped coordinator is set, before
        // the policy sees it.
        coordinator.getClass();
        return interceptor.filterBackward(this, coordinator, i);
    }

    @Override
    public final LayoutDelegate getDelegate() {
        return this.delegate;
    }

    @Override
    public final SemanticsModifierNode getNode() {
        return ((SemanticsModifierNode) this.measurePolicy).node;
    }

    @Override
    public final int minIntrinsicHeight(int i) {
        Interceptor interceptor = this.measurePolicy;
        Coordinator coordinator = this.wrapped;
        coordinator.getClass();
        return interceptor.filterDown(this, coordinator, i);
    }

    @Override
    public final int maxIntrinsicWidth(int i) {
        Interceptor interceptor = this.measurePolicy;
        Coordinator coordinator = this.wrapped;
        coordinator.getClass();
        return interceptor.filterForward(this, coordinator, i);
    }

    @Override
    public final OffsetState measure(long constraints) {
        // Constraints are stored before the policy runs; the policy's result becomes this
        // coordinator's measured result, and this itself is returned as the placeable.
        setConstraints(constraints);
        Interceptor interceptor = this.measurePolicy;
        Coordinator coordinator = this.wrapped;
        coordinator.getClass();
        setMeasuredResult(interceptor.openStream(this, coordinator, constraints));
        notifyParentChanged();
        return this;
    }

    @Override
    public final int maxIntrinsicHeight(int i) {
        Interceptor interceptor = this.measurePolicy;
        Coordinator coordinator = this.wrapped;
        coordinator.getClass();
        return interceptor.filterUp(this, coordinator, i);
    }

    @Override
    public final void placeAt(long position, float f, Function1 function1) {
        placeSelf(position, f, function1);
        // A detached coordinator stops after placing itself, skipping placement handling and
        // observation.
        if (this.isDetached) {
            return;
        }
        handlePlacement();
        Coordinator coordinator = this.wrapped;
        // The child inherits this coordinator's nested-scope flag only while observe() runs, then
        // the flag is reset to false.
        coordinator.isNestedScope = this.isNestedScope;
        getSnapshotObserver().observe();
        coordinator.isNestedScope = false;
    }

    @Override
    public final void drawLayer(DrawCanvas drawCanvas, DrawParams drawParams) {
        // Child content is drawn first, so the bounds rectangle lands on top of it.
        Coordinator coordinator = this.wrapped;
        coordinator.getClass();
        coordinator.drawContent(drawCanvas, drawParams);
        if (((TouchHelperView) OwnerAccess.of(this.owner)).getShowLayoutBounds()) {
            Coordinator coordinator2 = this.wrapped;
            if (coordinator2 != null) {
                // No outline when the child occupies the same box: equal packed size and packed
                // position 0.
                if (Offset.equalsPacked(this.size, coordinator2.size) && OffsetPacker.isEqual(coordinator2.packedPosition, 0L)) {
                    return;
                }
                long size = this.size;
                // Size packs width in the high 32 bits and height in the low 32; the rectangle is
                // inset half a pixel, e.g. a 100 by 40 size draws from (0.5, 0.5) to (99.5, 39.5).
                drawCanvas.drawRect(0.5f, 0.5f, ((int) (size >> 32)) - 0.5f, ((int) (size & 4294967295L)) - 0.5f, layoutBoundsPaint);
            }
        }
    }

    @Override
    public final int getAlignmentLine(AlignmentLine alignmentLine) {
        LayoutDelegate layoutDelegate = this.delegate;
        // Without a delegate, AlignmentFallback computes the line from this coordinator.
        return layoutDelegate != null ? layoutDelegate.getAlignmentLine(alignmentLine) : AlignmentFallback.getAlignmentLine(this, alignmentLine);
    }

    public final void setMeasurePolicy(Interceptor interceptor) {
        // The bit 512 check only runs for a policy not equal to the current one; an equal policy
        // is reassigned without it.
        if (!interceptor.equals(this.measurePolicy)) {
            if ((((SemanticsModifierNode) interceptor).node.kindSet & 512) != 0) {
                ThrowHelper.throwClassCast();
                return;
            }
        }
        this.measurePolicy = interceptor;
    }

    static {
        // Shared outline paint: DpValue.COLOR, stroke width 1.0 and style 1.
        BoundsPaint createPaint = DispatchHelper.createPaint();
        int i = DpValue.STROKE_CAP;
        long j = DpValue.COLOR;
        createPaint.setColor(j);
        createPaint.setStrokeWidth(1.0f);
        createPaint.setStyle(1);
        layoutBoundsPaint = createPaint;
    }
}
