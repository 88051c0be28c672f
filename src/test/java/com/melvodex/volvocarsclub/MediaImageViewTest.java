package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.sidemenu.SideMenuFragment;

/**
 * Forum-hosted images: the forum home's drawer shows the member's avatar, fetched from the
 * forum's image host through the app's image loader (ImageRequest models, with the forum's cookie
 * and referer).
 */
@RunWith(AppTestRunner.class)
public class MediaImageViewTest {

    @Test
    public void theDrawerShowsTheMembersForumAvatar() throws Exception {
        SlidingMenuActivity home = FromTheStart.forumHome("bob", "pw");
        FromTheStart.waitFor("the drawer is there", () -> home.getSupportFragmentManager()
                .findFragmentById(R.id.left_drawer) instanceof SideMenuFragment
                && ((SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer)).userIcon != null);
        SideMenuFragment drawer = (SideMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        assertEquals("https://forum.example/avatars/2.png", home.getForumStatus().getAvatarUrl());

        // the picture from the image host, not the placeholder the drawer starts with
        FromTheStart.waitFor("the avatar arrived", () -> {
            Drawable shown = drawer.userIcon.getDrawable();
            return shown instanceof BitmapDrawable && shadowOf(shown).getCreatedFromResId() == -1;
        });
    }
}
