package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodex.base.model.MelvodexForum;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import app.favorites.FavoriteForumFragment;
import app.favorites.ForumMenuDialog;

/**
 * The account home's groups tab: the followed forums and their long-press menu.
 */
@RunWith(AppTestRunner.class)
public class HomeGroupsTest {

    @Before
    public void setUp() {
        HomeTests.freshAccount();
    }

    private static int position(FavoriteForumFragment groups, int forumId) {
        if (groups.adapter == null) return -1;
        for (int i = 0; i < groups.adapter.dataSource.getItemCount(); i++) {
            Object item = groups.adapter.dataSource.getItem(i);
            if (item instanceof MelvodexForum && ((MelvodexForum) item).getId() == forumId) return i;
        }
        return -1;
    }

    /** The account's forum is listed; "share" in its long-press menu shares the forum's page. */
    @Test
    public void groupsTabListsTheForumAndSharesIt() throws Exception {
        AccountEntryActivity home = FromTheStart.accountHome();
        home.findViewById(com.melvodex.volvocarsclub.R.id.account_tab_home).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        FavoriteForumFragment groups = home.favoriteFragment;
        HomeTests.waitFor("the account's forum is listed", () -> position(groups, 1704) >= 0);

        FavoriteForumFragment.showForumMenu(groups, null, position(groups, 1704), 0);
        ShadowLooper.idleMainLooper();
        ForumMenuDialog menu = (ForumMenuDialog) groups.getFragmentManager().findFragmentByTag("dialog");
        menu.onClick(menu.getDialog(), menu.menuItems.indexOf("share"));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.forumhub.example/forum/1704", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
