/*
 * Loads the next page of members when the user scrolls down to the end of the list, reading and
 * writing the fragment's paging state: page, loading and reachedEnd.
 */
package app.online;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final MemberListFragment fragment;

    public LoadMoreScrollListener(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dy > 0) {
            if (!fragment.loading && !fragment.reachedEnd) {
                int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
                // First visible plus visible count at or past the total means the last item is on
                // screen; e.g. first 5, 6 children, 11 items gives 11 >= 11, so page goes up, a
                // footer spinner is added and loadUsers runs.
                if ((firstVisibleItem + fragment.layoutManager.getChildCount()) >= fragment.layoutManager.getItemCount()) {
                    fragment.page++;
                    fragment.adapter.addMelvodexLoading();
                    fragment.loadUsers();
                }
            }
        }
    }
}
