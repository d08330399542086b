/*
 * Layout parameters for a linear layout that add per-child grid flags and counts. Every
 * constructor only delegates to the parent, so the extra fields start at false or 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends LinearLayoutParams {
   public boolean overflow;
   public int cellCount;
   public int extraWidth;
   public boolean expandable;
   public boolean edgeOffsetPrevented;
   public boolean expanded;

   public GridLayoutParams(int width, int height) {
      super(width, height);
   }

   public GridLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public GridLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
