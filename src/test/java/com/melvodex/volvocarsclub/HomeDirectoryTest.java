package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.link.ShareLinkResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import app.onboarding.ForumListParser;
import app.onboarding.SearchForumsLoader;
import deeplink.LinkInfo;
import rx.Emitter;
import rx.Observable;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The directory jobs through the app's own loaders against the stand-in directory APIs: forum
 * search and opening a link.
 */
@RunWith(AppTestRunner.class)
public class HomeDirectoryTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Onboarding search: search_forum_v2 finds the forums whose name or description match. */
    @Test
    public void onboardingSearchFindsForums() {
        Object found = Observable.create(new SearchForumsLoader(new ForumListParser(activity), 1, -1, "road", 1, null),
                Emitter.BackpressureMode.BUFFER).toBlocking().first();
        ForumListParser.Result result = (ForumListParser.Result) found;
        assertTrue(result.success);
        assertEquals(1, result.tags.size());
        assertEquals("Open Road", ((MelvodexForum) result.tags.get(0)).getName());

        Object none = Observable.create(new SearchForumsLoader(new ForumListParser(activity), 1, -1, "knitting", 1, null),
                Emitter.BackpressureMode.BUFFER).toBlocking().first();
        assertTrue(((ForumListParser.Result) none).tags == null || ((ForumListParser.Result) none).tags.isEmpty());
    }

    /** Opening a link: a forum page URL resolves to its forum and topic (get_id_by_url). */
    @Test
    public void linkToAForumPageResolvesToTheTopic() {
        LinkInfo info = resolve("https://forum.example/showthread.php?t=102");
        assertEquals(1704, info.forum.getId().intValue());
        assertEquals(258, info.params.type);
        assertEquals("102", info.params.topicId);

        LinkInfo shortLink = resolve("https://r.forumlink.example/t102");
        assertEquals(258, shortLink.params.type);
        assertEquals("102", shortLink.params.topicId);
    }

    /** The resolver's answers arrive on the main looper, so the test runs it instead of blocking it. */
    private LinkInfo resolve(String link) {
        List<LinkInfo> resolved = new ArrayList<>();
        ShareLinkResolver.resolve(activity, link, null, false).subscribe(resolved::add);
        HomeTests.waitFor("link resolved", () -> !resolved.isEmpty());
        return resolved.get(0);
    }
}
