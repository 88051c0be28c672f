/*
 * Shows one thread as a window of loaded posts, tracked by firstLoadedPosition and
 * lastLoadedPosition. The window grows by ten-post blocks at either end as the list scrolls, or is
 * replaced when a page is picked or the thread first opens. Loads go through ThreadEngine as
 * Observables and reach PageSubscriber on the main thread. showPage then numbers each post in its
 * version field (1-based), merges the topic fields and adds the breadcrumb and end marker rows.
 * The engine exists only once a forum status is known, from the activity or after
 * ForumStatusLoader, and loadPostRange and onActivityResult return early until then. Post actions,
 * moderation and the topic menu send requests, and several of them change PostData or Topic fields
 * only after a successful answer.
 */
package app.thread;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.PostData;
import com.melvodex.postlib.model.Topic;
import com.melvodex.postlib.util.OpenThreadBuilder$ThreadParams;
import com.melvodex.postlib.view.FloatingPageNavigationView;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.dialog.AwardPostInfo;
import com.syledor.tapatalkpro.dialog.AwardTipClickListener;
import com.syledor.tapatalkpro.link.LinkLoader;
import com.syledor.tapatalkpro.forum.likeOrThank.LikeAndThankActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadPollActivity;
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity;
import com.syledor.tapatalkpro.forum.thread.react.PostReactType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.IntStringPair;
import app.topic2.CardData;
import app.base2.BaseFragment;
import com.melvodex.base.network.action.ForumInfoLoader;
import app.base2.ForumActivity;
import app.callback.ThreadHost;
import app.callbacks.BreadcrumbActions;
import app.callbacks.PostIgnoredActions;
import app.follow2.AppUtils;
import app.forum.actions.DeletePostRequest;
import app.forum.login.ForumLoginManager;
import com.syledor.tapatalkpro.view.FollowGroupOrKinMultiTipBannerBehavior;
import app.social.ModerationActions;
import app.text.render.ForumProfileClickListener;
import app.sytaria.TopicStateHelper;
import app.thread2.ThreadEngine;
import listener.PostActionListener;
import navigation.FloatingPageNavigationListener;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A thread: its posts in blocks of ten, loaded page by page as the list scrolls, the floating page
 * bar, replying, and the post and topic menus (moderation, likes, thanks, polls, gifts). Opened by
 * ThreadActivity with the thread params of the VIEW intent "thread/view_topic".
 */
