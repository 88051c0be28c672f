/*
 * Handles taps on the thread list. It checks that the tapped row holds a Topic, clears that
 * topic's new-post flag and refreshes the adapter. Then it opens the thread through a VIEW intent
 * that carries a new, minimal Topic. Failures in either stage are logged and not thrown.
 */
package app.forum.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.util.DebugLog;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

public final class ThreadItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final ThreadListAdapter adapter;
    public final ForumStatus forumStatus;

    public ThreadItemClickListener(ThreadListAdapter threadListAdapter, ForumStatus forumStatus, Activity activity) {
        this.adapter = threadListAdapter;
        this.forumStatus = forumStatus;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int n, long l) {
        Activity activity = this.activity;
        ThreadListAdapter threadListAdapter = this.adapter;
        try {
            if (threadListAdapter.getItems().get(n) == null) return;
            if (!(threadListAdapter.getItems().get(n) instanceof Topic)) return;
        }
        catch (Exception exception) {
            DebugLog.logError(exception);
            return;
        }
        ForumStatus forumStatus = this.forumStatus;
        // Without a forum status the click does nothing, and the new-post flag stays set.
        if (forumStatus == null) return;
        try {
            ((Topic)threadListAdapter.getItems().get(n)).setNewPost(false);
            threadListAdapter.notifyDataSetChanged();
            // The Topic sent to the thread screen carries only the id, post id and forum id. Its
            // forum id comes from getForumId, while the params and extra use getId.
            Topic topic = new Topic();
            topic.setId(((Topic)threadListAdapter.getItems().get(n)).getId());
            topic.setPostId(((Topic)threadListAdapter.getItems().get(n)).getPostId());
            topic.setMelvodexForumId(forumStatus.getForumId());
            int n2 = forumStatus.getId();
            OpenThreadBuilder$ThreadParams threadParams = new OpenThreadBuilder$ThreadParams();
            new Intent();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(activity.getApplication().getPackageName() + "://thread/view_topic"));
            threadParams.forumId = n2;
            // Threads opened from here always start at page 4.
            threadParams.startPage = 4;
            intent.putExtra("melvodex_forum_id", n2);
            threadParams.topic = topic;
            intent.putExtra("forum_thread_params", threadParams);
            int requestCode = threadParams.startPost;
            // startPost is used as the request code. A result is requested only when it is
            // nonzero.
            if (requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
                return;
            }
            activity.startActivity(intent);
        }
        catch (Exception exception) {
            DebugLog.logError(exception);
        }
    }
}
