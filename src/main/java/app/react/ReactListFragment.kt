/*
 * Shows, in a pull-to-refresh list, the users who reacted to a post with one reaction type. The
 * fragment's arguments supply that type and post, and ReactionPresenter reads them back through
 * getReactType and getPostData. The presenter then calls showPosts to replace the list, showReacts
 * to append a page, and the loading and progress hooks. The first load starts once the page is
 * visible with an attached activity. Reaching the list end while scrolling down calls
 * setLoading(true), pull-to-refresh calls setLoading(false), and taps forward the user, plain or
 * wrapped in a UserItem, to the presenter.
 */
package app.react

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads.UserItem
import app.base2.ForumActivity
import app.ui.post.PostView
import app.ui.post.UserActionPresenter
import app.util.ThemeDrawables
import com.syledor.tapatalkpro.activity.R
import com.syledor.tapatalkpro.forum.thread.react.PostReactType
import com.melvodex.base.model.UserBean
import com.melvodex.postlib.model.PostData
import forum.reaction.ReactionPresenter
import people.UserListAdapter
import react.ReactListener
import app.base2.BaseFragment

class ReactListFragment : BaseFragment(), PostView, ReactListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * These four are assigned in onActivityCreated; any presenter callback reaching them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var type: PostReactType
    private lateinit var post: PostData
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: UserListAdapter

    private var presenter: UserActionPresenter? = null

    /**
     * Set once by loadDataIfVisible and never reset here, so the first load runs at most once per
     * fragment instance.
     */
    private var loading = false

    override fun getReactType(): PostReactType {
        return type
    }

    override fun getPostData(): PostData {
        return post
    }

    /**
     * Replaces the whole content and stops the refresh spinner, unlike showReacts, which only
     * appends.
     */
    override fun showPosts(list: List<Any>) {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout?.isRefreshing = false
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
    }



    /**
     * The inserted range starts at the old size: with 10 items and 5 new ones, size becomes 15 and
     * positions 10 to 14 are notified.
     */
    override fun showReacts(list: List<Any>) {
        adapter.items.addAll(list)
        adapter.notifyItemRangeInserted(adapter.items.size - list.size, list.size)
    }

    override fun onRefresh() {
        if (presenter != null) {
            presenter!!.setLoading(false)
        }
    }

    /**
     * Only rebinds the given row; the parameter is unrelated to the companion constant of the same
     * name.
     */
    override fun setPageIndex(initialPosition: Int) {
        adapter.notifyItemChanged(initialPosition)
    }

    override fun showLoading() {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout?.isRefreshing = false
        adapter.showEmptyMessage("empty_default")
    }

    override fun hideLoading() {
        adapter.removeMelvodexLoading()
    }

    override fun showProgress() {
        adapter.addMelvodexLoading()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        val refreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        refreshLayout?.isEnabled = enabled
    }

    override fun showEmpty() {
        adapter.addFullScreenLoading()
    }

    /**
     * Throws if the fragment is detached or hosted by an activity that is not a ForumActivity.
     */
    override fun getHostContext(): ForumActivity {
        return activity as ForumActivity
    }

    /**
     * Runs after onViewCreated, so requireView succeeds and the scroll listener is already
     * attached; with no arguments nothing is set and the lateinit fields stay unassigned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.apply {
            type = getSerializable("react_type") as PostReactType
            val topicId: String = getString("melvodex_topic_id", "")
            // The post argument is required; a missing "post_data" throws here.
            post = getParcelable("post_data")!!
            presenter = ReactionPresenter(this@ReactListFragment)
            this@ReactListFragment.adapter = UserListAdapter(
                (activity as ForumActivity).forumStatus,
                type,
                activity!!,
                this@ReactListFragment
            )
            this@ReactListFragment.layoutManager = LinearLayoutManager(activity!!)
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .apply {
                    layoutManager = this@ReactListFragment.layoutManager
                    adapter = this@ReactListFragment.adapter
                }
            // Retried here because setUserVisibleHint may fire before an activity exists, when
            // loadDataIfVisible skips the load.
            loadDataIfVisible()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.melvodex.volvocarsclub.R.layout.layout_fragment_refresh_recycler, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.removeOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Items may be a UserBean or a UserItem wrapping one; the position goes along with the user,
     * and other item types are ignored.
     */
    override fun onItemClick(pos: Int) {
        val item = adapter.getItem(pos)
        if (item is UserBean) {
            presenter?.bindUserAt(item, pos)
        } else if (item is UserItem) {
            if (presenter != null) {
                presenter!!.bindUserAt(item.userBean, pos)
            }
        }
    }

    /**
     * A long click binds the user without a position.
     */
    override fun onItemLongClick(pos: Int) {
        val item = adapter.getItem(pos)
        if (item is UserBean) {
            if (presenter != null) {
                presenter!!.bindUser(item)
            }
        } else if (item is UserItem) {
            if (presenter != null) {
                presenter!!.bindUser(item.userBean)
            }
        }
    }

    /**
     * Rebinds every row on each resume.
     */
    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setColorSchemeResources(*ThemeDrawables.getHoloColors())
            setOnRefreshListener(this@ReactListFragment)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(scrollListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes from a pager trigger the first load, still gated by the loading flag.
        loadDataIfVisible()
    }

    // Loads the first page only once, when the page becomes visible
    private fun loadDataIfVisible() {
        if (userVisibleHint && !loading && activity != null) {
            loading = true
            (presenter as ReactionPresenter?)?.loadData()
        }
    }

    // Requests the next page when the list is scrolled to its end
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires on downward scrolls once the last item is on screen; for example, first
                // visible 12, 8 children and 20 items gives 20 ≥ 20 and requests the next page,
                // while isEnabled lets the presenter stop paging.
                if (presenter != null && presenter!!.isEnabled() && dy > 0 && layoutManager.findFirstVisibleItemPosition() + layoutManager.childCount >= layoutManager.itemCount) {
                    presenter?.setLoading(true)
                }
            }
        }

    companion object {
        private const val initialPosition = 0
    }
}
