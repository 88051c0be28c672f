/*
 * Base adapter for lists that mix real rows with placeholder rows. Loading indicators and a bottom
 * spacer are String sentinels, an empty or error state is a DialogHelper.SearchUserItem, and ads
 * are ForumAdController items. getItemViewType maps each placeholder to a fixed view type, and
 * onCreateViewHolder inflates the matching layout, choosing the card loading style by checking
 * which subclass it is. onBindViewHolder fills the empty, no-permission and ad rows. The add and
 * remove helpers edit the shared items list and send the narrowest change notification, falling
 * back to notifyDataSetChanged when that call throws.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.view.TtfTypeTextView;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

import ads.BaseAdViewHolder;
import ads.ForumAdController;
import app.feed.cards.MessageViewHolder;
import app.feed.cards.OpenForumClickListener;
import app.thread.ThreadPostAdapter;
import app.forum.ui.FeedTopicAction;
import app.forum.ui.TopicListAdapter;
import app.ui.EmptyViewHolder;
import app.util.DebugLog;
import app.util.StringUtils;

/**
 * Generic RecyclerView adapter that inject loading & empty state items to the data list.
 * A generate root adapter for forum or feed based adapters.
 */
public class PlaceholderAdapter extends RecyclerView.Adapter{
    /**
     * Sentinels are matched with equals; addMelvodexLoading, addFullScreenLoading and
     * addBottomSpace check contains before adding.
     */
    public static final String MELVODEX_LOADING_ITEM = "melvodex_loading";
    public static final String FULL_SCREEN_LOADING_ITEM = "full_screen_loading";
    public static final String THREAD_HEADER_LOADING_ITEM = "thread_header_loading";

    public DialogHelper.SearchUserItem emptyState;
    public static final String BOTTOM_SPACE = "bottom_space";//post bottom space
    /**
     * Placeholder view types; ad rows use types from ForumAdController, of which 2000, 2001 and
     * 2010 are turned into ad holders in onCreateViewHolder.
     */
    public static final int MELVODEX_LOADING_ITEM_TYPE = 1000;
    public static final int FULL_SCREE_LOADING_ITEM_TYPE = 1001;
    public static final int EMPTY_MESSAGE_ITEM_TYPE = 1002;
    public static final int NO_PERMISSION_ITEM_TYPE = 1003;
    public static final int THREAD_HEADER_LOADING_ITEM_TYPE = 1004;
    public static final int BOTTOM_SPACE_ITEM_TYPE = 2008;
    /**
     * Shared by all helpers; getItems recreates it if it is set to null, so the helpers read it
     * through getItems rather than the field.
     */
    public volatile ArrayList<Object> items = new ArrayList<>();

    public LayoutInflater inflater;
    public Activity activity;
    public ForumStatus forumStatus;
    public View.OnClickListener itemListener = null;

