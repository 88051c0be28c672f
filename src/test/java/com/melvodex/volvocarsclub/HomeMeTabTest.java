/*
 * Robolectric tests for the account home's Me tab, run against the stub server whose Store holds
 * account 4242 and its follow relations. Each test starts from the state setUp leaves, opens the
 * account home through FromTheStart, and taps a Me row, mostly through tapMeRow. It then checks
 * the intent of the next started activity, the signed-in state, or the rows of a follow list,
 * which names and avatars read out of the list's adapter.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import account.session.UserPrefs;
import app.forum.ForumManager;
import stubserver.Store;

/**
 * The account home's Me tab: signing out, the feedback e-mail, editing the profile on the web, creating
 * a forum and the follow lists.
 */
@RunWith(AppTestRunner.class)
public class HomeMeTabTest {

    @org.junit.Before
    public void setUp() {
        // Runs before every test, so no test depends on the account, forums or prefs that another
        // test left behind.
        HomeTests.freshAccount();
    }

    /** Opens the Me tab and taps the row of the given type. */
    static void tapMeRow(AccountEntryActivity home, EntryProfileItem.ItemType type) {
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_me).performClick();
        // The Me tab is page 4 of the pager, so the profile fragment used below is the one on
        // screen.
        assertEquals(4, home.viewPager.getCurrentItem());
        // Looks the row up by item type rather than a fixed position, since the rows shown depend
        // on the account.
        int position = HomeTests.indexOf(home.profileFragment.adapter.items, item -> item.type == type);
        // The click goes to the fl_content view inside the row, not to the row view itself.
        HomeTests.row(home.profileFragment.recyclerView, position)
                .findViewById(com.melvodex.volvocarsclub.R.id.fl_content).performClick();
    }

    /** Sign out: after the confirmation the account is forgotten and the onboarding entry opens. */
    @Test
    public void signOutFromTheMeTabReturnsToTheOnboardingEntry() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.SignOut);
        // Presses the positive button of the sign-out confirmation; without this press the account
        // stays signed in.
        HomeTests.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        // The activity started after signing out must be the onboarding entry.
        FromTheStart.next(home, ObEntryActivity.class);
        assertTrue(home.isFinishing());
    }

    /**
     * Sign out, then onboarding's "not now": the new account (no name, no e-mail) shows the no-account
     * card on its Me tab, not bob's name and follow counts.
     */
    @Test
    public void notNowAfterSignOutShowsNothingOfTheOldAccount() throws Exception {
        ObEntryActivity entry = HomeAccountTest.signedOutEntry();
        entry.findViewById(com.melvodex.volvocarsclub.R.id.guidance_start_btn).performClick();
        com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity interests =
                FromTheStart.next(entry, com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity.class).get();
        // Jumps straight to the last onboarding page.
        interests.skipOnboarding();
        // Runs the posted page change so that pages already holds the login page read next.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        app.onboarding4.OnboardingLoginFragment last =
                (app.onboarding4.OnboardingLoginFragment) interests.pages.get(interests.pages.size() - 1);
        last.getView().findViewById(com.melvodex.volvocarsclub.R.id.not_now_tv).performClick();
        // Joining as a new account finishes asynchronously; the wait ends once the interests
        // screen has started its next activity.
        HomeTests.waitFor("joined", () -> shadowOf(interests).peekNextStartedActivity() != null);
        AccountEntryActivity home = FromTheStart.next(interests, AccountEntryActivity.class).get();
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_me).performClick();
        // Collects the item types so a failed assertion prints the whole list of rows.
        java.util.List<EntryProfileItem.ItemType> shown = new java.util.ArrayList<>();
        for (EntryProfileItem item : home.profileFragment.adapter.items) shown.add(item.type);
        assertTrue(shown.toString(), shown.contains(EntryProfileItem.ItemType.SilentTidCard));
        assertFalse(shown.toString(), shown.contains(EntryProfileItem.ItemType.Profile));
        assertFalse(shown.toString(), shown.contains(EntryProfileItem.ItemType.FollowList));
    }

    /** "Contact us" writes an e-mail to support with the account's id. */
    @Test
    public void contactUsWritesTheFeedbackMail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.ConnectUs);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The mail intent comes wrapped in a chooser, under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // 4242 is the id of the signed-in account in the stub Store, so the body must carry that
        // id.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("TT ID : 4242"));
    }

    /** "Edit profile" opens the account's page on the web, signed in with the account's code. */
    @Test
    public void editProfileOpensTheAccountPageOnTheWeb() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.EditProfile);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://forum-app.example/id/manage.php?from="));
        // The code varies from run to run, so the test only checks that one is present.
        assertTrue(page.getData().getQueryParameter("code").length() > 0);
    }

    /** "Create a forum" asks the forum host for its create page and opens it in the browser. */
    @Test
    public void createAForumOpensTheForumHostsCreatePage() throws Exception {
        // Gives the shadow package manager an activity that handles https VIEW intents in the
        // default category, so the create page has something to resolve to.
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Main");
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        AccountEntryActivity home = FromTheStart.accountHome();
        tapMeRow(home, EntryProfileItem.ItemType.CreateProboardForum);
        // The create page's address first comes back from the forum host, so the test waits for
        // the activity to start.
        HomeTests.waitFor("the page opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("https://www.forumhub.example/create?au_id=4242", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** The follow row opens the lists of the members the account follows and of its followers. */
    @Test
    public void followRowListsFollowingAndFollowers() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        // Waits until the account sync has loaded the one followed member.
        HomeTests.waitFor("account synced", () -> app.forum.model.AvatarManager.AvatarManagerHolder.INSTANCE.getFollowingCount() == 1);
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_me).performClick();
        int position = HomeTests.indexOf(home.profileFragment.adapter.items, item -> item.type == EntryProfileItem.ItemType.FollowList);
        // Rebinds the follow row so that it shows the synced counts before its areas are clicked.
        home.profileFragment.adapter.notifyItemChanged(position);
        android.view.View row = HomeTests.row(home.profileFragment.recyclerView, position);
        row.findViewById(com.melvodex.volvocarsclub.R.id.profile_item_following_area).performClick();
        com.syledor.tapatalkpro.directory.follow.FollowListActivity following =
                FromTheStart.next(home, com.syledor.tapatalkpro.directory.follow.FollowListActivity.class).get();
        // The list loads asynchronously; the wait ends when it holds exactly alice.
        HomeTests.waitFor("the following arrived", () -> names(following).equals(java.util.List.of("alice")));
        assertEquals(java.util.List.of("https://forum.example/avatars/1.png"), avatars(following));
        // Adds 4242 to the members that 4243 follows, so the followers list gets a second follower
        // besides alice and should hold two names.
        Store.get().relation("account_follows", "4243").add("4242");
        row.findViewById(com.melvodex.volvocarsclub.R.id.profile_item_follower_area).performClick();
        com.syledor.tapatalkpro.directory.follow.FollowListActivity followers =
                FromTheStart.next(home, com.syledor.tapatalkpro.directory.follow.FollowListActivity.class).get();
        HomeTests.waitFor("the followers arrived", () -> names(followers).size() == 2);
        assertTrue(names(followers).containsAll(java.util.List.of("alice", "carol")));
    }

    /** The forum avatars of the listed members. */
    private static java.util.List<String> avatars(com.syledor.tapatalkpro.directory.follow.FollowListActivity list) {
        java.util.List<String> avatars = new java.util.ArrayList<>();
        // Loops over a copy, so the adapter can change while a waitFor is polling.
        for (Object item : new java.util.ArrayList<>(list.listFragment.adapter.getItems())) {
            // List items may come wrapped in a TypedItem, so the wrapped data is checked; items
            // that are not a UserBean are skipped.
            if (item instanceof app.ads.TypedItem) item = ((app.ads.TypedItem<?>) item).data;
            if (item instanceof com.melvodex.base.model.UserBean) avatars.add(((com.melvodex.base.model.UserBean) item).getForumAvatarUrl());
        }
        return avatars;
    }

    private static java.util.List<String> names(com.syledor.tapatalkpro.directory.follow.FollowListActivity list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Returns an empty list until the adapter exists, so waitFor can poll before the list is
        // set up.
        if (list.listFragment.adapter == null) return names;
        for (Object item : new java.util.ArrayList<>(list.listFragment.adapter.getItems())) {
            if (item instanceof app.ads.TypedItem) item = ((app.ads.TypedItem<?>) item).data;
            // Reads the forum display name, or the user name when there is none.
            if (item instanceof com.melvodex.base.model.UserBean) names.add(((com.melvodex.base.model.UserBean) item).getForumUserDisplayNameOrUserName());
        }
        return names;
    }
}
