package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import app.feed.cards.TopicCardViewHolder;
import app.forum.sytaria.SytariaActions;
import app.forum.sytaria.SytariaBrowseFragment;
import app.forum.sytaria.SytariaTitleHolder;
import stubserver.Store;

/**
 * A subforum's options on the forum home's Forums tab (a long press on its row), as bob: follow
 * it, mark it read, share its link (the forum's address: the stand-in forum names no
 * forum system, so no subforum path is added).
 */
@RunWith(AppTestRunner.class)
public class ForumSubforumTest {

    private static void options(SlidingMenuActivity home, String subforum) {
        RecyclerView list = ForumTests.forumsTab(home).fragments.get(0).recyclerView;
        waitFor("the row of " + subforum, () -> ForumTests.row(list, subforum) != null);
        ForumTests.row(list, subforum).performLongClick();
    }

    @Test
    public void followMarkReadAndShareASubforum() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        options(home, "Engines");
        ForumTests.pick("follow");
        waitFor("the server keeps the subforum followed", () -> Store.get().relation("subscribed_forums", "2").contains("5"));

        SytariaActions engines = ForumTests.forumsTab(home).fragments.get(0).loader;
        waitFor("the forum's list marks Engines as having new posts", () -> engines.forumStatus.checkNewPost("5"));
        options(home, "Engines");
        ForumTests.pick("mardread");
        waitFor("the subforum's topics are read", () -> Store.get().relation("read_topics", "2").contains("103"));

        options(home, "Engines");
        ForumTests.pick("Share");
        Intent[] chooser = new Intent[1];
        waitFor("the share sheet", () -> chooser[0] != null || (chooser[0] = shadowOf(home).getNextStartedActivity()) != null);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://forum.example/viewforum.php?f=5", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Bob's followed subforum shows as followed (its followed icon), on the All page and the Following page; no row offers FOLLOW. */
    @Test
    public void aFollowedSubforumShowsAsFollowed() throws Exception {
        for (SytariaBrowseFragment page : ForumTests.forumsTab(FromTheStart.forumHome("bob", "pw")).fragments) {
            waitFor("the row of General Discussion", () -> page.recyclerView != null && ForumTests.row(page.recyclerView, "General Discussion") != null);
            View row = ForumTests.row(page.recyclerView, "General Discussion");
            assertEquals(R.drawable.sytaria_subscribed, shadowOf(((ImageView) row.findViewById(R.id.sytaria_icon)).getDrawable()).getCreatedFromResId());
            assertFalse(ForumTests.shows(row, "FOLLOW"));
        }
    }

    /** A category's title row on the Forums tab: a light ground in the light theme, a dark one in night mode. */
    @Test
    public void aCategoryTitleFollowsTheTheme() throws Exception {
        assertEquals(Color.WHITE, categoryGround());
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(0xFF1C1C1F, categoryGround());
    }

    private static int categoryGround() throws Exception {
        RecyclerView list = ForumTests.forumsTab(FromTheStart.forumHome("bob", "pw")).fragments.get(0).recyclerView;
        ForumTests.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof SytariaTitleHolder) {
                return ((ColorDrawable) list.getChildAt(i).getBackground()).getColor();
            }
        }
        throw new AssertionError("no category title on the Forums tab");
    }

    /** A topic card's more icon on a subforum page opens the topic's quick actions; mark read reaches the server. */
    @Test
    public void aTopicCardsQuickActionMarksItRead() throws Exception {
        SytaRiaActivity engines = ForumTests.openSubforum(FromTheStart.forumHome("bob", "pw"), "Engines");
        RecyclerView list = ForumTests.topicsOf(engines).recyclerView;
        ((TopicCardViewHolder) list.getChildViewHolder(ForumTests.row(list, "Timing belt interval?"))).moreIcon.performClick();
        ForumTests.pick("markread");
        waitFor("the topic is read on the server", () -> Store.get().relation("read_topics", "2").contains("103"));
    }

    /** A guest: a subforum offers neither follow nor mark read, and its page no new topic. */
    @Test
    public void aGuestGetsNoMembersOptions() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        options(home, "Engines");
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(1, items.getCount());
        assertEquals("Share", items.getItem(0));

        SytaRiaActivity engines = ForumTests.openSubforum(home, "Engines");
        RoboMenu menu = new RoboMenu(engines);
        ForumTests.topicsOf(engines).onCreateOptionsMenu(menu, engines.getMenuInflater());
        assertNull(menu.findItem(R.id.sytaria_menu_new_topic));
    }
}
