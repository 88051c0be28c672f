package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import app.favorites.FavoriteForumFragment;
import app.favorites.ForumMenuDialog;
import app.forum.ForumManager;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The account home's groups tab: the followed forums, their long-press menu and their order; a new
 * group's settings; the rate-us prompt.
 */
@RunWith(AppTestRunner.class)
public class HomeGroupsTest {

    @Before
    public void setUp() {
        HomeTests.freshAccount();
    }

    private static int position(FavoriteForumFragment groups, int forumId) {
        if (groups.adapter == null) return -1;
        for (int i = 0; i < groups.adapter.dataSource.getItemCount(); i++) {
            Object item = groups.adapter.dataSource.getItem(i);
            if (item instanceof MelvodexForum && ((MelvodexForum) item).getId() == forumId) return i;
        }
        return -1;
    }

    /** The account's forum is listed; "share" in its long-press menu shares the forum's page. */
    @Test
    public void groupsTabListsTheForumAndSharesIt() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_home).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        FavoriteForumFragment groups = home.favoriteFragment;
        HomeTests.waitFor("the account's forum is listed", () -> position(groups, 1704) >= 0);

        FavoriteForumFragment.showForumMenu(groups, null, position(groups, 1704), 0);
        ShadowLooper.idleMainLooper();
        ForumMenuDialog menu = (ForumMenuDialog) groups.getFragmentManager().findFragmentByTag("dialog");
        menu.onClick(menu.getDialog(), menu.menuItems.indexOf("share"));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.forumhub.example/forum/1704", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The account home of bob, who follows the stand-in forum and the hosted group Garage Talk, on
     * a fresh install (no forum kept from an earlier test).
     */
    private static AccountEntryActivity homeWithTwoForums() throws Exception {
        StubServer.start();
        Store.reset();
        // no screen of an earlier test still takes the app's events (its reload would reorder the forums)
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (com.melvodex.base.model.MelvodexForum kept : ForumManager.Holder.INSTANCE.getForums(org.robolectric.RuntimeEnvironment.getApplication())) {
            ForumManager.Holder.INSTANCE.removeForum(kept, true);
        }
        Store.get().relation("linked_forums", "4242").add("2004:7");
        return FromTheStart.accountHomeAfterForumHome();
    }

    /** The groups tab with the account's forums listed: the stand-in forum and the hosted group. */
    private static FavoriteForumFragment groupsTab(AccountEntryActivity home) {
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_home).performClick();
        FavoriteForumFragment groups = home.favoriteFragment;
        HomeTests.waitFor("both forums are listed", () -> position(groups, 1704) >= 0 && position(groups, 2004) >= 0);
        return groups;
    }

    /** The long-press menu of the forum's row. */
    private static ForumMenuDialog menu(FavoriteForumFragment groups, int forumId) {
        FavoriteForumFragment.showForumMenu(groups, null, position(groups, forumId), 0);
        ShadowLooper.idleMainLooper();
        return (ForumMenuDialog) groups.getFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Leave is offered for the hosted group only, not for the stand-in forum; after the
     * confirmation the group is gone from the list, the app's forums and the server's account.
     */
    @Test
    public void leaveTheHostedGroup() throws Exception {
        FavoriteForumFragment groups = groupsTab(homeWithTwoForums());
        ForumMenuDialog forumMenu = menu(groups, 1704);
        assertFalse(forumMenu.menuItems.contains("delete"));
        forumMenu.dismiss();
        ForumMenuDialog menu = menu(groups, 2004);
        menu.onClick(menu.getDialog(), menu.menuItems.indexOf("delete"));
        ((androidx.appcompat.app.AlertDialog) HomeTests.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, position(groups, 2004));
        HomeTests.waitFor("the server drops the group", () -> Store.get().relation("linked_forums", "4242").stream().noneMatch(l -> l.startsWith("2004:")));
        assertNull(ForumManager.Holder.INSTANCE.getForum(2004));
    }

    /**
     * "Move to top" on the last row puts that forum first, and the new order is kept with the forums
     * and on the server, so that a new install lists the forums in it.
     */
    @Test
    public void moveTheLastForumToTheTop() throws Exception {
        FavoriteForumFragment groups = groupsTab(homeWithTwoForums());
        AccountEntryActivity first = (AccountEntryActivity) groups.getActivity();
        // the list's loads are done and the orders they sent have reached the server: one ending after the move undoes it
        okhttp3.Dispatcher requests = com.melvodex.base.network.engine.MelvodexHttpUtils.getInstance().okHttpClient.dispatcher();
        HomeTests.waitFor("the opening is done", () -> first.msgTabUpdated && !groups.lifecycleSubject.hasObservers()
                && java.util.stream.Stream.concat(requests.runningCalls().stream(), requests.queuedCalls().stream())
                        .noneMatch(call -> call.request().url().encodedPath().endsWith("/update_order")));
        int last = Math.max(position(groups, 1704), position(groups, 2004));
        int lastId = ((com.melvodex.base.model.MelvodexForum) groups.adapter.dataSource.getItem(last)).getId();
        int otherId = lastId == 1704 ? 2004 : 1704;
        ForumMenuDialog menu = menu(groups, lastId);
        menu.onClick(menu.getDialog(), menu.menuItems.indexOf("move_to_top"));
        assertTrue(position(groups, lastId) < position(groups, otherId));
        HomeTests.waitFor("the order is kept", () -> ForumManager.Holder.INSTANCE.getForum(lastId).getListOrder()
                > ForumManager.Holder.INSTANCE.getForum(otherId).getListOrder());
        HomeTests.waitFor("the server keeps the order", () -> {
            String order = String.valueOf(Store.get().object("home_forum_orders").get("4242"));
            return order.indexOf(lastId + ":") >= 0 && order.indexOf(lastId + ":") < order.indexOf(otherId + ":");
        });
        for (MelvodexForum kept : ForumManager.Holder.INSTANCE.getForums(org.robolectric.RuntimeEnvironment.getApplication())) {
            ForumManager.Holder.INSTANCE.removeForum(kept, true);
        }
        FavoriteForumFragment reinstalled = groupsTab(FromTheStart.accountHomeAfterForumHome());
        HomeTests.waitFor("the forums come in the server's order", () -> position(reinstalled, lastId) < position(reinstalled, otherId));
    }

    /** Group settings: the new group's "members only" and "approve members" boxes say so and go with it to the server. */
    @Test
    public void aNewGroupsSettingsGoWithIt() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        HomeTests.quickAction(home, com.syledor.tapatalkpro.directory.feed.CardActionName.FeedQuickAction_CreateGroup).performClick();
        com.syledor.tapatalkpro.forum.createforum.CreateGroupActivity create =
                FromTheStart.next(home, com.syledor.tapatalkpro.forum.createforum.CreateGroupActivity.class).get();
        create.groupNameEdit.setText("Night Drives");
        HomeTests.waitFor("the handle is free", () -> create.nextButton.isEnabled());
        create.nextButton.performClick();
        com.syledor.tapatalkpro.forum.createforum.NewGroupSettingsActivity settings =
                FromTheStart.next(create, com.syledor.tapatalkpro.forum.createforum.NewGroupSettingsActivity.class).get();
        android.view.View boxes = HomeTests.row(settings.findViewById(com.melvodex.volvocarsclub.R.id.recyclerview), 2);
        assertEquals("Only members can see the group", ((android.widget.TextView) boxes.findViewById(com.melvodex.volvocarsclub.R.id.member_only_radio)).getText().toString());
        assertEquals("Approve new members before they join", ((android.widget.TextView) boxes.findViewById(com.melvodex.volvocarsclub.R.id.member_approve_radio)).getText().toString());
        boxes.findViewById(com.melvodex.volvocarsclub.R.id.member_only_radio).performClick();
        boxes.findViewById(com.melvodex.volvocarsclub.R.id.member_approve_radio).performClick();
        settings.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.melvodex.volvocarsclub.R.id.create_group_create));

        HomeTests.waitFor("the group was made", () -> Store.get().findBy("created_forums", "handle", "nightdrives") != null);
        java.util.Map<String, Object> made = Store.get().findBy("created_forums", "handle", "nightdrives");
        assertEquals("1", made.get("g_memberonly"));
        assertEquals("1", made.get("g_approve"));
    }

    /**
     * On the 30th opening of the account home, with two forums followed, the rate-us prompt comes;
     * "Yes" opens the app's store page, and the prompt is not to come again.
     */
    @Test
    public void rateUsPromptOpensTheStorePage() throws Exception {
        AccountEntryActivity first = homeWithTwoForums();
        HomeTests.waitFor("the first opening synced both forums", () -> first.msgTabUpdated
                && ForumManager.Holder.INSTANCE.getForumList(first).size() == 2);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(first);
        prefs.edit().putInt("rateus_usetapatalkcount", 29).apply();
        AccountEntryActivity home = FromTheStart.accountHomeAfterForumHome();
        HomeTests.waitFor("the prompt", () -> prompt() != null);
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(home).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(home).getNextStartedActivity();
        assertEquals(com.syledor.tapatalkpro.MelvodexApp.STORE_URL, store.getDataString());
        assertFalse(prefs.getBoolean("rateus_need_show", true));
    }

    private static androidx.appcompat.app.AlertDialog prompt() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) return (androidx.appcompat.app.AlertDialog) d;
        }
        return null;
    }
}
