/*
 * Feeds a two-level RecyclerView of favorite forums from a FavoriteListModel. The forum rows can
 * be framed by an optional tip header, a spacer and a trailing "add" row, and each forum's sytaria
 * entries appear as its children. Every group view type is a base type (1 forum, 2 add, 4 tip, 32
 * spacer); forum and add rows also carry bit 256 for list layout or bit 512 for grid layout,
 * chosen by expandedVisible. Holder creation, binding, child typing and auto-expand all decode
 * that value. The view holders keep the adapter only through weak references and route taps to the
 * fragment's listeners, but while pendingPosition marks a group in move mode, any tap first
 * cancels that mode through resetPendingGroup. Only that pending group can be dragged, drops land
 * only on forum rows, and a finished move reorders dataSource.items and saves the new order.
 */
package app.favorites;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;

import app.base2.BaseActivity;
import app.forum.action.ImageLoader;
import app.scheduler.ForumListSaver;
import app.follow2.AppUtils;
import app.follow2.ThemeUtil;
import app.util.DimenUtils;
import app.util.StringUtils;
import app.util.ThemeDrawables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytaRiaActivity;
import com.syledor.tapatalkpro.directory.account.FollowingGroupsActivity;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Implements both the expandable callbacks and the group and child drag callbacks of the recycler
 * library; the child drag callbacks near the end refuse every child drag.
 */
public final class ForumListAdapter extends AbstractExpandableItemAdapter implements ExpandableDraggableItemAdapter {
    /**
     * The five handler interfaces declare no methods; the holders cast each stored handler to a
     * matching FavoriteForumFragment listener type before calling it, so any handler assigned here
     * must be of that type or a tap throws ClassCastException.
     */
    public interface DragHandler {}

    public interface ChildClickHandler {}

    public interface ClickHandler {}

    public interface ChildLongClickHandler {}

    public interface LongClickHandler {}

    /**
     * Used as the context for inflating rows, theme lookups, strings and the default shared
     * preferences.
     */
    public final Activity activity;
    /**
     * The handlers are copied into each holder when it is created, so assigning a handler after
     * holders exist does not reach those holders.
     */
    public ChildClickHandler childClickHandler;
    public ChildLongClickHandler childLongClickHandler;
    public ClickHandler clickHandler;
    public DragHandler dragHandler;
    /**
     * Supplies the group rows (header, forums in items, add row) and the children through
     * getSytaria; every position in this class is a group position in this model.
     */
    public final FavoriteListModel dataSource;
    /**
     * True selects list layout (type bit 256, children counted); the default false selects grid
     * layout (bit 512), where getChildCount returns 0.
     */
    public boolean expandedVisible = false;

    /**
     * Converts between flat adapter positions and packed group and child positions, and expands or
     * rebinds single groups.
     */
    public final RecyclerViewExpandableItemManager expandableManager;
    public final LayoutInflater inflater;
    public LongClickHandler longClickHandler;

    /**
     * Group position currently in move mode, or -1 for none. While it is set, only that group may
     * start a drag, it is drawn with floating views and a move icon, and a tap or long press on
     * any row cancels the mode instead of acting.
     */
    @Deprecated
    public int pendingPosition = -1;

    /**
     * List-layout holder for both forum rows (257) and the add row (258); the row and its more
     * button share one guard sequence, so pressing the button reports the same group and type as
     * pressing the row.
     */
    public static final class ForumViewHolder extends BaseForumViewHolder {
        public ClickHandler clickHandler = null;
        public LongClickHandler longClickHandler = null;
        /**
         * Held weakly so a holder kept in the RecyclerView pool does not keep the adapter alive;
         * every listener re-reads the reference and gives up once it has been cleared.
         */
        public final WeakReference<ForumListAdapter> adapterRef;
        public final View dividerBottomView;
        public final View dividerTopView;
        @Deprecated
        public final View floatingBottomView;
        public final ImageView iconView;
        public final View layoutView;
        public final ImageView moreButton;
        @Deprecated
        public final View floatingTopView;
        public final ImageView proBoardIcon;
        public final View rootView;
        public final ImageView adminIcon;
        public final TextView titleText;
        public final TextView urlText;

