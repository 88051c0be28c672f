/*
 * Most tests log into the forum home as a given member, open the "Summer meetup" topic under
 * "General Discussion" and wait for the topic's rights flags. They then open the moderation menu
 * through onOptionsItemSelected and pick an entry by its label. Outcomes are read straight from
 * the Store's records: topic "102", post "1003" and member "2". stickAsCarol holds the shared
 * steps up to sending the moderator login with a chosen password, so the accepted and refused
 * login tests follow the same path and differ only in that password.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syledor.tapatalkpro.activity.forum.newtopic.EditTitlePrefixActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import app.thread.MovePostClickListener;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * The thread's moderation menu against the stand-in forum 1704, from the forum home: a moderator
 * moves a topic, bans its author, renames it (a blank title refused), logs in as moderator first
 * where the forum asks; a member has no moderation menu.
 */
@RunWith(AppTestRunner.class)
public class ForumModerationTest {

    @Test
    public void aModeratorMovesATopicToAnotherSubforum() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("alice", "alice-pw"), "General Discussion", "Summer meetup");
        // The menu is opened only once the topic reports it can be moved, since the rights arrive
        // with the topic.
        waitFor("the topic's rights arrived", () -> thread.topic.isCanMove());
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_moderate));
        ForumTests.pick(thread.getString(R.string.move));
        ModerateActivity screen = next(thread.getActivity(), ModerateActivity.class).get();
        ListView list = screen.findViewById(R.id.moderate_subforums);
        waitFor("the subforums", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Subforum "3" is the topic's current subforum, the same value the member test finds
        // unchanged.
        assertFalse("the topic's own subforum is not offered", screen.subforumIds.contains("3"));
        int engines = screen.subforumIds.indexOf("5");
        // The index in subforumIds is passed as both position and id, which holds only while the
        // list's rows follow subforumIds' order.
        list.performItemClick(null, engines, engines);
        waitFor("the move is done", screen::isFinishing);
        assertEquals("5", Store.get().find("topics", "102").get("forum_id"));
        // The post record carries its own forum_id, so checking both records shows the move
        // reached the topic and its post alike.
        assertEquals("5", Store.get().find("posts", "1003").get("forum_id"));
    }

    /** The move-posts dialog: alice's post goes into a new topic with the title typed, in the topic's subforum. */
    @Test
    public void aModeratorMovesAPostIntoANewTopic() throws Exception {
        ThreadFragment thread = ForumTests.meetup("alice", "alice-pw");
        // subList(1, 2) hands the listener the thread's second post alone, which the lookups below
        // read as post "1003".
        new MovePostClickListener(thread, new ArrayList<>(ForumTests.posts(thread).subList(1, 2))).onClick(null, 0);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView().findViewById(R.id.edit_title)).setText("Meetup car pool");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends once post 1003's topic_id is no longer "102"; that new value then locates
        // the created topic's record.
        waitFor("the post left the topic", () -> !"102".equals(Store.s(Store.get().find("posts", "1003"), "topic_id")));
        Map<String, Object> topic = Store.get().find("topics", Store.s(Store.get().find("posts", "1003"), "topic_id"));
        assertEquals("Meetup car pool", topic.get("title"));
        assertEquals("3", topic.get("forum_id"));
    }

    /** The topic menu names its author in the ban entry; the ban screen bans bob on the server. */
    @Test
    public void aModeratorBansTheTopicsAuthor() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("alice", "alice-pw"), "General Discussion", "Summer meetup");
        waitFor("the topic's rights arrived", () -> thread.topic.isCanBan());
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_moderate));
        // The ban entry's label is the ban string, a space and the author's username, so picking
        // it also checks that the author is named.
        ForumTests.pick(thread.getString(R.string.ban) + " bob");
        BanUserActivity screen = next(thread.getActivity(), BanUserActivity.class).get();
        assertEquals("bob", screen.getIntent().getStringExtra("username"));
        // The ban is sent by selecting a menu item with id 0; member 2's banned flag is then
        // polled until the server records it.
        screen.onOptionsItemSelected(new RoboMenuItem(0));
        waitFor("bob is banned", () -> Store.b(Store.get().find("members", "2"), "banned"));
    }

    /** carol, a moderator, picks Stick in the topic's menu; the forum asks for her moderator login, given the password. */
    private static ThreadFragment stickAsCarol(String password) throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("carol", "carol-pw"), "General Discussion", "Summer meetup");
        waitFor("the topic's rights arrived", () -> thread.topic.isCanStick());
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_moderate));
        ForumTests.pick(thread.getString(R.string.ForumMenuAdapter_topic_menu_stick));
        // Matching the dialog's title skips the earlier menu dialog, which may still be the latest
        // when the wait starts.
        waitFor("the moderator login", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().equals(thread.getString(R.string.login_mod_dialog_title)));
        // The topic is not yet sticky while the login is pending, which shows the stick waits for
        // the moderator login.
        assertFalse(Store.b(Store.get().find("topics", "102"), "sticky"));
        android.app.AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(login).getView()).getChildAt(0)).setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return thread;
    }

    /** carol, a moderator, sticks a topic: the forum asks for her moderator login first, then takes it. */
    @Test
    public void aModeratorLogsInAsModeratorFirst() throws Exception {
        stickAsCarol("carol-pw");
        waitFor("the topic is sticky", () -> Store.b(Store.get().find("topics", "102"), "sticky"));
    }

    /** A wrong moderator password: the forum refuses the login and sticks nothing; the menu still offers Stick. */
    @Test
    public void aRefusedModeratorLoginLeavesTheTopicUnstuck() throws Exception {
        ThreadFragment thread = stickAsCarol("wrong");
        waitFor("the refusal", () -> "Incorrect username or password.".equals(ShadowToast.getTextOfLatestToast()));
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_moderate));
        // Item 0 of the freshly opened menu's list is still Stick after the refused login.
        assertEquals(thread.getString(R.string.ForumMenuAdapter_topic_menu_stick),
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        assertFalse(Store.b(Store.get().find("topics", "102"), "sticky"));
    }

    /** A blank new title: the forum refuses the rename, the screen shows why and stays open. */
    @Test
    public void aRenameWithABlankTitleIsRefused() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("alice", "alice-pw"), "General Discussion", "Summer meetup");
        waitFor("the topic's rights arrived", () -> thread.topic.isCanRename());
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_moderate));
        ForumTests.pick(thread.getString(R.string.rename_topic));
        EditTitlePrefixActivity screen = next(thread.getActivity(), EditTitlePrefixActivity.class).get();
        // A single space rather than an empty string checks that a blank title is refused, not
        // only an empty one.
        screen.titleInput.setText(" ");
        screen.findViewById(R.id.edit_title_save).performClick();
        waitFor("the forum's reason", () -> "The title must not be empty.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The stored title keeps its old value, so the refusal changed nothing on the server.
        assertEquals("Summer meetup", Store.get().find("topics", "102").get("title"));
    }

    @Test
    public void aMemberHasNoModerationMenu() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        RoboMenu menu = new RoboMenu(thread.getActivity());
        // The menu is inflated fresh for the member, so a missing moderate item means the fragment
        // never added it.
        thread.onCreateOptionsMenu(menu, thread.getActivity().getMenuInflater());
        assertNull(menu.findItem(R.id.thread_menu_moderate));
        assertEquals("3", Store.get().find("topics", "102").get("forum_id"));
    }
}
