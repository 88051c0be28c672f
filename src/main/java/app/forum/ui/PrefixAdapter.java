/*
 * Supplies the prefix picker used when creating a topic, built on a list of prefix maps. The
 * collapsed view shows a title and subtitle line, where the subtitle reflects the chosen prefix.
 * Drop-down rows show only each prefix name.
 */
package app.forum.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.base2.ForumActivity;
import app.util.BackgroundUtil;
import app.util.StringUtils;

import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PrefixAdapter extends BaseAdapter {
    /**
     * Each map must hold non-null "prefix_name" and "prefix_id" values, since toString is called
     * on them. The constructor puts the given list in this field.
     */
    public ArrayList<HashMap<String, Object>> prefixes = new ArrayList<>();
    public final ForumActivity context;

    public PrefixAdapter(CreateTopicActivity createTopicActivity, ArrayList arrayList) {
        this.prefixes = arrayList;
        this.context = createTopicActivity;
    }

    @Override
    public final int getCount() {
        return this.prefixes.size();
    }

    @Override
    public final View getDropDownView(int n, View view, ViewGroup viewGroup) {
        View dropDownView = LayoutInflater.from(this.context).inflate(R.layout.newtopic_actionbar_dropdown_item, null);
        ((TextView) dropDownView.findViewById(R.id.newtopic_actionbar_dropdown_text))
                .setText(this.prefixes.get(n).get("prefix_name").toString());
        return dropDownView;
    }

    @Override
    public final Object getItem(int n) {
        return this.prefixes.get(n);
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.newtopic_actionbar_with_prefix, viewGroup, false);
            HeaderViewHolder headerViewHolder2 = new HeaderViewHolder(view);
            view.setTag(headerViewHolder2);
            headerViewHolder = headerViewHolder2;
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        headerViewHolder.populate(null);
        // A position past the end, such as position 0 of an empty list, shows only the prefix
        // title. A prefix whose id matches the no_prefix string, ignoring case, shows its name
        // alone. Any other prefix shows the title, a space and the name.
        if (this.prefixes.size() <= n) {
            headerViewHolder.subtitleView.setText(this.context.getString(com.melvodex.iap.R.string.prefix_title));
        } else if (this.prefixes.get(n).get("prefix_id").toString().equalsIgnoreCase(this.context.getString(com.melvodex.iap.R.string.no_prefix))) {
            headerViewHolder.subtitleView.setText(this.prefixes.get(n).get("prefix_name").toString());
        } else {
            headerViewHolder.subtitleView.setText(this.context.getString(com.melvodex.iap.R.string.prefix_title) + " " + this.prefixes.get(n).get("prefix_name"));
        }
        return view;
    }

    public final class HeaderViewHolder {
        public final TextView subtitleView;
        public final TextView titleView;

        /**
         * Text sizes and the theme title colour are set once, when the view is first inflated.
         */
        public HeaderViewHolder(View view) {
            this.titleView = view.findViewById(R.id.newtopic_actionbar_title);
            this.subtitleView = view.findViewById(R.id.newtopic_actionbar_subtitle);
            this.titleView.setTextSize(16.0f);
            this.subtitleView.setTextSize(13.0f);
            this.titleView.setTextColor(BackgroundUtil.getTitleColor(context));
            this.subtitleView.setTextColor(BackgroundUtil.getTitleColor(context));
        }

        void populate(String title) {
            if (!StringUtils.isEmpty(null)) {
                this.titleView.setText(title);
            }
        }
    }
}
