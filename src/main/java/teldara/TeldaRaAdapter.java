/*
 * Binds each MelvodexForum in forums to a grid cell that shows the forum's name and a letter
 * avatar. Cell clicks are routed to TeldaRaFragment.gotoForum. The fragment writes forums directly
 * and calls notifyDataSetChanged. It also sets listener, which the click handler casts and whose
 * target must be a TeldaRaFragment. Only one view type exists, so viewType is ignored.
 */
package teldara;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;
import app.forum.action.ImageLoader;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

/**
 * Grid of favorite forums; the list is filled and refreshed by TeldaRaFragment.
 */
public final class TeldaRaAdapter extends RecyclerView.Adapter {

    /**
     * Declares no methods; the click handler never calls through it and only casts it.
     */
    public interface ForumClickListener {
    }

    public final LayoutInflater inflater;
    /**
     * Raw list that must hold only MelvodexForum, since binding and clicks cast each element.
     */
    public final ArrayList forums;
    /**
     * While null, cell clicks do nothing.
     */
    public ForumClickListener listener;

    public TeldaRaAdapter(BaseActivity context) {
        inflater = LayoutInflater.from(context);
        forums = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int po) {
        // onCreateViewHolder only creates GridViewHolder, so this check passes for every holder
        // made here.
        if (holder instanceof GridViewHolder) {
            GridViewHolder viewHolder = (GridViewHolder) holder;
            MelvodexForum item = (MelvodexForum) forums.get(po);

            String forumName = item.getName();
            viewHolder.title.setText(forumName);
            viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Draws a letter avatar from the name and icon URL, using the gray grid placeholder,
            // with the letter sized from the tk_textsize_32 dimension.
            ImageLoader.loadStyledLetterAvatar(item.getName(), item.getIconUrl(), viewHolder.icon,
                    R.drawable.melvodex_icon_gray_grid, null, 
                    viewHolder.itemView.getResources().getDimension(R.dimen.tk_textsize_32));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View gridView = inflater.inflate(R.layout.fav_forum_grid_item, parent, false);
        GridViewHolder gridHolder = new GridViewHolder(gridView);
        gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the list changes; such a
                    // click is ignored.
                    int position = gridHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The forum is read at click time by the current position, so a changed list
                    // yields the item now in that cell.
                    MelvodexForum melvodexForum = (MelvodexForum) forums.get(position);
                    // the listener carries the fragment that handles the click
                    com.applovin.exoplayer2.e.b.c_2 xpandListeners  = (com.applovin.exoplayer2.e.b.c_2) listener;
                    TeldaRaFragment fragment = (TeldaRaFragment) xpandListeners.target;
                    fragment.gotoForum(melvodexForum);
                }
            }
        });
        return gridHolder;
    }

    public static final class GridViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;

        public GridViewHolder(View view) {
            super(view);
            // Clips the cell's content to its background outline.
            view.setClipToOutline(true);
            icon = view.findViewById(R.id.ob_tag_item_image);
            title = view.findViewById(R.id.ob_tag_item_text);
            // Placeholder set once at creation; each bind then hands the icon to ImageLoader.
            icon.setImageResource(com.melvodex.iap.R.drawable.melvodex_icon_gray);
        }
    }
}
