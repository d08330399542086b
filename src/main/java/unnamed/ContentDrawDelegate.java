/*
 * Acts as a draw scope that forwards its drawing and unit-conversion calls to one DrawScopeImpl,
 * while also tracking which modifier node is drawing. drawWithNodeState swaps a node's canvas,
 * size, coordinator, layout direction and graphics layer into the shared draw context. It then
 * runs the node's onEvent with this object as the scope and puts the previous values back. During
 * that call, drawContent$ui_release finds the next draw node after the current one and draws it,
 * or hands drawing to a layout coordinator when there is none. drawContent therefore works only
 * inside a drawWithNodeState call, because drawNode is null otherwise.
 */
package unnamed;

public final class ContentDrawDelegate implements DrawScope, SubscriptionMarker {
    /**
     * Shared by every node drawn through this delegate; drawWithNodeState temporarily rewrites its
     * drawContext, and drawContent$ui_release reads it back.
     */
    public final DrawScopeImpl drawScope;
    /**
     * The node whose onEvent is running. drawWithNodeState sets and restores it, so it is null
     * until the first such call and again after the outermost one returns; drawContent$ui_release
     * treats null as an error.
     */
    public EventSink drawNode;

    public ContentDrawDelegate() {
        this.drawScope = new DrawScopeImpl();
    }

    @Override
    public final float toPx(float value) {
        // Scales by density: at density 2.5 a value of 8 becomes 20. toDpFromPx at the end does
        // the inverse division.
        return getDensity() * value;
    }

    @Override
    public final DrawContext getDrawContext() {
        return this.drawScope.drawContext;
    }

    @Override
    public final float toDp(long value) {
        return this.drawScope.toDp(value);
    }

    @Override
    public final void drawRect(
            long color,
            long offset,
            long size,
            int style
    ) {
        this.drawScope.drawRect(color, offset, size, style);
    }

    @Override
    public final int roundToPx(float value) {
        return this.drawScope.roundToPx(value);
    }

    @Override
    public final void drawCircle(
            long color,
            long center,
            long radius,
            float alpha,
            int style
    ) {
        this.drawScope.drawCircle(color, center, radius, alpha, style);
    }

    @Override
    public final void drawImage(
            ImageBitmap image,
            long offset,
            long size,
            long padding,
            float alpha,
            ColorFilterParams color,
            int filterQuality
    ) {
        this.drawScope.drawImage(image, offset, size, padding, alpha, color, filterQuality);
    }

    @Override
    public final long getSize() {
        return this.drawScope.getSize();
    }

    @Override
    public final void drawPath(
            Path path,
            long color,
            DrawStyle style
    ) {
        this.drawScope.drawPath(path, color, style);
    }

