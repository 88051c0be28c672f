/*
 * Backs a grid photo picker. When showCamera is set, position 0 is a camera cell with no Image,
 * and every later position maps to images.get(position - 1). selectedImages records which Image
 * objects are chosen and only drives how the checkmark and mask are drawn; a tap on a checkmark is
 * forwarded to the GridView's item click listener, so toggling the selection is done by whoever
 * installed that listener. setImages clears the selection before swapping the data, and
 * selectPaths then marks entries by file path.
 */
package photoselector;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.syledor.tapatalkpro.photo_selector.bean.Image;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final GridView gridView;
    public boolean showCamera = true;
    public boolean multiSelect = true;
    public List<Image> images = new ArrayList<Image>();
    // Selected images
    public final ArrayList<Image> selectedImages = new ArrayList<Image>();

    public ImageGridAdapter(FragmentActivity context, boolean showCamera,
                            GridView gridView) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.showCamera = showCamera;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
    }

    /**
     * Select the original image list according to the path
     * 根据传入的路径集合,选择原始图片列表的项目
     */
    public void selectPaths(ArrayList<String> filePath) {
        // For each path, a linear scan picks the first image whose path matches ignoring case;
        // paths with no match are skipped, and matches are appended without clearing earlier
        // selections, so a path listed twice adds its image twice.
        Image selectedImage = null;
        for (String path : filePath) {
            selectedImage = null;
            if (images != null && images.size() > 0) {
                for (Image image : images) {
                    if (image.getPath().equalsIgnoreCase(path)) {
                        selectedImage = image;
                        break;
                    }
                }
            }
            if (selectedImage != null) {
                //Add image to selected list（Adding will be added to the last one）
                selectedImages.add(selectedImage);
            }
        }
        // Refresh surface
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Set image data
     */
    public void setImages(ArrayList<Image> resImages) {

        // Empty the selected list of photos
        selectedImages.clear();
        // A non-empty list replaces the held reference; null or an empty list instead empties the
        // current list in place, which may be the list a caller passed earlier.
        if (resImages != null && resImages.size() > 0) {
            this.images = resImages;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();  //refresh page
    }

    /**
     * Set whether to display the camera option in the album
     */
    public void setShowCamera(boolean b) {
        // Skipping an unchanged value avoids a needless refresh of the whole grid.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The camera cell adds one to the count, so 20 images give 21 cells.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Image getItem(int position) {
        if (showCamera) {
            // With the camera on, position 3 returns images.get(2) and position 0 returns null.
            return (position == 0) ? null : images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //Get the type of view
    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            // Type 0 is the camera cell and type 1 an image cell, letting the grid recycle each
            // kind separately.
            return position == 0 ? 0 : 1;
        } else {
            return 1;
        }

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ImageViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mis_list_item_image,
                    viewGroup, false);
            holder = new ImageViewHolder(view);

        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        if (holder == null)
            return view;

        // The camera cell gets null here, so the checkmark, mask, video badge and image loading
        // below are all skipped for it.
        final Image image = this.getItem(position);
        ImageView checkmark = holder.checkmark;
        if (image != null) {
            if (multiSelect) {
                holder.checkmark.setVisibility(View.VISIBLE);
                if (selectedImages.contains(image)) {
                    checkmark.setImageResource(R.drawable.mis_btn_selected);

                    // A selected cell also shows the mask over its thumbnail; unselected cells
                    // hide it.
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setImageResource(R.drawable.mis_btn_unselected);

                    holder.mask.setVisibility(View.GONE);
                }
            } else {
                // In single-select mode the checkmark is hidden and the mask is left as it is.
                holder.checkmark.setVisibility(View.GONE);
            }
        }
        if (image != null) {
            // Any MIME type beginning with "video" gets the video badge; a null type counts as a
            // still image.
            if (image.getMimeType() != null && image.getMimeType().startsWith("video")) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            Uri imgFile = image.getLocalUri();
            ImageLoader.loadUriWithoutAnimation(context, imgFile, holder.image);
        }

        // The listener is set again on every bind so the captured position matches the row now
        // shown; it passes the checkmark view and its id, not the grid cell.
        checkmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (gridView.getOnItemClickListener() != null) {
                    gridView.getOnItemClickListener().onItemClick(gridView, v, position, v.getId());
                }
            }
        });
        return view;
    }

    /**
     * Caches a grid cell's child views and attaches itself as the cell's tag for reuse by getView.
     */
    public final class ImageViewHolder {
        public final ImageView image;
        public final ImageView checkmark;
        public final View mask;
        public final View videoIcon;

        public ImageViewHolder(View view) {
            this.image = (ImageView) view.findViewById(com.facebook.R.id.image);
            this.checkmark = (ImageView) view.findViewById(R.id.checkmark);
            this.mask = view.findViewById(R.id.mask);
            this.videoIcon = view.findViewById(R.id.video_icon);
            view.setTag(this);
        }
    }
}
