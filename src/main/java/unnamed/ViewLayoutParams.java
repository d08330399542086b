/*
 * Layout parameters for child views that add per-child flags and counts to LinearParams; the new
 * fields start as false or 0, and every constructor just passes its arguments through to
 * LinearParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ViewLayoutParams extends LinearParams {
    public boolean primary;
    public int cellCount;
    public int extraSize;
    public boolean expandable;
    public boolean fixedEdge;
    public boolean expanded;

    public ViewLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViewLayoutParams(int width, int height) {
        super(width, height);
    }

    public ViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
