package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.UserBean;
import com.syledor.tapatalkpro.activity.forum.profile.ManagePasswordAndEmailActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.forum.home.people.MembersContainerActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.settings.AdvanceSettingActivity;
import com.syledor.tapatalkpro.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.online.MemberListFragment;
import app.online.OnlineUsersFragment;
import app.profile.ProfileFragment;
import app.profile.UserProfileViewHolder;
import app.settings.NotificationSettingsFragment;
import app.settings.SettingsFragment;
import app.sidemenu.SideMenuFragment;
import stubserver.Store;

/**
 * The profile part's jobs from the forum home of the stand-in forum 1704 (alice is its admin, bob a
 * member), through the drawer, the member lists and the profile screens the app opens.
 */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Taps the drawer row with the menu id (1028 people, 1029 settings). */
    private static void drawerRow(SlidingMenuActivity home, int menuId) {
        SideMenuFragment menu = drawer(home);
        for (int i = 0; i < menu.adapter.tabItems.size(); i++) {
            if (menu.adapter.tabItems.get(i).getMenuId() == menuId) {
                menu.menuList.performItemClick(null, i, i);
                return;
            }
        }
        fail("no drawer row " + menuId);
    }

    private static SideMenuFragment drawer(SlidingMenuActivity home) {
        waitFor("the drawer", () -> home.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof SideMenuFragment
                && ((SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer)).adapter != null);
        return (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
    }

    /** The row view of a list's item, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The people screen from the drawer, on the tab given (0 online, 1 all, 2 recent, 3 pending). */
    private static MembersContainerActivity people(SlidingMenuActivity home, int tab) {
        drawerRow(home, 1028);
        MembersContainerActivity people = next(home, MembersContainerActivity.class).get();
        people.tabLayout.getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        return people;
    }

    private static List<UserBean> members(MemberListFragment list) {
        List<UserBean> out = new ArrayList<>();
        if (list.adapter == null) return out;
        for (Object item : list.adapter.getItems()) if (item instanceof UserBean) out.add((UserBean) item);
        return out;
    }

    /** Taps the member's row of a member list. */
    private static void tapMember(MemberListFragment list, String name) {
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
        SlidingMenuActivity home = FromTheStart.forumHome(user, password);
        MembersContainerActivity people = people(home, 1);
        tapMember((MemberListFragment) people.pages.get(1), member);
        return shown(next(people, ProfilesActivity.class).get());
    }

    /** The user's own profile: the drawer's avatar. */
    private static ProfileFragment ownProfile(SlidingMenuActivity home) {
        drawer(home).userIcon.performClick();
        return shown(next(home, ProfilesActivity.class).get());
    }

    private static ProfileFragment shown(ProfilesActivity screen) {
        ProfileFragment profile = (ProfileFragment) screen.fragmentStack.get(0);
        waitFor("the profile loaded", () -> profile.forumUser != null && profile.userBean != null);
        return profile;
    }

    /** The profile header (row 0). */
    private static UserProfileViewHolder header(ProfileFragment profile) {
        row(profile.getRecyclerView(), 0);
        return (UserProfileViewHolder) profile.getRecyclerView().findViewHolderForAdapterPosition(0);
    }

    /** Chooses the item of the screen's options menu, as prepared for what is shown. */
    private static void menu(Activity screen, ProfileFragment fragment, int id) {
        RoboMenu menu = new RoboMenu(screen);
        fragment.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(id);
        assertNotNull("menu item " + id, item);
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static Dialog latestDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        View view = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Map<String, Object> member(String id) {
        return Store.get().find("members", id);
    }

    /** P1, U2: the people screen lists the members with whom bob follows; a row opens the member's profile. */
    @Test
    public void viewAMemberFromThePeopleList() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        MembersContainerActivity people = people(home, 1);
        MemberListFragment all = (MemberListFragment) people.pages.get(1);
        waitFor("the members", () -> members(all).size() >= 4);
        Map<String, Boolean> following = new LinkedHashMap<>();
        for (UserBean m : members(all)) following.put(m.getForumUsername(), m.isFollowing());
        assertEquals(Boolean.TRUE, following.get("alice"));
        assertEquals(Boolean.FALSE, following.get("carol"));
        tapMember(all, "alice");
        ProfileFragment profile = shown(next(people, ProfilesActivity.class).get());
        assertEquals("alice", profile.forumUser.getName());
        assertEquals("admin", profile.forumUser.getUserIdentity());
        assertEquals("alice", header(profile).usernameText.getText().toString());
    }

    /** P2: the follow button of carol's profile follows her; the server keeps it. */
    @Test
    public void followAMemberFromTheirProfile() throws Exception {
        ProfileFragment profile = memberProfile("bob", "pw", "carol");
        assertFalse(profile.userBean.isFollowing());
        int followers = profile.userBean.getFollowerCount();
        header(profile).followAction.performClick();
        waitFor("the follow is kept", () -> Store.get().relation("follows", "2").contains("3"));
        assertTrue(profile.userBean.isFollowing());
        assertEquals(followers + 1, profile.userBean.getFollowerCount());
    }

    /** P3: the profile menu ignores the member; then it offers unignore, which takes it back. */
    @Test
    public void ignoreAMemberAndBack() throws Exception {
        ProfileFragment profile = memberProfile("bob", "pw", "carol");
        ProfilesActivity screen = (ProfilesActivity) profile.getActivity();
        menu(screen, profile, 57);
        waitFor("carol ignored", () -> profile.forumUser.isIgnoreUser());
        assertTrue(Store.get().relation("ignores", "2").contains("3"));
        menu(screen, profile, 57);
        waitFor("carol unignored", () -> !profile.forumUser.isIgnoreUser());
        assertFalse(Store.get().relation("ignores", "2").contains("3"));
    }

    /** P5: the message button of a profile opens the composer addressed to the member. */
    @Test
    public void messageAMemberFromTheirProfile() throws Exception {
        ProfileFragment profile = memberProfile("bob", "pw", "alice");
        header(profile).messageAction.performClick();
        CreateMessageActivity composer = next(profile.getActivity(), CreateMessageActivity.class).get();
        UserBean to = (UserBean) composer.getIntent().getSerializableExtra("extra_user");
        assertEquals("alice", to.getForumUsername());
    }

    /** P8: own profile, update e-mail: the same address or a wrong password changes nothing; the right one does. */
    @Test
    public void changeTheForumEmail() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ProfileFragment profile = ownProfile(home);
        menu(profile.getActivity(), profile, 1);
        ManagePasswordAndEmailActivity screen = next(profile.getActivity(), ManagePasswordAndEmailActivity.class).get();
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.forum_update_email_old_pwd_et)).setText("wrong");
        ((EditText) screen.findViewById(R.id.forum_update_email_et)).setText("bob@new.example");
        screen.findViewById(R.id.forum_update_email_btn).performClick();
        waitFor("the refusal", () -> !((Dialog) ShadowDialog.getLatestDialog()).isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("bob@mail.example", Store.s(member("2"), "email"));
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.forum_update_email_old_pwd_et)).setText("pw");
        screen.findViewById(R.id.forum_update_email_btn).performClick();
        waitFor("the screen closes", screen::isFinishing);
        assertEquals("bob@new.example", Store.s(member("2"), "email"));
    }

    /** U2: alice (admin) approves carl from the pending tab's dialog. */
    @Test
    public void approveAPendingMember() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("alice", "alice-pw");
        Map<String, Object> carl = new LinkedHashMap<>();
        carl.put("id", "9");
        carl.put("username", "carl");
        carl.put("user_type", "unapproved");
        carl.put("password", "carl-pw");
        Store.get().list("members").add(carl);
        MembersContainerActivity people = people(home, 3);
        tapMember((MemberListFragment) people.pages.get(3), "carl");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor("carl approved", () -> "normal".equals(Store.s(member("9"), "user_type")));
    }

    /** U1: the online tab lists who is online; a row opens that member's profile. */
    @Test
    public void whoIsOnline() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        Store.get().relation("online", "1704").add("1");
        Store.get().relation("online", "1704").add("3");
        MembersContainerActivity people = people(home, 0);
        OnlineUsersFragment online = (OnlineUsersFragment) people.pages.get(0);
        waitFor("the online members", () -> online.loadedUsers.size() == 2);
        List<String> names = new ArrayList<>();
        for (Object u : online.loadedUsers) names.add(((UserBean) u).getForumUsername());
        assertEquals(List.of("alice", "carol"), names);
        int row = online.adapter.getCount() - 1;
        online.listView.performItemClick(null, row, row);
        ProfileFragment profile = shown(next(people, ProfilesActivity.class).get());
        assertEquals("carol", profile.forumUser.getName());
    }

    /** S1: the drawer's settings; turning "show avatars" off keeps it locally and on the account. */
    @Test
    public void changeAGeneralSetting() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        drawerRow(home, 1029);
        SettingsActivity settings = next(home, SettingsActivity.class).get();
        ShadowLooper.idleMainLooper();
        CheckBoxPreference avatars = (CheckBoxPreference) settings.settingsFragment.findPreference("editshowavatar");
        if (avatars.getOnPreferenceChangeListener().onPreferenceChange(avatars, false)) avatars.setChecked(false);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("editshowavatar", true));
        waitFor("the account keeps it", () -> "0".equals(Store.get().object("user_settings").get("ShowUserAvatar")));
    }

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
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        drawerRow(home, 1029);
        SettingsActivity settings = next(home, SettingsActivity.class).get();
        ShadowLooper.idleMainLooper();
        click(settings.settingsFragment, "settings_push_setting");
        AdvanceSettingActivity push = next(settings, AdvanceSettingActivity.class).get();
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) push.settingsFragment;
        Dialog tip = latestDialog();
        press(tip, DialogInterface.BUTTON_POSITIVE);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(push).getBoolean("settings_already_see_disable_app_push_tip", false)
                || PreferenceManager.getDefaultSharedPreferences(push).getBoolean("settings_already_see_enable_app_push_tip", false));
        click(fragment, fragment.pmCheckBox.getKey());
        Intent channel = shadowOf(push).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
    }
}
