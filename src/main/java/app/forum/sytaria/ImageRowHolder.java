/*
 * Builds one row holding a horizontally scrolling strip of square thumbnails. The holder sets up a
 * horizontal LinearLayoutManager and an item decoration that spaces the items. The nested
 * ImageAdapter keeps its own copy of a list of image strings and binds each one through
 * ImageLoader into an ImageViewHolder. Each thumbnail's width is set from the screen width minus a
 * margin, divided by 4.8, both when its holder is created and on every bind. imageAdapter starts
 * null, and the code that binds the row creates and attaches it.
 */
package app.forum.sytaria;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.image.SquaredImageView;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

/**
 * Row holder for a horizontal strip of square thumbnails, shown as one child row inside an
 * expandable sytaria group.
 */
public final class ImageRowHolder extends RecyclerView.ViewHolder {
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Context context;
    /**
     * Stays null until the first bind of this row, which creates and attaches the adapter and then
     * reuses it on later binds.
     */
    public ImageAdapter imageAdapter;

    public ImageRowHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the items in normal
        // rather than reversed order.
        LinearLayoutManager manager = new LinearLayoutManager(this.context, 0, false);
        recyclerView = itemView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The first item gets a full dimen_10 left inset and every other item gets half of
                // dimen_8. Two neighbours therefore sit one full dimen_8 gap apart.
                if (position == 0) {
                    outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
                } else {
                    outRect.left = context.getResources().getDimensionPixelOffset(R.dimen.dimen_8)/2;
                }

                // A view being removed can report NO_POSITION (-1), which matches neither end, so
                // that view gets the half gaps on both sides.
                if (position == parent.getAdapter().getItemCount()-1) {
                    outRect.right = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
                } else {
                    outRect.right = context.getResources().getDimensionPixelOffset(R.dimen.dimen_8)/2;
                }
            }
        });
    }

    public final static class ImageAdapter extends RecyclerView.Adapter {
        @NonNull
        public final ArrayList images;
        @NonNull public final LayoutInflater inflater;

        public ImageAdapter(Context context, ArrayList images) {
            this.inflater = LayoutInflater.from(context);
            // The list is copied, so a null argument gives an empty strip, and later clear and
            // addAll calls on images do not change the caller's list.
            this.images = new ArrayList();
            if (images != null) this.images.addAll(images);
        }

        @Override
        public final int getItemCount() {
            return images.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                // Each entry of the raw list is cast to String, so an entry of any other type
                // throws ClassCastException here.
                ImageLoader.loadImage((String) images.get(position),
                        ((ImageViewHolder) holder).image, 0);
                ImageViewHolder.setSquareSize(holder.itemView.getContext(),
                        ((ImageViewHolder) holder).image);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(
                    inflater.inflate(R.layout.layout_only_imageview, parent, false));
        }
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        @NonNull public final SquaredImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.squared_image);
            setSquareSize(itemView.getContext(), image);
        }

        /**
         * Example: a 1080 px screen with a 40 px margin gives 1040 / 4.8 = 216 px per thumbnail.
         * Only the layout width is written; the height is not touched here.
         */
        public static void setSquareSize(Context context, SquaredImageView imageView) {
            float width = context.getResources().getDisplayMetrics().widthPixels - context.getResources()
                    .getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin);
            // If the margin is wider than the screen, the width is negative and the existing
            // layout width is left as it was.
            if (width >= 0) {
                imageView.getLayoutParams().width = (int) (width / 4.8);
            }
        }
    }
}
