package app.forum2;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvodex.base.cache.dao.entity.Sytaria;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.melvodex.postlib.model.Topic;
import com.melvodex.volvocarsclub.R;
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity;
import com.syledor.tapatalkpro.activity.forum.home.forumlist.SytariaNavigator;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.syledor.tapatalkpro.forum.createforum.ForumSettingsUpdater;
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import androidx.lifecycle.TopicListConverter;
import app.ads.ForumSnapshot;
import app.ads.Slot;
import app.base2.BaseFragment;
import app.base2.ForumActivity;
import app.feed.FeedCardActions;
import app.feed.HomeFeedAdapter;
import app.feed.PlaceholderAdapter;
import app.feed.SeeMoreActionListener;
import app.feed.cards.CardActionHandler;
import app.feed.cards.CardActionListener;
import app.forum.action.FeedBuilder;
import app.forum.action.FeedPageAction;
import app.forum.action.OnlineUsersAction;
import app.forum.action.OnlineUsersHandler;
import app.pm.PmLoader;
import app.social.FeedConfig;
import app.social.HomeFeedLoader;
import app.social.TopicListAction;
import app.thread2.ForumThreadOpener;
import app.topic.feed.TopicFeedData;
import feed.TrendingTopicItem;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The forum home's feed (its TRENDING tab, menu id 2002). Cards first, each loaded on its own:
 * the forum's categories (SytariaLoader), announcements and stickies (MergeFeedResultsFunc), the
 * unread, subscribed and most recent topics (TopicBatchLoader, then their mappers), the inbox
 * (PrivateMessageMapper), who is online (ForumTopicsLoader) and the forum's home feed cards
 * (HomeFeedLoader: notifications, gallery, new articles, trending, picked by ItemsFunc); below
 * them the forum's latest topics a page at a time (FeedPageAction) as the list is scrolled
 * (ForumHomeScrollListener). A forum's owner also gets the next-steps card, whose description and welcome message rows open
 * edit dialogs. HomeFeedAdapter in forum mode shows it all.
 */
