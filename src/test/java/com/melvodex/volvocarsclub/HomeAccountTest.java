package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syledor.tapatalkpro.bean.InterestTagBean;

import android.content.Intent;

import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import app.forum.action.FollowUserAction;
import app.onboarding2.InterestFragment;
import app.onboarding.UsernameCheckAction;
import emailinvite.InviteSender;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The account side's jobs through the app's own actions against the stand-in account and
 * directory APIs: onboarding interests, the username check, inviting contacts, following members.
 */
@RunWith(AppTestRunner.class)
public class HomeAccountTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The app's start opens the forum database before any screen; the test starts behind it.
        TkForumDaoCore.init(activity);
    }

    /**
     * Onboarding step 1: "Start" on the onboarding entry (the screen the app opens when no account
     * is signed in) opens the interests, which come from /api/onboarding/categories.
     */
    @Test
    public void onboardingListsTheDirectoryCategories() {
        HomeTests.freshAccount();
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObEntryActivity.class)).setup().get();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.guidance_start_btn).performClick();
        ObInterestActivity interests = FromTheStart.next(entry, ObInterestActivity.class).get();
        InterestFragment step = (InterestFragment) interests.pages.get(0);
        HomeTests.waitFor("categories arrived", () -> step.interestTags != null);
        List<String> names = new ArrayList<>();
        for (InterestTagBean tag : step.interestTags) names.add(tag.getFirstTag());
        assertTrue(names.toString(), names.contains("Cars"));
        InterestTagBean cars = step.interestTags.get(names.indexOf("Cars"));
        assertEquals("Classic cars", cars.getSecondTag().get(0).getSecondTagName());
    }

    /** Sign-up: a name in use is refused with code 1124, a free one is accepted. */
    @Test
    public void usernameCheckTellsTakenNamesApart() {
        final Object[] taken = new Object[2];
        new UsernameCheckAction(activity).checkUsername("alice", (inUse, message) -> {
            taken[0] = inUse;
            taken[1] = message;
        });
        HomeTests.waitFor("answer arrived", () -> taken[0] != null);
        assertTrue((Boolean) taken[0]);
        assertEquals("Username is already in use.", taken[1]);

        final Object[] free = new Object[1];
        new UsernameCheckAction(activity).checkUsername("newcomer", (inUse, message) -> free[0] = inUse);
        HomeTests.waitFor("answer arrived", () -> free[0] != null);
        assertFalse((Boolean) free[0]);
    }

    /** Inviting contacts: each e-mail of the list becomes an invitation on the server. */
    @Test
    public void invitingContactsSendsOneInvitationPerEmail() {
        new InviteSender(activity).sendInvite("ann@mail.example,ben@mail.example", "bob", "bob@mail.example");
        HomeTests.waitFor("answer arrived", () -> Store.get().list("home_invites").size() == 2);
        assertEquals("ann@mail.example", Store.get().list("home_invites").get(0).get("email"));
    }

    /** Following many members at once (multi_follow): the account now follows each of them. */
    @Test
    public void followingManyMembersRecordsEachFollow() {
        new FollowUserAction(activity).followUsers2("4243,4244", () -> { });
        HomeTests.waitFor("answer arrived", () -> Store.get().relation("account_follows", "4242").contains("4244"));
        assertTrue(Store.get().relation("account_follows", "4242").contains("4243"));
    }
}
