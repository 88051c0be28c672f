package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.blog.MoreTabFragment;
import app.forum2.ForumFeedFragment;
import app.thread.ThreadFragment;

/**
 * The forum home's Home tab (the config's TRENDING tab, ForumFeedFragment) as bob/pw: the forum's
 * cards, its home feed's cards and latest topics, a topic opening; the forum's gallery from its
 * card's "view all"; the More tab.
 */
@RunWith(AppTestRunner.class)
public class ForumHomeFeedTest {

    /** Selects the home's tab with this label; the fragment it shows. */
    private static Fragment tab(SlidingMenuActivity home, String label, Class<?> type) {
        home.tabLayout.getTabAt(home.pageTabNames.indexOf(label)).select();
        waitFor("the " + label + " tab", () -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.tab_content)));
        return home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
    }

    @Test
    public void theFeedShowsTheForumsCardsAndLatestTopics() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumFeedFragment feed = (ForumFeedFragment) tab(home, "Home", ForumFeedFragment.class);
        waitFor("the cards and the topics", () -> !feed.loading && !feed.busy && feed.feedTopics.size() == 3);
        assertEquals("item_forum_forums", feed.cards.get(4));
        assertEquals("item_lite_ann_topics", feed.cards.get(11));
        assertEquals("Welcome to the forum", feed.adapter.getAnnouncementTopics().get(0).getTitle());
        assertEquals(2, ((java.util.List<?>) ((app.ads.Slot<?>) feed.cards.get(7)).payload).size());
        // the home feed's cards: bob's notifications, the forum's topics as trending, the posts' images
        assertEquals(2, ((java.util.List<?>) ((app.ads.Slot<?>) feed.cards.get(13)).payload).size());
        assertEquals(3, ((java.util.List<?>) ((app.ads.Slot<?>) feed.cards.get(2)).payload).size());
        assertEquals(1, ((java.util.List<?>) ((app.ads.Slot<?>) feed.cards.get(15)).payload).size());

        Topic belt = null;
        for (Topic topic : feed.feedTopics) if ("Timing belt interval?".equals(topic.getTitle())) belt = topic;
        ForumTests.rowAt(feed.recyclerView, feed.adapter.getItems().indexOf(belt)).performClick();
        ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
        waitFor("the topic's posts", () -> !ForumTests.posts(thread).isEmpty());
        assertEquals("Timing belt interval?", thread.topic.getTitle());
    }

    /** The notification card names who did it: bob's subscription notice reads as a sentence with alice's name. */
    @Test
    public void theNotificationCardNamesItsSender() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumFeedFragment feed = (ForumFeedFragment) tab(home, "Home", ForumFeedFragment.class);
        waitFor("the notification card", () -> feed.adapter.getItems().contains(feed.cards.get(13)));
        androidx.recyclerview.widget.RecyclerView rows = ForumTests.rowAt(feed.recyclerView, feed.adapter.getItems().indexOf(feed.cards.get(13)))
                .findViewById(R.id.layout_recommend_card_view_recyclerview);
        waitFor("the notices", () -> rows.getAdapter().getItemCount() == 2);
        assertNotNull(ForumTests.row(rows, "1 unread topic from alice in Summer meetup"));
    }

    /** In the dark theme the home feed's card titles are white, as the rest of the dark text is. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "night")
    public void theCardTitlesAreLightInTheDarkTheme() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumFeedFragment feed = (ForumFeedFragment) tab(home, "Home", ForumFeedFragment.class);
        waitFor("the trending card", () -> feed.adapter.getItems().contains(feed.cards.get(2)));
        android.widget.TextView title = ForumTests.rowAt(feed.recyclerView, feed.adapter.getItems().indexOf(feed.cards.get(2)))
                .findViewById(R.id.google_trending_group_title);
        assertEquals(0xffffffff, title.getCurrentTextColor());
    }

    /** The gallery card's "view all" opens the forum's images (a post's image attachment); a tap opens its post. */
    @Test
    public void theGalleryShowsThePostsImages() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumFeedFragment feed = (ForumFeedFragment) tab(home, "Home", ForumFeedFragment.class);
        waitFor("the gallery card", () -> feed.adapter.getItems().contains(feed.cards.get(15)));
        ForumTests.rowAt(feed.recyclerView, feed.adapter.getItems().indexOf(feed.cards.get(15)))
                .findViewById(R.id.layout_recommend_card_view_selectall_btn).performClick();
        FeedGalleryActivity gallery = FromTheStart.next(home, FeedGalleryActivity.class).get();
        waitFor("the images", () -> !gallery.adapter.getItems().isEmpty() && gallery.adapter.getItems().get(0) instanceof FeedGalleryVM);
        FeedGalleryVM image = (FeedGalleryVM) gallery.adapter.getItems().get(0);
        assertEquals("https://forum.example/attachments/3001/route-map.png", image.getImageUrl());
        gallery.onCardAction(null, image, 0);
        ThreadFragment thread = FromTheStart.next(gallery, ThreadActivity.class).get().threadFragment;
        waitFor("the post's thread", () -> !ForumTests.posts(thread).isEmpty());
        assertEquals("102", thread.topic.getId());
    }

    /** The home's compose button on the Home tab starts a topic in the forum: its subforum picker. A subforum that no
     *  longer lets bob post: picking it says so and leaves the picker usable (its progress gone). */
    @Test
    public void theComposeButtonStartsATopic() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        tab(home, "Home", ForumFeedFragment.class);
        home.composeButton.performClick();
        GroupSearchSytariaToComposeTopicActivity picker = FromTheStart.next(home, GroupSearchSytariaToComposeTopicActivity.class).get();
        assertEquals(FromTheStart.FORUM_ID, picker.getIntent().getIntExtra("melvodex_forum_id", 0));
        waitFor("the subforums", () -> ForumTests.row(picker.getRecyclerView(), "General Discussion") != null);
        stubserver.Store.get().find("subforums", "3").put("sub_only", true);
        ForumTests.row(picker.getRecyclerView(), "General Discussion").performClick();
        String refused = picker.getString(com.melvodex.iap.R.string.compose_cannotpost_noenough_permission);
        waitFor("the refusal", () -> refused.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.progressDialog.isShowing());
    }

    /** The More tab lists the home's tabs between its tip and its confirm row; confirming keeps their order. */
    @Test
    public void theMoreTabListsTheHomesTabs() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        MoreTabFragment more = (MoreTabFragment) tab(home, "More", MoreTabFragment.class);
        waitFor("the rows", () -> more.adapter != null);
        assertEquals(java.util.Arrays.asList("tip_message", "Forums", "Topics", "Home", "confirm_button"), rows(more));
        ForumTests.row(more.recyclerView, "OK").findViewById(R.id.home_moretab_ok_button).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("isshow_home_moretab" + FromTheStart.FORUM_ID, true));
    }

    private static java.util.List<String> rows(MoreTabFragment more) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object item : more.adapter.getItems()) {
            out.add(item instanceof com.melvodex.base.forum.tab.CustomizationTabBean
                    ? ((com.melvodex.base.forum.tab.CustomizationTabBean) item).getTabName() : String.valueOf(item));
        }
        return out;
    }
}
