/*
 * Lists forums as expandable groups of sytarias and takes the user from a tapped sytaria to the
 * topic composer. onCreate wraps ExpandableSytariaAdapter in the RecyclerViewExpandableItemManager
 * and calls loadForums. loadForums resets the groups to the header group and appends groups loaded
 * on an IO thread. A child tap reaches onChildClicked. For lite-mode forums it stores
 * pendingForumId, and onEvent finishes the flow when a matching success event arrives. Other
 * forums go to selectSytaria, which fetches TopicFeedData at most once per sytariaId before
 * handing it to ComposeNavigator.checkAndCompose.
 */
package com.syledor.tapatalkpro.directory.topic

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.volvocarsclub.R
import app.base2.BaseActivity
import app.forum.model.ExpandableGroup
import app.follow2.ThemeUtil
import app.forum.sytaria.SytariaActionHandler
import app.forum.sytaria.SytariaListLoader
import app.thread.SubscribeHelper
import app.thread.ThreadLoginCallback
import app.topic.feed.TopicFeedData
import app.util.DimenUtils
import app.util.ForumLogin
import app.util.RequestParams
import app.util.StringUtils
import app.util.ThemeDrawables
import forum.compose.ExpandableSytariaAdapter
import forum.compose.OpenTopicClickListener
import forum.compose.SpacingItemDecoration
import messaging.TaskQueue
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import sytaria.SytariaEmitter
import sytaria.SytariaLoader

/**
 * Screen for choosing a forum or sytaria to post a new topic in. Lite-mode forums are resolved
 * through a background task and finish in onEvent, other forums go straight to the sytaria check.
 */
class TKSelectForumToComposeTopicActivity : BaseActivity() {
    /**
     * Assigned in onCreate; onEvent also uses it as the anchor view for the new-discussion
     * snackbar.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Null until onCreate, and every listener and loadForums reach it through a safe call, so they
     * do nothing before then.
     */
    var adapter: ExpandableSytariaAdapter? = null
    /**
     * Built with no saved state, so group expansion is not restored from a bundle; onCreate hands
     * it to the adapter and uses it to wrap that adapter.
     */
    val expandableItemManager = RecyclerViewExpandableItemManager(null)
    /**
     * Keyed by sytariaId. Only successful, non-null fetches are stored, so a failed fetch is
     * retried on the next tap.
     */
    private val sytariaCache = HashMap<String, TopicFeedData>()
    /**
     * -1 means no lite-mode load is waiting. Only one forum can wait at a time: a second lite-mode
     * tap overwrites the first, so only the latest forum's success event opens the composer.
     */
    private var pendingForumId = -1

    /**
     * A tap on any group that has a forum rebuilds the whole list, whichever forum was tapped;
     * groups with a null forum ignore the tap.
     */
    private val groupListener = ExpandableSytariaAdapter.GroupClickListener { groupPosition ->
        adapter?.let {
            val group = it.groups[groupPosition]
            group.forum?.let { forum -> loadForums() }
        }
    }

    private val childListener = ExpandableSytariaAdapter.ChildClickListener { status, groupPosition, childPosition ->
        onChildClicked(status, groupPosition, childPosition)
    }

    /**
     * The lite-mode branch never reads childPosition. It queues a sytaria load for the whole
     * forum, and the composer opens later from the success event in onEvent.
     */
    fun onChildClicked(status: ForumStatus?, groupPosition: Int, childPosition: Int) {
        adapter?.let {
            val group = it.groups[groupPosition]
            val melvodexForum = group.forum

            melvodexForum?.let { forum ->
                if (forum.isLiteMode) {
                    // Stored before the load starts so onEvent can match it, as an Int, against
                    // the event's melvodex_forumid.
                    pendingForumId = forum.id.toInt()
                    // a first handler is created here but never used
                    applicationContext
                    SytariaActionHandler(true)
                    // With a null status nothing is queued, but pendingForumId stays set.
                    status?.let { forumStatus ->
                        val sytariaActionHandler: TaskQueue = SytariaActionHandler(true)
                        val task = SytariaListLoader(this, forumStatus, false, true).apply {
                            // The task is tagged with the forum's name.
                            tag = forumStatus.melvodexForum.name
                            categoryMode = false
                            excludeLinks = true
                        }
                        // The task is enqueued and the queue drained at once; its outcome reaches
                        // this screen only as an event handled in onEvent.
                        sytariaActionHandler.enqueue(task)
                        sytariaActionHandler.drain()
                    }
                } else {
                    // childPosition indexes the group's items list as the adapter reported it.
                    val sytaria = it.groups[groupPosition].items[childPosition]
                    // Children that are not Sytaria instances are ignored, so the tap does
                    // nothing.
                    if (sytaria is Sytaria) {
                        selectSytaria(sytaria, status)
                    }
                }
            }
        }
    }

