package com.melvodex.volvocarsclub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/** Exploration only (not a test): inflates each layout named in env LAYOUTS (comma list, or all) at 360x740 dp, prints each view's place and size to target/render/dump.txt and draws it to target/render/NAME.png. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class LayoutRenderExplore {

    @Test
    public void render() throws Exception {
        String want = System.getenv("LAYOUTS");
        if (want == null) return;
        new File("target/render").mkdirs();
        ScreenWalkExplore.out = new PrintStream(new FileOutputStream("target/render/dump.txt"));
        Activity activity = Robolectric.buildActivity(app.base2.BaseActivity.class).setup().get();
        int w = activity.getWindow().getDecorView().getWidth(), h = activity.getWindow().getDecorView().getHeight();
        for (java.lang.reflect.Field f : R.layout.class.getFields()) {
            String name = f.getName();
            if (!want.equals("all") && !("," + want + ",").contains("," + name + ",")) continue;
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) continue;
            try {
                FrameLayout parent = new FrameLayout(activity);
                View v = LayoutInflater.from(activity).inflate(f.getInt(null), parent, false);
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                boolean full = lp == null || lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
                parent.addView(v);
                parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        full ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
                ScreenWalkExplore.out.println("=== " + name + " " + parent.getWidth() + "x" + parent.getHeight());
                ScreenWalkExplore.walk(parent, 0, w, full ? h : Math.max(parent.getHeight(), 1));
                ScreenWalkExplore.save(parent, null, new File("target/render/" + name + ".png"));
            } catch (Throwable t) {
                ScreenWalkExplore.out.println("=== " + name + " failed " + t);
            }
        }
        ScreenWalkExplore.out.flush();
    }
}
