/*
 * Shows GIF thumbnails as plain TKImageView tiles among the rows of the base placeholder adapter.
 * Items implementing GifItem get view type 1, which onCreateViewHolder turns into a GifViewHolder
 * wired to the click listener. onBindViewHolder sizes the tile from the item's dimensions and
 * loads the thumbnail with a placeholder that matches the theme. All other positions and types go
 * to PlaceholderAdapter.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.imageloader.TKImageView;

import app.click.ConversationClickListener;
import app.feed.PlaceholderAdapter;
import app.follow2.OnItemClickListener;
import app.forum.action.ImageLoader;
import app.util.AppUtil;

public final class GifAdapter extends PlaceholderAdapter {
    public final OnItemClickListener listener;
    public final boolean useLightPlaceholder;
    /**
     * Chooses which pair of item dimensions sizes each tile. It starts true, and changing it
     * affects only views bound afterwards.
     */
    public boolean isPortrait;

    public GifAdapter(Activity context, OnItemClickListener listener) {
        super(context, null);

        isPortrait = true;
        this.listener = listener;
        // The light placeholder is chosen in the light theme.
        useLightPlaceholder = AppUtil.isLightTheme(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof GifItem) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GifViewHolder) {
            int itemWidth, itemHeight;
            GifViewHolder viewHolder = (GifViewHolder) holder;
            final GifItem item = (GifItem) getItem(position);

            // While isPortrait is true, an item with width 200 and thumbnail height 150 gets a 200
            // by 150 tile. When it is false, getPortraitWidth and getPortraitHeight are used
            // instead.
            if (isPortrait) {
                itemWidth = item.getWidth();
            } else {
                itemWidth = item.getPortraitWidth();
            }

            if (isPortrait) {
                itemHeight = item.getThumbnailHeight();
            } else {
                itemHeight = item.getPortraitHeight();
            }
            TKImageView view = viewHolder.imageView;
            // A freshly created tile has no layout params, so new ones are made with the item
            // size.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
            } else {
                // A recycled tile keeps its last laid-out size. Params are replaced only when that
                // size differs from the item's, which avoids requesting a layout when nothing
                // changed.
                int currentWidth = view.getWidth();
                int currentHeight = view.getHeight();
                if (currentWidth != itemWidth || currentHeight != itemHeight) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.width = itemWidth;
                    lp.height = itemHeight;
                    view.setLayoutParams(lp);
                }
            }
            ImageLoader.loadImage(item.getThumbnailUrl(), view, (useLightPlaceholder) ? R.drawable.topic_img_placeholder_light : R.drawable.topic_img_placeholder_dark);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 matches getItemViewType. The tile is built in code with the adapter's activity
        // rather than inflated from the parent.
        if (1 == viewType) {
            return new GifViewHolder(new TKImageView(activity), listener);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public static final class GifViewHolder extends RecyclerView.ViewHolder {

        public final TKImageView imageView;
        public static final int DEFAULT_SCALE;

        public GifViewHolder(final TKImageView view, final OnItemClickListener listener) {
            super(view);
            imageView = view;

            // FIT_XY stretches the thumbnail to the exact tile size set during binding, even when
            // the aspect ratios differ.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new ConversationClickListener(1, this, listener));
        }

        static {
            DEFAULT_SCALE = 0;
        }
    }
}
