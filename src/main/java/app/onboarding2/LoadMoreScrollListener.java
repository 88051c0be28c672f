/*
 * Loads further pages of forums for one category as its nested list reaches the end. When the last
 * item is visible and no load is running, it marks the holder as loading, increments its page,
 * appends a loading_more_view marker row and fetches that page on an IO thread. Results are
 * delivered on the main thread to a CategoryTagSubscriber tied to the adapter and the category
 * name.
 */
package app.onboarding2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.search.CategoryHorizontalActivity;

import java.util.ArrayList;

import app.directory.feed.CategoryTagSubscriber;
import app.onboarding.CategoryForumsLoader;
import app.onboarding.ForumListParser;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final InterestViewHolder holder;
    public final OnboardingAdapter.ForumResultAdapter adapter;
    public final OnboardingForumFragment.LannoLor group;

    public LoadMoreScrollListener(InterestViewHolder holder, OnboardingAdapter.ForumResultAdapter adapter, OnboardingForumFragment.LannoLor group) {
        this.holder = holder;
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This runs on every scroll callback; the isLoadingMore check keeps repeated events at the
        // end from starting duplicate fetches.
        if (holder.layoutManager.findLastVisibleItemPosition() == holder.layoutManager.getItemCount() - 1 &&
                !holder.isLoadingMore) {
            holder.isLoadingMore = true;
            String categoryName = group.name;
            int nextPage = ++holder.page;
            // The holder's context must be a CategoryHorizontalActivity; its lifecycle binding
            // unsubscribes the request as the activity's lifecycle ends.
            CategoryHorizontalActivity activity = (CategoryHorizontalActivity) holder.itemView.getContext();
            // show the loading row at the end of the list, then fetch the next page
            adapter.getItems().add("loading_more_view");
            adapter.notifyItemInserted(adapter.getItems().size() - 1);
            ArrayList<String> categories = new ArrayList<>();
            categories.add(categoryName);
            ForumListParser parser = new ForumListParser(activity);
            Observable.create(new CategoryForumsLoader(parser, categories, nextPage), Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoryTagSubscriber(activity, adapter, categoryName));
        }
    }
}
