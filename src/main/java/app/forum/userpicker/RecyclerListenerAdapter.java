/*
 * A loading listener for the list that keeps a reference to its owning search-result fragment.
 */
package app.forum.userpicker;

import com.syledor.tapatalkpro.util.tk.TkRecyclerView;

public final class RecyclerListenerAdapter implements TkRecyclerView.LoadingListener {
    public final SearchResultFragment owner;

    public RecyclerListenerAdapter(SearchResultFragment fragment) {
        this.owner = fragment;
    }

}
