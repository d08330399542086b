/*
 * MeasurePolicy that sizes a layout node by measuring a wrapped Android view holder with platform
 * MeasureSpecs. measure converts the incoming Constraints into width and height specs through
 * ViewHolder.measureSpec and copies nonzero minimums onto the first child. It then measures the
 * holder and reports its measured size with a ViewAttachLambda placement for the layout node. The
 * intrinsic methods bound one axis by the given size and leave the other unspecified, then read
 * the measured value back. The scope and list arguments are not used by any method.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class FillLayoutPolicy implements MeasurePolicy {
    public final AndroidViewHolder viewHolder;
    public final LayoutNode layoutNode;

    public FillLayoutPolicy(AndroidViewHolder viewHolder, LayoutNode layoutNode) {
        this.viewHolder = viewHolder;
        this.layoutNode = layoutNode;
    }

    /**
     * Width spec runs from 0 to i and honours the layout-params width. makeMeasureSpec(0, 0) is
     * UNSPECIFIED mode with size 0, so the view reports its natural height for that width.
     */
    @Override // unnamed.MeasurePolicy
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        AndroidViewHolder androidViewHolder = this.viewHolder;
        ViewGroup.LayoutParams layoutParams = androidViewHolder.getLayoutParams();
        // getClass throws NullPointerException if the holder has no layout params.
        layoutParams.getClass();
        androidViewHolder.measure(ViewHolder.measureSpec(androidViewHolder, 0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return androidViewHolder.getMeasuredHeight();
    }

    /**
     * Mirror of minIntrinsicHeight: height is bounded by i, and width is unspecified and read
     * back.
     */
    @Override // unnamed.MeasurePolicy
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        AndroidViewHolder androidViewHolder = this.viewHolder;
        ViewGroup.LayoutParams layoutParams = androidViewHolder.getLayoutParams();
        layoutParams.getClass();
        androidViewHolder.measure(makeMeasureSpec, ViewHolder.measureSpec(androidViewHolder, 0, i, layoutParams.height));
        return androidViewHolder.getMeasuredWidth();
    }

    @Override // unnamed.MeasurePolicy
    public final SizedSource measure(MeasureScope scope, List list, long j) {
        AndroidViewHolder androidViewHolder = this.viewHolder;
        int childCount = androidViewHolder.getChildCount();
        EmptyMap emptyMap = EmptyMap.INSTANCE;
        // With no child view nothing is measured. The node takes the minimum constraint size (min
        // 0x0 gives 0x0) and places nothing.
        if (childCount == 0) {
            return scope.layout(Constraints.minWidth(j), Constraints.minHeight(j), emptyMap, PlacementLambdas.EMPTY);
        }
        // Zero minimums are skipped, so the first child's own minimum is only overwritten when the
        // constraints give a nonzero one.
        if (Constraints.minWidth(j) != 0) {
            androidViewHolder.getChildAt(0).setMinimumWidth(Constraints.minWidth(j));
        }
        if (Constraints.minHeight(j) != 0) {
            androidViewHolder.getChildAt(0).setMinimumHeight(Constraints.minHeight(j));
        }
        // Each spec combines the constraint range on that axis with the holder's layout-params
        // size on the same axis.
        int widthSpec = ViewHolder.measureSpec(androidViewHolder, Constraints.minWidth(j), Constraints.maxWidth(j), androidViewHolder.getLayoutParams().width);
        int heightSpec = ViewHolder.measureSpec(androidViewHolder, Constraints.minHeight(j), Constraints.maxHeight(j), androidViewHolder.getLayoutParams().height);
        androidViewHolder.measure(widthSpec, heightSpec);
        // The reported size is the holder's measured size, not the constraints themselves.
        return scope.layout(androidViewHolder.getMeasuredWidth(), androidViewHolder.getMeasuredHeight(), emptyMap, new ViewAttachLambda(androidViewHolder, this.layoutNode, 1));
    }

    /**
     * Same measurement as minIntrinsicHeight, so min and max intrinsic height are equal for a
     * given width.
     */
    @Override // unnamed.MeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int i) {
        AndroidViewHolder androidViewHolder = this.viewHolder;
        ViewGroup.LayoutParams layoutParams = androidViewHolder.getLayoutParams();
        layoutParams.getClass();
        androidViewHolder.measure(ViewHolder.measureSpec(androidViewHolder, 0, i, layoutParams.width), View.MeasureSpec.makeMeasureSpec(0, 0));
        return androidViewHolder.getMeasuredHeight();
    }

    /**
     * Same measurement as minIntrinsicWidth, so min and max intrinsic width are equal for a given
     * height.
     */
    @Override // unnamed.MeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int i) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        AndroidViewHolder androidViewHolder = this.viewHolder;
        ViewGroup.LayoutParams layoutParams = androidViewHolder.getLayoutParams();
        layoutParams.getClass();
        androidViewHolder.measure(makeMeasureSpec, ViewHolder.measureSpec(androidViewHolder, 0, i, layoutParams.height));
        return androidViewHolder.getMeasuredWidth();
    }
}
