package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.profile.EntryProfileItem;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import account.session.UserPrefs;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * The account-status card of an account whose e-mail is not confirmed, as the account home shows
 * it on its Me tab: "Confirm" sends the activation mail. (The feed's own confirm card is never put
 * into the feed: FeedFragment works out the card's type and adds nothing.)
 */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        HomeTests.freshAccount();
    }

    /** Confirm-email card: "Confirm" sends the activation mail to the signed-in account. */
    @Test
    public void confirmEmailCardSendsTheActivationMail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        HomeTests.waitFor("account synced", () -> !UserPrefs.getInstance().prefs.getString("status", "").isEmpty());
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_me).performClick();
        int position = HomeTests.indexOf(home.profileFragment.adapter.items, item -> item.type == EntryProfileItem.ItemType.UnConfirmEmail);
        HomeTests.row(home.profileFragment.recyclerView, position)
                .findViewById(com.melvodex.volvocarsclub.R.id.ll_resend_confirm_email).performClick();

        HomeTests.waitFor("mail sent", () -> !Store.get().list("feed_activation_mails").isEmpty());
        List<Map<String, Object>> mails = Store.get().list("feed_activation_mails");
        assertEquals("bob@mail.example", mails.get(0).get("email"));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(home).getString("email_resend_status", ""));
    }

    /** The feed's card of one of the account's topics opens its thread. */
    @Test
    public void topicCardOpensItsThread() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        ForumTests.tap(home.feedFragment.recyclerView, "Summer meetup");
        HomeTests.waitFor("the thread opens", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
        HomeTests.waitFor("its posts", () -> ForumTests.posts(thread).size() == 2);
        assertEquals("Summer meetup", thread.topic.getTitle());
    }
}
