/*
 * Drives the account home's notifications tab under Robolectric and checks each list row and row
 * action against the records in the Store. tab() clicks the tab and idles the main looper before
 * the fragment field is read. row() waits until a feed id is in a list fragment's adapter, scrolls
 * to it, and waits again until the RecyclerView has bound a holder for it. The tests then click,
 * long-click or pick dialog items on rows. Server round trips finish later, so each test polls the
 * Store or the adapter through FromTheStart.waitFor instead of asserting at once.
 */
package app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.melvodex.postlib.model.PostData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import app.notification.NotificationFragment;
import app.notification.NotificationListFragment;
import app.thread.ThreadFragment;
import stubserver.Store;

/**
 * The account home's notifications tab against the stand-in: bob has alice's like on his post
 * (9001, unread, on the You tab) and a reply in his subscribed topic (9002, on Subscriptions).
 */
@RunWith(AppTestRunner.class)
public class NotificationsTest {

    /** The row of the notification in the list, once it is shown. */
    private static RecyclerView.ViewHolder row(NotificationListFragment list, String feedId) {
        // The item has to be in the adapter before it can be scrolled to, so this wait comes
        // first.
        FromTheStart.waitFor("notification " + feedId + " is listed", () -> position(list, feedId) >= 0);
        // scrolled to, as a member scrolls down the list
        list.recyclerView.scrollToPosition(position(list, feedId));
        // A holder exists only once layout has bound the scrolled-to position, and until then
        // findViewHolderForAdapterPosition returns null.
        FromTheStart.waitFor("notification " + feedId + " is shown", () ->
                list.recyclerView.findViewHolderForAdapterPosition(position(list, feedId)) != null);
        // The position is looked up again on each call rather than kept, so a list that reloaded
        // between the waits still gives the current index.
        return list.recyclerView.findViewHolderForAdapterPosition(position(list, feedId));
    }

