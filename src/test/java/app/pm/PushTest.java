package app.pm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.fcm.TkFirebaseMessagingService;
import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.forum.pm.PMContentActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.push.PushChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.thread.ThreadFragment;

/**
 * Pushes as Firebase hands them to the app's messaging service, with bob logged in to forum 1704:
 * the service posts a notification, and its tap opens what the push names.
 */
@RunWith(AppTestRunner.class)
public class PushTest {

    /** Firebase's message: the sender's data keys beside its own "google." and "gcm." keys. */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        data.putString("google.message_id", "0:1700000000%stub");
        data.putString("from", "1234567890");
        for (int i = 0; i < keysAndValues.length; i += 2) data.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(data);
    }

    /** The app's messaging service, found as Firebase finds it: by the manifest's MESSAGING_EVENT filter. */
    private static TkFirebaseMessagingService service() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.ResolveInfo found = app.getPackageManager().resolveService(
                new android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(TkFirebaseMessagingService.class.getName(), found.serviceInfo.name);
        return Robolectric.setupService(TkFirebaseMessagingService.class);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification posted() {
        FromTheStart.waitFor("a notification is posted", () -> shadowOf(notifications()).size() == 1);
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    @Test
    public void aPmPushShowsANotificationWhoseTapOpensTheMessage() throws Exception {
        MessagesTest.home();
        service().onMessageReceived(message("type", "pm", "fid", "1704",
                "did", "5001", "author", "alice", "authorid", "1", "title", "Meetup", "content", "Can you bring the club flag?"));
        Notification notification = posted();
        assertEquals(PushChannel.PM_OR_CONV.id(), notification.getChannelId());
        assertEquals("Can you bring the club flag?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        PMContentActivity pm = Robolectric.buildActivity(PMContentActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        FromTheStart.waitFor("the message shows", () -> "Can you bring the club flag?".equals(
                ((TextView) pm.findViewById(R.id.pm_body)).getText().toString()));
    }

    /** alice quoted bob's post: the notification, on the quote channel, opens the topic at her post and reads the notification. */
    @Test
    public void aQuotePushOpensItsTopicAtThePost() throws Exception {
        MessagesTest.home();
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putInt("notification_badgenumber", 3).apply();
        service().onMessageReceived(message("type", "quote", "fid", "1704", "did", "102", "pid", "1003", "feed_id", "9001",
                "author", "alice", "authorid", "1", "title", "Summer meetup"));
        Notification notification = posted();
        assertEquals(PushChannel.QUOTE.id(), notification.getChannelId());
        ThreadFragment thread = Robolectric.buildActivity(ThreadActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get().threadFragment;
        FromTheStart.waitFor("the thread shows alice's post", () -> thread.adapter != null && thread.adapter.getItems().stream()
                .anyMatch(p -> p instanceof PostData && "Count me in.".equals(((PostData) p).postContent)));
        // the notification the push told of is read, and the badge counts one fewer
        FromTheStart.waitFor("the forum has the notification read", () -> !stubserver.Store.b(stubserver.Store.get().find("notifications", "9001"), "unread"));
        assertEquals(2, android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .getInt("notification_badgenumber", 0));
    }

    /** alice's quote of bob is the 13th of the 14 posts of "Summer meetup": the thread opens on its page (the second), with her post. */
    @Test
    public void aQuotePushOpensItsTopicAtAPostPastTheFirstPage() throws Exception {
        MessagesTest.home();
        java.util.List<String> added = new java.util.ArrayList<>();
        for (int i = 3; i <= 14; i++) {
            added.add(stubserver.Store.get().add("posts", new java.util.HashMap<>(java.util.Map.of("topic_id", "102", "forum_id", "3",
                    "author_id", i == 13 ? "1" : "2", "time", 1699996000L + i, "content", "Meetup post " + i))).get("id").toString());
        }
        String quoted = added.get(13 - 3);
        service().onMessageReceived(message("type", "quote", "fid", "1704", "did", "102", "pid", quoted, "feed_id", "9001",
                "author", "alice", "authorid", "1", "title", "Summer meetup"));
        ThreadFragment thread = Robolectric.buildActivity(ThreadActivity.class,
                shadowOf(posted().contentIntent).getSavedIntent()).setup().get().threadFragment;
        FromTheStart.waitFor("the thread shows alice's post", () -> thread.adapter != null && thread.adapter.getItems().stream()
                .anyMatch(p -> p instanceof PostData && quoted.equals(((PostData) p).getPostIdOrEmpty())));
    }

    /** The community's own app takes only pushes that name its forum: one naming none posts nothing. */
    @Test
    public void aPushNamingNoForumIsDropped() throws Exception {
        MessagesTest.home();
        service().onMessageReceived(message("type", "pm",
                "did", "5001", "author", "alice", "authorid", "1", "title", "Meetup", "content", "Can you bring the club flag?"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** A login to the forum from its drawer fetches the member's push settings of the forum: all switched off there, off here. */
    @Test
    public void aForumLoginFetchesTheForumsPushSettings() throws Exception {
        com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        stubserver.Store.get().object("push_settings").put("2:all", "0");
        app.forum.login.ForumJoinFragment form = com.melvodex.base.forum.ForumStatusLoginTest.openLoginForm(home);
        form.usernameEdit.setText("bob");
        form.passwordEdit.setText("pw");
        form.loginButton.performClick();
        android.content.SharedPreferences remote = home.getSharedPreferences("pushsetting_remote_cache", 0);
        FromTheStart.waitFor("the forum's settings are kept", () -> remote.contains("1704pushsetting_forum"));
        assertEquals(false, remote.getBoolean("1704pushsetting_forum", true));
    }
}
