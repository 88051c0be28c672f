package com.melvodex.base.network.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.forum.ForumStatusLoginTest;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.TabItem;
import com.syledor.tapatalkpro.net.CloudFlareWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.forum.actions2.SytariaMenuAdapter;
import app.forum.sytaria.ForumHomeFragment;
import app.forum.sytaria.SytariaBrowseFragment;
import app.sidemenu.SideMenuFragment;
import app.util.ForumRegistry;
import app.util.RequestParams;
import stubserver.Store;

/**
 * The forum session from the forum home of stand-in forum 1704: opening it logs in the kept
 * account, the drawer logs out, a forum with a web login page logs in with the page's cookies, and
 * a subforum is followed from the Forums tab.
 */
@RunWith(AppTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EngineSessionTest {

    private static String sessionToken(ForumStatus status) {
        return status.getCookie().replaceAll(".*stub_session=([0-9a-f]+).*", "$1");
    }

    @Test
    public void openingTheForumLogsInTheKeptAccount() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");

        ForumStatus status = home.getForumStatus();
        assertTrue(status.isLogin());
        assertEquals("2", status.getUserId());
        assertEquals("stub_1.0", status.getVersion());
        assertEquals("bob", Store.get().sessionUser(sessionToken(status)).get("username"));
        // the session is kept: the forum's other screens get the same status without a call
        assertSame(status, ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID));
    }

    @Test
    public void theDrawersLogoutEndsTheSession() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumStatus status = home.getForumStatus();
        String token = sessionToken(status);

        ForumStatusLoginTest.tapDrawerRow(home, 1032);
        FromTheStart.waitFor("logged out", () -> !status.isLogin());

        assertNull("the server forgot the session", Store.get().sessionUser(token));
        FromTheStart.waitFor("the drawer offers Login again", () -> drawerOffersLogin(home));
    }

    /** The drawer shown now (the home replaces it once the logout reached the main thread) has Login. */
    private static boolean drawerOffersLogin(SlidingMenuActivity home) {
        SideMenuFragment menu = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (menu == null || menu.adapter == null) return false;
        for (TabItem item : menu.adapter.tabItems) if (item.getMenuId() == 1027) return true;
        return false;
    }

    /** The forum home's start-up data: its badge shows the account's unread notifications. */
    @Test
    public void theForumHomesBadgeShowsTheUnreadNotifications() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");

        FromTheStart.waitFor("the badge", () -> home.notificationBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", home.notificationBadge.getText().toString());
    }

    /** Leave in the forum home's menu, confirmed: the session ends and the drawer is a guest's. */
    @Test
    public void leavesTheForumFromItsMenu() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumStatus status = home.getForumStatus();
        String token = sessionToken(status);

        FromTheStart.waitFor("the menu offers Leave", () -> home.toolbar.getMenu().findItem(SlidingMenuActivity.MENU_LEAVE) != null);
        home.toolbar.getMenu().performIdentifierAction(SlidingMenuActivity.MENU_LEAVE, 0);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromTheStart.waitFor("left", () -> !status.isLogin());

        assertNull("the server forgot the session", Store.get().sessionUser(token));
        FromTheStart.waitFor("the drawer offers Login", () -> drawerOffersLogin(home));
    }

    /** A forum behind Cloudflare: its check opens on a page; once passed, the forum opens with the page's cookies. */
    @Test
    public void getsPastTheForumsCloudflarePage() throws Exception {
        SlidingMenuActivity home = FromTheStart.openForumHome(null, null, Collections.singletonMap("cloudflare_page", true));
        FromTheStart.waitFor("the Cloudflare page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent request = shadowOf(home).peekNextStartedActivity();
        CloudFlareWebActivity page = FromTheStart.next(home, CloudFlareWebActivity.class).get();
        FromTheStart.waitFor("the page", () -> page.webView != null);
        // the browser check passes and sets its cookies (a WebView loads nothing here)
        String url = "https://forum.example";
        CookieManager.getInstance().setCookie(url, "cf_clearance=passed");
        CookieManager.getInstance().setCookie(url, "__cf_bm=1");
        CookieManager.getInstance().setCookie(url, "theme=dark");
        shadowOf(page.webView).getWebViewClient().onLoadResource(page.webView, url);
        FromTheStart.waitFor("the page closed", page::isFinishing);
        shadowOf(home).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        FromTheStart.waitFor("the forum opened", () -> home.getForumStatus() != null && home.tabLayout.getTabCount() > 0);
        assertTrue(home.getForumStatus().getCookie().contains("cf_clearance=passed"));
    }

    /** A forum that logs in on its web page: the page's cookies open the session of the page's user. */
    @Test
    public void logsInWithTheCookiesOfTheForumsLoginPage() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null,
                Collections.singletonMap("login_webview_url", "https://forum.example/login.php"));

        ForumStatusLoginTest.tapDrawerRow(home, 1027);
        CloudFlareWebActivity page = FromTheStart.next(home, CloudFlareWebActivity.class).get();
        FromTheStart.waitFor("the login page", () -> page.webView != null);
        // the user logs in on the page, which sets the forum's cookies (a WebView loads nothing here)
        String url = "https://forum.example/login.php";
        CookieManager.getInstance().setCookie(url, "cf_clearance=1");
        CookieManager.getInstance().setCookie(url, "stub_session=" + Store.get().login("bob", "pw"));
        CookieManager.getInstance().setCookie(url, "theme=dark");
        shadowOf(page.webView).getWebViewClient().onLoadResource(page.webView, url);
        FromTheStart.waitFor("the page closed", page::isFinishing);

        ForumStatus status = ForumRegistry.Holder.INSTANCE.getForumStatus(FromTheStart.FORUM_ID);
        assertTrue(status.isLogin());
        // the session's user, not get_config's user_id flag
        assertEquals("2", status.getUserId());
        assertEquals("bob", status.getUserName());
    }

    /** What the Forums tab's two lists announce when their own loads end. */
    public static class TabLoads {
        volatile boolean subforums, followed;

        @Subscribe
        public void onEvent(RequestParams data) {
            if ("com.syledor.tapatalkpro.activity|get_category_sytaria".equals(data.getQuery())) subforums = true;
            // the Followed tab passes its own answer on to the other tab
            if ("com.syledor.tapatalkpro.activity|update_sytaria_list".equals(data.getQuery())
                    && Boolean.FALSE.equals(data.getParams().get("is_from_all"))) followed = true;
        }
    }

    /** Following a subforum from the Forums tab: the account server records it, the row is marked, the Following tab lists it. */
    @Test
    public void followsASubforumFromTheForumsTab() throws Exception {
        TabLoads loads = new TabLoads();
        EventBus.getDefault().register(loads);
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        FromTheStart.waitFor("the Forums tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof ForumHomeFragment);
        ForumHomeFragment tab = (ForumHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        FromTheStart.waitFor("the subforums", () -> !tab.fragments.isEmpty() && tab.fragments.get(0).adapter != null
                && tab.fragments.get(0).adapter.data.groups.size() == 2);
        // both tabs' own loads have ended: either would write over the kept rows when it ends after the follow
        FromTheStart.waitFor("the tabs' loads", () -> loads.subforums && loads.followed);
        SytariaBrowseFragment all = tab.fragments.get(0);
        Sytaria news = null;
        for (Sytaria s : all.adapter.data.childMap.get(all.adapter.data.groups.get(0))) {
            if ("2".equals(s.getSytariaId())) news = s;
        }
        assertNotNull(news);

        // a long press on the row opens its options (SytariaAdapter's long-click listener)
        all.loader.showOptionsDialog(all.activity, news);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        SytariaMenuAdapter items = (SytariaMenuAdapter) options.getListView().getAdapter();
        int follow = items.notLoginItems.indexOf("follow");
        options.getListView().performItemClick(null, follow, follow);
        FromTheStart.waitFor("the server recorded it", () -> Store.get().relation("sub_forums", "1704").contains("2"));

        FromTheStart.waitFor("the forum subscribed bob", () -> Store.get().relation("subscribed_forums", "2").contains("2"));
        FromTheStart.waitFor("the app keeps it followed", () -> {
            List<String> followed = new ArrayList<>();
            for (Sytaria s : TkForumDaoCore.getSytariaDao().getSubscribeSubforums(FromTheStart.FORUM_ID)) followed.add(s.getSytariaId());
            return followed.contains("2");
        });
        // the Following tab lists it (it reloads once the server has answered the follow)
        tab.followingTab.performClick();
        SytariaBrowseFragment following = tab.fragments.get(1);
        FromTheStart.waitFor("the Following tab lists it", () -> {
            for (Sytaria s : following.adapter.data.groups) if ("2".equals(s.getSytariaId())) return true;
            return false;
        });
    }
}
