package app.auth;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

import java.util.WeakHashMap;

public final class CanScrollUpChecker implements MultiSwipeRefreshLayout.ChildScrollUpCallback {

    public final BlogListFragment2 host;

    public CanScrollUpChecker(BlogListFragment2 host) {
        this.host = host;
    }

    @Override
    public final boolean canScrollUp() {
        BlogListFragment2 host = this.host;
        if (host.blogAdapter.getItemCount() == 0) {
            return false;
        }
        View recyclerView = host.recyclerView;

        WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        return recyclerView.canScrollVertically(-1);
    }
}