    /**
     * Fetches only when nothing is cached for the sytariaId and the sytaria is not protected. A
     * cached or protected sytaria skips the fetch, so a protected one that was never fetched
     * passes a null TopicFeedData on. Every path that reaches checkAndCompose needs a non-null
     * status, because the !! throws otherwise.
     */
    fun selectSytaria(sytaria: Sytaria, status: ForumStatus?) {
        if (sytariaCache[sytaria.sytariaId] == null && !sytaria.isProtected) {
            // The fetch runs on the IO scheduler and delivers on the main thread. It is tied to
            // the activity through bindToLifecycle.
            Observable.create(
                SytariaEmitter(SytariaLoader(this, status), sytaria.sytariaId),
                Emitter.BackpressureMode.BUFFER
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(
                { topicFeedData ->
                    if (topicFeedData != null) {
                        sytariaCache[sytaria.sytariaId] = topicFeedData
                        GroupSearchSytariaToComposeTopicActivity.ComposeNavigator.checkAndCompose(DEFAULT_INDEX, this, topicFeedData, sytaria, status!!, false)
                    }
                    // Progress is hidden on success, on a null result and on error, so no path
                    // leaves it showing; a null result just doesn't compose.
                    hideProgress()
                },
                {
                    hideProgress()
                }
            )
        } else {
            hideProgress()
            GroupSearchSytariaToComposeTopicActivity.ComposeNavigator.checkAndCompose(DEFAULT_INDEX, this, sytariaCache[sytaria.sytariaId], sytaria, status!!, false)
        }
    }


    /**
     * Clears the groups and re-adds headerGroup first so the header stays at the top while the
     * forums load. Each load appends to whatever the groups hold when it returns.
     */
    private fun loadForums() {
        adapter?.run {
            groups.clear()
            groups.add(headerGroup)
            notifyDataSetChanged()
            expandManager.expandAll()
        }
        // The forum groups come from loadForumGroups on this source, which is called on the IO
        // thread below.
        val forumListSource = com.google.firebase.crashlytics.internal.settings.TrackingParams(application)
        val observable = Observable.create<List<ExpandableGroup<Any>>>({ emitter ->
            emitter.onNext(forumListSource.loadForumGroups())
            emitter.onCompleted()
        }, Emitter.BackpressureMode.BUFFER)
        // Errors are swallowed by the empty handler, leaving only the header group in the list.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(
                { melvodexForums ->
                    adapter?.let { expandableSytariaAdapter ->
                        expandableSytariaAdapter.groups.addAll(melvodexForums)
                        expandableSytariaAdapter.notifyDataSetChanged()
                        expandableSytariaAdapter.expandManager.expandAll()
                    }
                },
                {}
            )
    }

    protected override fun onCreate(savedInstance: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        ThemeUtil.applyActivityTheme(this)
        super.onCreate(savedInstance)
        setContentView(R.layout.common_recycler_activity)
        setupToolbar(findViewById(R.id.toolbar))
        supportActionBar?.setTitle(getString(com.melvodex.iap.R.string.common_select_forum))

        recyclerView = findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Themed choice between the gray_e8 and all_black colours.
        val themedColor = ThemeDrawables.getThemedColor(this, com.melvodex.iap.R.color.gray_e8, com.melvodex.iap.R.color.all_black)
        recyclerView.setBackgroundColor(themedColor)
        recyclerView.addItemDecoration(SpacingItemDecoration(this))

        adapter = ExpandableSytariaAdapter(
            this,
            expandableItemManager,
            groupListener,
            childListener
        )
        // Must come before the adapter is wrapped and attached, since RecyclerView.Adapter refuses
        // to change stable ids once it has observers.
        adapter?.setHasStableIds(true)

        adapter?.let {
            // The RecyclerView gets the wrapper, not ExpandableSytariaAdapter itself. The wrapper
            // maps flat list positions to group and child positions.
            val wrappedAdapter: RecyclerView.Adapter<*> =
                expandableItemManager.createWrappedAdapter(it)
            recyclerView.adapter = wrappedAdapter

            loadForums()
        }
    }

