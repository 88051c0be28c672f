/*
 * Runs once ensureForumJoined has the topic's forum ready. It opens the topic with the same VIEW
 * intent and OpenThreadBuilder$ThreadParams as ForumThreadOpener.openTopic, but takes the forum id
 * from the topic itself. Subject is fixed to "account" and source to "feed", the thread screen is
 * asked to refresh, and the request code is left at the ThreadParams default.
 */
package app.thread2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;

import app.base2.BaseActivity;
import app.util.ValueConverter;

public final class OpenTopicAccountCallback implements ForumThreadOpener.ForumReadyCallback {
    public final Activity activity;
    public final Topic topic;
    public final int mode;
    public final String accountSource;
    public final String feedSource;
    public final boolean fromAccount;

    public OpenTopicAccountCallback(int n10, BaseActivity baseActivity, Topic topic, boolean bl) {
        this.activity = baseActivity;
        this.topic = topic;
        this.mode = n10;
        this.fromAccount = bl;
        this.accountSource = "account";
        this.feedSource = "feed";
    }

    @Override
    public final void onForumReady() {
        Topic topic = this.topic;
        // The second argument gives 0 as the fallback forum id, and that value then goes into both
        // the params and the intent extra.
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
        // fromAccount only picks the referrer prefix: true gives "FromTK-account", and false gives
        // "FromForum-account".
        threadParams.referrer = ForumThreadOpener.buildReferrerTag(this.accountSource, this.fromAccount);
        threadParams.subject = this.accountSource;
        threadParams.source = this.feedSource;
        threadParams.shouldRefresh = true;
        intent.putExtra("forum_thread_params", threadParams);
        n10 = threadParams.requestCode;
        // No request code is assigned in this class, so the default value in ThreadParams decides
        // which start method runs.
        if (n10 != 0) {
            this.activity.startActivityForResult(intent, n10);
        } else {
            this.activity.startActivity(intent);
        }
    }
}
