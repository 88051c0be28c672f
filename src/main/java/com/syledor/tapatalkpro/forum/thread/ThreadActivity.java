package com.syledor.tapatalkpro.forum.thread;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.melvodex.volvocarsclub.R;

import app.base2.ForumActivity;
import app.notification.NotificationTabActions;
import app.util.ForumRegistry;
import app.thread.ThreadFragment;

/**
 * The thread reader. Opened by the VIEW intent "&lt;package&gt;://thread/view_topic" with the extras
 * "forum_thread_params" and "melvodex_forum_id", or (from links) with "topic_id"; it shows one
 * ThreadFragment.
 */
public class ThreadActivity extends ForumActivity {
    public OpenThreadBuilder$ThreadParams threadParams;
    public ThreadFragment threadFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app.byo.ByoLicenseChecker.checkFirst(this)) return; // started by a link from outside before the check
        setContentView(R.layout.thread_activity);
        forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        if (forumStatus == null) {
            forumStatus = ForumRegistry.SyncHolder.instance.getStatus(forumId);
        }
        setToolbar(findViewById(R.id.toolbar));
        Intent intent = getIntent();
        threadParams = intent.getParcelableExtra("forum_thread_params");
        if (threadParams == null) {
            String topicId = intent.getStringExtra("topic_id");
            if (topicId == null) {
                finish();
                return;
            }
            threadParams = new OpenThreadBuilder$ThreadParams();
            Topic topic = new Topic();
            topic.setId(topicId);
            threadParams.topic = topic;
        }
        // opened from a push: the notification it tells of is read
        NotificationTabActions.handleNotificationIntent(this, intent, threadParams.fromNotification);
        if (threadParams.melvodexForumId == 0) {
            threadParams.melvodexForumId = intent.getIntExtra("melvodex_forum_id", 0);
        }
        if (threadParams.topic.getTitle() != null) {
            setTitle(threadParams.topic.getTitle());
        }
        if (savedInstanceState == null) {
            threadFragment = ThreadFragment.newInstance(threadParams);
            getSupportFragmentManager().beginTransaction().add(R.id.thread_container, threadFragment).commit();
        } else {
            threadFragment = (ThreadFragment) getSupportFragmentManager().findFragmentById(R.id.thread_container);
        }
    }

    /** The editor and moderation screens are started from here; their results go to the thread. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (threadFragment != null) {
            threadFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
