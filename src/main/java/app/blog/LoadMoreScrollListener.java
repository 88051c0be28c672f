/*
 * Loads the next page of a BlogListFragment when its list is scrolled to the end, using the
 * fragment's loading flag so that no further request starts until a callback clears it.
 */
package app.blog;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	public final BlogListFragment fragment;
	public final CustomizeLinearLayoutManager layoutManager;

	public LoadMoreScrollListener(BlogListFragment fragment, CustomizeLinearLayoutManager layoutManager) {
		this.fragment = fragment;
		this.layoutManager = layoutManager;
	}

	@Override
	public final void onScrolled(RecyclerView rv, int dx, int dy) {
		CustomizeLinearLayoutManager layoutManager = this.layoutManager;
		// Load the next page once the end of the list has been reached
		int visibleItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
		// E.g. first visible 5 plus 5 children gives 10, and 10 items means the end is reached; 0
		// means nothing is laid out. loading is set before the call so later scroll events start
		// no duplicate.
		if ((visibleItem != 0 && visibleItem >= layoutManager.getItemCount()) && !fragment.loading) {
			fragment.loading = true;
			fragment.adapter.addMelvodexLoading();
			fragment.loadBlogs();
		}
	}
}
