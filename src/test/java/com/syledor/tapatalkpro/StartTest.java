package com.syledor.tapatalkpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.melvodex.volvocarsclub.AppTestRunner;
import com.syledor.tapatalkpro.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launcher runs the licence check, which the licence server's stand-in refuses. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherEndsAtTheRefusal() throws Exception {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        AlertDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            if (latest != null && latest.isShowing()) dialog = latest;
            else Thread.sleep(100);
        }
        assertNotNull("no licence dialog", dialog);
        TextView title = dialog.findViewById(app.getResources().getIdentifier("alertTitle", "id", "android"));
        String shown = title == null ? String.valueOf(shadowOf(dialog).getTitle()) : String.valueOf(title.getText());
        assertTrue(shown, shown.equals(app.getString(com.melvodex.iap.R.string.byo_access_denied))
                || shown.equals(app.getString(com.melvodex.iap.R.string.byo_invalid_license)));
        // nothing behind the check was opened
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
