/*
 * Launches the app's launcher activity under Robolectric with the stub server running, then
 * records what ends up on screen. start() resolves the launcher intent from the manifest and
 * passes it to run(). run() builds the activity and polls the main looper until a dialog shows,
 * the activity finishes, or the timeout passes. The result is wrapped in a Screen. Screen reads
 * the activity's title, its visible texts and any showing AlertDialog's title, message and
 * buttons, prints them, and draws both windows into a PNG.
 */
package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as Android would: the launcher activity the manifest names for MAIN /
 * LAUNCHER, under Robolectric, with the stand-in servers running. It waits until the screen
 * settles, prints what the screen shows (title, texts, the dialog) and saves a screenshot to
 * target/start-screen.png. Not a test (surefire does not pick it up by name); run it with
 * {@code mvn -q test -Dtest=StartTheProgram}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTheProgram {

    @Test
    public void start() throws Exception {
        // The server is started before the launch intent is resolved and the activity is built, so
        // it is already running during setup and the polling that follows.
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage returns null when no activity is declared for MAIN / LAUNCHER;
        // this assert reports that with a message instead of a NullPointerException at
        // getComponent.
        assertNotNull("the manifest names no launcher activity", launch);
        System.out.println("start: " + launch.getComponent().getClassName());
        // The 30000 ms limit caps the polling in run. A screen that never shows a dialog and never
        // finishes is still captured after about 30 s.
        Screen screen = run(launch, 30000);
        screen.print(System.out);
        File png = new File("target/start-screen.png");
        screen.save(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Starts the activity of the intent and lets the main looper run until a dialog shows, the
     *  activity finishes, or the time is up. */
    @SuppressWarnings("unchecked")
    static Screen run(Intent intent, long timeoutMillis) throws Exception {
        // The class is loaded by the name the intent resolved to, so whichever activity the
        // manifest names gets built; the unchecked cast is why the method suppresses warnings.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its view
        // hierarchy exists before polling starts.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each pass runs every task due on the main looper, then sleeps 100 ms so work from
            // other threads has time to post back before the next check.
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing, because getLatestDialog can still return
            // one that was dismissed earlier.
            if ((dialog != null && dialog.isShowing()) || controller.get().isFinishing()) {
                break;
            }
            Thread.sleep(100);
        }
        // One more idle after the loop, even on timeout, so tasks posted just before the exit run
        // before the screen is read.
        ShadowLooper.idleMainLooper();
        return new Screen(controller.get(), ShadowDialog.getLatestDialog());
    }

    /** What a started screen shows. */
    static final class Screen {
        final Activity activity;
        final Dialog dialog;

        Screen(Activity activity, Dialog dialog) {
            this.activity = activity;
            // A dialog that is not showing is dropped here, so every dialog method can test for
            // null alone.
            this.dialog = dialog != null && dialog.isShowing() ? dialog : null;
        }

        String title() {
            // String.valueOf turns a null title into the text "null" instead of failing.
            return String.valueOf(activity.getTitle());
        }

        List<String> texts() {
            return texts(activity.getWindow().getDecorView());
        }

        String dialogTitle() {
            if (dialog == null) return null;
            TextView t = dialog.findViewById(android.R.id.title);
            // When the dialog has no android.R.id.title view, the framework's alertTitle id is
            // looked up by name and tried instead; if neither view exists, the method returns
            // null.
            if (t == null) t = dialog.findViewById(dialog.getContext().getResources()
                    .getIdentifier("alertTitle", "id", "android"));
            return t == null ? null : String.valueOf(t.getText());
        }

        String dialogMessage() {
            if (dialog == null) return null;
            TextView t = dialog.findViewById(android.R.id.message);
            return t == null ? null : String.valueOf(t.getText());
        }

        List<String> dialogButtons() {
            List<String> out = new ArrayList<>();
            // Only AlertDialogs have buttons to list, so any other dialog gives an empty list. The
            // buttons are read in positive, negative, neutral order, and hidden ones are skipped.
            if (dialog instanceof AlertDialog) {
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
                        AlertDialog.BUTTON_NEUTRAL}) {
                    Button b = ((AlertDialog) dialog).getButton(which);
                    if (b != null && b.getVisibility() == View.VISIBLE) out.add(String.valueOf(b.getText()));
                }
            }
            return out;
        }

        void print(java.io.PrintStream out) {
            out.println("screen: " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            out.println("title: " + title());
            for (String s : texts()) out.println("text: " + s);
            if (dialog != null) {
                out.println("dialog title: " + dialogTitle());
                out.println("dialog message: " + dialogMessage());
                out.println("dialog buttons: " + dialogButtons());
            } else {
                out.println("dialog: none");
            }
        }

        /** Draws the activity, and the dialog over it in the middle, into a PNG. */
        void save(File file) throws Exception {
            View root = activity.getWindow().getDecorView();
            // createBitmap rejects a width or height of 0, so a decor view that was never laid out
            // gives a 1×1 image instead of an exception.
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White is drawn first so that see-through parts of the window come out white in the
            // PNG, not transparent.
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                // 0x66000000 is black at alpha 0x66 of 0xFF, drawn over the activity to dim it
                // behind the dialog.
                canvas.drawColor(0x66000000);
                canvas.save();
                // The translation centres the dialog. For example, w = 1080 and a dialog 900 wide
                // give an x offset of 90. save/restore keeps the shift from affecting later
                // drawing.
                canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            // Creates target/ when it does not exist yet, since FileOutputStream will not create
            // directories.
            file.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        }

        private static List<String> texts(View v) {
            List<String> out = new ArrayList<>();
            // A view that is GONE or INVISIBLE is left out together with its whole subtree. Texts
            // come in depth-first order, parent before children, and empty texts are skipped.
            if (v.getVisibility() != View.VISIBLE) return out;
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) out.add(t.toString());
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
            }
            return out;
        }
    }
}
