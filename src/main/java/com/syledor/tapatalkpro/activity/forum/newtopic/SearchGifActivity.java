/*
 * Searches GIFs and shows the results in a two-column grid. The activity is the presenter's view
 * (GifSearchView): GifSearchPresenter decides what to load and calls back into setItems, addItems,
 * clearItems and the progress methods. Each text change starts a fresh query, and
 * GifScrollListener drives paging. The adapter's items list is the one shared copy of the results;
 * each view callback edits it directly and then notifies the adapter.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvodex.volvocarsclub.R;

import java.util.List;

import app.base2.ForumActivity;
import app.listener.ClickDispatcher;

/**
 * Searches GIFs for a post (the trending ones while the search is empty), more loading as the
 * grid scrolls; the chosen GIF goes back to the composer (GifSearchPresenter.onGifSelected).
 */
public class SearchGifActivity extends ForumActivity implements GifSearchView {

    /**
     * Created in onCreate with this activity as its view; every search, page and selection goes
     * through it.
     */
    public GifSearchPresenter presenter;
    public StaggeredGridLayoutManager layoutManager;
    public EditText searchInput;
    public GifAdapter adapter;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_gif_lay);
        setupToolbar(findViewById(R.id.toolbar));
        searchInput = findViewById(R.id.search);
        progressView = findViewById(R.id.progress);
        findViewById(R.id.search_clear).setOnClickListener(new ClickDispatcher(this, 2));
        presenter = new GifSearchPresenter(this);
        // The tap lambda reads adapter.items by position; the adapter field is assigned before any
        // tap can arrive.
        adapter = new GifAdapter(this, (position, view) -> presenter.onGifSelected((GifItem) adapter.items.get(position)));
        // Two columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new GifScrollListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing included, asks for a new result set; false means the
                // results replace the list rather than add to it.
                presenter.loadGifs(s.toString(), false);
            }
        });
        // Called last, after the adapter, the scroll listener and the text watcher are in place,
        // so the first results have somewhere to go.
        presenter.init();
    }

    @Override
    public ForumActivity getHostContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // Same visible effect as showRefreshing.
        showRefreshing();
    }

    @Override
    public void clearItems() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItems(List<GifItem> items) {
        // Replaces the whole list, as for a new query.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addItems(List<GifItem> items) {
        // Appends a further page to the current results.
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreError() {
        // Only shows a message; the items already loaded stay in the grid.
        Toast.makeText(this, com.melvodex.iap.R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideRefreshing() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoResults() {
        // Shows a toast without clearing the grid.
        Toast.makeText(this, R.string.no_results_normal, Toast.LENGTH_SHORT).show();
    }
}
