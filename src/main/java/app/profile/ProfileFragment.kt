/*
 * Shows one forum member's profile in a RecyclerView and runs the actions offered on it.
 * onActivityCreated reads the member from the arguments, builds the ProfileAdapter and calls
 * loadProfile. loadProfile resolves the ForumStatus for forumId in the background, starts a
 * ForumResultPresenter, then fetches user info, and setLoginListener swaps the result into the
 * adapter list. forumStatus, forumUser and userBean are shared mutable fields read by the menu,
 * the presenter callbacks and toggleFollow, so most handlers dereference them with !! and expect a
 * load to have delivered them first.
 */
package app.profile

import account.session.UserPrefs
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.ListUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.UiUtils
import store.AccountOrderStore
import app.base2.BaseActivity
import app.base2.ForumActivity
import app.base2.BaseFragment
import app.forum.ForumMemberRepository
import app.forum.action.UnbanUserAction
import app.forum.action.UnbanUserAction.UnbanListener
import app.forum.actions2.AlertDialogs
import app.iap.ForumResultPresenter
import lifecycle.UntilEventTransformer
import app.thread2.ForumFollowManager
import app.ui.presenter.BaseViewPresenter
import app.ui.presenter.PresenterView
import app.ui.section.LoginCallback
import app.util.DimenUtils
import app.util.ForumRegistry
import app.util.RequestParams
import app.util.StringUtils
import app.util.ThemeDrawables
import app.util.ToastUtils
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity
import com.syledor.tapatalkpro.activity.forum.profile.ManagePasswordAndEmailActivity
import com.syledor.tapatalkpro.activity.forum.profile.ProfilesActivity
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager
import com.syledor.tapatalkpro.view.NoDividerItemDecoration
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.cache.file.ForumCookiesCache
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.ForumUser
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.ForumInfoLoader
import com.melvodex.base.network.action.ForumRequest
import com.melvodex.base.network.action.GetUserInfoAction
import com.melvodex.base.network.action.IgnoreUserAction
import com.melvodex.base.view.MelvoDexLoading
import com.melvodex.iap.R
import com.melvodex.volvocarsclub.R as AppR
import com.trello.rxlifecycle.android.FragmentEvent
import kotlin.jvm.internal.NumberUtils
import app.analytics.Analytics
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ProfileFragment : BaseFragment(), PresenterView {
    /**
     * Read from the "melvodex_forum_id" argument; loadProfile passes it to ForumInfoLoader to find
     * the forum whose status is then loaded.
     */
    var forumId = 0
    lateinit var layoutManager: CustomizeLinearLayoutManager
    /**
     * Created in onActivityCreated. Later methods use it with !!, so they must not run before that
     * point.
     */
    @JvmField var adapter: ProfileAdapter? = null
    /**
     * Set in onCreateView, which runs before onActivityCreated, so the !! uses there find it
     * assigned.
     */
    var recyclerView: RecyclerView? = null
    @JvmField var loadingView: MelvoDexLoading? = null
    /**
     * First taken from the host when it is a ProfilesActivity. Each loadProfile emission replaces
     * it, and so do login or refresh events through the registry. While it is null,
     * onPrepareOptionsMenu adds no items and onEvent ignores every event.
     */
    @JvmField var forumStatus: ForumStatus? = null
    // Java callers read the field; the getter is renamed so it does not clash with getActivity().
    @get:JvmName("getBaseActivity") @set:JvmName("setBaseActivity")
    lateinit var activity: BaseActivity
    var actionBar: ActionBar? = null
    /**
     * Read by showUserBean and toggleFollow. toggleFollow returns at once while it is null.
     */
    @JvmField var userBean: UserBean? = null
    /**
     * Replaced by setLoginListener on each successful user-info result and reset to null by
     * reloadProfile. The menu handlers and startChat dereference it with !!, so they depend on a
     * loaded user.
     */
    @JvmField var forumUser: ForumUser? = null
    @JvmField var username: String? = null
    @JvmField var userId: String? = null
    @JvmField var avatarUrl: String? = null
    /**
     * Set by either of the two own-profile checks in onActivityCreated and never cleared in this
     * class.
     */
    @JvmField var isOwnProfile = false
    /**
     * Starts true, but is overwritten from the "is_approved" argument whenever arguments exist.
     * Bundle.getBoolean yields false for a missing key. A successful moderation in
     * updateMemberState sets it back to true.
     */
    @JvmField var isApproved = true
    /**
     * Replaced with a new ForumResultPresenter on every forum-status emission in loadProfile.
     * Activity results and permission results are forwarded to it, and onDestroy clears its
     * viewReference.
     */
    var resultPresenter: BaseViewPresenter? = null
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come first: every later step, including updateActionBarTitle's isInitialized check,
        // relies on this field.
        activity = getActivity() as BaseActivity
        setHasOptionsMenu(true)
        // Uses the host's status so the adapter built below gets a value before loadProfile
        // replaces it. Other hosts leave it null until then.
        if (activity is ProfilesActivity) {
            forumStatus = (activity as ProfilesActivity).forumStatus
        }
        val b = arguments
        if (b != null) {
            forumId = b.getInt("melvodex_forum_id")
            username = b.getString("username")
            userId = b.getString("userId")
            avatarUrl = b.getString("avatar_url")
            // Own profile is detected two ways: a forum user id equal to the status userId, or a
            // melvodex_userId argument equal to the signed-in auid. Either one sets the flag.
            if (!StringUtils.isEmpty(userId) && forumStatus != null && userId == forumStatus!!.userId) {
                isOwnProfile = true
            }
            // Bundle.getInt yields 0 when "melvodex_userId" is absent, so this check compares 0
            // with auid in that case.
            if (b.getInt("melvodex_userId") == UserPrefs.getInstance().auid) {
                isOwnProfile = true
            }
            // Runs only when arguments exist; without arguments the field keeps its default of
            // true.
            isApproved = b.getBoolean("is_approved")
        }
        actionBar = activity.supportActionBar
        updateActionBarTitle(username)
        // Stays visible until showUserBean hides it; reloadProfile shows it again.
        loadingView!!.visibility = View.VISIBLE
        adapter = ProfileAdapter(this, forumStatus)
        layoutManager = CustomizeLinearLayoutManager()
        recyclerView!!.setBackgroundColor(
            ThemeDrawables.getThemedColor(
                activity,
                AppR.color.glay_e8e8e8,
                R.color.all_black
            )
        )
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        // Both callbacks ask the adapter whether a position is the last user-info row. The
        // decoration uses that answer to decide where dividers are drawn.
        recyclerView!!.addItemDecoration(NoDividerItemDecoration(
            object : NoDividerItemDecoration.NoDividerItemDecorationAction {
                override fun isFirstItem(position: Int): Boolean {
                    return adapter!!.isLastUserInfoItem(position)
                }

                override fun isLastItem(position: Int): Boolean {
                    return adapter!!.isLastUserInfoItem(position)
                }
            }
        ))
        val progressDialog = ProgressDialog(activity)
        // Starts the asynchronous load. The adapter, layout manager and recycler must already be
        // wired up, because the results notify the adapter.
        loadProfile()
        MelvodexTracker.getInstance().logEvent("Forum Profile: View")
    }

    /**
     * The host must be a ForumActivity or null; any other non-null host makes this cast throw
     * ClassCastException.
     */
    override fun getDataSource(): ForumActivity? {
        return getActivity() as ForumActivity?
    }

    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Clears both the loaded user's icon and the avatar taken from the arguments, then redraws
     * every row.
     */
    override fun showContent() {
        forumUser!!.iconUrl = null
        avatarUrl = null
        adapter!!.notifyDataSetChanged()
    }

    /**
     * On success, the argument username and avatar fill in the result only when both its name and
     * its icon are empty. If just one is empty, nothing is filled.
     */
    override fun setLoginListener(result: ForumRequest.UserInfoResult) {
        if (result.flag) {
            val user = result.user
            if (StringUtils.isEmpty(user.name) && StringUtils.isEmpty(user.iconUrl)) {
                user.name = username
                user.iconUrl = avatarUrl
            }
            // The swap happens only if the previous forumUser is still in the list. On a first
            // load, or after reloadProfile cleared the list, forumUser is null and not found, so
            // the new user is only stored in the field.
            if (adapter!!.getItems().contains(forumUser)) {
                adapter!!.getItems().remove(forumUser)
                adapter!!.getItems().add(0, user)
            }
            forumUser = user
            adapter!!.notifyDataSetChanged()
        } else {
            // On failure, result.name is shown as the toast text.
            ToastUtils.showToast(activity, result.name)
        }
    }

    /**
     * The presenter sees results only when they are RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultPresenter?.let {
            val presenter = it as ForumResultPresenter
            if (resultCode == Activity.RESULT_OK) {
                presenter.onActivityResult(requestCode, data)
            }
        }
        // Request code 500 is the one used when the ban screen is started from menu item 54, so a
        // confirmed ban reloads the profile.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            reloadProfile()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (recyclerView != null) {
            // Re-applies horizontal padding from the dimension resource, which can differ per
            // configuration. Vertical padding is forced to zero.
            val margin = resources.getDimension(R.dimen.activity_lone_horizontal_margin).toInt()
            recyclerView!!.setPadding(margin, 0, margin, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = inflater.inflate(AppR.layout.profilesview, container, false)
        recyclerView = result.findViewById(AppR.id.profile_topic)
        loadingView = result.findViewById(R.id.progress)
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
        // Breaks the presenter's link to this fragment once the fragment is destroyed. The
        // presenter may be one of several created by repeated loads.
        val presenter = resultPresenter
        if (presenter != null) {
            (presenter as ForumResultPresenter).viewReference = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        resultPresenter?.onPermissionsResult()
    }

    /**
     * The forum lookup emits a forum and is flat-mapped into its ForumStatus. Work runs on the io
     * scheduler and results arrive on the main thread. The chain is unsubscribed at
     * FragmentEvent.DESTROY, and a missing lifecycle subject throws before anything subscribes.
     */
    fun loadProfile() {
        val observable = ForumInfoLoader(activity).observeForum(forumId)
            .flatMap { o: Any? -> ForumRegistry.Holder.INSTANCE.loadForumStatus(activity, o as MelvodexForum?) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val lifecycle = lifecycleSubject ?: throw NullPointerException("lifecycle == null")
        observable
            .compose(UntilEventTransformer(lifecycle, FragmentEvent.DESTROY))
            .subscribe(object : Subscriber<Any?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                // Each emitted status gets its own presenter and becomes forumStatus. The previous
                // user's custom fields are then emptied, and a fresh user-info request is made
                // with the username and userId arguments. UserInfoSubscriber receives that
                // request's result, which is bound to this fragment's lifecycle.
                override fun onNext(o: Any?) {
                    resultPresenter = ForumResultPresenter(this@ProfileFragment, o as ForumStatus)
                    (resultPresenter as ForumResultPresenter).start()
                    forumStatus = o
                    if (forumUser != null && !UiUtils.run { forumUser!!.customField.isCollectionEmpty() }) {
                        forumUser!!.customField.clear()
                    }
                    val f = ForumRequest(activity, forumStatus)
                    Observable.create<ForumRequest.UserInfoResult>(
                        GetUserInfoAction(
                            f,
                            username,
                            userId
                        ) as Action1<Emitter<ForumRequest.UserInfoResult>>, Emitter.BackpressureMode.BUFFER
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose<ForumRequest.UserInfoResult>(bindToLifecycle())
                        .subscribe(UserInfoSubscriber(this@ProfileFragment))
                }
            })
        // These run right after subscribing, before the main-thread results arrive, so the
        // listeners are attached by the time the user data shows up. Each reload attaches new
        // instances.
        adapter!!.actionListener = ProfileActionListener(this)
        adapter!!.followCallback = ActionCallback(this)
    }

    /**
     * A login request or profile refresh reloads only when its "forumid" matches the current
     * forum. The status is fetched again from the registry first, so login state changes take
     * effect.
     */
    override fun onEvent(data: RequestParams) {
        if ("com.syledor.tapatalkpro.activity|login_request" == data.getQuery() || "event_name_profile_refresh" == data.getQuery()) {
            val event_forum_id = data.getInt("forumid")
            if (forumStatus == null || !forumStatus!!.getId()
                    .equals(event_forum_id)
            ) return
            forumStatus = ForumRegistry.Holder.INSTANCE.getForumStatus(event_forum_id)
            reloadProfile()
        }
        // A continue-as-guest event reloads with the current status, again only when the "forumid"
        // param matches.
        if ("com.syledor.tapatalkpro.activity|continue_as_guest".equals(data.getQuery())) {
            val star = data.params
            if (forumStatus == null || star["forumid"] != forumStatus!!.getId()) {
                return
            }
            reloadProfile()
        }
    }

    /**
     * Drops the loaded user and every list row so setLoginListener stores the next result fresh.
     * Then the loader is shown and the whole status-and-user chain runs again.
     */
    fun reloadProfile() {
        forumUser = null
        adapter!!.getItems().clear()
        loadingView!!.visibility = View.VISIBLE
        loadProfile()
    }

    fun updateActionBarTitle(title: String?) {
        // Returns early when the activity field is not yet set; onHiddenChanged can call this
        // before onActivityCreated.
        if (!::activity.isInitialized) return
        actionBar!!.title = title
        // Elevation is set only when it is 0, to 2 dp converted to pixels, so a non-zero elevation
        // already on the bar is kept.
        if ((actionBar!!.elevation == 0.0f)) actionBar!!.elevation = DimenUtils.dpToPx(activity, 2f).toFloat()
    }

    /**
     * chatType 1 opens launchNewPm and 2 opens launchWithUser; any other value does nothing. The
     * recipient name falls back to the username argument when the loaded user has none.
     */
    fun startChat(chatType: Int) {
        val name: String? = if (forumUser!!.name != null) forumUser!!.name else username
        AlertDialog.Builder(activity).setTitle(activity.getString(R.string.profiles_chat_select))
        if (chatType != 1) {
            if (chatType == 2) {
                MelvodexTracker.getInstance().logEvent("Forum Profile: New PM")
                val iconUrl = forumUser!!.iconUrl
                val mUserBean = UserBean()
                mUserBean.forumUsername = name
                mUserBean.forumAvatarUrl = iconUrl
                CreateMessageActivity.launchWithUser(activity, forumStatus!!.getId(), mUserBean, null)
            }
        } else {
            MelvodexTracker.getInstance().logEvent("Forum Profile: New PM")
            val iconUrl = forumUser!!.iconUrl
            val mUserBean = UserBean()
            mUserBean.forumUsername = name
            mUserBean.forumAvatarUrl = iconUrl
            CreateMessageActivity.launchNewPm(activity, forumStatus!!.getId(), mUserBean, null)
        }
    }

    /**
     * Hides the loader and redraws only row 0, where the adapter shows userBean.
     */
    fun showUserBean() {
        loadingView!!.visibility = View.GONE
        adapter!!.userBean = userBean
        adapter!!.notifyItemChanged(0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateActionBarTitle(username)
        }
    }

    /**
     * Items 0, 1 and 2 are the change-password, update-email and reset-password entries added in
     * onPrepareOptionsMenu. Each opens ManagePasswordAndEmailActivity with the item id as its
     * mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (::activity.isInitialized) {
            val id = item.itemId
            if (id == 0) {
                ManagePasswordAndEmailActivity.launch(
                    activity,
                    forumStatus!!.getId(),
                    0
                )
                return true
            }
            if (id == 1) {
                ManagePasswordAndEmailActivity.launch(
                    activity,
                    forumStatus!!.getId(),
                    1
                )
                return true
            }
            if (id == 2) {
                ManagePasswordAndEmailActivity.launch(
                    activity,
                    forumStatus!!.getId(),
                    2
                )
                return true
            }
            // Builds the recipient from the loaded user. Forums that support conversations get
            // launchNewPm, all others get launchWithUser.
            if (id == 1060) {
                val mUserBean = UserBean()
                mUserBean.forumUsername = forumUser!!.name
                mUserBean.forumAvatarUrl = forumUser!!.iconUrl
                if (forumStatus!!.isSupportConversation) {
                    CreateMessageActivity.launchNewPm(
                        activity,
                        forumStatus!!.getId(),
                        mUserBean,
                        null
                    )
                } else {
                    CreateMessageActivity.launchWithUser(
                        activity,
                        forumStatus!!.getId(),
                        mUserBean,
                        null
                    )
                }
                return true
            }
            // Finishes the host, but does not return true, so the item also reaches super.
            if (id == android.R.id.home) {
                activity.finish()
            }
            // Opens the edit screen with the user's editFields under "customFields". The cast
            // requires the host to be a ProfilesActivity. There is no return, so the call falls
            // through to super.
            if (id == 4) {
                MelvodexTracker.getInstance().logEvent("edit_forum_profile")
                val customRegisterFields = forumUser!!.editFields
                val editProfileFragment = ProfileState()
                val bundle = Bundle()
                bundle.putSerializable("customFields", customRegisterFields)
                editProfileFragment.setArguments(bundle)
                (activity as ProfilesActivity).showFragment(editProfileFragment)
            }
            // Starts the ban screen with isBan=false and request code 500, which onActivityResult
            // checks when the screen returns.
            if (id == 54) {
                val banUser = Intent(activity, BanUserActivity::class.java)
                banUser.putExtra("username", username)
                banUser.putExtra("melvodex_forum_id", forumStatus!!.getId())
                banUser.putExtra("isBan", false)
                activity.startActivityForResult(banUser, 500)
                return true
            }
            if (id == 55) {
                showUnbanDialog()
                return true
            }
            // A single item, 57, toggles ignore. The action gets 0 to stop ignoring a currently
            // ignored user and 1 to start ignoring. On success the flag and ignoredUidList are
            // updated, and invalidateOptionsMenu makes onPrepareOptionsMenu swap the item's label.
            if (id == 57) {
                var ignoreFragment = ForumRequest(activity, forumStatus)
                if (forumUser!!.isIgnoreUser) {
                    Observable.create<Any?>(
                        IgnoreUserAction(
                            ignoreFragment,
                            userId,
                            0
                        ) as Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose<Any>(bindToLifecycle())
                        .subscribe(object : Subscriber<Any?>() {
                            override fun onCompleted() {}
                            override fun onError(e: Throwable) {}
                            override fun onNext(o: Any?) {
                                val p = o as ForumRequest.SimpleResult
                                if (p.success) {
                                    forumUser!!.isIgnoreUser = false
                                    if (forumStatus!!.ignoredUidList.contains(userId)) {
                                        forumStatus!!.ignoredUidList.remove(userId)
                                    }
                                }
                                adapter!!.notifyDataSetChanged()
                                // When stopping an ignore, any non-empty server message is
                                // toasted, whether the call succeeded or not.
                                if (!StringUtils.isEmpty(p.message)) {
                                    ToastUtils.showToast(activity, p.message)
                                }
                                activity.invalidateOptionsMenu()
                            }
                        })
                } else {
                    Observable.create<Any?>(
                        IgnoreUserAction(
                            ignoreFragment,
                            userId,
                            1
                        ) as Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose<Any>(bindToLifecycle())
                        .subscribe(object : Subscriber<Any?>() {
                            override fun onCompleted() {}
                            override fun onError(e: Throwable) {}
                            override fun onNext(o: Any?) {
                                val p = o as ForumRequest.SimpleResult
                                if (p.success) {
                                    forumUser!!.isIgnoreUser = true
                                    forumStatus!!.ignoredUidList.add(userId)
                                    // The success text is the ignore_user_success format filled
                                    // with the user's name. A failed ignore toasts the server
                                    // message instead.
                                    val msg = java.lang.String.format(
                                        activity.resources.getString(R.string.ignore_user_success),
                                        forumUser!!.name
                                    )
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                                    adapter!!.notifyDataSetChanged()
                                } else {
                                    Toast.makeText(activity, p.message, Toast.LENGTH_SHORT).show()
                                }
                                activity.invalidateOptionsMenu()
                            }
                        })
                }
            }
            // Approves the member through updateMemberState with isModerate set to true. Item 59
            // is the approve entry added for admins.
            if (id == 59 || id == 60) {
                updateMemberState(forumUser!!, true)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Every item this class adds is in group 0. Removing that group first means repeated calls
        // rebuild the menu instead of duplicating entries, even when the method returns early
        // below.
        menu.removeGroup(0)
        if (!::activity.isInitialized) return
        val forumStatus: ForumStatus = forumStatus ?: return
        val user = forumUser

        if (forumStatus.isNormalLoginUser) {
            // Other users' profile, can ban/unban/ignore
            if (!(userId ?: user?.id).equals(forumStatus.userId, ignoreCase = true) && user != null) {
                // Approve is offered only to admins viewing a member whose identity is
                // "unapproved".
                if ("admin" == forumStatus.userType) {
                    val identity = user.userIdentity
                    if (identity == "unapproved") {
                        run {
                            val item = menu.add(0, 59, 0,
                                activity.getString(R.string.ForumMenuAdapter_topic_menu_approve))
                            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                        }
                    }
                }
                // Users who can be banned get Ban while not banned. A banned user gets Lift ban
                // only on XF or Ttg forums, and gets neither item elsewhere.
                if (user.isCanBan) {
                    if (!user.isBan) {
                        run {
                            val item = menu.add(0, 54, 0,
                                activity.getString(R.string.ban))
                            item.setIcon(AppR.drawable.bubble_ban_dark)
                            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                        }
                    } else if (forumStatus.isXF || forumStatus.melvodexForum.isTtg) {
                        val item = menu.add(0, 55, 0,
                            activity.getString(R.string.profiles_lift_dialog_lift_ban))
                        item.setIcon(AppR.drawable.bubble_unban_dark)
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    }
                }
                if (forumStatus.isSupportIgnoreUser) {
                    if (user.isIgnoreUser) {
                        val item = menu.add(0, 57, 0,
                            activity.getString(R.string.profile_unignore_user))
                        item.setIcon(AppR.drawable.bubble_unban_dark)
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    } else {
                        val item = menu.add(0, 57, 0,
                            activity.getString(R.string.profile_ignore_user))
                        item.setIcon(AppR.drawable.bubble_ban_dark)
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    }
                }
            } else if (forumStatus.currentUserName != null && forumStatus.currentUserName.equals(
                    username, ignoreCase = true)) {
                // Edit profile appears only when the loaded user has at least one edit field.
                if (user != null && user.editFields != null && user.editFields.size > 0) {
                    val item = menu.add(0, 4, 0,
                        activity.getString(R.string.edit_profile))
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
                // Reset and change password need an account not bound and signed in through SSO or
                // registration. The order values 1, 2 and 3 list reset password, change password
                // and update email in that order.
                if (!forumStatus.isHasBindTid && (forumStatus.isSsoLogin || forumStatus.isRegister)) {
                    val password = menu.add(0,
                        2, 1, activity.getString(R.string.melvodex_resetpassword))
                    password.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    val changePassword = menu.add(0,
                        0, 2, activity.getString(R.string.change_password))
                    changePassword.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
                if (!forumStatus.isHasBindTid) {
                    val email = menu.add(0,
                        1, 3, activity.getString(R.string.update_email))
                    email.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }
        } else {
            // Not logged in as a normal forum user
            if (forumStatus.currentUserName != null && forumStatus.currentUserName.equals(
                    username, ignoreCase = true)) {
                // Without a normal login, update email is offered only when SSO staging is off, or
                // in Ttg stage 1 without a bound account.
                if (!forumStatus.isSsoStageEnable || (forumStatus.isTtgStage1 && !forumStatus.isHasBindTid)) {
                    val email = menu.add(0,
                        1, 3, activity.getString(R.string.update_email))
                    email.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                }
            }
        }
    }

    /**
     * The positive button sends "m_unban_user" with the loaded user's id as the only parameter;
     * cancel just closes the dialog.
     */
    fun showUnbanDialog() {
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.resources.getString(R.string.profiles_lift_dialog_title))
            .setMessage(activity.resources.getString(R.string.profiles_lift_dialog_message))
            .setPositiveButton(
                activity.resources.getString(R.string.profiles_lift_dialog_lift_ban),
                DialogInterface.OnClickListener { di, i ->
                    val useId = forumUser!!.id
                    val unbanUserAction =
                        UnbanUserAction(activity, forumStatus, useId)
                    unbanUserAction.listener = object : UnbanListener {}
                    val params = ListUtils.asArrayList(useId)
                    unbanUserAction.engine.call("m_unban_user", params)
                })
            .setNegativeButton(activity.resources.getString(R.string.cancel), null)
        val alert = builder.create()
        alert.show()
    }

    /**
     * The member id is the userId argument, else the loaded user's id, else an empty string. The
     * result is handled on the main thread and bound to the host activity's lifecycle.
     */
    fun updateMemberState(user: ForumUser, isModerate: Boolean) {
        val audit = ForumMemberRepository(activity, forumStatus)
        val useId =
            if (!StringUtils.isEmpty(userId)) userId else if (forumUser != null) forumUser!!.id else ""
        audit.approveUser(NumberUtils.toInt(useId), user.name, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(object : Action1<Any?> {
                override fun call(o: Any?) {
                    val p = o as ForumMemberRepository.ApprovalResult<*>
                    // Nothing happens unless loginMod is set. On success the user becomes "normal"
                    // and the list refreshes, and an update_member_list event is posted so other
                    // screens can refresh. On failure a login dialog is shown whose
                    // LoginRetryAction repeats this call.
                    if (p.loginMod) {
                        if (p.success) {
                            if (isModerate) {
                                user.userIdentity = "normal"
                                isApproved = true
                            }
                            adapter!!.notifyDataSetChanged()
                            Analytics.postEvent("com.syledor.tapatalkpro.activity|update_member_list")
                        } else {
                            AlertDialogs.createLoginModDialog(
                                activity,
                                forumStatus,
                                LoginRetryAction(user, isModerate)
                            ).show()
                        }
                    }
                }
            })
    }

    /**
     * Holds the arguments of the failed moderation call so it can be repeated with the same user
     * and flag after login.
     */
    inner class LoginRetryAction(val user: ForumUser, val isModerate: Boolean) :
        LoginCallback {
        override fun onLoginSuccess() {
            // The cache key is built from the forum URL and the user or display name, so cookies
            // are stored per forum account.
            val cacheKey = AccountOrderStore.getCookiesCacheKey(
                activity,
                forumStatus!!.melvodexForum.url,
                forumStatus!!.melvodexForum.userNameOrDisplayName)
            AccountOrderStore.saveCookies(ForumCookiesCache().apply {
                writeTime = System.currentTimeMillis()
                // The cookies are kept for 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes,
                // counted from writeTime.
                saveForTime = 30 * 60 * 1000L
                cookies = forumStatus!!.cookies
            }, cacheKey)
            // Retries with the same user and flag. If it fails again, the login dialog is shown
            // again.
            updateMemberState(user, isModerate)
        }
    }

    companion object {
        const val emptyFlag = 0

        @JvmStatic
        fun toggleFollow(fragment: ProfileFragment) {
            if (fragment.userBean == null) return
            if (fragment.userBean!!.isFollowing) {
                val builder = AlertDialog.Builder(fragment.activity)
                builder.setMessage(fragment.getString(R.string.unfollow_confirm_text))
                builder.setPositiveButton(fragment.getString(R.string.ok), UnfollowClickListener(fragment))
                val alert = builder.create()
                alert.show()
            } else {
                val userBean = fragment.userBean ?: return
                userBean.setIsFollowing(true)

                userBean.followerCount = userBean.followerCount + 1

                MelvodexTracker.getInstance().logEvent("Forum Profile: Follow")
                val followManager = ForumFollowManager(fragment.activity, fragment.forumStatus!!.melvodexForum)
                followManager.followUser(userBean.fuid, fragment.username, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.activity.bindToLifecycle())
                    .subscribe(FollowResultSubscriber(fragment))
                // Row 0 is redrawn right away with the updated bean, so the new follow state shows
                // without waiting for the server.
                fragment.adapter!!.userBean = fragment.userBean
                fragment.adapter!!.notifyItemChanged(0)
                Analytics.notifyFollowChanged()
            }
        }
    }
}
