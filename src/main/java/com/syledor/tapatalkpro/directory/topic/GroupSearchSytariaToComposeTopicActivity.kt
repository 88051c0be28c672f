/*
 * Lets the user pick a sytaria of one forum and then routes to topic composition for it. onCreate
 * styles the search field, loads the forum status and then the sytaria list into
 * SytariaSearchAdapter, whose row taps reach selectSytaria through the loader callback.
 * selectSytaria fetches a sytaria's TopicFeedData into sytariaCache, keyed by sytariaId, and hands
 * it to ComposeNavigator.checkAndCompose. checkAndCompose then opens CreateTopicActivity with or
 * without prefix options, shows a prefix dialog, or refuses with a permission toast.
 * ComposeNavigator.startCompose starts this activity for request 2002, and onEvent either
 * refreshes the list or finishes when the forum event for this forum arrives.
 */
package com.syledor.tapatalkpro.directory.topic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.UiUtils.Companion.isCollectionEmpty
import androidx.room.UiUtils.Companion.isCollectionNotEmpty
import app.base2.BaseActivity
import app.base2.ForumActivity
import compat.ColorCompat
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.R
import app.follow2.AppUtils
import app.follow2.ThemeUtil
import forum.compose.CreateTopicClickListener
import forum.compose.SytariaErrorAction
import compose.SubforumRecyclerLoader
import forum.compose.SytariaResultAction
import forum.compose.SytariaSearchAdapter
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import sytaria.SytariaEmitter
import app.sytaria.SytariaFragment
import sytaria.SytariaLoader
import app.topic.feed.TopicFeedData
import app.util.AppUtil
import app.util.BackgroundUtil
import app.util.KeyboardUtils
import app.util.RequestParams
import app.util.StringUtils
import app.util.ToastUtils

class GroupSearchSytariaToComposeTopicActivity : ForumActivity() {
    var sytariaAdapter: SytariaSearchAdapter? = null
    /**
     * Read from the "isShare" extra and passed to checkAndCompose, which uses it only on the share
     * launch path.
     */
    var shareMode = false

    var recyclerView: RecyclerView? = null

    var searchEditText: EditText? = null

    /**
     * Read from the "compose_channel" extra, 0 when absent; a value of 1 makes checkAndCompose use
     * the share launch.
     */
    var composeChannel = 0

    /**
     * Feed data per sytariaId. Only TopicFeedData results are stored, so a failed or other-typed
     * fetch leaves no entry and is tried again on the next tap.
     */
    val sytariaCache = HashMap<String, TopicFeedData?>()

