/*
 * Runs a paged home feed: it fills a RecyclerView with mixed card items, loads pages on background
 * threads with RxJava, and sends card taps to screens, dialogs and analytics. onCreateView only
 * finds the views. onActivityCreated then sets up the loader, adapter, view pool and sign-in
 * helper, and loading, event handling and card callbacks all depend on it having run first.
 * loadFeed, loadNextPage and resetAndReload share the loading flag, the page counter, the
 * next-page token and the end marker, so a new load is refused while one is marked in flight.
 * onEvent edits the adapter's item list in place and then notifies the adapter, and the host
 * AccountEntryActivity handles navigation, the unread tip and the badge.
 */
package app.feed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.Analytics
import app.api.FeedLoader
import app.api.FeedPageFetcher
import app.base2.BaseFragment
import app.follow2.AppUtils
import app.follow2.FollowController
import app.forum2.FeedCellNavigator
import app.forum2.FeedDialogCancelListener
import app.forum2.FeedDismissClickListener
import app.forum2.FeedMoreNavigator
import app.forum2.FeedRecommendHelper
import app.forum.ForumManager
import app.thread.GenericDialogClickListener
import app.signin.SignInUtil
import app.thread.ForumIntentBuilder
import account.session.UserPrefs
import app.util.RequestParams
import app.util.StringUtils
import app.util.ThemeDrawables
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity
import com.syledor.tapatalkpro.activity.forum.feed.FeedGalleryActivity
import com.syledor.tapatalkpro.activity.forum.more.SeeMorePopularActivity
import com.syledor.tapatalkpro.bean.BlogListItem
import com.syledor.tapatalkpro.bean.FeedRecommendDataModel
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity
import com.syledor.tapatalkpro.directory.search.TKSearchContainerActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.dialog.WelcomeCardClickListener
import com.syledor.tapatalkpro.dialog.WelcomeCardDismissListener
import com.syledor.tapatalkpro.dialog.WelcomeCardHelper
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.ForumInfoLoader
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams` as ProfileParams
import com.melvodex.iap.R
import com.melvodex.postlib.model.Topic
import com.melvodex.postlib.model.TopicReplyInfoBean
import com.trello.rxlifecycle.android.FragmentEvent
import feed.FollowForumItem
import me.relex.circleindicator.CircleIndicator
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.feed.cards.CardActionListener
import app.feed.cards.CardAnalytics
import app.feed.cards.CardActionHandler
import app.feed.cards.FeedItemClickListener
import app.feed.cards.FeedViewPoolHolder
import app.feed.cards.OnCardActionListener
import java.lang.ref.WeakReference

/**
 * Serves as the adapter's callback target for every card listener it exposes, and as the refresh
 * listener of the swipe layout.
 */
open class FeedFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, AccountEntryActivity.InboxListener,
    CardActionListener, OnCardActionListener, CardActionHandler, SeeMoreActionListener,
    FeedItemClickListener {
    /**
     * Set by casting the host in onActivityCreated, so a host of any other type fails there with a
     * ClassCastException.
     */
    lateinit var accountActivity: AccountEntryActivity
    /**
     * Set by loadFeed and cleared by the page callbacks and resetAndReload; while it is true,
     * loadFeed returns at once and onRefresh only stops the spinner.
     */
    var loading = false
    lateinit var swipeRefresh: MultiSwipeRefreshLayout
    lateinit var progressView: View
    /**
     * True once disableSwipeRefresh has run and before the next enableSwipeRefresh, which then
     * replays one down event and clears it.
     */
    var swipeTouchPending = false
    lateinit var recyclerView: RecyclerView
    val settings: ForumManager = ForumManager.Holder.instance
    /**
     * Makes the first load happen once, from whichever of onActivityCreated and setUserVisibleHint
     * first sees the fragment both visible and created.
     */
    var visibleLoaded = false
    /**
     * Keeps setUserVisibleHint from loading before the views, loader and adapter exist.
     */
    var activityCreated = false
    /**
     * Nullable because creating or adding the listener may fail, and that failure is ignored.
     */
    var scrollListener: VipAdsScrollListener? = null
    /**
     * Set from the last page's end flag; while true, loadNextPage returns without a request. A
     * fresh load or a reset clears it.
     */
    var reachedEnd = false
    @JvmField var dismissed = false
    lateinit var feedLoader: FeedLoader
    lateinit var adapter: HomeFeedAdapter
    /**
     * Starts at 1, goes back to 1 on a fresh load or reset, and grows by one for each page that
     * loadNextPage receives with a non-empty list.
     */
    var page = 1
    var layoutManager: CustomizeLinearLayoutManager? = null
    /**
     * Token from the most recent page, passed with the page number to the fetcher for the next
     * request.
     */
    var nextPageToken: String? = null
    /**
     * Created in onActivityCreated, so onActivityResult and the login events rely on that having
     * run.
     */
    lateinit var cardHelper: SignInUtil
    var flag = false

    /**
     * Turns pull-to-refresh off and records that a fresh touch is owed when it is turned back on.
     */
    final override fun disableSwipeRefresh() {
        swipeRefresh.isEnabled = false
        swipeTouchPending = true
    }

    final override fun enableSwipeRefresh() {
        swipeRefresh.isEnabled = true
        if (swipeTouchPending) {
            swipeTouchPending = false
            // Action 0 is MotionEvent.ACTION_DOWN, sent at 0,0 so the re-enabled layout gets a new
            // down event before any further moves. The event is recycled right after use because
            // obtained events come from a pool.
            val now = SystemClock.uptimeMillis()
            val downEvent = MotionEvent.obtain(now, now, 0, 0f, 0f, 0)
            swipeRefresh.onTouchEvent(downEvent)
            downEvent.recycle()
        }
    }

    /**
     * Does all setup that needs the host: forum settings, loader, view pool, adapter, scroll
     * handling, the first load, the welcome card and the sign-in callback. Its order matters,
     * because the adapter and pool must be attached before loadFeed can append items.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        accountActivity = getActivity() as AccountEntryActivity
        if (savedInstanceState != null) {
            savedInstanceState.getStringArrayList("ids")
        } else {
            // Forums are loaded only on a fresh start, not when state is being restored.
            settings.loadForums(accountActivity)
        }
        feedLoader = FeedLoader(accountActivity)
        activityCreated = true
        swipeRefresh.setOnRefreshListener(this)
        // The full-screen progress stays until a page response hides it. Later refreshes show the
        // swipe spinner only while this view is hidden.
        progressView.visibility = View.VISIBLE

        // clean up dismissed forum ids after 30 days
        if (PreferenceManager.getDefaultSharedPreferences(accountActivity).contains("main_feed_dimiss_fids")) {
            // Copied into a new set because Android's SharedPreferences forbids changing the set
            // that getStringSet returns.
            val fidTimeList = HashSet<String>(
                PreferenceManager.getDefaultSharedPreferences(accountActivity)
                    .getStringSet("main_feed_dimiss_fids", HashSet()) ?: HashSet()
            )
            val iterator = fidTimeList.iterator()
            while (iterator.hasNext()) {
                val str = iterator.next()
                // Each entry has the form id-timestamp, so "12-5000" splits into ["12", "5000"].
                // Only entries with exactly two pieces are checked; all others are kept.
                val item = str.split("-").dropLastWhile { it.isEmpty() }
                if (item.size == 2) {
                    val time = item[1]
                    var timeMillis: Long = 0
                    try {
                        // An unparsable time stays 0, so the entry looks older than 30 days and is
                        // removed.
                        timeMillis = time.toLong()
                    } catch (e: Exception) {
                    }
                    // 30 days is 2,592,000,000 ms, which is more than Int can hold, so the 1000L
                    // literal keeps the product in Long. An entry like "12-5000" is far older than
                    // that and is dropped.
                    if (System.currentTimeMillis() - timeMillis >= 1000L * 3600 * 24 * 30) {
                        iterator.remove()
                    }
                }
            }
            // The set is written back even when nothing was removed.
            PreferenceManager.getDefaultSharedPreferences(accountActivity).edit()
                .putStringSet("main_feed_dimiss_fids", fidTimeList).apply()
        }
        layoutManager = CustomizeLinearLayoutManager()
        layoutManager?.scrollEnabled = true
        recyclerView.setLayoutManager(layoutManager)
        adapter = HomeFeedAdapter(accountActivity, null)
        // The fragment serves as every listener the adapter calls back, so card taps come back to
        // onCardAction, onMoreAction, onCellClickAction and onSeeAllAction.
        adapter.feedCardListener = this
        adapter.moreActionListener = this
        adapter.itemClickListener = this
        adapter.cardActionHandler = this
        adapter.seeMoreHandler = this
        // shared view pool with larger caches for the common card view types
        val poolHolder = FeedViewPoolHolder.Singleton.instance
        val viewPool = poolHolder.viewPool
        // Cards an earlier feed made answer to that feed's adapter: a new feed starts without them.
        viewPool.clear()
        // Sets recycle caps per card view type: two types keep up to 2 views, eight keep up to 5,
        // and any other type keeps the pool's default cap.
        viewPool.setMaxRecycledViews(16777479, 2)
        viewPool.setMaxRecycledViews(16777475, 2)
        viewPool.setMaxRecycledViews(16777217, 5)
        viewPool.setMaxRecycledViews(16777218, 5)
        viewPool.setMaxRecycledViews(16777221, 5)
        viewPool.setMaxRecycledViews(16777222, 5)
        viewPool.setMaxRecycledViews(16777223, 5)
        viewPool.setMaxRecycledViews(16777219, 5)
        viewPool.setMaxRecycledViews(16781314, 5)
        viewPool.setMaxRecycledViews(16777231, 5)
        // The pool comes from a singleton holder, so its cached views outlive this recycler view.
        // That is why it is cleared above before reuse.
        recyclerView.setRecycledViewPool(poolHolder.viewPool)
        recyclerView.setAdapter(adapter)
        try {
            // The listener is given both the fragment and the layout manager. Any exception while
            // creating or adding it is ignored, and the feed then runs without it.
            scrollListener = VipAdsScrollListener(this, layoutManager)
            recyclerView.addOnScrollListener(scrollListener!!)
        } catch (ignored: Exception) {
        }
        if (this::swipeRefresh.isInitialized) {
            // false means the spinner is not scaled, and the offset sets how far down it settles.
            swipeRefresh.setProgressViewEndTarget(
                false, accountActivity.getResources()
                    .getDimensionPixelOffset(com.melvodex.volvocarsclub.R.dimen.feed_swipe_height)
            )
            swipeRefresh.setColorSchemeResources(*ThemeDrawables.getHoloColors())
            // The checker decides whether a downward pull starts a refresh or scrolls the list.
            swipeRefresh.setCanChildScrollUp(ScrollUpChecker(this))
        }
        // Covers the case where the fragment was already visible before activity creation, when
        // setUserVisibleHint skipped the load.
        if (getUserVisibleHint() && !visibleLoaded) {
            visibleLoaded = true
            // On first creation the progress view was just made visible, so the spinner stays off
            // and only one indicator shows.
            swipeRefresh.setRefreshing(progressView.visibility != View.VISIBLE)
            loadFeed(true)
        }
        // show the welcome card up to five times, unless it was closed within the last 30 days
        val welcomeActivity = accountActivity
        // A close time of 0 means the card was never closed.
        val closeTime = welcomeActivity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE)
            .getLong("feed_welcomecard_close_time", 0L)
        // A close time in the future counts as not recent. Closed 10 days ago means no card;
        // closed 31 days ago means the card shows if the count allows.
        val closedRecently = closeTime != 0L && System.currentTimeMillis() - closeTime <= 1000L * 3600 * 24 * 30 &&
                System.currentTimeMillis() >= closeTime
        val showTimes = welcomeActivity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).getInt("FEED_WELCOME_CARD_SHOW_TIMES", 0)
        // Example: with showTimes 4 the card shows and 5 is stored, so it never shows again.
        if (!closedRecently && showTimes < 5) {
            val view: View = LayoutInflater.from(welcomeActivity)
                .inflate(com.melvodex.volvocarsclub.R.layout.welcomecard_dialog_view, null) as RelativeLayout
            val pager = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.feed_welcomecard_viewpager) as ViewPager
            val indicator = view.findViewById<View>(com.melvodex.volvocarsclub.R.id.pager_indicator) as CircleIndicator
            val closeView = view.findViewById<View>(com.smaato.sdk.R.id.close)
            val welcomeCardHelper = WelcomeCardHelper(welcomeActivity, pager, indicator)
            // Pages 0 to 3 are built and stored on the helper before its pager adapter is created
            // and attached.
            welcomeCardHelper.firstPage = welcomeCardHelper.createPageView(0)
            welcomeCardHelper.secondPage = welcomeCardHelper.createPageView(1)
            welcomeCardHelper.thirdPage = welcomeCardHelper.createPageView(2)
            welcomeCardHelper.fourthPage = welcomeCardHelper.createPageView(3)
            pager.setOffscreenPageLimit(1)
            welcomeCardHelper.pagerAdapter = welcomeCardHelper.WelcomeCardPagerAdapter()
            pager.setAdapter(welcomeCardHelper.pagerAdapter)
            indicator.setViewPager(pager)
            // The indicator observes the adapter so its dots follow changes in page count.
            welcomeCardHelper.pagerAdapter.registerDataSetObserver(indicator.getDataSetObserver())
            val dialog: Dialog = AlertDialog.Builder(welcomeActivity).setView(view).setCancelable(true)
                .setOnDismissListener(WelcomeCardDismissListener(welcomeActivity)).create()
            dialog.show()
            // The close listener is attached after show and holds the dialog, which it is given.
            closeView.setOnClickListener(WelcomeCardClickListener(0, dialog, welcomeActivity))
            // The counter grows on every display, however the dialog is later closed.
            welcomeActivity.getSharedPreferences("per_prefs", Context.MODE_PRIVATE).edit()
                .putInt("FEED_WELCOME_CARD_SHOW_TIMES", showTimes + 1).apply()
        }
        cardHelper = SignInUtil(accountActivity)
        // Progress is dismissed for both outcomes, but the host and feed refresh only on success.
        cardHelper.resultCallback = object : SignInUtil.ResultCallback {
            override fun onResult(status: Boolean) {
                cardHelper.dismissProgress()
                if (status) {
                    val activity = accountActivity
                    activity.needRefresh = true
                    activity.onResume()
                    // The host's feed fragment may be this same instance, and resetAndReload
                    // restarts it from page 1.
                    activity.feedFragment.resetAndReload()
                    activity.refreshableFragment.onRefresh()
                }
            }
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the sign-in helper, so login flows it started can finish.
        cardHelper.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this::recyclerView.isInitialized) {
            // The margin is read again because dimension resources can differ by configuration.
            val padding = resources.getDimension(R.dimen.activity_lone_horizontal_margin).toInt()
            recyclerView.setPadding(padding, 0, padding, 0)
            if (this::adapter.isInitialized) {
                // All cards are rebound, then refreshItems(true) recomputes items in the
                // background.
                adapter.notifyDataSetChanged()
            }
            refreshItems(true)
        }
    }

    /**
     * Only finds the three views. onActivityCreated and the other methods depend on these fields
     * being set here.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.melvodex.volvocarsclub.R.layout.ics_feed_layout, container, false)
        recyclerView = view.findViewById(com.melvodex.volvocarsclub.R.id.feedfragment_listview)
        progressView = view.findViewById(com.melvodex.volvocarsclub.R.id.fullscreen_progress_lay)
        swipeRefresh = view.findViewById(com.melvodex.volvocarsclub.R.id.swipe_refresh_layout)
        return view
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The lateinit checks avoid UninitializedPropertyAccessException if destruction comes
        // before the views were created.
        if (this::recyclerView.isInitialized) {
            scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        }
        if (this::swipeRefresh.isInitialized) {
            // Clears the callback so the layout no longer calls into this fragment.
            swipeRefresh.canChildScrollUpCallback = null
        }
    }

    /**
     * Dispatches on the event's query string, and any query not listed is ignored. Login status,
     * forum list and group sort changes only trigger refreshItems(false).
     */
    override fun onEvent(requestParams: RequestParams) {
        when (requestParams.query) {
            "com.syledor.tapatalkpro.activity|au_get_info_action_result",
            "com.syledor.tapatalkpro.activity|update_forum_login_status",
            "com.syledor.tapatalkpro.activity|update_forum_list",
            "com.syledor.tapatalkpro.activity|_update_groups_card_sort_type" -> refreshItems(false)

            "com.syledor.tapatalkpro.activity|_unfollow_user" -> {
                val userBean = requestParams.getParams().get("user_bean") as UserBean
                // Any exception inside stops the scan and skips the notify, leaving the removals
                // made so far.
                try {
                    var i = 0
                    // Uses a manual index because a removal shifts the next item into slot i.
                    // continue skips the increment, so with [A, B], removing A leaves B at 0, and
                    // B is checked next.
                    while (i < adapter.items.size) {
                        if (adapter.items.get(i) is Topic) {
                            val topic = adapter.items.get(i) as Topic
                            // Only topics of these six feed types can be removed.
                            when (topic.feedType) {
                                "follows_sytaria_feed", "follows_feed", "follows_forum_feed",
                                "thank_post", "follows_tt_topic", "like_post" -> {
                                    // Ids are compared as strings, so a fid of 42 matches "42".
                                    if (topic.melvodexForumId == "" + userBean.fid) {
                                        if (topic.authorId == "" + userBean.fuid) {
                                            adapter.items.remove(topic)
                                            continue
                                        }
                                        // Also removed when the first reply's user id equals the
                                        // unfollowed user's id, once the reply list passes the
                                        // helper check.
                                        if (androidx.room.m_2.L(topic.replyList) &&
                                            ("" + userBean.fuid) == (topic.replyList.get(0) as TopicReplyInfoBean).userId
                                        ) {
                                            adapter.items.remove(topic)
                                            continue
                                        }
                                    }
                                    // This match on auid does not depend on the forum ids.
                                    if (topic.ttAuid == userBean.auid) {
                                        adapter.items.remove(topic)
                                        continue
                                    }
                                }
                            }
                        }
                        i++
                    }
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }
            }

            "eventname_save_profile_success", "com.syledor.tapatalkpro.activity|confirm_profile_info" -> {
                val userStatus = UserPrefs.getInstance()
                val preferences =
                    PreferenceManager.getDefaultSharedPreferences(accountActivity)
                var type = ""
                // A user with an email gets the registration card if its flag allows. A user
                // without one who is not active gets the confirm-email card if that flag allows.
                if (userStatus.hasEmail()) {
                    if (preferences.getBoolean("show_feed_signup_card", true)) {
                        type = "registration"
                    }
                } else if (!userStatus.isStatusActive && preferences.getBoolean(
                        "show_feed_confirm_email_card",
                        true
                    )
                ) {
                    type = "confirm_email"
                }
                // When neither case applies, the adapter is left untouched.
                if (StringUtils.isEmpty(type)) {
                    return
                }
                // The account-status card stands first in the feed, once.
                adapter.confirmCardType = type
                // The card type is updated even when the marker is already present, so the
                // existing card changes its content.
                if (!adapter.items.contains("confirm_profile_info")) {
                    adapter.items.add(0, "confirm_profile_info")
                }
                adapter.notifyDataSetChanged()
            }

            "com.syledor.tapatalkpro.activity|refresh_feedlist" -> onRefresh()
            "Event_name_feed_sign_success" -> {
                val activity = accountActivity
                activity.needRefresh = true
                activity.onResume()
                activity.feedFragment.resetAndReload()
                activity.refreshableFragment.onRefresh()
            }

            "purchase_vip_successfully" -> if (this::adapter.isInitialized && adapter.items.size != 0 &&
                adapter.items.contains("vip_subscription_ads")
            ) {
                // Only the first copy of the ads marker is removed, and only after the adapter
                // exists and contains it.
                adapter.items.remove("vip_subscription_ads")
                adapter.notifyDataSetChanged()
            }

            "Event_name_feed_google_sign" -> cardHelper.startGoogleLogin()
            "com.syledor.tapatalkpro.activity|update_sytaria",
            "com.syledor.tapatalkpro.activity|update_follow_user" -> if (this::adapter.isInitialized) {
                // Follow state may change how cards look, so all cards are rebound.
                adapter.notifyDataSetChanged()
            }

            "com.syledor.tapatalkpro.activity|eventname_remove_feed_recommend_item" -> {
                if (this::adapter.isInitialized) {
                    // Stops after the first recommend_forums model. Removal and any view update
                    // are left to adapter.onItemRemoved, and no notify is called here.
                    var i = 0
                    while (i < adapter.items.size) {
                        val item = adapter.items.get(i)
                        if (item is FeedRecommendDataModel) {
                            if ("recommend_forums" == item.feedType) {
                                adapter.onItemRemoved(item)
                                break
                            }
                        }
                        i++
                    }
                }
            }

            "com.syledor.tapatalkpro.activity|_unsubscribe_sytaria_in_feed" -> {
                // Either id may be null, and then only topics with a null field match.
                val melvodex_forumid = requestParams
                    .getParams().get("melvodex_forumid") as String?
                val subforumid = requestParams.getParams().get("subforumid") as String?
                var i = 0
                // Both the Melvodex forum id and the sytaria id must match; a null id only
                // matches a null field.
                while (i < adapter.items.size) {
                    val feedModelItem = adapter.items.get(i)
                    if (feedModelItem is Topic) {
                        val topic = feedModelItem
                        if ("subscribe_forum" == topic.feedType) {
                            if (topic.melvodexForumId == melvodex_forumid
                                && topic.forumId == subforumid
                            ) {
                                adapter.items.remove(topic)
                                // the next item has moved into this index
                                continue
                            }
                        }
                    }
                    i++
                }
                // The notify runs even when nothing was removed.
                adapter.notifyDataSetChanged()
            }

            "Event_name_feed_facebook_sign" -> cardHelper.startFacebookLogin()
        }
    }

    /**
     * Starts the first load when the fragment becomes visible after activity creation, and tracks
     * the page view.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activityCreated) {
            if (!visibleLoaded) {
                visibleLoaded = true
                swipeRefresh.setRefreshing(progressView.visibility != View.VISIBLE)
                loadFeed(true)
            }
            // The page is tracked every time the fragment becomes visible after creation, not only
            // on the first load.
            Analytics.trackPage("feed", false)
        }
    }

    /**
     * A pull made while a load is in flight is ignored apart from stopping the spinner.
     */
    final override fun onRefresh() {
        if (!loading) {
            swipeRefresh.setRefreshing(progressView.visibility != View.VISIBLE)
            resetAndReload()
        } else {
            swipeRefresh.setRefreshing(false)
        }
    }

    /**
     * Holds the fragment weakly so the swipe layout's callback does not keep a destroyed fragment
     * alive; a cleared reference answers false.
     */
    class ScrollUpChecker(feedFragment: FeedFragment) : MultiSwipeRefreshLayout.ChildScrollUpCallback {
        val fragmentRef: WeakReference<FeedFragment> = WeakReference(feedFragment)

        override fun canScrollUp(): Boolean {
            val feedFragment = fragmentRef.get()
            return if (feedFragment != null) {
                // An empty feed answers false, so pulling down always refreshes it.
                if (feedFragment.adapter.itemCount == 0) {
                    false
                } else {
                    // -1 asks whether the list can still scroll upward.
                    feedFragment.recyclerView.canScrollVertically(-1)
                }
            } else {
                false
            }
        }
    }

    /**
     * fresh restarts at page 1 with the end marker cleared; otherwise loading passes to
     * loadNextPage. Both paths share the loading guard.
     */
    fun loadFeed(fresh: Boolean) {
        if (loading) {
            return
        }
        loading = true
        if (fresh) {
            reachedEnd = false
            page = 1
            val loader = feedLoader
            val observable = Observable.create(
                com.applovin.exoplayer2.e.b.c_2(loader, 4) as rx.functions.Action1<Emitter<Any?>>,
                Emitter.BackpressureMode.BUFFER
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Binding until DESTROY ends the stream when the fragment is destroyed, so no result
            // reaches destroyed views.
            val event = FragmentEvent.DESTROY
            val lifecycle = lifecycleSubject
            // The explicit checks fail fast with a NullPointerException before compose.
            if (lifecycle == null) {
                throw NullPointerException("lifecycle == null")
            }
            if (event == null) {
                throw NullPointerException("event == null")
            }
            observable.compose(com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycle, event))
                .subscribe(com.renlarix.sdk.mraid.MultiCallback(this, 3))
        } else {
            loadNextPage()
        }
    }

    /**
     * Opens the profile the intent names. A non-zero request code means the caller expects a
     * result, so the profile is started for result.
     */
    private fun startProfile(activity: AccountEntryActivity, intent: Intent, bean: ProfileParams) {
        intent.putExtra("forum_profile", bean)
        if (bean.requestCode != 0) {
            activity.startActivityForResult(
                intent,
                bean.requestCode
            )
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Fetches the page numbered by page, with nextPageToken, and appends its items. It ends every
     * path with loading cleared.
     */
    fun loadNextPage() {
        // nothing left to load once the last page has arrived
        if (reachedEnd) {
            // Clearing the flag keeps a finished feed from blocking a later refresh.
            loading = false
            return
        }
        // A new loader is made for every page request.
        feedLoader = FeedLoader(accountActivity)
        val observable = Observable.create(
            FeedPageFetcher(
                feedLoader,
                page, nextPageToken
            ),
            Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val event = FragmentEvent.DESTROY
        val lifecycle = lifecycleSubject
        if (lifecycle == null) {
            throw NullPointerException("lifecycle == null")
        }
        if (event == null) {
            throw NullPointerException("event == null")
        }
        observable.compose(com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycle, event))
            .subscribe(object : Subscriber<FeedLoader.FeedPage?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    // On failure the page number is unchanged, so the next attempt asks for the
                    // same page.
                    swipeRefresh.setRefreshing(false)
                    progressView.visibility = View.GONE
                    adapter.removeLoadingItems()
                    loading = false
                }

                override fun onNext(feedPage: FeedLoader.FeedPage?) {
                    // Cleared first, so every path below leaves the fragment free to load again.
                    loading = false
                    if (feedPage != null) {
                        val list = feedPage.items
                        // A page with an empty list skips this branch and reaches the cleanup at
                        // the end without bumping page, as does a null page.
                        if (list == null || list.size != 0) {
                            page++
                            swipeRefresh.setRefreshing(false)
                            progressView.visibility = View.GONE
                            adapter.removeLoadingItems()
                            // Items, the end flag and the token are taken only when the list
                            // passes the helper check.
                            if (androidx.room.m_2.L(list)) {
                                reachedEnd = feedPage.isEnd
                                adapter.items.addAll(list)
                                adapter.notifyDataSetChanged()
                                nextPageToken = feedPage.nextPageToken
                                // Shows the unread tip only while tab 0 is current, and updates
                                // the host's badge from the page's unread count.
                                if (page == 1 && feedPage.unreadCount > 0) {
                                    val activity = accountActivity
                                    if (activity.currentTab == 0) {
                                        activity.showFeedUnreadTip(true, ScrollToNextClickListener(this@FeedFragment))
                                    }
                                    val badgeActivity = accountActivity
                                    badgeActivity.feedUnreadCount = feedPage.unreadCount
                                    if (badgeActivity.feedUnreadCount + 0 > 0) {
                                        badgeActivity.feedUnreadBadge.setVisibility(View.VISIBLE)
                                        val unread = badgeActivity.feedUnreadCount + 0
                                        // 150 unread shows "99+", and 7 shows "7".
                                        if (unread > 99) {
                                            badgeActivity.feedUnreadBadge.setText("99+")
                                            return
                                        }
                                        badgeActivity.feedUnreadBadge.setText(unread.toString())
                                        return
                                    }
                                    // A count of 0 or less hides the badge, and the null check
                                    // covers a badge view that is absent.
                                    val badge: View? = badgeActivity.feedUnreadBadge
                                    if (badge != null) {
                                        badge.setVisibility(View.GONE)
                                    }
                                    return
                                }
                            }
                            return
                        }
                    }
                    // Cleanup for a null page or an empty list: spinner, progress and loading
                    // items all go.
                    swipeRefresh.setRefreshing(false)
                    progressView.visibility = View.GONE
                    adapter.removeLoadingItems()
                }
            })
    }

    /**
     * Restarts the feed from page 1. It does nothing until the adapter exists.
     */
    fun resetAndReload() {
        // Clearing loading lets loadFeed proceed even if an earlier request is still pending.
        loading = false
        reachedEnd = false
        if (this::adapter.isInitialized) {
            // The full-screen progress appears only for an empty list, so existing cards stay
            // visible during a reload.
            if (this::progressView.isInitialized && adapter.items.size == 0) {
                progressView.visibility = View.VISIBLE
            }
            accountActivity.showFeedUnreadTip(false, null)
            page = 1
            loadFeed(true)
        }
    }

    /**
     * Logs analytics for the action first, then performs it; a null action name skips the logging
     * and matches no branch below.
     */
    final override fun onCardAction(cardActionName: CardActionName?, payload: Any?, position: Int) {
        if (cardActionName != null) {
            // Defaults: type "Button" and event name global_shortcut_click, which each branch
            // overrides.
            var type: String? = "Button"
            var eventType: String? = null
            var eventName: String? = "global_shortcut_click"
            when (cardActionName) {
                CardActionName.TrendingCard_Group_Card_ViewAll -> {
                    type = "All"
                    eventName = null
                    eventType = "Group"
                }
                CardActionName.FeedFollowForumCard_FollowAction -> {
                    eventType = if (payload is FollowForumItem) {
                        payload.feedType
                    } else null
                    eventName = null
                }
                CardActionName.FeedFollowForumCard_MoreAction, CardActionName.DiscussionCard_MoreAction -> {
                    eventType = if (payload is Topic) {
                        payload.feedType
                    } else if (payload is FollowForumItem) {
                        payload.feedType
                    } else null
                    type = "More"
                    eventName = null
                }
                CardActionName.DiscussionCard_UserHeaderIconClickAction -> {
                    eventType = if (payload is Topic) {
                        payload.feedType
                    } else null
                    type = "Avatar"
                    eventName = null
                }
                CardActionName.TrendingCard_Group_Card_Open_MelvodexForum,
                CardActionName.TrendingCard_Group_Card_Add_More -> {
                    type = "Cell"
                    eventName = null
                    eventType = "Group"
                }
                CardActionName.TrendingCard_Group_Card_Get_Started -> {
                    eventName = null
                    eventType = "Group"
                }
                CardActionName.FeedQuickAction_CreateGroup -> {
                    eventType = "Type"
                    type = "Group"
                }
                CardActionName.FeedQuickAction_CreateMsg -> {
                    type = "PM"
                    eventType = "Type"
                }
                CardActionName.FeedQuickAction_CreateTopic -> {
                    type = "Topic"
                    eventType = "Type"
                }
                CardActionName.FeedQuickAction_CreatePhoto -> {
                    type = "Photo"
                    eventType = "Type"
                }
                else -> {
                    type = null
                    eventName = null
                }
            }
            // Logs only when both type and event type are non-empty. CreateTopic sends
            // logEventValue(global_shortcut_click, "Type", "Topic"), and ViewAll sends
            // logFeedCard("Group", "All"). A FollowAction with another payload type has no event
            // type and logs nothing.
            if (StringUtils.isNotEmpty(eventType) && StringUtils.isNotEmpty(
                    type
                )
            ) {
                if (StringUtils.isNotEmpty(eventName)) {
                    MelvodexTracker.getInstance().logEventValue(eventName, eventType, type)
                } else {
                    MelvodexTracker.getInstance().logFeedCard(eventType, type)
                }
            }
        }
        val activity = accountActivity
        val adapter = adapter
        when (cardActionName) {
            CardActionName.FeedPersonalizeMelvodexCard_PersonalizeAction -> {
                val intent = Intent(activity, ObInterestActivity::class.java)
                intent.putExtra("key_data_from", "type_for_feed")
                activity.startActivity(intent)
            }
            CardActionName.FeedQuickAction_CreateTopic -> {
                activity.startActivity(
                    Intent(
                        activity,
                        TKSelectForumToComposeTopicActivity::class.java
                    )
                )
            }
            CardActionName.FeedQuickAction_CreateMsg -> {
                activity.composeMessage(true)
            }
            CardActionName.FeedQuickAction_CreatePhoto -> {
                activity.createPhotoPost()
            }
            CardActionName.FeedQuickAction_CreateGroup -> {
                activity.createGroup()
            }
            CardActionName.TrendingCard_Group_Card_Open_MelvodexForum -> {
                if (payload is MelvodexForum) {
                    ForumIntentBuilder(activity, payload).open()
                }
            }
            CardActionName.GalleryCard_Group_Logo_Clicked -> {
                // position indexes the adapter list, so a stale position can throw or pick a
                // different item.
                val obj = adapter.items.get(position)
                if (obj is FeedRecommendDataModel) {
                    FeedRecommendHelper.openRecommendedForum(adapter.items.get(position), activity, adapter)
                }
            }
            CardActionName.TrendingCard_Group_Card_Get_Started -> {
                activity.startActivity(
                    Intent(
                        activity,
                        TKSearchContainerActivity::class.java
                    )
                )
            }
            CardActionName.TrendingCard_Group_Card_Add_More -> {
                activity.startActivity(
                    Intent(
                        activity,
                        TKSearchContainerActivity::class.java
                    )
                )
            }
            CardActionName.TrendingCard_Group_Card_ViewAll -> {
                activity.showAllGroups()
            }
            CardActionName.TrendingCard_Group_Card_NUM_30_More -> {
                activity.showAllGroups()
            }
            CardActionName.DiscussionCard_ForumHeaderIconClickAction -> {
                if (payload is Topic) {
                    if (!payload.isSearchTagCard()) {
                        MelvodexTracker.getInstance().logFeedCard(payload.feedType, "Avatar")
                    }
                    // A topic with a forum object opens it directly, one with an empty forum id
                    // does nothing, and otherwise the forum is looked up by id.
                    val melvodexForum = payload.melvodexForum
                    if (melvodexForum != null) {
                        ForumIntentBuilder(activity, melvodexForum).open()
                    } else if (StringUtils.isEmpty(payload.melvodexForumId)) {
                        return
                    } else {
                        ForumInfoLoader(activity).loadForums(
                            payload.melvodexForumId, com.applovin.exoplayer2.i.n_2(
                                activity, 7
                            )
                        )
                    }
                } else if (payload is BlogListItem) {
                    // Blog items follow the same three-way choice as topics.
                    if (payload.getMelvodexForum() != null) {
                        ForumIntentBuilder(activity, payload.getMelvodexForum()).open()
                    } else if (StringUtils.isEmpty(payload.melvodexForumId)) {
                        return
                    } else {
                        ForumInfoLoader(activity).loadForums(
                            payload.melvodexForumId, com.applovin.exoplayer2.i.n_2(
                                activity, 9
                            )
                        )
                    }
                }
            }
            CardActionName.DiscussionCard_UserHeaderIconClickAction -> {
                if (payload is Topic) {
                    var iconUrl: String?
                    var userId: String?
                    var userName: String?
                    if ("like_post" == payload.feedType || "thank_post" == payload.feedType) {
                        userId = payload.followUserId
                        iconUrl = payload.followUserAvatar
                        userName = payload.displayUsername
                    } else if (androidx.room.m_2.L(payload.replyList)) {
                        iconUrl =
                            (payload.replyList.get(0) as TopicReplyInfoBean).userIconUrl
                        userId = (payload.replyList.get(0) as TopicReplyInfoBean).userId
                        userName = (payload.replyList.get(0) as TopicReplyInfoBean).userName
                    } else {
                        userId = payload.authorId
                        iconUrl = payload.iconUrl
                        userName = payload.displayUsername
                    }
                    val melvodexForumId =
                        kotlin.jvm.internal.n_2.toIntOrZero(payload.getMelvodexForumId())
                    // The bean and the intent extra carry the same converted forum id.
                    val bean = ProfileParams()
                    val intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent(
                        "android.intent.action.VIEW"
                    )
                    intent.setData(
                        Uri.parse(
                            activity
                                .getApplicationContext().getPackageName() + "://profile/view_forum_profile"
                        )
                    )
                    bean.forumId = melvodexForumId
                    intent.putExtra("melvodex_forum_id", melvodexForumId)
                    bean.userName = userName
                    bean.userId = userId
                    bean.avatarUrl = iconUrl
                    bean.blog = false
                    startProfile(activity, intent, bean)
                } else if (payload is BlogListItem) {
                    // Only forum feed topics open a profile; other blog items do nothing here.
                    if (payload.isForumFeedTopic()) {
                        val forumId = payload.getMelvodexForum().getId()
                        val bean = ProfileParams()
                        val intent = androidx.datastore.preferences.protobuf.PrefsHelper.createIntent(
                            "android.intent.action.VIEW"
                        )
                        intent.setData(
                            Uri.parse(
                                activity
                                    .getApplicationContext().getPackageName() + "://profile/view_forum_profile"
                            )
                        )
                        bean.forumId = forumId
                        intent.putExtra("melvodex_forum_id", forumId)
                        bean.userName = payload.getUserName()
                        bean.userId = payload.getUserId()
                        // Marked as a blog profile, with no avatar set.
                        bean.blog = true
                        startProfile(activity, intent, bean)
                    }
                }
            }
            CardActionName.DiscussionCard_ReplyArea_ClickAction -> {
                FeedCardActions.openTopicPost(activity, payload as Topic?, true)
            }
            CardActionName.FindFriendCard_GetStartAction -> {
                activity.openFindFriends()
            }
            CardActionName.DiscussionCard_MoreAction, CardActionName.FeedFollowForumCard_MoreAction -> {
                FeedCardActions.showItemMenu(activity, payload, adapter)
            }
            CardActionName.FeedFollowForumCard_FollowAction -> {
                if (payload is FollowForumItem) {
                    val forum = payload.melvodexForum
                    // Only follows_forum_feed cards unfollow, after confirmation, and the result
                    // goes to FeedFollowListener with the adapter.
                    if ("follows_forum_feed" == payload.feedType) {
                        FollowController(activity).unfollowWithConfirm(forum)
                            .compose(activity.bindToLifecycle<Boolean>()).subscribe(
                                FeedFollowListener(adapter)
                            )
                    }
                }
            }
            CardActionName.DiscussionCard_ItemClickAction,
            CardActionName.FeedFollowForumCard_ItemClickAction,
            CardActionName.FeedLikePhotoCard_ItemClickAction -> {
                FeedCardActions.openFeedItem(activity, payload, true)
            }
            else -> {
            }
        }
    }

    /**
     * Ignores a null payload before any tracking, then tracks a "Cell" action and hands navigation
     * to FeedCellNavigator.
     */
    final override fun onCellClickAction(cardActionName: CardActionName, payload: Any?, position: Int) {
        val obj = payload ?: return
        CardAnalytics.trackCardAction(cardActionName, "Cell")
        FeedCellNavigator.handle(
            cardActionName,
            obj,
            accountActivity,
            adapter
        )
    }

    /**
     * Tracks a "More" action for every name, then shows the matching dialog; names not listed only
     * get tracked.
     */
    final override fun onMoreAction(cardActionName: CardActionName, payload: Any?, position: Int) {
        CardAnalytics.trackCardAction(cardActionName, "More")
        val activity = accountActivity
        val adapter = adapter
        when (cardActionName) {
            CardActionName.FeedPersonalizeMelvodexCard_MoreAction, CardActionName.TrendingCard_Global_TrendingHeadMore -> {
                FeedMoreNavigator.showShowLessDialog(
                    activity,
                    cardActionName,
                    position,
                    "",
                    adapter
                )
            }
            CardActionName.TrendingCard_Feed_Recommend_Forum_MoreAction -> {
                val b = androidx.appcompat.app.AlertDialog.Builder(activity)
                b.setTitle(R.string.showless)
                // Yes goes to ForumLeaveCallback with the position, adapter and payload; cancel
                // uses GenericDialogClickListener(1).
                b.setPositiveButton(R.string.yes, ForumLeaveCallback(position, activity, adapter, payload))
                b.setNegativeButton(R.string.cancel, GenericDialogClickListener(1))
                b.create().show()
            }
            CardActionName.TrendingCard_Feed_ForumFeed_Gallery_MoreAction,
            CardActionName.TrendingCard_Feed_ForumTrendingHeadMore,
            CardActionName.TrendingCard_Feed_NewArticlesHeadMore -> {
                if (payload is FeedRecommendDataModel) {
                    val forumID = payload.forumID
                    val forumName = payload.forumName
                    // With a forum name, the title names the forum in quote characters and the
                    // button reads dismiss; without one, both fall back to showless and yes.
                    val hasForumName = !StringUtils.isEmpty(forumName)
                    val buttonText = if (hasForumName) R.string.dismiss else R.string.yes
                    val title = if (hasForumName) activity.getString(
                        R.string.leftright_card_moredialog_title,
                        android.support.v4.media.StringJoins.concat("\"", forumName, '"')
                    ) else activity.getString(R.string.showless)
                    // The editor is handed to the dismiss listener together with the position,
                    // action name and forum id.
                    val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    val b = androidx.appcompat.app.AlertDialog.Builder(activity)
                    val titleView = LayoutInflater.from(activity)
                        .inflate(com.melvodex.volvocarsclub.R.layout.feedcard_dialog_title_textview, null)
                    (titleView.findViewById<View>(com.melvodex.volvocarsclub.R.id.feedcard_dialog_title) as TextView)
                        .setText(title)
                    b.setCustomTitle(titleView)
                    b.setPositiveButton(buttonText, FeedDismissClickListener(position, activity, editor, cardActionName, adapter, forumID))
                    b.setNegativeButton(R.string.cancel, FeedDialogCancelListener())
                    b.create().show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Tracks an "All" action even for a null name, then opens the matching see-more screen.
     */
    final override fun onSeeAllAction(
        cardActionName: CardActionName?,
        payload: Any?,
        position: Int
    ) {
        CardAnalytics.trackCardAction(cardActionName, "All")
        val activity = accountActivity
        val adapter = adapter
        when (cardActionName) {
            CardActionName.TrendingCard_Feed_ForumTrendingSeeMore, CardActionName.TrendingCard_Feed_NewArticlesSeeMore, CardActionName.TrendingCard_Trending_Discussion_SeeMore -> {
                FeedRecommendHelper.openRecommendedForum(
                    payload,
                    activity,
                    adapter
                )
            }
            CardActionName.TrendingCard_Global_TrendingSeeMore -> {
                activity.startActivity(
                    Intent(
                        activity,
                        SeeMorePopularActivity::class.java
                    ).putExtra("type", 2)
                )
            }
            CardActionName.TrendingCard_Feed_ForumFeed_Gallery_SeeMoreAction -> {
                val chosen = adapter.items.get(position)
                if (chosen is FeedRecommendDataModel) {
                    val melvodexForum =
                        adapter.getMelvodexForum(chosen.forumID) ?: return
                    val intent = Intent(
                        activity,
                        FeedGalleryActivity::class.java
                    )
                    intent.putExtra("melvodex_forum_id", melvodexForum.id)
                    activity.startActivity(intent)
                    // The transition is applied right after the gallery activity is started.
                    AppUtils.overridePendingTransitionIn(activity)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Recomputes items off the main thread, and rebinds on the main thread the position it emits,
     * bound to the host's lifecycle.
     */
    fun refreshItems(isAll: Boolean) {
        Observable.create(
            com.applovin.exoplayer2.a.k_2(this, isAll),
            Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<Int>(accountActivity.bindToLifecycle())
            .subscribe(object : Subscriber<Int?>() {
                override fun onCompleted() {
                }

                // Errors are ignored, so a failed refresh leaves the cards as they were.
                override fun onError(throwable: Throwable) {
                }

                override fun onNext(integer: Int?) {
                    // An index of -1 is skipped, and any other value rebinds only that position.
                    val index = integer!!
                    if (index != -1) {
                        adapter.notifyItemChanged(index)
                    }
                }
            })
    }

    companion object {
        const val ZERO = 0
    }
}
