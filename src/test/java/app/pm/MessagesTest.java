package app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.inbox.InboxFragment;
import stubserver.Store;

/**
 * The account's inbox and its private messages, from the account home as the app opens it, with
 * bob's account of the stand-in forum 1704 kept (he logged in to the forum from its home): the
 * inbox tab lists alice's message 5001, which opens, is answered, forwarded, reported, deleted.
 */
@RunWith(AppTestRunner.class)
public class MessagesTest {

    /** The account home's inbox tab, pulled to refresh until the forum's messages are listed. */
    private static InboxFragment inbox(AccountEntryActivity home) {
        home.findViewById(R.id.account_tab_inbox).performClick();
        InboxFragment inbox = home.inboxFragment;
        java.util.function.BooleanSupplier listed = () -> {
            if (row(inbox, "5001") >= 0) return inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001")) != null;
            if (!inbox.isLoading) inbox.onRefresh();
            return false;
        };
        for (int wait = 1; ; wait++) {
            try {
                FromTheStart.waitFor("the inbox lists alice's message", listed);
                break;
            } catch (AssertionError slow) {
                // the JVM's first refreshes wait on its first forum sessions
                if (wait == 4) throw slow;
            }
        }
        return inbox;
    }

    private static int row(InboxFragment inbox, String msgId) {
        List<Object> items = inbox.adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Message && msgId.equals(((Message) items.get(i)).getMsg_id())) return i;
        }
        return -1;
    }

    /** The account home, with bob logged in to the forum from its home (the forum keeps his account). */
    static AccountEntryActivity home() throws Exception {
        FromTheStart.forumHome("bob", "pw");
        return FromTheStart.accountHomeAfterForumHome();
    }

    /** Taps alice's message in the inbox; the message screen shows it. */
    private static PMContentActivity openPm(AccountEntryActivity home) {
        InboxFragment inbox = inbox(home);
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001")).itemView.performClick();
        PMContentActivity pm = FromTheStart.next(home, PMContentActivity.class).get();
        TextView body = pm.findViewById(R.id.pm_body);
        FromTheStart.waitFor("the message arrived", () -> "Can you bring the club flag?".equals(body.getText().toString()));
        return pm;
    }

    @Test
    public void deletingAnInboxRowRemovesTheMessageFromTheForum() throws Exception {
        AccountEntryActivity home = home();
        InboxFragment inbox = inbox(home);
        inbox.recyclerView.findViewHolderForAdapterPosition(row(inbox, "5001")).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FromTheStart.waitFor("the forum deleted the message", () -> Store.get().find("messages", "5001") == null);
        FromTheStart.waitFor("the row went", () -> row(inbox, "5001") < 0);
    }

    /** Read from the inbox, the message is shown and read on the forum; deleted on its screen, it is gone. */
    @Test
    public void readingAPmMarksItReadAndDeletingItRemovesIt() throws Exception {
        PMContentActivity pm = openPm(home());
        assertEquals("alice", ((TextView) pm.findViewById(R.id.pm_from)).getText().toString());
        assertEquals("Meetup", ((TextView) pm.findViewById(R.id.pm_subject)).getText().toString());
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
        ShadowLooper.idleMainLooper();
    }

    /** An empty reason is refused before anything is sent; a reason then reaches the forum. */
    @Test
    public void reportingAPmSendsTheReasonButNoEmptyOne() throws Exception {
        PMContentActivity pm = openPm(home());
        report(pm, "");
        assertEquals("Please enter a reason for the report", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().list("pm_reports").isEmpty());
        report(pm, "spam");
        FromTheStart.waitFor("the report was sent", () -> "Report successful".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> reports = Store.get().list("pm_reports");
        assertEquals(1, reports.size());
        assertEquals("5001", reports.get(0).get("msg_id"));
        assertEquals("spam", reports.get(0).get("reason"));
    }

    /** Taps "More" on the message and then the given choice (reply, forward); the composer that opens. */
    private static CreateMessageActivity choose(PMContentActivity pm, int choice) {
        pm.findViewById(R.id.pm_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(choice).performClick();
        return FromTheStart.next(pm, CreateMessageActivity.class).get();
    }

    /** The latest message the member sent with this subject. */
    static Map<String, Object> sentBy(String uid, String subject) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : Store.get().list("messages")) {
            if (uid.equals(Store.s(m, "from")) && subject.equals(Store.s(m, "subject"))) found = m;
        }
        return found;
    }

    @Test
    public void replyingToAPmSendsTheAnswerToItsSender() throws Exception {
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_reply);
        assertEquals("alice", ((EditText) composer.findViewById(R.id.pm_recipients)).getText().toString());
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Yes, I will.");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the answer was sent", () -> sentBy("2", "Re: Meetup") != null
                && "Yes, I will.".equals(sentBy("2", "Re: Meetup").get("body")));
        Map<String, Object> sent = sentBy("2", "Re: Meetup");
        assertEquals(List.of("1"), sent.get("to"));
        assertEquals("reply", sent.get("action"));
        assertEquals("5001", sent.get("original"));
        FromTheStart.waitFor("the composer closed", composer::isFinishing);
    }

    @Test
    public void forwardingAPmSendsItsTextToTheNamedMember() throws Exception {
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_forward);
        ((EditText) composer.findViewById(R.id.pm_recipients)).setText("carol");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the message was forwarded", () -> sentBy("2", "Fwd: Meetup") != null);
        Map<String, Object> sent = sentBy("2", "Fwd: Meetup");
        assertEquals(List.of("3"), sent.get("to"));
        assertEquals("Can you bring the club flag?", sent.get("body"));
        assertEquals("forward", sent.get("action"));
    }

    @Test
    public void aMessageToAnUnknownMemberShowsTheForumsAnswerAndStaysOpen() throws Exception {
        CreateMessageActivity composer = choose(openPm(home()), R.id.pm_content_forward);
        ((EditText) composer.findViewById(R.id.pm_recipients)).setText("nobody");
        composer.findViewById(R.id.pm_send).performClick();
        FromTheStart.waitFor("the forum answered", () -> "There is no member called nobody.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(composer.isFinishing());
        assertNull(sentBy("2", "Fwd: Meetup"));
    }
}