    /**
     * Linear search that returns the first matching index, so a duplicated feed id yields its
     * earliest row. It returns -1 while the adapter is not yet created or when no NotificationData
     * item has the id. Items of other types are skipped.
     */
    private static int position(NotificationListFragment list, String feedId) {
        if (list.adapter == null) return -1;
        List<Object> items = list.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // With feedId as the receiver of equals, an item whose getFeedId() is null does not
            // throw.
            if (items.get(i) instanceof NotificationData && feedId.equals(((NotificationData) items.get(i)).getFeedId())) return i;
        }
        return -1;
    }

    /**
     * Idling the main looper runs the work posted by the click, so the notificationFragment field
     * read afterwards belongs to the opened tab.
     */
    private static NotificationFragment tab(AccountEntryActivity home) {
        home.findViewById(R.id.account_tab_notification).performClick();
        ShadowLooper.idleMainLooper();
        return home.notificationFragment;
    }

    @Test
    public void theTabsListTheAccountsNotifications() throws Exception {
        NotificationFragment tab = tab(MessagesTest.home());
        // The item is read at the bound holder's adapter position, so it is the data the visible
        // row shows.
        NotificationData like = (NotificationData) tab.youFragment.adapter.getItem(
                row(tab.youFragment, "9001").getAdapterPosition());
        assertEquals("like", like.getNotificationType());
        assertEquals("alice", like.getUserName());
        tab.subTabText.performClick();
        NotificationData sub = (NotificationData) tab.subscriptionsFragment.adapter.getItem(
                row(tab.subscriptionsFragment, "9002").getAdapterPosition());
        assertEquals("Summer meetup", sub.getTitle());
        // 9001 belongs to the You tab only, and -1 here shows that Subscriptions does not list it.
        assertEquals(-1, position(tab.subscriptionsFragment, "9001"));
    }

    @Test
    public void markAllReadReadsEveryNotification() throws Exception {
        NotificationFragment tab = tab(MessagesTest.home());
        // The row is fetched again on every call, so each check reads whichever holder is bound at
        // that moment, not a view captured earlier.
        java.util.function.IntSupplier dot = () -> row(tab.youFragment, "9001").itemView.findViewById(R.id.notification_unreadicon).getVisibility();
        assertEquals(android.view.View.VISIBLE, dot.getAsInt());
        tab.markAllReadButton.performClick();
        // The Store is checked before the row, so a failure shows whether the server or the list
        // fell behind.
        FromTheStart.waitFor("the forum has them read", () -> !Store.b(Store.get().find("notifications", "9001"), "unread"));
        FromTheStart.waitFor("the You tab shows them read", () -> dot.getAsInt() == android.view.View.INVISIBLE);
    }

    /**
     * dave followed bob: the row says so; a follow by a member whose account is gone since (the list
     * names no user) is listed too and still says it.
     */
    @Test
    public void aFollowRowSaysTheMemberFollowedYou() throws Exception {
        // The extra maps are added as notification records for user 2. Record 9007 comes from
        // member 77, whom the list does not name.
        NotificationFragment tab = tab(MessagesTest.home(Map.of(),
                Map.of("id", "9005", "user_id", "2", "type", "follow", "from", "4", "time", 1699999000, "unread", true),
                Map.of("id", "9007", "user_id", "2", "type", "follow", "from", "77", "time", 1699998000, "unread", true)));
        TextView text = row(tab.youFragment, "9005").itemView.findViewById(R.id.notificationsubscription_title);
        assertEquals("dave followed you", text.getText().toString().trim());
        TextView gone = row(tab.youFragment, "9007").itemView.findViewById(R.id.notificationsubscription_title);
        // Trimming both texts lets the row keep the spacing where a name would go.
        assertEquals("followed you", gone.getText().toString().trim());
    }

    /** A blog's notification hides the forum's blog pushes: the forum keeps the switch off and the row goes. */
    @Test
    public void hidingABlogNotificationTurnsTheForumsBlogPushesOff() throws Exception {
        NotificationFragment tab = tab(MessagesTest.home(Map.of(), Map.of("id", "9006", "user_id", "2", "type", "blog", "from", "1",
                "time", 1699999000, "unread", true)));
        tab.subTabText.performClick();
        row(tab.subscriptionsFragment, "9006").itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        // Item 1 of the long-press dialog is the hide choice, and item 0 (used below)
        // unsubscribes.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        // Push settings are keyed by user id and type, here user 2 and blog, with "0" meaning off.
        FromTheStart.waitFor("the forum keeps blog pushes off", () -> "0".equals(Store.get().object("push_settings").get("2:blog")));
        FromTheStart.waitFor("the row went", () -> position(tab.subscriptionsFragment, "9006") < 0);
        // The local cache key carries the forum id 1704. With a default of true, reading false
        // proves the app wrote it.
        assertEquals(false, tab.getActivity().getSharedPreferences("pushsetting_remote_cache", 0).getBoolean("1704pushsetting_blog", true));
    }

    @Test
    public void tappingTheAvatarOpensTheActorsProfile() throws Exception {
        AccountEntryActivity home = MessagesTest.home();
        NotificationFragment tab = tab(home);
        row(tab.youFragment, "9001").itemView.findViewById(R.id.notificationpoststatus_usericon).performClick();
        // resolveActivity maps the started intent to its component, so this check holds whether
        // the intent is explicit or matched by action.
        assertEquals(ProfilesActivity.class.getName(), home.getPackageManager()
                .resolveActivity(shadowOf(home).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void unsubscribingFromASubscriptionRowRemovesIt() throws Exception {
        NotificationFragment tab = tab(MessagesTest.home());
        tab.subTabText.performClick();
        row(tab.subscriptionsFragment, "9002").itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        FromTheStart.waitFor("the forum deleted it", () -> Store.get().find("notifications", "9002") == null);
        FromTheStart.waitFor("the row went", () -> position(tab.subscriptionsFragment, "9002") < 0);
        // Repeated after the row has gone, so both the server delete and the list removal hold
        // together.
        assertNull(Store.get().find("notifications", "9002"));
    }

    /** alice's like on bob's post: the tap reads it on the server and opens its topic at that post. */
    @Test
    public void tappingALikeOpensItsTopicAtThePost() throws Exception {
        AccountEntryActivity home = MessagesTest.home();
        row(tab(home).youFragment, "9001").itemView.performClick();
        // The tap marks the notification read on the server as well as opening the thread.
        FromTheStart.waitFor("the forum has it read", () -> !Store.b(Store.get().find("notifications", "9001"), "unread"));
        ThreadFragment thread = FromTheStart.next(home, ThreadActivity.class).get().threadFragment;
        // The adapter is null until the thread's first load, hence the null check inside the wait.
        FromTheStart.waitFor("the thread shows bob's post", () -> thread.adapter != null && thread.adapter.getItems().stream()
                .anyMatch(p -> p instanceof PostData && "Who is coming to the meetup in July?".equals(((PostData) p).postContent)));
    }

    /** carol's answer in bob's conversation: the tap opens the conversation, which takes his reply. */
    @Test
    public void aConversationNotificationOpensTheConversation() throws Exception {
        AccountEntryActivity home = MessagesTest.home();
        row(tab(home).youFragment, "9003").itemView.performClick();
        // The conversation check is the same as in MessagesTest: it reads the messages and sends
        // bob's reply.
        MessagesTest.readAndReply(FromTheStart.next(home, TkConversationActivity.class).get());
    }
}
