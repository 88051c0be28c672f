package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.syledor.tapatalkpro.activity.forum.profile.AvatarPreviewActivity;
import com.syledor.tools.SyledorGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import gallery.GalleryItemView;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Forum-hosted images shown full screen: the gallery a post's or card's image opens (the "data"
 * list of image URLs, the "position" to start at) and a member's avatar (the "avatar_url"), each
 * loaded from the forum's image host; the loading view goes once the picture is there.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaImageViewTest {

    @Before
    public void setUp() {
        StubServer.start();
        Store.reset();
    }

    private static void awaitGone(View loading) throws InterruptedException {
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void galleryPagesThroughTheImagesFromTheGivenOne() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        images.add("https://forum.example/attachments/1.png");
        images.add("https://forum.example/attachments/2.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyledorGalleryActivity.class);
        intent.putExtra("data", images);
        intent.putExtra("melvodex_forum_id", 1704);
        intent.putExtra("position", 1);

        SyledorGalleryActivity gallery = Robolectric.buildActivity(SyledorGalleryActivity.class, intent).setup().get();

        assertEquals(2, gallery.viewPager.getAdapter().getCount());
        assertEquals(1, gallery.viewPager.getCurrentItem());
        assertEquals(1704, gallery.forumId);
        GalleryItemView page = null;
        for (int i = 0; i < gallery.viewPager.getChildCount(); i++) {
            page = (GalleryItemView) gallery.viewPager.getChildAt(i);
        }
        assertTrue(page != null);
    }

    @Test
    public void avatarIsShownOnceLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarPreviewActivity.class);
        intent.putExtra("melvodex_forum_id", 1704);
        intent.putExtra("userId", 1);
        intent.putExtra("avatar_url", "https://forum.example/avatars/1.png");

        AvatarPreviewActivity preview = Robolectric.buildActivity(AvatarPreviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, preview.loadingView.getVisibility());
        awaitGone(preview.loadingView);

        assertEquals(View.GONE, preview.loadingView.getVisibility());
        // the picture itself, not the broken-image placeholder
        assertTrue(preview.imageView.getDrawable() instanceof BitmapDrawable);
    }
}
