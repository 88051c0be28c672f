package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home tests' helpers: the wait for the stand-in server's answers (they arrive on the main
 * looper), a list row laid out as the screen shows it, and the dialog shown last.
 */
final class HomeTests {

    private HomeTests() {
    }

    /**
     * A fresh process for the account: the account store binds again to this test's application
     * (tests share one JVM, and its statics keep the preferences of the test before).
     */
    static void freshAccount() {
        account.session.UserPrefs.getInstance().prefs = null;
    }

    static void waitFor(String what, BooleanSupplier done) {
        FromTheStart.waitFor(what, done);
    }

    /** The row at position of a list, scrolled to and laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // the screen can rebuild its list after the scroll (the onboarding's config refresh sets a new layout
        // manager, which drops the scroll): scroll again until the row is there
        waitFor("no row at " + position, () -> {
            if (holder[0] != null) return true;
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            holder[0] = list.findViewHolderForAdapterPosition(position);
            if (holder[0] == null) {
                // the host can leave a layout the list asked for with no frame to run in (its views marked, no
                // traversal scheduled; seen after ForumHomeFeedTest): lay the window out as that frame would
                View window = list.getRootView();
                window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
                window.layout(0, 0, window.getWidth(), window.getHeight());
                holder[0] = list.findViewHolderForAdapterPosition(position);
            }
            return holder[0] != null;
        });
        return holder[0].itemView;
    }

    /** The feed's quick-action cell that does the action, once shown (laid out as the screen shows it). */
    static View quickAction(com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity home,
            com.syledor.tapatalkpro.directory.feed.CardActionName action) {
        RecyclerView feed = home.feedFragment.recyclerView;
        View[] cell = new View[1];
        waitFor("the feed shows its quick actions", () -> {
            feed.scrollToPosition(Math.max(home.feedFragment.adapter.items.indexOf("item_quick_action"), 0));
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1080, 1920);
            RecyclerView cells = feed.findViewById(com.melvodex.volvocarsclub.R.id.inner_recyclerview);
            for (int i = 0; cells != null && i < cells.getChildCount(); i++) {
                if (cells.getChildAt(i).getTag() == action) cell[0] = cells.getChildAt(i);
            }
            return cell[0] != null;
        });
        return cell[0];
    }

    /** The index of the first item of items that matches, asserted to be there. */
    static <T> int indexOf(List<T> items, java.util.function.Predicate<T> match) {
        for (int i = 0; i < items.size(); i++) {
            if (match.test(items.get(i))) return i;
        }
        assertTrue("no such item in " + items, false);
        return -1;
    }

    /** The dialog shown last, still showing. */
    static Dialog dialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("the dialog is not showing", dialog.isShowing());
        return dialog;
    }

    /** Presses a button of the alert dialog shown last (its click arrives through the main looper). */
    static void press(int which) {
        ((android.app.AlertDialog) dialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }
}
