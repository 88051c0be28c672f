package com.melvodex.base.network.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import account.session.UserPrefs;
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

    /** Logged out from the drawer, the forum opens again for a guest: the status saved at login follows the logout. */
    @Test
    public void theForumOpensAgainLoggedOutAfterTheLogout() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        ForumStatus status = home.getForumStatus();
        ForumStatusLoginTest.tapDrawerRow(home, 1032);
        FromTheStart.waitFor("the drawer offers Login", () -> !status.isLogin() && drawerOffersLogin(home));

        SlidingMenuActivity again = Robolectric.buildActivity(SlidingMenuActivity.class, home.getIntent()).setup().get();
        FromTheStart.waitFor("the forum opened again", () -> again.getForumStatus() != null && again.melvodexForum != null);
        assertFalse(again.getForumStatus().isLogin());
        FromTheStart.waitFor("its drawer offers Login", () -> drawerOffersLogin(again));
    }

    /** The drawer shown now (the home replaces it once the logout reached the main thread) has Login. */
    private static boolean drawerOffersLogin(SlidingMenuActivity home) {
        SideMenuFragment menu = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (menu == null || menu.adapter == null) return false;
        for (TabItem item : menu.adapter.tabItems) if (item.getMenuId() == 1027) return true;
        return false;
    }

    /** The forum home's start-up data: its badge shows the signed-in app account's unread notifications. */
    @Test
    public void theForumHomesBadgeShowsTheUnreadNotifications() throws Exception {
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");

        FromTheStart.waitFor("the badge", () -> home.notificationBadge.getVisibility() == View.VISIBLE);
        assertEquals("2", home.notificationBadge.getText().toString());
    }

    /** Hears the forum home's start-up data arrive (the welcome message it announces). */
    public static class Initiated {
        volatile boolean arrived;

        @Subscribe
        public void onEvent(RequestParams data) {
            if ("update_welcome_message".equals(data.getQuery())) arrived = true;
        }
    }

    /** With no app account signed in, the start-up data names no account: the badge counts nothing. */
    @Test
    public void theBadgeCountsNoNotificationsWithoutAnAppAccount() throws Exception {
        // a fresh process: the account store binds to this test's application, where no app account is signed in
        UserPrefs.getInstance().prefs = null;
        Initiated initiated = new Initiated();
        EventBus.getDefault().register(initiated);
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");

        FromTheStart.waitFor("the start-up data", () -> initiated.arrived);
        assertNotEquals(View.VISIBLE, home.notificationBadge.getVisibility());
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
        passTheCloudflarePage(home);

        FromTheStart.waitFor("the forum opened", () -> home.getForumStatus() != null && home.tabLayout.getTabCount() > 0);
        assertTrue(home.getForumStatus().getCookie().contains("cf_clearance=passed"));
    }

    /** A forum behind Cloudflare with a kept account: past the page, the account logs in as it would have without it. */
    @Test
    public void theKeptAccountLogsInPastTheCloudflarePage() throws Exception {
        SlidingMenuActivity home = FromTheStart.openForumHome("vera", "vera-pw", Collections.singletonMap("cloudflare_page", true));
        Map<String, Object> vera = new LinkedHashMap<>();
        vera.put("username", "vera");
        vera.put("password", "vera-pw");
        vera.put("email", "vera@mail.example");
        vera.put("user_type", "normal");
        vera.put("group_id", "2");
        Store.get().add("members", vera);
        passTheCloudflarePage(home);

        FromTheStart.waitFor("vera is logged in", () -> home.getForumStatus() != null && home.getForumStatus().isLogin()
                && home.tabLayout.getTabCount() > 0);
        assertEquals("vera", Store.get().sessionUser(sessionToken(home.getForumStatus())).get("username"));
        assertTrue(home.getForumStatus().getCookie().contains("cf_clearance=passed"));
    }

    /** The Cloudflare page the forum home opened: the browser check passes, and the page's result goes back to the home. */
    private static void passTheCloudflarePage(SlidingMenuActivity home) {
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
