/*
 * Adds a single footer row to a RecyclerView and starts the next page load when the user stops
 * scrolling at the end of the list. setAdapter wraps the caller's adapter in FootAdapter, which
 * reports one extra position for footView while loading more is enabled. FootDataObserver repeats
 * the wrapped adapter's change notifications on the wrapper at the same positions, which works
 * because the footer sits after all data rows. The noMore and loadingMoreEnabled flags are shared
 * by the scroll check and the wrapper's item count, and the loading listener must be a
 * RecyclerListenerAdapter, whose owner fragment does the loading.
 */
package com.syledor.tapatalkpro.util.tk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.forum.userpicker.RecyclerListenerAdapter;
import app.forum.userpicker.SearchResultFragment;

import com.melvodex.base.view.MelvoDexLoading;

import java.util.List;

@Deprecated
public class TkRecyclerView extends RecyclerView {

    /**
     * Set through setNoMore; while it is true, reaching the end of the list no longer starts a
     * load.
     */
    public boolean noMore = false;
    /**
     * Read by both onScrollStateChanged and FootAdapter, so this one flag decides whether paging
     * runs and whether the footer row exists.
     */
    public boolean loadingMoreEnabled = true;
    public LoadingListener loadingListener;
    public FootAdapter wrapperAdapter;
    /**
     * Shared by every footer holder; by default it is a hidden MelvoDexLoading that fills the
     * width and wraps its height.
     */
    public View footView;
    public final FootDataObserver dataObserver = new FootDataObserver();

