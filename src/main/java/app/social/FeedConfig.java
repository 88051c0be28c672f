/*
 * Captures what the home feed needs from an activity: the application context, the forum, and the
 * portrait and landscape gallery item widths, all computed once at construction. HomeFeedLoader
 * and HomeFeedCallback later read these fields instead of going back to the activity.
 */
package app.social;

import android.content.Context;

import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.MelvodexForum;

public final class FeedConfig
{
    public final Context appContext;
    public final int galleryPortraitWidth;
    public final int galleryLandscapeWidth;
    public final MelvodexForum forum;
    
    public FeedConfig(SlidingMenuActivity activity, MelvodexForum forum)
    {
        appContext = activity.getApplicationContext();
        // Index 0 is read as the portrait width and index 1 as the landscape width, so the
        // returned array must hold at least two entries.
        int[] galleryItemViewPortraitAndLandscapeWidths = FeedGalleryVM.getGalleryItemViewPortraitAndLandscapeWidths(activity);
        galleryPortraitWidth = galleryItemViewPortraitAndLandscapeWidths[0];
        galleryLandscapeWidth = galleryItemViewPortraitAndLandscapeWidths[1];
        this.forum = forum;
    }
}
