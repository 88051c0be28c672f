package com.syledor.tapatalkpro.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.TextHolder;
import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.forum.action.IgnoreListCallback;
import app.settings.FeedScrollListener;

import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;

/**
 * The ignored discussions: a list of the ignored topics' titles. app/forum/action/FeedIgnoreListLoader
 * hands each page to TopicListCallback; FeedScrollListener asks for more at the end of the list.
 */
public class FeedIgnoreDiscussionActivity extends BaseActivity {
    public final ArrayList<String> titles = new ArrayList<>();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public boolean isLoading;

    /** Receives a page of ignored topics, or null when the list could not be read. */
    public class TopicListCallback implements IgnoreListCallback.ActivityCallback {
        public void onTopicsLoaded(ArrayList<TextHolder> topics) {
            isLoading = false;
            if (topics == null) {
                return;
            }
            for (TextHolder topic : topics) {
                titles.add(topic.value);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_ignore_discussion);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        recyclerView = findViewById(R.id.ignore_discussion_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(titles.get(position));
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });
        recyclerView.addOnScrollListener(new FeedScrollListener(this));
    }

    /** The code names no address for the ignored-topics list, so there is no further page to ask for. */
    public void loadMore() {
    }
}