public class ThreadFragment extends BaseFragment implements ThreadHost, PostActionListener, BreadcrumbActions,
        PostIgnoredActions, FloatingPageNavigationListener {

    /** Passed around by listeners as a placeholder value; carries no meaning. */
    public static final int EMPTY_INT = 0;
    /**
     * Request code of the reply editor; onActivityResult adds one to the reply count only for this
     * code.
     */
    public static final int REQUEST_REPLY = 38;

    public ForumActivity activity;
    public ForumStatus forumStatus;
    public MelvodexForum forum;
    /**
     * Replaced by mergeTopic when a page reports replies; the menus, the page bar and the page
     * count read it.
     */
    public Topic topic;
    /**
     * mergeTopic keeps its topic pointing at the current one.
     */
    public OpenThreadBuilder$ThreadParams threadParams;
    /**
     * Null until loadInitialThread runs with a forum status.
     */
    public ThreadEngine threadEngine;
    public ThreadPostAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FloatingPageNavigationView pageNavigation;
    public TextView deletedBanner;
    public ProgressDialog progressDialog;
    public ActionMode actionMode;
    /** The follow-forum tip over the thread, its shadow and the behaviour that shows it on scroll. */
    public View followForumCardView;
    public View topShadow;
    public FollowGroupOrKinMultiTipBannerBehavior followTipBehavior;

    /** Names for the breadcrumb: subforums from the topic's up to the forum. */
    public ArrayList<String> pendingIds = new ArrayList<>();
    public ArrayList<Sytaria> subforums;
    /**
     * Cleared by moderatePosts as soon as its deletes are sent.
     */
    public final ArrayList<PostData> selectedPosts = new ArrayList<>();
    public final ArrayList<PostData> movedPosts = new ArrayList<>();
    /**
     * Filled by showPage and emptied on every replacing load; keyed by getPostIdOrEmpty, so posts
     * that share a key keep only the last one put.
     */
    public final HashMap<String, PostData> postsById = new HashMap<>();
    /** The link previews loaded so far, by link. */
    public final HashMap<String, CardData> linkPreviews = new HashMap<>();

    /** Positions (0-based, in the whole thread) of the first and last loaded posts. */
    public int firstLoadedPosition = -1;
    /**
     * Loaded posts occupy first..last without gaps; after a replace, last starts at first - 1, so
     * adding n posts makes it first + n - 1.
     */
    public int lastLoadedPosition = -1;
    /** The post to show first when the thread opens (0-based). */
    public int lastPostIndex;
    /**
     * Guards against a second load at the same end while one is in flight; PageSubscriber.onError
     * and showPage clear them.
     */
    public boolean isLoadingPrevious;
    public boolean isLoadingNext;
    /**
     * Created on first use by getPageLoader.
     */
    private PageLoader pageLoader;

    /**
     * The params travel as a Parcelable under forum_thread_params and are read back in
     * onActivityCreated.
     */
    public static ThreadFragment newInstance(OpenThreadBuilder$ThreadParams params) {
        ThreadFragment fragment = new ThreadFragment();
        Bundle args = new Bundle();
        args.putParcelable("forum_thread_params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thread_fragment, container, false);
        recyclerView = view.findViewById(R.id.thread_list);
        pageNavigation = view.findViewById(R.id.floating_page_navigation);
        deletedBanner = view.findViewById(R.id.thread_deleted_banner);
        // The reply button opens the editor with no quote.
        view.findViewById(R.id.thread_reply).setOnClickListener(v -> openReplyEditor());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this the topic menu callbacks below would not run.
        setHasOptionsMenu(true);
        activity = (ForumActivity) getActivity();
        threadParams = getArguments().getParcelable("forum_thread_params");
        // The topic from the params stands in until the first page's topic replaces it.
        topic = threadParams.topic;
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ThreadPostAdapter(activity, this, this);
        recyclerView.setAdapter(adapter);
        // Every scroll updates the page bar and may load the next or previous block.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onListScrolled();
            }
        });
        pageNavigation.setOnFloatingPageNavigationListener(this);
        forumStatus = activity.forumStatus;
        // Without a forum status the thread loads only after ForumStatusLoader supplies one.
        if (forumStatus == null) {
            new ForumStatusLoader(this).load();
        } else {
            loadInitialThread(this);
        }
    }

    /** Loads the forum status first when the screen was opened without one. */
    public static final class ForumStatusLoader {
        public final ThreadFragment owner;

        public ForumStatusLoader(ThreadFragment owner) {
            this.owner = owner;
        }

        public void load() {
            // The forum is looked up by the params' forum id on an io thread; the flatMap step
            // turns it into a ForumStatus Observable, and ForumInfoSubscriber receives it on the
            // main thread.
            new ForumInfoLoader(owner.activity).observeForum(owner.threadParams.melvodexForumId)
                    .flatMap(forum -> (Observable<ForumStatus>) new com.applovin.exoplayer2.e.b.c_2(owner, 10).call_2(forum))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ForumInfoSubscriber(this));
        }
    }

    /**
     * The first load: the page of the first unread post for a topic with new posts (where the
     * forum can go to it), else the page holding the post the params ask for, else the first page.
     */
    @SuppressWarnings("unchecked")
    public static void loadInitialThread(ThreadFragment owner) {
        // Both are needed to build the engine; otherwise the call does nothing.
        if (owner.forumStatus == null || owner.activity == null) {
            return;
        }
        // Creating the engine here is what lets loadPostRange and onActivityResult work from now
        // on.
        owner.threadEngine = new ThreadEngine(owner.activity, owner.forumStatus);
        // The topic is marked read as soon as it opens.
        owner.forumStatus.addReadTopicMark(owner.topic.getId());
        owner.adapter.getItems().clear();
        owner.postsById.clear();
        // A negative startPost counts as 0.
        owner.lastPostIndex = Math.max(0, owner.threadParams.startPost);
        // Marked as loading the next block so scrolling cannot start a second load before the
        // first page lands.
        owner.isLoadingNext = true;
        Observable<Topic> first;
        // With no start post asked for, the unread page is used when the topic has new posts and
        // the forum supports unread.
        if (owner.threadParams.startPost <= 0 && owner.topic.getNewPost() && owner.forumStatus.isCanUnread()) {
            first = owner.threadEngine.getUnreadThread(owner.topic.getId());
        } else if (owner.threadParams.startPost <= 0 && owner.topic.getPostId() != null && !owner.topic.getPostId().isEmpty()
                && owner.forumStatus.getConfig().isSupportGoPost()) {
            // Go-to-post is used when the topic carries a non-empty post id and the forum's config
            // supports it.
            first = owner.threadEngine.getThreadByPost(owner.topic.getPostId());
        } else {
            // Otherwise the block holding lastPostIndex: startPost 27 gives 27 / 10 * 10 = 20, the
            // block of posts 20 to 29.
            first = owner.threadEngine.getThreadPage(owner.topic.getId(), owner.lastPostIndex / 10 * 10);
        }
        ((Observable) first).flatMap(new TopicLoadFunc(owner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber(owner, -1, true));
    }

    /** Posts from start to end (0-based, inclusive) as one topic; several pages when needed. */
    public Observable<Topic> fetchPosts(int start, int end, boolean reload) {
        // Offsets are aligned down to a multiple of ten, so start 25 and end 34 fetch the blocks
        // at 20 and 30, whole blocks covering 20 to 39.
        ArrayList<Observable<Topic>> pages = new ArrayList<>();
        // end must be at least the aligned start, or no block is requested.
        for (int offset = start / 10 * 10; offset <= end; offset += 10) {
            pages.add(reload ? threadEngine.reloadThreadPage(topic.getId(), offset)
                    : threadEngine.getThreadPage(topic.getId(), offset));
        }
        // concat keeps the blocks in order, and reduce appends each block's posts to the first
        // Topic, which becomes the single result.
        return Observable.concat(Observable.from(pages)).reduce((a, b) -> {
            a.getPostDatas().addAll(b.getPostDatas());
            return a;
        });
    }

    /**
     * Loads posts start..end. prepend puts them above the loaded ones, append below; with
     * neither the list is replaced. reload fetches again what is shown.
     */
    public void loadPostRange(int start, int end, boolean reload, boolean prepend, boolean append, boolean scroll) {
        // No engine yet means no forum status, so nothing is loaded.
        if (threadEngine == null) {
            return;
        }
        // The flag set here is the one PageSubscriber.onError and showPage clear for the same
        // mode.
        if (prepend) {
            isLoadingPrevious = true;
        } else {
            isLoadingNext = true;
        }
        // A negative start is clamped to 0; the subscriber gets prependAt = start only for a
        // prepend, and replaces the list only when neither prepend nor append is set.
        fetchPosts(Math.max(0, start), end, reload)
                .flatMap(new TopicPostFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSubscriber(this, prepend ? start : -1, !prepend && !append));
    }

    /** Replaces the list with block pageIndex (ten posts). */
    public void loadPage(int pageIndex, boolean clear, boolean prepend, boolean append) {
        // Clearing first shows an empty list at once and drops the id map so old posts cannot
        // linger.
        if (clear) {
            adapter.getItems().clear();
            postsById.clear();
            adapter.notifyDataSetChanged();
        }
        // showPage uses lastPostIndex to place a replaced block: page 3 gives 30, and the request
        // covers posts 30 to 39.
        lastPostIndex = pageIndex * 10;
        loadPostRange(pageIndex * 10, pageIndex * 10 + 9, false, prepend, append, true);
    }

    public void jumpToPage(int pageIndex) {
        // A jump always clears and replaces the list.
        loadPage(pageIndex, true, false, false);
    }

    /** From the page dialog: the block, if loaded, is scrolled to, else loaded. */
    public void scrollToPage(int pageIndex) {
        int first = pageIndex * 10;
        // When the block's first post is inside the loaded window, e.g. page 2 (post 20) with 10
        // to 39 loaded, the list only scrolls.
        if (first >= firstLoadedPosition && first <= lastLoadedPosition) {
            // indexOf of a null post is -1, which is clamped to the top.
            int index = adapter.getItems().indexOf(postAt(first));
            layoutManager.scrollToPositionWithOffset(Math.max(0, index), 0);
        } else {
            jumpToPage(pageIndex);
        }
    }

    private PostData postAt(int position) {
        for (Object item : adapter.getItems()) {
            // version holds the 1-based floor set in showPage, so position p matches version p +
            // 1; the scan is linear over all rows.
            if (item instanceof PostData && ((PostData) item).version == position + 1) {
                return (PostData) item;
            }
        }
        return null;
    }

    /** Blocks of ten posts in the thread. */
    public int getPageCount() {
        // The reply count is used as the number of posts.
        int posts = topic == null ? 0 : topic.getReplyCount();
        // Ceiling of posts / 10, at least 1: 0 gives 1, 10 gives 1, 11 gives 2.
        return Math.max(1, (posts + 9) / 10);
    }

    public boolean hasLoadedLastPost() {
        // With 25 replies the last post is position 24.
        return topic != null && lastLoadedPosition >= topic.getReplyCount() - 1;
    }

    /** Puts a loaded page in the list. */
    private static final class PageSubscriber extends Subscriber<Topic> {
        private final ThreadFragment owner;
        private final int prependAt;
        private final boolean replace;

        PageSubscriber(ThreadFragment owner, int prependAt, boolean replace) {
            this.owner = owner;
            this.prependAt = prependAt;
            this.replace = replace;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Same test as showPage, so the flag that loadPostRange set for this mode is the one
            // cleared.
            if (prependAt >= 0 && !replace) {
                owner.isLoadingPrevious = false;
            } else {
                owner.isLoadingNext = false;
            }
            if (owner.activity != null) {
                String message = e.getMessage();
                // A null or empty error message falls back to the network_error string.
                Toast.makeText(owner.activity, message == null || message.isEmpty()
                        ? owner.activity.getString(R.string.network_error) : message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onNext(Topic page) {
            owner.showPage(page, prependAt, replace);
        }
    }

    /** The first post of a page is the post at (page start); posts get their floor from that. */
    public void showPage(Topic page, int prependAt, boolean replace) {
        // Clearing the flag first lets later scrolling request further blocks.
        if (prependAt >= 0 && !replace) {
            isLoadingPrevious = false;
        } else {
            isLoadingNext = false;
        }
        // Only a replacing load may jump: the engine's lastPosition is read as a 1-based floor,
        // and 0 means no jump.
        int jump = replace ? threadEngine.lastPosition : 0;
        // Where the block starts, by case: a jump to floor 27 gives (27 - 1) / 10 * 10 = 20; a
        // prepend uses its start; a replace uses the aligned lastPostIndex; an append starts after
        // the last loaded post.
        int position = jump > 0 ? (jump - 1) / 10 * 10
                : prependAt >= 0 ? prependAt : replace ? lastPostIndex / 10 * 10 : lastLoadedPosition + 1;
        // The topic is merged before the markers so hasLoadedLastPost below sees the new reply
        // count.
        mergeTopic(page);
        ArrayList<Object> items = adapter.getItems();
        // Marker rows come out first so they can go back at the right ends once the posts are in.
        items.remove("THREAD_BREADCRUMB_TAG");
        items.remove("THREAD_PAGE_BOTTOM_TAG");
        // A replace empties the rows and ids and resets the window to begin at position with no
        // posts yet.
        if (replace) {
            items.clear();
            postsById.clear();
            firstLoadedPosition = position;
            lastLoadedPosition = position - 1;
        }
        ArrayList<Object> posts = new ArrayList<>();
        for (PostData post : page.getPostDatas()) {
            // Each post's floor: position 20 makes the posts 21, 22 and so on.
            post.version = position + posts.size() + 1;
            postsById.put(post.getPostIdOrEmpty(), post);
            posts.add(post);
        }
        // A prepend moves the window's start; an append keeps the larger end.
        if (prependAt >= 0 && !replace) {
            items.addAll(0, posts);
            firstLoadedPosition = position;
        } else {
            items.addAll(posts);
            lastLoadedPosition = Math.max(lastLoadedPosition, position + posts.size() - 1);
        }
        // The breadcrumb row sits above the posts only when the window starts at the thread's
        // first post.
        if (firstLoadedPosition == 0) {
            items.add(0, "THREAD_BREADCRUMB_TAG");
        }
        // The bottom row appears once the thread's last post is loaded.
        if (hasLoadedLastPost()) {
            items.add("THREAD_PAGE_BOTTOM_TAG");
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the post with floor jump, found through postAt(jump - 1).
        if (jump > 0) {
            PostData target = postAt(jump - 1);
            layoutManager.scrollToPositionWithOffset(Math.max(0, items.indexOf(target)), 0);
        }
        updatePageNavigation();
        updateDeletedBanner();
        // The menu is rebuilt because its entries depend on the topic's permissions.
        activity.invalidateOptionsMenu();
    }

    /** Keeps the topic's own fields (title, permissions, counts) up to date from a page. */
    private void mergeTopic(Topic page) {
        // A page with no replies does not replace a topic already held; the params follow the
        // topic so both stay in step.
        if (topic == null || page.getReplyCount() > 0) {
            topic = page;
            threadParams.topic = topic;
        }
        if (activity != null && topic.getTitle() != null) {
            activity.setTitle(topic.getTitle());
        }
    }

    private void onListScrolled() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The first visible row's floor drives the page bar; non-post rows such as the breadcrumb
        // leave it unchanged.
        Object shown = first >= 0 && first < adapter.getItems().size() ? adapter.getItems().get(first) : null;
        if (shown instanceof PostData) {
            pageNavigation.updatePageState(((PostData) shown).version, Math.max(1, topic.getReplyCount()));
        }
        // Near the bottom (last visible row within the final two) the next ten posts are appended,
        // unless a load is running or the last post is loaded.
        if (!isLoadingNext && !hasLoadedLastPost() && last >= adapter.getItems().size() - 2) {
            loadPostRange(lastLoadedPosition + 1, lastLoadedPosition + 10, false, false, true, false);
        } else if (!isLoadingPrevious && firstLoadedPosition > 0 && first <= 0) {
            // At the top with posts above the window, the previous block is prepended: a window
            // starting at 20 loads 10 to 19.
            int start = Math.max(0, firstLoadedPosition - 10);
            loadPostRange(start, firstLoadedPosition - 1, false, true, false, false);
        }
    }

    private void updatePageNavigation() {
        // firstLoadedPosition is 0-based, so the bar shows it plus one, never below 1.
        int current = Math.max(1, firstLoadedPosition + 1);
        pageNavigation.updatePageState(current, Math.max(1, topic.getReplyCount()));
    }

    public void updateDeletedBanner() {
        if (deletedBanner != null) {
            deletedBanner.setVisibility(topic != null && topic.isDeleted() ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshFollowCard() {
        // Only redraws the rows.
        adapter.notifyDataSetChanged();
    }

    /** The breadcrumb's subforums; a click on a name opens that subforum. */
    public PageLoader getPageLoader() {
        // Created on first use; updateSubforums later swaps its list.
        if (pageLoader == null) {
            pageLoader = new PageLoader();
        }
        return pageLoader;
    }

    public static final class PageLoader {
        public ArrayList<Sytaria> subforums = new ArrayList<>();

        public void updateSubforums(ArrayList<Sytaria> subforums) {
            // Keeps the caller's list object itself.
            this.subforums = subforums;
        }
    }

    @Override
    public void onBreadcrumbClick(int index) {
        ArrayList<Sytaria> list = getPageLoader().subforums;
        // A name in range opens that subforum; a null list or an index at or past its end closes
        // the activity.
        if (list != null && index < list.size()) {
            new com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaNavigator(activity, forumStatus).openSytaria(list.get(index));
        } else {
            activity.finish();
        }
    }

    @Override
    public void onExpandClick(int position) {
        Object item = adapter.getItems().get(position);
        // Only a PostGroup row expands; its posts take its place at the same position.
        if (item instanceof PostGroup) {
            adapter.getItems().remove(position);
            adapter.getItems().addAll(position, ((PostGroup) item).posts);
            adapter.notifyDataSetChanged();
        }
    }

    /** Posts of ignored members, shown as one row until expanded. */
    public static final class PostGroup {
        public final ArrayList<PostData> posts = new ArrayList<>();
    }

    // ---- replying and editing ----

    /** Opens the reply editor; a guest logs in first. */
    public void openReplyEditor() {
        openReplyEditor("");
    }

    private void openReplyEditor(String quote) {
        // Nothing happens before the topic and the forum status are known.
        if (forumStatus == null || topic == null) {
            return;
        }
        if (!forumStatus.isLogin()) {
            // A guest logs in first, with a callback holding this fragment.
            new ForumLoginManager(activity).login(forumStatus, new ThreadRefreshCallback(this));
            return;
        }
        // The topic's upload permission goes to the editor.
        AppUtils.startCreateTopic(activity, forumStatus, topic, null, quote, 0, topic.isCanUpload());
    }

    /** Loads the post's raw text, then opens the editor with it (ThreadEngineCallback). */
    public void editPost(PostData post) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostIdOrEmpty());
        // get_raw_post with the post id; ThreadEngineCallback receives the answer.
        new MelvodexEngine(new ThreadEngineCallback(this), forumStatus, activity, null).sendAsyncList("get_raw_post", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and any result before the engine exists, are ignored.
        if (resultCode != android.app.Activity.RESULT_OK || threadEngine == null) {
            return;
        }
        // After a reply, an edit, a move or a merge the last block is loaded again.
        topic.setReplyCount(topic.getReplyCount() + (requestCode == REQUEST_REPLY ? 1 : 0));
        // Example: 20 replies plus a new reply gives 21, three pages, so jumpToPage(2) loads posts
        // 20 to 29.
        jumpToPage(getPageCount() - 1);
    }

    // ---- progress ----

    public void showLoading() {
        // One dialog is built on first use and reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.loading));
        }
        progressDialog.show();
    }

    public static void dismissProgress(ThreadFragment owner) {
        // Dismisses only a showing dialog, so it can be called after requests that never showed
        // one.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    // ---- post actions ----

    @Override
    public void onAction(int action, int position) {
        // Positions outside the rows and non-post rows do nothing.
        Object item = position >= 0 && position < adapter.getItems().size() ? adapter.getItems().get(position) : null;
        if (!(item instanceof PostData)) {
            return;
        }
        PostData post = (PostData) item;
        // Action codes: 0 profile, 1 like toggle, 2 quoted reply, 3 thank, 5 likers and 6
        // thankers, 9 poll, 13 post menu, 14 gift, 15 awards; any other code is ignored.
        switch (action) {
            case 0:
                new ForumProfileClickListener(activity, forumStatus, post.user.getForumUsername(), String.valueOf(post.user.getFuid())).onClick(null);
                break;
            case 1:
                toggleLike(post);
                break;
            case 2:
                // The quote is BBCode with the author's forum username and the post's content,
                // followed by a newline.
                openReplyEditor("[quote=\"" + post.user.getForumUsername() + "\"]" + post.postContent + "[/quote]\n");
                break;
            case 3:
                thank(post);
                break;
            case 5:
            case 6:
                // One screen serves both lists; true selects the likes (action 5).
                LikeAndThankActivity.open(activity, forumStatus.getId(), post, action == 5);
                break;
            case 9:
                openPoll();
                break;
            case 13:
                showPostMenu(post);
                break;
            case 14:
                // the gift: a tip first, then the award dialog
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.award_tip, post.user.getForumUserDisplayNameOrUserName()))
                        .setPositiveButton(R.string.gift, new AwardTipClickListener(0, new AwardPostInfo(activity, forumStatus,
                                post.user, topic.getId(), topic.getTitle(), post.getPostIdOrEmpty(), "")))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case 15:
                // the award count: who gave the post an award
                PostReactListContainerActivity.Companion.start(activity, PostReactType.AWARD, forumStatus.getId(), topic.getId(), post);
                break;
            default:
                break;
        }
    }

    private void toggleLike(PostData post) {
        // A guest is sent to login with no callback, and no request is sent.
        if (!forumStatus.isLogin()) {
            new ForumLoginManager(activity).login(forumStatus, null);
            return;
        }
        // The direction follows the post's current state, and the matching change string tells the
        // callback what to apply.
        boolean like = !post.haveLiked;
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostIdOrEmpty());
        new MelvodexEngine(new PostUpdateCallback(this, post, like ? "like" : "unlike"), forumStatus, activity, null)
                .sendAsyncList(like ? "like_post" : "unlike_post", params);
    }

    private void thank(PostData post) {
        if (!forumStatus.isLogin()) {
            new ForumLoginManager(activity).login(forumStatus, null);
            return;
        }
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostIdOrEmpty());
        new MelvodexEngine(new PostUpdateCallback(this, post, "thank"), forumStatus, activity, null)
                .sendAsyncList("thank_post", params);
    }

    /** Applies a like, unlike, thank, approve or (un)delete to the post when the server took it. */
    private static final class PostUpdateCallback extends AbstractEngineCallback {
        private final ThreadFragment owner;
        private final PostData post;
        private final String change;

        PostUpdateCallback(ThreadFragment owner, PostData post, String change) {
            this.owner = owner;
            this.post = post;
            this.change = change;
        }

        @Override
        public void onResult(EngineResponse response) {
            // Progress is dismissed on every answer, covering the actions that called showLoading.
            dismissProgress(owner);
            // A refused request leaves the post unchanged and shows the server's message.
            if (!response.isSuccess()) {
                Toast.makeText(owner.activity, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The current user as an entry shaped like the server's likes and thanks lists, so the
            // lists update without a reload.
            HashMap<String, Object> me = new HashMap<>();
            me.put("userid", owner.forumStatus.getUserId());
            me.put("username", owner.forumStatus.getUserName());
            switch (change) {
                case "like":
                    post.haveLiked = true;
                    if (post.likesInfo == null) post.likesInfo = new ArrayList<>();
                    post.likesInfo.add(me);
                    break;
                case "unlike":
                    post.haveLiked = false;
                    // Removes every entry whose userid, as a string, equals the current user's id.
                    if (post.likesInfo != null) post.likesInfo.removeIf(m -> owner.forumStatus.getUserId().equals(String.valueOf(m.get("userid"))));
                    break;
                case "thank":
                    post.ifThankedUser = true;
                    // A post can be thanked once: canThank goes false.
                    post.canThank = false;
                    if (post.thanksInfo == null) post.thanksInfo = new ArrayList<>();
                    post.thanksInfo.add(me);
                    break;
                case "approve":
                    post.isApproved = true;
                    break;
                case "unapprove":
                    post.isApproved = false;
                    break;
                case "undelete":
                    post.isDeleted = false;
                    break;
                default:
                    break;
            }
            // Redraws all rows so the post shows its new state.
            owner.adapter.notifyDataSetChanged();
        }
    }

    private void openPoll() {
        // A guest logs in first, with a callback holding this fragment; otherwise the poll screen
        // opens for this topic.
        if (!forumStatus.isLogin()) {
            new ForumLoginManager(activity).login(forumStatus, new ThreadForumCallback(this));
        } else {
            ThreadPollActivity.launch(activity, forumStatus.getId(), topic);
        }
    }

    /** The moderation menu of one post; PostMenuClickListener runs the chosen entry. */
    private void showPostMenu(PostData post) {
        // Only actions the post's permissions allow are listed, with labels that flip by the
        // post's state.
        ArrayList<String> labels = new ArrayList<>();
        if (post.canEdit) labels.add(activity.getString(R.string.QuickAction_Edit));
        if (post.canDelete) labels.add(activity.getString(post.isDeleted ? R.string.ThreadActivity_dlgitem_undelete : R.string.ThreadActivity_dlgitem_delete));
        if (post.canApprove) labels.add(activity.getString(post.isApproved ? R.string.ThreadActivity_dlgitem_unapprove : R.string.ThreadActivity_dlgitem_approve));
        if (post.canBan) labels.add(activity.getString(R.string.ban) + " " + post.user.getForumUserDisplayNameOrUserName());
        if (post.canMove) labels.add(activity.getString(R.string.move));
        if (post.canReport) labels.add(activity.getString(R.string.report_pm));
        // With no permitted action no dialog opens.
        if (labels.isEmpty()) {
            return;
        }
        // The listener gets the labels so it can tell the choices apart by their text.
        PostMenuClickListener menuListener = new PostMenuClickListener(this, labels, post);
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // Report is caught here to ask for a reason; every other choice goes to the
                    // listener.
                    if (activity.getString(R.string.report_pm).equals(labels.get(which))) showReportDialog(post);
                    else menuListener.onClick(dialog, which);
                })
                .create()
                .show();
    }

    /** The post's report: the reason typed here goes with report_post (ReportOrDeleteClickListener). */
    public void showReportDialog(PostData post) {
        // ReportOrDeleteClickListener reads the reason from this field when the report button is
        // tapped.
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.report_pm)
                .setView(input)
                .setPositiveButton(R.string.report_pm, new ReportOrDeleteClickListener(this, input, post))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    public void setPostDeleted(PostData post, boolean delete) {
        showLoading();
        if (delete) {
            // Delete goes through DeletePostRequest with an empty reason; undelete sends
            // m_undelete_post and clears the flag on success.
            new DeletePostRequest(forumStatus, activity, new DeletePostCallback(this, post, false))
                    .deletePost(post.getPostIdOrEmpty(), "", false);
        } else {
            ArrayList<Object> params = new ArrayList<>();
            params.add(post.getPostIdOrEmpty());
            new MelvodexEngine(new PostUpdateCallback(this, post, "undelete"), forumStatus, activity, null)
                    .sendAsyncList("m_undelete_post", params);
        }
    }

    public void setPostApproved(PostData post, boolean approve) {
        showLoading();
        ArrayList<Object> params = new ArrayList<>();
        params.add(post.getPostIdOrEmpty());
        // The server's mode: 1 approves, 2 unapproves.
        params.add(approve ? 1 : 2);
        new MelvodexEngine(new PostUpdateCallback(this, post, approve ? "approve" : "unapprove"), forumStatus, activity, null)
                .sendAsyncList("m_approve_post", params);
    }

    /** Deletes the selected posts (mode 1 soft, 2 hard) with one m_delete_post each. */
    public void moderatePosts(int mode, String reason, ArrayList posts) {
        ArrayList<PostData> list = new ArrayList<>();
        // Entries of the raw list that are not posts are dropped.
        for (Object o : posts) {
            if (o instanceof PostData) list.add((PostData) o);
        }
        // Each successful answer passes the whole filtered list to removePosts; failed answers and
        // errors change nothing.
        threadEngine.deletePosts(list, mode, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EngineResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(EngineResponse response) {
                        if (response.isSuccess()) {
                            removePosts(mode == 2, list.toArray(new PostData[0]));
                        }
                    }
                });
        // Cleared right after subscribing; the filtered copy keeps the posts for the answers.
        selectedPosts.clear();
    }

    /** Hard-deleted posts leave the list; soft-deleted ones stay, marked deleted. */
    public void removePosts(boolean hard, PostData... posts) {
        for (PostData post : posts) {
            // Hard: the row and its id entry go. Soft: the post stays and is flagged deleted.
            if (hard) {
                adapter.getItems().remove(post);
                postsById.remove(post.getPostIdOrEmpty());
            } else {
                post.isDeleted = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    // ---- topic menu ----

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With no topic the menu gets no entries.
        if (topic == null) {
            return;
        }
        menu.add(0, R.id.thread_menu_reply, 0, R.string.reply).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, R.id.thread_menu_share, 0, R.string.action_share);
        if (forumStatus != null && forumStatus.isLogin()) {
            // Subscribe shows only to logged-in users, labelled by the topic's current state.
            menu.add(0, R.id.thread_menu_subscribe, 0, topic.isSubscribe() ? R.string.unsubscribe : R.string.subscribe);
        }
        // Moderate appears when the topic grants any of these seven permissions.
        if (topic.isCanStick() || topic.isCanDelete() || topic.isCanClose() || topic.isCanApprove()
                || topic.isCanMove() || topic.isCanRename() || topic.isCanMerge()) {
            menu.add(0, R.id.thread_menu_moderate, 0, R.string.moderate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.thread_menu_reply) {
            openReplyEditor();
            return true;
        } else if (id == R.id.thread_menu_subscribe) {
            // Subscribing also calls SubscribeHelper with "thread" and 1; unsubscribing uses only
            // the state helper.
            TopicStateHelper helper = new TopicStateHelper(forumStatus, activity);
            if (topic.isSubscribe()) {
                helper.unsubscribeTopic(topic);
            } else {
                helper.subscribeTopic(topic);
                new SubscribeHelper(activity, forumStatus).subscribeTopic(topic.getId(), "thread", 1);
            }
            // The menu is rebuilt so the subscribe label is read again.
            activity.invalidateOptionsMenu();
            return true;
        } else if (id == R.id.thread_menu_moderate) {
            showModerationMenu();
            return true;
        } else if (id == R.id.thread_menu_share) {
            // The link loads on an io thread, is bound to the activity's lifecycle and reaches
            // LinkSubscriber on the main thread.
            new LinkLoader(activity, forumStatus).loadShareLink(topic).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(activity.<String>bindToLifecycle())
                    .subscribe(new LinkSubscriber(this, null));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showModerationMenu() {
        ArrayList<String> items = new ArrayList<>();
        // Entries follow the topic's permissions, each label offering the opposite of its current
        // state.
        if (topic.isCanStick()) items.add(activity.getString(topic.isSticked() ? R.string.ForumMenuAdapter_topic_menu_unstick : R.string.ForumMenuAdapter_topic_menu_stick));
        if (topic.isCanDelete()) items.add(activity.getString(topic.isDeleted() ? R.string.ForumMenuAdapter_topic_menu_undelete : R.string.ForumMenuAdapter_topic_menu_delete));
        if (topic.isCanApprove()) items.add(activity.getString(topic.isApproved() ? R.string.ThreadActivity_dlgitem_unapprove : R.string.ForumMenuAdapter_topic_menu_approve));
        if (topic.isCanClose()) items.add(activity.getString(topic.isClosed() ? R.string.ForumMenuAdapter_topic_menu_open : R.string.ForumMenuAdapter_topic_menu_close));
        if (topic.isCanMove()) items.add(activity.getString(R.string.move));
        if (topic.isCanRename()) items.add(activity.getString(R.string.rename_topic));
        if (topic.isCanMerge()) items.add(activity.getString(R.string.moderation_topic_dialog_merge));
        if (topic.isCanBan()) items.add(activity.getString(R.string.ban) + " " + topic.getRealName());
        // ModerationMenuListener gets the labels to match the chosen entry.
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), new ModerationMenuListener(this, items))
                .create()
                .show();
    }

    public static void applyStickyState(ThreadFragment owner, boolean stick) {
        ModerationActions actions = new ModerationActions(owner.activity, owner.forumStatus);
        // the flag changes once the server answers that it did (a refused moderator login gets no answer)
        actions.callback = response -> { if (done(response)) owner.topic.setSticked(stick); };
        // Stick and unstick are separate requests.
        if (stick) {
            actions.stickTopic(owner.topic.getId());
        } else {
            actions.unstickTopic(owner.topic.getId());
        }
    }

    private static boolean done(EngineResponse response) {
        // Reads the boolean "result" of the answer, which must be a map.
        return new app.util.ResponseMap((HashMap) response.getResponse()).getBoolean("result");
    }

    public static void applyDeleteState(ThreadFragment owner, boolean delete) {
        // The actions object is used only on the undelete path.
        ModerationActions actions = new ModerationActions(owner.activity, owner.forumStatus);
        if (delete) {
            // The dialog asks soft or hard and the reason, then m_delete_topic is sent.
            Observable.just(Boolean.TRUE)
                    .flatMap(new BooleanToObservableMapper(owner))
                    .flatMap(pair -> Observable.create(new DeleteTopicAction(owner, (IntStringPair) pair), Emitter.BackpressureMode.BUFFER))
                    .subscribe(new DeleteTopicSubscriber(owner));
        } else {
            // Undelete marks the topic at once, without waiting for the answer, and refreshes the
            // banner.
            actions.undeleteTopic(owner.topic.getId());
            owner.topic.setDeleted(false);
            owner.updateDeletedBanner();
        }
    }

    public static void applyApprovedState(ThreadFragment owner, boolean approve) {
        ModerationActions actions = new ModerationActions(owner.activity, owner.forumStatus);
        // Same rule as stick: the flag changes only when the answer's result is true.
        actions.callback = response -> { if (done(response)) owner.topic.setApproved(approve); };
        actions.moderateApprove(owner.topic.getId(), approve);
    }

    public static void applyClosedState(ThreadFragment owner, boolean close) {
        ModerationActions actions = new ModerationActions(owner.activity, owner.forumStatus);
        // The closed flag follows the same rule.
        actions.callback = response -> { if (done(response)) owner.topic.setClosed(close); };
        actions.moderateLock(owner.topic.getId(), close);
    }
}