    public PlaceholderAdapter(Activity activity, ForumStatus forumStatus) {
        super();
        this.activity = activity;
        this.forumStatus = forumStatus;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * True only for the eight view types 101 through 108; none of the constants declared in this
     * class fall in that range.
     */
    public static boolean isLoadingViewType(int viewType) {
        return viewType == 104
                || viewType == 103
                || viewType == 101
                || viewType == 102
                || viewType == 108
                || viewType == 107
                || viewType == 105
                || viewType == 106;
    }

    /**
     * Appends the spacer at the end and notifies that index; with five rows it lands at index 5,
     * and items.size() - 1 is then 5.
     */
    public final void addBottomSpace() {
        if (!getItems().contains(BOTTOM_SPACE)) {
            getItems().add(BOTTOM_SPACE);
            try {
                notifyItemInserted(items.size() - 1);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends no notification; the caller must notify the adapter after adding.
     */
    public void addItems(ArrayList<Object> items) {
        getItems().addAll(items);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unrecognised strings and other objects fall through to RecyclerView.Adapter's default
        // type 0, which onCreateViewHolder turns into the big loading view.
        Object item = getItems().get(position);
        if (item instanceof String) {
            if (MELVODEX_LOADING_ITEM.equals(item)) {
                return MELVODEX_LOADING_ITEM_TYPE;
            } else if (FULL_SCREEN_LOADING_ITEM.equals(item)) {
                return FULL_SCREE_LOADING_ITEM_TYPE;
            } else if ("no_permission_view".equals(item)) {
                return NO_PERMISSION_ITEM_TYPE;
            } else if (THREAD_HEADER_LOADING_ITEM.equals(item)) {
                return THREAD_HEADER_LOADING_ITEM_TYPE;
            } else if (BOTTOM_SPACE.equals(item)) {
                return BOTTOM_SPACE_ITEM_TYPE;
            }
        } else if (item instanceof ForumAdController) {
            // Each ad controller reports its own layout type, which onCreateViewHolder passes to
            // ForumAdController.createViewHolder when it is 2000, 2001 or 2010.
            return ((ForumAdController) item).getAdLayoutType();
        } else if (item instanceof DialogHelper.SearchUserItem) {
            return EMPTY_MESSAGE_ITEM_TYPE;
        }

        return super.getItemViewType(position);
    }

    /**
     * Uses a full refresh rather than an insert notification; nothing is bound for this type, and
     * its view comes from the fallback big loading layout in onCreateViewHolder.
     */
    public final void addFullScreenLoading() {
        if (!getItems().contains(FULL_SCREEN_LOADING_ITEM)) {
            getItems().add(FULL_SCREEN_LOADING_ITEM);
            notifyDataSetChanged();
        }
    }

    public void addMelvodexLoading() {
        if (!getItems().contains(MELVODEX_LOADING_ITEM)) {
            getItems().add(MELVODEX_LOADING_ITEM);
            try {
                // The loading row was just appended, so its index is size - 1. The catch only
                // falls back to a full refresh when the call throws.
                notifyItemInserted(items.size() - 1);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }
    public final void showEmptyState(int type, String TabName, String rid, String tid) {
        // The list is cleared first, so the contains check cannot find the new item, and the empty
        // state always becomes the only row.
        emptyState = new DialogHelper.SearchUserItem(TabName, type, rid, tid);
        getItems().clear();
        if (!getItems().contains(emptyState)) {
            getItems().add(emptyState);
            notifyDataSetChanged();
        }
    }

    public final void showEmptyMessage(String message) {
        // Replaces all rows with a single message-only empty state, as showEmptyState does for a
        // tab.
        emptyState = new DialogHelper.SearchUserItem(message);
        getItems().clear();
        getItems().add(emptyState);
        notifyDataSetChanged();
    }

    public final void addThreadHeaderLoading() {
        // add loading item to forum list
        if (androidx.room.m_2.G(getItems()) || !getItems().get(0).equals(THREAD_HEADER_LOADING_ITEM)) {
            getItems().add(0, THREAD_HEADER_LOADING_ITEM);
            try {
                notifyItemInserted(0);
            } catch (Exception e) {
                DebugLog.logDebug(e);
                notifyDataSetChanged();
            }
        }
    }

    // Lazy initialize
    public final ArrayList<Object> getItems() {
        // Recreates the list when the field is null, so callers always get a non-null list;
        // because the field is volatile, a list replaced by another thread is seen on the next
        // call.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public Object getItem(int index) {
        return getItems().get(index);
    }

    public static final class BigLoadingViewHolder extends RecyclerView.ViewHolder {
        public BigLoadingViewHolder(View view) {
            super(view);
        }
    }

    public static final class LoadingCardViewHolder extends RecyclerView.ViewHolder {
        public LoadingCardViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full-screen, Melvodex and header loading rows are static layouts with nothing to bind,
        // and bottom space has no branch either.
        int viewType = getItemViewType(position);
        if (FULL_SCREE_LOADING_ITEM_TYPE == viewType) {
            // ignore
        } else if (MELVODEX_LOADING_ITEM_TYPE == viewType || THREAD_HEADER_LOADING_ITEM_TYPE == viewType) {
            // ignore
        } else if (EMPTY_MESSAGE_ITEM_TYPE == viewType) {
            EmptyStateViewHolder vh = (EmptyStateViewHolder) holder;
            DialogHelper.SearchUserItem item = (DialogHelper.SearchUserItem) getItems().get(position);
            // Binding happens only while vh.listener.get() returns an adapter; otherwise the
            // recycled row keeps its previous text and icon.
            if (vh.listener.get() != null) {
                PlaceholderAdapter adapter = vh.listener.get();
                DialogHelper.handleLoginError(item, vh.activity, vh.forumStatus);
                String tabName = item.key;
                String errorMsg = item.message;
                String text = "";
                int drawableID = R.drawable.empty_forum;
                // The tab key picks the text and icon. The icon starts as empty_forum, which
                // forum_browse_tab and sytaria_tab_not_login keep. Topic, member and user-search
                // tabs show item.message when it is non-empty and a default string otherwise. For
                // example, forum_msg_conv_tab gives the no_pm text with empty_inbox. A null key
                // throws NullPointerException at the switch.
                switch (tabName) {
                    case "page_topic_tab":
                        if (!StringUtils.isEmpty(errorMsg)) {
                            text = errorMsg;
                        } else {
                            text = vh.activity.getString(com.melvodex.iap.R.string.search_directory_result);
                        }
                        drawableID = R.drawable.empty_topic;
                        break;
                    case "home_notification_you_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.notificationtab_noyou);
                        drawableID = R.drawable.empty_topic;
                        break;
                    case "home_notification_sub_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.notificationtab_nosubscription);
                        drawableID = R.drawable.empty_topic;
                        break;
                    case "tk_feed_tab":
                    case "forum_feed_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.feed_nodata);
                        drawableID = R.drawable.empty_feed;
                        break;
                    case "forum_subscribe_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_subscribed);
                        drawableID = R.drawable.empty_topic;
                        break;
                    case "forum_msg_conv_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_pm);
                        drawableID = R.drawable.empty_inbox;
                        break;
                    case "forum_notification":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_alert);
                        drawableID = R.drawable.empty_notification;
                        break;
                    case "forum_browse_tab":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_forums);
                        break;
                    case "sytaria_tab_not_login":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_permission_to_read);
                        break;
                    case "page_blog_tag":
                        text = vh.activity.getString(com.melvodex.iap.R.string.msg_no_blogs);
                        drawableID = R.drawable.empty_blog;
                        break;
                    case "forum_msg_to_user":
                    case "forum_search_user":
                        if (!StringUtils.isEmpty(errorMsg)) {
                            text = errorMsg;
                        } else {
                            text = vh.activity.getString(com.melvodex.iap.R.string.search_directory_result);
                        }
                        drawableID = R.drawable.empty_search;
                        break;
                    case "follow_list":
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_forum);
                        drawableID = R.drawable.empty_search;
                        break;
                    case "members":
                        if (!StringUtils.isEmpty(errorMsg)) {
                            text = errorMsg;
                        } else {
                            text = vh.activity.getString(com.melvodex.iap.R.string.no_forum);
                        }
                        drawableID = R.drawable.empty_topic;
                        break;
                    case "empty_default":
                    default:
                        text = vh.activity.getString(com.melvodex.iap.R.string.no_forum);
                        drawableID = R.drawable.empty_search;
                        break;
                }
                vh.text.setText(text);
                vh.icon.setImageResource(drawableID);
                vh.text.setOnClickListener(new WeakClickForwarder(vh));
            }

        }else if (NO_PERMISSION_ITEM_TYPE == viewType) {
            MessageViewHolder vh = (MessageViewHolder) holder;
            ImageView icon = vh.icon;
            icon.setImageResource(R.drawable.empty_lock);
            String message = vh.context.getString(com.melvodex.iap.R.string.no_permission_feature);
            TtfTypeTextView messageView = vh.text;
            messageView.setText(message);
            // One OpenForumClickListener serves both the message and the lock icon, so tapping
            // either has the same effect.
            OpenForumClickListener listener = new OpenForumClickListener(activity, forumStatus);
            messageView.setOnClickListener(listener);
            icon.setOnClickListener(listener);
        } else if (holder instanceof BaseAdViewHolder && getItems().get(position) instanceof ForumAdController) {
            BaseAdViewHolder vh = (BaseAdViewHolder) holder;
            ForumAdController adItem = (ForumAdController) getItems().get(position);
            // Binding the same controller again only refreshes its margins; a different or absent
            // controller is bound fresh with an ItemChangeListener tied to this adapter and
            // holder.
            if (vh.adItem != null && vh.adItem == adItem) {
                vh.refreshMargins();
            } else {
                vh.bind(adItem, new ItemChangeListener(this, vh));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Empty and no-permission rows get their own layouts, and the empty holder receives this
        // adapter and the forum status.
        if (EMPTY_MESSAGE_ITEM_TYPE == viewType) {
            View view = inflater.inflate(R.layout.no_data_view, parent, false);
            return new EmptyStateViewHolder(view, this, forumStatus);
        } else if (NO_PERMISSION_ITEM_TYPE == viewType) {
            View view = inflater.inflate(R.layout.forum_no_permission, parent, false);
            return new MessageViewHolder(view);
        }
        // List-style adapters get the card loading layout. The header variant hides its bottom
        // padding, and feed and sytaria lists also hide the top padding.
        if (MELVODEX_LOADING_ITEM_TYPE == viewType || THREAD_HEADER_LOADING_ITEM_TYPE == viewType) {
            // list adapters use the card-style loading view, others the small one
            if (this instanceof ThreadPostAdapter
                    || this instanceof HomeFeedAdapter
                    || this instanceof TopicListAdapter
                    || this instanceof FeedTopicAction
                    || this instanceof app.sytaria.TopicListAdapter) {
            View view = inflater.inflate(com.melvodex.postlib.R.layout.layout_thread_loading_card, parent,
                    false);

            RecyclerView.ViewHolder holder = new LoadingCardViewHolder(view);
                if (THREAD_HEADER_LOADING_ITEM_TYPE == viewType) {
                    holder.itemView.findViewById(com.melvodex.postlib.R.id.bottomPadding).setVisibility(View.GONE);
                }
                if (this instanceof HomeFeedAdapter
                        || this instanceof FeedTopicAction
                        || this instanceof app.sytaria.TopicListAdapter) {
                    holder.itemView.findViewById(com.melvodex.postlib.R.id.topPadding).setVisibility(View.GONE);
                }
            return holder;
            } else {
                // Any other adapter subclass uses the small loading layout for both list and
                // header loaders, and no padding views are hidden.
                View view = inflater.inflate(R.layout.small_loading, parent, false);
                return new LoadingCardViewHolder(view);
            }
        } else if (BOTTOM_SPACE_ITEM_TYPE == viewType) {
            // Bottom space is a fixed spacer layout wrapped in an empty holder.
            View bottomSpace = inflater
                    .inflate(com.melvodex.postlib.R.layout.layout_thread_bottom_space,
                            parent, false);
            return new EmptyViewHolder(bottomSpace);
        } else {
            // Types 2010, 2000 and 2001 become ad holders; everything else that reaches here,
            // including FULL_SCREE_LOADING_ITEM_TYPE (1001) and the default type 0, gets the big
            // loading layout.
            boolean isAdCard = viewType == 2010 || viewType == 2000 || viewType == 2001;
            if (isAdCard) {
                return ForumAdController.createViewHolder(parent, viewType);
            }
            View view = inflater.inflate(com.melvodex.iap.R.layout.big_loading, parent, false);
            return new BigLoadingViewHolder(view);
        }
    }

    public final void removeLoadingItems() {
        // Removes all three loaders; only the full-screen removal sends no notification of its
        // own.
        removeFullScreenLoading();
        removeThreadHeaderLoading();
        removeMelvodexLoading();
    }

    public final void removeBottomSpace() {
        if (getItems().contains(BOTTOM_SPACE)) {
            getItems().remove(BOTTOM_SPACE);
            try {
                // After removal the size equals the spacer's old index when it was the last row,
                // as addBottomSpace appends it; with six rows and the spacer at 5, size becomes 5
                // and index 5 is reported removed.
                notifyItemRemoved(items.size());
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    public final void removeFullScreenLoading() {
        // Removes the full-screen loader without any notification, leaving the caller to refresh
        // the adapter.
        if (getItems().contains(FULL_SCREEN_LOADING_ITEM))
            getItems().remove(FULL_SCREEN_LOADING_ITEM);
    }

    public void removeMelvodexLoading() {
        // remove returns true only when the loader was present, and the notified index
        // items.size() assumes it was the last row, as addMelvodexLoading appends it.
        if (getItems().remove(MELVODEX_LOADING_ITEM)) {
            try {
                notifyItemRemoved(items.size());
            } catch (Exception e) {
               notifyDataSetChanged();
            }
        }
    }

    public final void removeThreadHeaderLoading() {
        // notifyItemRemoved(0) runs only when a header loader was removed.
        try {
            // Index 0 is reported because addThreadHeaderLoading always inserts the header loader
            // at the front.
            if (getItems().remove(THREAD_HEADER_LOADING_ITEM)) {
                notifyItemRemoved(0);
            }
        }
        catch (Exception e) {
            notifyDataSetChanged();
        }
    }
}
