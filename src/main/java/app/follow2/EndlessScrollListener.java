/*
 * Watches a RecyclerView's scroll events and, once the visible range reaches the adapter's item
 * count, increments page and calls loadNextPage so a subclass can fetch more rows.
 */
package app.follow2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;

/**
* For determining when more data is needed.
*/
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    /**
     * Starts at 1 and is incremented before each loadNextPage call, so the first page requested is
     * 2.
     */
    public int page = 1;
    public int lastVisiblePosition;

    public EndlessScrollListener(CustomizeLinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Called once the end of the list has been scrolled into view.
     */
    public abstract void loadNextPage();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisiblePosition = firstVisibleItem + layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();
        // Example: first visible 40 plus 10 children gives 50, and with 50 items a load fires. A
        // sum of 0 never fires. Each scroll event seen while at the end fires again.
        boolean loadMore = (lastVisiblePosition == 0) || (lastVisiblePosition < totalCount);
        if (!loadMore) {
            page++;
            loadNextPage();
        }
    }
}
