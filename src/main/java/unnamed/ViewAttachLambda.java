/*
 * One-argument callback that ties an Android view holder to a layout node; kind chooses the step.
 * Kind 0 attaches the holder when an owner arrives, kind 1 re-lays it out, and any other kind
 * re-lays it out and then refreshes its screen location, offset and window insets. The holder and
 * node are captured at construction and shared by every step.
 */
package unnamed;

import android.view.WindowInsets;

public final class ViewAttachLambda extends AbstractFunction implements Function1 {
  public final int kind;
  public final AndroidViewHolder holder;
  public final LayoutNode layoutNode;

  public ViewAttachLambda(AndroidViewHolder holder, LayoutNode layoutNode, int kind) {
    super(1);
    this.kind = kind;
    this.holder = holder;
    this.layoutNode = layoutNode;
  }

  @Override
  public final Object invoke(Object arg) {
    int kind = this.kind;
    Unit unit = Unit.INSTANCE;
    LayoutNode layoutNode = this.layoutNode;
    AndroidViewHolder holder = this.holder;
    switch (kind) {
      case 0:
        Owner owner = (Owner) arg;
        // Only a TouchHelperView owner gets the map entries, the handler child and the
        // accessibility delegate. Any other owner goes straight to attaching the wrapped view.
        TouchHelperView ownerView = owner instanceof TouchHelperView ? (TouchHelperView) owner : null;
        if (ownerView != null) {
          // Both maps are filled, so the node can be found from the holder and the holder from the
          // node.
          ownerView.getAndroidViewsHandler$ui().getHolderToLayoutNode().put(holder, layoutNode);
          ownerView.getAndroidViewsHandler$ui().addView(holder);
          ownerView.getAndroidViewsHandler$ui().getLayoutNodeToHolder().put(layoutNode, holder);
          holder.setImportantForAccessibility(1);
          ViewCompatHelper.setDelegate(holder, new OnLayoutListener(ownerView, layoutNode, ownerView));
        }
        // The wrapped view is added only when the holder is not already its parent, so attaching
        // twice does not add it twice.
        if (holder.getView().getParent() != holder) {
          holder.addView(holder.getView());
          return unit;
        }
        return unit;
      case 1:
        OffsetScope offsetScope = (OffsetScope) arg;
        ViewHolderUtils.updateLayout(holder, layoutNode);
        return unit;
      default:
        Rect2 rect2 = (Rect2) arg;
        ViewHolderUtils.updateLayout(holder, layoutNode);
        ((TouchHelperView) holder.owner).enabled = true;
        int[] location = holder.location;
        // The old coordinates must be read before getLocationOnScreen overwrites the shared
        // location array. Reversing these steps would make the move check always see equal values.
        int oldX = location[0];
        int oldY = location[1];
        holder.getView().getLocationOnScreen(location);
        long previousOffset = holder.lastOffset;
        long offset = rect2.position();
        holder.lastOffset = offset;
        WindowInsetsCompat windowInsetsCompat = holder.windowInsets;
        if (windowInsetsCompat != null) {
          int newX = location[0];
          int newY = location[1];
          // Re-dispatch insets only when the view moved on screen
          if (oldX != newX || oldY != newY || !Offset.equal(previousOffset, offset)) {
            WindowInsetsCompat applied = holder.insetsFor(windowInsetsCompat);
            WindowInsets insets = applied.toWindowInsets();
            if (insets != null) {
              holder.getView().dispatchApplyWindowInsets(insets);
              return unit;
            }
            return unit;
          }
          return unit;
        }
        return unit;
    }
  }
}
