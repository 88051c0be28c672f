/*
 * Drives an expandable RecyclerView of Sytaria entries through the advrecyclerview expandable item
 * manager. setSubforums fills a SytariaData. In categorized mode it asks the DAO for each forum's
 * children and either makes the forum a group over those children or gathers it into orphans,
 * which then become one synthetic trailing group. In flat mode the list becomes the groups
 * directly. The view-type methods choose between category headers, sytaria rows and an image
 * strip. The create methods attach listeners that map the tapped view back to a group and child
 * and hand the result to the fragment through clickListener, which must be a SytariaClickHandler.
 */
package app.forum.sytaria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.m_2;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import app.base2.BaseActivity;
import callback.DataCallback;
import app.feed.CardListHost;
import app.util.DimenUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Expandable adapter for subforums. In categorized mode each group is a category whose children
 * are its subforums, plus an optional image row. Otherwise every sytaria is a group with no
 * children.
 */
public final class SytariaAdapter extends AbstractExpandableItemAdapter implements CardListHost, DataCallback {
    @NonNull public final Context context;
    @NonNull public final LayoutInflater inflater;
    @NonNull public final ForumStatus forumStatus;
    /**
     * Declared as the marker interface, but every listener attached in this adapter casts it to
     * SytariaClickHandler.
     */
    @Nullable public SytariaClickListener clickListener;
    @NonNull public final SytariaData data;
    /**
     * When true, applyItemMargin gives the last row a 2 dp bottom margin and elevation; it is off
     * by default.
     */
    public boolean itemMarginsEnabled = false;
    /**
     * Written by setSubforums and read by getGroupItemViewType; while it is false, every group
     * renders as a plain sytaria row.
     */
    public boolean categorized;
    /**
     * Copied into showChildCount of each group row holder when that holder is created.
     */
    public boolean showDividers;
    /**
     * Comes from the hasSwipeMenu constructor argument and is copied into useParentName of each
     * group row holder.
     */
    public final boolean showBadges;
    /**
     * Shared with SpacingDecoration and the static position helpers to turn flat adapter positions
     * into packed group and child positions.
     */
    @NonNull public final RecyclerViewExpandableItemManager expandManager;

    public SytariaAdapter(@NonNull final BaseActivity context, @NonNull ForumStatus forumStatus,
                    @NonNull RecyclerViewExpandableItemManager manager, boolean hasSwipeMenu) {
        this.context = context;
        this.forumStatus = forumStatus;
        this.inflater = LayoutInflater.from(context);
        this.expandManager = manager;
        this.data = new SytariaData();
        this.showBadges = hasSwipeMenu;

        // ExpandableItemAdapter requires stable IDs.
        setHasStableIds(true);
    }

