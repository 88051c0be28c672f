/*
 * Backs the album picker list of a photo selector. Row 0 is a synthetic "all photos" entry whose
 * count sums every album's items and whose cover comes from the first album, and rows 1 to n map
 * to albums.get(position - 1). Rows are recycled through a FolderViewHolder stored as the view's
 * tag, and selectedPosition decides which row shows the indicator. Callers replace the list with
 * setData and repaint with the usual BaseAdapter refresh.
 */
package photoselector;

import app.forum.action.ImageLoader;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

import photo.selection.ImageEntry;

/**
 * Adapter for the image folder list
 * @see ImageGridAdapter
 */
public final class FolderAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * setData stores the caller's list itself, so clear() empties that same list in place.
     */
    public List<ImageEntry> albums = new ArrayList<ImageEntry>();

    // Album choice, 0 means all
    public int selectedPosition = 0;

    public FolderAdapter(FragmentActivity context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources resources = context.getResources();
        resources.getDimensionPixelOffset(R.dimen.mis_folder_cover_size);
    }

    @Override
    public int getCount() {
        // The first is all the pictures, the subsequent are categorized albums
        return albums.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no album of its own, so it yields null rather than an entry.
        return (position == 0) ? null : albums.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mis_list_item_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            // A recycled row already carries the FolderViewHolder its constructor attached as the
            // tag.
            holder = (FolderViewHolder) view.getTag();
        }
        if (holder == null)
            return view;
        TextView sizeView = holder.count;
        TextView pathView = holder.path;
        TextView nameView = holder.name;
        ImageView coverView = holder.cover;
        if (position == 0) {

            nameView.setText(com.melvodex.iap.R.string.mis_folder_all);
            pathView.setText("/sdcard");
            // Totals the items of all albums, skipping albums whose items list is null; albums
            // holding 10 and 5 items show "15" followed by the unit string.
            int size = 0;
            if (albums != null && albums.size() > 0) {
                for (ImageEntry entry : albums) {
                    if (entry.items != null) {
                        size += entry.items.size();
                    }
                }
            }
            sizeView.setText(String.format("%d%s", size, context.getResources().getString(com.melvodex.iap.R.string.mis_photo_unit)));
            // With no albums the "all" row's cover is not set here.
            if (albums.size() > 0) {
                ImageEntry imageEntry = albums.get(0);
                if (imageEntry != null && imageEntry.image != null) {
                    ImageLoader.loadUriWithoutAnimation(context, imageEntry.image.getLocalUri(), coverView);
                } else {
                    coverView.setImageResource(com.melvodex.iap.R.color.gray_e8);
                }
            }
        } else {
            ImageEntry entry = (position == 0) ? null : albums.get(position - 1);
            if (entry != null) {
                nameView.setText(entry.label);
                pathView.setText(entry.path);
                if (entry.items != null) {
                    sizeView.setText(String.format("%d%s", entry.items.size(), context.getResources().getString(com.melvodex.iap.R.string.mis_photo_unit)));
                } else {
                    // An album with no items list shows "*" in place of a number.
                    sizeView.setText("*" + context.getResources().getString(com.melvodex.iap.R.string.mis_photo_unit));
                }
                if (entry.image != null) {
                    ImageLoader.loadUriWithoutAnimation(context, entry.image.getLocalUri(), coverView);
                } else {
                    coverView.setImageResource(com.melvodex.iap.R.color.gray_e8);
                }
            }
        }
        // Only the row whose position equals selectedPosition shows the indicator; every other row
        // hides it while keeping its space.
        if (selectedPosition == position) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * The list must be non-null, as getCount and clear call methods on it.
     */
    public void setData(List<ImageEntry> folders) {
        albums = folders;
    }

    public void clear() {
        albums.clear();
    }

    /**
     * Caches a row's child views and attaches itself as the row's tag so getView can reuse it.
     */
    public final class FolderViewHolder {
        public final ImageView cover;
        public final TextView name;
        public final TextView path;
        public final TextView count;
        public final ImageView indicator;

        public FolderViewHolder(View rootView) {
            this.cover = (ImageView) rootView.findViewById(com.melvodex.iap.R.id.cover);
            this.name = (TextView) rootView.findViewById(R.id.name);
            this.path = (TextView) rootView.findViewById(com.brandio.ads.R.id.path);
            this.count = (TextView) rootView.findViewById(R.id.size);
            this.indicator = (ImageView) rootView.findViewById(R.id.indicator);
            rootView.setTag(this);
        }
    }
}
