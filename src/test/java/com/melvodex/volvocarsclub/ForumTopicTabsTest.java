package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.thread.ThreadFragment;
import app.topics.TopicListFragment;
import app.topics.TopicTabFragment;
import notification.SubscribedTopicFragment;

/**
 * The forum home's Topics tab (the config's TIMELINE tab) as bob/pw: its Timeline, Unread,
 * Subscribed and Participated pages, each listing what the server picks for bob.
 */
@RunWith(AppTestRunner.class)
public class ForumTopicTabsTest {

    /** Selects the home's Topics tab and clicks the page's label; the page's topics once they arrived. */
    private static List<String> page(SlidingMenuActivity home, String key, int count) {
        home.tabLayout.getTabAt(home.pageTabNames.indexOf("Topics")).select();
        waitFor("the Topics tab shows its pages", () -> tabs(home) != null && tabs(home).tabViews != null);
        TopicTabFragment tabs = tabs(home);
        for (TextView label : tabs.tabViews) {
            if (key.equals(label.getTag())) label.performClick();
        }
        Fragment shown = tabs.fragments.get(tabs.viewPager.getCurrentItem());
        waitFor("the " + key + " page lists " + count, () -> titles(shown).size() == count);
        return titles(shown);
    }

    private static TopicTabFragment tabs(SlidingMenuActivity home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        return tab instanceof TopicTabFragment ? (TopicTabFragment) tab : null;
    }

    private static List<String> titles(Fragment page) {
        List<Object> items = new ArrayList<>();
        if (page instanceof TopicListFragment && ((TopicListFragment) page).adapter != null) {
            items.addAll(((TopicListFragment) page).adapter.getItems());
        } else if (page instanceof SubscribedTopicFragment && ((SubscribedTopicFragment) page).adapter != null) {
            items.addAll(((SubscribedTopicFragment) page).adapter.getItems());
        }
        List<String> out = new ArrayList<>();
        for (Object item : items) if (item instanceof Topic) out.add(((Topic) item).getTitle());
        return out;
    }

    /** The Unread page lists the topics bob has not read, and its label counts them. */
    @Test
    public void theUnreadTabListsTheUnreadTopics() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        assertEquals(Arrays.asList("Timing belt interval?", "Welcome to the forum"), page(home, "unread", 2));
        TextView label = tabs(home).tabViews.get(tabs(home).tabKeys.indexOf("unread"));
        waitFor("the label counts them", () -> String.valueOf(label.getText()).endsWith("(2)"));
    }

    /** Timeline lists every topic, Subscribed bob's subscriptions, Participated the topics he posted in. */
    @Test
    public void eachTabListsItsOwnTopics() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        assertEquals(3, page(home, "latest", 3).size());
        assertEquals(Arrays.asList("Timing belt interval?", "Summer meetup"), page(home, "subscribe", 2));
        assertEquals(Arrays.asList("Timing belt interval?", "Summer meetup"), page(home, "participated", 2));
    }

    /** With the setting "remove read topics from Unread" on (UnreadHandlingFragment keeps it), a row of the Unread page opens its topic. */
    @Test
    public void anUnreadRowOpensItsTopicWithRemoveReadOn() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("editdiscussioncard_removeread_inunreadtab", true).apply();
        page(home, "unread", 2);
        TopicTabFragment tabs = tabs(home);
        ForumTests.tap(tabs.fragments.get(tabs.viewPager.getCurrentItem()).getView().findViewById(R.id.topic_list), "Timing belt interval?");
        ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
        waitFor("the topic's posts", () -> !ForumTests.posts(thread).isEmpty());
        assertEquals("Timing belt interval?", thread.topic.getTitle());
    }

    /** A row of the Latest, Unread and Participated pages opens its topic. */
    @Test
    public void theTabsRowsOpenTheirTopics() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        for (String key : new String[]{"latest", "unread", "participated"}) {
            page(home, key, "latest".equals(key) ? 3 : 2);
            TopicTabFragment tabs = tabs(home);
            ForumTests.tap(tabs.fragments.get(tabs.viewPager.getCurrentItem()).getView().findViewById(R.id.topic_list), "Timing belt interval?");
            ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
            waitFor(key + ": the topic's posts", () -> !ForumTests.posts(thread).isEmpty());
            assertEquals("Timing belt interval?", thread.topic.getTitle());
        }
    }
}
