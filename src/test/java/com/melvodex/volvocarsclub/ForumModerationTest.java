package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenu;

import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Moving a topic from the thread's moderation menu against the stand-in forum 1704, from the
 * forum home: a moderator moves it to another subforum; a member has no moderation menu.
 */
@RunWith(AppTestRunner.class)
public class ForumModerationTest {

    @Test
    public void aModeratorMovesATopicToAnotherSubforum() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("alice", "alice-pw"), "General Discussion", "Summer meetup");
        waitFor("the topic's rights arrived", () -> thread.topic.isCanMove());
        thread.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.thread_menu_moderate));
        ForumTests.pick(thread.getString(R.string.move));
        ModerateActivity screen = next(thread.getActivity(), ModerateActivity.class).get();
        ListView list = screen.findViewById(R.id.moderate_subforums);
        waitFor("the subforums", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertFalse("the topic's own subforum is not offered", screen.subforumIds.contains("3"));
        int engines = screen.subforumIds.indexOf("5");
        list.performItemClick(null, engines, engines);
        waitFor("the move is done", screen::isFinishing);
        assertEquals("5", Store.get().find("topics", "102").get("forum_id"));
        assertEquals("5", Store.get().find("posts", "1003").get("forum_id"));
    }

    @Test
    public void aMemberHasNoModerationMenu() throws Exception {
        ThreadFragment thread = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        RoboMenu menu = new RoboMenu(thread.getActivity());
        thread.onCreateOptionsMenu(menu, thread.getActivity().getMenuInflater());
        assertNull(menu.findItem(R.id.thread_menu_moderate));
        assertEquals("3", Store.get().find("topics", "102").get("forum_id"));
    }
}
