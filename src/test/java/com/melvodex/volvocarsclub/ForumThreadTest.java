package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.thread.ThreadFragment;
import app.thread2.ForumThreadOpener;
import app.util.ForumRegistry;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Inside a forum, through the app's own screens against the stand-in forum 1704
 * (https://forum.example) as bob/pw: read a thread opened by the app's VIEW intent, reply to it.
 */
@RunWith(AppTestRunner.class)
public class ForumThreadTest {

    private Application app;
    private ForumStatus forumStatus;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        app = RuntimeEnvironment.getApplication();
        MelvodexForum forum = new MelvodexForum();
        forum.setId(1704);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName("bob");
        forum.setRawPassword("pw");
        forumStatus = ForumRegistry.SyncHolder.instance.getLoggedInStatus(app, forum).toBlocking().first();
        assertTrue("bob is logged in to the stand-in forum", forumStatus.isLogin());
    }

    /** The VIEW intent the app builds to open a topic (ForumThreadOpener). */
    private Intent threadIntent(String topicId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Topic topic = new Topic();
        topic.setId(topicId);
        ForumThreadOpener.openTopic(from, topic, forumStatus, "feed", 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("the app started the thread screen", intent);
        assertEquals("thread view intent resolves to ThreadActivity", ThreadActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static List<PostData> posts(ThreadFragment fragment) {
        List<PostData> out = new ArrayList<>();
        if (fragment.adapter == null) return out;
        for (Object item : fragment.adapter.getItems()) {
            if (item instanceof PostData) out.add((PostData) item);
        }
        return out;
    }

    @Test
    public void readAThreadAndReplyToIt() throws Exception {
        ActivityController<ThreadActivity> thread =
                Robolectric.buildActivity(ThreadActivity.class, threadIntent("102")).setup();
        ThreadFragment fragment = thread.get().threadFragment;
        waitFor(() -> posts(fragment).size() == 2);
        assertEquals("Who is coming to the meetup in July?", posts(fragment).get(0).postContent);
        assertEquals("Count me in.", posts(fragment).get(1).postContent);

        // Reply: the thread opens the editor, the editor sends reply_post.
        fragment.openReplyEditor();
        Intent compose = shadowOf(thread.get()).getNextStartedActivityForResult().intent;
        ActivityController<CreateTopicActivity> editor =
                Robolectric.buildActivity(CreateTopicActivity.class, compose).setup();
        ((EditText) editor.get().findViewById(R.id.compose_content)).setText("I will bring the flag.");
        editor.get().onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor(() -> editor.get().isFinishing());

        boolean stored = false;
        for (Map<String, Object> p : Store.get().filter("posts", "topic_id", "102")) {
            stored |= "I will bring the flag.".equals(p.get("content")) && "2".equals(p.get("author_id"));
        }
        assertTrue("the reply is in the thread on the server", stored);

        // Back in the thread the new post shows.
        shadowOf(thread.get()).receiveResult(compose, Activity.RESULT_OK, new Intent());
        waitFor(() -> posts(fragment).size() == 3);
        assertEquals("I will bring the flag.", posts(fragment).get(2).postContent);
    }
}
