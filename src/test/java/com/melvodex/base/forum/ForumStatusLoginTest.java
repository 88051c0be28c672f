package com.melvodex.base.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvodex.base.cache.dao.entity.TkForum;
import com.melvodex.base.model.MelvodexForum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.ForumLogin;
import stubserver.Store;
import stubserver.StubServer;

/**
 * A forum's login state: ForumLogin loads the forum's config (get_config) and logs the user in
 * with the name and password the forum keeps; the ForumStatus it hands back tells who is logged
 * in and what the user may do. A refused login leaves the status logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumStatusLoginTest {

    private Application app;
    private ForumStatus heard;
    private String failure;

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The seed's forum as the directory stores it, with the user's saved name and password. */
    private MelvodexForum forum(String userName, String password) {
        TkForum row = new TkForum();
        row.setId(1704L);
        row.setName("Car Club Forum");
        row.setUrl("https://forum.example");
        row.setFolder("mobiquo");
        row.setExt("php");
        MelvodexForum forum = new MelvodexForum(row, null, null);
        forum.setUserName(userName);
        forum.setRawPassword(password);
        return forum;
    }

    private void login(MelvodexForum forum) throws InterruptedException {
        new ForumLogin(app, forum).login(true, new ForumLogin.ForumLoginListener() {
            @Override
            public void onSuccess(ForumStatus forumStatus) {
                heard = forumStatus;
            }

            @Override
            public void onFailure(int errorCode, String message) {
                failure = message == null ? "" : message;
            }
        });
        for (int i = 0; i < 200 && heard == null && failure == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loggedInUserAndWhatTheUserMayDo() throws Exception {
        login(forum("bob", "pw"));

        assertNull(failure);
        assertNotNull(heard);
        assertTrue(heard.isLogin());
        assertEquals("2", heard.getUserId());
        assertEquals("bob", heard.getUserName());
        assertEquals("normal", heard.getUserType());
        assertTrue(heard.getUserGroupId().contains("2"));
        assertFalse(heard.isCanModerate());
        assertTrue(heard.isCanSendPm());
        assertEquals(4, heard.getApiLevel());
        assertEquals(Integer.valueOf(1704), heard.getId());
    }

    @Test
    public void refusedLoginStaysLoggedOut() throws Exception {
        MelvodexForum forum = forum("bob", "wrong");
        login(forum);

        assertNull(heard);
        assertEquals("Incorrect username or password.", failure);
    }
}
