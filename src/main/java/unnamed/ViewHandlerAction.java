/*
 * One Function1 for three actions on an AndroidViewHolder, chosen by mode: mode 0 detaches the
 * holder from an owner, mode 1 installs a listener, and any other mode dispatches a MotionEvent to
 * the holder. Only the dispatch mode returns a Boolean, whether the event was handled; modes 0 and
 * 1 return Unit.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.HashMap;

public final class ViewHandlerAction extends AbstractPriorityItem implements Function1 {
    public final AndroidViewHolder holder;
    public final int mode;

    public ViewHandlerAction(AndroidViewHolder androidViewHolder, int mode) {
        super(1);
        this.mode = mode;
        this.holder = androidViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean dispatchGenericMotionEvent;
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        AndroidViewHolder androidViewHolder = this.holder;
        switch (mode) {
            case 0:
                Owner owner = (Owner) obj;
                AndroidComposeView androidComposeView = owner instanceof AndroidComposeView ? (AndroidComposeView) owner : null;
                if (androidComposeView != null) {
                    // Only an AndroidComposeView owner has its views handler cleaned up; for any
                    // other owner only the child views are removed below.
                    androidComposeView.getAndroidViewsHandler$ui().removeViewInLayout(androidViewHolder);
                    HashMap<LayoutNode, ViewHolder> layoutNodeToHolder = androidComposeView.getAndroidViewsHandler$ui().getLayoutNodeToHolder();
                    // Removing the holder from holderToLayoutNode first yields its layout node,
                    // which is then the key removed from the reverse map, so both maps drop the
                    // pair.
                    Object remove = androidComposeView.getAndroidViewsHandler$ui().getHolderToLayoutNode().remove(androidViewHolder);
                    Closeables.asMutableMap(layoutNodeToHolder).remove(remove);
                    androidViewHolder.setImportantForAccessibility(0);
                }
                androidViewHolder.removeAllViewsInLayout();
                break;
            case 1:
                androidViewHolder.listener = (Function1) obj;
                break;
            default:
                MotionEvent motionEvent = (MotionEvent) obj;
                int actionMasked = motionEvent.getActionMasked();
                // Masked actions 0 through 6 go through touch dispatch; any other action goes
                // through generic motion dispatch.
                if (actionMasked == 0 || actionMasked == 1 || actionMasked == 2 || actionMasked == 3 || actionMasked == 4 || actionMasked == 5 || actionMasked == 6) {
                    dispatchGenericMotionEvent = androidViewHolder.dispatchTouchEvent(motionEvent);
                } else {
                    dispatchGenericMotionEvent = androidViewHolder.dispatchGenericMotionEvent(motionEvent);
                }
                return Boolean.valueOf(dispatchGenericMotionEvent);
        }
        return unit;
    }
}
