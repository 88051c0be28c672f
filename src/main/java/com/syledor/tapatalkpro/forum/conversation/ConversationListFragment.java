/*
 * Shows one forum's conversations, loaded a page at a time with get_conversations through
 * MelvodexEngine. ConversationListCallback is given the loader and a LoadCallback that holds this
 * fragment only weakly. isLoading, hasMore and offset are the paging state. loadConversations sets
 * isLoading, and the scroll listener starts another page only when nothing is loading, more may
 * remain and the last row is in view. The first page shows a full-screen loading view, and later
 * pages add a loading row at the end.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.bean.Conversation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.notification2.ConversationAdapter;
import app.pm.ConversationListCallback;
import app.pm.ConversationLoader;

/**
 * The conversations of one forum (get_conversations, ten a page; ConversationListCallback fills
 * the list), shown in the forum home for a forum with conversations; a row opens the conversation.
 */
public class ConversationListFragment extends BaseFragment {

    /** Hands a page to the fragment while it is still there. */
    public static final class LoadCallback implements ConversationLoader.EmptyCallback {
        /**
         * A weak reference lets the fragment be collected while a request is still pending, so the
         * callback must check for null before using it.
         */
        public final WeakReference<ConversationListFragment> fragmentRef;

        public LoadCallback(ConversationListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    public ForumStatus forumStatus;
    public ConversationLoader conversationLoader;
    public ConversationAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public boolean isLoading;
    /**
     * Starts true so that the first scroll to the end can ask for a second page.
     */
    public boolean hasMore = true;
    /**
     * Offset 0 marks the first page, which is the one that gets the full-screen loading view.
     */
    public int offset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a ForumActivity; any other host throws ClassCastException
        // here.
        forumStatus = ((ForumActivity) getActivity()).getForumStatus();
        conversationLoader = new ConversationLoader(activity, forumStatus);
        adapter = new ConversationAdapter(activity, forumStatus, (position, v) -> openConversation(position), null);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count. With 10 rows, the next page starts once row 9 (the
                // item count minus one) is the last one visible.
                if (dy > 0 && !isLoading && hasMore && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    adapter.addMelvodexLoading();
                    loadConversations();
                }
            }
        });
        // The first page is requested as soon as the list is set up, with offset still 0.
        loadConversations();
    }

    /** get_conversations [offset, offset + 9]. */
    public void loadConversations() {
        // Set before the request goes out, so scrolling during the request cannot start a second
        // one.
        isLoading = true;
        showProgress(offset == 0);
        ArrayList<Object> args = new ArrayList<>();
        args.add(offset);
        // Both ends are inclusive: offset 20 sends 20 and 29, which covers ten conversations.
        args.add(offset + 9);
        new MelvodexEngine(new ConversationListCallback(conversationLoader, new LoadCallback(this)), forumStatus, getActivity(), null)
                .sendAsyncList("get_conversations", args);
    }

    public void showProgress(boolean show) {
        if (show) {
            adapter.addFullScreenLoading();
        } else {
            adapter.removeFullScreenLoading();
        }
    }

    public void openConversation(int position) {
        // Rows that are not conversations, such as the loading rows, ignore taps.
        if (!(adapter.getItem(position) instanceof Conversation)) return;
        Intent intent = new Intent(getActivity(), TkConversationActivity.class);
        intent.putExtra("conversation", (Conversation) adapter.getItem(position));
        // The forum id goes with the conversation so that the conversation screen is tied to this
        // forum.
        intent.putExtra("melvodex_forum_id", forumStatus.getId());
        startActivity(intent);
    }
}
