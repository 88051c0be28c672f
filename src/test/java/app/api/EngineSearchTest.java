package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.forum.createforum.CreateGroupActivity;
import com.syledor.tapatalkpro.forum.createforum.NewGroupSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

import app.directory.feed.DiscussionSearchFragment;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import stubserver.Store;

/**
 * What the account home offers across forums: searching the topics of the user's forums (the
 * groups card's Get started opens the search, its Discussions page searches each forum with
 * search_topic) and creating a forum of one's own (the feed's Create group quick action).
 */
@RunWith(AppTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EngineSearchTest {

    private static Topic found(DiscussionSearchFragment discussions, String title) {
        if (discussions.adapter == null) return null;
        for (Object group : discussions.adapter.items) {
            for (Object item : ((app.forum.model.ExpandableGroup<?>) group).getItems()) {
                if (item instanceof Topic && title.equals(((Topic) item).getTitle())) return (Topic) item;
            }
        }
        return null;
    }

    @Test
    public void searchesTheTopicsOfTheUsersForums() throws Exception {
        // bob keeps his forum (as after using it), then goes to the account home
        FromTheStart.forumHome("bob", "pw");
        AccountEntryActivity home = FromTheStart.accountHome();

        home.feedFragment.onCardAction(CardActionName.TrendingCard_Group_Card_Get_Started, null, 0);
        TKSearchContainerActivity search = FromTheStart.next(home, TKSearchContainerActivity.class).get();
        DiscussionSearchFragment discussions = (DiscussionSearchFragment) search.fragments.get(1);
        FromTheStart.waitFor("the search pages", () -> discussions.adapter != null);
        // the keyword as the app puts it in the box: its watcher then starts no second search that resets the cards
        search.applyQuery("meetup", false);

        FromTheStart.waitFor("the forum's topic was found", () -> found(discussions, "Summer meetup") != null);
        assertEquals("1704", found(discussions, "Summer meetup").getMelvodexForumId());
    }

    @Test
    public void createsAForumOfOnesOwn() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();

        home.feedFragment.onCardAction(CardActionName.FeedQuickAction_CreateGroup, null, 0);
        CreateGroupActivity create = FromTheStart.next(home, CreateGroupActivity.class).get();
        create.groupNameEdit.setText("My Club");
        FromTheStart.waitFor("the handle is free", () -> create.nextButton.isEnabled());
        create.nextButton.performClick();
        NewGroupSettingsActivity settings = FromTheStart.next(create, NewGroupSettingsActivity.class).get();
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.create_group_create));

        FromTheStart.waitFor("the forum was made", () -> Store.get().findBy("created_forums", "handle", "myclub") != null);
        Map<String, Object> made = Store.get().findBy("created_forums", "handle", "myclub");
        assertEquals("My Club", made.get("name"));
        assertEquals("https://myclub.forum.example", made.get("url"));
    }
}
