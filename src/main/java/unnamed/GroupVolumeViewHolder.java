/*
 * View holder for a group's volume row in the route dialog. It passes the row's mute button and
 * volume slider to the base VolumeViewHolder and keeps the route-name text view. It also reads the
 * group list item height from a dimension resource once, at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteVolumeSlider;

import com.velnonex.app.R;

public final class GroupVolumeViewHolder extends VolumeViewHolder {
    public final RouteAdapter adapter;
    public final TextView groupNameView;
    public final int groupItemHeight;

    public GroupVolumeViewHolder(RouteAdapter adapter, View view) {
        super(adapter.dialog, view, (ImageButton) view.findViewById(R.id.mr_cast_mute_button), (MediaRouteVolumeSlider) view.findViewById(R.id.mr_cast_volume_slider));
        this.adapter = adapter;
        RouteDialog routeDialog = adapter.dialog;
        this.groupNameView = (TextView) view.findViewById(R.id.mr_group_volume_route_name);
        Resources resources = routeDialog.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        TypedValue outValue = new TypedValue();
        // resolveRefs is true, so a dimension that references another resource is followed to its
        // final value.
        resources.getValue(R.dimen.mr_dynamic_volume_group_list_item_height, outValue, true);
        // Converts the dimension to pixels with the display metrics, then truncates the result to
        // int.
        this.groupItemHeight = (int) outValue.getDimension(displayMetrics);
    }
}
