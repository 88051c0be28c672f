/*
 * Fragment that lists users taken from grouped responses and can open a private-message screen for
 * a chosen user. onActivityCreated sets up the adapter and theme background, sets page to 1 and
 * builds a remote and a preload Rx source, both flattened by ForumUserFlattener, before calling
 * checkLoad. onLazyLoad subscribes to the remote source on the first page only, and showUsers
 * appends users and advances page. checkPmPermission runs a chain ending in
 * PmPermissionSubscriber, and onEvent answers a login request for the matching forum with a
 * compose screen or a no-permission dialog.
 */
package teldara

import account.session.UserPrefs
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import app.base2.LazyFragmentBase
import app.follow3.PeopleOnlineAdapter
import app.forum.model.ExpandableGroup
import app.thread2.FollowManager
import app.thread2.createObservable
import app.util.AppUtil
import app.util.ForumRegistry
import app.util.ProgressHelper
import app.util.RequestParams
import androidx.room.UiUtils.Companion.isCollectionEmpty
import androidx.room.UiUtils.Companion.isCollectionNotEmpty
import com.syledor.tapatalkpro.directory.follow.FollowListType
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager
import com.syledor.tapatalkpro.util.tk.TkRecyclerView
import com.melvodex.base.model.UserBean
import com.melvodex.base.view.MelvoDexLoading
import com.melvodex.iap.R
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class PeopleListFragment : LazyFragmentBase() {
    lateinit var adapter: PeopleOnlineAdapter
    /**
     * When null, checkPmPermission subscribes without showing progress.
     */
    var lifecycleBinder: ProgressHelper? = null
    /**
     * Zero until onActivityCreated sets it to 1; showUsers adds one after each result.
     */
    var page = 0
    val userMapper = ForumUserFlattener()
    /**
     * Compared with the forumid of incoming login-request events; only a match is acted on.
     */
    var forumId = 0
    lateinit var localUsers: Observable<List<UserBean>>
    lateinit var remoteUsers: Observable<List<UserBean>>
    /**
     * User handed to the compose screen that onEvent opens.
     */
    var targetUser: UserBean? = null

    override fun onLazyLoad() {
        // The check keeps the lateinit sources unread before onActivityCreated, while page is 0,
        // and limits the remote fetch to the first load: once showUsers has run, page is 2 and
        // later lazy loads do nothing.
        if (page == 1)
            remoteUsers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle<List<UserBean>>())
                .subscribe(ForumLoadSubscriber(this))
    }

    fun showNoPermissionDialog() {
        if (host.isFinishing) return
        val builder: AlertDialog.Builder = AlertDialog.Builder(host)
        builder.setMessage(getString(R.string.no_permission_pm))
        builder.setPositiveButton(
            resources.getString(R.string.dlg_positive_button),
            DismissClickListener()
        )

        val dialog: Dialog = builder.create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }

    class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        adapter = PeopleOnlineAdapter(host)
        adapter.isFollowersOnly = true
        adapter.listType = FollowListType.AUID_PROFILE_FOLLOWING
        adapter.listener = ForumUserClickListener(this)
        val layoutManager = CustomizeLinearLayoutManager()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refreshLayout.isEnabled = false

        if (AppUtil.isLightTheme(host)) {
            refreshLayout.setBackgroundColor(
                ContextCompat.getColor(
                    host,
                    R.color.text_white
                )
            )
        } else {
            refreshLayout.setBackgroundColor(
                ContextCompat.getColor(
                    host,
                    R.color.black_1c1c1f
                )
            )
        }

        UserPrefs.getInstance().load()

        // Set before checkLoad so a later onLazyLoad passes its page == 1 check.
        page = 1
        val remoteLoader = FollowManager(host).createObservable()
        remoteUsers = remoteLoader.map(userMapper)
        localUsers = FollowManager(host).createPreloadObservable().map(userMapper)

        this.checkLoad()
    }

    override fun onEvent(requestParams: RequestParams?) {
        // A null requestParams throws here; only this exact query is handled, and a missing forum
        // status does nothing.
        if (requestParams!!.query == "com.syledor.tapatalkpro.activity|login_request") {
            val forumId = requestParams.getInt("forumid")
            if (forumId == this.forumId) {
                val forumStatus = ForumRegistry.Holder.INSTANCE.getStatus(forumId)

                if (forumStatus != null) {
                    if (forumStatus.isCanSendPm) {
                        if (forumStatus.isSupportConversation) {
                            CreateMessageActivity.launchNewPm(
                                this.host,
                                forumStatus.id,
                                targetUser,
                                null as String?
                            )
                        } else {
                            CreateMessageActivity.launchWithUser(
                                this.host,
                                forumStatus.id,
                                targetUser,
                                null as String?
                            )
                        }
                        // Only after a compose screen is launched; the no-permission dialog needs
                        // the host to stay.
                        this.host.finish()
                    } else {
                        this.showNoPermissionDialog()
                    }
                }
            }
        }
    }

    fun showUsers(response: List<UserBean>?) {
        hideLoading()
        val recyclerView = recyclerView as TkRecyclerView
        val melvoDexLoading = recyclerView.footView
        // A MelvoDexLoading footer is switched to state 1; any other footer view is hidden
        // instead.
        if (melvoDexLoading is MelvoDexLoading) {
            melvoDexLoading.setState(1)
        } else {
            melvoDexLoading.visibility = View.GONE
        }
        // An empty batch shows the empty view only on the first page; an empty later page leaves
        // the list unchanged, and page grows either way.
        if (!response.isCollectionEmpty()) {
            adapter.addUsers(response)
        } else if (page == 1) {
            showEmptyView(
                R.string.tk_select_member_nodata_tip,
                com.melvodex.volvocarsclub.R.drawable.empty_group
            )
        }
        page++
    }

    fun loadLocalUsers() {
        // Same threading and lifecycle binding as onLazyLoad, but the preload source goes to
        // ForumRefreshSubscriber.
        localUsers.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle<List<UserBean>>())
            .subscribe(ForumRefreshSubscriber(this))
    }

    class ForumUserFlattener : Func1<Any?, List<UserBean>> {
        override fun call(response: Any?): List<UserBean> {
            // A null or empty collection gives an empty list. Items that are not UserBean are
            // dropped, and each kept user takes its group's forum name when the group has a forum,
            // so two groups with three and two users give five entries.
            val groups = response as Collection<ExpandableGroup<*>>?
            val users = ArrayList<UserBean>()
            if (groups.isCollectionNotEmpty()) {
                for (group in groups!!) {
                    if (group.items.isCollectionNotEmpty()) {
                        for (item in group.items) {
                            if (item is UserBean) {
                                val sub = group.forum

                                if (sub != null) {
                                    item.forumName = sub.name
                                }
                                users.add(item)
                            }
                        }
                    }
                }
            }

            return users
        }
    }

    fun checkPmPermission(user: UserBean?) {
        // Progress shows on subscribe; the source emits on the subscribing thread, PmInboxLoader's
        // step runs on IO, and results return on the main thread, bound to the host's lifecycle
        // instead of the fragment's.
        if (host.isFinishing) return
        Observable.create(
            FollowListHelper(this, user),
            Emitter.BackpressureMode.BUFFER
        )
            .doOnSubscribe { lifecycleBinder?.show() }
            .observeOn(Schedulers.io())
            .flatMap(PmInboxLoader(this))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(host.bindToLifecycle())
            .subscribe(PmPermissionSubscriber(this, user))
    }

    companion object {
        const val STATE_INIT: Int = 0
    }
}
