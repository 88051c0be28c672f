/*
 * Feed counterpart of OpenTopicAccountCallback. Once the topic's forum is ready, it builds the
 * same view_topic intent with the forum id taken from the topic. The caller's subject string is
 * used for both subject and referrer, and the referrer always gets the "FromTK-" prefix. Source is
 * fixed to "feed", and the thread screen is asked to refresh.
 */
package app.thread2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import app.util.ValueConverter;

public final class OpenTopicFeedCallback implements ForumThreadOpener.ForumReadyCallback {
    public final Topic topic;
    public final Activity activity;
    public final int mode;
    public final String subject;
    public final String source;

    public OpenTopicFeedCallback(int n10, Activity activity, Topic topic, String string2) {
        this.activity = activity;
        this.topic = topic;
        this.mode = n10;
        this.subject = string2;
        this.source = "feed";
    }

    @Override
    public final void onForumReady() {
        Topic topic = this.topic;
        int n10 = ValueConverter.toInteger(topic.getMelvodexForumId(), 0);
        OpenThreadBuilder$ThreadParams threadParams = new OpenThreadBuilder$ThreadParams();
        new Intent();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(String.format("%s://thread/%s", new Object[]{this.activity.getApplication().getPackageName(), "view_topic"})));
        threadParams.melvodexForumId = n10;
        threadParams.mode = this.mode;
        intent.putExtra("melvodex_forum_id", n10);
        threadParams.topic = topic;
        // Example: subject "trending" gives referrer "FromTK-trending".
        threadParams.referrer = ForumThreadOpener.buildReferrerTag(this.subject, true);
        threadParams.subject = this.subject;
        threadParams.source = this.source;
        threadParams.shouldRefresh = true;
        intent.putExtra("forum_thread_params", threadParams);
        n10 = threadParams.requestCode;
        // The request code stays at the ThreadParams default; only a non-zero value starts the
        // screen for a result.
        if (n10 != 0) {
            this.activity.startActivityForResult(intent, n10);
        } else {
            this.activity.startActivity(intent);
        }
    }
}
