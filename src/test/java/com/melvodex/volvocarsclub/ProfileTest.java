/*
 * Robolectric tests reach profile, people and settings screens the way a user does, then assert on
 * the screens and on the Store's records. Helpers chain: `forumHome` signs in; `drawerRow` or
 * `people` open a drawer entry and tab; `tapMember` taps a list row; `next` picks up the activity
 * that was started; `shown` waits for the profile's data. Rows are measured and laid out at a
 * fixed 1080×1920 so their view holders exist before a click. Options menus are prepared into a
 * fresh `RoboMenu` from current state. Loading is asynchronous, so each step waits with `waitFor`
 * or idles the main looper before reading state. In the Store, member "2" is the account signed in
 * as bob, as his e-mail and password assertions show.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.melvodex.postlib.model.Topic;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.directory.profile.ProfileAdapter;
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment;
import com.syledor.tapatalkpro.settings.MelvodexAccountSettingsActivity;
import com.syledor.tapatalkpro.settings.UpdateTTIDPwdEmailActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ManagePasswordAndEmailActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.forum.home.people.MembersContainerActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.online.MemberListFragment;
import app.profile.ProfileState;
import app.profile.ProfileTabsFragment;
import app.profile.UserRepliesFragment;
import app.profile.UserTopicsFragment;
import app.settings.ForumSignatureFragment;
import app.settings.PushNotificationSettingsFragment;
import app.online.OnlineUsersFragment;
import app.online.PersonViewHolder;
import app.profile.ProfileFragment;
import app.profile.UserProfileViewHolder;
import app.settings.NotificationSettingsFragment;
import app.sidemenu.SideMenuFragment;
import stubserver.Store;

/**
 * Profile tasks from the forum home of the stand-in forum 1704 (alice is its admin, bob a
 * member), through the drawer, the member lists and the profile screens the app opens.
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Taps the drawer row with the menu id (1028 people, 1029 settings). */
    private static void drawerRow(SlidingMenuActivity home, int menuId) {
        // Waits for the drawer and its adapter, then clicks the first tab item whose menu id
        // matches, with a null view. `fail` runs only if no item matched, so a missing entry fails
        // the test rather than clicking nothing.
        SideMenuFragment menu = drawer(home);
        for (int i = 0; i < menu.adapter.tabItems.size(); i++) {
            if (menu.adapter.tabItems.get(i).getMenuId() == menuId) {
                menu.menuList.performItemClick(null, i, i);
                // Returns right after the click so the `fail` below is reached only when no item
                // matched.
                return;
            }
        }
        fail("no drawer row " + menuId);
    }

    private static SideMenuFragment drawer(SlidingMenuActivity home) {
        // Two conditions are needed: the fragment in `left_drawer` must be a `SideMenuFragment`,
        // and its adapter must be built, since `drawerRow` reads `adapter.tabItems` at once.
        waitFor("the drawer", () -> home.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof SideMenuFragment
                && ((SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer)).adapter != null);
        return (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
    }

    /** The row view of a list's item, scrolled to and laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // `scrollToPosition` only records the target. The explicit measure and layout at exactly
        // 1080×1920 make the RecyclerView create and bind holders, without which
        // `findViewHolderForAdapterPosition` would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not laid out; failing here names the row instead of
        // throwing an NPE later.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The people screen from the drawer, on the tab given (0 online, 1 all, 2 recent, 3 pending). */
    private static MembersContainerActivity people(SlidingMenuActivity home, int tab) {
        // 1028 is the drawer's people row; the tab is selected and the looper idled so the page's
        // fragment is created and starts loading.
        drawerRow(home, 1028);
        MembersContainerActivity people = next(home, MembersContainerActivity.class).get();
        people.tabLayout.getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        return people;
    }

    /**
     * Returns an empty list while the adapter is null, so waits can poll before loading; items
     * that are not `UserBean`s are skipped.
     */
    private static List<UserBean> members(MemberListFragment list) {
        List<UserBean> out = new ArrayList<>();
        if (list.adapter == null) return out;
        for (Object item : list.adapter.getItems()) if (item instanceof UserBean) out.add((UserBean) item);
        return out;
    }

    /** Taps the member's row of a member list. */
    private static void tapMember(MemberListFragment list, String name) {
        // Waits for at least one member, then matches by forum username. The adapter index is used
        // as the RecyclerView position for `row`, which lays the row out before clicking it.
        waitFor("the member list", () -> !members(list).isEmpty());
        for (int i = 0; i < list.adapter.getItems().size(); i++) {
            Object item = list.adapter.getItems().get(i);
            if (item instanceof UserBean && name.equals(((UserBean) item).getForumUsername())) {
                row(list.recyclerView, i).performClick();
                return;
            }
        }
        fail("no row of " + name);
    }

    /** The member's profile as the user opens it: drawer, people, all members, the member's row. */
    private static ProfileFragment memberProfile(String user, String password, String member) throws Exception {
        // Page 1 of the people screen is the all-members list; the tapped row starts
        // `ProfilesActivity`, whose profile `shown` waits for.
        SlidingMenuActivity home = FromTheStart.forumHome(user, password);
        MembersContainerActivity people = people(home, 1);
        tapMember((MemberListFragment) people.pages.get(1), member);
        return shown(next(people, ProfilesActivity.class).get());
    }

    /** The user's own profile: the drawer's avatar. */
    private static ProfileFragment ownProfile(SlidingMenuActivity home) {
        // The drawer's avatar opens the signed-in user's own profile.
        drawer(home).userIcon.performClick();
        return shown(next(home, ProfilesActivity.class).get());
    }

    private static ProfileFragment shown(ProfilesActivity screen) {
        // The profile is the first fragment on the screen's stack. Both `forumUser` and `userBean`
        // arrive asynchronously and tests read both, so the wait covers the two.
        ProfileFragment profile = (ProfileFragment) screen.fragmentStack.get(0);
        waitFor("the profile loaded", () -> profile.forumUser != null && profile.userBean != null);
        return profile;
    }

    /** The profile header (row 0). */
    private static UserProfileViewHolder header(ProfileFragment profile) {
        // `row` is called only to lay out row 0 so its holder exists; the header holder is then
        // read at position 0.
        row(profile.getRecyclerView(), 0);
        return (UserProfileViewHolder) profile.getRecyclerView().findViewHolderForAdapterPosition(0);
    }

    /** Chooses the item of the screen's options menu, as prepared for what is shown. */
    private static void menu(Activity screen, ProfileFragment fragment, int id) {
        // A fresh menu is filled by the fragment's `onPrepareOptionsMenu` so it reflects current
        // state; for example item 57 stands for ignore or unignore. Dispatching through the
        // activity's `onMenuItemSelected` lets both activity and fragment handlers run; a missing
        // item fails the assert.
        RoboMenu menu = new RoboMenu(screen);
        fragment.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertNotNull("menu item " + id, item);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static Dialog latestDialog() {
        // The latest dialog may be an earlier closed one, so the wait also requires it to be
        // showing.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        // Dialogs here are either platform or appcompat `AlertDialog`s with different `getButton`
        // methods; any other `Dialog` fails the cast. Idling after the click runs the work the
        // button's listener posted.
        View view = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Map<String, Object> member(String id) {
        // Returns the Store's record for the member id; tests read it after waiting, so they see
        // the server's current values.
        return Store.get().find("members", id);
    }

    /** P1, U2: the people screen lists the members with whom bob follows; a row opens the member's profile. */
    @Test
    public void viewAMemberFromThePeopleList() throws Exception {
        // Member list as a plain member, checking follow flags and a missing avatar, then opening
        // another member's profile from a row.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        MembersContainerActivity people = people(home, 1);
        MemberListFragment all = (MemberListFragment) people.pages.get(1);
        // The list loads asynchronously; at least four members must be in before the flags are
        // read.
        waitFor("the members", () -> members(all).size() >= 4);
        // Maps each username to its follow flag in list order; a repeated name would keep its last
        // flag.
        Map<String, Boolean> following = new LinkedHashMap<>();
        for (UserBean m : members(all)) following.put(m.getForumUsername(), m.isFollowing());
        assertEquals(Boolean.TRUE, following.get("alice"));
        assertEquals(Boolean.FALSE, following.get("carol"));
        // carol has no avatar: her row's placeholder is the light theme's one
        UserBean carol = members(all).stream().filter(m -> "carol".equals(m.getForumUsername())).findFirst().get();
        // The row is found by the member's adapter index and laid out, so its holder reports the
        // placeholder it chose.
        View carolsRow = row(all.recyclerView, all.adapter.getItems().indexOf(carol));
        assertEquals(R.drawable.default_avatar, ((PersonViewHolder) all.recyclerView.getChildViewHolder(carolsRow)).getDefaultAvatarRes());
        tapMember(all, "alice");
        // The row tap started the profile screen; `shown` waits for both profile objects before
        // they are asserted.
        ProfileFragment profile = shown(next(people, ProfilesActivity.class).get());
        assertEquals("alice", profile.forumUser.getName());
        assertEquals("admin", profile.forumUser.getUserIdentity());
        // The header holder must show the same name the loaded profile reports.
        assertEquals("alice", header(profile).usernameText.getText().toString());
    }

    /** P2: the follow button of carol's profile follows her; the server keeps it. */
    @Test
    public void followAMemberFromTheirProfile() throws Exception {
        // Starts from a profile that is not followed, so the follow count must rise by exactly
        // one.
        ProfileFragment profile = memberProfile("bob", "pw", "carol");
        assertFalse(profile.userBean.isFollowing());
        // The follower count is captured before the tap; after the follow it must be this plus
        // one.
        int followers = profile.userBean.getFollowerCount();
        header(profile).followAction.performClick();
        // The follow is checked on the server side first: follower "2" must list followed id "3".
        waitFor("the follow is kept", () -> Store.get().relation("follows", "2").contains("3"));
        assertTrue(profile.userBean.isFollowing());
        assertEquals(followers + 1, profile.userBean.getFollowerCount());
    }

    /** P3: the profile menu ignores the member; then it offers unignore, which takes it back. */
    @Test
    public void ignoreAMemberAndBack() throws Exception {
        // Item 57 toggles ignore; each `menu` call prepares the menu again, so the second call
        // reaches the unignore state under the same id.
        ProfileFragment profile = memberProfile("bob", "pw", "carol");
        ProfilesActivity screen = (ProfilesActivity) profile.getActivity();
        menu(screen, profile, 57);
        // Waits on the profile's own flag first, then checks the Store's ignore relation matches
        // it.
        waitFor("carol ignored", () -> profile.forumUser.isIgnoreUser());
        assertTrue(Store.get().relation("ignores", "2").contains("3"));
        menu(screen, profile, 57);
        waitFor("carol unignored", () -> !profile.forumUser.isIgnoreUser());
        assertFalse(Store.get().relation("ignores", "2").contains("3"));
    }

    /** P5: the message button of a profile opens the composer addressed to the member. */
    @Test
    public void messageAMemberFromTheirProfile() throws Exception {
        // The composer receives the member as a serialized `UserBean` under `extra_user`, so the
        // address comes from the profile, not from typed text.
        ProfileFragment profile = memberProfile("bob", "pw", "alice");
        header(profile).messageAction.performClick();
        CreateMessageActivity composer = next(profile.getActivity(), CreateMessageActivity.class).get();
        UserBean to = (UserBean) composer.getIntent().getSerializableExtra("extra_user");
        assertEquals("alice", to.getForumUsername());
    }

    /** The e-mail form, the screen recreated (the device turned): one form, not two. */
    @Test
    public void theEmailFormOnceAfterTurning() throws Exception {
        // Item 1 opens the e-mail form; `recreate()` destroys and rebuilds the activity before
        // `get()`.
        ProfileFragment profile = ownProfile(FromTheStart.forumHome("bob", "pw"));
        menu(profile.getActivity(), profile, 1);
        ManagePasswordAndEmailActivity screen = next(profile.getActivity(), ManagePasswordAndEmailActivity.class).recreate().get();
        ShadowLooper.idleMainLooper();
        // After recreation `content_frame` must hold exactly one child; adding the form again on
        // rebuild would make two.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(R.id.content_frame)).getChildCount());
    }

    /** P8: own profile, update e-mail: the same address or a wrong password changes nothing; the right one does. */
    @Test
    public void changeTheForumEmail() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ProfileFragment profile = ownProfile(home);
        // Item 1 of the own profile's menu opens the e-mail form; the looper is idled so the
        // form's views exist.
        menu(profile.getActivity(), profile, 1);
        ManagePasswordAndEmailActivity screen = next(profile.getActivity(), ManagePasswordAndEmailActivity.class).get();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.forum_update_email_old_pwd_et)).setText("wrong");
        ((EditText) screen.findViewById(R.id.forum_update_email_et)).setText("bob@new.example");
        screen.findViewById(R.id.forum_update_email_btn).performClick();
        // The refusal is seen when the latest dialog has closed; the Store's e-mail must still be
        // the old one and the screen stays open.
        waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("bob@mail.example", Store.s(member("2"), "email"));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.forum_update_email_old_pwd_et)).setText("pw");
        screen.findViewById(R.id.forum_update_email_btn).performClick();
        // A successful update closes the screen, and only then is the Store read for the new
        // e-mail.
        waitFor("the screen closes", screen::isFinishing);
        assertEquals("bob@new.example", Store.s(member("2"), "email"));
    }

    /** P9: own profile, change password: a wrong old password changes nothing; the right one does. */
    @Test
    public void changeTheForumPassword() throws Exception {
        ProfileFragment profile = ownProfile(FromTheStart.forumHome("bob", "pw"));
        // Item 0 opens the password form; the new password and its confirmation match, so only the
        // old password decides.
        menu(profile.getActivity(), profile, 0);
        ManagePasswordAndEmailActivity screen = next(profile.getActivity(), ManagePasswordAndEmailActivity.class).get();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.forum_update_password_old_et)).setText("wrong");
        ((EditText) screen.findViewById(R.id.forum_update_password_new_et)).setText("secret1");
        ((EditText) screen.findViewById(R.id.forum_update_password_confirm_et)).setText("secret1");
        screen.findViewById(R.id.forum_update_password_btn).performClick();
        // The refusal is reported as a toast; the Store's password stays "pw" and the screen stays
        // open.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertEquals("pw", Store.s(member("2"), "password"));
        ((EditText) screen.findViewById(R.id.forum_update_password_old_et)).setText("pw");
        screen.findViewById(R.id.forum_update_password_btn).performClick();
        waitFor("the screen closes", screen::isFinishing);
        assertEquals("secret1", Store.s(member("2"), "password"));
    }

    /** P9: own profile, reset password: the forum (no app-account sign-in) mails the reset; the screen closes. */
    @Test
    public void resetTheForumPassword() throws Exception {
        ProfileFragment profile = ownProfile(FromTheStart.forumHome("bob", "pw"));
        // Item 2 opens the reset form, which must come pre-filled with the signed-in username.
        menu(profile.getActivity(), profile, 2);
        ManagePasswordAndEmailActivity screen = next(profile.getActivity(), ManagePasswordAndEmailActivity.class).get();
        ShadowLooper.idleMainLooper();
        assertEquals("bob", ((EditText) screen.findViewById(R.id.forum_forget_pwd_username_et)).getText().toString());
        screen.findViewById(R.id.forum_forget_pwd_reset_btn).performClick();
        waitFor("the screen closes", screen::isFinishing);
        // The reset is requested from the forum; success closes the screen and shows this toast.
        assertEquals("A reset mail was sent.", ShadowToast.getTextOfLatestToast());
    }

    /** U2: alice (admin) approves carl from the pending tab's dialog; the pending list then drops him. */
    @Test
    public void approveAPendingMember() throws Exception {
        // Signs in as the admin; the pending member is added to the Store before the people screen
        // opens, so the pending tab's first load includes him.
        SlidingMenuActivity home = FromTheStart.forumHome("alice", "alice-pw");
        Map<String, Object> carl = new LinkedHashMap<>();
        carl.put("id", "9");
        carl.put("username", "carl");
        // "unapproved" is what puts this member on the pending tab; approval must change it to
        // "normal".
        carl.put("user_type", "unapproved");
        carl.put("password", "carl-pw");
        Store.get().list("members").add(carl);
        MembersContainerActivity people = people(home, 3);
        MemberListFragment pending = (MemberListFragment) people.pages.get(3);
        tapMember(pending, "carl");
        // Tapping a pending row opens a dialog whose positive button approves.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("carl approved", () -> "normal".equals(Store.s(member("9"), "user_type")));
        // The list must finish reloading (`loading` false) and then hold no members, which shows
        // the approved one dropped out.
        waitFor("carl leaves the pending list", () -> !pending.loading && members(pending).isEmpty());
    }

    /** U2: a forum that lists no pending members (no m_get_inactive_users): alice's pending tab stops loading, empty. */
    @Test
    public void thePendingTabOfAForumWithoutPendingList() throws Exception {
        // The third argument switches the forum's `m_get_inactive_users` capability off for this
        // home.
        SlidingMenuActivity home = FromTheStart.forumHome("alice", "alice-pw", Map.of("m_get_inactive_users", false));
        MembersContainerActivity people = people(home, 3);
        MemberListFragment pending = (MemberListFragment) people.pages.get(3);
        // Both flags are needed: `loaded` shows a load ran and `!loading` that it ended, so the
        // empty list is the result, not a load still running.
        waitFor("the pending tab loaded", () -> pending.loaded && !pending.loading);
        assertTrue(pending.adapter.getItems().toString(), pending.adapter.getItems().isEmpty());
    }

    /** U2: the members list, then alice's pending tab, then back to the members: they show again. */
    @Test
    public void membersShowAgainAfterThePendingTab() throws Exception {
        MembersContainerActivity people = people(FromTheStart.forumHome("alice", "alice-pw"), 1);
        MemberListFragment all = (MemberListFragment) people.pages.get(1);
        waitFor("the members", () -> members(all).size() >= 4);
        // Switches to the pending tab while the members page is loaded; the pager then drops the
        // members page's view.
        people.tabLayout.getTabAt(3).select();
        // the screen draws its frames (the pager scrolls to Pending in them); once settled, the members page's view is gone
        View screen = people.getWindow().getDecorView();
        // An offscreen bitmap the size of the window; drawing into it runs the pager's draw
        // passes.
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Each poll advances the main looper by 16 ms, about one 60 Hz frame, and draws once, so
        // the pager's scroll animation moves on. The wait ends when the members fragment's view
        // has been destroyed.
        waitFor("the pager settled on Pending", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            screen.draw(frame);
            return all.getView() == null;
        });
        // Back on the members tab the fragment's view is created again, and its members must show
        // again.
        people.tabLayout.getTabAt(1).select();
        waitFor("the members again", () -> members(all).size() >= 4);
    }

    /** U1: the online tab lists who is online; a row opens that member's profile. */
    @Test
    public void whoIsOnline() throws Exception {
        // The online relation is keyed by forum id 1704 and holds member ids. It is filled after
        // sign-in but before the tab opens, so the tab's load sees both members.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        Store.get().relation("online", "1704").add("1");
        Store.get().relation("online", "1704").add("3");
        MembersContainerActivity people = people(home, 0);
        OnlineUsersFragment online = (OnlineUsersFragment) people.pages.get(0);
        waitFor("the online members", () -> online.loadedUsers.size() == 2);
        List<String> names = new ArrayList<>();
        for (Object u : online.loadedUsers) names.add(((UserBean) u).getForumUsername());
        // Names come back in the order asserted here, not the order the ids were added.
        assertEquals(List.of("alice", "carol"), names);
        // The last adapter row is the last online member; the click is dispatched by position with
        // a null view.
        int row = online.adapter.getCount() - 1;
        online.listView.performItemClick(null, row, row);
        ProfileFragment profile = shown(next(people, ProfilesActivity.class).get());
        assertEquals("carol", profile.forumUser.getName());
    }

    /**
     * U1: twelve members online on a forum that sends the whole list at once: the online tab shows the
     * first ten, and the list scrolled to its end adds the last two.
     */
    @Test
    public void whoIsOnlinePageByPage() throws Exception {
        // Twelve members with ids 101–112 and names driver1–driver12 are stored and all marked
        // online, so the forum returns more than one page.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(100 + i));
            m.put("username", "driver" + i);
            m.put("user_type", "normal");
            Store.get().list("members").add(m);
            Store.get().relation("online", "1704").add(String.valueOf(100 + i));
            all.add("driver" + i);
        }
        MembersContainerActivity people = people(home, 0);
        OnlineUsersFragment online = (OnlineUsersFragment) people.pages.get(0);
        waitFor("the first page", () -> online.hasLoaded && !online.loadingMore);
        // The first page shows only the first ten names, driver1–driver10.
        assertEquals(all.subList(0, 10), onlineNames(online));
        // the list scrolled to its last row tells its scroll listener so
        java.lang.reflect.Field scroll = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        scroll.setAccessible(true);
        int rows = online.listView.getAdapter().getCount();
        ((android.widget.AbsListView.OnScrollListener) scroll.get(online.listView)).onScroll(online.listView, 0, rows, rows);
        // Waits for page 2, no load running and the loading footer removed, then expects all
        // twelve names in order.
        waitFor("the next page", () -> online.page == 2 && !online.loadingMore && online.listView.getFooterViewsCount() == 0);
        assertEquals(all, onlineNames(online));
    }

    /**
     * Collects names in loaded order; a non-`UserBean` entry would fail the cast.
     */
    private static List<String> onlineNames(OnlineUsersFragment online) {
        List<String> names = new ArrayList<>();
        for (Object u : online.loadedUsers) names.add(((UserBean) u).getForumUsername());
        return names;
    }

    /** U1: the people screen's menu marks the whole forum read once confirmed; every topic is then read for bob. */
    @Test
    public void markTheForumRead() throws Exception {
        // The panel menu is created and then prepared, the same two steps the activity gets before
        // its options menu shows.
        MembersContainerActivity people = people(FromTheStart.forumHome("bob", "pw"), 0);
        RoboMenu menu = new RoboMenu(people);
        people.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        people.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        assertNotNull("mark read in the menu", menu.findItem(7005));
        people.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(7005));
        // Choosing the item alone changes nothing: only topic 102 is read for member 2 until the
        // dialog is confirmed.
        assertEquals(List.of("102"), new ArrayList<>(Store.get().relation("read_topics", "2")));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After confirming, member 2's read set must grow to the size of the whole topics list.
        waitFor("every topic read", () -> Store.get().relation("read_topics", "2").size() == Store.get().list("topics").size());
    }

    /** S1: the drawer's settings; turning "show avatars" off keeps it locally and on the account; About shows the version. */
    @Test
    public void changeAGeneralSetting() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        // 1029 is the drawer's settings row; idling lets the settings fragment build its
        // preferences.
        drawerRow(home, 1029);
        SettingsActivity settings = next(home, SettingsActivity.class).get();
        ShadowLooper.idleMainLooper();
        CheckBoxPreference avatars = (CheckBoxPreference) settings.settingsFragment.findPreference("editshowavatar");
        // Asks the change listener as a tap would, and unchecks only if the listener accepts.
        if (avatars.getOnPreferenceChangeListener().onPreferenceChange(avatars, false)) avatars.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("editshowavatar", true));
        // The change is also sent to the account; the Store's `user_settings` must hold "0" for
        // `ShowUserAvatar`.
        waitFor("the account keeps it", () -> "0".equals(Store.get().object("user_settings").get("ShowUserAvatar")));
        assertEquals("Version 1.0 (Build 1, Base on 2023072501)", String.valueOf(settings.settingsFragment.findPreference("prefernece.version").getSummary()));
    }

    /**
     * Calls the preference's click listener directly, so the preference must have one; an absent
     * key fails the assert.
     */
    private static void click(PreferenceFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        assertNotNull(key, preference);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        ShadowLooper.idleMainLooper();
    }

    /**
     * S3: settings, the forum's notifications: the tip shows once (closing it keeps its seen flag);
     * the PM row opens the system's settings of the PM channel.
     */
    @Test
    public void theForumsPushSettings() throws Exception {
        // The push settings screen shows a tip dialog on entry; closing it must set one of two
        // seen flags.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        drawerRow(home, 1029);
        SettingsActivity settings = next(home, SettingsActivity.class).get();
        ShadowLooper.idleMainLooper();
        click(settings.settingsFragment, "settings_push_setting");
        AdvanceSettingActivity push = next(settings, AdvanceSettingActivity.class).get();
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) push.settingsFragment;
        Dialog tip = latestDialog();
        press(tip, DialogInterface.BUTTON_POSITIVE);
        // Either flag passes, depending on whether app push was disabled or enabled when the tip
        // showed.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(push).getBoolean("settings_already_see_disable_app_push_tip", false)
                || PreferenceManager.getDefaultSharedPreferences(push).getBoolean("settings_already_see_enable_app_push_tip", false));
        // A click on the PM row must start the system's notification settings for a channel.
        click(fragment, fragment.pmCheckBox.getKey());
        Intent channel = shadowOf(push).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
    }

    /**
     * Opens settings from the drawer and idles so the settings fragment's preferences exist.
     */
    private static SettingsActivity settings(SlidingMenuActivity home) {
        drawerRow(home, 1029);
        SettingsActivity settings = next(home, SettingsActivity.class).get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** A tap on a check box or switch: its listener is asked, then it takes the value. */
    private static void change(TwoStatePreference preference, boolean value) {
        // Mirrors a tap: with no change listener the value is set directly, otherwise only if the
        // listener accepts it. Idling then runs any work the listener posted.
        if (preference.getOnPreferenceChangeListener() == null || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setChecked(value);
        }
        ShadowLooper.idleMainLooper();
    }

    /** P7: the post count of alice's profile opens her topics and her replies. */
    @Test
    public void aMembersTopicsAndReplies() throws Exception {
        ProfileFragment profile = memberProfile("bob", "pw", "alice");
        ProfilesActivity screen = (ProfilesActivity) profile.getActivity();
        // The header's post count pushes the tabs fragment on the screen's stack; `peek` reads the
        // top.
        header(profile).postLayout.performClick();
        ShadowLooper.idleMainLooper();
        ProfileTabsFragment tabs = (ProfileTabsFragment) screen.fragmentStack.peek();
        UserTopicsFragment topics = (UserTopicsFragment) tabs.fragments.get(0);
        // Tab 0 lists topics started by the member; non-`Topic` items are skipped when titles are
        // collected.
        waitFor("her topics", () -> !topics.topics.isEmpty());
        List<String> titles = new ArrayList<>();
        for (Object t : topics.topics) if (t instanceof Topic) titles.add(((Topic) t).getTitle());
        assertEquals(List.of("Welcome to the forum"), titles);
        UserRepliesFragment replies = (UserRepliesFragment) tabs.fragments.get(1);
        // Tab 1's adapter is created on load, so the wait checks it is non-null before reading its
        // items.
        waitFor("her replies", () -> replies.adapter != null && !replies.adapter.items.isEmpty());
        List<String> replied = new ArrayList<>();
        for (Object t : replies.adapter.items) if (t instanceof Topic) replied.add(((Topic) t).getId());
        // Only membership is checked: the replied topics must include topic 102.
        assertTrue(replied.toString(), replied.contains("102"));
    }

    /** P7: on a forum without advanced search, alice's replies pulled down to refresh show each reply once. */
    @Test
    public void aMembersRepliesRefreshed() throws Exception {
        // The forum is configured without `advanced_search`; this refresh must not show a reply
        // twice.
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw", Map.of("advanced_search", false));
        MembersContainerActivity people = people(home, 1);
        tapMember((MemberListFragment) people.pages.get(1), "alice");
        ProfileFragment profile = shown(next(people, ProfilesActivity.class).get());
        ProfilesActivity screen = (ProfilesActivity) profile.getActivity();
        header(profile).postLayout.performClick();
        ShadowLooper.idleMainLooper();
        ProfileTabsFragment tabs = (ProfileTabsFragment) screen.fragmentStack.peek();
        UserRepliesFragment replies = (UserRepliesFragment) tabs.fragments.get(1);
        waitFor("her replies", () -> replies.adapter != null && !replies.adapter.items.isEmpty());
        List<String> shown = replyIds(replies);
        assertTrue(shown.toString(), shown.contains("102"));
        // the list pulled down
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(replies.refreshLayout)).onRefresh();
        waitFor("the replies again", () -> !replies.loading);
        // The ids after the refresh must equal those before it, in the same order; appended
        // duplicates would make the list longer.
        assertEquals(shown, replyIds(replies));
    }

    /**
     * Collects topic ids in adapter order, skipping items that are not `Topic`s.
     */
    private static List<String> replyIds(UserRepliesFragment replies) {
        List<String> ids = new ArrayList<>();
        for (Object t : replies.adapter.items) if (t instanceof Topic) ids.add(((Topic) t).getId());
        return ids;
    }

    /** P4: alice (admin) bans bob from bob's profile menu; the ban screen sends it. */
    @Test
    public void banAMemberFromTheirProfile() throws Exception {
        // The profile of the other member, opened by the admin account; item 54 is the ban entry.
        ProfileFragment profile = memberProfile("alice", "alice-pw", "bob");
        menu(profile.getActivity(), profile, 54);
        // The ban screen is started for a result, so it is built from that intent to run it.
        Intent intent = shadowOf(profile.getActivity()).getNextStartedActivityForResult().intent;
        BanUserActivity ban = Robolectric.buildActivity(BanUserActivity.class, intent).setup().get();
        ban.reasonInput.setText("spam");
        RoboMenu menu = new RoboMenu(ban);
        ban.onPrepareOptionsMenu(menu);
        // The ban screen's menu is prepared first, and its item 0 sends the ban with the typed
        // reason.
        ban.onOptionsItemSelected(menu.findItem(0));
        waitFor("bob banned", () -> Store.b(member("2"), "banned"));
    }

    /** P6: own profile, edit profile: the Location field is saved with update_profile. */
    @Test
    public void editOwnProfileFields() throws Exception {
        ProfileFragment profile = ownProfile(FromTheStart.forumHome("bob", "pw"));
        ProfilesActivity screen = (ProfilesActivity) profile.getActivity();
        // Item 4 opens the edit form, pushed on the fragment stack; idling lets it build its
        // fields.
        menu(screen, profile, 4);
        ShadowLooper.idleMainLooper();
        ProfileState edit = (ProfileState) screen.fragmentStack.peek();
        // The first field item is Location, as the `location` key of the saved fields shows.
        edit.fieldItems.get(0).input.setText("Paris");
        RoboMenu menu = new RoboMenu(screen);
        edit.onPrepareOptionsMenu(menu);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(0));
        // `custom_fields` may be absent or not a map until the save lands, so the type is checked
        // before the lookup.
        waitFor("the field is saved", () -> member("2").get("custom_fields") instanceof Map
                && "Paris".equals(((Map<?, ?>) member("2").get("custom_fields")).get("location")));
    }

    /** S2: settings, time format and unread handling: each screen keeps its choice. */
    @Test
    public void timeFormatAndUnreadHandling() throws Exception {
        SettingsActivity settings = settings(FromTheStart.forumHome("bob", "pw"));
        // Each setting opens its own screen; both screens are started from the same settings
        // activity.
        click(settings.settingsFragment, "settings_edittimeformat");
        AdvanceSettingActivity time = next(settings, AdvanceSettingActivity.class).get();
        CheckBoxPreference format = (CheckBoxPreference) ((PreferenceFragment) time.settingsFragment).findPreference("prefernece.timeformat");
        // Flips the current value, so the test works whichever default the format starts with.
        change(format, !format.isChecked());
        boolean chosen = format.isChecked();
        click(settings.settingsFragment, "settings_forum_advance_unread_handling");
        AdvanceSettingActivity unread = next(settings, AdvanceSettingActivity.class).get();
        ListPreference jump = (ListPreference) ((PreferenceFragment) unread.settingsFragment).findPreference("prefernece.jumpunread");
        assertEquals("1", jump.getValue());
        // Sets jump-to-unread to "0" only if its listener accepts, as a tap would.
        if (jump.getOnPreferenceChangeListener().onPreferenceChange(jump, "0")) jump.setValue("0");
        // The default passed is the opposite of the expected value, so only a stored value can
        // make this pass. The same holds for "1" below.
        assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("prefernece.timeformat", !chosen));
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(settings).getString("prefernece.jumpunread", "1"));
    }

    /** S4: settings, alerts: turning off auto-follow of one's topics is kept locally and on the account. */
    @Test
    public void globalAlertSettings() throws Exception {
        SettingsActivity settings = settings(FromTheStart.forumHome("bob", "pw"));
        // The alerts screen holds `AF_TOPIC`; switching it off must persist locally and reach the
        // account.
        click(settings.settingsFragment, "settings_alert_grouping");
        AdvanceSettingActivity alerts = next(settings, AdvanceSettingActivity.class).get();
        PushNotificationSettingsFragment fragment = (PushNotificationSettingsFragment) alerts.settingsFragment;
        change((CheckBoxPreference) fragment.findPreference("AF_TOPIC"), false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(alerts).getBoolean("AF_TOPIC", true));
        // The account copy is written asynchronously, hence the wait for "0" in `user_settings`.
        waitFor("the account keeps it", () -> "0".equals(Store.get().object("user_settings").get("AF_TOPIC")));
    }

    /** S5: settings, signature of the forum: with its signature switched off, its text is not editable. */
    @Test
    public void theForumsSignature() throws Exception {
        SettingsActivity settings = settings(FromTheStart.forumHome("bob", "pw"));
        Preference signature = null;
        // Every top-level preference is treated as a group. The outer loop stops after the group
        // where a preference with an intent is found; within it, the last such preference is kept.
        for (int i = 0; i < settings.settingsFragment.getPreferenceScreen().getPreferenceCount() && signature == null; i++) {
            PreferenceGroup group = (PreferenceGroup) settings.settingsFragment.getPreferenceScreen().getPreference(i);
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                if (group.getPreference(j).getIntent() != null) signature = group.getPreference(j);
            }
        }
        assertNotNull(signature);
        // Starts the signature preference's intent as the settings screen would, then takes the
        // activity it started.
        settings.startActivity(signature.getIntent());
        AdvanceSettingActivity screen = next(settings, AdvanceSettingActivity.class).get();
        ForumSignatureFragment fragment = (ForumSignatureFragment) screen.settingsFragment;
        // The switch is set only after the forum's signature loads, hence the wait.
        waitFor("the forum's signature", () -> fragment.signatureSwitch != null);
        change(fragment.signatureSwitch, false);
        // With the switch off, the signature text field must be disabled.
        assertFalse(fragment.signatureEditText.isEnabled());
    }

    /** The Me tab of the account home and the position of its row of the type. */
    private static int meRow(AccountEntryActivity home, EntryProfileItem.ItemType type) {
        // Opens the Me tab and waits for its rows, then returns the first row of the given type.
        home.findViewById(R.id.account_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        EntryProfileFragment me = home.profileFragment;
        waitFor("the Me tab", () -> me.adapter != null && me.adapter.items != null && !me.adapter.items.isEmpty());
        for (int i = 0; i < me.adapter.items.size(); i++) if (me.adapter.items.get(i).type == type) return i;
        fail("no row " + type);
        // Unreachable after `fail`, but the method needs a return on every path.
        return -1;
    }

    /** S8: the Me tab of an unconfirmed account resends the confirmation mail. */
    @Test
    public void resendTheConfirmationMail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        // The account is unconfirmed, so the Me tab has a row offering to resend the confirmation
        // mail.
        int row = meRow(home, EntryProfileItem.ItemType.UnConfirmEmail);
        row(home.profileFragment.recyclerView, row);
        ((ProfileAdapter.ProfileInfoViewHolder) home.profileFragment.recyclerView.findViewHolderForAdapterPosition(row)).resendEmailLayout.performClick();
        // The resend is confirmed by a new entry in the Store's `feed_activation_mails` list.
        waitFor("the mail is sent", () -> !Store.get().list("feed_activation_mails").isEmpty());
    }

    /** App account: Me tab, my account, password: a wrong old password is refused, the right one changes it; then the e-mail. */
    @Test
    public void changeTheAppAccountPasswordAndEmail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        // The My Account row's content view opens the account settings screen.
        row(home.profileFragment.recyclerView, meRow(home, EntryProfileItem.ItemType.MyAccount)).findViewById(R.id.fl_content).performClick();
        MelvodexAccountSettingsActivity account = next(home, MelvodexAccountSettingsActivity.class).get();
        RecyclerView rows = account.findViewById(R.id.recyclerview);
        // The account settings rows are matched by their item keys, and `indexOf` gives each one's
        // position.
        row(rows, account.accountSettingsAdapter.items.indexOf("password")).performClick();
        UpdateTTIDPwdEmailActivity password = next(account, UpdateTTIDPwdEmailActivity.class).get();
        password.oldPasswordEdit.setText("wrong");
        password.newPasswordEdit.setText("secret1");
        password.confirmPasswordEdit.setText("secret1");
        password.saveButton.performClick();
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refused change leaves the Store's account password at "pw".
        assertEquals("pw", Store.s(Store.get().account(), "password"));
        // Only the old password changes; the new and confirm fields keep "secret1".
        password.oldPasswordEdit.setText("pw");
        password.saveButton.performClick();
        waitFor("the password changes", password::isFinishing);
        assertEquals("secret1", Store.s(Store.get().account(), "password"));
        // The account screen stays open under the closed password screen, so its list is reused to
        // open the e-mail form.
        row(rows, account.accountSettingsAdapter.items.indexOf("email")).performClick();
        UpdateTTIDPwdEmailActivity email = next(account, UpdateTTIDPwdEmailActivity.class).get();
        email.emailEdit.setText("bob@new.example");
        email.saveButton.performClick();
        waitFor("the e-mail changes", email::isFinishing);
        assertEquals("bob@new.example", Store.s(Store.get().account(), "email"));
    }
}
