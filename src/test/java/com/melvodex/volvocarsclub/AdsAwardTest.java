package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static com.melvodex.volvocarsclub.ForumTests.posts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.billingclient.api.c_2;
import com.melvodex.postlib.model.PostData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import account.session.UserPrefs;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * Gifting one month of VIP to a post's author, from the forum home as bob/pw (signed in to his app
 * account too): Forums tab -> General Discussion -> Summer meetup, alice's post's gift button
 * (action 14), the tip, the award dialog, the store's purchase (the test pays the order), the award
 * API with the store's receipt.
 */
@RunWith(AppTestRunner.class)
public class AdsAwardTest {

    /** Alice's post's gift, both dialogs confirmed, the store's screen paid with order. */
    private static ThreadFragment giftAlicesPost(String order) throws Exception {
        ThreadFragment fragment = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        // bob's app account, as signing in keeps it
        UserPrefs.getInstance().saveFromJson(new JSONObject().put("au_id", 4242).put("token", "stub-token-bob").put("email", "bob@mail.example"), true);
        waitFor("both posts", () -> posts(fragment).size() == 2);
        PostData alices = posts(fragment).get(1);
        fragment.onAction(14, fragment.adapter.getItems().indexOf(alices));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the tip
        ShadowLooper.idleMainLooper();
        c_2.paidOrder = order;
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the award
            waitFor("the award's answer is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            c_2.paidOrder = null;
        }
        return fragment;
    }

    /** Signed in to the app without an e-mail, the gift asks for a profile and opens no award dialog. */
    @Test
    public void aGiftWithoutAnEmailAsksForAProfile() throws Exception {
        ThreadFragment fragment = ForumTests.openThread(FromTheStart.forumHome("bob", "pw"), "General Discussion", "Summer meetup");
        // bob's app account with no e-mail kept
        UserPrefs.getInstance().saveFromJson(new JSONObject().put("au_id", 4242).put("token", "stub-token-bob"), true);
        UserPrefs.getInstance().prefs.edit().remove("email").apply();
        waitFor("both posts", () -> posts(fragment).size() == 2);
        fragment.onAction(14, fragment.adapter.getItems().indexOf(posts(fragment).get(1)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the tip
        ShadowLooper.idleMainLooper();
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(fragment.getString(R.string.requireProfileToGiftUser),
                ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());
    }

    /** Beside the award count of alice's post (bob gave it one), the gift's tap target asks the gift's tip too. */
    @Test
    public void theGiftsTapTargetOpensTheTip() throws Exception {
        com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        UserPrefs.getInstance().saveFromJson(new JSONObject().put("au_id", 4242).put("token", "stub-token-bob"), true);
        Store.get().add("vip_awards", new java.util.HashMap<>(Map.of("au_id", "4242", "pid", "1003", "title", "award_one_month_vip")));
        ThreadFragment fragment = ForumTests.openThread(home, "General Discussion", "Summer meetup");
        waitFor("alice's post shows", () -> ForumTests.row(fragment.recyclerView, "Count me in.") != null);
        android.view.View point = ForumTests.row(fragment.recyclerView, "Count me in.").findViewById(R.id.giftActionPoint);
        assertEquals(android.view.View.VISIBLE, point.getVisibility());
        point.performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertEquals(fragment.getString(R.string.award_tip, posts(fragment).get(1).user.getForumUserDisplayNameOrUserName()),
                org.robolectric.Shadows.shadowOf(tip).getMessage().toString());
    }

    @Test
    public void giftVipToAPostsAuthor() throws Exception {
        giftAlicesPost("GPA.3301-0002");
        assertEquals("You gave the author one month of VIP.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.get().list("vip_awards").size());
        Map<String, Object> award = Store.get().list("vip_awards").get(0);
        assertEquals("4242", award.get("au_id"));
        assertEquals("1704", award.get("fid"));
        assertEquals("102", award.get("tid"));
        assertEquals("1003", award.get("pid"));
        assertEquals("1", award.get("uid"));
        assertEquals("Summer meetup", award.get("title"));
    }

    /** A receipt the store has no paid order for is refused, and nothing is awarded. */
    @Test
    public void aReceiptTheStoreDoesNotKnowIsRefused() throws Exception {
        giftAlicesPost("GPA.0000-9999");
        assertEquals("The purchase could not be verified.", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().list("vip_awards").isEmpty());
    }
}
