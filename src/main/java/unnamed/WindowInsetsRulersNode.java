/*
 * Layout and key-handling node bound to a TouchHelperView. onKeyEvent maps navigation keys to
 * FocusMove codes and then tries, in order, a move among the view's children, a move through the
 * Compose focus owner, and finally a check with the Android FocusFinder. openStream measures the
 * child with the incoming constraints, reports its exact size and passes keyHandlerInput to the
 * layout. bringIntoView maps a requested rectangle to root coordinates and asks the view to show
 * it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class WindowInsetsRulersNode extends NodeBase implements RectRequestNode, SemanticsHook, KeyEventNode, Interceptor, ResultCallback2 {
    /**
     * Built with this node and handed to every layout result produced by openStream.
     */
    public final RulerUpdater keyHandlerInput = new RulerUpdater(0, this);
    public final TouchHelperView view;

    public WindowInsetsRulersNode(TouchHelperView view) {
        this.view = view;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        FocusMove focusMove;
        long key = KeyEvents.keyOf(keyEvent);
        if (KeyCodes.equal(key, ModifierBackground.navigatePrevious())) {
            focusMove = new FocusMove(2);
        } else if (KeyCodes.equal(key, ModifierBackground.navigateNext())) {
            focusMove = new FocusMove(1);
        } else if (KeyCodes.equal(key, ModifierBackground.tab())) {
            // Tab moves forward (1), or backward (2) when Shift is held, matching the next and
            // previous keys.
            focusMove = new FocusMove(KeyEvents.isShiftPressed(keyEvent) ? 2 : 1);
        } else if (KeyCodes.equal(key, ModifierBackground.directionRight())) {
            focusMove = new FocusMove(4);
        } else if (KeyCodes.equal(key, ModifierBackground.directionLeft())) {
            focusMove = new FocusMove(3);
        } else if (KeyCodes.equal(key, ModifierBackground.directionUp()) || KeyCodes.equal(key, ModifierBackground.pageUp())) {
            focusMove = new FocusMove(5);
        } else if (KeyCodes.equal(key, ModifierBackground.directionDown()) || KeyCodes.equal(key, ModifierBackground.pageDown())) {
            focusMove = new FocusMove(6);
        } else if (KeyCodes.equal(key, ModifierBackground.directionCenter()) || KeyCodes.equal(key, ModifierBackground.enter()) || KeyCodes.equal(key, ModifierBackground.numPadEnter())) {
            focusMove = new FocusMove(7);
        } else if (KeyCodes.equal(key, ModifierBackground.back()) || KeyCodes.equal(key, ModifierBackground.escape())) {
            focusMove = new FocusMove(8);
        } else {
            focusMove = null;
        }
        // Unmapped keys are reported as not handled so other handlers can see them.
        if (focusMove == null) {
            return false;
        }
        int direction = focusMove.value;
        // Only events of type 2 move focus; other events for a mapped key return false.
        if (!KeyEventTypes.matches(KeyEvents.typeOf(keyEvent), 2)) {
            return false;
        }
        TouchHelperView touchHelperView = this.view;
        FocusTarget focusedTarget = ((FocusController) touchHelperView.getFocusOwner()).activeTarget();
        if (focusedTarget != null && focusedTarget.isAttached && touchHelperView.moveFocusInChildren(direction)) {
            return true;
        }
        BoundsRect embeddedViewFocusRect = touchHelperView.getEmbeddedViewFocusRect();
        FocusHandle focusOwner = touchHelperView.getFocusOwner();
        Boolean moved = ((FocusController) focusOwner).moveFocus(direction, embeddedViewFocusRect, new FocusRequestLambda(1, focusMove));
        // A null result counts as handled; only an explicit false falls through to the Android
        // check.
        if (moved != null ? !moved.booleanValue() : false) {
            // Moves that FocusChecks does not treat as two-dimensional stop here, unhandled.
            if (!FocusChecks.isTwoDimensional(direction)) {
                return false;
            }
            // Focus could not move inside Compose; let the Android view hierarchy decide.
            Integer androidDirection = FocusMoves.toAndroidDirection(direction);
            // Without an Android mapping, 2 is used, which is the value of View.FOCUS_FORWARD.
            int nextDirection = androidDirection != null ? androidDirection.intValue() : 2;
            FocusFinder focusFinder = FocusFinder.getInstance();
            View rootView = touchHelperView.getRootView();
            View nextView = focusFinder.findNextFocus((ViewGroup) rootView, touchHelperView.getView(), nextDirection);
            // If another view would receive focus, returning false lets Android move it there;
            // otherwise the Compose focus owner is asked to take focus in this direction.
            if (nextView != null && !nextView.equals(touchHelperView)) {
                return false;
            }
            return ((FocusController) touchHelperView.getFocusOwner()).takeFocus(direction);
        }
        return true;
    }

    @Override
    public final LayoutResult openStream(MeasureContext measureContext, MeasurableNode measurable, long constraints) {
        MeasuredItem measuredItem = measurable.measure(constraints);
        int width = measuredItem.width;
        int height = measuredItem.height;
        PlaceAction placeAction = new PlaceAction(measuredItem, 0);
        return measureContext.layout(width, height, EmptyAlignmentMap.INSTANCE, this.keyHandlerInput, placeAction);
    }

    @Override
    public final void applySemantics(SemanticsActionChild semanticsActionChild) {
    }

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final Object getTraverseKey() {
        return "androidx.compose.ui.layout.WindowInsetsRulers";
    }

    @Override
    public final Object bringIntoView(Coordinator coordinator, CoroutineScope2 coroutineScope2, ContinuationImpl2 continuationImpl) {
        // localToRoot of offset 0 gives this node's origin in root coordinates. That offset shifts
        // the current rectangle before it goes to requestRectangleOnScreen. With no current
        // rectangle, nothing is requested.
        long rootOffset = coordinator.localToRoot(0L);
        BoundsRect bounds = (BoundsRect) coroutineScope2.current();
        BoundsRect rootBounds = bounds != null ? bounds.translate(rootOffset) : null;
        if (rootBounds != null) {
            // Float edges are cast to int, dropping fractions toward zero.
            this.view.requestRectangleOnScreen(new Rect((int) rootBounds.left, (int) rootBounds.top, (int) rootBounds.right, (int) rootBounds.bottom), false);
        }
        return Unit.INSTANCE;
    }
}