    /**
     * Draws whatever follows the current drawNode: the next draw-kind node in its chain, the draw
     * nodes its delegating children contribute, or, failing those, the layout coordinator below.
     * It uses the canvas and graphics layer that drawWithNodeState installed, so it must be called
     * from inside that node's onEvent.
     */
    public final void drawContent$ui_release() {
        DrawScopeImpl scope = this.drawScope;
        Canvas canvas = scope.drawContext.getCanvas();
        EventSink node = this.drawNode;
        // A null drawNode means no drawWithNodeState call is active on this delegate, so there is
        // no node to continue from.
        if (node == null) {
            throw SignalUtils.illegalState("Attempting to drawContent for a `null` node. " +
                    "This usually means that a call to ContentDrawScope" + '#' +
                    "drawContent() has been captured inside a lambda, " +
                    "and is being invoked outside of the draw pass. " +
                    "Capturing the scope this way is unsupported - " +
                    "if you are trying to record drawContent with " +
                    "graphicsLayer.record(), " +
                    "make sure you are using the " +
                    "GraphicsLayer#record function within " +
                    "DrawScope, instead of the member function " +
                    "on GraphicsLayer.");
        } else {
            SemanticsModifierNode sr = (SemanticsModifierNode) node;
            SemanticsModifierNode child = sr.node.child;
            SemanticsModifierNode findMatchingNode = null;
            // First following node of draw kind (4), unless a layout node (2) comes before it
            if (child != null && (child.aggregateChildKindSet & 4) != 0) {
                // When the first child's aggregateChildKindSet lacks bit 4, the walk is skipped
                // altogether. Example: kind sets 1, 2, 4 in order stop at the 2 and find nothing;
                // 1, 4, 2 find the second node.
                while (child != null) {
                    int kindSet = child.kindSet;
                    if ((kindSet & 2) != 0) {
                        break;
                    }
                    if ((kindSet & 4) != 0) {
                        findMatchingNode = child;
                        break;
                    }
                    child = child.child;
                }
            }

            if (findMatchingNode == null) {
                // With no later draw node, drawing goes through the coordinator that
                // Ext.getCoordinator returns for kind 4. When that coordinator's child is this
                // node's own node, the walk steps to its wrapped coordinator instead, so drawing
                // moves past it.
                LayoutNodeWrapper coordinator =
                        Ext.getCoordinator(
                                node, 4);
                if (coordinator.getChild() == sr.node) {
                    coordinator = coordinator.wrapped;
                    // getClass() throws NullPointerException here when wrapped is null, before
                    // draw is called.
                    coordinator.getClass();
                }

                coordinator.draw(canvas,
                        (DrawParams) scope.drawContext.graphicsLayer);
            } else {
                // Created only when a delegating node has two or more draw delegates; it holds
                // those still waiting to be drawn.
                MutableVector stack
                        = null;

                while (findMatchingNode != null) {
                    // A node that handles events itself is drawn through the owner's shared draw
                    // scope, sized from the measured size of its nearest kind-4 coordinator. After
                    // that, the next node comes from the stack.
                    if (findMatchingNode instanceof EventSink) {
                        EventSink drawModifier =
                                (EventSink) findMatchingNode;
                        DrawParams drawParams =
                                (DrawParams) scope.drawContext.graphicsLayer;
                        LayoutNodeWrapper nearestWrapper =
                                Ext.getCoordinator(drawModifier, 4);
                        long size =
                                ColorUtils.packSize(nearestWrapper.measuredSize);
                        LayoutNode layoutNode =
                                nearestWrapper.layoutNode;
                        // getClass() here throws NullPointerException when the coordinator has no
                        // layout node.
                        layoutNode.getClass();
                        ((AndroidComposeView) OwnerAccess.get(layoutNode)).getSharedDrawScope()
                                .drawWithNodeState(canvas, size,
                                        nearestWrapper, drawModifier, drawParams);
                    } else if ((findMatchingNode.kindSet
                            & 4) != 0 &&
                            findMatchingNode instanceof
                                    DelegatingNode) {
                        // A delegating draw node is opened up by counting its delegates that have
                        // bit 4. Example: with delegates A(4), B(1), C(4), A becomes the
                        // candidate. C then pushes A and C onto the stack and clears the
                        // candidate, so both are drawn later from the stack and B is skipped.
                        DelegatingNode delegating =
                                (DelegatingNode) findMatchingNode;
                        int count = 0;

                        for (SemanticsModifierNode dn =
                             delegating.delegate;
                             dn != null;
                                dn = dn.child) {
                            if ((dn.kindSet
                                    &
                                    4) != 0) {
                                ++count;
                                if (count == 1) {
                                    findMatchingNode = dn;
                                } else {
                                    if (stack == null) {
                                        stack =
                                                new MutableVector(
                                                        new
                                                                SemanticsModifierNode[16]);
                                    }

                                    if (findMatchingNode
                                            != null) {
                                        stack.add(findMatchingNode);
                                        findMatchingNode = null;
                                    }

                                    stack.add(dn);
                                }
                            }
                        }
                        // With exactly one draw delegate, the loop runs again on it directly,
                        // without touching the stack.
                        if (count == 1) {
                            continue;
                        }
                    }
                    // In every other case the next pending node is taken from the stack; the loop
                    // ends when popNode returns null.
                    findMatchingNode =
                            Ext.popNode(stack);
                }
            }
        }
    }

    @Override
    public final float getDensity() {
        return this.drawScope.getDensity();
    }

    @Override
    public final long toSizeFromDp(
            long value
    ) {
        return this.drawScope.toSizeFromDp(value);
    }

    @Override
    public final long getSizeForNode() {
        return this.drawScope.getSizeForNode();
    }

