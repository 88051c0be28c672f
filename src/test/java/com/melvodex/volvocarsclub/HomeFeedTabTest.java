package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.feed.FeedFragment;
import app.signin.SignInHelper;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The account home's feed tab as the signed-in account opens it: the cards come from the stand-in
 * feed/list, newest topic first.
 */
@RunWith(AppTestRunner.class)
public class HomeFeedTabTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Store.reset();
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
    }

    /** The seeded forum's three topics become three discussion cards; the answer's last page ends the feed. */
    @Test
    public void feedTabShowsTheNewestTopicsFirst() {
        BaseActivity start = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TkForumDaoCore.init(start);
        SignInHelper.enterAccount(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        AccountEntryActivity home = Robolectric.buildActivity(AccountEntryActivity.class, intent).setup().get();
        FeedFragment feed = home.feedFragment;

        HomeTests.waitFor("feed arrived", () -> titles(feed).size() == 3);
        assertEquals(Arrays.asList("Timing belt interval?", "Summer meetup", "Welcome to the forum"), titles(feed));
        assertTrue(feed.getReachedEnd());
    }

    private static List<String> titles(FeedFragment feed) {
        List<String> titles = new ArrayList<>();
        if (feed.adapter == null) return titles;
        for (Object item : new ArrayList<>(feed.adapter.getItems())) {
            if (item instanceof Topic) titles.add(((Topic) item).getTitle());
        }
        return titles;
    }
}
