package app.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.EngineResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.util.ForumRegistry;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The PM actions of the message screens (read, mark all read, report, delete), driven through the
 * app's own action classes with PmActionHelper as the PM screens build it, against the stand-in
 * forum 1704 where bob (user 2) has alice's message 5001 in his inbox.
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
    public void readingAPmShowsItAndMarksItRead() {
        PmActionHelper helper = loginAsBob();
        EngineResponse response = (EngineResponse) first(new GetMessageAction(helper, "5001", "inbox"));
        HashMap map = (HashMap) response.getResponse();
        assertEquals("Meetup", text(map.get("msg_subject")));
        assertEquals("alice", text(map.get("msg_from")));
        assertEquals("Can you bring the club flag?", text(map.get("text_body")));
        assertFalse(Store.b(Store.get().find("messages", "5001"), "unread"));
    }

    @Test
    public void markAllReadClearsTheInboxUnreadState() {
        PmActionHelper helper = loginAsBob();
        PmActionHelper.ActionResult result = (PmActionHelper.ActionResult) first(new MarkPmReadAction(helper));
        assertTrue(result.success);
        assertFalse(Store.b(Store.get().find("messages", "5001"), "unread"));
    }

    @Test
    public void reportingAPmSendsTheReasonToTheForum() {
        PmActionHelper helper = loginAsBob();
        // As ReportClickListener builds it: the message id first, the reason as bytes.
        PmActionHelper.ActionResult result = (PmActionHelper.ActionResult) first(new ReportPmAction(helper, "5001", "spam".getBytes()));
        assertTrue(result.success);
        List<Map<String, Object>> reports = Store.get().list("pm_reports");
        assertEquals(1, reports.size());
        assertEquals("5001", reports.get(0).get("msg_id"));
        assertEquals("spam", reports.get(0).get("reason"));
    }

    @Test
    public void deletingAPmRemovesItFromTheForum() throws Exception {
        PmActionHelper helper = loginAsBob();
        helper.deleteMessage("5001", "", null);
        waitFor(() -> Store.get().find("messages", "5001") == null);
        assertNull(Store.get().find("messages", "5001"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
