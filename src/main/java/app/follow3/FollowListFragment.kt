/*
 * Shows a paged list of followers, followed users or blog likers for one person, filling a
 * RecyclerView adapter from network or forum requests. onActivityCreated reads its arguments from
 * the saved state or, failing that, the host intent. It then builds the list, adds a loading row
 * and calls loadFollowList, which picks a request by the list type's ordinal and passes results to
 * callbacks built from this fragment. Results reaching onActivityResult with request codes 1 and
 * 2, and events passed to onEvent, change follow flags or remove rows in place and lower
 * itemCount. updateTitle shows itemCount in brackets, and onPause may write it back to the shared
 * AvatarManager store.
 */
package app.follow3

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiActionAdapter
import app.ads.TypedItem
import app.feed.PlaceholderAdapter
import app.base2.BaseFragment
import app.base2.BaseActivity
import app.forum.ForumManager
import app.forum.model.AvatarManager
import app.task.CallbackDispatcher
import app.thread2.FollowManager
import app.thread2.FollowerFetchAction
import app.thread2.FollowingFetchAction
import app.util.ForumRegistry
import app.util.RequestParams
import app.util.StringUtils
import account.session.UserPrefs
import com.applovin.exoplayer2.a.x_2
import com.syledor.tapatalkpro.directory.follow.FollowListType
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.BlogLikerListCallback
import com.melvodex.base.network.action.FollowerFetcher
import com.melvodex.base.network.action.FollowerListCallback
import com.melvodex.base.network.action.FollowingListCallback
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.iap.R
import kotlin.jvm.internal.n_2
import kotlin.reflect.q_2
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Open for subclassing, yet only onEvent can be overridden: the other overrides are marked final,
 * and plain members are final by default in Kotlin.
 */
open class FollowListFragment : BaseFragment() {
    /**
     * Assigned from rootView in onActivityCreated; onConfigurationChanged checks isInitialized, so
     * a configuration change before then is skipped instead of throwing.
     */
    lateinit var recyceView: RecyclerView
    @JvmField var layoutManager: LinearLayoutManager? = null
    @JvmField var adapter: PeopleOnlineAdapter? = null
    /**
     * Set true at the start of every loadFollowList call.
     */
    @JvmField var isLoading = false

    /**
     * Page number sent with paged requests. onActivityCreated resets it to 1, and loadFollowList
     * only reads it, using 1 for the network lists when it is 0 or less.
     */
    @JvmField var page = 1
    /**
     * Chooses the request in loadFollowList, the title in updateTitle and which rows
     * updateFollowState removes; set to AUID_PROFILE_FOLLOWERS when the arguments carry none.
     */
    @JvmField var listType: FollowListType? = null
    var helper: FollowContextHolder? = null
    /**
     * Lowered when a blocked user's row is removed in onEvent, and returned to the caller as
     * tag_follow_count by buildResultIntent.
     */
    @JvmField var followCount = 0
    /**
     * Count shown in the title; starts from the follow_list_item_count argument and is lowered by
     * onActivityResult and onEvent.
     */
    @JvmField var itemCount: Int = 0
    /**
     * Read from and saved under tag_boolean_hide_follow; nothing else in this class uses it.
     */
    var hideFollow: Boolean = false
    /**
     * Inflated in onCreateView, which runs before onActivityCreated looks up the RecyclerView in
     * it.
     */
    lateinit var rootView: View
    /**
     * Shared AvatarManager instance; onPause reads and writes its followingCount.
     */
    var followStore: AvatarManager? = null

