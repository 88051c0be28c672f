package com.melvodex.volvocarsclub;

import static com.melvodex.volvocarsclub.FromTheStart.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/**
 * A subforum's options on the forum home's Forums tab (a long press on its row), as bob: follow
 * it, mark it read.
 */
@RunWith(AppTestRunner.class)
public class ForumSubforumTest {

    private static void options(SlidingMenuActivity home, String subforum) {
        RecyclerView list = ForumTests.forumsTab(home).fragments.get(0).recyclerView;
        waitFor("the row of " + subforum, () -> ForumTests.row(list, subforum) != null);
        ForumTests.row(list, subforum).performLongClick();
    }

    @Test
    public void followAndMarkReadASubforum() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        options(home, "Engines");
        ForumTests.pick("follow");
        waitFor("the server keeps the subforum followed", () -> Store.get().relation("subscribed_forums", "2").contains("5"));

        options(home, "Engines");
        ForumTests.pick("mardread");
        waitFor("the subforum's topics are read", () -> Store.get().relation("read_topics", "2").contains("103"));
    }
}
