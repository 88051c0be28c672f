/*
 * Lets the user pick one subforum of a forum, or all of them, and returns the choice to the caller
 * as an activity result. onCreate wires up the list, the search field with its key and clear
 * listeners, and the "all" row. It then logs into the forum named by melvodex_forum_id, passing
 * ForumSelectCallback as the login callback. The full list is kept in allSubforums. showSubforums
 * copies whatever should be visible, either the full list or a search result, into the adapter's
 * own list, so filtering never changes allSubforums. openSytaria ends the screen with RESULT_OK.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.volvocarsclub.R;

import java.util.ArrayList;
import java.util.List;

import app.base2.BaseActivity;
import app.follow2.ThemeUtil;
import app.forum.ForumManager;
import app.forum.sytaria.SytariaViewHolder;
import app.settings.AllSytariaClickListener;
import app.settings.ClearTextListener;
import app.settings.ForumSelectCallback;
import app.settings.SytariaListKeyListener;
import app.settings.SytariaSearchWatcher;
import app.util.ForumLogin;
import loader.ForumLoader;

/**
 * The sub-forum picker of the forum named by the extra melvodex_forum_id: the forum's status is
 * loaded (ForumSelectCallback), ForumLoader reads its subforums, the search field filters them
 * (SytariaSearchThread). A row hands its subforum back to the caller; the "all" row hands back
 * none, with the extra all_sytaria set.
 */
public class AllSytariaListActivity extends BaseActivity {
    public AllSytariaListActivity host;
    /**
     * Null until assigned; each row binding reads whatever value it holds at that moment.
     */
    public ForumStatus forumStatus;
    public boolean hasForumId;
    public ForumLoader forumLoader;
    public EditText searchInput;
    public View loadingView;
    public View emptyView;
    public SytariaListAdapter sytariaAdapter;
    /**
     * The complete subforum list that the search filters; the search thread works on a copy of it.
     * Being final, the reference shared with the listeners never changes.
     */
    public final ArrayList<Sytaria> allSubforums = new ArrayList<>();

    /** The picked subforum (null with all: every subforum) goes back to the caller. */
    public static void openSytaria(AllSytariaListActivity activity, Sytaria sytaria, boolean all) {
        Intent data = new Intent();
        data.putExtra("sytaria", sytaria);
        data.putExtra("all_sytaria", all);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeUtil.applyActivityTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_sytaria_list);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        host = this;
        forumLoader = new ForumLoader();
        hasForumId = getIntent().hasExtra("melvodex_forum_id");
        searchInput = findViewById(R.id.all_sytaria_search);
        loadingView = findViewById(R.id.all_sytaria_loading);
        emptyView = findViewById(R.id.all_sytaria_empty);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        sytariaAdapter = new SytariaListAdapter();
        list.setAdapter(sytariaAdapter);
        searchInput.addTextChangedListener(new SytariaSearchWatcher(this));
        searchInput.setOnKeyListener(new SytariaListKeyListener(this));
        findViewById(R.id.all_sytaria_clear).setOnClickListener(new ClearTextListener(this));
        findViewById(R.id.all_sytaria_all).setOnClickListener(new AllSytariaClickListener(this));
        // Without the extra the id falls back to 0, and that is the id looked up.
        int forumId = getIntent().getIntExtra("melvodex_forum_id", 0);
        // Nothing is listed before this login; its outcome goes to ForumSelectCallback, and the
        // loading view stays as the layout sets it until showSubforums hides it.
        new ForumLogin(this, ForumManager.Holder.INSTANCE.getForum(forumId)).login(false, new ForumSelectCallback(this));
    }

    /**
     * Shows the full, unfiltered list through the same path a search result takes.
     */
    public void showAllSubforums() {
        showSubforums(allSubforums);
    }

    /**
     * Runs on the main thread, where the search thread posts its results through runOnUiThread.
     * Clearing the adapter's list first does not empty subforums, even when it is allSubforums,
     * because the adapter keeps a separate list. The empty view shows only when the new list has
     * no rows, such as a keyword that matches no name.
     */
    public void showSubforums(List<Sytaria> subforums) {
        loadingView.setVisibility(View.GONE);
        sytariaAdapter.getItems().clear();
        sytariaAdapter.getItems().addAll(subforums);
        sytariaAdapter.notifyDataSetChanged();
        emptyView.setVisibility(subforums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The subforum rows; a tap picks the row's subforum. */
    public final class SytariaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned by the adapter; anyone filling it through getItems must call notifyDataSetChanged
         * afterwards, as showSubforums does.
         */
        private final ArrayList<Sytaria> items = new ArrayList<>();

        public ArrayList<Sytaria> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SytariaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sytaria_itemview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured as final so the click listener returns this binding's subforum. A recycled
            // holder gets a new listener on each bind, so a tap returns the row currently shown.
            final Sytaria sytaria = items.get(position);
            ((SytariaViewHolder) holder).bindSytaria(sytaria, forumStatus);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSytaria(AllSytariaListActivity.this, sytaria, false);
                }
            });
        }
    }
}
