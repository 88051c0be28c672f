/*
 * Shows a feed card whose ViewPager pages through a grid of favourite forums, chat messages and
 * String tile keys. updateForumList chooses between the empty view and the pager and sizes the
 * pager from the tile count. It then passes the list to ForumPagerAdapter.rebuildPages, which cuts
 * it into pages of columns × pageRows items, each page a horizontal-grid RecyclerView backed by
 * its own ForumGridAdapter. Pages that are not full get an "add_more" tile, and a list that
 * reaches five pages ends with a "num_30_more" tile counting the forums left out. Both adapters
 * reach back to this holder through weak references, and onItemRemoved redraws the shortened list
 * before sending the removal request in the background.
 */
package app.feed.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.base2.BaseActivity;
import app.follow2.AppUtils;
import app.favorites.ForumRemoveAction;
import app.favorites.ForumRemoveRequest;
import app.favorites.ItemActionCallbacks;
import app.forum.ForumManager;
import app.forum.action.ImageLoader;
import app.forum.model.ForumListItem;
import app.util.AppUtil;
import app.util.DimenUtils;
import app.util.RequestParams;
import app.util.ThemeDrawables;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity;
import com.syledor.tapatalkpro.view.GridSpacingDecoration;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.volvocarsclub.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Emitter;
import rx.Observable;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public final class TeldaRaGroupHolder extends RecyclerView.ViewHolder implements ItemActionCallbacks {
    /**
     * Width in pixels of one grid cell: the screen width, minus both horizontal margins, minus
     * (columns + 1) gaps of 12 dp, shared evenly over the columns. Example: a 1080 px screen, 32
     * px margins, 3 columns and 36 px gaps give (1080 − 64 − 144) / 3 = 290, and integer division
     * drops any remainder.
     */
    public static int computeItemWidth(Context context) {
        return ((AppUtils.getScreenSize(context).x - ((int) context.getResources().getDimension(com.melvodex.iap.R.dimen.activity_lone_horizontal_margin)) * 2) - ((context.getResources().getInteger(R.integer.teldara_columns) + 1) * DimenUtils.dpToPx(context, 12.0f))) / context.getResources().getInteger(R.integer.teldara_columns);
    }

    public final TextView titleView;
    public final ViewPager viewPager;
    public final ViewStub noDataStub;
    /**
     * Inflated from noDataStub the first time the list is empty and reused after that, so it stays
     * null until then.
     */
    public View emptyView;
    public final CircleIndicator pagerIndicator;
    public final View topDivider;
    /**
     * Always 2; the page capacity is teldara_columns times this.
     */
    public final int pageRows;
    /**
     * Orientation seen on the last updateForumList call; a change forces the pager pages to be
     * rebuilt.
     */
    public int lastOrientation;
    public final CardActionListener listener;
    public ForumPagerAdapter pagerAdapter;

    public static final class ForumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CardActionListener listener;
        /**
         * Weak, so this adapter does not by itself keep the holder reachable.
         */
        public final WeakReference<TeldaRaGroupHolder> host;
        /**
         * Holds MelvodexForum, Message or String tile keys; onBindViewHolder chooses the rendering
         * by runtime type, and an item of any other type only gets its width set.
         */
        public ArrayList<?> dataList = new ArrayList();

        public ForumGridAdapter(CardActionListener listener, TeldaRaGroupHolder host) {
            this.listener = listener;
            this.host = new WeakReference<>(host);
        }

        @Override
        public final int getItemCount() {
            return this.dataList.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ForumTagViewHolder forumTagViewHolder = (ForumTagViewHolder) holder;
            Object item = this.dataList.get(position);
            // Recomputed on every bind, so a width change such as one after rotation reaches
            // recycled cells.
            int itemWidth = TeldaRaGroupHolder.computeItemWidth(forumTagViewHolder.itemView.getContext());
            forumTagViewHolder.tagImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (item instanceof MelvodexForum) {
                MelvodexForum melvodexForum = (MelvodexForum) item;
                String name = melvodexForum.getName();
                forumTagViewHolder.tagText.setText(name);
                forumTagViewHolder.tagImage.setVisibility(View.VISIBLE);
                ImageLoader.loadStyledLetterAvatar(name, melvodexForum.getIconUrl(), forumTagViewHolder.tagImage, forumTagViewHolder.iconResId, "no_round_corner_rect_type", forumTagViewHolder.itemView.getResources().getDimension(R.dimen.tk_textsize_32));
            } else if (item instanceof Message) {
                Message message = (Message) item;
                forumTagViewHolder.tagText.setText(message.getChat_room_name());
                ImageLoader.loadStyledLetterAvatar(message.getForum_name(), message.getChat_room_logo(), forumTagViewHolder.tagImage, forumTagViewHolder.iconResId, "no_round_corner_rect_type", forumTagViewHolder.itemView.getResources().getDimension(R.dimen.tk_textsize_32));
                // 0 is View.VISIBLE and 8 is View.GONE, so the dot shows only for unread chats;
                // getIs_chat_unread must not return null, because it is unboxed.
                int visibility = 0;
                if (!message.getIs_chat_unread().booleanValue()) {
                    visibility = 8;
                }
                forumTagViewHolder.unreadDot.setVisibility(visibility);
            } else if (item instanceof String) {
                int color;
                // String items are the tile keys added by rebuildPages; they get a theme-dependent
                // blue background and white text.
                String tileKey = (String) item;
                if (AppUtil.isLightTheme(forumTagViewHolder.itemView.getContext())) {
                    color = forumTagViewHolder.itemView.getResources().getColor(R.color.blue_2092f2);
                } else {
                    color = forumTagViewHolder.itemView.getResources().getColor(com.melvodex.iap.R.color.theme_dark_blue_1a75c2);
                }
                forumTagViewHolder.teldaRaInfoArea.setBackgroundColor(color);
                forumTagViewHolder.tagText.setTextColor(forumTagViewHolder.itemView.getResources().getColor(com.melvodex.iap.R.color.all_white));
                if ("add_more".equals(tileKey)) {
                    forumTagViewHolder.tagText.setText(forumTagViewHolder.itemView.getContext().getString(com.melvodex.iap.R.string.forum_list_no_account_action));
                    forumTagViewHolder.tagImage.setImageResource(ThemeDrawables.getThemedInt(forumTagViewHolder.itemView.getContext(), R.drawable.feed_group_search, R.drawable.feed_group_search));
                    forumTagViewHolder.tagImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else if ("num_30_more".equals(tileKey)) {
                    // cappedCount is the cap on listed forums, columns × 2 rows × 5 pages, which
                    // is 30 with 3 columns. The number shown is favourites + 1 − cap: with 40
                    // favourites, 29 forums fit before this tile, so the tile reads 11.
                    int integer = forumTagViewHolder.tagText.getResources().getInteger(R.integer.teldara_columns) * 2;
                    int cappedCount = integer * 5;
                    forumTagViewHolder.tagText.setText(forumTagViewHolder.itemView.getContext().getString(com.melvodex.iap.R.string.forum_list_30_account_action, Integer.valueOf(ForumManager.ForumManagerHolder.ForumFollowChecker.getAllFavForums().size() + 1 - cappedCount)));
                    forumTagViewHolder.tagImage.setImageResource(ThemeDrawables.getThemedInt(forumTagViewHolder.itemView.getContext(), R.drawable.feed_group_more, R.drawable.feed_group_more));
                    forumTagViewHolder.tagImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }
            // loadedIconResId holds the width last applied to this cell, so the layout width is
            // written only when it changes.
            if (forumTagViewHolder.loadedIconResId != itemWidth) {
                forumTagViewHolder.loadedIconResId = itemWidth;
                forumTagViewHolder.itemView.getLayoutParams().width = itemWidth;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fav_forum_grid_item, viewGroup, false);
            ForumTagViewHolder forumTagViewHolder = new ForumTagViewHolder(inflate);
            // Each cell gets its own click and long-click listeners, built from this adapter and
            // the new holder.
            forumTagViewHolder.itemView.setOnLongClickListener(new RecentForumLongClickListener(this, forumTagViewHolder));
            forumTagViewHolder.itemView.setOnClickListener(new GroupItemClickListener(this, forumTagViewHolder));
            return forumTagViewHolder;
        }
    }

    public static final class ForumPagerAdapter extends PagerAdapter {
        public final Context context;
        public final WeakReference<TeldaRaGroupHolder> host;
        public final CardActionListener listener;
        /**
         * Items per page, set by rebuildPages; getCount returns 0 while it is 0.
         */
        public int pageSize;
        /**
         * Copy of the list last passed to rebuildPages, which the next call compares against.
         */
        public final ArrayList<Object> items = new ArrayList<>();
        /**
         * One RecyclerView per page, indexed by page position; rebuildPages replaces this list as
         * a whole.
         */
        public ArrayList<RecyclerView> views = new ArrayList<>();

        public ForumPagerAdapter(Context context, CardActionListener cardActionListener, TeldaRaGroupHolder teldaRaGroupHolder) {
            this.context = context;
            this.listener = cardActionListener;
            this.host = new WeakReference<>(teldaRaGroupHolder);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        /**
         * Page count: the item count, minus one when the last page is partial or the list reaches
         * five pages' worth, integer-divided by the page size, plus one. With a page size of 6, 8
         * items give 7/6 + 1 = 2 pages; 6 items give 6/6 + 1 = 2, the second page holding only the
         * add-more tile; 30 items give 29/6 + 1 = 5 pages and no extra page. The capacity is read
         * through the weak host reference.
         */
        @Override
        public final int getCount() {
            if (androidx.room.m_2.G(this.items)) {
                return 0;
            }
            int pageSize = this.pageSize;
            if (pageSize == 0) {
                return 0;
            }
            int size;
            ArrayList arrayList = this.items;
            // A full last page keeps room for the extra "add more" page unless the list is capped
            if (arrayList.size() % pageSize != 0 || arrayList.size() >= this.host.get().getPageCapacity() * 5) {
                size = arrayList.size() - 1;
                pageSize = this.pageSize;
            } else {
                size = arrayList.size();
                pageSize = this.pageSize;
            }
            return (size / pageSize) + 1;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // Pages are built in advance by rebuildPages, so position must be below views.size().
            RecyclerView recyclerView = this.views.get(position);
            viewGroup.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View) object);
        }

        @Override
        public final int getItemPosition(Object object) {
            // -1 is POSITION_UNCHANGED and -2 is POSITION_NONE, so on notifyDataSetChanged the
            // ViewPager keeps the pages carried over by rebuildPages and drops the replaced ones.
            return this.views.contains(object) ? -1 : -2;
        }

        /**
         * Cuts newItems into pages of capacity items and builds or reuses one RecyclerView per
         * page. When G reports true for newItems, items and views are cleared and the pager is
         * notified. Otherwise, unless forceRebuild is set, the method returns early when N reports
         * true for newItems and the current items.
         */
        public final void rebuildPages(int capacity, ArrayList newItems, boolean forceRebuild) {
            if (androidx.room.m_2.G(newItems)) {
                this.items.clear();
                this.views.clear();
                notifyDataSetChanged();
                return;
            }
            boolean forceReuse = forceRebuild;
            if (!forceReuse && androidx.room.m_2.N(newItems, this.items)) {
                return;
            }
            // From here, reuse depends only on whether the page size changed: a new capacity
            // rebuilds every page.
            forceReuse = this.pageSize != capacity;
            this.pageSize = capacity;
            this.items.clear();
            this.items.addAll(newItems);
            ArrayList<RecyclerView> tempViews = new ArrayList<>();
            // getCount reads the items and pageSize that were just set, so it must run after them.
            int pageCount = getCount();
            for (int i = 0; i < pageCount; i++) {
                List teldaRaGroupHolder;
                List itemsInPage = new ArrayList();
                // A page that starts exactly at the end of a list whose length is a multiple of
                // the page size and is below getPageCapacity() gets only the add-more tile; every
                // other page takes its slice of newItems.
                if (newItems.size() != this.pageSize * i || newItems.size() % this.pageSize != 0 || newItems.size() >= this.host.get().getPageCapacity()) {
                    itemsInPage = newItems.subList(this.pageSize * i, Math.min(this.pageSize * (i + 1), newItems.size()));
                    // Keep the existing page when its items are unchanged
                    if (!forceReuse && i < this.views.size()) {
                        RecyclerView cachedView = this.views.get(i);
                        // The tag holds the hash of the page's items without tile keys, set
                        // further down, so a slice that has not changed keeps its existing
                        // RecyclerView.
                        if (cachedView.getTag() != null && cachedView.getTag().equals(Integer.valueOf(itemsInPage.hashCode()))) {
                            tempViews.add(cachedView);
                            continue;
                        }
                    }
                    // A partial page gets a copy of its slice with an "add_more" tile appended; a
                    // full page shows its slice unchanged.
                    teldaRaGroupHolder = itemsInPage.size() >= this.pageSize ? null : new ArrayList(itemsInPage);
                    if (teldaRaGroupHolder != null) {
                        teldaRaGroupHolder.add("add_more");
                    }
                    // When the list reaches five pages' worth, the last full page swaps its final
                    // item for the "num_30_more" tile; with a page size of 6 and 30 items, that
                    // leaves 29 forums visible.
                    if (i == pageCount - 1 && itemsInPage.size() == this.pageSize && newItems.size() >= this.host.get().getPageCapacity() * 5) {
                        teldaRaGroupHolder = new ArrayList(itemsInPage);
                        teldaRaGroupHolder.remove(teldaRaGroupHolder.size() - 1);
                        teldaRaGroupHolder.add("num_30_more");
                    }
                } else {
                    teldaRaGroupHolder = android.support.v4.media.session.f_2.listOf("add_more");
                }
                RecyclerView recyclerView = new RecyclerView(this.context);
                int integer = this.context.getResources().getInteger(R.integer.teldara_columns);
                // Horizontal grid (orientation 0) with teldara_columns spans, 12 dp between cells
                // and no spacing at the edges.
                recyclerView.setLayoutManager(new GridLayoutManager(this.context, integer, 0, false));
                GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
                recyclerView.addItemDecoration(gridSpacingDecoration);
                gridSpacingDecoration.spanCount = integer;
                gridSpacingDecoration.setSpacing(DimenUtils.dpToPx(this.context, 12.0f));
                gridSpacingDecoration.edgeSpacing = 0;
                recyclerView.setAdapter(new ForumGridAdapter(this.listener, this.host != null ? this.host.get() : null));
                // The tag hashes the slice before any tile is added, which is what the reuse check
                // above compares.
                recyclerView.setTag(Integer.valueOf(itemsInPage.hashCode()));
                ((ForumGridAdapter) recyclerView.getAdapter()).dataList = new ArrayList(teldaRaGroupHolder != null ? teldaRaGroupHolder : itemsInPage);
                recyclerView.getAdapter().notifyDataSetChanged();
                tempViews.add(recyclerView);
            }
            // The new list replaces the old one before notifyDataSetChanged, so getItemPosition
            // treats pages that were not carried over as gone.
            this.views = tempViews;
            notifyDataSetChanged();
        }
    }

    public TeldaRaGroupHolder(View view, CardActionListener cardActionListener) {
        super(view);
        this.pageRows = 2;
        this.lastOrientation = view.getContext().getResources().getConfiguration().orientation;
        this.listener = cardActionListener;
        this.viewPager = (ViewPager) view.findViewById(R.id.inner_viewpager);
        this.titleView = (TextView) view.findViewById(R.id.google_trending_group_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.google_trending_group_moreaction_icon);
        this.topDivider = view.findViewById(com.melvodex.postlib.R.id.top_divider);
        this.pagerIndicator = (CircleIndicator) view.findViewById(R.id.pager_indicator);
        this.noDataStub = (ViewStub) view.findViewById(R.id.no_data_vs);
        // The pager adapter holds this holder only weakly.
        this.viewPager.setAdapter(this.pagerAdapter = new ForumPagerAdapter(itemView.getContext(), cardActionListener, this));
        this.pagerIndicator.setViewPager(this.viewPager);
        // The indicator observes the adapter, so its dots follow each rebuildPages.
        this.pagerAdapter.registerDataSetObserver(this.pagerIndicator.getDataSetObserver());
        imageView.setVisibility(View.GONE);
    }

    /**
     * Call on every data change: it chooses between the empty view and the pager, sizes the pager
     * for the tiles, then rebuilds the pages.
     */
    public final void updateForumList(ArrayList<MelvodexForum> forumList) {
        this.titleView.setText(com.melvodex.iap.R.string.my_groups);
        View view;
        if (androidx.room.m_2.G(forumList)) {
            // Clears the pager pages; the empty view is inflated only once and given a
            // GetStartedClickListener.
            this.pagerAdapter.rebuildPages(0, null, false);
            if (this.emptyView == null) {
                this.emptyView = this.noDataStub.inflate();
                this.emptyView.setOnClickListener(new GetStartedClickListener(this));
            }
            this.emptyView.setVisibility(View.VISIBLE);
            this.pagerIndicator.setVisibility(View.GONE);
            this.viewPager.setVisibility(View.GONE);
            return;
        }
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
            this.pagerIndicator.setVisibility(View.VISIBLE);
            this.viewPager.setVisibility(View.VISIBLE);
        }
        // The +1 counts the add-more tile, so the dots show only when the tiles run past one page.
        if (forumList.size() + 1 > getPageCapacity()) {
            this.pagerIndicator.setVisibility(View.VISIBLE);
        } else {
            this.pagerIndicator.setVisibility(View.GONE);
        }
        int height;
        int rows;
        int columns;
        ViewGroup.LayoutParams layoutParams;
        int computeItemWidth = computeItemWidth(itemView.getContext());
        // Cell height is the cell width plus 60 dp.
        computeItemWidth += DimenUtils.dpToPx(itemView.getContext(), 60.0f);
        int spacing = DimenUtils.dpToPx(itemView.getContext(), 12.0f);
        // Tile count: the forums plus the add-more tile, unless the list already fills a page.
        height = (forumList.size() >= getPageCapacity() ? forumList.size() : forumList.size() + 1);
        if (height == 0) {
            rows = 0;
        } else if (height > getPageCapacity()) {
            rows = this.pageRows;
        } else {
            columns = itemView.getContext().getResources().getInteger(R.integer.teldara_columns);
            // Rows round up: with 3 columns, 5 tiles give (5 − 1) / 3 + 1 = 2 rows and 3 tiles
            // give 1 row; more tiles than one page holds use pageRows.
            rows = (height - 1) / columns + 1;
        }
        // Pager height is rows cells plus the gaps between them; 2 rows of 470 px with a 36 px gap
        // give 976 px. The height is set only when it differs.
        computeItemWidth = (spacing * (rows - 1)) + (computeItemWidth * rows);
        view = this.viewPager;
        layoutParams = view.getLayoutParams();
        if (layoutParams.height != computeItemWidth) {
            layoutParams.height = computeItemWidth;
            view.setLayoutParams(layoutParams);
        }
        boolean forceRebuild = true;
        // A changed orientation makes rebuildPages skip its early return for an unchanged list.
        if (this.lastOrientation == itemView.getContext().getResources().getConfiguration().orientation) {
            forceRebuild = false;
        }
        this.lastOrientation = itemView.getContext().getResources().getConfiguration().orientation;
        this.pagerAdapter.rebuildPages(getPageCapacity(), forumList, forceRebuild);
    }

    /**
     * Tiles per page: teldara_columns × pageRows, which is 6 with 3 columns.
     */
    public final int getPageCapacity() {
        return itemView.getContext().getResources().getInteger(R.integer.teldara_columns) * this.pageRows;
    }

    /**
     * Acts only on MelvodexForum removals: it reloads the favourites capped at five pages, drops
     * the removed one, redraws the card and tries to stay on the same page.
     */
    @Override
    public final void onItemRemoved(ForumListItem remove, int i, View view) {
        if (remove instanceof MelvodexForum) {
            int currentItem = this.viewPager.getCurrentItem();
            int integer = view.getResources().getInteger(R.integer.teldara_columns);
            integer = (this.pageRows * integer) * 5;
            // The cap matches the five-page limit behind the num_30_more tile.
            ArrayList<MelvodexForum> forums = ForumManager.ForumManagerHolder.ForumFollowChecker.getFavForums(this.itemView.getContext(), integer);
            forums.remove(remove);
            updateForumList(forums);
            // Restores the page only if it still exists after the list shrank.
            if (currentItem >= 0 && currentItem < this.pagerAdapter.getCount()) {
                this.viewPager.setCurrentItem(currentItem);
            }
            ForumRemoveAction forumRemoveAction = new ForumRemoveAction(new ForumRemoveRequest((BaseActivity) this.itemView.getContext(), (MelvodexForum) remove));
            // The removal request runs on the io scheduler, bound to the activity lifecycle, and
            // its results are ignored; the context must be a BaseActivity, or the cast throws.
            Observable.create(forumRemoveAction, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io()).compose(((BaseActivity) this.itemView.getContext()).bindToLifecycle()).subscribe(Subscribers.empty());
            // Posts a RequestParams event named for updating the forum list sort type.
            kotlin.reflect.q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|_update_forum_list_sort_type"));
        }
    }

    @Override
    public final void openSearch() {
        // Opens search only when the host is an AccountEntryActivity; any other host does nothing.
        if (this.itemView.getContext() instanceof AccountEntryActivity) {
            BaseActivity baseActivity = (AccountEntryActivity) this.itemView.getContext();
            baseActivity.startActivity(new Intent(baseActivity, TKSearchContainerActivity.class));
        }
    }
}
