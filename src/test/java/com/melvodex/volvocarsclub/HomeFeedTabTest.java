/*
 * Tests that drive the account home of a fresh account under Robolectric: the feed tab, the tab
 * bar, the quick-create row, explore search and categories, discussion search and trending. Each
 * test opens the home through FromTheStart, follows the screens it starts with FromTheStart.next,
 * and polls with HomeTests.waitFor until the asynchronous loads fill the adapters it checks. The
 * private helpers read those adapters by copying their item lists and keeping only items of the
 * expected type, so other rows such as headers or status cards are skipped.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.directory.feed.ExploreSearchFragment;
import app.feed.FeedFragment;
import app.forum.model.ExpandableGroup;

/**
 * The account home as the signed-in account opens it: its feed tab (cards from the stand-in
 * feed/list, newest topic first), the tabs and the feed's quick-create row, and the explore search
 * the feed's "get started" card opens.
 */
@RunWith(AppTestRunner.class)
public class HomeFeedTabTest {

    @Before
    public void setUp() {
        // Runs before every test. Unlike scrollingToTheEndLoadsTheSecondPage, setUp does not call
        // StubServer.start or Store.reset itself.
        HomeTests.freshAccount();
    }

    /** The seeded forum's three topics become three discussion cards; the answer's last page ends the feed. */
    @Test
    public void feedTabShowsTheNewestTopicsFirst() throws Exception {
        FeedFragment feed = FromTheStart.accountHome().feedFragment;

        // The order is asserted only after the poll sees exactly three Topic items, so a
        // half-filled adapter cannot fail the comparison.
        HomeTests.waitFor("feed arrived", () -> titles(feed).size() == 3);
        assertEquals(Arrays.asList("Timing belt interval?", "Summer meetup", "Welcome to the forum"), titles(feed));
        // True once the feed has no further page to request; here the first answer already holds
        // every topic.
        assertTrue(feed.getReachedEnd());
    }

