package com.melvodex.base.network.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.ForumCallbackHolder;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.IgnoreUserAction;
import com.melvodex.base.network.action.InboxStatOnSubscribe;
import com.melvodex.base.network.action.LoginAction;
import com.melvodex.base.util.TkRxException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import app.util.ForumRegistry;

/**
 * The forum session as the app opens it (ForumRegistry.getLoggedInStatus): get_config, then the
 * auto-login with the forum's kept credentials, against the stand-in forum 1704.
 */
@RunWith(RobolectricTestRunner.class)
// the stand-in server's TLS runs on the JDK's own provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EngineSessionTest {

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    @Before
    public void reset() {
        stubserver.Store.reset();
    }

    private static MelvodexForum forum(int id, String user, String password) {
        MelvodexForum forum = new MelvodexForum();
        forum.setId(id);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName(user);
        forum.setRawPassword(password);
        return forum;
    }

    @Test
    public void opensASessionAndLogsInWithTheKeptPassword() {
        Context context = RuntimeEnvironment.getApplication();
        MelvodexForum forum = forum(1704, "bob", "pw");

        ForumStatus status = ForumRegistry.Holder.INSTANCE.getLoggedInStatus(context, forum).toBlocking().first();

        assertTrue(status.isLogin());
        assertEquals("2", status.getUserId());
        assertEquals("stub_1.0", status.getVersion());
        // the session is kept: the next screen gets the same status without a call
        assertSame(status, ForumRegistry.Holder.INSTANCE.getLoggedInStatus(context, forum).toBlocking().first());
        assertSame(status, ForumRegistry.Holder.INSTANCE.getForumStatus(1704));
    }

    @Test
    public void aWrongPasswordGivesTheServersMessage() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            ForumRegistry.Holder.INSTANCE.getLoggedInStatus(context, forum(17040, "bob", "wrong")).toBlocking().first();
            fail("a wrong password must not open a logged-in session");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause();
            assertTrue(String.valueOf(cause), cause instanceof TkRxException);
            assertEquals("Incorrect username or password.", ((TkRxException) cause).getMsg());
        }
    }

    /** Account and directory URLs carry the device and, when asked, the app account's au_id and token. */
    @Test
    public void commonUrlParams() {
        Context context = RuntimeEnvironment.getApplication();
        // the signed-in app account, in the store the app keeps it in (bound once per process)
        account.session.UserPrefs.getInstance().prefs.edit()
                .putInt("melvodex_auid", 4242).putString("token", "stub-token-bob").commit();

        String url = EngineUrlBuilder.buildUrl(context, "https://apis.forumhub.example/api/x?fid=3", true, true, true);
        assertTrue(url, url.startsWith("https://apis.forumhub.example/api/x?fid=3&app_type=android&"));
        assertTrue(url, url.matches(".*[?&]device_id=[0-9a-f]{32}(&.*|$)"));
        assertTrue(url, url.contains("&au_id=4242"));
        assertTrue(url, url.contains("&token=stub-token-bob"));

        String deviceOnly = EngineUrlBuilder.buildUrl(context, "https://apis.forumhub.example/api/x", true, false, false);
        assertTrue(deviceOnly, deviceOnly.startsWith("https://apis.forumhub.example/api/x?app_type=android"));
        assertFalse(deviceOnly, deviceOnly.contains("au_id="));
        assertFalse(deviceOnly, deviceOnly.contains("token="));
        assertNotNull(CommonUrlParams.get(context, false).get("timezone"));
    }

    private static ForumStatus loggedIn(int id) {
        return ForumRegistry.Holder.INSTANCE.getLoggedInStatus(RuntimeEnvironment.getApplication(), forum(id, "bob", "pw"))
                .toBlocking().first();
    }

    /** Unread counts and ignoring a member, on a logged-in session. */
    @Test
    public void unreadCountsAndIgnoringAUser() {
        Context context = RuntimeEnvironment.getApplication();
        ForumRequest request = new ForumRequest(context, loggedIn(17041));

        ForumRequest.UnreadCount unread = (ForumRequest.UnreadCount) rx.Observable.create(new InboxStatOnSubscribe(request))
                .toBlocking().first();
        assertEquals(1, unread.inboxUnreadCount);

        ForumRequest.SimpleResult ignored = (ForumRequest.SimpleResult) rx.Observable.create(
                new IgnoreUserAction(request, "3", 1), rx.Emitter.BackpressureMode.BUFFER).toBlocking().first();
        assertTrue(ignored.success);
        assertTrue(stubserver.Store.get().relation("ignores", "2").contains("3"));
    }

    /** Logging out ends the forum session: the status becomes a guest's and the server forgets it. */
    @Test
    public void logsOut() {
        Context context = RuntimeEnvironment.getApplication();
        ForumStatus status = loggedIn(17042);
        String cookie = status.getCookie();

        final boolean[] done = new boolean[1];
        new ForumCallbackHolder(context, status, MelvodexEngine.CallMethod.SNC).logout(new ForumCallbackHolder.SignInListener() {
            @Override
            public void onSuccess(ForumStatus s) {
                done[0] = true;
            }

            @Override
            public void onError(int errorType, String errorMessage, String code) {
            }
        });

        assertTrue(done[0]);
        assertFalse(status.isLogin());
        String token = cookie.replaceAll(".*stub_session=([0-9a-f]+).*", "$1");
        assertEquals(null, stubserver.Store.get().sessionUser(token));
    }

    /** A web login (Cloudflare page) hands back its cookies; signing in with them opens the session. */
    @Test
    public void signsInWithTheCookiesOfAWebLogin() {
        Context context = RuntimeEnvironment.getApplication();
        String token = stubserver.Store.get().login("bob", "pw");
        ForumStatus status = ForumStatus.initialForumStatus(context, forum(17043, "bob", null), "bob");
        java.util.HashMap<String, String> cookies = new java.util.HashMap<>();
        cookies.put("cf_clearance", "1");
        cookies.put(" stub_session", token);
        cookies.put(" theme", "dark");
        status.cookies = cookies;

        final ForumStatus[] result = new ForumStatus[1];
        // the sign-in CloudFlareWebActivity.startForumLogin starts (ForumLoginAction.login) once
        // the page has set its cookies
        new LoginAction(context, status, MelvodexEngine.CallMethod.SNC).relogin(new LoginAction.Callback() {
            @Override
            public void onLoginSuccess(ForumStatus s) {
                result[0] = s;
            }

            @Override
            public void onLoginFailed(int errorCode, String message, String detail) {
            }
        });
        assertNotNull(result[0]);
        assertTrue(result[0].isLogin());
    }

    /** Creating your own forum: the handle is free, the forum is made, and then the handle is taken. */
    @Test
    public void createsAForumAndItsHandleIsThenTaken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        app.api.ForumCreator creator = new app.api.ForumCreator(context);
        app.api.ForumCreator.ForumDraft draft = new app.api.ForumCreator.ForumDraft("My Club", "myclub", true, false);
        draft.color = "#112233";

        ParsedResponse created = rx.Observable.create(new app.api.CreateForumAction(creator, draft),
                rx.Emitter.BackpressureMode.BUFFER).toBlocking().first();

        assertTrue(created.success);
        assertEquals("https://myclub.forum.example", created.dataObject.getJSONObject("forum").getString("url"));

        final ParsedResponse[] verified = new ParsedResponse[1];
        rx.Observable.create(new app.api.ForumNameVerifier(new app.api.VerifyContext(context), "myclub"),
                rx.Emitter.BackpressureMode.BUFFER).subscribe(r -> verified[0] = r);
        for (int i = 0; i < 200 && verified[0] == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(verified[0]);
        assertFalse(verified[0].success);
        assertEquals("This name is taken.", verified[0].description);
    }

    /** Subscribing to a subforum: the account server records it and the forum's subforum row is marked. */
    @Test
    public void subscribesToASubforum() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MelvodexForum forum = forum(1704, "bob", "pw");
        com.melvodex.base.cache.dao.entity.Sytaria sub = new com.melvodex.base.cache.dao.entity.Sytaria();
        sub.setSytariaId("3");
        sub.setMelvodexForumId("1704");
        sub.setName("General Discussion");
        sub.setIsSubOnly(false);

        new com.melvodex.base.network.action.SytariaSubscriptionManager(context).subscribe(sub, forum);
        for (int i = 0; i < 200 && !stubserver.Store.get().relation("sub_forums", "1704").contains("3"); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(stubserver.Store.get().relation("sub_forums", "1704").contains("3"));
        assertEquals(1, com.melvodex.base.cache.dao.TkForumDaoCore.getSytariaDao().getSubscribeSubforums(1704).size());
    }
}
