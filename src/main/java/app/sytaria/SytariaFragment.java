/*
 * Shows one subforum as a single RecyclerView built from four lists: announcements, sticky topics,
 * child subforums and paged topics. resetAndReload clears all four and sends four independent
 * requests. The subforum and topic answers rebuild the rows through populateList, and the handler
 * does the same for messages 1 and 3. populateList always lays out all four lists in a fixed
 * order, so the order in which answers arrive does not change the result. Topic pages are asked
 * for ten at a time, and SuccessHandler and ErrorHandler update isLoading, isListEnd and the
 * posting flags. The new-topic entry depends on canPost, and handleNewTopic sends guests to login
 * and asks for a prefix when one is required before CreateTopicActivity opens.
 */
package app.sytaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.base.cache.dao.AnnouncementDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.view.FollowGroupOrKinMultiTipBannerBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.click.RefreshableFragment;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import app.forum.action.AccountResponseHandler;
import app.forum.action.TopicsLoader;
import app.forum.login.ForumLoginManager;
import app.forum.sytaria.SytariaActions;
import app.thread2.ForumThreadOpener;
import app.feed.FeedCardActions;
import app.topic.feed.TopicFeedData;
import app.util.ResponseMap;

/**
 * A subforum's page: its announcements and sticky topics, its child subforums and its topics in
 * pages of ten (get_topic), with pull to refresh and a "new topic" / "new poll" menu.
 */