        public ForumViewHolder(View itemView, ForumListAdapter parent, ClickHandler clickHandler,
                               LongClickHandler longClickHandler) {
            super(itemView);
            adapterRef = new WeakReference<>(parent);
            this.clickHandler = clickHandler;
            this.longClickHandler = longClickHandler;
            rootView = itemView;
            iconView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_forum_logo_iv);
            proBoardIcon = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_pro_board_iv);
            titleText = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_forum_title_tv);
            layoutView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_item_layout);
            moreButton = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_more_iv);

            floatingTopView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_floating_top_view);
            floatingBottomView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_floating_bottom_view);
            ImageView forumIcon = (ImageView) itemView.findViewById(R.id.forum_icon);
            ImageView blogIcon = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.blog_icon);
            ImageView chatroomIcon = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.chatroom_icon);
            dividerTopView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_item_divider_top);
            dividerBottomView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.teldara_item_divider_bottom);
            urlText = (TextView) itemView.findViewById(R.id.forum_url);
            adminIcon = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.admin_icon);
            // The guards run in order: missing handler, lost adapter, pending move mode, unbound
            // holder. A tap made while a group is pending only cancels move mode and is not passed
            // on. The group position is looked up when the tap happens, not captured at bind time,
            // so it stays right after moves and expansions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (ForumViewHolder.this.clickHandler == null) {
                        return;
                    }
                    if (ForumViewHolder.this.adapterRef == null || ForumViewHolder.this.adapterRef.get() == null) {
                        return;
                    }
                    if (ForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        ForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return;
                    }
                    // This is -1 when the holder is not currently bound to an adapter position,
                    // and the tap is then dropped.
                    int groupPosition = ForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return;
                    }
                    // The full type, layout bit included, is handed to the handler, so it can tell
                    // forum rows from the add row in either layout.
                    int itemType = ForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    ((FavoriteForumFragment.WeakClickListener) ForumViewHolder.this.clickHandler).onItemClick(v, groupPosition, itemType);
                }
            });
            // The long press mirrors the tap path. While a move is pending it cancels the mode and
            // returns true to consume the press; it returns false when there is no handler,
            // adapter or position.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    if (ForumViewHolder.this.longClickHandler == null) {
                        return false;
                    }
                    if (ForumViewHolder.this.adapterRef == null || ForumViewHolder.this.adapterRef.get() == null) {
                        return false;
                    }
                    if (ForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        ForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return true;
                    }
                    int groupPosition = ForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return false;
                    }
                    int itemType = ForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    return ((FavoriteForumFragment.WeakLongClickListener) ForumViewHolder.this.longClickHandler).onItemLongClick(v, groupPosition, itemType);
                }
            });
            // The more button repeats the row's tap handling, including the cancel-on-pending
            // rule.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (ForumViewHolder.this.clickHandler == null) {
                        return;
                    }
                    if (ForumViewHolder.this.adapterRef == null || ForumViewHolder.this.adapterRef.get() == null) {
                        return;
                    }
                    if (ForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        ForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return;
                    }
                    int groupPosition = ForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return;
                    }
                    int itemType = ForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    ((FavoriteForumFragment.WeakClickListener) ForumViewHolder.this.clickHandler).onItemClick(v, groupPosition, itemType);
                }
            });
            moreButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    if (ForumViewHolder.this.longClickHandler == null) {
                        return false;
                    }
                    if (ForumViewHolder.this.adapterRef == null || ForumViewHolder.this.adapterRef.get() == null) {
                        return false;
                    }
                    if (ForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        ForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return true;
                    }
                    int groupPosition = ForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return false;
                    }
                    int itemType = ForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    return ((FavoriteForumFragment.WeakLongClickListener) ForumViewHolder.this.longClickHandler).onItemLongClick(v, groupPosition, itemType);
                }
            });
        }
    }

    /**
     * The inflater is taken from the activity, so inflated rows use that activity's theme.
     */
    public ForumListAdapter(BaseActivity activity, FavoriteListModel data,
                            RecyclerViewExpandableItemManager expMgr) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.expandableManager = expMgr;
        this.dataSource = data;
        // Stable ids are required by the drag and expand managers to track rows across moves,
        // which is why group and child ids are derived from forum and sytaria ids.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        // Counts every group row the model reports, including header, spacer and add rows, not
        // only forums.
        return dataSource.getItemCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Grid mode reports no children, so sytaria rows never appear there whatever a group's
        // expand state.
        return expandedVisible ? dataSource.getSytariaCount(groupPosition) : 0;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // the last row after the header and the forums is the "add" row, except on the following-groups screen
        boolean isAdd = !(dataSource.context instanceof FollowingGroupsActivity)
                && groupPosition == dataSource.getHeaderCount() + dataSource.items.size();
        // For forum candidates the header check comes first. With hasHeader set, or on the
        // following-groups screen, position 0 is always tip type 4, even when hasFooter is also
        // set.
        if (!isAdd && !dataSource.getItem(groupPosition).equals("less_tags")) {
            // tipCount is the position just after the optional header. Example: with hasHeader and
            // hasFooter both true, position 0 gives 4, position 1 gives 32, and forums start at 2.
            int tipCount = dataSource.hasHeader ? 1 : 0;
            if ((dataSource.hasHeader || dataSource.context instanceof FollowingGroupsActivity) && groupPosition == 0) {
                return 4;
            }
            if (dataSource.hasFooter && groupPosition == tipCount) {
                return 32;
            }
            // The remaining rows are forums: 257 in list mode and 513 in grid mode. Example:
            // expandedVisible true gives 256 | 1 = 257.
            return (expandedVisible ? 256 : 512) | 1;
        }
        // The add row, and any item equal to "less_tags", get 258 in list mode or 514 in grid
        // mode.
        return (expandedVisible ? 256 : 512) | 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        long id;
        // Header and footer rows have no forum id, so their item's hashCode is used. Forums use id
        // * 10000, which leaves room for child ids of the form id * 10000 + sytaria id built in
        // getChildId.
        if (dataSource.isFooter(groupPosition) || groupPosition < dataSource.getHeaderCount()) {
            id = (long) dataSource.getItem(groupPosition).hashCode();
        } else {
            id = ((MelvodexForum) dataSource.getItem(groupPosition)).getId().intValue() * 10000;
        }
        // Java's % keeps the sign of the dividend, so a negative hashCode yields a negative id,
        // and every result lies strictly between -134217727 and 134217727. Example: forum 42 gives
        // 420000, which the modulo leaves unchanged.
        return id % 134217727;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        long id = 0;
        // Header rows get child id 0, and so does a position whose forum item is null.
        if (!dataSource.isHeader(groupPosition)) {
            MelvodexForum melvodexForum = (MelvodexForum) dataSource.getItem(groupPosition);
            if (melvodexForum != null) {
                Sytaria sub = dataSource.getSytaria(groupPosition, childPosition);
                if (sub == null) {
                    // With no sytaria at this child position, the child id equals the group id of
                    // its forum.
                    id = melvodexForum.getId().intValue() * 10000;
                } else {
                    int sytariaId;
                    try {
                        sytariaId = Integer.valueOf(sub.getSytariaId()).intValue();
                    } catch (NumberFormatException e) {
                        // Non-numeric sytaria ids fall back to their string hash reduced modulo
                        // 10000, which can be negative and can collide with another child of the
                        // same forum.
                        sytariaId = sub.getSytariaId().hashCode() % 10000;
                    }
                    // A child id is the parent forum id times 10000 plus the sytaria id, so forum
                    // 42 with sytaria 7 gives 420007; the modulo below keeps it in the same range
                    // as group ids.
                    id = melvodexForum.getId().intValue() * 10000 + sytariaId;
                }
            }
        }
        // Reduced the same way as group ids; 420007 stays 420007.
        return id % 134217727;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Clearing bits 256 and 512 leaves the base type: 257 and 513 both become 1, and 258 and
        // 514 become 2. Tip type 4 and spacer type 32 carry neither bit and pass through
        // unchanged.
        int groupViewType = getGroupItemViewType(groupPosition);
        groupViewType &= -257;
        groupViewType &= -513;

        // Only forum groups (base type 1) can produce child type 8; add, tip and spacer groups
        // return their base type.
        if (groupViewType != 1) {
            return groupViewType;
        }
        // A null sytaria or an empty name throws inside the try, so such children fall back to
        // type 1 after the stack trace is printed.
        try {
            Sytaria sub = dataSource.getSytaria(groupPosition, childPosition);
            // names starting with a Hebrew or Arabic letter use the right-to-left row type
            if (sub.getName().charAt(0) < '\u0590' || sub.getName().charAt(0) > '\u06ff') {
                return groupViewType;
            }
            // Type 8 marks a right-to-left sytaria row; child click handlers accept both 1 and 8.
            return 8;
        } catch (Exception e) {
            e.printStackTrace();
            return groupViewType;
        }
    }

    /**
     * Leaves move mode. It clears pendingPosition, rebinds the affected group so its normal icon
     * and unscaled card return, and later re-expands every group that qualifies for auto-expand.
     * Passing -1 targets the currently pending group; onMoveGroupItem passes the drop position
     * because the pending group now sits there.
     */
    @Deprecated
    public void resetPendingGroup(int groupPosition) {
        // new Handler() is bound to the calling thread's looper, so the expansion loop runs later
        // on that thread, after this method and the click or move callback that called it have
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Walks every group and expands the list-mode forum groups for which
                // shouldAutoExpandGroup holds, restoring expansions after rebinding or moves.
                for (int i = 0; i < ForumListAdapter.this.dataSource.getItemCount(); i++) {
                    if ((ForumListAdapter.this.getGroupItemViewType(i) & -257 & -513) == 1 && ForumListAdapter.this.shouldAutoExpandGroup(i)) {
                        ForumListAdapter.this.expandableManager.expandGroup(i);
                    }
                }
            }
        });
        // pendingPosition has to be read before it is cleared below; otherwise the -1 case would
        // lose the group it is meant to rebind.
        if (groupPosition == -1) {
            ForumListAdapter adapter = ForumListAdapter.this;
            groupPosition = adapter.pendingPosition;
        }
        this.pendingPosition = -1;
        // On this rebind, onBindGroupViewHolder sees pendingPosition as -1 and draws the ordinary
        // more icon, hidden floating views and an unscaled card.
        this.expandableManager.notifyGroupItemChanged(groupPosition);
    }

    /**
     * Lifts a card during a move. Forum list cards scale to 1.05 and other cards to 1.2, with
     * alpha 0.95 and elevation 2. Passing scale false restores scale 1, elevation 0 and full
     * opacity.
     */
    @Deprecated
    public static void setCardScale(View v, boolean isForum, boolean scale) {
        if (scale) {
            float scaleFactor;
            if (isForum) {
                scaleFactor = 1.05f;
            } else {
                scaleFactor = 1.2f;
            }
            v.setScaleX(scaleFactor);
            v.setScaleY(scaleFactor);
            v.setAlpha(0.95f);
            ViewCompat.setElevation(v, 2.0f);
            return;
        }
        v.setScaleX(1.0f);
        v.setScaleY(1.0f);
        ViewCompat.setElevation(v, 0.0f);
        v.setAlpha(1.0f);
    }

    /**
     * Maps any view inside a row to its group: from the view to its holder, then to the flat
     * adapter position, then to the manager's packed position, and finally to the group part.
     * Returns -1 when the view has no holder or the holder has no adapter position.
     */
    public int getGroupPosition(View itemView) {
        RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(itemView);
        if (holder == null) {
            return -1;
        }
        int flatPos = holder.getAdapterPosition();
        if (flatPos == -1) {
            return -1;
        }
        return RecyclerViewExpandableItemManager.getPackedPositionGroup(this.expandableManager.getExpandablePosition(flatPos));
    }

    /**
     * Builds holders by full view type. Types 257 and 258 share the list layout and 513 and 514
     * share the grid layout. The add variants get their fixed text and icon here because
     * onBindGroupViewHolder never binds them. Any type not listed returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        BaseForumViewHolder holder = null;
        LayoutInflater layoutInflater = this.inflater;
        Context context = this.activity;
        // The theme-dependent more icon and floating backgrounds are set once at creation; binding
        // swaps in the move icon only while the row is pending.
        if (viewType == 257) {
            ForumViewHolder viewHolder = new ForumViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.fav_forum_item, parent, false), this, this.clickHandler, this.longClickHandler);
            holder = viewHolder;
            viewHolder.moreButton.setImageResource(ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.cardview_moreicon_s, com.melvodex.volvocarsclub.R.drawable.cardview_moreicon_s_dark));
            viewHolder.floatingTopView.setBackgroundResource(ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.list_item_floating_top, com.melvodex.volvocarsclub.R.drawable.list_item_floating_top_dark));
            viewHolder.floatingBottomView.setBackgroundResource(ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.list_item_floating_bottom, com.melvodex.volvocarsclub.R.drawable.list_item_floating_bottom_dark));
        } else if (viewType == 513) {
            GridForumViewHolder gridViewHolder = new GridForumViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.fav_forum_grid_item, parent, false), this, this.clickHandler, this.longClickHandler);
            holder = gridViewHolder;
            gridViewHolder.logoView.setImageResource(R.drawable.melvodex_icon_gray);
        } else if (viewType == 258) {
            ForumViewHolder viewHolder = new ForumViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.fav_forum_item, parent, false), this, this.clickHandler, this.longClickHandler);
            holder = viewHolder;
            // The add row has no forum data behind it, so its title, add icon, empty more button
            // and hidden floating and url views are fixed here for the holder's lifetime.
            String addText = context.getString(R.string.forum_list_no_account_action);
            viewHolder.titleText.setText(addText);
            viewHolder.iconView.setImageResource(ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_add_more, com.melvodex.volvocarsclub.R.drawable.menu_add_more_dark));
            viewHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.moreButton.setImageDrawable(null);
            viewHolder.floatingTopView.setVisibility(View.GONE);
            viewHolder.floatingBottomView.setVisibility(View.GONE);
            viewHolder.urlText.setVisibility(View.GONE);
        } else if (viewType == 514) {
            GridForumViewHolder gridViewHolder = new GridForumViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.fav_forum_grid_item, parent, false), this, this.clickHandler, this.longClickHandler);
            holder = gridViewHolder;
            String addText = context.getString(R.string.forum_list_no_account_action);
            gridViewHolder.titleText.setText(addText);
            gridViewHolder.logoView.setImageResource(ThemeUtil.selectByTheme(context, com.melvodex.volvocarsclub.R.drawable.menu_add_more, com.melvodex.volvocarsclub.R.drawable.menu_add_more_dark));
            gridViewHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (viewType == 4) {
            // The tip holder receives only the tap handler, and its close icon is the only control
            // it wires.
            TipViewHolder tipHolder = new TipViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.large_tip_layout, parent, false), this, this.clickHandler);
            holder = tipHolder;
        } else if (viewType == 32) {
            // The spacer holder sets its own height and colour in its constructor.
            holder = new SpaceViewHolder(layoutInflater.inflate(com.melvodex.volvocarsclub.R.layout.me_linear, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        // Only types 257 and 513 are bound; the add, tip and spacer rows keep what creation gave
        // them. A position whose item is not a MelvodexForum is left untouched.
        BaseForumViewHolder baseHolder = (BaseForumViewHolder) holder;
        if (viewType == 257) {
            ForumViewHolder forumHolder = (ForumViewHolder) baseHolder;
            Object forum = this.dataSource.getItem(groupPosition);
            if (forum instanceof MelvodexForum) {
                MelvodexForum melvodexForum = (MelvodexForum) forum;
                forumHolder.titleText.setText(melvodexForum.getName());
                forumHolder.urlText.setText(melvodexForum.getShortUrl());

                // The admin badge shows for owners and for forums whose SSO status equals
                // SSO_SUCCESS_ADMIN. Visibility is written in both branches because holders are
                // reused across forums.
                if (melvodexForum.isOwner() || melvodexForum.getSsoStatus().equals(SsoStatus.ErrorStatus.SSO_SUCCESS_ADMIN)) {
                    forumHolder.adminIcon.setVisibility(View.VISIBLE);
                } else {
                    forumHolder.adminIcon.setVisibility(View.GONE);
                }
                // Locally created forums get the grey placeholder directly. Others load their icon
                // from getIconUrl with a letter-avatar fallback, and the pro-board badge shows
                // only when the type is exactly "proboards".
                if (melvodexForum.isLocalCreatedForum()) {
                    forumHolder.iconView.setImageResource(R.drawable.melvodex_icon_gray);
                } else {
                    ImageLoader.loadLetterAvatar(melvodexForum.getName(), melvodexForum.getIconUrl(), forumHolder.iconView, R.drawable.melvodex_icon_gray);
                    if (StringUtils.isEmpty(melvodexForum.getType()) || !melvodexForum.getType().equals("proboards")) {
                        forumHolder.proBoardIcon.setVisibility(View.GONE);
                    } else {
                        forumHolder.proBoardIcon.setVisibility(View.VISIBLE);
                    }
                }
                forumHolder.titleText.setCompoundDrawablePadding(10);

                // The pending row shows both floating views and the move icon in place of the more
                // icon.
                if (groupPosition == this.pendingPosition) {
                    forumHolder.floatingTopView.setVisibility(View.VISIBLE);
                    forumHolder.floatingBottomView.setVisibility(View.VISIBLE);
                    forumHolder.moreButton.setImageResource(ThemeUtil.selectByTheme(this.activity, com.melvodex.volvocarsclub.R.drawable.cardview_moveicon, com.melvodex.volvocarsclub.R.drawable.cardview_moveicon_dark));
                } else {
                    forumHolder.floatingTopView.setVisibility(View.GONE);
                    forumHolder.floatingBottomView.setVisibility(View.GONE);
                    forumHolder.moreButton.setImageResource(ThemeUtil.selectByTheme(this.activity, com.melvodex.volvocarsclub.R.drawable.cardview_moreicon_s, com.melvodex.volvocarsclub.R.drawable.cardview_moreicon_s_dark));
                }
                int flags = forumHolder.getDragStateFlags();

                boolean draggable;
                // A card is a lift candidate when drag flag bit 2 is set or bit 1 is clear, and
                // the pending check below narrows lifting to the pending group. Example: flags 0
                // on the pending row give true and a 1.05 scale; flags 1 give false, which resets
                // the card.
                if ((flags & 2) != 0 || (flags & 1) == 0) {
                    draggable = true;
                } else {
                    draggable = false;
                }
                if (groupPosition == this.pendingPosition && draggable) {
                    draggable = true;
                } else {
                    draggable = false;
                }
                setCardScale(forumHolder.itemView, true, draggable);
            }
        } else if (viewType == 513) {
            // Grid binding mirrors the list case without the admin, url or pro-board views.
            // Scaling, with factor 1.2, is applied only to forums that were not created locally.
            GridForumViewHolder gridHolder = (GridForumViewHolder) baseHolder;
            Object forum = this.dataSource.getItem(groupPosition);
            if (forum instanceof MelvodexForum) {
                MelvodexForum melvodexForum = (MelvodexForum) forum;
                gridHolder.titleText.setText(melvodexForum.getName());
                if (melvodexForum.isLocalCreatedForum()) {
                    gridHolder.logoView.setImageResource(com.melvodex.volvocarsclub.R.drawable.melvodex_icon_gray_grid);
                } else {
                    // Loaded icons are cropped to fill the tile.
                    gridHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.loadLetterAvatar(melvodexForum.getName(), melvodexForum.getIconUrl(), gridHolder.logoView, com.melvodex.volvocarsclub.R.drawable.melvodex_icon_gray_grid);

                    int flags = gridHolder.getDragStateFlags();
                    boolean draggable;
                    if ((flags & 2) != 0 || (flags & 1) == 0) {
                        draggable = true;
                    } else {
                        draggable = false;
                    }
                    if (groupPosition == this.pendingPosition && draggable) {
                        draggable = true;
                    } else {
                        draggable = false;
                    }
                    setCardScale(gridHolder.itemView, false, draggable);
                }
            }
        }
    }

    /**
     * True only for a list-mode forum row (257) that has at least one sytaria and whose id has no
     * "collapse_<id>" key in the default shared preferences. Only the key's presence matters, not
     * its value. Example: forum 42 with two sytaria and no "collapse_42" key auto-expands.
     */
    public boolean shouldAutoExpandGroup(int groupPosition) {
        int viewType = getGroupItemViewType(groupPosition);
        if (viewType != 257) {
            return false;
        }
        boolean autoExpand;
        // The cast runs only after the 257 check, so header, add, tip and spacer rows never reach
        // it.
        MelvodexForum forum = (MelvodexForum) this.dataSource.getItem(groupPosition);
        if (((getGroupItemViewType(groupPosition) & -257) & -513) == 1 && this.dataSource.getSytariaCount(groupPosition) > 0) {
            autoExpand = true;
        } else {
            autoExpand = false;
        }
        if (!autoExpand) {
            return false;
        }
        int forumId = forum.getId();
        return !PreferenceManager.getDefaultSharedPreferences(this.activity).contains("collapse_" + forumId);
    }

    /**
     * Writes the sytaria name only when the group would auto-expand and either the group is a
     * forum group or the child is type 8; otherwise the holder keeps the text it already had.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        SytariaViewHolder tabHolder = (SytariaViewHolder) holder;
        if (shouldAutoExpandGroup(groupPosition) && (((getGroupItemViewType(groupPosition) & -257) & -513) == 1 || viewType == 8)) {
            Sytaria tab = this.dataSource.getSytaria(groupPosition, childPosition);
            tabHolder.nameText.setText(tab.getName());
        }
    }

    /**
     * Every child type, 8 included, uses the same layout; the type only matters to the click
     * handlers.
     */
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new SytariaViewHolder(this.inflater.inflate(com.melvodex.volvocarsclub.R.layout.subscribe_forum_item, parent, false), this, this.childClickHandler, this.childLongClickHandler);
    }

    /**
     * Always false, so the expandable manager never toggles a group on tap; in this class groups
     * are opened only by expandGroup in resetPendingGroup's posted task.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        BaseForumViewHolder baseHolder = (BaseForumViewHolder) holder;
        return false;
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {}

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {}

    @Override
    public void onGroupDragStarted(int groupPosition) {

    }

    /**
     * Only the group in move mode may start a drag, so pendingPosition must be set before any
     * drag. Its idle value of -1 never matches a real group.
     */
    @Override
    public boolean onCheckGroupCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
        BaseForumViewHolder baseHolder = (BaseForumViewHolder) holder;
        boolean result = false;
        if (this.pendingPosition != -1 && groupPosition == this.pendingPosition) {
            result = true;
        }
        return result;
    }

    /**
     * Keeps drags between the header rows and the trailing add row. Example outside the
     * following-groups screen: headerCount 1 and 5 groups give end 5 - 1 - 1 = 3, a range of 1 to
     * 3. The following-groups screen has no add row, so only one is subtracted there, and with no
     * header rows null is returned.
     */
    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition) {
        BaseForumViewHolder baseHolder = (BaseForumViewHolder) holder;
        ItemDraggableRange itemDraggableRange = null;
        if (!(this.dataSource.context instanceof FollowingGroupsActivity) || this.dataSource.getHeaderCount() != 0) {
            int start = this.dataSource.getHeaderCount();
            int end = this.dataSource.getItemCount();
            if (!(this.dataSource.context instanceof FollowingGroupsActivity)) {
                end--;
            }
            itemDraggableRange = new ItemDraggableRange(start, end - 1);
        }
        return itemDraggableRange;
    }

    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        // A drop is accepted only on forum positions, from headerCount to headerCount +
        // items.size() - 1. Example: 1 header and 3 forums allow positions 1 to 3.
        if (dropGroupPosition < this.dataSource.items.size() + this.dataSource.getHeaderCount() && dropGroupPosition >= this.dataSource.getHeaderCount()) {
            return true;
        }
        return false;
    }

    /**
     * Converts group positions to indices in items and moves the entry by removing it and
     * inserting it again. Example: with 1 header, a move from 1 to 3 gives s 0 and e 2, so [A, B,
     * C] becomes [B, C, A]. Out-of-range indices skip the list change but still end move mode.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        int s = fromGroupPosition - this.dataSource.getHeaderCount();
        int e = toGroupPosition - this.dataSource.getHeaderCount();
        if (s >= 0 && s < this.dataSource.items.size() && e >= 0 && e < this.dataSource.items.size()) {
            this.dataSource.items.add(e, this.dataSource.items.remove(s));
        }
        // The moved group now sits at toGroupPosition, so that position is rebound and move mode
        // ends after every move.
        resetPendingGroup(toGroupPosition);
        // The new order is saved only when dragHandler is a fragment listener whose fragment is
        // still alive. The list saved is fragment.adapter.dataSource.items, read through the
        // fragment rather than through this adapter.
        if (this.dragHandler != null) {
            Reference fragmentRef = ((FavoriteForumFragment.WeakGroupListener) this.dragHandler).fragmentRef;
            if (fragmentRef != null) {
                FavoriteForumFragment fragment = (FavoriteForumFragment) fragmentRef.get();
                if (fragment != null) {
                    new ForumListSaver(fragment.activity).updateForumOrder(fragment.adapter.dataSource.items);
                }
            }
        }
    }

    /**
     * Children never drag: they cannot start, have no range and cannot be dropped, so
     * onMoveChildItem has nothing to do.
     */
    @Override
    public boolean onCheckChildCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        SytariaViewHolder tabHolder = (SytariaViewHolder) holder;
        return false;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        SytariaViewHolder tabHolder = (SytariaViewHolder) holder;
        return null;
    }

    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {}

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return false;
    }

    /**
     * A recycled holder is returned to normal scale, opacity and elevation, so a lifted card does
     * not reappear lifted at another position.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        setCardScale(holder.itemView, false, false);
    }

    /**
     * Stores the expand state flags that the expandable manager writes through setExpandStateFlags
     * and reads back; drag state comes from the draggable base class. Every group holder extends
     * this class, which the cast in onBindGroupViewHolder relies on.
     */
    public abstract static class BaseForumViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        public int expandStateFlags;

        public BaseForumViewHolder(View v) {
            super(v);
        }

        @Override
        public final int getExpandStateFlags() {
            return this.expandStateFlags;
        }

        @Override
        public final ExpandableItemState getExpandState() {
            return expandState;
        }

        /**
         * One state object is created per holder, and getExpandState always returns that same
         * instance.
         */
        public final ExpandableItemState expandState = new ExpandableItemState();

        @Override
        public final void setExpandStateFlags(int flags) {
            this.expandStateFlags = flags;
        }
    }

    /**
     * Child row holder. Its listeners do their own work and use the stored handlers only to reach
     * the fragment and activity through the handlers' weak references.
     */
    public static final class SytariaViewHolder extends AbstractExpandableItemViewHolder {
        public final TextView nameText;
        public final View dividerView;
        public final View bottomDividerView;
        public final View rootView;
        public ChildClickHandler childClickHandler = null;
        public ChildLongClickHandler childLongClickHandler = null;
        public final WeakReference<ForumListAdapter> adapterRef;

        /**
         * Child rows open the sytaria on tap and offer to unsubscribe on long press.
         */
        public SytariaViewHolder(View itemView, ForumListAdapter parent, ChildClickHandler childClickHandler, ChildLongClickHandler childLongClickHandler) {
            super(itemView);
            adapterRef = new WeakReference<>(parent);
            this.childClickHandler = childClickHandler;
            this.childLongClickHandler = childLongClickHandler;
            this.rootView = itemView;
            nameText = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.sytaria_item_forum_name_tv);
            dividerView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.sytaria_item_divider);
            bottomDividerView = itemView.findViewById(com.melvodex.volvocarsclub.R.id.sytaria_bottom_divider);
            ImageView iconView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.sytaria_item_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (SytariaViewHolder.this.childClickHandler == null) {
                        return;
                    }
                    if (SytariaViewHolder.this.adapterRef == null || SytariaViewHolder.this.adapterRef.get() == null) {
                        return;
                    }
                    // As in the group holders, a tap made while a group is pending only cancels
                    // move mode.
                    if (SytariaViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        SytariaViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return;
                    }
                    int groupPosition = SytariaViewHolder.this.adapterRef.get().getGroupPosition(v);
                    ForumListAdapter adapter = SytariaViewHolder.this.adapterRef.get();
                    RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(v);
                    int childPosition;
                    int flatPos;
                    // The child position comes from the packed form of the flat adapter position,
                    // the same route getGroupPosition takes for the group; an unbound holder gives
                    // -1 and the tap is dropped.
                    if (holder != null && (flatPos = holder.getAdapterPosition()) != -1) {
                        childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(adapter.expandableManager.getExpandablePosition(flatPos));
                    } else {
                        childPosition = -1;
                    }
                    if (groupPosition != -1 && childPosition != -1) {
                        int viewType = SytariaViewHolder.this.adapterRef.get().getChildItemViewType(groupPosition, childPosition);
                        // The tap handler must be a WeakActivityFragmentRef, and the tap stops if
                        // either the referenced activity or the referenced fragment is gone.
                        FavoriteForumFragment.WeakActivityFragmentRef listener = (FavoriteForumFragment.WeakActivityFragmentRef) SytariaViewHolder.this.childClickHandler;
                        Reference activityRef = listener.activityRef;
                        if (activityRef == null) {
                            return;
                        }
                        Reference fragmentRef = listener.fragmentRef;
                        if (fragmentRef == null || (Activity) activityRef.get() == null) {
                            return;
                        }
                        FavoriteForumFragment fragment = (FavoriteForumFragment) fragmentRef.get();
                        // Only forum child rows of type 1 or 8 open a sytaria screen.
                        if (fragment != null && (viewType == 1 || viewType == 8)) {
                            // The forum and the sytaria are read from the fragment's adapter model
                            // at the tapped positions; if either is null, nothing opens.
                            MelvodexForum melvodexForum = (MelvodexForum) fragment.adapter.dataSource.getItem(groupPosition);
                            Sytaria sytaria = fragment.adapter.dataSource.getSytaria(groupPosition, childPosition);
                            if (melvodexForum != null && sytaria != null) {
                                // The event's Type value is "Category" when isCategory is true and
                                // "Sytaria" otherwise; isCategory is unboxed here, so it must be
                                // non-null.
                                MelvodexTracker.getInstance().logEventValue("Following_Group_Click", "Type", sytaria.isCategory().booleanValue() ? "Category" : "Sytaria");
                                // A sytaria without a forum id inherits its parent forum's id
                                // before the screen is opened.
                                if (StringUtils.isEmpty(sytaria.getMelvodexForumId()) && melvodexForum.getId() != null) {
                                    // The stored value is the forum id written as a decimal
                                    // string.
                                    sytaria.setMelvodexForumId(String.valueOf(melvodexForum.getId()));
                                }
                                // The screen is started from the fragment's current activity with
                                // the forum id and the sytaria name as extras, and the app's enter
                                // transition is applied afterwards.
                                Activity activity = fragment.getActivity();
                                String name = sytaria.getName();
                                Intent intent = new Intent(activity, SytaRiaActivity.class);
                                intent.putExtra("melvodex_forum_id", melvodexForum.getId());
                                intent.putExtra("sytaria_name", name);
                                activity.startActivity(intent);
                                AppUtils.overridePendingTransitionIn(activity);
                            }
                        }
                    }
                }
            });
            // The long press passes the same guards; while a move is pending it cancels the mode
            // and consumes the press.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    if (SytariaViewHolder.this.childLongClickHandler == null) {
                        return false;
                    }
                    if (SytariaViewHolder.this.adapterRef == null || SytariaViewHolder.this.adapterRef.get() == null) {
                        return false;
                    }
                    if (SytariaViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        SytariaViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return true;
                    }
                    int groupPosition = SytariaViewHolder.this.adapterRef.get().getGroupPosition(v);
                    ForumListAdapter adapter = SytariaViewHolder.this.adapterRef.get();
                    RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(v);
                    int childPosition;
                    int flatPos;
                    if (holder != null && (flatPos = holder.getAdapterPosition()) != -1) {
                        childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(adapter.expandableManager.getExpandablePosition(flatPos));
                    } else {
                        childPosition = -1;
                    }
                    if (groupPosition != -1 && childPosition != -1) {
                        int viewType = SytariaViewHolder.this.adapterRef.get().getChildItemViewType(groupPosition, childPosition);
                        // The long-press handler must be a WeakItemListener, and only its fragment
                        // reference is used.
                        Reference fragmentRef = ((FavoriteForumFragment.WeakItemListener) SytariaViewHolder.this.childLongClickHandler).fragmentRef;
                        if (fragmentRef != null) {
                            FavoriteForumFragment fragment = (FavoriteForumFragment) fragmentRef.get();
                            if (fragment != null && (viewType == 1 || viewType == 8)) {
                                MelvodexForum melvodexForum = (MelvodexForum) fragment.adapter.dataSource.getItem(groupPosition);
                                Sytaria sytaria = fragment.adapter.dataSource.getSytaria(groupPosition, childPosition);
                                // The dialog takes the sytaria name as its title and the
                                // unsubscribe text followed by "?" as its message. "No" only
                                // closes it; "yes" hands the fragment, forum and sytaria to
                                // ForumDeleteListener.
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                                builder.setTitle("" + sytaria.getName());
                                builder.setMessage(fragment.activity.getString(R.string.ForumMenuAdapter_topic_menu_unsubscribe) + "?");
                                builder.setNegativeButton(R.string.no, null);
                                builder.setPositiveButton(R.string.yes, new ForumDeleteListener(fragment, melvodexForum, sytaria));
                                builder.create().show();
                                return true;
                            }
                        }
                    }
                    // The long press returns false when no dialog was shown.
                    return false;
                }
            });
        }
    }

    /**
     * Header tip row; a click on its close icon goes through an ItemClickWrapper built around this
     * holder.
     */
    @Deprecated
    public static final class TipViewHolder extends BaseForumViewHolder {
        public final View rootView;
        public ClickHandler clickHandler = null;
        public final WeakReference<ForumListAdapter> adapterRef;

        public TipViewHolder(View itemView, ForumListAdapter parent, ClickHandler clickHandler) {
            super(itemView);
            adapterRef = new WeakReference<>(parent);
            this.clickHandler = clickHandler;
            rootView = itemView;

            ImageView iconView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.large_tip_icon);
            TextView tipTextView = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.large_tip_text);
            ImageView closeView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.large_tip_close_icon);
            closeView.setOnClickListener(new ItemClickWrapper(this));
        }
    }

    /**
     * Grid tile holder for forum (513) and add (514) rows. It follows the same tap and long-press
     * guard sequence as ForumViewHolder but has no more button.
     */
    public static final class GridForumViewHolder extends BaseForumViewHolder {
        public final ImageView logoView;
        public final TextView titleText;
        public final View rootView;
        public ClickHandler clickHandler = null;
        public LongClickHandler longClickHandler = null;
        public final WeakReference<ForumListAdapter> adapterRef;

        public GridForumViewHolder(View itemView, ForumListAdapter parent, ClickHandler clickHandler,
                                   LongClickHandler longClickHandler) {
            super(itemView);
            adapterRef = new WeakReference<>(parent);
            this.clickHandler = clickHandler;
            this.longClickHandler = longClickHandler;
            // Clipping to the outline makes the logo and text follow the shape of the tile's
            // background.
            itemView.setClipToOutline(true);
            rootView = itemView;
            logoView = (ImageView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.ob_tag_item_image);
            titleText = (TextView) itemView.findViewById(com.melvodex.volvocarsclub.R.id.ob_tag_item_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (GridForumViewHolder.this.clickHandler == null) {
                        return;
                    }
                    if (GridForumViewHolder.this.adapterRef == null || GridForumViewHolder.this.adapterRef.get() == null) {
                        return;
                    }
                    if (GridForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        GridForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return;
                    }
                    int groupPosition = GridForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return;
                    }
                    int itemType = GridForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    ((FavoriteForumFragment.WeakClickListener) GridForumViewHolder.this.clickHandler).onItemClick(v, groupPosition, itemType);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    if (GridForumViewHolder.this.longClickHandler == null) {
                        return false;
                    }
                    if (GridForumViewHolder.this.adapterRef == null || GridForumViewHolder.this.adapterRef.get() == null) {
                        return false;
                    }
                    if (GridForumViewHolder.this.adapterRef.get().pendingPosition != -1) {
                        GridForumViewHolder.this.adapterRef.get().resetPendingGroup(-1);
                        return true;
                    }
                    int groupPosition = GridForumViewHolder.this.adapterRef.get().getGroupPosition(v);
                    if (groupPosition == -1) {
                        return false;
                    }
                    int itemType = GridForumViewHolder.this.adapterRef.get().getGroupItemViewType(groupPosition);
                    return ((FavoriteForumFragment.WeakLongClickListener) GridForumViewHolder.this.longClickHandler).onItemLongClick(v, groupPosition, itemType);
                }
            });
        }
    }

    /**
     * Fixed-height spacer row, typed 32, placed just after the optional header when the model has
     * a footer.
     */
    public static final class SpaceViewHolder extends BaseForumViewHolder implements View.OnClickListener {
        public final View rootView;

        public SpaceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The height is forced to 12 dp converted to pixels for the device, replacing the
            // layout's own height. The layout params exist here because the row is inflated
            // against its parent.
            params.height = DimenUtils.dp2px(itemView.getContext(), 12.0f);
            itemView.setLayoutParams(params);

            // The background colour is picked by theme between the grey and black colour
            // resources.
            itemView.setBackgroundResource(ThemeDrawables.pickThemeValue(itemView.getContext(), R.color.background_gray_l, R.color.all_black));
        }

        @Override
        public final void onClick(View v) {

        }
    }
}
