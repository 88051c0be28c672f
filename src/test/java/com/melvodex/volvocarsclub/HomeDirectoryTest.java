package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObForumSearchActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.link.MyClickSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import app.onboarding2.InterestFragment;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The directory jobs against the stand-in directory APIs: the forum search of the onboarding
 * (from the onboarding entry's Start and the interests' search row) and opening a forum link.
 */
@RunWith(AppTestRunner.class)
public class HomeDirectoryTest {

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        HomeTests.freshAccount();
    }

    /** Onboarding search: search_forum_v2 finds the forums whose name or description match (here: the description). */
    @Test
    public void onboardingSearchFindsForums() {
        ObForumSearchActivity search = openSearch();
        ((EditText) search.findViewById(com.melvodex.volvocarsclub.R.id.ob_search_input)).setText("routes");
        HomeTests.waitFor("forums found", () -> forumNames(search).contains("Open Road"));
        assertEquals(1, forumNames(search).size());
    }

    /**
     * A first search on the screen: whichever of its two answers (suggestions, found forums) comes
     * last, both are kept, the found forums below the suggestions.
     */
    @Test
    public void onboardingSearchKeepsForumsBelowSuggestions() {
        ObForumSearchActivity search = openSearch();
        ((EditText) search.findViewById(com.melvodex.volvocarsclub.R.id.ob_search_input)).setText("garage");
        HomeTests.waitFor("the suggestions and the found forums shown", () -> search.adapter.getItems().contains("Garage Talk") && forumNames(search).size() == 2);
        assertEquals("[Classic Car Garage, Garage Talk]", search.adapter.getItems().subList(0, 2).toString());
        assertEquals(List.of("Classic Car Garage", "Garage Talk"), forumNames(search));
    }

    /** The onboarding's interests step, then its search header: the forum search screen. */
    private static ObForumSearchActivity openSearch() {
        ObInterestActivity interests = HomeAccountTest.startOnboarding();
        InterestFragment step = (InterestFragment) interests.pages.get(0);
        HomeTests.waitFor("categories arrived", () -> step.interestTags != null);
        HomeTests.row(step.recyclerView, step.adapter.getItems().indexOf("header")).performClick();
        return FromTheStart.next(interests, ObForumSearchActivity.class).get();
    }

    private static List<String> forumNames(ObForumSearchActivity search) {
        List<String> names = new ArrayList<>();
        for (Object item : new ArrayList<>(search.adapter.getItems())) {
            if (item instanceof MelvodexForum) names.add(((MelvodexForum) item).getName());
        }
        return names;
    }

    /**
     * Opening a link as a post's link span opens it: a forum page URL and a short link of the link
     * host both resolve to their topic (api/redirect, get_id_by_url) and open its thread.
     */
    @Test
    public void linkToAForumPageOpensTheTopic() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        for (String link : new String[]{"https://forum.example/showthread.php?t=102", "https://r.forumlink.example/t102"}) {
            new MyClickSpan(link, home, link, 0).onClick(new View(home));
            HomeTests.waitFor("link resolved", () -> shadowOf(home).peekNextStartedActivity() != null);
            Intent thread = shadowOf(home).getNextStartedActivity();
            assertEquals(ThreadActivity.class.getName(), home.getPackageManager().resolveActivity(thread, 0).activityInfo.name);
            assertEquals("102", thread.getStringExtra("topic_id"));
            assertEquals(1704, thread.getIntExtra("melvodex_forum_id", 0));
        }
    }
}