    /**
     * Two independent event kinds are checked in turn on the same params.
     */
    override fun onEvent(params: RequestParams?) {
        super.onEvent(params)
        if (params != null) {
            if ("event_name_get_forum_in_thread_success" == params.query) {
                // Only the forum awaiting a lite-mode load matches. For example, pendingForumId 42
                // and an event with melvodex_forumid 42 opens the composer for forum 42, while an
                // event for 7 is ignored.
                if (pendingForumId == params.optInt("melvodex_forumid")) {
                    // Reset first, so a repeated success event for the same forum does not open a
                    // second composer.
                    pendingForumId = -1
                    hideProgress()
                    val forumId: Int = params.optInt("melvodex_forumid")
                    val intent = Intent(this, CreateTopicActivity::class.java)
                    intent.putExtra("melvodex_forum_id", forumId)
                    intent.putExtra("compose_channel", 0)
                    intent.putExtra("trackevent_value", 100)
                    startActivity(intent)
                }
            }

            val key = "com.syledor.tapatalkpro.activity|global_newdiscussion"
            // Needs both the new-discussion query and a tapatalkforum entry that is a
            // MelvodexForum; anything else skips the snackbar.
            if (key == params.query && params.params.containsKey("tapatalkforum")) {
                (params.params["tapatalkforum"] as? MelvodexForum)?.let {
                    val fId = params.getString("subforumid")
                    val topicId = params.getString("topicid")
                    val topicTitle = params.getString("topictitle")
                    // need_approval must be present, because the !! throws otherwise.
                    val needApproval = params.getBoolean("need_approval")!!
                    // Approval-needed posts show the tip text; others show the topic title, which
                    // the !! below requires to be non-null.
                    val message = if (needApproval) {
                        this.getString(com.melvodex.iap.R.string.global_new_discussion_needapproval_tip_message)
                    } else {
                        topicTitle
                    }

                    val snackBar = Snackbar.make(recyclerView, message!!, Snackbar.LENGTH_LONG)
                    // The action label is OK when approval is needed and View otherwise; the
                    // listener gets the same flag.
                    snackBar.setAction(
                        if (needApproval) getString(com.melvodex.iap.R.string.ok) else getString(com.melvodex.iap.R.string.view),
                        OpenTopicClickListener(
                            needApproval,
                            topicId,
                            topicTitle,
                            it,
                            this
                        )
                    )
                    val snackView = snackBar.view
                    // The padding is 5dp horizontally and -5dp vertically, converted to pixels.
                    val leftPadding = DimenUtils.dpToPx(this, 5f)
                    val topPadding = DimenUtils.dpToPx(this, -5f)
                    val rightPadding = DimenUtils.dpToPx(this, 5f)
                    val bottomPadding = DimenUtils.dpToPx(this, -5f)
                    snackView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
                    // The duration is given in milliseconds and replaces the LENGTH_LONG passed to
                    // make.
                    snackBar.duration = 15000
                    snackBar.show()
                    
                    // Inside apply, this is the SubscribeHelper: it goes to ThreadLoginCallback,
                    // while ForumLogin gets the activity through this@.
                    SubscribeHelper(this).apply {
                        // The login and thread callback run only when a sytaria id was returned.
                        if (!StringUtils.isEmpty(fId)) {
                            val login = ForumLogin(this@TKSelectForumToComposeTopicActivity, it)
                            login.login(false, ThreadLoginCallback(this, fId))
                        }
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Passed as the first argument of both checkAndCompose calls.
         */
        private const val DEFAULT_INDEX = 0
    }
}
