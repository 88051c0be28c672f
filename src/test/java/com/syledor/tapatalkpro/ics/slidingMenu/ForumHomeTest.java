package com.syledor.tapatalkpro.ics.slidingMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.forum.sytaria.ForumHomeFragment;
import app.forum.sytaria.SytariaAdapter;
import app.sidemenu.SideMenuFragment;
import com.melvodex.volvocarsclub.AppTestRunner;
import store.AccountOrderStore;

/**
 * The forum home, started behind the licence check with the intent LaunchSubscriber builds, for
 * the stand-in server's forum: it shows the forum's name and, for a guest, the drawer's entries
 * and, on its Forums tab, the forum's categories.
 */
@RunWith(AppTestRunner.class)
public class ForumHomeTest {

    /** The forum home as LaunchSubscriber opens it, for a guest. */
    private static SlidingMenuActivity openForumHome() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // behind the check: the forum's config as the passed check cached it, with one WEB tab
        RebrandingConfig config = RebrandingConfig.parse(new JSONObject(
                "{\"purchase\":true,\"tab_order\":[{\"name\":\"BROWSE\",\"display_name\":\"Forums\",\"ordering\":1},"
                        + "{\"name\":\"WEB\",\"display_name\":\"Rules\",\"value\":\"https://forum.example/rules\",\"ordering\":2}]}"));
        AccountOrderStore.writeCache(new RebrandingConfigCache(config), AccountOrderStore.toConfigUrl("https://forum.example"));

        Intent intent = new Intent();
        intent.setClass(app, SlidingMenuActivity.class);
        intent.setData(Uri.parse("https://byo-forum.example"));
        intent.putExtra("melvodex_forum_id", 1704);
        return Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void forumHomeShowsTheForumAndItsDrawer() throws Exception {
        SlidingMenuActivity activity = openForumHome();

        SideMenuFragment menu = null;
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
        assertEquals(Arrays.asList("Home", "Login", "Account", "Rules", "Settings"), rows);
    }

    /** The Forums tab's All page: the stand-in forum's categories, each with its subforums. */
    @Test
    public void theForumsTabListsTheCategoriesWithTheirSubforums() throws Exception {
        SlidingMenuActivity activity = openForumHome();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.tab_content) instanceof ForumHomeFragment);
        ForumHomeFragment home = (ForumHomeFragment) activity.getSupportFragmentManager().findFragmentById(com.melvodex.volvocarsclub.R.id.tab_content);
        waitFor(() -> !home.fragments.isEmpty() && home.fragments.get(0).adapter != null
                && home.fragments.get(0).adapter.data.groups.size() == 2);

        SytariaAdapter.SytariaData data = home.fragments.get(0).adapter.data;
        List<String> shown = new ArrayList<>();
        for (Sytaria category : data.groups) {
            shown.add(category.getName() + ":" + data.childMap.get(category).size());
        }
        assertEquals(Arrays.asList("Community:2", "Technical:1"), shown);
    }
}
