package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.syledor.tapatalkpro.link.ShareLinkResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import app.forum.action.FollowUserAction;
import app.onboarding.ForumListParser;
import app.onboarding.OnboardingRepository;
import app.onboarding.SearchForumsLoader;
import app.onboarding.UsernameCheckAction;
import deeplink.LinkInfo;
import emailinvite.InviteSender;
import rx.Emitter;
import rx.Observable;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The account side's directory jobs through the app's own loaders against the stand-in account
 * and directory APIs: onboarding interests, forum search, the username check, opening a link.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDirectoryTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Onboarding step 1: the interests come from /api/onboarding/categories. */
    @Test
    public void onboardingListsTheDirectoryCategories() {
        ArrayList<InterestTagBean> tags = new OnboardingRepository(activity).getCategories(true).toBlocking().first();
        assertNotNull(tags);
        List<String> names = new ArrayList<>();
        for (InterestTagBean tag : tags) names.add(tag.getFirstTag());
        assertTrue(names.toString(), names.contains("Cars"));
        InterestTagBean cars = tags.get(names.indexOf("Cars"));
        assertEquals("Classic cars", cars.getSecondTag().get(0).getSecondTagName());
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

    /** Sign-up: a name in use is refused with code 1124, a free one is accepted. */
    @Test
    public void usernameCheckTellsTakenNamesApart() {
        final Object[] taken = new Object[2];
        new UsernameCheckAction(activity).checkUsername("alice", (inUse, message) -> {
            taken[0] = inUse;
            taken[1] = message;
        });
        waitFor(() -> taken[0] != null);
        assertTrue((Boolean) taken[0]);
        assertEquals("Username is already in use.", taken[1]);

        final Object[] free = new Object[1];
        new UsernameCheckAction(activity).checkUsername("newcomer", (inUse, message) -> free[0] = inUse);
        waitFor(() -> free[0] != null);
        assertFalse((Boolean) free[0]);
    }

    /** Opening a link: a forum page URL resolves to its forum and topic (get_id_by_url). */
    @Test
    public void linkToAForumPageResolvesToTheTopic() {
        LinkInfo info = ShareLinkResolver.resolve(activity, "https://forum.example/showthread.php?t=102", null, false)
                .toBlocking().first();
        assertEquals(1704, info.forum.getId().intValue());
        assertEquals(258, info.params.type);
        assertEquals("102", info.params.topicId);

        LinkInfo shortLink = ShareLinkResolver.resolve(activity, "https://r.forumlink.example/t102", null, false)
                .toBlocking().first();
        assertEquals(258, shortLink.params.type);
        assertEquals("102", shortLink.params.topicId);
    }

    /** Inviting contacts: each e-mail of the list becomes an invitation on the server. */
    @Test
    public void invitingContactsSendsOneInvitationPerEmail() {
        new InviteSender(activity).sendInvite("ann@mail.example,ben@mail.example", "bob", "bob@mail.example");
        waitFor(() -> Store.get().list("home_invites").size() == 2);
        assertEquals("ann@mail.example", Store.get().list("home_invites").get(0).get("email"));
    }

    /** Following many members at once (multi_follow): the account now follows each of them. */
    @Test
    public void followingManyMembersRecordsEachFollow() {
        new FollowUserAction(activity).followUsers2("4243,4244", () -> { });
        waitFor(() -> Store.get().relation("account_follows", "4242").contains("4244"));
        assertTrue(Store.get().relation("account_follows", "4242").contains("4243"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("answer arrived", done.getAsBoolean());
    }
}
