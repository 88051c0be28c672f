/*
 * Shows the quick-action shortcuts as a small grid inside a feed card. The outer holder builds an
 * inner RecyclerView backed by QuickActionAdapter, whose items are integer command codes. Binding
 * turns each code into a label, a drawable and a CardActionName stored as the tile's tag. The
 * tile's click listener reads that tag back, logs the tap and passes the action, with the tile's
 * position, to the callback.
 */
package app.feed.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.feed.CardActionListener;
import app.follow2.AppUtils;

public final class QuickActionGroupViewHolder extends RecyclerView.ViewHolder {
    public QuickActionAdapter adapter;
    public final View dividerView;

    @Deprecated()
    public static final class QuickActionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final TextView nameView;

        public QuickActionViewHolder(View itemView, final CardActionListener callback) {
            super(itemView);
            logoView = itemView.findViewById(R.id.quickaction_logo);
            nameView = itemView.findViewById(R.id.quickaction_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tile tap is logged under the same ShortCut label, before and
                    // regardless of which action the tag holds.
                    MelvodexTracker.getInstance().logFeedCard("ShortCut", "Button");
                    // This is the tile's position inside the inner grid, not the outer card's
                    // position in the feed.
                    int position = getAdapterPosition();
                    // The tag is set in onBindViewHolder, so it matches the command last bound to
                    // this tile; it is null for unknown codes.
                    CardActionName action = (CardActionName) view.getTag();
                    AppUtils.notifyCardAction(callback, position, action);
                }
            });
        }
    }

    public static final class QuickActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CardActionListener callback;

        public QuickActionAdapter(final CardActionListener callback) {
            this.callback = callback;
        }

        /**
         * Command codes: 1 photo, 2 message, 3 topic, 4 group, as mapped in onBindViewHolder;
         * other values bind to an empty tile.
         */
        public ArrayList<Integer> items = new ArrayList<>();


        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, which RecyclerView does itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_action_grid_item, parent, false);
            return new QuickActionViewHolder(itemView, callback);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final QuickActionViewHolder itemHolder = (QuickActionViewHolder) holder;

            final Context context = itemHolder.itemView.getContext();

            final CardActionName action;
            int resId = 0;
            String name = "";

            // Example: with items 1, 3, 2, 4, position 1 holds code 3, which binds the new-topic
            // label, its icon and the CreateTopic action.
            final int cmd = items.get(position);
            switch (cmd) {
                case 1:
                    name = context.getString(com.melvodex.iap.R.string.quickaction_share_photo);
                    action = CardActionName.FeedQuickAction_CreatePhoto;
                    resId = R.drawable.feed_action_create_photo;
                    break;

                case 2:
                    name = context.getString(com.melvodex.iap.R.string.quickaction_new_pm);
                    action = CardActionName.FeedQuickAction_CreateMsg;
                    resId = R.drawable.feed_action_create_message;
                    break;

                case 3:
                    name = context.getString(com.melvodex.iap.R.string.quickaction_new_topic);
                    action = CardActionName.FeedQuickAction_CreateTopic;
                    resId = R.drawable.feed_action_create_topic;
                    break;

                case 4:
                    name = context.getString(com.melvodex.iap.R.string.quickaction_new_group);
                    action = CardActionName.FeedQuickAction_CreateGroup;
                    resId = R.drawable.feed_action_create_group;
                    break;

                // An unknown code yields no action tag, resource 0 (which leaves the icon without
                // an image) and an empty label.
                default:
                    action = null;
                    resId = 0;
                    name = "";
                    break;
            }

            itemHolder.itemView.setTag(action);
            itemHolder.logoView.setImageResource(resId);
            itemHolder.nameView.setText(name);
        }
    }

    public QuickActionGroupViewHolder(View itemView, CardActionListener callback) {
        super(itemView);

        RecyclerView recyclerView = itemView.findViewById(R.id.inner_recyclerview);
        dividerView = itemView.findViewById(com.melvodex.postlib.R.id.top_divider);

        final Context context = recyclerView.getContext();
        // With HORIZONTAL orientation the span count of 4 is the number of rows, so the four
        // commands fill one column of four rows, and any extra ones would scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.HORIZONTAL, false));
        adapter = new QuickActionAdapter(callback);
        recyclerView.setAdapter(adapter);

        // The order here is the display order: photo, topic, message, group.
        adapter.items = new ArrayList<>(Arrays.asList(1, 3, 2, 4));
    }
}
