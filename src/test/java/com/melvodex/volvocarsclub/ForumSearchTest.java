/*
 * Searches the forum through the search screen opened from the home's search menu item, then reads
 * the results from the pager's fragments. The search helper types a keyword and sends Enter. Each
 * test then takes the Topics, Posts or Members page by pager index and polls its rows with the
 * ForumTests helpers and waitFor. One test adds 21 topics to the Store and points the forum's URL
 * at an unreachable address so that fetching the next page fails. It then restores the URL and
 * searches again.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.forum.search.ForumSearchActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.forum.userpicker.ForumSearchFragment;
import app.forum.userpicker.TopicSearchFragment;
import app.forum.userpicker.SearchUserFragment;
import stubserver.Store;

/** The forum home's search icon as bob/pw: the forum's search finds topics, posts and members, and keeps the keyword. */
@RunWith(AppTestRunner.class)
public class ForumSearchTest {

    /**
     * Collects the titles of Topic items only and skips other row kinds.
     */
    private static List<String> titles(TopicSearchFragment page) {
        List<String> out = new ArrayList<>();
        // Before results arrive the adapter is null; returning an empty list lets waitFor
        // conditions poll without throwing.
        if (page.adapter == null) return out;
        for (Object item : page.adapter.itemList) if (item instanceof Topic) out.add(((Topic) item).getTitle());
        return out;
    }

