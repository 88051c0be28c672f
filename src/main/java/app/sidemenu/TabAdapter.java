/*
 * List adapter for the side-menu rows: one row per TabItem, labelled with its display name. Row
 * views are recycled through a ViewHolder kept in each view's tag. Position 0 always gets the
 * selected background and icon; every other row gets the theme's selectableItemBackground and the
 * normal icon.
 */
package app.sidemenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ThemeDrawables;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.TabItem;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

public final class TabAdapter extends BaseAdapter {
    /**
     * Held by reference; TabClickListener reads this list directly. It may be null, which getCount
     * treats as empty.
     */
    public final List<TabItem> tabItems;
    public final Context context;
    public final LayoutInflater inflater;

    public TabAdapter(SlidingMenuActivity context, ArrayList<TabItem> tabItems) {
        this.tabItems = tabItems;
        this.context = (Context) context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return tabItems != null ? tabItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return tabItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is simply the position, so ids change if the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder; otherwise a fresh row is
        // inflated and tagged.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ics_tab_menu, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.tab_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.tab_logo);
            TextView unreadMsg = (TextView) convertView.findViewById(R.id.unread_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TabItem tabItem = tabItems.get(position);
        holder.label.setText(tabItem.getDisplayName());
        Context context = this.context;
        int switchResult = position;
        // Position 0 is drawn with the selected colour and the selected icon, whichever tab is
        // current.
        if (switchResult == 0) {
            int drawable = ThemeDrawables.pickThemeValue(context, R.color.ics_menu_selected_light, R.color.ics_menu_selected_dark);
            convertView.setBackgroundResource(drawable);
            holder.icon.setImageResource(tabItem.getIconSelected());
        } else {
            Drawable backDrawable = null;
            try {
                // Reads selectableItemBackground from the current theme so the row shows the
                // platform's press feedback. recycle releases the TypedArray. If this fails, the
                // background is set to null.
                TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
                backDrawable = array.getDrawable(0);
                array.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                backDrawable = null;
            }
            ThemeDrawables.setBackgroundDrawable(convertView, backDrawable);
            holder.icon.setImageResource(tabItem.getIconRes());
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
