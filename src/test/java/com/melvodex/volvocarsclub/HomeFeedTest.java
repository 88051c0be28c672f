package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import account.session.UserPrefs;
import app.api.EmailConfirmationSender;
import app.base2.BaseActivity;
import app.forum.action.TagUnsubscriber;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The home feed's card actions through the app's own action classes against the stand-in feed
 * APIs: the confirm-email card's mail and a card menu's "unsubscribe tag".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Store.reset();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        UserPrefs.getInstance().saveFromJson(new JSONObject()
                .put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
    }

    /** Waits for the stand-in server to hold an entry in the list (the app's calls are async). */
    private static List<Map<String, Object>> awaitList(String name) throws InterruptedException {
        for (int i = 0; i < 100 && Store.get().list(name).isEmpty(); i++) Thread.sleep(50);
        return Store.get().list(name);
    }

    /** Confirm-email card: "Confirm" sends the activation mail to the signed-in account. */
    @Test
    public void confirmEmailCardSendsTheActivationMail() throws Exception {
        EmailConfirmationSender.resendActivationEmail(activity);
        List<Map<String, Object>> mails = awaitList("feed_activation_mails");
        assertEquals(1, mails.size());
        assertEquals("bob@mail.example", mails.get(0).get("email"));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("email_resend_status", ""));
    }

    /** Card menu "unsubscribe tag": the tag goes to the account's tag list as unsubscribed. */
    @Test
    public void unsubscribeTagReachesTheServer() throws Exception {
        new TagUnsubscriber(activity).unsubscribeTags("Classic cars");
        List<Map<String, Object>> tags = awaitList("feed_unsubscribed_tags");
        assertEquals(1, tags.size());
        assertTrue(String.valueOf(tags.get(0).get("tags")).contains("Classic"));
    }
}