    /** Paging: of bob's thirteen topics the feed shows the ten newest; scrolling to its end brings the other three. */
    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        // The server is started and the store reset before seeding, so the ten topics added below
        // join the store's own data; the test expects thirteen in all, ten added plus three
        // already there.
        stubserver.StubServer.start();
        stubserver.Store.reset();
        for (int i = 1; i <= 10; i++) {
            java.util.Map<String, Object> topic = new java.util.LinkedHashMap<>();
            topic.put("id", String.valueOf(900 + i));
            topic.put("forum_id", "2");
            topic.put("title", "Bob's topic " + i);
            topic.put("author_id", "2");
            // The time grows with i, so topic 10 (time 1700000010) is the newest of the added ones
            // and heads the newest-first feed. "Welcome to the forum" ends up last, at index 12.
            topic.put("time", 1700000000L + i);
            topic.put("views", 1);
            stubserver.Store.get().add("topics", topic);
        }
        // The home is opened only after seeding, so its first feed request already sees all
        // thirteen topics.
        FeedFragment feed = FromTheStart.accountHomeAfterForumHome().feedFragment;
        HomeTests.waitFor("the first page", () -> titles(feed).size() == 10);
        assertEquals("Bob's topic 10", titles(feed).get(0));
        // The returned row is unused; the call reaches the last adapter position, which makes the
        // feed ask for its next page.
        HomeTests.row(feed.recyclerView, feed.adapter.getItemCount() - 1);
        // Ten rows from the first page plus the three the second page brings.
        HomeTests.waitFor("the second page", () -> titles(feed).size() == 13);
        assertEquals("Welcome to the forum", titles(feed).get(12));
        assertTrue(feed.getReachedEnd());
    }

    /** The tab bar moves the pager; the quick-create "Topic" opens the screen that picks its forum, listing each forum once. */
    @Test
    public void tabsSwitchPagesAndQuickCreateOpensTheTopicComposer() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        // Tab clicks move the pager synchronously, so each index is checked at once: feed is page
        // 0, home page 1, inbox page 2.
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_home).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_inbox).performClick();
        assertEquals(2, home.viewPager.getCurrentItem());
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_feed).performClick();
        assertEquals(0, home.viewPager.getCurrentItem());

        // The quick action is looked up only after the feed has loaded, so the quick-create row is
        // present.
        HomeTests.waitFor("the feed arrived", () -> titles(home.feedFragment).size() == 3);
        HomeTests.quickAction(home, CardActionName.FeedQuickAction_CreateTopic).performClick();
        TKSelectForumToComposeTopicActivity pick = FromTheStart.next(home, TKSelectForumToComposeTopicActivity.class).get();
        // the header, then one group for each followed forum, each once
        int forums = app.forum.ForumManager.Holder.INSTANCE.getForumList(pick).size();
        // More than one group means at least one forum group has arrived after the header.
        HomeTests.waitFor("the forums listed", () -> pick.getAdapter().getGroups().size() > 1);
        assertEquals(1 + forums, pick.getAdapter().getGroups().size());
    }

    /** Explore: the feed's "get started" card opens the search; a query lists the forums it matches. */
    @Test
    public void exploreSearchFindsForums() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.feedFragment.onCardAction(CardActionName.TrendingCard_Group_Card_Get_Started, null, 0);
        TKSearchContainerActivity search = FromTheStart.next(home, TKSearchContainerActivity.class).get();
        // Page 0 of the search container is explore; discussionSearchFragment reads page 1.
        ExploreSearchFragment explore = (ExploreSearchFragment) search.fragments.get(0);
        // "road" should match only "Open Road", hence the size check of 1.
        search.performSearch("road");
        HomeTests.waitFor("forums found", () -> forumNames(explore).contains("Open Road"));
        assertEquals(1, forumNames(explore).size());
    }

    /** Discussion search results: the search's Discussions page lists the topic a query matches; its row opens the thread. */
    @Test
    public void discussionSearchResultOpensItsThread() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.feedFragment.onCardAction(CardActionName.TrendingCard_Group_Card_Get_Started, null, 0);
        TKSearchContainerActivity search = FromTheStart.next(home, TKSearchContainerActivity.class).get();
        app.directory.feed.DiscussionSearchFragment discussions = (app.directory.feed.DiscussionSearchFragment) search.fragments.get(1);
        // The query is applied only once the Discussions page has built its adapter, so its
        // results have a list to land in.
        HomeTests.waitFor("the search pages", () -> discussions.adapter != null);
        search.applyQuery("meetup", false);
        // Selecting tab 1 shows the Discussions list so its rows can be tapped.
        search.tabLayout.getTabAt(1).select();
        ForumTests.tap(discussions.recyclerView, "Summer meetup");
        HomeTests.waitFor("the thread opens", () -> org.robolectric.Shadows.shadowOf(search).peekNextStartedActivity() != null);
        app.thread.ThreadFragment thread = FromTheStart.next(search, com.syledor.tapatalkpro.forum.thread.ThreadActivity.class).get().threadFragment;
        // The thread is checked once both of its posts have loaded.
        HomeTests.waitFor("its posts", () -> ForumTests.posts(thread).size() == 2);
        assertEquals("Summer meetup", thread.topic.getTitle());
    }

    /** Trending: the global trending card's "see more" lists the trending topics, newest first. */
    @Test
    public void trendingSeeMoreListsTheTrendingTopics() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.feedFragment.onSeeAllAction(CardActionName.TrendingCard_Global_TrendingSeeMore, null, 0);
        com.syledor.tapatalkpro.activity.forum.more.SeeMorePopularActivity trending =
                FromTheStart.next(home, com.syledor.tapatalkpro.activity.forum.more.SeeMorePopularActivity.class).get();
        // The trending list is the fragment placed in content_frame of the opened activity.
        app.blog.BlogListFragment list = (app.blog.BlogListFragment) trending.getSupportFragmentManager()
                .findFragmentById(com.melvodex.volvocarsclub.R.id.content_frame);
        HomeTests.waitFor("the trending topics arrived", () -> topicTitles(list.adapter.getItems()).size() == 3);
        assertEquals("Timing belt interval?", topicTitles(list.adapter.getItems()).get(0));
        // The adapter holding the topic is not enough; this waits until its row is laid out in the
        // RecyclerView.
        HomeTests.waitFor("its card shows", () -> ForumTests.row(list.recyclerView, "Timing belt interval?") != null);
    }

    /**
     * Iterates a copy of the items, so the list may change while it is read; items that are not
     * Topic are skipped.
     */
    private static List<String> topicTitles(List<Object> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : new ArrayList<>(items)) {
            if (item instanceof Topic) titles.add(((Topic) item).getTitle());
        }
        return titles;
    }

    /** Categories in explore: before a search, explore lists the directory's categories; one opens the forums of its sub-categories,
     *  whose follow buttons follow them. */
    @Test
    public void exploreCategoryListsItsForums() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.feedFragment.onCardAction(CardActionName.TrendingCard_Group_Card_Get_Started, null, 0);
        TKSearchContainerActivity search = FromTheStart.next(home, TKSearchContainerActivity.class).get();
        ExploreSearchFragment explore = (ExploreSearchFragment) search.fragments.get(0);
        HomeTests.waitFor("the categories", () -> ForumTests.row(explore.recyclerView, "Cars") != null);
        // The category opens by a click on the logo image inside the "Cars" row, not on the row
        // itself.
        ForumTests.row(explore.recyclerView, "Cars").findViewById(com.melvodex.volvocarsclub.R.id.iv_ob_interest_logo).performClick();
        com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity cars =
                FromTheStart.next(search, com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity.class).get();
        // Waits until one LannoLor group of the category screen holds "Classic Car Garage" among
        // its forums.
        HomeTests.waitFor("the category's forums", () -> cars.adapter.getItems().stream().anyMatch(group ->
                group instanceof app.onboarding2.OnboardingForumFragment.LannoLor && ((app.onboarding2.OnboardingForumFragment.LannoLor) group)
                        .forums.stream().anyMatch(f -> "Classic Car Garage".equals(f.getName()))));
        // The returned row is unused; the call is made only for its effect on position 0 before
        // the card is searched.
        HomeTests.row(cars.recyclerView, 0);
        HomeTests.waitFor("the forum's card", () -> forumCard(cars.recyclerView, "Classic Car Garage") != null);
        forumCard(cars.recyclerView, "Classic Car Garage").followButton.performClick();
        // 2001 is checked as the id of the forum just followed.
        HomeTests.waitFor("the forum is followed", () -> app.forum.ForumManager.Holder.INSTANCE.isFollowed(2001));
    }

    /** The forum card in the list's rows that shows the name, the rows' own lists laid out as the screen shows them. */
    private static com.melvodex.base.view.ForumCardView forumCard(android.view.View view, String name) {
        // Depth-first search: the view itself if it is a ForumCardView showing the name, else the
        // first match among its children; null when nothing matches.
        if (view instanceof com.melvodex.base.view.ForumCardView && ForumTests.shows(view, name)) return (com.melvodex.base.view.ForumCardView) view;
        if (!(view instanceof android.view.ViewGroup)) return null;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View child = ((android.view.ViewGroup) view).getChildAt(i);
            // Nested RecyclerViews are laid out before descending, so their rows exist as child
            // views to search.
            if (child instanceof androidx.recyclerview.widget.RecyclerView) ForumTests.layout((androidx.recyclerview.widget.RecyclerView) child);
            com.melvodex.base.view.ForumCardView card = forumCard(child, name);
            if (card != null) return card;
        }
        return null;
    }

    private static List<String> forumNames(ExploreSearchFragment explore) {
        List<String> names = new ArrayList<>();
        // Explore groups its results; each group's items are scanned, and only MelvodexForum names
        // are collected.
        for (ExpandableGroup group : new ArrayList<>(explore.adapter.items)) {
            for (Object item : group.getItems()) {
                if (item instanceof MelvodexForum) names.add(((MelvodexForum) item).getName());
            }
        }
        return names;
    }

    private static List<String> titles(FeedFragment feed) {
        List<String> titles = new ArrayList<>();
        // Returns an empty list while the feed has no adapter yet, so a poll running before the
        // first load sees zero titles instead of failing.
        if (feed.adapter == null) return titles;
        for (Object item : new ArrayList<>(feed.adapter.getItems())) {
            if (item instanceof Topic) titles.add(((Topic) item).getTitle());
        }
        return titles;
    }
}
