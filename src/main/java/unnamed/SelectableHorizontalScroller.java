/*
 * Abstract horizontal scroll view that also receives adapter item-selection callbacks; its
 * constructor passes a null context.
 */
package unnamed;

import android.widget.AdapterView;
import android.widget.HorizontalScrollView;

public abstract class SelectableHorizontalScroller extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {

    protected SelectableHorizontalScroller() {
        super(null);
    }
}
