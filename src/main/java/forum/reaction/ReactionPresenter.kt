package forum.reaction

import android.content.Intent
import android.net.Uri
import androidx.room.MultiActionAdapter
import app.ui.post.PostView
import app.ui.post.UserActionPresenter
import com.melvodex.base.model.UserBean
import com.melvodex.base.util.`OpenForumProfileBuilder$ProfileParams`
import com.syledor.tapatalkpro.forum.thread.react.ApiManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Loads, page by page, the people who gave the view's post its reaction type, and opens a
 * person's forum profile when a row is tapped.
 */
class ReactionPresenter(view: PostView) : UserActionPresenter(view) {

    private var page = 0
    private var loading = false
    private var hasMore = true

    /** True while a next page can be asked for. */
    override fun isEnabled(): Boolean = !loading && hasMore

    /** true asks for the next page (scrolled to the end), false loads from the first page again. */
    override fun setLoading(loading: Boolean) {
        if (loading) loadPage(page + 1) else loadData()
    }

    fun loadData() {
        hasMore = true
        loadPage(1)
    }

    private fun loadPage(pageToLoad: Int) {
        val view = getView() ?: return
        if (loading) return
        loading = true
        if (pageToLoad == 1) view.showEmpty() else view.showProgress()
        val request = ApiManager.singleInstance().getReactUsers(
            view.getHostContext().intent.getStringExtra("melvodex_topic_id") ?: "",
            view.getPostData(), view.getReactType()!!, pageToLoad, PER_PAGE
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        if (pageToLoad == 1) {
            request.subscribe(MultiActionAdapter(this, 6), { onPageLoaded(null, false, false) })
        } else {
            request.subscribe({ onPageLoaded(it, false, it.size >= PER_PAGE) }, { onPageLoaded(null, false, false) })
        }
    }

    /** The first page: it replaces whatever the list showed. */
    fun onListReplaced(list: List<*>?) {
        onPageLoaded(list ?: emptyList<Any>(), true, (list?.size ?: 0) >= PER_PAGE)
    }

    /** A page arrived (null when it failed): replace or append it; hasMore tells if more follow. */
    fun onPageLoaded(list: List<*>?, replace: Boolean, hasMore: Boolean) {
        loading = false
        this.hasMore = hasMore
        val view = getView() ?: return
        view.hideLoading()
        if (list == null) {
            view.setRefreshEnabled(true)
            return
        }
        page = if (replace) 1 else page + 1
        if (replace) {
            view.showPosts(ArrayList<Any>(list.filterNotNull()))
            if (list.isEmpty()) view.showLoading()
        } else {
            view.showReacts(ArrayList<Any>(list.filterNotNull()))
        }
    }

    override fun bindUser(user: UserBean?) {
        bindUserAt(user, -1)
    }

    /** Opens the person's profile in the post's forum. */
    override fun bindUserAt(user: UserBean?, index: Int) {
        val activity = getView()?.getHostContext() ?: return
        if (user == null || activity.forumStatus == null) return
        val forumId: Int = activity.forumStatus.getId()
        val params = `OpenForumProfileBuilder$ProfileParams`()
        params.forumId = forumId
        params.userId = user.getFuid().toString()
        params.username = user.getForumUsername()
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(activity.packageName + "://profile/view_forum_profile")
        intent.putExtra("melvodex_forum_id", forumId)
        intent.putExtra("forum_profile", params)
        activity.startActivity(intent)
    }

    companion object {
        private const val PER_PAGE = 20
    }
}
