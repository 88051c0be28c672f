/*
 * Walks the app's screens under Robolectric and checks that each one has no control or text a user
 * could not see or touch. Each test reaches a home activity through the FromTheStart helpers. It
 * then taps tabs, rows or buttons with touch, which sends a real down and up at a control's
 * visible centre, waits for the next screen's state and calls check. check settles the window,
 * checks and dismisses a dialog the activity owns, then walks the view tree with collect. collect
 * gathers every fault into one list, so a single assertion reports them all. The smaller helpers
 * each walk the tree or a parent chain to answer one question for collect.
 */
package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.onboarding.ObEntryActivity;
import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens within three touches of the homes, on a phone of 360 x 740 dp drawn with native graphics: each tap is a
 * touch at the middle of the control, and each screen reached shows every control and text it holds with a size, on
 * the screen (or in a list that scrolls to it) and, for a control, not under another one that takes its touch.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void theForumHomeItsTabsASubforumAndATopic() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        check("the forum home", home);
        // Each tab is touched, then the test waits until the tab layout reports it selected and
        // the fragment in tab_content is resumed, so the check sees the new page rather than the
        // previous one.
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            touch(home.tabLayout.getTabAt(i).view);
            // The index is copied into an effectively final local because the lambda given to
            // waitFor cannot capture the loop variable.
            int tab = i;
            waitFor("the tab " + home.pageTabNames.get(i) + " shows its page", () -> home.tabLayout.getSelectedTabPosition() == tab
                    && home.getSupportFragmentManager().findFragmentById(R.id.tab_content) != null
                    && home.getSupportFragmentManager().findFragmentById(R.id.tab_content).isResumed());
            check("the forum home's tab " + home.pageTabNames.get(i), home);
        }
        touch(home.tabLayout.getTabAt(home.pageTabNames.indexOf("Forums")).view);
        touch(ForumTests.row(ForumTests.forumsTab(home).fragments.get(0).recyclerView, "General Discussion"));
        SytaRiaActivity page = next(home, SytaRiaActivity.class).get();
        // Topics arrive after the screen opens, so the check waits for at least one, and the rows
        // themselves are inspected.
        waitFor("the subforum's topics arrived", () -> ForumTests.topicsOf(page) != null && !ForumTests.topicsOf(page).topics.isEmpty());
        check("the subforum", page);
        touch(ForumTests.row(ForumTests.topicsOf(page).recyclerView, "Summer meetup"));
        ThreadActivity thread = next(page, ThreadActivity.class).get();
        waitFor("the topic's posts arrived", () -> !ForumTests.posts(thread.threadFragment).isEmpty());
        check("the topic", thread);
    }

    @Test
    public void theAccountHomeAndItsTabs() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        check("the account home", home);
        // The five bottom tabs are touched in this order; a tab being selected shows that it took
        // the touch.
        for (int id : new int[]{R.id.account_tab_feed, R.id.account_tab_home, R.id.account_tab_inbox, R.id.account_tab_notification,
                R.id.account_tab_me}) {
            touch(home.findViewById(id));
            waitFor("the tab " + name(id) + " is selected", () -> home.findViewById(id).isSelected());
            check("the account home's tab " + name(id), home);
        }
    }

    @Test
    public void theSignIn() throws Exception {
        HomeTests.freshAccount();
        // setup() drives the activity through create, start and resume, so its window is laid out
        // before it is checked.
        ObEntryActivity entry = Robolectric.buildActivity(ObEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObEntryActivity.class)).setup().get();
        check("the sign-in entry", entry);
        // Touching the e-mail picture must start ObJoinActivity, and that screen is checked in
        // turn.
        touch(entry.findViewById(R.id.email_img));
        check("the e-mail sign-in", next(entry, ObJoinActivity.class).get());
    }

    /** The screen's window and the dialog it shows over it hold no control or text that the user can't see or touch; a tip's OK is touched away. */
    private static void check(String screen, Activity activity) {
        List<String> faults = new ArrayList<>();
        // The window is settled first so that clicks and posts queued by earlier touches have run
        // before anything is inspected.
        View window = settle(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it still shows and belongs to this
        // activity, so a dialog left from an earlier screen is ignored.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            View over = settle(dialog.getWindow().getDecorView());
            // The dialog's decor view is its own root, so bounds and hit tests are measured
            // against the dialog's window.
            collect(screen + " (dialog)", over, over, faults);
            // Dialog faults are asserted before OK is touched, so a bad dialog fails by itself.
            assertTrue(String.join("\n", faults), faults.isEmpty());
            // Only an AlertDialog's positive button counts as OK; any other dialog fails the next
            // assertion.
            View ok = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) : null;
            assertTrue(screen + ": a dialog with no OK: " + ShadowDialog.getLatestDialog(), ok != null && ok.isShown());
            touch(ok);
            assertTrue(screen + ": the dialog's OK does not close it", !dialog.isShowing());
        }
        collect(screen, window, window, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Depth-first walk in which root stays the window's decor view, used for screen bounds and hit
     * tests, while v is the current view.
     */
    private static void collect(String screen, View root, View v, List<String> faults) {
        // isShown is false for every descendant of a hidden view, so this return skips the whole
        // hidden subtree.
        if (!v.isShown()) return;
        // A disabled view with a listener is not a control; it is judged only as text or a list,
        // if either applies.
        boolean control = v.hasOnClickListeners() && v.isEnabled();
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        // A scroller counts only when it holds children.
        boolean list = (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView || v instanceof RecyclerView
                || v instanceof ViewPager) && ((ViewGroup) v).getChildCount() > 0;
        // At most one fault is recorded per view, the first that holds in this order: zero size,
        // nothing drawn, text in its background colour, off screen, covered.
        if (control || text || list) {
            // A clickable TextView is labelled "control" but still quotes its text, as in "the
            // topic: control send (TextView 'Reply')".
            String what = screen + ": " + (control ? "control " : text ? "text " : "list ") + name(v.getId()) + " (" + v.getClass().getSimpleName()
                    + (text ? " '" + ((TextView) v).getText() + "'" : "") + ")";
            Rect seen = new Rect();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(what + " is 0 px");
            } else if (control && v.getGlobalVisibleRect(seen) && !draws(v) && !drawnAt(root, seen.centerX(), seen.centerY())) {
                faults.add(what + " shows no picture or word");
            } else if (text && ((TextView) v).getCurrentTextColor() == background(v)) {
                faults.add(what + " is in the colour of its background");
            } else if (!scrolls(v) && (!v.getGlobalVisibleRect(seen) || at[0] < 0 || at[0] + v.getWidth() > root.getWidth()
                    || at[1] + v.getHeight() > root.getHeight())) {
                faults.add(what + " is off the screen or cut at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight());
            } else if (control && v.getGlobalVisibleRect(seen)) {
                View taker = taker(root, seen.centerX(), seen.centerY());
                // A taker that is the control itself or one of its children does not count as
                // covering it.
                if (taker != null && !within(taker, v)) faults.add(what + " is under " + name(taker.getId()) + " (" + taker.getClass().getSimpleName() + ")");
            }
        }
        // Children are visited even when their parent recorded a fault.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(screen, root, ((ViewGroup) v).getChildAt(i), faults);
        }
    }

    /** Whether the view draws a picture, a word or a ground of its own, or holds one that does. */
    private static boolean draws(View v) {
        if (!v.isShown()) return false;
        if (v.getBackground() != null || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                || v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
        // The loop condition also guards views that are not groups, which have no children to
        // check.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (draws(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Whether a picture or a word lies at x, y of the window (an icon under a plain touch area). */
    private static boolean drawnAt(View v, int x, int y) {
        Rect r = new Rect();
        // The globally visible rect is clipped by ancestors, so a point in a hidden part of the
        // view does not count.
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return false;
        // A group answers only through its children; its own background is not considered here.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (drawnAt(((ViewGroup) v).getChildAt(i), x, y)) return true;
            }
            return false;
        }
        return draws(v);
    }

    /** The colour the view stands on: the nearest plain colour behind it, white where there is none. */
    private static int background(View v) {
        // The walk starts at the view itself, so a text view's own opaque background is found
        // first.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            // A translucent colour is passed over, and the walk looks further up for one that is
            // opaque.
            if (((View) p).getBackground() instanceof ColorDrawable && ((ColorDrawable) ((View) p).getBackground()).getAlpha() == 255) {
                return ((ColorDrawable) ((View) p).getBackground()).getColor();
            }
        }
        return Color.WHITE;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** Whether the view is in a list, a pager or a scroll view, which brings it onto the screen. */
    private static boolean scrolls(View v) {
        // The walk starts at the parent, so a scroller is not exempt because of its own type.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager) return true;
        }
        return false;
    }

    /** The view that takes a touch at x, y of the window, as ViewGroup hands a touch down: the topmost child first. */
    private static View taker(View v, int x, int y) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            // The last child is drawn on top, so it is asked first, as in the platform's dispatch.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View t = taker(((ViewGroup) v).getChildAt(i), x, y);
                if (t != null) return t;
            }
        }
        // When no child takes the touch, the view takes it only if it is clickable; otherwise null
        // lets the parent decide.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View v, View ancestor) {
        // The walk starts at v, so a view counts as within itself.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    /** A finger down and up at the middle of the control, in its window; its click runs. */
    static void touch(View control) {
        View root = settle(control.getRootView());
        Rect seen = new Rect();
        // Both the down and the up use the centre of the visible rect, so a partly hidden control
        // is touched where it shows.
        assertTrue(name(control.getId()) + " can't be touched: not on the screen", control.isShown() && control.getGlobalVisibleRect(seen));
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
        // Both events share one down time, and the up comes 50 ms later, well under the long-press
        // timeout, so the touch counts as a click.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0);
        // Sending the events through the root applies the same hit testing as a real tap, so a
        // covering view would take them.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // A view posts its click, so the main looper is idled to run it and any work it starts.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper and lays the window out if a change asked for it. */
    private static View settle(View root) {
        ShadowLooper.idleMainLooper();
        if (root.isLayoutRequested()) {
            // EXACTLY specs at the current width and height keep the window's size while the
            // requested layout runs.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
        return root;
    }

    private static String name(int id) {
        try {
            // A view without an id, or an id with no resource entry, throws NotFoundException,
            // which yields "(no id)".
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "(no id)";
        }
    }
}