    lateinit var hostActivity: BaseActivity
    /**
     * Forum user id of the profile owner; compared with currentUserId to tell whether a
     * forum-level list is the viewer's own.
     */
    var targetUid = 0
    /**
     * Account-level id of the profile owner; 0 in the arguments is replaced by the signed-in
     * account's auid from UserPrefs.
     */
    var targetAuid = 0
    /**
     * Forum user id of the viewer. It is not saved with the instance state and is rebuilt from the
     * forum objects on every creation.
     */
    @JvmField var currentUserId = 0
    var melvodexForum: MelvodexForum? = null
    var blogId: String? = null
    @JvmField var forumId: Int = 0
    @JvmField var forumStatus: ForumStatus? = null
    var selfUsername: String? = null
    var likerAuids: String? = null

    /**
     * Rebuilds all state from savedInstanceState when there is one, else from the host intent's
     * extras, so a restored fragment ignores the intent. It then wires the list, starts loading
     * and sets the title, and it needs rootView, which onCreateView has already created by this
     * point in the lifecycle.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException if the host is not a BaseActivity; every later step uses
        // hostActivity.
        hostActivity = activity  as BaseActivity
        var args: Bundle?
        args = savedInstanceState
        if (args == null) {
            if (hostActivity.intent != null) {
                args = hostActivity.intent.extras
            }
        }
        // If there is neither saved state nor intent extras, every field below keeps its default
        // value.
        if (args != null) {
            listType = args.getSerializable("follow_list_type") as FollowListType?
            itemCount = args.getInt("follow_list_item_count", 0)
            targetAuid = args.getInt("follow_list_auid", 0)
            blogId = args.getString("tag_string_blogid")
            targetUid = args.getInt("follow_list_uid", 0)
            forumId = args.getInt("melvodex_forum_id", 0)
            melvodexForum = ForumManager.Holder.instance.getForum(forumId)
            forumStatus = ForumRegistry.Holder.instance.getForumStatus(forumId)
            hideFollow = args.getBoolean("tag_boolean_hide_follow", false)
            // selfUsername and likerAuids fall back to an empty string, not null, when their key
            // is absent.
            selfUsername = args.getString("self_forum_username", "")
            likerAuids = args.getString("tag_liker_auids", "")
            if (listType == null) {
                listType = FollowListType.AUID_PROFILE_FOLLOWERS
            }
            // The ForumStatus id fills currentUserId only while it is still 0; a value already set
            // is kept.
            forumStatus?.let {
                if (currentUserId == 0) {
                    currentUserId = n_2.toIntOrZero(it.getUserId())
                }
            }
            // A MelvodexForum user id overrides the one taken from ForumStatus when both exist.
            melvodexForum?.let {
                currentUserId = it.userIdInt
            }
            // With a 0 auid the list is taken to be the signed-in account's own.
            if (targetAuid == 0) {
                targetAuid = UserPrefs.getInstance().auid
            } else {
                UserPrefs.getInstance().auid
            }
        }

        helper = FollowContextHolder(hostActivity)
        AvatarManager.init(hostActivity)
        followStore = AvatarManager.Holder.instance
        setHasOptionsMenu(true)
        recyceView = rootView.findViewById(com.melvodex.volvocarsclub.R.id.follow_list_lv)
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        layoutManager = LinearLayoutManager(hostActivity, 1, false)
        recyceView!!.layoutManager = layoutManager
        adapter = PeopleOnlineAdapter(hostActivity,forumStatus)
        recyceView!!.adapter = adapter
        // The blog liker list is fetched in one request without a page, so it gets no load-more
        // listener; the other types request 30 rows per page.
        if (listType != FollowListType.BLOG_LIKER_LIST) {
            recyceView.addOnScrollListener(LoadMoreScrollListener(this))
        }
        adapter!!.listType = listType
        adapter!!.listener = ProfileFollowListener(this)
        // Drops a stale loading row before a new one is added below, so the old one is not left
        // next to the new one.
        val loadingItem = PlaceholderAdapter.MELVODEX_LOADING_ITEM
        if (adapter!!.items.contains(loadingItem)) {
            adapter!!.items.remove(loadingItem)
            adapter!!.notifyDataSetChanged()
        }
        page = 1
        if (helper == null) {
            helper = FollowContextHolder(hostActivity)
        }
        adapter!!.addMelvodexLoading()
        // When the viewed forum user is the viewer, an extra load from FollowListLoader runs on an
        // IO thread. Its result arrives on the main thread, the subscription ends with the host's
        // lifecycle, and BUFFER keeps every emitted list. With both ids left at 0, as for an
        // account-level list opened without forum ids, this branch runs too. loadFollowList runs
        // in either case.
        if (targetUid == currentUserId) {
            val listObservable = Observable.create<List<Any>?>(FollowListLoader(this) as Action1<Emitter<List<Any>?>>, Emitter.BackpressureMode.BUFFER)
            listObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(hostActivity.bindToLifecycle<List<Any>>())
                .subscribe(FollowListSubscriber(this))

        }
        loadFollowList()
        updateTitle()
    }

    /**
     * Builds the screen title from listType and appends the count only when it is positive: a
     * followers list with itemCount 12 shows the followers string followed by " (12)", and with 0
     * shows the string alone. Also sets a null listType to followers as a side effect.
     */
    fun updateTitle() {
        if (listType == null) {
            listType = FollowListType.AUID_PROFILE_FOLLOWERS
        }
        var title = ""
        when (listType!!) {
            FollowListType.FORUM_PROFILE_FOLLOWERS,
            FollowListType.AUID_PROFILE_FOLLOWERS -> title = getString(R.string.followers)
            FollowListType.FORUM_PROFILE_FOLLOWING,
            FollowListType.AUID_PROFILE_FOLLOWING -> title = getString(R.string.following)
            FollowListType.BLOG_LIKER_LIST -> title = getString(R.string.like_list_title)
        }
        if (itemCount > 0) {
            title += " ($itemCount)"
        }
        hostActivity.setTitle(title)
    }