    @Override
    public final void onBindGroupViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                            int groupPosition, int viewType) {
        if (holder instanceof SytariaTitleHolder) {
            SytariaTitleHolder titleHolder = (SytariaTitleHolder) holder;
            Sytaria sytaria = data.getGroup(groupPosition);
            titleHolder.titleView.setText(sytaria.getName());
            // Groups without a sytaria id offer no actions.
            ImageView moreActionIcon = titleHolder.moreActionIcon;
            if (StringUtils.isEmpty(sytaria.getSytariaId())) {
                moreActionIcon.setVisibility(View.INVISIBLE);
            } else {
                moreActionIcon.setVisibility(View.VISIBLE);
                ImageView iconView = titleHolder.iconView;
                if (sytaria.isSubscribe()) {
                    iconView.setImageResource(com.melvodex.volvocarsclub.R.drawable.unsubscribe_action);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof SytariaViewHolder) {
            // Only the final group counts as last, so in flat mode with margins enabled only the
            // bottom row gets the margin and elevation.
            boolean isLast = groupPosition == data.groups.size() - 1;
            applyItemMargin(holder, isLast);
            ((SytariaViewHolder) holder).bindSytaria(data.getGroup(groupPosition), forumStatus);
        }

    }

    /**
     * Maps any view inside a row back to its group: it finds the view's holder, takes the holder's
     * adapter position and unpacks the group from the manager's packed position. Returns -1 when
     * there is no holder or the holder is no longer laid out.
     */
    public static int getGroupPosition(SytariaAdapter adapter, View view) {
        RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(view);
        if (holder != null) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                long packedPos = adapter.expandManager.getExpandablePosition(adapterPosition);
                return RecyclerViewExpandableItemManager.getPackedPositionGroup(packedPos);
            }
        }
        return -1;
    }

    /**
     * Same lookup as getGroupPosition, but returns the child part of the packed position. For a
     * group header row that part is NO_POSITION, which is also -1.
     */
    public static int getChildPosition(SytariaAdapter adapter, View view) {
        RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(view);
        if (holder != null) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                long packedPos = adapter.expandManager.getExpandablePosition(adapterPosition);
                return RecyclerViewExpandableItemManager.getPackedPositionChild(packedPos);
            }
        }
        return -1;
    }


    @Override
    public final void refresh() {
        // Only redraws the rows from the current data; nothing is reloaded.
        this.notifyDataSetChanged();
    }

    @Override
    public final void onItemRemoved(@NonNull Object item) {

    }

    @Override
    public final int getGroupCount() {
        return data.groups.size();
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // This count includes the image row, so a group with 3 children and 3 or more images
        // reports 4.
        return data.getChildSize(groupPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group IDs are the positions themselves, so a group's ID changes whenever groups are
        // inserted, removed or reordered before it.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 0 sytaria view
     * 1 image slide
     */
    @Override
    public final int getChildItemViewType(int groupPosition, int childPosition) {
        // Child types: 0 is a sytaria row, 1 is the image row just after the last sytaria, and 2
        // is any position out of range. For 3 children, positions 0 to 2 give 0 and position 3
        // gives 1.
        int childSize = 0;
        // For an invalid group childSize stays 0, so child 0 gets type 1 and every other position
        // gets type 2.
        if (!data.isInvalidGroup(groupPosition)) {
            Sytaria sytaria = data.groups.get(groupPosition);
            if (data.childMap.get(sytaria) != null) {
                childSize = data.childMap.get(sytaria).size();
            }
        }
        if (childPosition >= 0 && childPosition < childSize) {
            return 0;
        } else {
            return childPosition == childSize ? 1 : 2;
        }
    }

    /**
     * 0 category title view
     * 1 sytaria view
     */
    @Override
    public final int getGroupItemViewType(int groupPosition) {

        boolean hasChild = false;
        // Out-of-range positions count as having no children and fall back to type 1.
        if (!data.isInvalidGroup(groupPosition)) {
            Sytaria sytaria = data.groups.get(groupPosition);
            hasChild = data.childMap.get(sytaria) != null && data.childMap.get(sytaria).size() > 0;
        }
        // A group is shown as a category title only in categorized mode and only when it has at
        // least one child. Otherwise it is drawn as a normal sytaria row.
        if (!hasChild || !categorized) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 0 is a category header whose more-actions icon opens the options dialog. Type 1 is
        // a sytaria row that opens the sytaria on click and the dialog on long press. Any other
        // type gets a header with no listeners.
        if (viewType == 0) {
            SytariaTitleHolder holder = new SytariaTitleHolder(
                    inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_category_title, parent, false));
            // The group is looked up from the view when the click happens, not captured at
            // creation, so a recycled holder acts on the row it currently shows.
            View.OnClickListener onClickListener = v -> {
                Sytaria child = data.getGroup(
                        SytariaAdapter.getGroupPosition(SytariaAdapter.this, v));
                // Every click listener casts clickListener to SytariaClickHandler. It must be set
                // to one before any click, or the cast or field access fails.
                SytariaBrowseFragment owner = ((SytariaClickHandler) clickListener).owner;
                owner.loader.showOptionsDialog(owner.activity, child);
            };
            holder.moreActionIcon.setOnClickListener(onClickListener);
            vh = holder;
        } else if (viewType == 1) {
            SytariaViewHolder holder = new SytariaViewHolder(
                    inflater.inflate(com.melvodex.volvocarsclub.R.layout.sytaria_itemview, parent, false));
            // These flags are copied only when the holder is created, so a later change to
            // showDividers reaches only holders created after it.
            holder.showChildCount = showDividers;
            holder.useParentName = showBadges;
            holder.itemView.setOnLongClickListener(v -> {
                Sytaria child = data.getGroup(getGroupPosition(SytariaAdapter.this, v));
                SytariaBrowseFragment owner = ((SytariaClickHandler) clickListener).owner;
                owner.loader.showOptionsDialog(owner.activity, child);
                // Returning true consumes the long press so the click does not also fire.
                return true;
            });
            holder.itemView.setOnClickListener(v -> {
                Sytaria child = data.getGroup(getGroupPosition(SytariaAdapter.this, v));
                ((SytariaClickHandler) clickListener).onSytariaClick(child);
            });
            vh = holder;
        } else {
            vh = new SytariaTitleHolder(
                    inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_category_title, parent, false));
        }

        return vh;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Type 0 children get the same click and long-press behaviour as group rows but look up
        // both group and child. Type 1 is the image strip, with no listeners. Any other type
        // leaves vh null.
        if (viewType == 0) {
            vh = new SytariaViewHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.sytaria_itemview, parent, false));
            vh.itemView.setOnClickListener(v -> {
                // getChild returns null for stale positions; onSytariaClick then skips navigation
                // and only logs the click.
                Sytaria child =
                        data.getChild(getGroupPosition(SytariaAdapter.this, v), getChildPosition(SytariaAdapter.this, v));
                ((SytariaClickHandler) clickListener).onSytariaClick(child);
            });

            vh.itemView.setOnLongClickListener(v -> {
                int groupPosition = getGroupPosition(SytariaAdapter.this, v);
                int childPosition = getChildPosition(SytariaAdapter.this, v);
                Sytaria sytaria = data.getChild(groupPosition, childPosition);
                SytariaBrowseFragment owner = ((SytariaClickHandler) clickListener).owner;
                owner.loader.showOptionsDialog(owner.activity, sytaria);

                return true;
            });
        } else if (viewType == 1) {
            vh = new ImageRowHolder(inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_only_recyclerview, parent, false));
        }

        return vh;
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition,
                                            int childPosition, int viewType) {
        // The last index includes the image row. With 3 children plus a strip the strip is index
        // 3, so it takes the margin, not the third sytaria.
        boolean isLast = childPosition == data.getChildSize(groupPosition) - 1;
        applyItemMargin(holder, isLast);

        if (holder instanceof SytariaViewHolder) {
            ((SytariaViewHolder) holder).bindSytaria(
                    data.getChild(groupPosition, childPosition), forumStatus);
        } else if (holder instanceof ImageRowHolder) {
            ImageRowHolder imageHolder = (ImageRowHolder) holder;
            ArrayList images = data.isInvalidGroup(groupPosition) ? new ArrayList() :
                    data.groups.get(groupPosition).getImageList();
            // The first bind creates and attaches an ImageAdapter. Later binds, including binds
            // after the holder is recycled to another group, refill that adapter's own list in
            // place and notify it.
            if (imageHolder.imageAdapter == null) {
                imageHolder.imageAdapter =
                        new ImageRowHolder.ImageAdapter(imageHolder.context, images);
                imageHolder.recyclerView.setAdapter(imageHolder.imageAdapter);
            } else {
                imageHolder.imageAdapter.images.clear();
                imageHolder.imageAdapter.images.addAll(images);
                imageHolder.imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing unless itemMarginsEnabled is set. The last row gets a 2 dp bottom margin and 2
     * dp elevation. Other rows are reset to zero, which matters because recycled holders move
     * between last and non-last positions. setMargins writes all four sides, and params that are
     * not MarginLayoutParams are left alone.
     */
    public final void applyItemMargin(RecyclerView.ViewHolder holder, boolean isLast) {
        if (!itemMarginsEnabled) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            if (isLast) {
                params.setMargins(0, 0, 0, DimenUtils.dpToPx(context, 2.0F));
                holder.itemView.setLayoutParams(params);
                holder.itemView.setElevation(DimenUtils.dpToPx(context, 2.0F));
            } else {
                params.setMargins(0, 0, 0, 0);
                holder.itemView.setLayoutParams(params);
                holder.itemView.setElevation(0);
            }
        }
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder,
                                                         int groupPosition, int x, int y, boolean expand) {
        // Returning false stops the expandable manager from expanding or collapsing a group when
        // its row is tapped.
        return false;
    }

    public final void setSubforums(List<Sytaria> forums, boolean categorized) {
        // Data is rebuilt only when m_2.G(forums) is false; otherwise the old groups stay, though
        // categorized is still assigned below.
        if (!m_2.G(forums)) {
            if (categorized) {
                this.data.childMap.clear();
                this.data.groups.clear();
                this.data.orphans.clear();

                String forumTitle;
                // Makes one synchronous DAO query per forum, on the calling thread.
                for (Sytaria forum : forums) {
                    ArrayList<Sytaria> children =
                            TkForumDaoCore.getSytariaDao().fetchChildData(forumStatus.getForumId(),
                                    forum.getSytariaId());
                    // A forum becomes a group over its children only when m_2.G is false for the
                    // child list and isSubOnly is true. Otherwise it goes to orphans, and its own
                    // children are not added to childMap.
                    if (m_2.G(children) || !forum.isSubOnly()) {
                        this.data.orphans.add(forum);
                    } else {
                        this.data.childMap.put(forum, children);
                        this.data.groups.add(forum);
                    }
                }
                forumTitle = context.getString(R.string.forums);

                // The synthetic "forums" group has no sytaria id, so its header hides the
                // more-actions button. It is added last, after all real categories.
                if (!m_2.G(this.data.orphans)) {
                    Sytaria orphanTitle = new Sytaria();
                    orphanTitle.setName(forumTitle);
                    orphanTitle.setCanSubscribe(false);
                    orphanTitle.setSubscribe(false);
                    // The orphans list itself becomes this group's children, so the next
                    // categorized call's orphans.clear() also empties this entry before it is
                    // rebuilt.
                    this.data.childMap.put(orphanTitle, this.data.orphans);
                    this.data.groups.add(orphanTitle);
                }
            } else {
                // The flat branch clears childMap and leaves orphans as they were, so every group
                // has no children and renders as type 1.
                if (forums != null) {
                    this.data.childMap.clear();
                    this.data.groups.clear();
                    this.data.groups.addAll(forums);
                }
            }
        }
        // Nothing is notified here, so refresh must be called for the list to redraw with the new
        // groups.
        this.categorized = categorized;
    }

    /**
     * Holds the groups in order and maps each group to its children. Keys are Sytaria objects, so
     * lookups depend on Sytaria equality and hashCode.
     */
    public static final class SytariaData {
        @NonNull
        public final LinkedHashMap<Sytaria, List<Sytaria>> childMap;
        @NonNull
        public final ArrayList<Sytaria> groups;
        /**
         * Forums gathered in categorized mode that did not become groups; this same list is stored
         * as the children of the synthetic forums group.
         */
        @NonNull public final ArrayList<Sytaria> orphans;

        /**
         * Example: 2 children and 5 images give 3; 2 children and 2 images give 2. A group with no
         * childMap entry gives 0 whatever its images.
         */
        public final int getChildSize(int group) {
            int imageRow = 0;
            int count = 0;
            if (isInvalidGroup(group)) return count;
            Sytaria sytaria = groups.get(group);
            if (sytaria.getImageList() != null) {
                imageRow = sytaria.getImageList().size() >= 3 ? 1 : 0;
            }
            // The image row is only counted for groups that have children.
            if (childMap.get(sytaria) != null) {
                count = childMap.get(sytaria).size() + imageRow;
            }
            return count;
        }

        public final boolean isInvalidGroup(int groupPosition) {
            return groupPosition < 0 || groupPosition >= groups.size();
        }

        /**
         * Returns null for an invalid group, a group without children, or a child index outside
         * the real children, including the image-row index.
         */
        public final Sytaria getChild(int group, int child) {
            if (isInvalidGroup(group)) return null;

            Sytaria sytaria = groups.get(group);
            List<Sytaria> children = childMap.get(sytaria);
            if (children != null && child >= 0 && child < children.size()) {
                return childMap.get(sytaria).get(child);
            }
            return null;
        }

        @Nullable
        public final Sytaria getGroup(int group) {
            if (isInvalidGroup(group)) return null;
            return groups.get(group);
        }

        public SytariaData() {
            super();
            this.childMap = new LinkedHashMap();
            this.groups = new ArrayList();
            this.orphans = new ArrayList();
        }
    }

    public interface SytariaClickListener {
    }
}