public class SytariaFragment extends BaseFragment implements TopicListAdapter.ItemListener, RefreshableFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Message codes the handler answers by rebuilding the rows; any other what value is ignored.
     */
    private static final int MSG_STICKIES = 1;
    private static final int MSG_ANNOUNCEMENTS = 3;

    public ForumActivity activity;
    /**
     * Taken from the activity; when it is null nothing is loaded and the new-topic menu entry
     * never appears.
     */
    public ForumStatus forumStatus;
    public Sytaria sytaria;
    public TopicListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public View followForumCard;
    public View topShadow;
    public FollowGroupOrKinMultiTipBannerBehavior bannerBehavior;
    public ActionMode actionMode;
    public SytariaActions subscribeManager;
    public AnnouncementDao announcementDao;
    /**
     * True while a topic page is in flight; populateList then appends the bottom loading row.
     */
    public boolean isLoading;
    /**
     * Set once a page comes back shorter than ten or a page request fails.
     */
    public boolean isListEnd;
    /**
     * Starts true; the first page's answer replaces it, and the new-topic entry is offered only
     * while it holds.
     */
    public boolean canPost = true;
    /** Set when the subforum takes polls: the new-topic action then asks for a topic or a poll. */
    public boolean canCreatePoll;
    /**
     * When true and prefixes is non-empty, a prefix must be picked before the editor opens.
     */
    public boolean prefixRequired;
    /**
     * Replaced by the first page's prefix list; each map is read for its prefix_name.
     */
    public ArrayList<HashMap<String, Object>> prefixes = new ArrayList<>();
    /**
     * The sources of the rows: each is cleared on reload, and populateList reads all of them every
     * time.
     */
    public final ArrayList<Topic> stickyTopics = new ArrayList<>();
    public final ArrayList<Topic> announcementTopics = new ArrayList<>();
    public final ArrayList<Topic> topics = new ArrayList<>();
    public final ArrayList<Sytaria> subforums = new ArrayList<>();
    public int pendingLoads;
    /**
     * Bound to the main looper, so a message sent from any thread rebuilds the rows on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STICKIES || msg.what == MSG_ANNOUNCEMENTS) {
                populateList(true);
            }
        }
    };

    /**
     * The subforum travels as a Serializable under "sytaria" and is read back in
     * onActivityCreated.
     */
    public static SytariaFragment newInstance(Sytaria sytaria) {
        SytariaFragment fragment = new SytariaFragment();
        Bundle args = new Bundle();
        args.putSerializable("sytaria", sytaria);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sytaria_fragment, container, false);
        refreshLayout = view.findViewById(R.id.sytaria_refresh);
        recyclerView = view.findViewById(R.id.sytaria_list);
        followForumCard = view.findViewById(R.id.sytaria_follow_card);
        topShadow = view.findViewById(R.id.sytaria_top_shadow);
        followForumCard.setVisibility(View.GONE);
        topShadow.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The host must be a ForumActivity; its forumStatus may still be null.
        activity = (ForumActivity) getActivity();
        forumStatus = activity.forumStatus;
        sytaria = (Sytaria) getArguments().getSerializable("sytaria");
        // Boolean.TRUE.equals treats a null flag as false.
        canCreatePoll = sytaria != null && Boolean.TRUE.equals(sytaria.getCanCreatePoll());
        subscribeManager = forumStatus == null ? null : new SytariaActions(activity, forumStatus);
        announcementDao = TkForumDaoCore.getAnnDao();
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before resetAndReload, which clears and fills its item list.
        adapter = new TopicListAdapter(activity, this, forumStatus);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TopicScrollListener(this));
        refreshLayout.setOnRefreshListener(new RefreshAction(this, 0));
        // Without a forum status no request is made and the list stays empty.
        if (forumStatus != null) {
            resetAndReload(true);
        }
    }

    /** Loads everything again: stickies, announcements, subforums and the first page of topics. */
    public void resetAndReload(boolean showLoading) {
        // Clearing all four lists first keeps rows from the previous load from mixing with the new
        // answers.
        stickyTopics.clear();
        announcementTopics.clear();
        topics.clear();
        subforums.clear();
        isListEnd = false;
        // With showLoading the rows give way to one full-screen loading item; refresh passes false
        // and keeps the old rows until the answers rebuild them.
        if (showLoading) {
            adapter.getItems().clear();
            adapter.addFullScreenLoading();
        }
        // Stickies and announcements load through their own helpers, whose listeners hold this
        // fragment.
        TopicsLoader stickies = new TopicsLoader(activity, forumStatus);
        stickies.fetchTopics(sytaria.getSytariaId(), new TopicsLoadListener(this));
        AccountResponseHandler announcements = new AccountResponseHandler(activity, forumStatus);
        announcements.listener = new TopicsLoadCallback(this);
        // Announcement request: this subforum, rows 0 to 19 (twenty, with inclusive ends as in
        // loadTopics), mode "ANN".
        ArrayList<Object> params = new ArrayList<>();
        params.add(sytaria.getSytariaId());
        params.add(0);
        params.add(19);
        params.add("ANN");
        announcements.engine.sendAsyncList("get_topic", params);
        // The subforum list and the first topic page are requested at once; none of the four
        // requests waits for another.
        loadSubforums();
        loadTopics(true);
    }

    /**
     * Pull to refresh reloads everything without the full-screen loading row.
     */
    public void refresh() {
        resetAndReload(false);
    }

    /** The child subforums (get_forum of this subforum). */
    private void loadSubforums() {
        // get_forum parameters: false, then this subforum's id.
        ArrayList<Object> params = new ArrayList<>();
        params.add(false);
        params.add(sytaria.getSytariaId());
        new MelvodexEngine(new AbstractEngineCallback() {
            @Override
            public void onResult(EngineResponse response) {
                // Clearing here keeps a repeated answer from doubling the subforum rows; a failed
                // answer leaves the section empty but still redraws.
                subforums.clear();
                if (response.isSuccess()) {
                    // asList turns an array or List response into a list and anything else into an
                    // empty one; non-map entries are skipped.
                    for (Object node : asList(response.getResponse())) {
                        if (!(node instanceof HashMap)) continue;
                        ResponseMap map = new ResponseMap((HashMap) node);
                        Sytaria child = new Sytaria();
                        child.setSytariaId(map.getString("forum_id"));
                        child.setName(map.getString("forum_name"));
                        child.setDescription(map.getString("description"));
                        child.setLogoUrl(map.getString("logo_url"));
                        child.setUrl(map.getString("url"));
                        // Each child records this subforum as its parent and the forum's numeric
                        // id as a string.
                        child.setParentForumId(sytaria.getSytariaId());
                        child.setMelvodexForumId(String.valueOf(forumStatus.getId()));
                        subforums.add(child);
                    }
                }
                populateList(true);
            }
        }, forumStatus, activity, null).sendAsyncList("get_forum", params);
    }

    /** The next page of ten topics; first starts again from the top. */
    public void loadTopics(boolean first) {
        // Set before sending so populateList shows the loading row until a handler clears it.
        isLoading = true;
        // A first page starts at 0; a later page starts after the loaded topics, so with 20 loaded
        // the request covers 20 to 29.
        int start = first ? 0 : topics.size();
        TopicEngineCallback callback = new TopicEngineCallback(activity, forumStatus);
        callback.successListener = new SuccessHandler(this, first);
        callback.errorListener = new ErrorHandler(this);
        ArrayList<Object> params = new ArrayList<>();
        params.add(sytaria.getSytariaId());
        params.add(start);
        // The end index is inclusive: start + 9 asks for ten topics.
        params.add(start + 9);
        callback.engine.sendAsyncList("get_topic", params);
    }

    /** A page of topics arrived. */
    public static final class SuccessHandler implements TopicEngineCallback.SuccessListener {
        public final SytariaFragment fragment;
        public final boolean first;

        public SuccessHandler(SytariaFragment fragment, boolean first) {
            this.fragment = fragment;
            this.first = first;
        }

        public void onSuccess(TopicFeedData data) {
            SytariaFragment f = fragment;
            // Loading and the refresh spinner stop first, even for a null answer, which only
            // redraws and leaves isListEnd as it was.
            f.isLoading = false;
            f.refreshLayout.setRefreshing(false);
            if (data == null) {
                f.populateList(true);
                return;
            }
            // Only the first page sets the posting rules: topics are emptied so a reload replaces
            // them, canPost and prefixRequired come from the data's hasMore and isRefreshing
            // fields, and the menu is rebuilt to show or hide new topic.
            if (first) {
                f.topics.clear();
                f.canPost = data.hasMore;
                f.prefixRequired = data.isRefreshing;
                f.prefixes = data.getItems();
                f.activity.invalidateOptionsMenu();
            }
            // A null topic list counts as an empty page.
            List<Topic> page = data.topics == null ? new ArrayList<Topic>() : data.topics;
            f.topics.addAll(page);
            // A short page ends paging: 7 topics set isListEnd, while exactly 10 leave it false
            // until a later page comes back short.
            f.isListEnd = page.size() < 10;
            f.populateList(true);
        }
    }

    /** A page could not be loaded: the server's message, and the list as it was. */
    public static final class ErrorHandler implements TopicEngineCallback.ErrorListener {
        public final SytariaFragment fragment;

        public ErrorHandler(SytariaFragment fragment) {
            this.fragment = fragment;
        }

        public void onError(int code, String message, String url) {
            SytariaFragment f = fragment;
            // A failed page marks the list ended and redraws what was already loaded.
            f.isLoading = false;
            f.isListEnd = true;
            f.refreshLayout.setRefreshing(false);
            f.populateList(true);
            if (f.activity != null) {
                // A null or empty server message falls back to the network_error string.
                Toast.makeText(f.activity, message == null || message.isEmpty()
                        ? f.activity.getString(R.string.network_error) : message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /** Rebuilds the rows: announcements and stickies, subforums, topics. */
    public void populateList(boolean notify) {
        // The adapter's own list is refilled in place, so these items are its rows.
        ArrayList<Object> items = adapter.getItems();
        items.clear();
        // Stickies come first, then announcements not already among them (List.contains compares
        // with equals), under one title row.
        if (!announcementTopics.isEmpty() || !stickyTopics.isEmpty()) {
            items.add("sectiontitle_stick_announce");
            items.addAll(stickyTopics);
            for (Topic topic : announcementTopics) {
                if (!stickyTopics.contains(topic)) items.add(topic);
            }
        }
        // Each section gets its string title row only when it has entries.
        if (!subforums.isEmpty()) {
            items.add("sectiontitle_forums");
            items.addAll(subforums);
        }
        if (!topics.isEmpty()) {
            items.add("sectiontitle_topics");
            items.addAll(topics);
        }
        // The loading row goes last, below the topics.
        if (isLoading) {
            adapter.addMelvodexLoading();
        }
        // Every caller here passes true; false would leave the adapter refresh to the caller.
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshFollowCard() {
        // Hides the follow card, then reloads everything behind the full-screen loading row.
        followForumCard.setVisibility(View.GONE);
        resetAndReload(true);
    }

    /** A tap on a topic row opens the thread; the card's more icon opens its quick actions. */
    public void handleCardAction(CardActionName action, Object item, int position) {
        // Title rows and subforum rows are ignored; only Topic items act.
        if (!(item instanceof Topic)) {
            return;
        }
        // The more icon opens the card's quick actions; any other action opens the thread, passing
        // "sytaria" and 1 to ForumThreadOpener.
        if (action == CardActionName.DiscussionCard_MoreAction) {
            FeedCardActions.showForumCard(activity, adapter, forumStatus, (Topic) item);
        } else {
            ForumThreadOpener.openTopic(activity, (Topic) item, forumStatus, "sytaria", 1);
        }
    }

    // ---- new topic ----

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The entry needs a forum status and canPost, so handleNewTopic is never reached through
        // the menu without a forum status.
        if (forumStatus != null && canPost) {
            menu.add(0, R.id.sytaria_menu_new_topic, 0, R.string.compose_new_topic).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the new-topic item is handled here; others go to the superclass.
        if (item.getItemId() == R.id.sytaria_menu_new_topic) {
            handleNewTopic();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A guest logs in first; a required prefix is picked before the editor opens. */
    public void handleNewTopic() {
        // Login gets no callback, so a guest taps new topic again after logging in.
        if (!forumStatus.isLogin()) {
            new ForumLoginManager(activity).login(forumStatus, null);
            return;
        }
        // The dialog shows only when a prefix is required and there are some; otherwise the editor
        // opens with no pick (-1).
        if (prefixRequired && !prefixes.isEmpty()) {
            createPrefixDialog(activity, prefixes, new DialogClickAction(this, 0)).show();
        } else {
            startNewTopic(-1);
        }
    }

    /** Opens the editor; prefixIndex is the chosen prefix, or -1. */
    public void startNewTopic(int prefixIndex) {
        // No prefix options are passed when the forum sent none; otherwise buildPrefixOptions
        // shapes them for the editor.
        CreateTopicActivity.launch(activity, forumStatus, sytaria, false,
                prefixes.isEmpty() ? null : buildPrefixOptions(activity, prefixes, prefixRequired), prefixIndex, 0);
    }

    /** A dialog listing the prefixes by name. */
    public static AlertDialog createPrefixDialog(Activity activity, ArrayList<HashMap<String, Object>> prefixes,
                                                 DialogInterface.OnClickListener listener) {
        // Dialog item i is prefixes index i; a missing prefix_name shows as the text null through
        // String.valueOf.
        String[] names = new String[prefixes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(prefixes.get(i).get("prefix_name"));
        }
        return new AlertDialog.Builder(activity).setTitle(R.string.prefix_title).setItems(names, listener).create();
    }

    /** The prefixes as the editor offers them: "no prefix" first unless one is required. */
    public static ArrayList<HashMap<String, Object>> buildPrefixOptions(Activity activity,
                                                                       ArrayList<HashMap<String, Object>> prefixes, boolean required) {
        ArrayList<HashMap<String, Object>> options = new ArrayList<>();
        // When no prefix is required a no-prefix entry goes first, with the localized label as
        // both id and name, so [A, B] becomes [none, A, B] and every index shifts by one.
        if (!required) {
            HashMap<String, Object> none = new HashMap<>();
            none.put("prefix_id", activity.getString(R.string.no_prefix));
            none.put("prefix_name", activity.getString(R.string.no_prefix));
            options.add(none);
        }
        options.addAll(prefixes);
        return options;
    }

    private static List<Object> asList(Object o) {
        ArrayList<Object> list = new ArrayList<>();
        // Copies the response into a new list: arrays and Lists element by element, null or any
        // other type as empty.
        if (o instanceof Object[]) {
            for (Object x : (Object[]) o) list.add(x);
        } else if (o instanceof List) {
            list.addAll((List<?>) o);
        }
        return list;
    }
}
