/*
 * Drives the forum's login, password-reset and registration screens the way a user taps them,
 * starting each test from a forum home built by FromTheStart. The helpers reach into fragments'
 * public fields to find rows, fill fields and click, then poll with FromTheStart.waitFor until the
 * asynchronous work lands. Outcomes are read from two places: the ForumStatus that ForumRegistry
 * keeps for FromTheStart.FORUM_ID, and the member and session records in Store. tapDrawerRow and
 * openLoginForm are public so other test classes can reuse the same path: drawer row, choice
 * dialog, ForumLoginActivity, top fragment.
 */
package com.melvodex.base.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.login.ForumLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import account.session.UserPrefs;

import app.forum.login.ForumJoinFragment;
import app.forum.login.JoinFormFragment;
import app.profile.ForgetPasswordFragment;
import app.sidemenu.SideMenuFragment;
import app.util.ForumRegistry;
import stubserver.Store;

/**
 * Logging in to the forum from the forum home, as a guest does: the drawer's Login row, Login in
 * the forum's choice dialog, the login form. A refused login keeps the user logged out and shows
 * the server's message.
 */
@RunWith(AppTestRunner.class)
public class ForumStatusLoginTest {

    /** The drawer's row of the given menu id (TabItem), clicked as the user taps it. */
    public static void tapDrawerRow(SlidingMenuActivity home, int menuId) {
        // A one-element array lets the lambda set the fragment, since captured locals must stay
        // effectively final.
        SideMenuFragment[] menu = new SideMenuFragment[1];
        FromTheStart.waitFor("the drawer", () -> {
            menu[0] = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
            return menu[0] != null && menu[0].adapter != null;
        });
        // Scans the rows for the menu id and clicks by position, passing the index as both
        // position and id, with no view.
        for (int i = 0; i < menu[0].adapter.tabItems.size(); i++) {
            if (menu[0].adapter.tabItems.get(i).getMenuId() == menuId) {
                menu[0].menuList.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + menuId);
    }

    /** The forum's Login / Register / Not now dialog, once shown. */
    private static AlertDialog choice() {
        AlertDialog[] choice = new AlertDialog[1];
        FromTheStart.waitFor("the forum's login choice", () -> {
            // Takes the latest dialog only when it is a showing androidx AlertDialog, so a
            // platform AlertDialog left as latest keeps the wait going.
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof AlertDialog && latest.isShowing()) choice[0] = (AlertDialog) latest;
            return choice[0] != null;
        });
        return choice[0];
    }

    /** The login form, reached from the forum home as a guest: drawer Login, then Login. */
    public static ForumJoinFragment openLoginForm(SlidingMenuActivity home) {
        // 1027 is the drawer's Login row, which a guest's drawer offers.
        tapDrawerRow(home, 1027);
        // Position 0 of the choice list is Login; aGuestRegistersFromTheDrawer clicks position 1
        // for Register.
        choice().getListView().performItemClick(null, 0, 0);
        // This is the screen home started next, as a ForumLoginActivity. The login form is
        // expected on top of its fragmentStack, and the cast fails otherwise.
        ForumLoginActivity screen = FromTheStart.next(home, ForumLoginActivity.class).get();
        ForumJoinFragment form = (ForumJoinFragment) screen.fragmentStack.peek();
        // logIn clicks loginButton straight away, so the form must have its engine before any
        // typing.
        FromTheStart.waitFor("the login form", () -> form.engine != null);
        return form;
    }

    /**
     * There is no waiting here; each caller polls for the outcome it expects after the click.
     */
    private static void logIn(ForumJoinFragment form, String user, String password) {
        form.usernameEdit.setText(user);
        form.passwordEdit.setText(password);
        form.loginButton.performClick();
    }

    @Test
    public void aGuestLogsInFromTheDrawer() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        ForumJoinFragment form = openLoginForm(home);

        logIn(form, "bob", "pw");
        // A finishing login screen is the success signal; the refusal test checks the opposite.
        FromTheStart.waitFor("the login screen closed", () -> form.activity.isFinishing());

