package com.melvodex.volvocarsclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkExplore {
    static PrintStream out;

    static void dump(String name, Activity activity) {
        try {
            ShadowLooper.idleMainLooper();
            if (out == null) { new File("target/walk").mkdirs(); out = new PrintStream(new FileOutputStream("target/walk/dump.txt", true)); }
            View root = activity.getWindow().getDecorView();
            out.println("=== " + name + " " + activity.getClass().getName() + " " + root.getWidth() + "x" + root.getHeight());
            walk(root, 0, root.getWidth(), root.getHeight());
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                View dv = d.getWindow().getDecorView();
                out.println("--- dialog " + d.getClass().getName() + " " + dv.getWidth() + "x" + dv.getHeight());
                walk(dv, 0, dv.getWidth(), dv.getHeight());
            }
            save(root, d != null && d.isShowing() ? d : null, new File("target/walk/" + name + ".png"));
            out.flush();
        } catch (Throwable t) {
            out.println("dump failed " + t);
        }
    }

    static void walk(View v, int depth, int w, int h) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append(' ');
        String id = v.getId() > 0 ? idName(v) : "";
        sb.append(v.getClass().getSimpleName()).append(' ').append(id).append(" [").append(loc[0]).append(',').append(loc[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.isClickable()) sb.append(" CLICK");
        if (v.getWidth() == 0 || v.getHeight() == 0) sb.append(" ZERO");
        if (loc[0] + v.getWidth() <= 0 || loc[1] + v.getHeight() <= 0 || loc[0] >= w || loc[1] >= h) sb.append(" OFF");
        else if (loc[0] < 0 || loc[0] + v.getWidth() > w) sb.append(" XCUT");
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            sb.append(" text='").append(String.valueOf(t.getText()).replace('\n', ' ')).append("' color=").append(Integer.toHexString(t.getCurrentTextColor()));
        }
        if (v instanceof ImageView) sb.append(((ImageView) v).getDrawable() == null ? " nodrawable" : " drawable");
        if (v.getBackground() != null) sb.append(" bg");
        out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), depth + 1, w, h);
        }
    }

    static String idName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    static void save(View root, Dialog dialog, File file) throws Exception {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, os); }
    }

    static void step(String name, Runnable r) {
        try { r.run(); } catch (Throwable t) { if (out != null) out.println("step " + name + " failed " + t); t.printStackTrace(); }
    }

    @Test
    public void forumHomeGuest() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome(null, null);
        dump("forum-guest-0", home);
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            final int k = i;
            step("tab" + i, () -> { home.tabLayout.getTabAt(k).select(); FromTheStart.waitFor("x", () -> true); try { Thread.sleep(1500);} catch (Exception e) {} ShadowLooper.idleMainLooper(); dump("forum-guest-tab" + k, home); });
        }
    }

    @Test
    public void forumHomeUser() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        dump("forum-bob-0", home);
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            final int k = i;
            step("tab" + i, () -> { home.tabLayout.getTabAt(k).select(); try { Thread.sleep(1500);} catch (Exception e) {} ShadowLooper.idleMainLooper(); dump("forum-bob-tab" + k, home); });
        }
        step("thread", () -> { try { dump("forum-thread", ForumTests.meetup("bob", "pw").getActivity()); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    @Test
    public void accountHome() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        dump("account-0", home);
        int[] tabs = {R.id.account_tab_me};
        String[] names = {"account_tab_feed", "account_tab_groups", "account_tab_notification", "account_tab_me", "account_tab_forum", "account_tab_message"};
        for (String n : names) {
            int id = home.getResources().getIdentifier(n, "id", home.getPackageName());
            if (id == 0 || home.findViewById(id) == null) continue;
            step(n, () -> { home.findViewById(id).performClick(); try { Thread.sleep(1500);} catch (Exception e) {} ShadowLooper.idleMainLooper(); dump("account-" + n, home); });
        }
    }

    @Test
    public void signIn() throws Exception {
        HomeTests.freshAccount();
        Activity entry = org.robolectric.Robolectric.buildActivity(com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity.class)).setup().get();
        dump("ob-entry", entry);
        step("join", () -> { entry.findViewById(R.id.email_img).performClick(); dump("ob-join", FromTheStart.next(entry, com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity.class).get()); });
        step("interest", () -> { entry.findViewById(R.id.guidance_start_btn).performClick(); dump("ob-interest", FromTheStart.next(entry, com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity.class).get()); });
    }
}
