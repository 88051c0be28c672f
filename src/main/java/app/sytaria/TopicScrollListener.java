/*
 * Loads the next page of topics once the list scrolls to its end, using the fragment's isLoading
 * and isListEnd flags to prevent overlapping or extra loads.
 */
package app.sytaria;

import androidx.recyclerview.widget.RecyclerView;

public final class TopicScrollListener extends RecyclerView.OnScrollListener {

    public final SytariaFragment fragment;

    public TopicScrollListener(SytariaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstItem = fragment.layoutManager.findFirstVisibleItemPosition();
        // lastItem is one past the last visible position: with first visible 10, 8 children and 18
        // items it is 18, which reaches the total and triggers a load.
        int lastItem = firstItem + fragment.layoutManager.getChildCount();
        int totalCount = fragment.layoutManager.getItemCount();
        boolean load = lastItem != 0 && lastItem >= totalCount;

        if (load) {
            if (!fragment.isLoading && !fragment.isListEnd) {
                // isLoading is set before the loading row is added and the request starts, so
                // scroll events in the meantime do not start a second load.
                fragment.isLoading = true;
                fragment.adapter.addMelvodexLoading();
                fragment.loadTopics(false);
            }
        }
    }
}