public class ForumFeedFragment extends BaseFragment implements CardActionHandler, CardActionListener,
        SeeMoreActionListener {

    public static final int PAGE_SIZE = 10;

    public ForumStatus forumStatus;
    public HomeFeedAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ForumSettingsUpdater forumImageUploader;
    /** The cards by slot key, in the order they show; then the latest topics loaded so far. */
    public final LinkedHashMap<Integer, Object> cards = new LinkedHashMap<>();
    public final ArrayList<Topic> feedTopics = new ArrayList<>();
    /** The cards of the forum's home feed answer (notifications, gallery, articles, trending). */
    public final List<Slot<List<Topic>>> notificationCards = new ArrayList<>();
    /** Cards still loading: their placeholder row shows. */
    public boolean loading;
    /** A page of latest topics is loading. */
    public boolean busy;
    public boolean refreshing;
    public boolean reachedEnd;
    /** The visible VIP cards of this page were counted. */
    public boolean hasPendingRequest;
    public int page;
    /** The cursor of the next page: the feed time of the last topic shown. */
    public long nextTimestamp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_feed_fragment, container, false);
        recyclerView = view.findViewById(R.id.forum_feed_list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        forumStatus = ((SlidingMenuActivity) activity).forumStatus;
        forumImageUploader = new ForumSettingsUpdater(activity, forumStatus);
        adapter = new HomeFeedAdapter(activity, forumStatus);
        adapter.cardActionHandler = this;
        adapter.feedCardListener = this;
        adapter.seeMoreHandler = this;
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ForumHomeScrollListener(this));
        for (int key : new int[] {18, 11, 4, 13, 15, 3, 2, 7, 8, 9, 12, 16}) {
            cards.put(key, null);
        }
        loadCards();
    }

    /** Every card is asked for at once; each shows as it arrives, then the first topics page loads. */
    public void loadCards() {
        loading = true;
        adapter.addMelvodexLoading();
        if (forumStatus.melvodexForum.isOwner()) {
            cards.put(18, "item_next_step_card");
        }
        ArrayList<Observable<Slot>> sources = new ArrayList<>();
        sources.add(Observable.create(new SytariaLoader(this), Emitter.BackpressureMode.BUFFER));
        sources.add(Observable.zip(topics("get_topic", "TOP"), topics("get_topic", "ANN"), new MergeFeedResultsFunc(this))
                .map(slot -> (Slot) slot));
        sources.add(withPreviews(topics("get_latest_topic", null)).map(new MostRecentTopicsMapper(this)));
        if (forumStatus.isLogin()) {
            sources.add(withPreviews(topics("get_unread_topic", null)).map(new UnreadTopicsMapper(this)));
            sources.add(withPreviews(topics("get_subscribed_topic", null)).map(new SubscribedTopicsMapper(this)));
            sources.add(Observable.create(new PmLoader(activity, forumStatus), Emitter.BackpressureMode.BUFFER)
                    .map(new PrivateMessageMapper(this)));
        }
        sources.add(Observable.create(new OnlineUsersAction(new OnlineUsersHandler((ForumActivity) activity, forumStatus),
                new ArrayList()), Emitter.BackpressureMode.BUFFER).flatMap(new ForumTopicsLoader(this)));
        Observable<List<Slot<List<Topic>>>> homeFeed = Observable.create(new HomeFeedLoader(new FeedConfig((SlidingMenuActivity) activity,
                forumStatus.melvodexForum), String.valueOf(forumStatus.getId())), Emitter.BackpressureMode.BUFFER);
        sources.add(homeFeed.flatMap(new ItemsFunc(this, 13, 15, 3, 2)).map(slot -> (Slot) slot));
        Observable.merge(sources)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Slot>bindToLifecycle())
                .subscribe(this::handleCardData, e -> onCardsLoaded(), this::onCardsLoaded);
    }

    private void onCardsLoaded() {
        loading = false;
        adapter.removeMelvodexLoading();
        loadNextFeedPage();
    }

    /**
     * A topic list of the forum (one engine call); get_topic asks for the forum's topics of one
     * mode (TOP stickies, ANN announcements) in every subforum.
     */
    public Observable<TopicListAction.TopicListResult> topics(String method, String mode) {
        return Observable.create(emitter -> {
            ArrayList<Object> params = new ArrayList<>();
            if (mode != null) {
                params.add("");
                params.add(0);
                params.add(PAGE_SIZE - 1);
                params.add(mode);
            }
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    TopicListAction.TopicListResult result = new TopicListAction.TopicListResult();
                    Object data = response.getResponse(true);
                    result.flag = response.isSuccess() && data instanceof TopicFeedData && !((TopicFeedData) data).isError;
                    if (result.flag) {
                        result.topics = ((TopicFeedData) data).topics;
                        result.totalCount = result.topics.size();
                    } else {
                        result.name = data instanceof TopicFeedData ? ((TopicFeedData) data).message : response.getErrorMessage();
                    }
                    emitter.onNext(result);
                    emitter.onCompleted();
                }
            }, forumStatus, activity, new TopicListConverter(forumStatus)).sendAsyncList(method, params);
        }, Emitter.BackpressureMode.BUFFER);
    }

    @SuppressWarnings("unchecked")
    private Observable<TopicListAction.TopicListResult> withPreviews(Observable<TopicListAction.TopicListResult> list) {
        return list.flatMap(result -> (Observable<TopicListAction.TopicListResult>) new TopicBatchLoader(this).call(result));
    }

    /** Puts an arrived card (or a page of latest topics) in its place. */
    @SuppressWarnings("unchecked")
    public void handleCardData(Slot card) {
        switch (card.key) {
            case 4:
                adapter.getForumSubforums().clear();
                adapter.getForumSubforums().addAll((List<Sytaria>) card.payload);
                cards.put(4, card.payload == null || ((List) card.payload).isEmpty() ? null : "item_forum_forums");
                break;
            case 10:
                ForumSnapshot snapshot = (ForumSnapshot) card.payload;
                if (!card.selected || snapshot == null) {
                    reachedEnd = true;
                } else {
                    feedTopics.addAll(snapshot.topics);
                    nextTimestamp = snapshot.timestamp;
                    reachedEnd = snapshot.loaded || snapshot.topics.isEmpty();
                }
                break;
            case 11:
                adapter.getAnnouncementTopics().clear();
                if (card.selected) adapter.getAnnouncementTopics().addAll((List<Topic>) card.payload);
                cards.put(11, adapter.getAnnouncementTopics().isEmpty() ? null : "item_lite_ann_topics");
                break;
            case 12:
                adapter.inboxList = new ArrayList((List) card.payload);
                cards.put(12, adapter.inboxList.isEmpty() ? null : "item_inbox");
                break;
            case 16:
                adapter.onlineUsers = new ArrayList((List) card.payload);
                cards.put(16, adapter.onlineUsers.isEmpty() ? null : "item_currently_online");
                break;
            default:
                // the topic cards (7 unread, 8 subscribed, 9 most recent) and the home feed's cards
                boolean empty = !card.selected || !(card.payload instanceof List) || ((List) card.payload).isEmpty();
                cards.put(card.key, empty ? null : card);
                break;
        }
        insertInlineCards(this);
    }

    /** The list again: the cards that have something to show, then the latest topics. */
    public static void insertInlineCards(ForumFeedFragment fragment) {
        boolean footer = fragment.adapter.getItems().contains(PlaceholderAdapter.MELVODEX_LOADING_ITEM);
        fragment.adapter.getItems().clear();
        for (Object card : fragment.cards.values()) {
            if (card != null) fragment.adapter.getItems().add(card);
        }
        fragment.adapter.getItems().addAll(fragment.feedTopics);
        if (footer) fragment.adapter.addMelvodexLoading();
        fragment.adapter.notifyDataSetChanged();
    }

    /** Whether the list is scrolled to its last row (the loading row while something loads). */
    public static boolean isPlaceholderVisible(ForumFeedFragment fragment) {
        return fragment.layoutManager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - 1;
    }

    /** The VIP cards of the next page are counted again when they show. */
    public void prepareNextPage() {
        hasPendingRequest = false;
    }

    /** The next page of the forum's latest topics, unless one loads or the last one came. */
    public void loadNextFeedPage() {
        if (busy || reachedEnd) {
            return;
        }
        busy = true;
        prepareNextPage();
        page = page + 1;
        adapter.addMelvodexLoading();
        (forumStatus.isLiteMode() ? loadTrendingTopics() : loadLatestTopics())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Slot>bindToLifecycle())
                .subscribe(new ForumHomeSubscriber(this));
    }

    /** A page of the forum's feed (/api/forum/feed) after the cursor. */
    public Observable<Slot> loadLatestTopics() {
        return Observable.create(new FeedPageAction(new FeedBuilder((SlidingMenuActivity) activity), forumStatus.getId(),
                PAGE_SIZE, nextTimestamp), Emitter.BackpressureMode.BUFFER);
    }

    /** A lite forum's feed: its latest topics from the forum itself, a page at a time. */
    public Observable<Slot> loadTrendingTopics() {
        int start = (page - 1) * PAGE_SIZE;
        return Observable.create(emitter -> {
            ArrayList<Object> params = new ArrayList<>();
            params.add(start);
            params.add(start + PAGE_SIZE - 1);
            new MelvodexEngine(new AbstractEngineCallback() {
                @Override
                public void onResult(EngineResponse response) {
                    Object data = response.getResponse(true);
                    ForumSnapshot snapshot = new ForumSnapshot();
                    snapshot.topics = new ArrayList<>(data instanceof TopicFeedData ? ((TopicFeedData) data).topics : new ArrayList<>());
                    snapshot.loaded = snapshot.topics.size() < PAGE_SIZE;
                    Slot<ForumSnapshot> slot = new Slot<>(10, forumStatus.getId(), snapshot);
                    slot.selected = response.isSuccess();
                    emitter.onNext(slot);
                    emitter.onCompleted();
                }
            }, forumStatus, activity, new TopicListConverter(forumStatus)).sendAsyncList("get_latest_topic", params);
        }, Emitter.BackpressureMode.BUFFER);
    }

    /** The forum's new welcome message: the next-steps card shows its row done. */
    public void updateWelcomeMessage(String message) {
        refreshNextStepCard();
    }

    public void refreshNextStepCard() {
        insertInlineCards(this);
    }

    // ---- taps ----

    /** A tap inside a card: a topic opens, a subforum opens, the others as the feed opens them. */
    @Override
    public void onCellClickAction(CardActionName name, Object item, int position) {
        Topic topic = item instanceof Topic ? (Topic) item : item instanceof TrendingTopicItem ? ((TrendingTopicItem) item).topic : null;
        if (topic != null) {
            ForumThreadOpener.openTopic(activity, topic, forumStatus, "forumhome", 1);
        } else if (item instanceof Sytaria) {
            new SytariaNavigator(activity, forumStatus).openSytaria((Sytaria) item);
        } else if (name != null && item != null) {
            FeedCellNavigator.handle(name, item, activity, adapter);
        }
    }

    /** A topic card of the list: a tap opens it, its more icon its quick actions; the next-steps rows. */
    @Override
    public void onCardAction(CardActionName action, Object payload, int position) {
        if (action == CardActionName.ForumFeedNextStep_AddDescp) {
            showEditDialog(R.string.forum_description, true);
        } else if (action == CardActionName.ForumFeedNextStep_AddWelcome) {
            showEditDialog(R.string.welcome_message, false);
        } else if (payload instanceof Topic && action == CardActionName.DiscussionCard_MoreAction) {
            FeedCardActions.showForumCard(activity, adapter, forumStatus, (Topic) payload);
        } else if (payload instanceof Topic) {
            ForumThreadOpener.openTopic(activity, (Topic) payload, forumStatus, "forumhome", 1);
        }
    }

    /** A card's "see all": the gallery card opens the forum's gallery. */
    @Override
    public void onSeeAllAction(CardActionName name, Object item, int position) {
        if (name == CardActionName.TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction) {
            Intent intent = new Intent(activity, FeedGalleryActivity.class);
            intent.putExtra("melvodex_forum_id", forumStatus.getId());
            activity.startActivity(intent);
        }
    }

    private void showEditDialog(int title, boolean description) {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.dlg_positive_button, description
                        ? new ForumDescriptionDialogListener(this, input) : new WelcomeMessageClickListener(this, input))
                .setNegativeButton(R.string.cancel, description
                        ? new KeyboardHideCancelListener(this, input) : new KeyboardHideClickListener(this, input))
                .show();
    }

    /** Picks from the forum's home feed answer the cards of these keys. */
    public static final class ItemsFunc implements Func1<List<Slot<List<Topic>>>, Observable<Slot<List<Topic>>>> {
        public final ForumFeedFragment fragment;
        public final Set<Integer> selectedIds = new HashSet<>();

        public ItemsFunc(ForumFeedFragment fragment, int... keys) {
            this.fragment = fragment;
            for (int key : keys) selectedIds.add(key);
        }

        @Override
        public Observable<Slot<List<Topic>>> call(List<Slot<List<Topic>>> items) {
            return Observable.create(new EmitItemsAction(this, items), Emitter.BackpressureMode.BUFFER);
        }
    }
}
