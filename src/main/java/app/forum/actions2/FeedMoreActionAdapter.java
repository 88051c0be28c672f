/*
 * Supplies the rows of a fixed two-entry action list, new topic then new poll, for a list or
 * dialog. The constructor sets the keys in that order. getView turns each key into a localized
 * label and an icon chosen between a light and a dark drawable, and reuses inflated rows through a
 * ViewHolder stored in the view tag.
 */
package app.forum.actions2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;

public final class FeedMoreActionAdapter extends BaseAdapter {
    public final Activity activity;
    /**
     * Holds keys, not display text. getView matches them in its switch, so a key with no matching
     * case shows an empty label and icon id 0.
     */
    public final ArrayList<String> items;

    public FeedMoreActionAdapter(BaseActivity baseActivity) {
        this.activity = baseActivity;
        items = new ArrayList<>();
        items.add("new_topic");
        items.add("new_poll");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which holds because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // Only a new row is inflated, without attaching it to parent. A recycled row already
        // carries its ViewHolder as a tag, so findViewById runs once per inflated row.
        if (null == view) {
            view = LayoutInflater.from(activity)
                    .inflate(R.layout.feedcard_moreaction_dialogitem_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String item = items.get(position);
        String label = "";
        int icon = 0;
        switch (item){
            case "new_topic":
                label = activity.getString(com.melvodex.iap.R.string.new_topic);
                icon = ThemeUtil.selectByTheme(activity, R.drawable.option_icon, R.drawable.option_icon_dark);
                break;
            case "new_poll":
                label = activity.getString(com.melvodex.iap.R.string.new_poll);
                // selectByTheme gets the light id first and the dark id second; the dark poll icon
                // comes from the postlib resources.
                icon = ThemeUtil.selectByTheme(activity, R.drawable.poll, com.melvodex.postlib.R.drawable.poll_dark);
                break;
        }
        holder.label.setText(label);
        holder.icon.setImageResource(icon);

        return view;
    }

    public final class ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.item_icon);
            label = (TextView) view.findViewById(R.id.item_name);
        }
    }
}
