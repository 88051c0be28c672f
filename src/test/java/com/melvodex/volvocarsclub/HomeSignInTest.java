package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.session.UserPrefs;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The app account's sign-in from the screen the app opens when no account is signed in (the
 * onboarding entry, as AccountEntryActivity.handleLoginFailure opens it): e-mail sign-in, a refused
 * sign-in, the forgotten password and skipping the sign-in.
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

    private static void signIn(ObJoinActivity join, String name, String password) {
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

    /** A wrong password is refused: the server's message shows and no account is signed in. */
    @Test
    public void refusedSignInKeepsTheUserSignedOut() {
        ObJoinActivity join = emailLogin();
        signIn(join, "bob", "wrong");
        HomeTests.waitFor("refused", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertTrue(shadowOf(join).peekNextStartedActivity() == null);
    }

    /** Forgot password: the reset mail goes to a registered address; an unknown one is refused. */
    @Test
    public void forgottenPasswordSendsTheResetMail() {
        ObJoinActivity join = emailLogin();
        join.findViewById(com.melvodex.volvocarsclub.R.id.ob_login_forget_password_tv).performClick();
        Activity forget = FromTheStart.next(join, ObForgetPasswordActivity.class).get();
        EditText email = findEditText(forget);
        email.setText("nobody@mail.example");
        submit(forget);
        HomeTests.waitFor("refused", () -> ShadowToast.getLatestToast() != null);
        assertEquals("This email address is not registered.", ShadowToast.getTextOfLatestToast());

        email.setText("bob@mail.example");
        submit(forget);
        HomeTests.waitFor("mail sent", () -> Store.get().list("home_password_resets").size() == 1);
        assertEquals("bob@mail.example", Store.get().list("home_password_resets").get(0).get("email"));
    }

    private static EditText findEditText(Activity a) {
        return a.findViewById(com.melvodex.volvocarsclub.R.id.tid_reset_pwd_email_address);
    }

    private static void submit(Activity a) {
        a.findViewById(com.melvodex.volvocarsclub.R.id.tid_reset_pwd_reset).performClick();
    }
}
