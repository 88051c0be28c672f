package com.melvodex.base.network.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.util.TkRxException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ForumRegistry;

/**
 * The forum session as the app opens it (ForumRegistry.getLoggedInStatus): get_config, then the
 * auto-login with the forum's kept credentials, against the stand-in forum 1704.
 */
@RunWith(RobolectricTestRunner.class)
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
            Throwable cause = e instanceof TkRxException ? e : e.getCause();
            assertTrue(String.valueOf(cause), cause instanceof TkRxException);
            assertEquals("Incorrect username or password.", ((TkRxException) cause).getMsg());
        }
    }

    /** Account and directory URLs carry the device and, when asked, the app account's au_id and token. */
    @Test
    public void commonUrlParams() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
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
}
