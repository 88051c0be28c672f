/*
 * ListView adapter over a forum's item list, which holds Topic objects and NoTopicView
 * placeholders. Topic rows are drawn by a CardRenderer, and placeholders show the no-topic string.
 * A TopicPreviewLoader reports JSON back to onResponse, which attaches that preview data to every
 * Topic before the list redraws.
 */
package app.forum.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syledor.tapatalkpro.bean.NoTopicView;
import com.syledor.tapatalkpro.view.CardRenderer;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;
import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.base2.ForumActivity;
import app.feed.CardListHost;
import app.topics.TopicPreviewLoader;

public final class TopicAdapter extends BaseAdapter implements TopicPreviewLoader.ResponseCallback, CardListHost {
    public final Activity activity;
    public final CardRenderer cardRenderer;
    public final ForumStatus forumStatus;
    /**
     * Created on first access through getItems, so a fresh adapter counts 0 rows.
     */
    public List<Object> items;
    public final TopicPreviewLoader topicHelper;

    public TopicAdapter(ForumActivity forumActivity, ForumStatus forumStatus) {
        this.activity = forumActivity;
        this.forumStatus = forumStatus;
        this.cardRenderer = new CardRenderer(forumActivity, items, forumStatus, this);
        this.topicHelper = new TopicPreviewLoader(forumActivity, this);
    }

    @Override // app.topics.TopicPreviewLoader.ResponseCallback
    public final void onResponse(JSONObject jSONObject) {
        if (jSONObject != null) {
            // The same JSON is passed to every Topic, and non-Topic items are skipped.
            for (int i10 = 0; i10 < this.items.size(); i10++) {
                if (this.items.get(i10) instanceof Topic) {
                    TopicPreviewLoader topicPreviewLoader = this.topicHelper;
                    if (topicPreviewLoader != null) {
                        TopicPreviewLoader.attachPreview(jSONObject, (Topic) this.items.get(i10));
                    }
                }
            }
        }
        // The list redraws even when the response is null.
        notifyDataSetChanged();
    }

    public final List<Object> getItems() {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        return this.items;
    }

    @Override // app.feed.CardListHost
    public final void onItemRemoved(Object obj) {
    }

    @Override // app.feed.CardListHost
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return getItems().size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return getItems().get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's position rather than a
        // particular item.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Any item that is not a NoTopicView is cast to Topic, so the list must hold only these
        // two kinds.
        if (getItem(position) instanceof NoTopicView) {
            NoTopicView noTopicView = (NoTopicView) getItem(position);
            Activity activity = this.activity;
            return noTopicView.getNewItemView(activity, activity.getString(R.string.no_topic));
        }
        return this.cardRenderer.buildTopicView(view, viewGroup, (Topic) getItem(position), this.forumStatus, true);
    }
}