    /** The home's search icon opens the forum's search; the keyword is searched on Enter. */
    private static ForumSearchActivity search(String keyword) throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        shadowOf(home).clickMenuItem(R.id.action_search);
        ForumSearchActivity search = FromTheStart.next(home, ForumSearchActivity.class).get();
        // Both fields are set only once the screen has built its pages, so the keyword is typed
        // only after that.
        waitFor("the search's pages", () -> search.fragments != null && search.searchSubject != null);
        search.searchEditText.setText(keyword);
        // Only the key-down of Enter is dispatched; that alone starts the search.
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return search;
    }

    @Test
    public void searchTheForumFromItsHome() throws Exception {
        ForumSearchActivity search = search("meetup");
        // After a search the pager shows the Topics page; its fragment is found by the current
        // pager index.
        TopicSearchFragment topics = (TopicSearchFragment) search.fragments.get(search.viewPager.getCurrentItem());
        waitFor("the topic was found", () -> titles(topics).contains("Summer meetup"));
        // "meetup" matches exactly one topic title.
        assertEquals(1, titles(topics).size());
        // The keyword just searched is first among the recent searches.
        assertEquals("meetup", search.getRecentSearches().get(0));
    }

    /** 21 topics hold "road trip": the second page fails while the forum is out of reach; a later search still runs. */
    @Test
    public void aFailedPageLetsTheNextSearchRun() throws Exception {
        // A first search makes the Topics fragment exist before the extra topics are added.
        ForumSearchActivity search = search("meetup");
        TopicSearchFragment topics = (TopicSearchFragment) search.fragments.get(search.viewPager.getCurrentItem());
        waitFor("the topic was found", () -> titles(topics).contains("Summer meetup"));
        // Adds topics with ids 501 to 521 in forum 3, with times one second apart. With 20 results
        // to a page, as the wait below shows, the 21st falls on a second page.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", String.valueOf(500 + i));
            topic.put("forum_id", "3");
            topic.put("title", "Road trip " + i);
            topic.put("author_id", "2");
            topic.put("time", 1699995000 + i);
            Store.get().add("topics", topic);
        }
        search.searchEditText.setText("road trip");
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A cleared loading flag means the first page's request has finished, not merely started.
        waitFor("the first page", () -> titles(topics).size() == 20 && !topics.loading);

        // This forum record supplies the URL that the data source's requests use, so changing it
        // makes later requests fail.
        MelvodexForum forum = topics.dataSource.forumStatus.melvodexForum;
        String url = forum.getUrl();
        forum.setUrl("https://offline.example");
        // scrolled to the end of the list: the next page is asked for, and fails
        int end = topics.recyclerView.getAdapter().getItemCount() - 1;
        topics.recyclerView.scrollToPosition(end);
        // Measuring and laying out at 1080x1200 places rows near the scrolled-to end, so the
        // end-of-list check can see them.
        topics.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        topics.recyclerView.layout(0, 0, 1080, 1200);
        // Calling the scroll listener with IDLE directly runs the list's end-of-list check, which
        // asks for the next page.
        topics.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue("the next page was asked for", topics.loading);
        waitFor("the failed page ended its load", () -> !topics.loading);
        // The failed page added no items; the first 20 remain.
        assertEquals(20, titles(topics).size());

        // Restores the reachable URL; the following search then shows that the failure did not
        // leave loading stuck.
        forum.setUrl(url);
        search.searchEditText.setText("belt");
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("the next search found its topic", () -> titles(topics).contains("Timing belt interval?"));
    }

    /** The Posts page shows the posts found under their topic's heading; a tap on a post opens its thread. */
    @Test
    public void searchTheForumsPosts() throws Exception {
        ForumSearchActivity search = search("meetup");
        // The Posts page's pager index is found from its tab title, not from a fixed number.
        search.viewPager.setCurrentItem(search.tabTitles.indexOf(search.getString(com.melvodex.iap.R.string.search_tab_posts)));
        ForumSearchFragment posts = (ForumSearchFragment) search.fragments.get(search.viewPager.getCurrentItem());
        // The adapter check comes first, since row() lays the list out and looks through its
        // children.
        waitFor("the posts page shows the topic", () -> posts.recyclerView.getAdapter() != null
                && ForumTests.row(posts.recyclerView, "Summer meetup") != null);
        ForumTests.tap(posts.recyclerView, "Who is coming to the meetup in July?");
        // Passing the search screen and ThreadActivity to next is how the test checks that the tap
        // opened the thread.
        FromTheStart.next(search, ThreadActivity.class);
    }

    /** "the" stands in posts of alice, bob and carol; each row of the Posts page names its post's author. */
    @Test
    public void thePostsFoundNameTheirAuthors() throws Exception {
        ForumSearchActivity search = search("the");
        search.viewPager.setCurrentItem(search.tabTitles.indexOf(search.getString(com.melvodex.iap.R.string.search_tab_posts)));
        ForumSearchFragment posts = (ForumSearchFragment) search.fragments.get(search.viewPager.getCurrentItem());
        String[][] found = {{"Welcome! Please read the rules.", "alice"},
                {"Who is coming to the meetup in July?", "bob"}, {"How often should the timing belt be changed?", "carol"}};
        for (String[] post : found) {
            // For each post, its row must exist and must show the author's name inside that row;
            // each post gets its own wait.
            waitFor("the row of " + post[1] + "'s post names " + post[1], () -> posts.recyclerView.getAdapter() != null
                    && ForumTests.row(posts.recyclerView, post[0]) != null
                    && ForumTests.shows(ForumTests.row(posts.recyclerView, post[0]), post[1]));
        }
    }

    /** The Members page finds carol; tapping her row opens her forum profile. */
    @Test
    public void aMemberFoundOpensTheirProfile() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        shadowOf(home).clickMenuItem(R.id.action_search);
        ForumSearchActivity search = FromTheStart.next(home, ForumSearchActivity.class).get();
        waitFor("the search's pages", () -> search.fragments != null && search.searchSubject != null);
        // The Members page is the last fragment in the pager; no search is run before switching to
        // it.
        search.viewPager.setCurrentItem(search.fragments.size() - 1);
        SearchUserFragment members = (SearchUserFragment) search.fragments.get(search.fragments.size() - 1);

        search.searchEditText.setText("carol");
        search.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // tap waits until a row shows "carol", which covers the time the member search takes.
        ForumTests.tap(members.recyclerView, "carol");
        app.profile.ProfileFragment profile = (app.profile.ProfileFragment) FromTheStart.next(search, ProfilesActivity.class).get().fragmentStack.get(0);
        // The profile fragment fills in its user asynchronously, so the name is checked inside the
        // wait.
        waitFor("carol's profile", () -> profile.forumUser != null && "carol".equals(profile.forumUser.getName()));
    }
}