    /**
     * Runs one node's draw with this delegate as its scope, giving the node the given canvas,
     * size, coordinator and graphics layer for the duration of the call.
     */
    public final void drawWithNodeState(
            Canvas canvas,
            long size,
            LayoutNodeWrapper coordinator,
            EventSink childNode,
            DrawParams graphicsLayer
    ) {
        EventSink prevNode;
        // The previous node and context values are kept so that a nested call on the same delegate
        // hands control back to the outer node with its own canvas and size.
        prevNode = this.drawNode;
        this.drawNode = childNode;
        LayoutDirection layoutDirection = coordinator.layoutNode.layoutDirection;
        DrawScopeImpl drawScope = this.drawScope;
        DrawContext drawContext = drawScope.drawContext;
        Placeable inheritedWrapper = drawContext.getWrapper();
        LayoutDirection direction = drawContext.getDirection();
        Canvas inheritedCanvas = drawContext.getCanvas();
        long oldSize = drawContext.getSize();
        DrawParams inheritedGraphicsLayer = (DrawParams) drawContext.graphicsLayer;
        drawContext.setWrapper(coordinator);
        drawContext.setDirection(layoutDirection);
        drawContext.setCanvas(canvas);
        drawContext.setSize(size);
        drawContext.graphicsLayer = graphicsLayer;
        // save and restore bracket the node's drawing, so transforms or clips it applies to the
        // canvas do not carry over to what is drawn afterward.
        canvas.save();
        try {
            childNode.onEvent(this);
        } finally {
            // The finally block puts the canvas and context back even when onEvent throws.
            canvas.restore();
            drawContext.setWrapper(inheritedWrapper);
            drawContext.setDirection(direction);
            drawContext.setCanvas(inheritedCanvas);
            drawContext.setSize(oldSize);
            drawContext.graphicsLayer = inheritedGraphicsLayer;
        }
        this.drawNode = prevNode;
    }

    @Override
    public final void drawBrushRect(
            Brush brush,
            long topLeft,
            long size,
            float alpha,
            DrawStyle style,
            int blendMode
    ) {
        this.drawScope.drawBrushRect(brush, topLeft, size, alpha, style, blendMode);
    }

    @Override
    public final float toPxFromSp(long value) {
        return this.drawScope.toPxFromSp(value);
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.drawScope.drawState.layoutDirection;
    }

    @Override
    public final void drawBrushPath(
            Path path,
            Brush brush,
            float alpha,
            DrawStyle style,
            int blendMode
    ) {
        this.drawScope.drawBrushPath(path, brush, alpha, style, blendMode);
    }

    @Override
    public final void drawArc(
            long color,
            float startAngle,
            float sweepAngle,
            long topLeft,
            long size,
            StrokeStyle style
    ) {
        this.drawScope.drawArc(color, startAngle, sweepAngle, topLeft, size, style);
    }

    @Override
    public final float getFontScale() {
        return this.drawScope.getFontScale();
    }

    @Override
    public final void drawImageRect(
            long color,
            float radius,
            long center,
            DrawStyle style
    ) {
        this.drawScope.drawImageRect(color, radius, center, style);
    }

    @Override
    public final long toSizeFromFloat(float value) {
        return this.drawScope.toSizeFromFloat(value);
    }

    @Override
    public final void drawPathWith(
            Brush brush,
            long topLeft,
            long size,
            long cornerRadius,
            float alpha,
            DrawStyle style
    ) {
        this.drawScope.drawPathWith(brush, topLeft, size, cornerRadius, alpha, style);
    }

    @Override
    public final float toDpInt(int value) {
        return this.drawScope.toDpInt(value);
    }

    @Override
    public final long toSpFromDp(float value) {
        return this.drawScope.toSpFromDp(value);
    }

    @Override
    public final long toPxLong(long value) {
        return this.drawScope.toPxLong(value);
    }

    @Override
    public final void drawRoundRect(
            long color,
            long topLeft,
            long size,
            long cornerRadius,
            DrawStyle style
    ) {
        this.drawScope.drawRoundRect(color, topLeft, size, cornerRadius, style);
    }

    @Override
    public final float toDpFromPx(float value) {
        return (value / this.drawScope.getDensity());
    }
}
