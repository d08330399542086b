/*
 * A view holder for a track row; it looks up its text and check views by the exo_text and
 * exo_check ids.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.velnonex.app.R;

public final class TrackViewHolder extends BaseViewHolder {

    public final View checkView;
    public final TextView textView;

    public TrackViewHolder(View view) {
        super(view);
        // Below API level 26 the row view is made focusable explicitly; on later levels its
        // focusable setting is left as it is.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        this.textView = (TextView) view.findViewById(R.id.exo_text);
        this.checkView = view.findViewById(R.id.exo_check);
    }

}
