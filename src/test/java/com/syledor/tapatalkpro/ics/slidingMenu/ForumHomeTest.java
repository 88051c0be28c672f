/*
 * Opens the forum home activity through FromTheStart.forumHome, either with no name and password
 * or as a named member, then asserts on fields read straight off its fragments. The activity fills
 * its fragments through work posted to the main looper. Each test therefore polls first: it runs
 * that queue between short sleeps until the fragment it needs is attached and its adapter is set,
 * and only then asserts. Fragments are looked up again by container id (left_drawer, tab_content)
 * on every round, because an early lookup can still return null.
 */
package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvodex.base.cache.dao.entity.Sytaria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.forum.sytaria.ForumHomeFragment;
import app.forum.sytaria.SytariaAdapter;
import app.sidemenu.SideMenuFragment;
import com.melvodex.volvocarsclub.AppTestRunner;

/**
 * The forum home, started behind the licence check with the intent LaunchSubscriber builds, for
 * the stand-in server's forum: it shows the forum's name and, for a guest, the drawer's entries
 * and, on its Forums tab, the forum's categories.
 */
@RunWith(AppTestRunner.class)
public class ForumHomeTest {

    /** The forum home as LaunchSubscriber opens it, for a guest. */
    private static SlidingMenuActivity openForumHome() throws Exception {
        return com.melvodex.volvocarsclub.FromTheStart.forumHome(null, null);
    }

    /**
     * Polls at most 400 rounds of 50 ms, so roughly 20 s of sleep. Each round first runs whatever
     * is queued on the main looper, so posted UI work lands before the condition is checked again.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The loop can end by count right after a sleep. One last idle lets work posted during
        // that sleep run, so a condition met at the very end still passes. A real timeout fails
        // with "timed out".
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void forumHomeShowsTheForumAndItsDrawer() throws Exception {
        SlidingMenuActivity activity = openForumHome();

        SideMenuFragment menu = null;
        // Bounded at 200 rounds of 50 ms, about 10 s, and it ends without failing. Only the null
        // check below reports a drawer that never attached.
        for (int i = 0; i < 200 && (menu == null || menu.adapter == null); i++) {
            ShadowLooper.idleMainLooper();
            menu = (SideMenuFragment) activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.left_drawer);
            Thread.sleep(50);
        }
        assertNotNull("no drawer", menu);
        assertEquals("Car Club Forum", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals("Car Club Forum", String.valueOf(menu.forumName.getText()));
        List<String> rows = new ArrayList<>();
        for (TabItem item : menu.adapter.tabItems) rows.add(item.getDisplayName());
        // List equality is by order, so the drawer must show exactly these five rows in this
        // order.
        assertEquals(Arrays.asList("Home", "Login", "Account", "Rules", "Settings"), rows);
        assertEquals("Guest", String.valueOf(menu.userName.getText()));
    }

    /** A member in good standing: the drawer names him and keeps the account-status tip hidden. */
    @Test
    public void aMembersDrawerShowsNoAccountStatusTip() throws Exception {
        SlidingMenuActivity activity = com.melvodex.volvocarsclub.FromTheStart.forumHome("bob", "pw");
        // drawer(activity) looks the fragment up afresh on each poll, because it may not be
        // attached when polling starts.
        waitFor(() -> drawer(activity) != null && drawer(activity).adapter != null);
        SideMenuFragment menu = drawer(activity);
        assertEquals("bob", String.valueOf(menu.userName.getText()));
        // GONE, not INVISIBLE: the tip must take no space in the drawer, and a hidden but laid-out
        // tip fails here.
        assertEquals(View.GONE, menu.accountStatusTip.getVisibility());
    }

    private static SideMenuFragment drawer(SlidingMenuActivity activity) {
        return (SideMenuFragment) activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.left_drawer);
    }

    /** The Forums tab's All page: the stand-in forum's categories, each with its subforums. */
    @Test
    public void theForumsTabListsTheCategoriesWithTheirSubforums() throws Exception {
        SlidingMenuActivity activity = openForumHome();
        // Waits for the tab_content slot to hold a ForumHomeFragment before the cast below. Until
        // then the slot may be empty or hold another fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.tab_content) instanceof ForumHomeFragment);
        ForumHomeFragment home = (ForumHomeFragment) activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.tab_content);
        // The first page (the All page) counts as loaded only once its adapter holds both
        // categories. A list that stays shorter keeps this waiting until it times out.
        waitFor(() -> !home.fragments.isEmpty() && home.fragments.get(0).adapter != null
                && home.fragments.get(0).adapter.data.groups.size() == 2);

        SytariaAdapter.SytariaData data = home.fragments.get(0).adapter.data;
        List<String> shown = new ArrayList<>();
        for (Sytaria category : data.groups) {
            // Each entry reads "name:subforum count", so "Community:2" is the Community category
            // with two children in childMap. Every group needs a childMap entry, or size() is
            // called on null.
            shown.add(category.getName() + ":" + data.childMap.get(category).size());
        }
        assertEquals(Arrays.asList("Community:2", "Technical:1"), shown);
    }
}
