/*
 * Binds one gallery item view. It sizes the image for the current screen orientation, loads the
 * image URL through Glide with a placeholder that depends on the theme, and sets the title. The
 * dark theme flag is read once, when the holder is built, so a later theme change only reaches
 * holders created after it. A null model is still stored, but the views are left as they were.
 */
package app.feed.cards;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.syledor.tapatalkpro.directory.feed.view.vm.FeedGalleryVM;

import app.GlideApp;
import app.util.AppUtil;
import app.util.StringUtils;
import image.ImageRequest;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title;
    public final boolean darkTheme;
    public FeedGalleryVM gallery;

    public GalleryViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        darkTheme = AppUtil.isDarkThemeEnabled(itemView.getContext());
    }

    public void bind(FeedGalleryVM gallery) {
        this.gallery = gallery;

        int placeHolder = 0;
        if (gallery != null) {
            // Any orientation other than portrait, including an undefined one, takes the landscape
            // dimensions.
            int conf = itemView.getContext().getResources().getConfiguration().orientation;
            if (conf == Configuration.ORIENTATION_PORTRAIT) {
                // New params are built only when the current size differs; a view that has not
                // been laid out yet reports 0x0, so it always gets the portrait size here.
                if (image.getWidth() != gallery.getPortraitWidth() || image.getHeight() != gallery.getPortraitHeight()) {
                    // The new params carry only width and height, so any other layout attributes
                    // the image had before are dropped.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gallery.getPortraitWidth(), gallery.getPortraitHeight());
                    image.setLayoutParams(layoutParams);
                }
            } else if (image.getWidth() != gallery.getLandscapeWidth() || image.getHeight() != gallery.getLandscapeHeight()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gallery.getLandscapeWidth(), gallery.getLandscapeHeight());
                image.setLayoutParams(layoutParams);
            }

            String url = gallery.getImageUrl();
            // The light theme uses the light placeholder and the dark theme uses the dark one.
            placeHolder = !darkTheme
                    ? com.melvodex.volvocarsclub.R.drawable.topic_img_placeholder_light
                    : com.melvodex.volvocarsclub.R.drawable.topic_img_placeholder_dark;
            if (!StringUtils.isEmpty(url) && image != null) {
                // Skip loading while the hosting activity is finishing
                if (!(image.getContext() instanceof Activity && ((Activity) image.getContext()).isFinishing())) {
                    GlideApp.with(image.getContext())
                            .load(new ImageRequest(url, 0)).dontAnimate()
                            .placeholder(placeHolder).into(image);
                }
            } else if (image != null) {
                // An empty or null URL shows the placeholder directly, so a recycled view does not
                // keep the previous row's image.
                image.setImageResource(placeHolder);
            }
            title.setText(gallery.getTitle());
        }
    }
}
