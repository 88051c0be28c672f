/*
 * Row holder for a topic. The constructor looks up each child view once by id and keeps it in a
 * field, then paints the type icon's background with a solid gray taken from the row's context.
 * The topic field holds the row's topic, which the topic click listeners read when a tap or long
 * press happens.
 */
package app.sytaria;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.view.NewTitleTextView;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;
import compat.ColorCompat;

public final class TopicViewHolder extends RecyclerView.ViewHolder {

    public final ImageView typeIcon;
    public final NewTitleTextView titleView;
    public final TextView timeView;
    public final ImageView pointView;
    public final TextView authorView;
    public final View divider;
    public final View newPostIndicator;
    public Topic topic;

    public TopicViewHolder(View root) {
        super(root);
        typeIcon = root.findViewById(R.id.type_icon);
        titleView = root.findViewById(com.facebook.R.id.title);
        timeView = root.findViewById(com.facebook.R.id.time);
        pointView = root.findViewById(R.id.view_point);
        authorView = root.findViewById(R.id.username);
        divider = root.findViewById(R.id.bootom_divider);
        newPostIndicator = root.findViewById(R.id.card_title_content_layout_unreadview);
        // typeIcon is used right away, so the inflated layout must contain type_icon.
        typeIcon.setBackground(new ColorDrawable(ColorCompat.getColor(root.getContext(), com.melvodex.iap.R.color.text_gray_99)));
    }
}
