package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.session.UserPrefs;
import app.onboarding2.InterestFragment;
import app.onboarding4.OnboardingLoginFragment;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The app account's sign-in from the screen the app opens when no account is signed in (the
 * onboarding entry, as AccountEntryActivity.handleLoginFailure opens it): e-mail sign-in, a refused
 * sign-in and skipping the sign-in.
 */
@RunWith(AppTestRunner.class)
public class HomeSignInTest {

    private ObEntryActivity entry;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        HomeTests.freshAccount();
        entry = Robolectric.buildActivity(ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObEntryActivity.class)).setup().get();
        TkForumDaoCore.init(entry);
    }

    private ObJoinActivity emailLogin() {
        entry.findViewById(com.melvodex.volvocarsclub.R.id.email_img).performClick();
        return FromTheStart.next(entry, ObJoinActivity.class).get();
    }

    static void signIn(ObJoinActivity join, String name, String password) {
        ((EditText) join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_username_et)).setText(name);
        ((EditText) join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_password_et)).setText(password);
        join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_begin_button).performClick();
    }

    /** E-mail sign-in: bob's name and password sign the account in and open the account home. */
    @Test
    public void emailSignInOpensTheAccountHome() {
        ObJoinActivity join = emailLogin();
        signIn(join, "bob", "pw");
        HomeTests.waitFor("signed in", () -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(4242, UserPrefs.getInstance().getAuid());
        FromTheStart.next(join, AccountEntryActivity.class);
    }

    /**
     * A wrong password is refused: the server's message shows, no account is signed in and the
     * "Please wait…" spinner is gone; the right password then opens the account home.
     */
    @Test
    public void refusedSignInKeepsTheUserSignedOut() {
        ObJoinActivity join = emailLogin();
        signIn(join, "bob", "wrong");
        HomeTests.waitFor("refused", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertTrue(shadowOf(join).peekNextStartedActivity() == null);
        assertFalse("the progress dialog is still showing", join.progressDialog3.isShowing());
        signIn(join, "bob", "pw");
        HomeTests.waitFor("signed in", () -> shadowOf(join).peekNextStartedActivity() != null);
        FromTheStart.next(join, AccountEntryActivity.class);
    }

    /**
     * Skip: onboarding's last step "not now" (after Start and the interests' skip) joins silently
     * (silent_register) and opens the account home with the new account.
     */
    @Test
    public void skippingTheSignInJoinsSilently() {
        entry.findViewById(com.melvodex.volvocarsclub.R.id.guidance_start_btn).performClick();
        ObInterestActivity interests = FromTheStart.next(entry, ObInterestActivity.class).get();
        interests.skipOnboarding();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        OnboardingLoginFragment last = (OnboardingLoginFragment) interests.pages.get(interests.pages.size() - 1);
        last.getView().findViewById(com.melvodex.volvocarsclub.R.id.not_now_tv).performClick();
        HomeTests.waitFor("joined", () -> shadowOf(interests).peekNextStartedActivity() != null);
        assertTrue(UserPrefs.getInstance().getAuid() >= 5000);
        FromTheStart.next(interests, AccountEntryActivity.class);
    }

    /**
     * The interests step, left by Next (to the sub-categories, then the forums: the pager drops the
     * interests' page meanwhile) and come back to by Back twice, lists the interests again.
     */
    @Test
    public void backToTheInterestsListsThemAgain() {
        entry.findViewById(com.melvodex.volvocarsclub.R.id.guidance_start_btn).performClick();
        ObInterestActivity interests = FromTheStart.next(entry, ObInterestActivity.class).get();
        InterestFragment first = (InterestFragment) interests.pages.get(0);
        HomeTests.waitFor("the interests", () -> interestsListed(first));
        interests.bottomView.nextButton.performClick();
        interests.bottomView.nextButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, interests.viewPager.getCurrentItem());
        assertNull("the interests' page keeps its view", first.getView());
        interests.bottomView.backButton.performClick();
        interests.bottomView.backButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, interests.viewPager.getCurrentItem());
        HomeTests.waitFor("the interests again", () -> interestsListed(first));
        HomeTests.row(first.getView().findViewById(com.melvodex.volvocarsclub.R.id.ob_choose_recyclerview), 1);
    }

    /** The interests' page shows its list with the three interests of the stand-in's categories. */
    private static boolean interestsListed(InterestFragment page) {
        if (page.getView() == null) return false;
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(com.melvodex.volvocarsclub.R.id.ob_choose_recyclerview);
        return list.getAdapter() != null && list.getAdapter().getItemCount() >= 5;
    }
}
