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
 * The account home's feed and account-status cards: the status card of an account whose e-mail
 * is not confirmed (on the Me tab and first in the feed) sends the activation mail; a topic's card
 * opens its thread and its menu shares it.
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

    /** The feed's account-status card, first in the feed of an account whose e-mail is not confirmed: "Confirm" sends the mail. */
    @Test
    public void feedAccountStatusCardSendsTheActivationMail() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        app.feed.FeedFragment feed = home.feedFragment;
        HomeTests.waitFor("the account-status card", () -> feed.adapter.getItems().contains("confirm_profile_info"));
        HomeTests.row(feed.recyclerView, feed.adapter.getItems().indexOf("confirm_profile_info"))
                .findViewById(com.melvodex.volvocarsclub.R.id.feed_confirm_card_button).performClick();
        HomeTests.waitFor("mail sent", () -> !Store.get().list("feed_activation_mails").isEmpty());
        assertEquals("bob@mail.example", Store.get().list("feed_activation_mails").get(0).get("email"));
    }

    /** A topic card's menu (its "more" icon) shares the topic's page. */
    @Test
    public void topicCardMenuSharesTheTopic() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        app.feed.FeedFragment feed = home.feedFragment;
        HomeTests.waitFor("the card", () -> ForumTests.row(feed.recyclerView, "Summer meetup") != null);
        int position = feed.recyclerView.getChildAdapterPosition(ForumTests.row(feed.recyclerView, "Summer meetup"));
        ((app.feed.cards.TopicCardViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(position)).moreIcon.performClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) HomeTests.dialog();
        menu.getListView().performItemClick(null, 0, 0);
        HomeTests.waitFor("shared", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        String text = share.getStringExtra(android.content.Intent.EXTRA_TEXT);
        org.junit.Assert.assertTrue(text, text.startsWith("https://forum.example/viewtopic.php?t=102") && text.endsWith("Summer meetup"));
    }

    /** The feed's card of one of the account's topics opens its thread; a tap on a post's attachment downloads it. */
    @Test
    public void topicCardOpensItsThreadAndItsAttachmentDownloads() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        ForumTests.tap(home.feedFragment.recyclerView, "Summer meetup");
        HomeTests.waitFor("the thread opens", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
        HomeTests.waitFor("its posts", () -> ForumTests.posts(thread).size() == 2);
        assertEquals("Summer meetup", thread.topic.getTitle());

        app.post.ui.PostViewHolder post = (app.post.ui.PostViewHolder) MediaPhotoPickerTest.row(thread.recyclerView, MediaAttachmentTest.postRow(thread, 1));
        com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp attachment = (com.syledor.tapatalkpro.forum.attachment.AttachmentViewImp)
                ((android.view.ViewGroup) post.getPostAttach().getChildAt(0)).getChildAt(0);
        attachment.performClick();
        app.attachment.DownloadTask task = (app.attachment.DownloadTask) attachment.presenter;
        // the download ends when its notification says so (the task's flag clears at its first progress)
        android.app.NotificationManager notifications = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        HomeTests.waitFor("downloaded", () -> {
            android.app.Notification shown = org.robolectric.Shadows.shadowOf(notifications).getNotification(task.getNotificationId());
            return shown != null && home.getString(R.string.download_successful).equals(String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        });
        assertEquals(70, task.getLocalFile(home).length());
    }

    /** The account-status card's "more" icon shows; its "show less", confirmed, takes the card out of the feed. */
    @Test
    public void feedAccountStatusCardIsDismissedByItsMoreIcon() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        app.feed.FeedFragment feed = home.feedFragment;
        HomeTests.waitFor("the account-status card", () -> feed.adapter.getItems().contains("confirm_profile_info"));
        android.view.View more = HomeTests.row(feed.recyclerView, feed.adapter.getItems().indexOf("confirm_profile_info"))
                .findViewById(com.melvodex.volvocarsclub.R.id.google_trending_group_moreaction_icon);
        assertEquals("the more icon's visibility", android.view.View.VISIBLE, more.getVisibility());
        more.performClick();
        ((androidx.appcompat.app.AlertDialog) HomeTests.dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HomeTests.waitFor("the card is gone", () -> !feed.adapter.getItems().contains("confirm_profile_info"));
    }
}
