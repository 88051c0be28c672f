package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.util.ForumRegistry;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Moving a topic to another subforum from the topic's moderation menu (ModerateActivity, as
 * ModerationMenuListener opens it) against the stand-in forum 1704: a moderator moves it, a
 * member is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumModerationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ForumStatus login(String user, String password) {
        StubServer.start();
        Store.reset();
        MelvodexForum forum = new MelvodexForum();
        forum.setId(1704);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName(user);
        forum.setRawPassword(password);
        ForumRegistry.SyncHolder.instance.statuses.remove(1704);
        ForumStatus status = ForumRegistry.SyncHolder.instance.getLoggedInStatus(app, forum).toBlocking().first();
        assertTrue(status.isLogin());
        return status;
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

    /** The move screen as the topic moderation menu opens it. */
    private ModerateActivity openMove(ForumStatus status) throws Exception {
        Topic topic = new Topic();
        topic.setId("102");
        topic.setForumId("3");
        Intent intent = new Intent(app, ModerateActivity.class);
        intent.putExtra("melvodex_forum_id", status.getId());
        intent.putExtra("topic", topic);
        intent.putExtra("select_forum_action", 2);
        ModerateActivity screen = Robolectric.buildActivity(ModerateActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.moderate_subforums);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return screen;
    }

    @Test
    public void aModeratorMovesATopicToAnotherSubforum() throws Exception {
        ModerateActivity screen = openMove(login("alice", "alice-pw"));
        ListView list = screen.findViewById(R.id.moderate_subforums);
        assertFalse("the topic's own subforum is not offered", screen.subforumIds.contains("3"));
        int engines = screen.subforumIds.indexOf("5");
        list.performItemClick(null, engines, engines);
        waitFor(screen::isFinishing);
        assertEquals("5", Store.get().find("topics", "102").get("forum_id"));
        assertEquals("5", Store.get().find("posts", "1003").get("forum_id"));
    }

    @Test
    public void aMemberCannotMoveATopic() throws Exception {
        ModerateActivity screen = openMove(login("bob", "pw"));
        ListView list = screen.findViewById(R.id.moderate_subforums);
        int engines = screen.subforumIds.indexOf("5");
        list.performItemClick(null, engines, engines);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You do not have permission to moderate.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("3", Store.get().find("topics", "102").get("forum_id"));
    }
}
