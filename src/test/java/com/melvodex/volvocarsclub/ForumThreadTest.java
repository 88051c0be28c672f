package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static com.melvodex.volvocarsclub.ForumTests.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Inside forum 1704 as bob/pw, from the forum home: Forums tab -> General Discussion -> Summer
 * meetup; read the thread, reply to it from the thread's menu.
 */
@RunWith(AppTestRunner.class)
public class ForumThreadTest {

    @Test
    public void readAThreadAndReplyToIt() throws Exception {
        ThreadFragment fragment = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        waitFor("both posts", () -> posts(fragment).size() == 2);
        assertEquals("Who is coming to the meetup in July?", posts(fragment).get(0).postContent);
        assertEquals("Count me in.", posts(fragment).get(1).postContent);

        // Reply: the thread's menu opens the editor, the editor sends reply_post.
        Activity thread = fragment.getActivity();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_reply));
        Intent compose = shadowOf(thread).getNextStartedActivityForResult().intent;
        ActivityController<CreateTopicActivity> editor =
                Robolectric.buildActivity(CreateTopicActivity.class, compose).setup();
        ((EditText) editor.get().findViewById(R.id.compose_content)).setText("I will bring the flag.");
        editor.get().onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor("the editor closed", () -> editor.get().isFinishing());

        boolean stored = false;
        for (Map<String, Object> p : Store.get().filter("posts", "topic_id", "102")) {
            stored |= "I will bring the flag.".equals(p.get("content")) && "2".equals(p.get("author_id"));
        }
        assertTrue("the reply is in the thread on the server", stored);

        // Back in the thread the new post shows.
        shadowOf(thread).receiveResult(compose, Activity.RESULT_OK, new Intent());
        waitFor("the new post shows", () -> posts(fragment).size() == 3);
        assertEquals("I will bring the flag.", posts(fragment).get(2).postContent);
    }
}