    /**
     * Callback handed to the adapter so that a selected row runs this activity's selectSytaria.
     */
    val loader: SubforumRecyclerLoader = object : SubforumRecyclerLoader {
        override fun selectSytaria(sytaria: Sytaria, forumStatus: ForumStatus) {
            this@GroupSearchSytariaToComposeTopicActivity.selectSytaria(sytaria, forumStatus)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtil.applyActivityTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(com.melvodex.volvocarsclub.R.layout.common_actvitiy_layout_search_recycler)
        setupToolbar(findViewById(com.melvodex.volvocarsclub.R.id.toolbar))
        shareMode = intent.getBooleanExtra("isShare", false)
        composeChannel = intent.getIntExtra("compose_channel", 0)
        searchEditText = findViewById(com.melvodex.volvocarsclub.R.id.search)
        // The hint and colours are set only when a forum is known; otherwise the field keeps the
        // layout's styling.
        if (melvodexForum != null) {
            searchEditText?.hint = getString(
                R.string.group_search_sytaria_in,
                melvodexForum!!.name
            )
            // The grey hint is used only when both theme checks report a light theme; any other
            // combination gets the search hint colour.
            if (BackgroundUtil.isLightTheme(this) && AppUtil.isLightTheme(this)) {
                searchEditText?.setHintTextColor(
                    ColorCompat.getColor(
                        this,
                        R.color.text_gray_6e
                    )
                )
            } else {
                searchEditText?.setHintTextColor(
                    ColorCompat.getColor(
                        this,
                        R.color.forum_search_hint_text_color
                    )
                )
            }
            searchEditText?.setTextColor(BackgroundUtil.getTextColor(this))
        }
        recyclerView = findViewById(com.melvodex.volvocarsclub.R.id.recyclerview)
        // Orientation 1 is RecyclerView.VERTICAL.
        recyclerView?.layoutManager = LinearLayoutManager(this, 1, false)
        sytariaAdapter = SytariaSearchAdapter(this, loader)
        recyclerView?.adapter = sytariaAdapter
        sytariaAdapter?.reset()
        // flatMap makes the sytaria list load only after the forum status has resolved, and both
        // steps run on the io scheduler.
        loadForumStatus(melvodexForum)
            .flatMap { forumStatus -> SytariaLoader(this, forumStatus).loadSytariaList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe(SytariaResultAction(this, 0), SytariaErrorAction(this, 0))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Any non-idle state, whether dragging or settling, hides the keyboard.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) KeyboardUtils.hideSoftInput(
                    this@GroupSearchSytariaToComposeTopicActivity, searchEditText
                )
            }
        })
    }

    fun selectSytaria(sytaria: Sytaria, forumStatus: ForumStatus) {
        // checkAndCompose hides this progress on its empty-data and no-permission branches.
        showProgress(getString(R.string.processing))
        // A fetch only happens when nothing is cached and the sytaria is not protected; otherwise
        // checkAndCompose runs at once, with a null cache value for protected subforums.
        if ((sytariaCache[sytaria.sytariaId] == null) && !sytaria.isProtected) {
            // The emitter is built from a SytariaLoader for this forum status and the sytariaId,
            // and its result arrives on the main thread.
            Observable.create(
                SytariaEmitter(
                    SytariaLoader(
                        this@GroupSearchSytariaToComposeTopicActivity,
                        forumStatus
                    ), sytaria.sytariaId
                ),
                Emitter.BackpressureMode.BUFFER
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                    Action1 { feedData: Any ->
                        if (feedData is TopicFeedData) sytariaCache[sytaria.sytariaId] = feedData
                        // The value is read from the cache rather than from feedData, so a result
                        // that is not TopicFeedData reaches checkAndCompose as null unless an
                        // earlier entry exists.
                        ComposeNavigator.checkAndCompose(
                            composeChannel,
                            this,
                            sytariaCache[sytaria.sytariaId],
                            sytaria,
                            forumStatus,
                            shareMode
                        )
                    },
                    Action1 {
                        // checkAndCompose still runs on error, normally with null, which opens
                        // CreateTopicActivity without prefix options.
                        ComposeNavigator.checkAndCompose(
                            composeChannel,
                            this,
                            sytariaCache[sytaria.sytariaId],
                            sytaria,
                            forumStatus,
                            shareMode
                        )
                    })
        } else {
            ComposeNavigator.checkAndCompose(
                composeChannel,
                this,
                sytariaCache[sytaria.sytariaId],
                sytaria,
                forumStatus,
                shareMode
            )
        }
    }

    override fun onEvent(event: RequestParams?) {
        super.onEvent(event)
        // Only the named get-forum event carrying this activity's own forum id is handled; events
        // for other forums or with other queries are ignored.
        if (event != null && forumStatus != null && "event_name_get_forum_in_thread_success" == event.query && forumStatus!!.id == event.getInt(
                "melvodex_forumid"
            )
        ) {
            // is_success must be a Boolean true; a missing or non-Boolean value takes the failure
            // path.
            if ((event.params["is_success"] is Boolean) && event.params["is_success"] as Boolean) {
                // The current forumStatus is re-emitted only to refresh the adapter on the main
                // thread; if that chain errors, the activity finishes.
                Observable.create<Any>(
                    { emitter ->
                        emitter.onNext(forumStatus)
                        emitter.onCompleted()
                    }, Emitter.BackpressureMode.BUFFER
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(
                        {
                            sytariaAdapter?.notifyDataSetChanged()
                        },
                        {
                            finish()
                        })
            } else {
                // Shows the event's err_msg when it is a non-empty String, otherwise the generic
                // network error, and then closes the screen.
                ToastUtils.showToast(
                    this,
                    if ((event.params["err_msg"] is String) && StringUtils.isNotEmpty(
                            event.params["err_msg"] as String?
                        )
                    ) event.params["err_msg"] as String? else getString(R.string.network_error)
                )
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            // Hides the keyboard before the default handling of home runs.
            KeyboardUtils.hideSoftInput(this, searchEditText)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 2002 with RESULT_OK is handled: the returned data becomes this activity's
        // own result and the screen closes, so the data travels one level further back to this
        // activity's caller.
        if (2002 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    /**
     * Holds no state; it chooses how composing starts from the cached feed data, and it also
     * starts this activity.
     */
    object ComposeNavigator {
        fun checkAndCompose(
            requestChannel: Int,
            activity: Activity,
            topicFeedData: TopicFeedData?,
            sytaria: Sytaria,
            forumStatus: ForumStatus,
            isShare: Boolean
        ) {
            // No feed data, as with a protected sytaria or a failed fetch, opens
            // CreateTopicActivity with no prefix options and the error flag set to false.
            if (topicFeedData == null) {
                if (activity is BaseActivity) {
                    activity.hideProgress()
                }
                CreateTopicActivity.launch(
                    activity, forumStatus, sytaria, false, null, -1, requestChannel
                )
            } else if (topicFeedData.hasMore) {
                // With hasMore set, isRefreshing true and a non-empty item list, the user first
                // picks a prefix in a dialog, and CreateTopicClickListener continues the launch
                // with the same arguments.
                if (topicFeedData.isRefreshing && topicFeedData.items.isCollectionNotEmpty()) {
                    SytariaFragment.createPrefixDialog(
                        activity, topicFeedData.items, CreateTopicClickListener(
                            requestChannel,
                            activity,
                            topicFeedData,
                            sytaria,
                            forumStatus,
                            isShare
                        )
                    ).show()
                } else {
                    // The tag list is null when there are no items; otherwise buildPrefixOptions
                    // turns the items into options.
                    val tagList = if (topicFeedData.items.isCollectionEmpty()) null else SytariaFragment.buildPrefixOptions(
                        activity, topicFeedData.items, topicFeedData.isRefreshing
                    )
                    // Channel 1, which startCompose always sets, takes the share launch with
                    // isShare; any other channel uses the plain launch and passes that channel on.
                    if (1 == requestChannel) CreateTopicActivity.launchForShare(
                        activity, forumStatus, isShare, sytaria, topicFeedData.isError, tagList, -1
                    ) else CreateTopicActivity.launch(
                        activity, forumStatus, sytaria, topicFeedData.isError, tagList, -1, requestChannel
                    )
                }
            } else {
                // A hasMore value of false is treated here as lacking permission to post.
                if (activity is BaseActivity) {
                    activity.hideProgress()
                }
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.compose_cannotpost_noenough_permission)
                )
            }
        }

        @JvmStatic
        fun startCompose(
            activity: Activity,
            forumStatus: ForumStatus,
            isShare: Boolean
        ) {
            // Posting is allowed for a normal logged-in user or when the forum's isTtg flag is
            // set; otherwise AppUtils.showErrorDialog is shown for this forum status.
            val canPost = forumStatus.isNormalLoginUser || forumStatus.melvodexForum.isTtg
            if (canPost) {
                // Lite mode skips the sytaria picker and opens the topic screen directly, without
                // waiting for a result.
                if (forumStatus.isLiteMode) {
                    val i = Intent(activity, CreateTopicActivity::class.java)
                    // The forum id is narrowed to Int for the extra.
                    i.putExtra("melvodex_forum_id", forumStatus.id.toInt())
                    i.putExtra("compose_channel", 1)
                    i.putExtra("trackevent_value", 100)
                    activity.startActivity(i)
                } else {
                    // Started for result with 2002, so the compose outcome that this activity
                    // forwards in onActivityResult reaches the calling activity.
                    val i = Intent(activity, GroupSearchSytariaToComposeTopicActivity::class.java)
                    i.putExtra("melvodex_forum_id", forumStatus.id.toInt())
                    i.putExtra("isShare", isShare)
                    i.putExtra("compose_channel", 1)
                    activity.startActivityForResult(i, 2002)
                }
            } else {
                AppUtils.showErrorDialog(activity, forumStatus)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
