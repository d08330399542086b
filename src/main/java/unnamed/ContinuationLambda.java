/*
 * Bundles five unrelated callbacks into one Function1, and label picks which one runs; the three
 * captured objects mean something different in each branch. Label 0 draws a wrapped Android view,
 * 1 builds an EffectDisposable, 2 tests drag-and-drop targets during a node traversal, 3 copies
 * alpha, scale and origin states into a layer, and 4 maps an enter/exit state to a transform
 * origin. Any other label runs a draw action while borrowing a node scope's draw context. Callers
 * must pair each label with the argument and field types its branch casts, because none of the
 * casts are checked.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

public final class ContinuationLambda extends AbstractFunction implements Function1 {
    /**
     * Chooses the branch in invoke; it is set once by a constructor and never changes.
     */
    public final int label;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Label-0 constructor: the layout node goes into third and the view into second, which is what
     * case 0 casts back.
     */
    public ContinuationLambda(ViewFactoryHolder holder, LayoutNode layoutNode, ViewFactoryHolder view) {
        super(1);
        this.label = 0;
        this.first = holder;
        this.third = layoutNode;
        this.second = view;
    }

    /**
     * General constructor: each non-zero branch casts first, second and third to its own types, so
     * arguments must be passed in the order that branch expects.
     */
    public ContinuationLambda(Object first, Object second, Object third, int label) {
        super(1);
        this.label = label;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object o) {
        int label = this.label;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0: {
                DrawingScope drawScope = (DrawingScope) o;
                ViewHolder holder = (ViewFactoryHolder) this.first;
                LayoutNode layoutNode = (LayoutNode) this.third;
                View view = (ViewFactoryHolder) this.second;
                CanvasSurface canvas = drawScope.getDrawContext().getCanvas();
                // Draws the wrapped view only while it is not gone
                if (holder.getView().getVisibility() != 8) {
                    // isDrawing is true only around the draw call, so code reached from view.draw
                    // can see that this pass is running. The flag is cleared afterwards even when
                    // no compose owner was found.
                    holder.isDrawing = true;
                    Owner owner = layoutNode.owner;
                    AndroidComposeView composeView = null;
                    // The view is drawn only when the layout node's owner is an
                    // AndroidComposeView; with any other owner, or none, nothing is drawn.
                    if (owner instanceof AndroidComposeView) {
                        composeView = (AndroidComposeView) owner;
                    }
                    if (composeView != null) {
                        // An Android View draws onto a platform Canvas, so the compose canvas is
                        // unwrapped first.
                        Canvas nativeCanvas = CanvasUtils.nativeCanvas(canvas);
                        composeView.getAndroidViewsHandler$ui();
                        view.draw(nativeCanvas);
                    }
                    holder.isDrawing = false;
                }
                return unit;
            }
            case 1: {
                EffectScope effectScope = (EffectScope) o;
                EffectOwner effectOwner = (EffectOwner) this.first;
                EffectCallback effectCallback = (EffectCallback) this.third;
                // The effect scope argument is ignored; the disposable is built only from the
                // captured owner, value and callback.
                return new EffectDisposable(effectOwner, this.second, effectCallback, 0);
            }
            case 2: {
                TraversableNode node = (TraversableNode) o;
                DragAndDropNode candidate = (DragAndDropNode) node;
                TraversalAction action;
                // A candidate matches only if it is a registered target of the drag-and-drop
                // manager belonging to second's owner and it contains the event position from
                // third. The first match is stored in the ObjectRef and traversal stops, so at
                // most one node is recorded.
                if (((DragAndDropManagerImpl) ((AndroidComposeView) NodeUtils.requireOwner((DragAndDropNode) this.second)).getDragAndDropManager()).targets.contains(candidate)
                        && DragAndDropUtils.containsPosition(candidate, DragEvents.positionOf((DragEventInfo) this.third))) {
                    ((ObjectRef) this.first).element = node;
                    action = TraversalAction.CancelTraversal;
                } else {
                    action = TraversalAction.ContinueTraversal;
                }
                return action;
            }
            case 3: {
                LayerScope layerScope = (LayerScope) o;
                StateValue scale = (StateValue) this.second;
                StateValue alpha = (StateValue) this.first;
                // A null state means that property is not animated, so alpha and scale fall back
                // to 1 and the origin to TransformOrigin.DEFAULT. For example, alpha 0.5 with no
                // scale state gives alpha 0.5, scaleX 1 and scaleY 1.
                float alphaValue = alpha != null ? ((Number) alpha.getValue()).floatValue() : 1.0F;
                LayerScopeImpl scopeImpl = (LayerScopeImpl) layerScope;
                scopeImpl.setAlpha(alphaValue);
                // One scale state drives both axes, so the scaling is always uniform.
                scopeImpl.setScaleX(scale != null ? ((Number) scale.getValue()).floatValue() : 1.0F);
                scopeImpl.setScaleY(scale != null ? ((Number) scale.getValue()).floatValue() : 1.0F);
                StateValue origin = (StateValue) this.third;
                scopeImpl.setTransformOrigin(origin != null ? ((TransformOrigin) origin.getValue()).packedValue : TransformOrigin.DEFAULT);
                return unit;
            }
            case 4: {
                EnterExitState state = (EnterExitState) o;
                TransitionSpec transitionSpec = (TransitionSpec) this.third;
                TransformOrigin origin = null;
                // Ordinal 1 yields the captured origin from first, or the default when it is null.
                // Ordinals 0 and 2 leave origin null, so they yield TransformOrigin.DEFAULT. Any
                // other ordinal reports an unmatched branch.
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            Errors.noWhenBranchMatched();
                            return null;
                        }
                        OriginSpec originSpec = transitionSpec.spec;
                    } else {
                        origin = (TransformOrigin) this.first;
                    }
                } else {
                    OriginSpec originSpec = transitionSpec.spec;
                }
                long packedValue = origin != null ? origin.packedValue : TransformOrigin.DEFAULT;
                return new TransformOrigin(packedValue);
            }
            default: {
                DrawingScope drawScope = (DrawingScope) o;
                NodeDrawScope nodeScope = (NodeDrawScope) this.first;
                CanvasDrawScope canvasScope = nodeScope.canvasScope;
                // The previous draw node is saved so the outer finally can put it back; afterwards
                // the scope points at the same node as before, even if drawing throws.
                DrawModifierNode previousNode = nodeScope.drawNode;
                nodeScope.drawNode = (DrawModifierNode) this.second;
                try {
                    Density density = drawScope.getDrawContext().getDensity();
                    LayoutDirection layoutDirection = drawScope.getDrawContext().getLayoutDirection();
                    CanvasSurface canvas = drawScope.getDrawContext().getCanvas();
                    long size = drawScope.getDrawContext().getSize();
                    GraphicsLayer layer = (GraphicsLayer) drawScope.getDrawContext().layer;
                    DrawAction drawAction = (DrawAction) this.third;
                    // All five context properties are saved before they are overwritten, because
                    // the context belongs to the node scope rather than to this call.
                    Density previousDensity = canvasScope.drawContext.getDensity();
                    LayoutDirection previousLayoutDirection = canvasScope.drawContext.getLayoutDirection();
                    CanvasSurface previousCanvas = canvasScope.drawContext.getCanvas();
                    long previousSize = canvasScope.drawContext.getSize();
                    DrawingContext drawContext = canvasScope.drawContext;
                    GraphicsLayer previousLayer = (GraphicsLayer) drawContext.layer;
                    // Temporarily point the shared draw context at the caller's canvas
                    drawContext.setDensity(density);
                    drawContext.setLayoutDirection(layoutDirection);
                    drawContext.setCanvas(canvas);
                    drawContext.setSize(size);
                    drawContext.layer = layer;
                    // save is paired with restore in the finally, so canvas state pushed by the
                    // draw action is undone even when it throws.
                    canvas.save();
                    try {
                        drawAction.draw(nodeScope);
                    } finally {
                        // Teardown undoes the setup: first the canvas, then each context property
                        // back to its saved value.
                        canvas.restore();
                        DrawingContext restoredContext = canvasScope.drawContext;
                        restoredContext.setDensity(previousDensity);
                        restoredContext.setLayoutDirection(previousLayoutDirection);
                        restoredContext.setCanvas(previousCanvas);
                        restoredContext.setSize(previousSize);
                        restoredContext.layer = previousLayer;
                    }
                } finally {
                    nodeScope.drawNode = previousNode;
                }
                return unit;
            }
        }
    }
}
