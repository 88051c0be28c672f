/*
 * Checks that every way into the app ends at the licence refusal and opens nothing behind it. The
 * ways tested are the launcher itself, and the exported screens that take a thread link or a
 * shared text. Each test starts the stub server first, builds the screen under Robolectric, and
 * then calls refusal(). refusal() polls the main looper until an AlertDialog shows and asserts
 * that its title is one of the two licence messages. Only after the dialog shows does a test check
 * that no further activity start was queued.
 */
package com.syledor.tapatalkpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import com.melvodex.volvocarsclub.AppTestRunner;
import com.melvodex.volvocarsclub.FromTheStart;
import com.syledor.tapatalkpro.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher runs the licence check, which the licence server's stand-in refuses; outside starts run it first. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsAtTheRefusal() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This confirms that the manifest's launcher is LauncherActivity, which is the class the
        // test then builds directly.
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        refusal(app);
        // nothing behind the check was opened
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /**
     * On a fresh install, another app's thread link and a shared text start the screens the
     * manifest exports for them; each runs the launcher's check first and ends at the refusal,
     * with no thread and no sign-in screen shown.
     */
    @Test
    public void outsideStartsRunTheCheckFirst() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A view link in the app's own scheme, carrying the forum id and topic id extras that a
        // thread link from another app would pass.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.melvodex.volvocarsclub://thread/view_topic"))
                .putExtra("melvodex_forum_id", 1704).putExtra("topic_id", "102");
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this");
        for (Intent outside : new Intent[]{link, share}) {
            // The screen is chosen the way Android would choose it for the intent. It must be
            // exported, or other apps could not start it; the assertion message names the class.
            ActivityInfo screen = app.getPackageManager().resolveActivity(outside, 0).activityInfo;
            assertTrue(screen.name, screen.exported);
            Activity started = Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), outside).setup().get();
            assertTrue(started.isFinishing());
            // The launcher that the finished screen handed off to is taken from it; the next line
            // checks that the hand-off was the only start it queued.
            LauncherActivity launcher = FromTheStart.next(started, LauncherActivity.class).get();
            assertNull(shadowOf(started).getNextStartedActivity());
            // Dismissing the dialog matters for the next pass of the loop: a dialog still showing
            // would be returned by getLatestAlertDialog and accepted as the new refusal.
            refusal(app).dismiss();
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    /** The licence dialog the check ends at, once it shows. */
    private static AlertDialog refusal(Application app) throws Exception {
        AlertDialog dialog = null;
        // Up to 300 passes of about 100 ms each, so roughly 30 s; the loop stops without sleeping
        // as soon as a showing dialog is found.
        for (int i = 0; i < 300 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing()) dialog = latest;
            else Thread.sleep(100);
        }
        assertNotNull("no licence dialog", dialog);
        TextView title = dialog.findViewById(app.getResources().getIdentifier("alertTitle", "id", "android"));
        // If the framework's alertTitle view is missing, the title is read from the dialog's
        // shadow instead.
        String shown = title == null ? String.valueOf(shadowOf(dialog).getTitle()) : String.valueOf(title.getText());
        // Either licence message passes, access denied or invalid licence; on failure the message
        // shows the title that was actually displayed.
        assertTrue(shown, shown.equals(app.getString(com.melvodex.iap.R.string.byo_access_denied))
                || shown.equals(app.getString(com.melvodex.iap.R.string.byo_invalid_license)));
        return dialog;
    }
}
