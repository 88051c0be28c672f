package app.forum.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.topics.TopicPreviewLoader;

import com.syledor.tapatalkpro.bean.NoTopicView;
import com.syledor.tapatalkpro.view.CardRenderer;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.feed.CardListHost;

/**
 * List adapter whose Topic rows are drawn by CardRenderer. NoTopicView rows show a "no replies"
 * placeholder.
 */
public final class ThreadListAdapter extends BaseAdapter implements TopicPreviewLoader.ResponseCallback, CardListHost {
    public final Activity activity;
    public ArrayList items = new ArrayList<>();
    public final CardRenderer adapter;
    public final ForumStatus forumStatus;
    public final TopicPreviewLoader feedLoader;

    public ThreadListAdapter(Activity activity, ForumStatus forumStatus, ListView listView) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        // The renderer receives the list instance that exists at construction time.
        this.adapter = new CardRenderer(activity, this.items, forumStatus, this);
        // Registers this adapter's click handler on the list, replacing any item-click listener
        // set before.
        listView.setOnItemClickListener(new ThreadItemClickListener(this, forumStatus, activity));
        this.feedLoader = new TopicPreviewLoader(activity, this);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        // A null response skips attaching previews but still refreshes the list.
        if (null != jSONObject) {
            for (int i = 0; i < this.items.size(); i++) {
                // The preview is attached to every Topic in the list; other items are skipped.
                if (this.items.get(i) instanceof Topic && this.feedLoader != null) {
                    TopicPreviewLoader.attachPreview(jSONObject, (Topic) this.items.get(i));
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final void onItemRemoved(Object object) {
    }

    @Override
    public final void onDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.getItems().size();
    }

    @Override
    public final Object getItem(int n) {
        return this.getItems().get(n);
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        if (this.getItem(n) instanceof NoTopicView) {
            NoTopicView noTopicView = (NoTopicView) this.getItem(n);
            return noTopicView.getNewItemView(this.activity, this.activity.getResources().getString(R.string.profiles_no_replies));
        }
        // Every item that is not a NoTopicView must be a Topic, or this cast throws.
        Topic topic = (Topic) this.getItem(n);
        return this.adapter.buildTopicView(view, viewGroup, topic, this.forumStatus, true);
    }

    public final List<Object> getItems() {
        // If items has been set to null, it is recreated as an empty list on first access.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }
}