        ForumStatus status = ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID);
        assertTrue(status.isLogin());
        assertEquals("2", status.getUserId());
        assertEquals("bob", status.getUserName());
        assertFalse(status.isCanModerate());
        // Pulls the hex token out of the cookie string. For "theme=dark; stub_session=9f3c" it
        // yields "9f3c", which is then looked up in Store to show the server holds the session.
        String token = status.getCookie().replaceAll(".*stub_session=([0-9a-f]+).*", "$1");
        Map<String, Object> user = Store.get().sessionUser(token);
        assertNotNull("the server keeps bob's session", user);
        assertEquals("bob", user.get("username"));
    }

    @Test
    public void aRefusedLoginStaysLoggedOutAndShowsTheServersMessage() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        ForumJoinFragment form = openLoginForm(home);

        logIn(form, "bob", "wrong");
        // Waits for any toast, then demands the server's exact message.
        FromTheStart.waitFor("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.activity.isFinishing());
        assertFalse(ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID).isLogin());
    }

    /** The kept account's password changed on the forum: the refused login opens the forum for a guest. */
    @Test
    public void aKeptAccountWhosePasswordChangedOpensTheForumForAGuest() throws Exception {
        // The kept password old-pw is not bob's, which the later login gives as pw. So the
        // automatic login is refused and the home opens for a guest.
        SlidingMenuActivity home = FromTheStart.openForumHome("bob", "old-pw", Collections.emptyMap());
        // Polls for the status before isLogin is read, since the status is absent until the forum
        // has opened.
        FromTheStart.waitFor("the forum opened", () -> home.getForumStatus() != null);

        assertFalse(home.getForumStatus().isLogin());
        ForumJoinFragment form = openLoginForm(home);
        logIn(form, "bob", "pw");
        FromTheStart.waitFor("bob is logged in", () -> ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID).isLogin());
    }

    /** Forgot password on the login form, for the signed-in app account: the forum verifies and sets the new one. */
    @Test
    public void resetsThePasswordFromTheLoginForm() throws Exception {
        // The signed-in app account is saved before the home opens, so the reset runs for it.
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
        SlidingMenuActivity home = FromTheStart.forumHome(null, null, Collections.singletonMap("sso_register", true));
        resetFromTheLoginForm(home, "bob");
        // This dialog is a platform android.app.AlertDialog, unlike the androidx one that choice()
        // waits for.
        android.app.AlertDialog[] dialog = new android.app.AlertDialog[1];
        FromTheStart.waitFor("the new-password dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Picks the dialog by its reset_password field, so another dialog showing as latest
            // keeps the wait going.
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.reset_password) != null) {
                dialog[0] = (android.app.AlertDialog) latest;
            }
            return dialog[0] != null;
        });
        ((EditText) dialog[0].findViewById(R.id.reset_password)).setText("new-pw");
        ((EditText) dialog[0].findViewById(R.id.reset_confirm_password)).setText("new-pw");
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls bob's member record in Store until its password reads new-pw.
        FromTheStart.waitFor("the forum set the new password", () -> "new-pw".equals(Store.get().findBy("members", "username", "bob").get("password")));
    }

    /** Forgot password on the login form, for the member named. */
    private static ForgetPasswordFragment resetFromTheLoginForm(SlidingMenuActivity home, String name) {
        ForumJoinFragment form = openLoginForm(home);
        // A RoboMenuItem with this id goes straight to onOptionsItemSelected, so no options menu
        // has to be inflated or tapped.
        form.onOptionsItemSelected(new RoboMenuItem(37378));
        ForumLoginActivity screen = (ForumLoginActivity) form.activity;
        // The reset form is pushed onto the same activity's fragmentStack that held the login
        // form.
        ForgetPasswordFragment reset = (ForgetPasswordFragment) screen.fragmentStack.peek();
        FromTheStart.waitFor("the reset form", () -> reset.resetButton != null && reset.forumActivity != null);
        reset.usernameInput.setText(name);
        reset.resetButton.performClick();
        return reset;
    }

    /** Forgot password for another member: bob's app account may not set ingrid's, so only her reset mail goes. */
    @Test
    public void theAppAccountCannotSetAnotherMembersPassword() throws Exception {
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
        SlidingMenuActivity home = FromTheStart.forumHome(null, null, Collections.singletonMap("sso_register", true));
        Map<String, Object> ingrid = new java.util.LinkedHashMap<>();
        ingrid.put("username", "ingrid");
        ingrid.put("password", "ingrid-pw");
        ingrid.put("email", "ingrid@mail.example");
        // ingrid becomes a member in Store before the reset asks for her by name.
        Store.get().add("members", ingrid);

        ForgetPasswordFragment reset = resetFromTheLoginForm(home, "ingrid");
        // Here the reset screen closes, whereas for bob's own account a new-password dialog is
        // shown instead.
        FromTheStart.waitFor("the reset screen closed", () -> reset.forumActivity.isFinishing());

        assertEquals("A reset mail was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals("pw", Store.get().findBy("members", "username", "bob").get("password"));
        assertEquals("ingrid-pw", ingrid.get("password"));
    }

    /** Register in the forum's choice dialog opens the join form; joining makes the member and logs in. */
    @Test
    public void aGuestRegistersFromTheDrawer() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null, Collections.singletonMap("sso_register", true));
        tapDrawerRow(home, 1027);
        // Position 1 of the choice list is Register.
        choice().getListView().performItemClick(null, 1, 1);
        ForumLoginActivity screen = FromTheStart.next(home, ForumLoginActivity.class).get();
        JoinFormFragment join = (JoinFormFragment) screen.fragmentStack.peek();
        // passwordEt being set shows the join form's views exist before they are filled.
        FromTheStart.waitFor("the join form", () -> join.passwordEt != null);

        join.usernameEt.setText("erin");
        join.emailEt.setText("erin@mail.example");
        join.passwordEt.setText("erin-pw");
        join.registerBtn.performClick();

        // findBy gives null until the member exists, so this polls until the join reaches Store.
        FromTheStart.waitFor("the forum made the member", () -> Store.get().findBy("members", "username", "erin") != null);
        assertEquals("erin@mail.example", Store.get().findBy("members", "username", "erin").get("email"));
        FromTheStart.waitFor("erin is logged in", () -> ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID).isLogin());
        assertEquals("erin", ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID).getUserName());
    }
}
