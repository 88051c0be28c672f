/*
 * Holds an application context and the portrait and landscape gallery item widths, all worked out
 * once from the gallery activity.
 */
package app.forum2;

import android.content.Context;

import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import app.util.DimenUtils;

public final class GalleryConfig {
  public final Context context;
  public final int portraitWidth;
  public final int landscapeWidth;

  public GalleryConfig(FeedGalleryActivity activity) {
    // Keeps the application context, not the activity that was passed in.
    context = activity.getApplicationContext();

    final int[] dimens = FeedGalleryVM.getGalleryItemViewPortraitAndLandscapeWidths(activity);
    portraitWidth = dimens[0];
    landscapeWidth = dimens[1];

    // Also sets up the DimenUtils display metrics from the activity as a side effect.
    DimenUtils.initDisplayMetrics(activity);
  }

}