    public TkRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new MelvoDexLoading(getContext());
        footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footView.setVisibility(GONE);
    }

    /**
     * Callers get the adapter they passed to setAdapter, not the wrapper, so the item count they
     * see never includes the footer; before any setAdapter call the result is null.
     */
    @Override
    public Adapter getAdapter() {
        //the original adapter
        if (wrapperAdapter != null) {
            return wrapperAdapter.wrappedAdapter;
        } else {
            return null;
        }
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only once scrolling settles, not on every scroll frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            // GridLayoutManager is tested before the final cast because it is itself a
            // LinearLayoutManager; the staggered manager is not, so it needs its own branch.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                // last visible position of each span, honouring reverse layout
                staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                // Takes the largest position over all spans, so per-span values {17, 19} give 19.
                lastVisibleItemPosition = into[0];
                for (int position : into) {
                    if (position > lastVisibleItemPosition) {
                        lastVisibleItemPosition = position;
                    }
                }
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // These counts include the footer row. With 20 data items plus the footer the count is
            // 21, so the last visible position must be at least 20; with 8 children laid out, 21 >
            // 8 holds and a load starts. A list whose count is not above its child count never
            // starts one.
            if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                if (!noMore) {
                    // A MelvoDexLoading footer is switched by its state code; any other footer
                    // view is just made visible.
                    if (footView instanceof MelvoDexLoading) {
                        ((MelvoDexLoading) footView).setState(0);
                    } else {
                        footView.setVisibility(VISIBLE);
                    }
                    // The listener is cast to RecyclerListenerAdapter, so any other
                    // LoadingListener implementation fails here; the owner fragment has keepPaging
                    // set before startLoad(false) runs.
                    SearchResultFragment fragment = ((RecyclerListenerAdapter)loadingListener).owner;
                    fragment.keepPaging = true;
                    fragment.startLoad(false);
                }
            }
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The base RecyclerView holds the wrapper, not the caller's adapter, so its positions
        // include the footer.
        wrapperAdapter = new FootAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // dataObserver relays the caller's notify calls to the wrapper, and the immediate
        // onChanged forces a full refresh with the footer in place.
        adapter.registerAdapterDataObserver(dataObserver);
        dataObserver.onChanged();
    }

    /**
     * Only holders created afterwards use the new view; for a view that is not a MelvoDexLoading,
     * the state calls elsewhere fall back to plain visibility changes.
     */
    public void setFootView(View view) {
        footView = view;
    }

    public void setFootViewVisible(boolean isVisible) {
        if (isVisible) {
            footView.setVisibility(VISIBLE);
        } else {
            footView.setVisibility(GONE);
        }
    }

    /**
     * Besides stopping paging, clearing the flag drops the footer from FootAdapter's item count
     * and from isFootPosition.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            if (footView instanceof MelvoDexLoading) {
                ((MelvoDexLoading) footView).setState(1);
            }
        }
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // A MelvoDexLoading footer's state follows the flag; a footer of any other type is hidden
        // either way.
        if (footView instanceof MelvoDexLoading) {
            ((MelvoDexLoading) footView).setState(noMore ? 2 : 1);
        } else {
            footView.setVisibility(GONE);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // Without a wrapper there is no footer to size; onAttachedToRecyclerView installs the same
        // lookup when the adapter is set later.
        if (wrapperAdapter == null) {
            return;
        }
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the whole row and each data item takes one column, so with
                    // 3 spans the footer position gets 3. This replaces any lookup already set on
                    // the manager.
                    return wrapperAdapter.isFootPosition(position) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Wraps the caller's adapter and delegates to it, except for the trailing footer row, which
     * uses view type TYPE_FOOT and the shared footView.
     */
    public final class FootAdapter extends Adapter<ViewHolder> {

        /**
         * The wrapped adapter must not use this value as a view type; getItemViewType throws if it
         * does.
         */
        private static final int TYPE_FOOT = 10001;
        public final Adapter wrappedAdapter;

        public FootAdapter(Adapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOT) {
                // Every footer holder wraps the same footView instance.
                return new FootViewHolder(footView);
            } else {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer position, which equals the wrapped count, is skipped, so the wrapped
            // adapter never binds footView.
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                // Bound through bindViewHolder, the wrapped adapter is the holder's binding adapter,
                // so the holder's position is taken against getAdapter() (the wrapped adapter) and
                // not -1; it passes the same payloads on (none means a full rebind).
                wrappedAdapter.bindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is checked first, so the wrapped adapter is never asked for a type at a
            // position it does not have.
            if (isFootPosition(position)) {
                return TYPE_FOOT;
            }
            if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
                int adjPosition = wrappedAdapter.getItemViewType(position);
                boolean conflictWithFoot = conflictWithFoot(adjPosition);
                // Only the exact value TYPE_FOOT counts as a conflict; any other type passes
                // through unchanged.
                if (conflictWithFoot) {
                    throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
                }
                return adjPosition;
            }
            return 0;
        }

        private boolean conflictWithFoot(int itemViewType) {
            boolean conflict = false;
            if (itemViewType == TYPE_FOOT) {
                conflict = true;
            }
            return conflict;
        }

        @Override
        public long getItemId(int position) {
            // The footer and any position past the wrapped count get -1, which is
            // RecyclerView.NO_ID.
            if (wrappedAdapter == null || position >= wrappedAdapter.getItemCount()) {
                return -1;
            }
            return wrappedAdapter.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // With 20 wrapped items this reports 21 while loading more is enabled and 20
            // otherwise; with no wrapped adapter it reports 1 or 0.
            if (loadingMoreEnabled) {
                return wrappedAdapter == null ? 1 : wrappedAdapter.getItemCount() + 1;
            } else {
                return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
            }
        }

        public final boolean isFootPosition(int position) {
            // With a count of 21, only position 20 is the footer; while loading more is disabled,
            // no position is.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        /**
         * Recycling and window callbacks go to the wrapped adapter for footer holders too.
         */
        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            wrappedAdapter.onViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // In a staggered grid the footer's layout params are set to full span on attach, so it
            // stretches across all columns.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams
                    && isFootPosition(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
            wrappedAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Installs the same full-row span lookup as setLayoutManager, which covers a layout
            // manager set before the adapter.
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFootPosition(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            wrappedAdapter.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

        public final class FootViewHolder extends ViewHolder {

            public FootViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Forwards each change from the wrapped adapter to the wrapper with unchanged positions; they
     * line up because the footer comes after all data rows.
     */
    public final class FootDataObserver extends AdapterDataObserver {

        @Override
        public final void onChanged() {
            // Only this callback checks for a wrapper; setAdapter creates the wrapper before
            // registering the observer, so the other callbacks have one when reached through that
            // registration.
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // The move is relayed with only its from and to positions.
            wrapperAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Declares no methods; onScrollStateChanged only checks it for null and casts it to
     * RecyclerListenerAdapter.
     */
    public interface LoadingListener {
    }

}