    /**
     * Request codes 1 and 2 read the same extras. Code 1 also lowers itemCount on an unfollow and
     * refreshes the title; code 2 lowers it only on a block and never updates the title.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isBlockUser = data.getBooleanExtra("tag_isblock_user", false)
                val blockAuid = data.getStringExtra("tag_block_auid")
                val blockUid = data.getStringExtra("tag_block_uid")
                // Defaults to true, so a result without this extra counts as still following.
                val isFollow = data.getBooleanExtra("tag_user_isfollow", true)
                // A block always clears the follow flag, whatever tag_user_isfollow says.
                if (isBlockUser) {
                    itemCount--
                    updateFollowState(blockAuid, blockUid, false, isBlockUser)
                    updateTitle()
                } else {
                    // Example: with itemCount 10, an unfollow result makes it 9 and the title ends
                    // in " (9)".
                    if (!isFollow) {
                        itemCount--
                        updateTitle()
                    }
                    updateFollowState(blockAuid, blockUid, isFollow, isBlockUser)
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isBlockUser = data.getBooleanExtra("tag_isblock_user", false)
                val blockAuid = data.getStringExtra("tag_block_auid")
                val isFollow = data.getBooleanExtra("tag_user_isfollow", true)
                val blockUid = data.getStringExtra("tag_block_uid")
                if (isBlockUser) {
                    itemCount--
                    updateFollowState(blockAuid, blockUid, false, isBlockUser)
                } else {
                    updateFollowState(blockAuid, blockUid, isFollow, isBlockUser)
                }
            }
        }
    }

    /**
     * Reads the margin dimension again, so the list padding follows the new configuration's
     * resources.
     */
    final override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        if (this::recyceView.isInitialized) {
            val padding = resources.getDimension(R.dimen.activity_lone_horizontal_margin).toInt()
            recyceView!!.setPadding(padding, 0, padding, 0)
        }
    }

    /**
     * Only inflates and stores the layout; all wiring waits for onActivityCreated.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater!!.inflate(com.melvodex.volvocarsclub.R.layout.layout_follow_list, container, false)
        return rootView
    }

    /**
     * Handles two queries. A follow change reloads the list, and a block removes the matching row
     * from account-level lists; any other query is ignored.
     */
    override fun onEvent(params: RequestParams?) {
        if (params == null) return
        if ("com.syledor.tapatalkpro.activity|update_follow_user" == params.query) {
            // Reloads only while the host activity is not resumed.
            if (adapter != null && !hostActivity.resumed) {
                loadFollowList()
            }
        } else if ("com.syledor.tapatalkpro.activity|block_melvodex_user" == params.query) {
            // Forum-profile and blog-liker lists ignore block events.
            if (adapter == null || listType != FollowListType.AUID_PROFILE_FOLLOWERS && listType != FollowListType.AUID_PROFILE_FOLLOWING) return
            // The event must carry an Int under ttid; the cast throws otherwise.
            val ttid = params.params["ttid"] as Int
            val items = adapter!!.items
            var index = -1
            // Linear scan for the first user row whose auid equals ttid; rows that are not
            // TypedItem are skipped.
            for (i in items.indices) {
                val item = items[i]
                if (item is TypedItem<*>) {
                    val o = item.data
                    if (o is UserBean && o.auid == ttid) {
                        index = i
                        break
                    }
                }
            }
            // Either account-level type lowers followCount and itemCount by one, and
            // notifyItemRemoved updates just that row.
            if (index != -1) {
                if (listType == FollowListType.AUID_PROFILE_FOLLOWERS) {
                    followCount--
                } else if (listType == FollowListType.AUID_PROFILE_FOLLOWING) {
                    followCount--
                }
                itemCount--
                items.removeAt(index)
                adapter!!.notifyItemRemoved(index)
            }
        }
    }

    /**
     * The home button returns RESULT_OK with the counts from buildResultIntent and closes the
     * host; other items go to the superclass.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            hostActivity.setResult(Activity.RESULT_OK, buildResultIntent())
            hostActivity.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the following list syncs its count. Example: the store holds 20 and two users were
     * unfollowed here, so itemCount is 18; the store is set to 18 before the call below. Equal
     * counts skip both the write and the call.
     */
    final override fun onPause() {
        super.onPause()
        if (listType == FollowListType.AUID_PROFILE_FOLLOWING) {
            val followCount = followStore!!.followingCount
            if (itemCount != followCount) {
                followStore!!.followingCount = itemCount
                q_2.postFollowedUsersChanged()
            }
        } else if (listType == FollowListType.AUID_PROFILE_FOLLOWERS) {

        }
    }

    final override fun onResume() {
        super.onResume()
        // Redraws all rows, so row changes made while the fragment was not resumed are shown.
        adapter?.notifyDataSetChanged()
    }

    /**
     * targetAuid is saved, so after a restore the same user's list is loaded again.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that onActivityCreated reads; followCount is not saved and starts at
        // 0 again after a restore.
        outState.putSerializable("follow_list_type", listType)
        outState.putInt("follow_list_item_count", itemCount)
        outState.putInt("follow_list_auid", targetAuid)
        outState.putInt("melvodex_forum_id", forumId)
        outState.putString("tag_string_blogid", blogId)
        outState.putInt("follow_list_uid", targetUid)
        outState.putBoolean("tag_boolean_hide_follow", hideFollow)
        outState.putString("self_forum_username", selfUsername)
        outState.putString("tag_liker_auids", likerAuids)
    }

    /**
     * Sends one request for the current page, chosen by listType's ordinal, and routes the outcome
     * to the callback built from this fragment. Fields are copied to locals first, and page is
     * raised to 1 only in the local copy, so the field keeps its value.
     */
    fun loadFollowList() {
        isLoading = true
        val helper = this.helper
        val listType = this.listType
        val targetAuid = this.targetAuid
        val forumId = this.forumId
        val targetUid = this.targetUid
        var page = this.page
        val blogId = this.blogId
        val forumStatus = this.forumStatus
        val callback = x_2(this, 8)
        val helperContext = helper!!.context
        val fetcher = FollowerFetcher(helperContext)
        val context = fetcher.context
        // Branches follow the declaration order of FollowListType.
        when (listType!!.ordinal) {
            // Ordinal 0 needs a positive targetAuid and a context; without them no request is
            // sent.
            0 -> {
                val resultCallback = CallbackDispatcher(callback, 8)
                if (targetAuid > 0 && context != null) {
                    fetcher.listener = resultCallback
                    if (page <= 0) {
                        page = 1
                    }
                    // Example: page 2 and auid 55 give the built URL plus
                    // "&target_au_id=55&page=2&per_page=30".
                    var url = EngineUrlBuilder.buildUrl(context,
                        "https://api.service.example/api/user/follower/list", true, true, true)
                    if (targetAuid > 0) {
                        url += "&target_au_id=$targetAuid"
                    }
                    val pagedUrl = if (page > 0) "$url&page=$page&per_page=30" else url
                    OkTkAjaxAction(context).request(pagedUrl, FollowerListCallback(fetcher))
                }
            }
            // Ordinal 1 also runs with a targetAuid of 0; the URL then carries no target_au_id
            // parameter.
            1 -> {
                val resultCallback = FollowUsersCallback(targetAuid, callback)
                if (context != null) {
                    fetcher.listener = resultCallback
                    if (page <= 0) {
                        page = 1
                    }
                    var url = EngineUrlBuilder.buildUrl(context,
                        "https://api.service.example/api/user/following/list", true, true, true)
                    if (targetAuid > 0) {
                        url += "&target_au_id=$targetAuid"
                    }
                    val pagedUrl = if (page > 0) "$url&page=$page&per_page=30" else url
                    OkTkAjaxAction(context).request(pagedUrl, FollowingListCallback(fetcher))
                }
            }
            // Ordinals 2 and 3 ask the forum's FollowManager on an IO thread for 30 rows per page,
            // passing page as it is, without the raise to 1.
            2 -> {
                val followManager = FollowManager(helperContext)
                // Throws if no ForumStatus was found for the forum id in the arguments.
                val forumStatusId = forumStatus!!.getId()
                val forumUserId = forumStatus.melvodexForum.userIdInt
                val observable = Observable.create(
                    FollowerFetchAction(followManager, forumStatusId, targetUid, forumUserId, page, 30) as Action1<Emitter<ArrayList<UserBean>>>,
                    Emitter.BackpressureMode.BUFFER)
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListResultSubscriber(callback))
            }
            3 -> {
                val followManager = FollowManager(helperContext)
                val forumStatusId = forumStatus!!.getId()
                val forumUserId = forumStatus.melvodexForum.userIdInt
                val observable = Observable.create(
                    FollowingFetchAction(followManager, forumStatusId, targetUid, forumUserId, page, 30) as Action1<Emitter<ArrayList<UserBean>>>,
                    Emitter.BackpressureMode.BUFFER)
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UserListSubscriber(callback))
            }
            // Ordinal 4 needs a non-empty blogId. fid is forumId as text and so never empty:
            // forumId 0 still sends "&fid=0".
            4 -> {
                val fid = forumId.toString()
                val resultCallback = MultiActionAdapter(callback, 4)
                if (context != null && !StringUtils.isEmpty(fid) && !StringUtils.isEmpty(blogId)) {
                    fetcher.listener = resultCallback
                    val url = EngineUrlBuilder.buildUrl(context,
                        "https://api.service.example/api/firebase/list_blog_liker", true, true, true) +
                            "&fid=" + fid + "&blog_id=" + blogId
                    OkTkAjaxAction(context).request(url, BlogLikerListCallback(fetcher))
                }
            }
        }
    }

    /**
     * tag_follower_count is always 0; only followCount reflects changes made here.
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        intent.putExtra("tag_follow_count", followCount)
        intent.putExtra("tag_follower_count", 0)
        return intent
    }

    /**
     * Applies a follow or block outcome to the loaded rows. Each pass matches first by auid and
     * then by fuid, stops at the first hit, and skips zero ids, so a row without an auid can still
     * be found by fuid.
     */
    fun updateFollowState(auid: String?, uid: String?, follow: Boolean, block: Boolean) {
        if (adapter == null) {
            return
        }

        // && binds before ||, so this is true when viewing someone else's list: an account-level
        // list whose targetAuid is not the signed-in auid, or a forum-level list whose targetUid
        // is not currentUserId. For such lists only the follow flag changes.
        val match = (listType == FollowListType.AUID_PROFILE_FOLLOWING
            ||listType == FollowListType.AUID_PROFILE_FOLLOWERS
            ) && (targetAuid != UserPrefs.getInstance().auid)
            || (listType == FollowListType.FORUM_PROFILE_FOLLOWERS
                || listType == FollowListType.FORUM_PROFILE_FOLLOWING)
            && (targetUid != currentUserId)

        val items = adapter!!.items
        if (match) {
            for (i in items.indices) {
                val item = items[i]
                if (item is TypedItem<*>) {
                    val o = item.data
                    if (o is UserBean && o.auid != 0 && o.auid == n_2.toIntOrZero(auid)) {
                        o.setIsFollowing(follow)
                        adapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }
            // The second pass matches forum user ids, so one row can be updated by auid and then
            // again by fuid in the same call.
            for (i in items.indices) {
                val item = items[i]
                if (item is TypedItem<*>) {
                    val o = item.data
                    if (o is UserBean && o.fuid != 0 && o.fuid == n_2.toIntOrZero(uid)) {
                        o.setIsFollowing(follow)
                        adapter!!.notifyDataSetChanged()
                        break
                    }
                }
            }
        } else {
            // On the viewer's own following list, a block or an unfollow removes the row, and a
            // follow only sets the flag.
            if (listType == FollowListType.AUID_PROFILE_FOLLOWING || listType == FollowListType.FORUM_PROFILE_FOLLOWING) {
                for (i in items.indices) {
                    val item = items[i]
                    if (item is TypedItem<*>) {
                        val o = item.data
                        if (o is UserBean && o.auid != 0 && o.auid == n_2.toIntOrZero(auid)) {
                            // Each removal is followed by break, so the shifted indices are never
                            // read.
                            if(block)
                                items.removeAt(i)
                            else if(!follow)
                                items.removeAt(i)
                            else
                                o.setIsFollowing(follow)
                            adapter!!.notifyDataSetChanged()
                            break
                        }
                    }
                }
                for (i in items.indices) {
                    val item = items[i]
                    if (item is TypedItem<*>) {
                        val o = item.data
                        if (o is UserBean && o.fuid != 0 && o.fuid == n_2.toIntOrZero(uid)) {
                            if(block)
                                items.removeAt(i)
                            else if(!follow)
                                items.removeAt(i)
                            else
                                o.setIsFollowing(follow)
                            adapter!!.notifyDataSetChanged()
                            break
                        }
                    }
                }
            } else {
                // The viewer's own followers list and the blog liker list never drop rows; only
                // the flag is updated.
                for (i in items.indices) {
                    val item = items[i]
                    if (item is TypedItem<*>) {
                        val o = item.data
                        if (o is UserBean && o.auid != 0 && o.auid == n_2.toIntOrZero(auid)) {
                            o.setIsFollowing(follow)
                            adapter!!.notifyDataSetChanged()
                            break
                        }
                    }
                }
                for (i in items.indices) {
                    val item = items[i]
                    if (item is TypedItem<*>) {
                        val o = item.data
                        if (o is UserBean && o.fuid != 0 && o.fuid == n_2.toIntOrZero(uid)) {
                            o.setIsFollowing(follow)
                            adapter!!.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
        }
    }
}
