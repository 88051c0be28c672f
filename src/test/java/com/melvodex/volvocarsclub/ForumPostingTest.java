/*
 * Drives the app's composing screens end to end in Robolectric and checks what the stub server's
 * Store holds afterwards. Each test walks from the forum home through the ForumTests helpers and
 * takes over each newly started screen with FromTheStart.next. Server work is asynchronous, so
 * waitFor polls a condition before anything is asserted. Results are read from the shared Store:
 * topics, posts, polls and poll_votes.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.forum.poll.CreatePollActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Composing inside forum 1704 from the forum home, through the app's screens: a new topic with a
 * title prefix from a subforum's menu, one with a poll, a reply refused in a closed topic, a vote
 * in a topic's poll.
 */
@RunWith(AppTestRunner.class)
public class ForumPostingTest {

    @Test
    public void newTopicWithATitlePrefix() throws Exception {
        SytaRiaActivity engines = ForumTests.openSubforum(FromTheStart.forumHome("bob", "pw"), "Engines");
        // The new-topic item goes straight to the subforum's topic fragment, so the editor is the
        // next activity that the subforum page starts.
        ForumTests.topicsOf(engines).onOptionsItemSelected(new RoboMenuItem(R.id.sytaria_menu_new_topic));
        CreateTopicActivity screen = next(engines, CreateTopicActivity.class).get();
        // The subforum's prefixes come from get_topic: "no prefix", Question, Guide.
        waitFor("the prefixes", () -> screen.composeEnabled && screen.prefixes != null);
        // The three entries are, in order, no prefix, Question and Guide, so index 2 below is
        // Guide.
        assertEquals(3, screen.prefixes.size());
        ((android.widget.Spinner) screen.findViewById(R.id.compose_prefix)).setSelection(2);
        // The screen's selected index is read back only after its spinner handling has run, so the
        // test waits rather than asserting at once.
        waitFor("Guide chosen", () -> screen.selectedPrefixIndex == 2);
        ((EditText) screen.findViewById(R.id.compose_subject)).setText("Belt noise");
        ((EditText) screen.findViewById(R.id.compose_content)).setText("A squeal when cold.");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        // The editor finishes only after the send completes, so reaching isFinishing marks the
        // point where the Store can be checked.
        waitFor("the editor closed", screen::isFinishing);

        // The created topic is found by its title; "5" is the Engines subforum's id, and "Guide"
        // is the label chosen at spinner index 2.
        Map<String, Object> topic = Store.get().findBy("topics", "title", "Belt noise");
        assertNotNull("the topic is on the server", topic);
        assertEquals("5", topic.get("forum_id"));
        assertEquals("Guide", topic.get("prefix"));
        // A new topic stores one post, the one holding the typed content.
        assertEquals(1, Store.get().filter("posts", "topic_id", (String) topic.get("id")).size());
    }

