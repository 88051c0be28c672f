package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.next;
import static com.melvodex.volvocarsclub.FromTheStart.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.postlib.model.PostData;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadActivity;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.forum.sytaria.ForumHomeFragment;
import app.sytaria.SytariaFragment;
import app.thread.ThreadFragment;

/**
 * The way the forum tests walk from the forum home: the Forums tab, a subforum row, a topic row,
 * each a tap on the row the screen shows, each screen change through FromTheStart.next.
 */
final class ForumTests {

    private ForumTests() {
    }

    /** The Forums tab of the home, once its All page shows the categories. */
    static ForumHomeFragment forumsTab(SlidingMenuActivity home) {
        waitFor("the Forums tab shows the categories", () -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
            return tab instanceof ForumHomeFragment && !((ForumHomeFragment) tab).fragments.isEmpty()
                    && ((ForumHomeFragment) tab).fragments.get(0).adapter != null
                    && !((ForumHomeFragment) tab).fragments.get(0).adapter.data.groups.isEmpty();
        });
        return (ForumHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.tab_content);
    }

    /** Taps the subforum's row on the Forums tab: its page opens. */
    static SytaRiaActivity openSubforum(SlidingMenuActivity home, String name) {
        RecyclerView list = forumsTab(home).fragments.get(0).recyclerView;
        tap(list, name);
        SytaRiaActivity page = next(home, SytaRiaActivity.class).get();
        waitFor("the subforum's topics arrived", () -> topicsOf(page) != null && !topicsOf(page).isLoading
                && (!topicsOf(page).topics.isEmpty() || !topicsOf(page).announcementTopics.isEmpty()));
        return page;
    }

    static SytariaFragment topicsOf(SytaRiaActivity page) {
        return (SytariaFragment) page.getSupportFragmentManager().findFragmentById(R.id.sytaria_container);
    }

    /** Taps the topic's row on the subforum's page: the thread opens with its posts. */
    static ThreadFragment openTopic(SytaRiaActivity page, String title) {
        tap(topicsOf(page).recyclerView, title);
        ThreadFragment thread = next(page, ThreadActivity.class).get().threadFragment;
        waitFor("the thread's posts arrived", () -> !posts(thread).isEmpty());
        return thread;
    }

    /** Home -> Forums tab -> subforum -> topic. */
    static ThreadFragment openThread(SlidingMenuActivity home, String subforum, String title) {
        return openTopic(openSubforum(home, subforum), title);
    }

    /** Picks the entry with the label in the dialog shown last (a list dialog the app built with setItems). */
    static void pick(String label) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no entry " + label + " in the dialog");
    }

    /** The user opens "Summer meetup" from the forum home and waits for its two posts. */
    static ThreadFragment meetup(String user, String password) throws Exception {
        ThreadFragment fragment = openThread(FromTheStart.forumHome(user, password), "General Discussion", "Summer meetup");
        waitFor("both posts", () -> posts(fragment).size() == 2);
        return fragment;
    }

    static List<PostData> posts(ThreadFragment fragment) {
        List<PostData> out = new ArrayList<>();
        if (fragment.adapter == null) return out;
        for (Object item : fragment.adapter.getItems()) {
            if (item instanceof PostData) out.add((PostData) item);
        }
        return out;
    }

    /** Clicks the row of the list that shows the text. */
    static void tap(RecyclerView list, String text) {
        waitFor("a row shows " + text, () -> row(list, text) != null);
        row(list, text).performClick();
    }

    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The row at the adapter position, scrolled to and laid out. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static boolean shows(View view, String text) {
        // a title may start with an icon (an image span) and non-breaking spaces
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())
                .replaceAll("^[\\uFFFC\\u00A0 ]+", ""))) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
