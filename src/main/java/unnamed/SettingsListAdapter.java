/*
 * Supplies one row per string in items, binding each row's text and marking only the row at
 * selectedIndex as selected. Every bound row gets a SettingClickListener that carries its
 * position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnonex.app.R;

public final class SettingsListAdapter extends RowAdapter {
   public final SettingsHostView parent;
   public final String[] items;
   public final float[] values;
   /**
    * Starts at 0, so the first row is shown as checked until this field changes.
    */
   public int selectedIndex;

   public SettingsListAdapter(SettingsHostView parent, String[] items, float[] values) {
      super();
      this.parent = parent;
      this.items = items;
      this.values = values;
   }

   @Override
   public int getItemCount() {
      return this.items.length;
   }

   @Override
   public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false, which leaves attaching the row to the caller.
      View view = LayoutInflater.from(this.parent.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
      return new TrackViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RowHolder holder, int position) {
      TrackViewHolder trackHolder = (TrackViewHolder)holder;
      View checkView = trackHolder.checkView;
      View itemView = trackHolder.itemView;
      String[] items = this.items;
      if (position < items.length) {
         trackHolder.textView.setText(items[position]);
      }

      // Only the selected row shows its check mark.
      if (position == this.selectedIndex) {
         itemView.setSelected(true);
         checkView.setVisibility(0);
      } else {
         itemView.setSelected(false);
         // 4 is View.INVISIBLE rather than GONE, so unchecked rows keep the check view's space and
         // their text stays aligned with the checked row.
         checkView.setVisibility(4);
      }

      itemView.setOnClickListener(new SettingClickListener(this, position));
   }
}
