/*
 * Drives the account home's inbox, the private message and conversation screens, the feed's quick
 * actions and the notifications tab under Robolectric, and checks both what the screens show and
 * what the Store recorded. Each test starts from home() or one of its overloads, which log in on
 * the forum home before opening the account home; inbox, openPm, choose and notificationRow then
 * walk the screens in the order a member taps them. Server calls finish asynchronously, so every
 * check on a screen or on the Store polls through FromTheStart.waitFor. Messages this account
 * sends are stored from member id "2", which sentBy looks up.
 */
package app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.NotificationData;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.conversation.ConversationListFragment;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.inbox.InboxFragment;
import app.pm2.PmListFragment;
import app.profile.ProfileFragment;
import app.profile.UserProfileViewHolder;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.directory.message.TKSelectMemberActivity;
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity;
import stubserver.Store;

/**
 * The account's inbox and its private messages, from the account home as the app opens it, with
 * bob's account of the stand-in forum 1704 kept (he logged in to the forum from its home): the
 * inbox tab lists alice's message 5001, which opens, is answered, forwarded, reported, deleted.
 */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    /** The account home's inbox tab, pulled to refresh until the forum's messages are listed and no pull is still loading. */
    private static InboxFragment inbox(AccountEntryActivity home) {
        // Message 5001 is the row the PM tests open, answer and delete.
        return inbox(home, "5001");
    }

    /**
     * Polled by waitFor, the supplier pulls to refresh whenever the row is missing and no load
     * runs, and passes only once the row is listed, loading has stopped and its view holder is
     * bound, so callers can click itemView at once.
     */
    private static InboxFragment inbox(AccountEntryActivity home, String msgId) {
        home.findViewById(R.id.account_tab_inbox).performClick();
        InboxFragment inbox = home.inboxFragment;
        java.util.function.BooleanSupplier listed = () -> {
            if (row(inbox, msgId) >= 0) return !inbox.isLoading && inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, msgId)) != null;
            // A new pull starts only after the previous one ends, so polling never stacks
            // refreshes.
            if (!inbox.isLoading) inbox.onRefresh();
            return false;
        };
        FromTheStart.waitFor("the inbox lists " + msgId, listed);
        return inbox;
    }

    /**
     * Rows mix message entries with other items, so only Message items are matched by id; -1 means
     * not listed, which callers test as < 0.
     */
    private static int row(InboxFragment inbox, String msgId) {
        List<Object> items = inbox.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Message && msgId.equals(((Message) items.get(i)).getMsg_id())) return i;
        }
        return -1;
    }

    /** The account home, with bob logged in to the forum from its home (the forum keeps his account). */
    static AccountEntryActivity home() throws Exception {
        // Two steps: forumHome logs in on the forum, then accountHomeAfterForumHome leaves it for
        // the account home; the overloads below add a forum config and notifications between them.
        FromTheStart.forumHome("bob", "pw");
        return FromTheStart.accountHomeAfterForumHome();
    }

    /** A pull on the inbox shows the refresh until the forum's messages are in, and then the inbox can be pulled again. */
    @Test
    public void aPulledInboxStopsRefreshingOnceTheForumAnswers() throws Exception {
        InboxFragment inbox = inbox(home());
        // Waits out the load inbox() may have left running, so the next call starts the test's own
        // pull.
        FromTheStart.waitFor("the inbox is not loading", () -> !inbox.isLoading);
        inbox.onRefresh();
        // the indicator shows at once, as on a pull
        ShadowLooper.idleMainLooper();
        // Both the fragment's load flag and the layout's refresh indicator must clear; one without
        // the other keeps the wait going.
        FromTheStart.waitFor("the refresh ended", () -> !inbox.isLoading && !inbox.swipeRefreshLayout.isRefreshing());
    }

    /** Back half an hour later without a connection: the inbox lists the messages it kept from the last visit. */
    @Test
    public void offlineTheInboxListsTheKeptMessages() throws Exception {
        AccountEntryActivity first = home();
        // The first visit loads message 5001, which the offline visit must then list from what was
        // kept.
        inbox(first);
        // Moves the inbox's stored time 31 * 60 * 1000 = 1,860,000 ms into the past, the
        // half-hour-later return the description names.
        PreferenceManager.getDefaultSharedPreferences(first).edit()
                .putLong("com.syledor.tapatalkpro.activityTKInboxFragment_last_initial_name", System.currentTimeMillis() - 31 * 60 * 1000L).apply();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With both Wi-Fi and mobile network info cleared, the shadow reports no connection to the
        // screens opened after this.
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A new account home, so its inbox loads from scratch while offline.
        AccountEntryActivity home = FromTheStart.accountHomeAfterForumHome();
        home.findViewById(R.id.account_tab_inbox).performClick();
        InboxFragment inbox = home.inboxFragment;
        // adapter is checked first because row() reads it without a null check.
        FromTheStart.waitFor("the inbox lists the kept message 5001", () -> inbox.adapter != null && row(inbox, "5001") >= 0);
    }

    /** Taps alice's message in the inbox; the message screen shows it. */
    private static PMContentActivity openPm(AccountEntryActivity home) {
        InboxFragment inbox = inbox(home);
        // inbox() has made sure this holder is bound, so the click lands on the row.
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001")).itemView.performClick();
        PMContentActivity pm = FromTheStart.next(home, PMContentActivity.class).get();
        TextView body = pm.findViewById(R.id.pm_body);
        // The body arrives asynchronously; waiting on its exact text also shows that the right
        // message opened.
        FromTheStart.waitFor("the message arrived", () -> "Can you bring the club flag?".equals(body.getText().toString()));
        return pm;
    }

    @Test
    public void deletingAnInboxRowRemovesTheMessageFromTheForum() throws Exception {
        AccountEntryActivity home = home();
        InboxFragment inbox = inbox(home);
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001")).itemView.performLongClick();
        // Runs the posted work so the delete dialog is showing when getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The forum's record goes first; then the same fragment's list must drop the row, matched
        // by id rather than position.
        FromTheStart.waitFor("the forum deleted the message", () -> Store.get().find("messages", "5001") == null);
        FromTheStart.waitFor("the row went", () -> row(inbox, "5001") < 0);
    }

    /** Read from the inbox, the message is shown and read on the forum; deleted on its screen, it is gone. */
    @Test
    public void readingAPmMarksItReadAndDeletingItRemovesIt() throws Exception {
        PMContentActivity pm = openPm(home());
        assertEquals("alice", ((TextView) pm.findViewById(R.id.pm_from)).getText().toString());
        assertEquals("Meetup", ((TextView) pm.findViewById(R.id.pm_subject)).getText().toString());
        // Checked at once: openPm already waited for the body, and by then the store has the
        // message read.
        assertFalse(Store.b(Store.get().find("messages", "5001"), "unread"));
        pm.findViewById(R.id.pm_delete).performClick();
        FromTheStart.waitFor("the forum deleted the message", () -> Store.get().find("messages", "5001") == null);
    }

    /** Taps "Report" on the message, writes the reason and confirms. */
    private static void report(PMContentActivity pm, String reason) {
        pm.findViewById(R.id.pm_report).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(reason);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's handler run, so either the refusal toast or the send has started
        // before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** An empty reason is refused before anything is sent; a reason then reaches the forum. */
    @Test
    public void reportingAPmSendsTheReasonButNoEmptyOne() throws Exception {
        PMContentActivity pm = openPm(home());
        report(pm, "");
        // The empty reason is refused with a toast and pm_reports stays empty, so nothing reached
        // the forum.
        assertEquals("Please enter a reason for the report", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().list("pm_reports").isEmpty());
        report(pm, "spam");
        FromTheStart.waitFor("the report was sent", () -> "Report successful".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reports = Store.get().list("pm_reports");
        // Exactly one report: the empty attempt sent none and the second sent once.
        assertEquals(1, reports.size());
        assertEquals("5001", reports.get(0).get("msg_id"));
        assertEquals("spam", reports.get(0).get("reason"));
    }

    /** Taps "More" on the message and then the given choice (reply, forward); the composer that opens. */
    private static CreateMessageActivity choose(PMContentActivity pm, int choice) {
        pm.findViewById(R.id.pm_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Idling lets the shown dialog lay out its choices before one is looked up by id.
        ShadowLooper.idleMainLooper();
        dialog.findViewById(choice).performClick();
        return FromTheStart.next(pm, CreateMessageActivity.class).get();
    }

    /** The latest message the member sent with this subject. */
    static Map<String, Object> sentBy(String uid, String subject) {
        // Scans every stored message and keeps the last match, so the newest wins; null when the
        // member never sent that subject.
        Map<String, Object> found = null;
        for (Map<String, Object> m : Store.get().list("messages")) {
            if (uid.equals(Store.s(m, "from")) && subject.equals(Store.s(m, "subject"))) found = m;
        }
        return found;
    }

    @Test
    public void replyingToAPmSendsTheAnswerToItsSender() throws Exception {
        // The composer opened for a reply arrives with the sender already in the recipients field.
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_reply);
        assertEquals("alice", ((EditText) composer.findViewById(R.id.pm_recipients)).getText().toString());
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Yes, I will.");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the answer was sent", () -> sentBy("2", "Re: Meetup") != null
                && "Yes, I will.".equals(sentBy("2", "Re: Meetup").get("body")));
        Map<String, Object> sent = sentBy("2", "Re: Meetup");
        // Recipient "alice" becomes member id "1"; the reply records its action and the id of the
        // message it answers.
        assertEquals(List.of("1"), sent.get("to"));
        assertEquals("reply", sent.get("action"));
        assertEquals("5001", sent.get("original"));
        // The composer closes itself after a successful send.
        FromTheStart.waitFor("the composer closed", composer::isFinishing);
    }

    @Test
    public void forwardingAPmSendsItsTextToTheNamedMember() throws Exception {
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_forward);
        ((EditText) composer.findViewById(R.id.pm_recipients)).setText("carol");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the message was forwarded", () -> sentBy("2", "Fwd: Meetup") != null);
        Map<String, Object> sent = sentBy("2", "Fwd: Meetup");
        // The typed name "carol" is resolved to id "3", and the body is the original message's
        // text, which this test never typed.
        assertEquals(List.of("3"), sent.get("to"));
        assertEquals("Can you bring the club flag?", sent.get("body"));
        assertEquals("forward", sent.get("action"));
    }

    @Test
    public void aMessageToAnUnknownMemberShowsTheForumsAnswerAndStaysOpen() throws Exception {
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_forward);
        ((EditText) composer.findViewById(R.id.pm_recipients)).setText("nobody");
        composer.findViewById(R.id.pm_send).performClick();
        // The forum's refusal text is shown as a toast; the composer stays open and no forwarded
        // message is stored.
        FromTheStart.waitFor("the forum answered", () -> "There is no member called nobody.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(composer.isFinishing());
        assertNull(sentBy("2", "Fwd: Meetup"));
    }

    /** "Mark read" on the inbox: the forum has alice's message read and its row loses the unread dot. */
    @Test
    public void markingTheInboxReadReadsItsMessagesOnTheForum() throws Exception {
        InboxFragment inbox = inbox(home());
        // Reads the visibility of the unread icon on row 5001, looked up afresh on every call
        // since the list may be rebuilt.
        java.util.function.IntSupplier dot = () -> inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001"))
                .itemView.findViewById(R.id.notification_unreadicon).getVisibility();
        assertEquals(android.view.View.VISIBLE, dot.getAsInt());
        inbox.mark_read.performClick();
        FromTheStart.waitFor("the forum has it read", () -> !Store.b(Store.get().find("messages", "5001"), "unread"));
        // row() is checked first because the dot lookup uses the holder at that position.
        FromTheStart.waitFor("the row shows it read", () -> row(inbox, "5001") >= 0 && dot.getAsInt() == android.view.View.GONE);
    }

    /** The row in view that shows the text: a member's name, or the text of the row itself. */
    private static android.view.View rowShowing(androidx.recyclerview.widget.RecyclerView list, String text) {
        // Only rows currently attached are scanned: a row is either a TextView itself, like a
        // header, or holds a username view.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            TextView shown = row instanceof TextView ? (TextView) row : row.findViewById(R.id.person_item_username);
            if (shown != null && text.contentEquals(shown.getText())) return row;
        }
        // not in view yet: scrolled on, as a member scrolls down the list
        list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
        // null tells waitFor to poll again after the scroll.
        return null;
    }

    /** The cell of the feed's quick-action card that does the action, once shown. */
    private static android.view.View quickAction(AccountEntryActivity home, CardActionName action) {
        androidx.recyclerview.widget.RecyclerView feed = home.feedFragment.recyclerView;
        // A one-slot array, since the lambda cannot assign a local variable.
        android.view.View[] cell = new android.view.View[1];
        FromTheStart.waitFor("the feed shows its quick actions", () -> {
            // scrolled to and laid out as the screen shows it
            feed.scrollToPosition(Math.max(home.feedFragment.adapter.items.indexOf("item_quick_action"), 0));
            // An exact 1080 by 1920 measure and layout bind the feed's visible rows, so the inner
            // list has children to scan.
            feed.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            androidx.recyclerview.widget.RecyclerView cells = feed.findViewById(R.id.inner_recyclerview);
            for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
                // Tags are compared by identity, which holds for enum constants; a later match
                // overwrites an earlier one.
                if (cells.getChildAt(i).getTag() == action) cell[0] = cells.getChildAt(i);
            }
            return cell[0] != null;
        });
        return cell[0];
    }

    /**
     * The feed's "message" quick action (a cell of its quick-action card): the picker shows the forum's group; its member search
     * finds alice, who, tapped, gets the new message.
     */
    @Test
    public void aMemberFoundFromTheFeedsQuickActionGetsTheNewMessage() throws Exception {
        AccountEntryActivity home = home();
        quickAction(home, CardActionName.FeedQuickAction_CreateMsg).performClick();
        TKSelectMemberActivity picker = FromTheStart.next(home, TKSelectMemberActivity.class).get();
        // The picker's SEARCH MEMBERS row appears once it shows the forum's group.
        FromTheStart.waitFor("the picker shows the forum", () -> rowShowing(picker.recyclerView, "SEARCH MEMBERS") != null);
        rowShowing(picker.recyclerView, "SEARCH MEMBERS").performClick();
        GroupSelectMemberToMessageActivity search = FromTheStart.next(picker, GroupSelectMemberToMessageActivity.class).get();
        search.searchEdit.setText("ali");
        // rowShowing scrolls on each miss until the results for "ali" show the member.
        FromTheStart.waitFor("the search finds alice", () -> rowShowing(search.memberFragment.recyclerView, "alice") != null);
        rowShowing(search.memberFragment.recyclerView, "alice").performClick();
        // Waits until the tap has started the next activity before fetching it.
        FromTheStart.waitFor("the composer opens", () -> shadowOf(search).peekNextStartedActivity() != null);
        CreateMessageActivity composer = FromTheStart.next(search, CreateMessageActivity.class).get();
        assertEquals("alice", ((EditText) composer.findViewById(R.id.pm_recipients)).getText().toString());
        ((EditText) composer.findViewById(R.id.pm_subject_input)).setText("Club flag");
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("I have it.");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the message was sent", () -> sentBy("2", "Club flag") != null);
        // The member picked as "alice" is stored as recipient id "1".
        assertEquals(List.of("1"), sentBy("2", "Club flag").get("to"));
        assertEquals("I have it.", sentBy("2", "Club flag").get("body"));
    }

    /** The conversation's screen shows its messages; a reply is then in the conversation, on the forum and on the screen. */
    static void readAndReply(TkConversationActivity conversation) {
        // Waits for the exact text: two messages, one per line, each as sender, colon, body.
        FromTheStart.waitFor("the conversation shows", () -> conversation.messagesView.getText().toString()
                .equals("alice: Shall we drive to the coast in May?\ncarol: Count me in."));
        assertEquals("Spring drive", conversation.titleView.getText().toString());
        conversation.replyInput.setText("I will bring snacks.");
        conversation.findViewById(R.id.conv_reply_send).performClick();
        // Only the end is checked: the reply is appended as a new last line under the account's
        // name.
        FromTheStart.waitFor("the screen shows the reply", () -> conversation.messagesView.getText().toString()
                .endsWith("carol: Count me in.\nbob: I will bring snacks."));
        List<?> messages = (List<?>) Store.get().find("conversations", "7001").get("messages");
        assertEquals("I will bring snacks.", ((Map<?, ?>) messages.get(messages.size() - 1)).get("body"));
        // After the reply the conversation is unread for members 1 and 3, not for its sender,
        // member 2.
        assertEquals(List.of("1", "3"), Store.get().find("conversations", "7001").get("unread_for"));
    }

    /** A forum of conversations: the inbox lists bob's conversation, which opens and takes his reply. */
    @Test
    public void aConversationOfTheInboxOpensAndTakesAReply() throws Exception {
        // The conversation flag makes the forum one of conversations, so the inbox lists
        // conversation 7001 instead of message 5001.
        FromTheStart.forumHome("bob", "pw", Map.<String, Object>of("conversation", true));
        AccountEntryActivity home = FromTheStart.accountHomeAfterForumHome();
        InboxFragment inbox = inbox(home, "7001");
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "7001")).itemView.performClick();
        readAndReply(FromTheStart.next(home, TkConversationActivity.class).get());
    }

    /** The account home, with these notifications of bob's beside the stand-in's own. */
    @SafeVarargs
    static AccountEntryActivity home(Map<String, Object> config, Map<String, Object>... notifications) throws Exception {
        FromTheStart.forumHome("bob", "pw", config);
        // Map.of maps cannot be changed, so each is copied into a HashMap the store can change;
        // they are added before the account home opens so its first load sees them.
        for (Map<String, Object> n : notifications) Store.get().add("notifications", new java.util.HashMap<>(n));
        return FromTheStart.accountHomeAfterForumHome();
    }

    /** The row of bob's notification on the notifications tab's You page, scrolled to. */
    static android.view.View notificationRow(AccountEntryActivity home, String feedId) {
        home.findViewById(R.id.account_tab_notification).performClick();
        app.notification.NotificationListFragment you = home.notificationFragment.youFragment;
        // Looked up afresh on each call, with an empty list until the adapter exists, so the waits
        // below follow the list as it loads.
        java.util.function.IntSupplier position = () -> {
            List<Object> items = you.adapter == null ? List.of() : you.adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof NotificationData && feedId.equals(((NotificationData) items.get(i)).getFeedId())) return i;
            }
            return -1;
        };
        FromTheStart.waitFor("notification " + feedId + " is listed", () -> position.getAsInt() >= 0);
        // The row may lie beyond the screen; scrolling to it and waiting for its holder makes its
        // itemView available.
        you.recyclerView.scrollToPosition(position.getAsInt());
        FromTheStart.waitFor("notification " + feedId + " is shown", () -> you.recyclerView.findViewHolderForAdapterPosition(position.getAsInt()) != null);
        return you.recyclerView.findViewHolderForAdapterPosition(position.getAsInt()).itemView;
    }

    /** alice's two messages told of in one notification: its tap opens the forum's messages in the forum home. */
    private static <T extends androidx.fragment.app.Fragment> T messagesOfTheGroupedNotification(AccountEntryActivity home, Class<T> list) {
        // Notification 9004 is the one GROUPED_PM adds through home().
        notificationRow(home, "9004").performClick();
        SlidingMenuActivity forum = FromTheStart.next(home, SlidingMenuActivity.class).get();
        // The fragment class in the tab shows which list the forum home chose for this forum.
        FromTheStart.waitFor("the forum home shows its messages", () -> list.isInstance(forum.getSupportFragmentManager().findFragmentById(R.id.tab_content)));
        return list.cast(forum.getSupportFragmentManager().findFragmentById(R.id.tab_content));
    }

    /**
     * Shared by the two tests below; being immutable, it is copied by home() before the store gets
     * it.
     */
    private static final Map<String, Object> GROUPED_PM = Map.of("id", "9004", "user_id", "2", "type", "pm", "from", "1",
            "group", 2, "time", 1699999000, "unread", true);

    /** The PM list of the forum home: alice's message shows unread; "mark all read" reads it on the forum and in the list. */
    @Test
    public void thePmListMarksEveryMessageRead() throws Exception {
        PmListFragment list = messagesOfTheGroupedNotification(home(Map.of(), GROUPED_PM), PmListFragment.class);
        // Found again on each call, since the list items can be replaced while loading.
        java.util.function.Supplier<PrivateMessage> pm = () -> (PrivateMessage)
                list.adapter.getItems().stream().filter(o -> o instanceof PrivateMessage
                        && "5001".equals(((PrivateMessage) o).getMsgId())).findFirst().orElse(null);
        java.util.function.Supplier<android.view.View> dot = () -> {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = pm.get() == null ? null
                    : list.recyclerView.findViewHolderForAdapterPosition(list.adapter.getItems().indexOf(pm.get()));
            return row == null ? null : row.itemView.findViewById(R.id.notification_unreadicon);
        };
        FromTheStart.waitFor("the list shows alice's message unread", () -> dot.get() != null && dot.get().getVisibility() == android.view.View.VISIBLE);
        list.markReadView.performClick();
        FromTheStart.waitFor("the forum has it read", () -> !Store.b(Store.get().find("messages", "5001"), "unread"));
        // Read here shows as INVISIBLE, where the inbox row uses GONE; each assertion matches its
        // own list.
        FromTheStart.waitFor("the row shows it read", () -> dot.get() != null && dot.get().getVisibility() == android.view.View.INVISIBLE);
    }

    /** On a forum of conversations the list is the conversations: one opens, quotes carol's message into the reply, is marked unread. */
    @Test
    public void aListedConversationQuotesAMessageAndIsMarkedUnread() throws Exception {
        ConversationListFragment list = messagesOfTheGroupedNotification(
                home(Map.of("conversation", true), GROUPED_PM), ConversationListFragment.class);
        // The holder of position 0 and a Conversation item must both be there before the row is
        // clicked.
        FromTheStart.waitFor("the list shows the conversation", () -> list.recyclerView.findViewHolderForAdapterPosition(0) != null
                && list.adapter.getItem(0) instanceof Conversation);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        TkConversationActivity conversation = FromTheStart.next(list.getActivity(), TkConversationActivity.class).get();
        FromTheStart.waitFor("the conversation shows", () -> conversation.messagesView.getText().toString().endsWith("Count me in."));
        shadowOf(conversation).clickMenuItem(R.id.conv_menu_quote);
        // Item 1 is the second message offered for quoting, the one the next wait expects in the
        // reply.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        FromTheStart.waitFor("the reply quotes carol", () -> conversation.replyInput.getText().toString()
                .startsWith("[quote name=\"carol\"]Count me in.[/quote]"));
        // Marking unread adds member 2, the account itself, to unread_for and closes the screen.
        shadowOf(conversation).clickMenuItem(R.id.conv_menu_mark_unread);
        FromTheStart.waitFor("the forum has it unread for bob", () -> ((List<?>) Store.get().find("conversations", "7001").get("unread_for")).contains("2"));
        FromTheStart.waitFor("the screen closed", conversation::isFinishing);
    }

    /** From the inbox: the conversation invites dave (the member picker) and, deleted, leaves bob out of it. */
    @Test
    public void aConversationInvitesAMemberAndIsLeftOnDelete() throws Exception {
        AccountEntryActivity home = home(Map.of("conversation", true));
        InboxFragment inbox = inbox(home, "7001");
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "7001")).itemView.performClick();
        TkConversationActivity conversation = FromTheStart.next(home, TkConversationActivity.class).get();
        FromTheStart.waitFor("the conversation shows", () -> conversation.messagesView.getText().toString().endsWith("Count me in."));
        shadowOf(conversation).clickMenuItem(R.id.conv_menu_invite);
        GroupSelectMemberToMessageActivity picker = FromTheStart.next(conversation, GroupSelectMemberToMessageActivity.class).get();
        picker.searchEdit.setText("dav");
        FromTheStart.waitFor("the search finds dave", () -> rowShowing(picker.memberFragment.recyclerView, "dave") != null);
        rowShowing(picker.memberFragment.recyclerView, "dave").performClick();
        // Read once: both waits can only pass if the store changes this same list in place as
        // members join or leave.
        List<?> participants = (List<?>) Store.get().find("conversations", "7001").get("participants");
        FromTheStart.waitFor("dave takes part", () -> participants.contains("4"));
        shadowOf(conversation).clickMenuItem(R.id.conv_menu_delete);
        FromTheStart.waitFor("bob left it", () -> !participants.contains("2"));
        // Asserted at once, after the wait saw member 2 leave: the screen closes on delete.
        assertTrue(conversation.isFinishing());
    }

    /** The message button of alice's profile (opened from her notification) on a forum without conversations sends a PM. */
    @Test
    public void aProfilesMessageButtonSendsAPmWhereTheForumHasNoConversations() throws Exception {
        AccountEntryActivity home = home();
        // The tap on the user icon of notification 9001 opens that member's profile rather than
        // the notification itself.
        notificationRow(home, "9001").findViewById(R.id.notificationpoststatus_usericon).performClick();
        ProfilesActivity screen = FromTheStart.next(home, ProfilesActivity.class).get();
        ProfileFragment profile = (ProfileFragment) screen.fragmentStack.get(0);
        // Both the forum user and the profile bean must be loaded before the header row offers its
        // message action.
        FromTheStart.waitFor("the profile loaded", () -> profile.forumUser != null && profile.userBean != null);
        androidx.recyclerview.widget.RecyclerView rows = profile.getRecyclerView();
        // Measured and laid out at 1080 by 1920 so the header row at position 0 has a bound
        // holder.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ((UserProfileViewHolder) rows.findViewHolderForAdapterPosition(0)).messageAction.performClick();
        // On a forum without conversations the message action opens the PM composer.
        CreateMessageActivity composer = FromTheStart.next(screen, CreateMessageActivity.class).get();
        ((EditText) composer.findViewById(R.id.pm_subject_input)).setText("Photos");
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Thanks for the like.");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the message was sent", () -> sentBy("2", "Photos") != null);
        assertEquals(List.of("1"), sentBy("2", "Photos").get("to"));
    }
}
