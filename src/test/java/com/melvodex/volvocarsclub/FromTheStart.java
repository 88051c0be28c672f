package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.melvodex.base.cache.dao.ForumAccountDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.file.RebrandingConfigCache;
import com.melvodex.base.forum.RebrandingConfig;
import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import account.session.UserPrefs;
import app.base2.BaseActivity;
import app.cache.CacheManager;
import app.forum.ForumManager;
import app.signin.SignInHelper;
import app.util.ForumRegistry;
import app.util.RequestParams;
import store.AccountOrderStore;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The screens the app opens behind the licence check, opened as the app opens them, against a
 * fresh stand-in server: the forum home of forum 1704 (https://forum.example) and the account home.
 * A job's test starts at one of them and follows the app's own intents from there.
 */
public final class FromTheStart {

    public static final int FORUM_ID = 1704;

    private FromTheStart() {
    }

    /**
     * The forum home as LaunchSubscriber opens it. With a user, the forum's account is kept as a
     * forum login keeps it (user name and password in the forum table), so the forum logs in on
     * opening; without one the forum opens for a guest. The forum itself is kept as the passed
     * licence check keeps it.
     */
    public static SlidingMenuActivity forumHome(String user, String password) throws Exception {
        return forumHome(user, password, java.util.Collections.emptyMap());
    }

    /** The forum home, the stand-in forum's config (get_config) first given these keys. */
    public static SlidingMenuActivity forumHome(String user, String password, java.util.Map<String, Object> forumConfig) throws Exception {
        StartupData startup = new StartupData("update_welcome_message");
        EventBus.getDefault().register(startup);
        SlidingMenuActivity home = openForumHome(user, password, forumConfig);
        // the directory's entry of the forum (ForumListCallback) replaces the status's forum and shows the tabs;
        // and its start-up data (ForumInitiateLoader) is in: come later, its answer met the next reset (accountHome
        // empties ForumManager, which its parse reads) in this test or the next one
        waitFor("the forum home loaded the forum", () -> home.getForumStatus() != null && home.melvodexForum != null
                && (user == null || home.getForumStatus().isLogin()) && startup.arrived);
        return home;
    }

    /** Hears a screen's start-up data arrive (the event it announces: the forum home's welcome message, the account home's forum list). */
    public static class StartupData {
        final String query;
        volatile boolean arrived;

        StartupData(String query) {
            this.query = query;
        }

        @Subscribe
        public void onEvent(RequestParams data) {
            if (query.equals(data.getQuery())) arrived = true;
        }
    }

    /** The forum home as forumHome opens it, returned at once, before it has loaded the forum. */
    @SuppressWarnings("unchecked")
    public static SlidingMenuActivity openForumHome(String user, String password, java.util.Map<String, Object> forumConfig) throws Exception {
        StubServer.start();
        Store.reset();
        ((java.util.Map<String, Object>) Store.get().forum().get("config")).putAll(forumConfig);
        Application app = RuntimeEnvironment.getApplication();
        // a fresh process: no forum's status is registered or cached, no forum account is kept
        ForumRegistry.SyncHolder.instance.statuses.clear();
        CacheManager.getInstance(app).remove("forum_cache_" + FORUM_ID);
        MelvodexForum kept = ForumManager.Holder.INSTANCE.getForum(FORUM_ID);
        TkForumDaoCore.getForumAccountDao().queryBuilder().where(ForumAccountDao.Properties.ForumId.eq(FORUM_ID))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (kept != null) ForumManager.Holder.INSTANCE.removeForum(kept, true);
        licenceChecked();
        // the passed check keeps the app's forum (ForumCacheHelper.ClearForumTask), a guest's too
        MelvodexForum forum = new MelvodexForum();
        forum.setId(FORUM_ID);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName(user);
        forum.setRawPassword(password);
        ForumManager.Holder.INSTANCE.saveForum(forum);
        Intent intent = new Intent();
        intent.setClass(app, SlidingMenuActivity.class);
        intent.setData(Uri.parse("https://byo-forum.example"));
        intent.putExtra("melvodex_forum_id", FORUM_ID);
        return Robolectric.buildActivity(SlidingMenuActivity.class, intent).setup().get();
    }

    /**
     * The forum's config as the passed licence check cached it (purchased: a Forums tab, a Topics
     * tab and one WEB tab); the screens other apps can start look for it.
     */
    public static void licenceChecked() throws Exception {
        RebrandingConfig config = RebrandingConfig.parse(new JSONObject(
                "{\"purchase\":true,\"tab_order\":[{\"name\":\"BROWSE\",\"display_name\":\"Forums\",\"ordering\":1},"
                        + "{\"name\":\"TIMELINE\",\"display_name\":\"Topics\",\"ordering\":2},"
                        + "{\"name\":\"TRENDING\",\"display_name\":\"Home\",\"ordering\":4},"
                        + "{\"name\":\"WEB\",\"display_name\":\"Rules\",\"value\":\"https://forum.example/rules\",\"ordering\":3}]}"));
        AccountOrderStore.writeCache(new RebrandingConfigCache(config), AccountOrderStore.toConfigUrl("https://forum.example"));
    }

    /** The account home as SignInHelper.enterAccount opens it for the stand-in's account bob (behind the check). */
    public static AccountEntryActivity accountHome() throws Exception {
        StubServer.start();
        Store.reset();
        // a fresh process: no forum's status is registered
        ForumRegistry.SyncHolder.instance.statuses.clear();
        // nor is a forum an earlier test followed held in memory (the account's sync would log into it again)
        for (MelvodexForum forum : ForumManager.Holder.INSTANCE.getForums(null)) ForumManager.Holder.INSTANCE.removeForum(forum, false);
        // nor are the accounts an earlier test followed kept in the forum database (one per JVM): the own following list shows them too
        TkForumDaoCore.getFollowRelationDao().clearMelvodexFollowings();
        licenceChecked();
        return accountHomeAfterForumHome();
    }

    /** The account home, opened after forumHome: the forum's account and its server session stay. */
    public static AccountEntryActivity accountHomeAfterForumHome() throws Exception {
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
        BaseActivity start = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TkForumDaoCore.init(start);
        StartupData synced = new StartupData("com.syledor.tapatalkpro.activity|update_forum_list");
        EventBus.getDefault().register(synced);
        SignInHelper.enterAccount(start);
        AccountEntryActivity home = next(start, AccountEntryActivity.class).get();
        // the account's sync (UserInfoCallback, ForumSyncAction) has stored the account's forums: come later, it replaced
        // the forum the next test's forumHome keeps with one without its password, and that forum home opened for a guest
        waitFor("the account's forums stored", () -> synced.arrived);
        return home;
    }

    /**
     * The screen that from started last, resolved through the manifest as Android resolves the
     * intent, then created and shown.
     */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Runs the main looper until done holds (answers of the stand-in server arrive there), 20 s at most. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }
}