    /** The editor's poll item opens the poll screen; the saved poll goes with the new topic. */
    @Test
    public void newTopicWithAPoll() throws Exception {
        SytaRiaActivity engines = ForumTests.openSubforum(FromTheStart.forumHome("bob", "pw"), "Engines");
        ForumTests.topicsOf(engines).onOptionsItemSelected(new RoboMenuItem(R.id.sytaria_menu_new_topic));
        CreateTopicActivity screen = next(engines, CreateTopicActivity.class).get();
        // The poll item is only usable once the subforum's rights have loaded and enabled
        // composing.
        waitFor("the subforum's rights", () -> screen.composeEnabled);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_poll));
        // Peeking keeps the started intent queued, so next() can still build the poll screen from
        // it. The same intent is needed later to return the result to the editor.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        CreatePollActivity poll = next(screen, CreatePollActivity.class).get();
        poll.subjectText.setText("Which oil?");
        ((EditText) poll.optionsContainer.getChildAt(0).findViewById(R.id.poll_option_text)).setText("5W-30");
        ((EditText) poll.optionsContainer.getChildAt(1).findViewById(R.id.poll_option_text)).setText("10W-40");
        // The run-for button opens a list dialog; "1 week" is picked from it and then confirmed
        // with the positive button.
        poll.runPollForButton.performClick();
        ForumTests.pick("1 week");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets callbacks posted by the dialog clicks run before the poll is
        // saved.
        ShadowLooper.idleMainLooper();
        poll.onOptionsItemSelected(new RoboMenuItem(Menu.NONE));
        // If the poll screen refuses to close, the latest toast text becomes the failure message
        // and shows why.
        assertTrue(ShadowToast.getTextOfLatestToast(), poll.isFinishing());
        // Robolectric does not return a finished activity's result by itself. receiveResult hands
        // RESULT_OK, with an empty Intent, back to the editor under the intent captured earlier.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent());

        ((EditText) screen.findViewById(R.id.compose_subject)).setText("Oil poll");
        ((EditText) screen.findViewById(R.id.compose_content)).setText("Vote please.");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        waitFor("the editor closed", screen::isFinishing);
        Map<String, Object> topic = Store.get().findBy("topics", "title", "Oil poll");
        // The stored poll is keyed by the new topic's id; its title is the poll subject and its
        // options hold both typed entries.
        Map<String, Object> stored = Store.get().findBy("polls", "topic_id", (String) topic.get("id"));
        assertEquals("Which oil?", stored.get("title"));
        assertEquals(2, ((List<?>) stored.get("options")).size());
    }

    @Test
    public void aReplyInAClosedTopicIsRefusedWithTheServersMessage() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "Announcements", "Welcome to the forum");
        thread.onOptionsItemSelected(new RoboMenuItem(R.id.thread_menu_reply));
        CreateTopicActivity screen = next(thread.getActivity(), CreateTopicActivity.class).get();
        ((EditText) screen.findViewById(R.id.compose_content)).setText("Late reply");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.compose_menu_send));
        // The refusal shows in this view instead of closing the editor.
        TextView error = screen.findViewById(R.id.compose_error);
        waitFor("the server's message", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("This topic is closed.", error.getText().toString());
        assertFalse(screen.isFinishing());
        assertTrue(screen.composeEnabled); // Send stays on to try again
        // Topic 101 still holds only its first post, so the refused reply left nothing on the
        // server.
        assertEquals(1, Store.get().filter("posts", "topic_id", "101").size());
    }

    /** The poll row of the thread's first post (action 9) opens the poll; the vote is stored. */
    @Test
    public void voteInATopicsPoll() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        // Action 9 takes an adapter position. The adapter mixes post rows with other rows, so the
        // first post's index is looked up instead of assuming 0.
        thread.onAction(9, thread.adapter.getItems().indexOf(ForumTests.posts(thread).get(0)));
        ThreadPollActivity poll = next(thread.getActivity(), ThreadPollActivity.class).get();
        LinearLayout options = poll.findViewById(R.id.poll_options);
        // Options are added as the poll loads; two checkboxes mean it has arrived.
        waitFor("the poll's options", () -> options.getChildCount() == 2);
        ((CheckBox) options.getChildAt(1)).setChecked(true);
        poll.findViewById(R.id.poll_vote).performClick();
        // The vote is sent asynchronously, so the relation is polled until it is filled before its
        // content is checked.
        waitFor("the vote is stored", () -> !Store.get().relation("poll_votes", "102:2").isEmpty());
        assertTrue(Store.get().relation("poll_votes", "102:2").contains("2"));
    }

    /** Vote tapped on a poll screen that loaded no poll (its topic has none): no vote, no crash. */
    @Test
    public void voteWhenNoPollLoaded() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        // The poll screen is opened directly for topic 101, bypassing the thread.
        ThreadPollActivity.open(home, home.getForumStatus().getId(), "101");
        ThreadPollActivity poll = next(home, ThreadPollActivity.class).get();
        // Waiting for the topic's title ensures loading has finished before Vote is tapped.
        waitFor("the topic", () -> "Welcome to the forum".equals(poll.topic.getTitle()));
        poll.findViewById(R.id.poll_vote).performClick();
        assertFalse(poll.isFinishing());
    }
}
