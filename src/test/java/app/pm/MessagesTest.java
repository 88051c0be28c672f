package app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.conversation.TkConversationActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.forum.ForumManager;
import app.util.ForumRegistry;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The message screens (a PM read, answered, forwarded; a new PM; a conversation read) started with
 * the intents the app builds, and the PM actions (mark all read, report, delete) through the app's
 * action classes with PmActionHelper as the PM screens build it, against the stand-in forum 1704
 * where bob (user 2) has alice's message 5001 in his inbox and takes part in conversation 7001.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PmActionHelper loginAsBob() {
        StubServer.start();
        Store.reset();
        MelvodexForum forum = new MelvodexForum();
        forum.setId(1704);
        forum.setName("Car Club Forum");
        forum.setUrl("https://forum.example");
        forum.setFolder("mobiquo");
        forum.setExt("php");
        forum.setUserName("bob");
        forum.setRawPassword("pw");
        ForumRegistry.SyncHolder.instance.statuses.remove(1704);
        ForumManager.Holder.INSTANCE.saveForum(forum);
        ForumStatus status = ForumRegistry.SyncHolder.instance.getLoggedInStatus(app, forum).toBlocking().first();
        assertTrue(status.isLogin());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new PmActionHelper(activity, status);
    }

    private static String text(Object value) {
        return value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static Object first(Action1 action) {
        return Observable.create((Action1<Emitter<Object>>) action, Emitter.BackpressureMode.BUFFER).toBlocking().first();
    }

    @Test
    public void readingAPmShowsItAndMarksItRead() throws Exception {
        loginAsBob();
        PMContentActivity activity = openPm("5001", "Meetup");
        assertEquals("alice", ((TextView) activity.findViewById(R.id.pm_from)).getText().toString());
        assertEquals("Meetup", ((TextView) activity.findViewById(R.id.pm_subject)).getText().toString());
        assertFalse(Store.b(Store.get().find("messages", "5001"), "unread"));
    }

    @Test
    public void markAllReadClearsTheInboxUnreadState() {
        PmActionHelper helper = loginAsBob();
        PmActionHelper.ActionResult result = (PmActionHelper.ActionResult) first(new MarkPmReadAction(helper));
        assertTrue(result.success);
        assertFalse(Store.b(Store.get().find("messages", "5001"), "unread"));
    }

    /** Taps "Report" on the message, writes the reason and confirms. */
    private void report(PMContentActivity activity, String reason) {
        activity.findViewById(R.id.pm_report).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) Shadows.shadowOf(dialog).getView();
        input.setText(reason);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportingAPmSendsTheReasonToTheForum() throws Exception {
        loginAsBob();
        report(openPm("5001", "Meetup"), "spam");
        List<Map<String, Object>> reports = Store.get().list("pm_reports");
        waitFor(() -> "Report successful".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, reports.size());
        assertEquals("5001", reports.get(0).get("msg_id"));
        assertEquals("spam", reports.get(0).get("reason"));
    }

    @Test
    public void anEmptyReportIsNotSent() throws Exception {
        loginAsBob();
        report(openPm("5001", "Meetup"), "");
        assertEquals("Please enter a reason for the report", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.get().list("pm_reports").isEmpty());
    }

    @Test
    public void deletingAPmRemovesItFromTheForum() throws Exception {
        PmActionHelper helper = loginAsBob();
        helper.deleteMessage("5001", "", null);
        waitFor(() -> Store.get().find("messages", "5001") == null);
        assertNull(Store.get().find("messages", "5001"));
    }

    /** PMContentActivity as the inbox row opens it (ActionClickListener): the message id, inbox, need_get_config. */
    private PMContentActivity openPm(String msgId, String subject) throws Exception {
        PrivateMessage pm = new PrivateMessage();
        pm.setMsgid(msgId);
        pm.setMsgState(0);
        pm.setInbox(true);
        pm.setMsgSubject(subject);
        Intent intent = new Intent(app, PMContentActivity.class);
        intent.putExtra("PrivateMessage", pm);
        intent.putExtra("need_get_config", true);
        intent.putExtra("melvodex_forum_id", 1704);
        PMContentActivity activity = Robolectric.buildActivity(PMContentActivity.class, intent).setup().get();
        TextView body = activity.findViewById(R.id.pm_body);
        waitFor(() -> "Can you bring the club flag?".equals(body.getText().toString()));
        return activity;
    }

    /** Taps "More" on the message and then the given choice (reply, forward); the composer that opens. */
    private CreateMessageActivity choose(PMContentActivity activity, int choice) throws Exception {
        activity.findViewById(R.id.pm_more).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(choice).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateMessageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateMessageActivity.class, next).setup().get();
    }

    /** The latest message the member sent with this subject. */
    private Map<String, Object> sentBy(String uid, String subject) {
        Map<String, Object> found = null;
        for (Map<String, Object> m : Store.get().list("messages")) {
            if (uid.equals(Store.s(m, "from")) && subject.equals(Store.s(m, "subject"))) found = m;
        }
        return found;
    }

    @Test
    public void replyingToAPmSendsTheAnswerToItsSender() throws Exception {
        loginAsBob();
        CreateMessageActivity composer = choose(openPm("5001", "Meetup"), R.id.pm_content_reply);
        assertEquals("alice", ((EditText) composer.findViewById(R.id.pm_recipients)).getText().toString());
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Yes, I will.");
        composer.findViewById(R.id.pm_send).performClick();
        waitFor(() -> sentBy("2", "Re: Meetup") != null && "Yes, I will.".equals(sentBy("2", "Re: Meetup").get("body")));
        Map<String, Object> sent = sentBy("2", "Re: Meetup");
        assertEquals(List.of("1"), sent.get("to"));
        assertEquals("Yes, I will.", sent.get("body"));
        assertEquals("reply", sent.get("action"));
        assertEquals("5001", sent.get("original"));
    }

    @Test
    public void forwardingAPmSendsItsTextToTheNamedMember() throws Exception {
        loginAsBob();
        CreateMessageActivity composer = choose(openPm("5001", "Meetup"), R.id.pm_content_forward);
        ((EditText) composer.findViewById(R.id.pm_recipients)).setText("carol");
        composer.findViewById(R.id.pm_send).performClick();
        waitFor(() -> sentBy("2", "Fwd: Meetup") != null);
        Map<String, Object> sent = sentBy("2", "Fwd: Meetup");
        assertEquals(List.of("3"), sent.get("to"));
        assertEquals("Can you bring the club flag?", sent.get("body"));
        assertEquals("forward", sent.get("action"));
    }

    @Test
    public void aNewMessageToAMemberReachesTheirInbox() throws Exception {
        PmActionHelper helper = loginAsBob();
        UserBean carol = new UserBean();
        carol.setForumUsername("carol");
        // As a member's profile starts it on a forum without conversations.
        CreateMessageActivity.launchWithUser(helper.activity, 1704, carol, null);
        Intent next = Shadows.shadowOf(helper.activity).getNextStartedActivity();
        CreateMessageActivity composer = Robolectric.buildActivity(CreateMessageActivity.class, next).setup().get();
        assertEquals("carol", ((EditText) composer.findViewById(R.id.pm_recipients)).getText().toString());
        ((EditText) composer.findViewById(R.id.pm_subject_input)).setText("Parts");
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Do you still have the spare wheel?");
        composer.findViewById(R.id.pm_send).performClick();
        waitFor(() -> sentBy("2", "Parts") != null);
        assertEquals(List.of("3"), sentBy("2", "Parts").get("to"));
        waitFor(composer::isFinishing);
    }

    @Test
    public void aMessageToAnUnknownMemberShowsTheForumsAnswerAndStaysOpen() throws Exception {
        PmActionHelper helper = loginAsBob();
        UserBean nobody = new UserBean();
        nobody.setForumUsername("nobody");
        CreateMessageActivity.launchWithUser(helper.activity, 1704, nobody, null);
        CreateMessageActivity composer = Robolectric.buildActivity(CreateMessageActivity.class,
                Shadows.shadowOf(helper.activity).getNextStartedActivity()).setup().get();
        ((EditText) composer.findViewById(R.id.pm_subject_input)).setText("Hello");
        composer.findViewById(R.id.pm_send).performClick();
        waitFor(() -> "There is no member called nobody.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(composer.isFinishing());
        assertNull(sentBy("2", "Hello"));
    }

    @Test
    public void aNewConversationStartsWithTheNamedMembers() throws Exception {
        PmActionHelper helper = loginAsBob();
        UserBean carol = new UserBean();
        carol.setForumUsername("carol");
        // As a member's profile starts it on a forum with conversations.
        CreateMessageActivity.launchNewPm(helper.activity, 1704, carol, null);
        CreateMessageActivity composer = Robolectric.buildActivity(CreateMessageActivity.class,
                Shadows.shadowOf(helper.activity).getNextStartedActivity()).setup().get();
        ((EditText) composer.findViewById(R.id.pm_subject_input)).setText("Club dinner");
        ((EditText) composer.findViewById(R.id.pm_message_input)).setText("Friday at eight?");
        composer.findViewById(R.id.pm_send).performClick();
        waitFor(() -> Store.get().findBy("conversations", "subject", "Club dinner") != null);
        Map<String, Object> conversation = Store.get().findBy("conversations", "subject", "Club dinner");
        assertEquals(List.of("2", "3"), conversation.get("participants"));
        waitFor(composer::isFinishing);
    }

    @Test
    public void readingAConversationShowsItsMessagesAndMarksItRead() throws Exception {
        loginAsBob();
        Conversation conversation = new Conversation();
        conversation.setConv_id("7001");
        // As a conversation push opens it (PushIntentHandler).
        Intent intent = new Intent(app, TkConversationActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("melvodex_forum_id", 1704);
        TkConversationActivity activity = Robolectric.buildActivity(TkConversationActivity.class, intent).setup().get();
        TextView messages = activity.findViewById(R.id.conv_messages);
        waitFor(() -> messages.getText().length() > 0);
        assertEquals("Spring drive", ((TextView) activity.findViewById(R.id.conv_title)).getText().toString());
        assertEquals("alice: Shall we drive to the coast in May?\ncarol: Count me in.", messages.getText().toString());
        assertFalse(((List<?>) Store.get().find("conversations", "7001").get("unread_for")).contains("2"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
