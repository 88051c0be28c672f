/*
 * Shows one category's forums plus an optional loading row. The loading row is not an element of
 * dataList: it exists only as the loading flag, which adds one to the item count. Cards are built
 * in code, and both the card and its follow button report taps through ForumHolder with the
 * adapter position and the tapped view.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.view.ForumCardView;

import java.util.ArrayList;

import app.follow2.OnItemClickListener;

/**
 * The forums of one category (CategoryActivity): a forum card per forum and, while a page is
 * being fetched, a loading row after them. A tap on a card's follow button or on the card goes to
 * the listener with the card's position in the data list and the view tapped.
 */
public final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FORUM = 0;
    public static final int TYPE_LOADING = 1;

    public final Activity activity;
    public final OnItemClickListener listener;
    /**
     * Callers change this list through getDataList, and the adapter does not notify itself when
     * they do, so they must call a notify method afterwards.
     */
    public final ArrayList<Object> dataList = new ArrayList<>();
    public boolean loading;

    public CategoryListAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public ArrayList<Object> getDataList() {
        return dataList;
    }

    /**
     * The flag makes repeated calls harmless: a second showLoading with the row already present
     * neither changes the count nor refreshes.
     */
    public void showLoading() {
        if (!loading) {
            loading = true;
            notifyDataSetChanged();
        }
    }

    public void hideLoading() {
        if (loading) {
            loading = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // With 20 forums and loading on, the count is 21, and index 20 is the loading row.
        return dataList.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from dataList.size() onwards is the loading row.
        return position < dataList.size() ? TYPE_FORUM : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
        ForumCardView cardView = new ForumCardView(parent.getContext(), null);
        cardView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ForumHolder(cardView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A card whose dataList item is not a MelvodexForum is not bound, so it keeps whatever it
        // showed before.
        if (holder instanceof ForumHolder && dataList.get(position) instanceof MelvodexForum) {
            ((ForumCardView) holder.itemView).bindForum((MelvodexForum) dataList.get(position));
        }
    }

    public static final class ForumHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OnItemClickListener listener;

        public ForumHolder(ForumCardView cardView, OnItemClickListener listener) {
            super(cardView);
            this.listener = listener;
            cardView.setOnClickListener(this);
            // The card and its follow button share one click handler; the listener tells them
            // apart by the view it receives.
            cardView.getFollowForumButton().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or rebound;
            // taps at such moments are dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, view);
            }
        }
    }
}
