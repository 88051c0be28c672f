package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.melvodex.base.model.UserBean;
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.forum.userpicker.UserPickerFragment;
import app.util.ForumRegistry;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Composing and moderating inside forum 1704 through the app's screens: a new topic with a title
 * prefix, a reply refused in a closed topic, a poll vote, moving a topic as a moderator, picking
 * a member to mention.
 */
@RunWith(AppTestRunner.class)
public class ForumPostingTest {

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

    /** The intent a subforum page starts the editor with (CreateTopicActivity.launch). */
    private Intent composeIntent(ForumStatus status, String sytariaId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Sytaria sytaria = new Sytaria();
        sytaria.setSytariaId(sytariaId);
        sytaria.setName("Engines");
        CreateTopicActivity.launch(from, status, sytaria, false, null, -1, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void newTopicWithATitlePrefix() throws Exception {
        ForumStatus status = login("bob", "pw");
        ActivityController<CreateTopicActivity> editor =
                Robolectric.buildActivity(CreateTopicActivity.class, composeIntent(status, "5")).setup();
        CreateTopicActivity screen = editor.get();
        // The subforum's prefixes come from get_topic: "no prefix", Question, Guide.
        waitFor(() -> screen.composeEnabled && screen.prefixes != null);
        assertEquals(3, screen.prefixes.size());
        ((android.widget.Spinner) screen.findViewById(R.id.compose_prefix)).setSelection(2);
        waitFor(() -> screen.selectedPrefixIndex == 2);
        ((EditText) screen.findViewById(R.id.compose_subject)).setText("Belt noise");
        ((EditText) screen.findViewById(R.id.compose_content)).setText("A squeal when cold.");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor(screen::isFinishing);

        Map<String, Object> topic = Store.get().findBy("topics", "title", "Belt noise");
        assertNotNull("the topic is on the server", topic);
        assertEquals("5", topic.get("forum_id"));
        assertEquals("Guide", topic.get("prefix"));
        assertEquals(1, Store.get().filter("posts", "topic_id", (String) topic.get("id")).size());
    }

    @Test
    public void aReplyInAClosedTopicIsRefusedWithTheServersMessage() throws Exception {
        ForumStatus status = login("bob", "pw");
        Intent intent = new Intent(app, CreateTopicActivity.class);
        intent.putExtra("modifytype", 38);
        intent.putExtra("topicid", "101");
        intent.putExtra("sytaria_id", "2");
        intent.putExtra("melvodex_forum_id", status.getId());
        CreateTopicActivity screen = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.compose_content)).setText("Late reply");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        TextView error = screen.findViewById(R.id.compose_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("This topic is closed.", error.getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(1, Store.get().filter("posts", "topic_id", "101").size());
    }

    @Test
    public void voteInATopicsPoll() throws Exception {
        ForumStatus status = login("bob", "pw");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThreadPollActivity.open(from, status.getId(), "102");
        ThreadPollActivity poll = Robolectric.buildActivity(ThreadPollActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        LinearLayout options = poll.findViewById(R.id.poll_options);
        waitFor(() -> options.getChildCount() == 2);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        poll.findViewById(R.id.poll_vote).performClick();
        waitFor(() -> !Store.get().relation("poll_votes", "102:2").isEmpty());
        assertTrue(Store.get().relation("poll_votes", "102:2").contains("2"));
    }

    @Test
    public void aModeratorMovesATopic() throws Exception {
        ForumStatus status = login("alice", "alice-pw");
        Topic topic = new Topic();
        topic.setId("102");
        topic.setForumId("3");
        Intent intent = new Intent(app, ModerateActivity.class);
        intent.putExtra("melvodex_forum_id", status.getId());
        intent.putExtra("topic", topic);
        intent.putExtra("select_forum_action", ModerateActivity.MOVE_TOPIC);
        ModerateActivity screen = Robolectric.buildActivity(ModerateActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.moderate_subforums);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int engines = screen.subforumIds.indexOf("5");
        list.performItemClick(null, engines, engines);
        waitFor(screen::isFinishing);
        assertEquals("5", Store.get().find("topics", "102").get("forum_id"));
    }

    /** The member picker the editor opens for an @mention: typing searches the members, a tap hands the name back. */
    @Test
    public void pickAMemberToMention() throws Exception {
        ForumStatus status = login("bob", "pw");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSelectMemberToMessageActivity.launch(from, status.melvodexForum, UserPickerFragment.ORIGIN_COMPOSE_TOPIC,
                null, null, null, 7, 0);
        GroupSelectMemberToMessageActivity picker = Robolectric.buildActivity(GroupSelectMemberToMessageActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
        UserPickerFragment fragment = picker.memberFragment;
        waitFor(() -> fragment.adapter != null);
        picker.searchEdit.setText("alice");
        waitFor(() -> fragment.recyclerView.getChildCount() == 1 && fragment.adapter.getItem(0) instanceof UserBean);
        fragment.recyclerView.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("alice", shadowOf(picker).getResultIntent().getStringExtra("at_forum_username"));
    }
}
