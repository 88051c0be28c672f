/*
 * Shows a paged list of blog posts for the current forum in a RecyclerView, using a cache and HTTP
 * requests built from the forum's CMS address. The first load starts from onActivityCreated or
 * setUserVisibleHint, whichever runs once the view exists. refreshBlogs shows cached posts, then
 * either requests the list directly or first fetches categories, whose callback calls
 * loadBlogs(0). The list callback fills the adapter, caches page one and sets page, hasMore,
 * loading and needsReload. The refresh, menu and event handlers read those flags before reloading.
 */
package app.auth

import app.forum.action.FeedBuilder
import app.forum.action.JsonResultCallback
import ads.AdUrlBuilder
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.syledor.tapatalkpro.bean.BlogListItem
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity
import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout
import com.syledor.tapatalkpro.util.CustomizeLinearLayoutManager
import com.melvodex.base.analytics.MelvodexTracker
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.network.action.OkTkAjaxAction
import com.melvodex.base.network.engine.ApiUrls
import com.melvodex.iap.R
import app.social.BlogCategoryCallback
import app.social.BlogDataSource
import app.social.BlogListCallback
import app.cache.CacheManager
import app.base2.BaseFragment
import app.forum.ForumManager
import app.util.RequestParams
import app.util.ResponseMap
import app.util.ThemeDrawables

class BlogListFragment2 : BaseFragment(), BlogListAdapter.BlogListListener {
    init {
        val forumManager = ForumManager.Holder.instance
    }

    /**
     * Assigned in onActivityCreated; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: SlidingMenuActivity
    lateinit var dataLoader: BlogDataSource
    var selectedItem: BlogListItem? = null
    var actionBar: ActionBar? = null
    @JvmField var swipeRefreshLayout: MultiSwipeRefreshLayout? = null
    lateinit var layoutManager: CustomizeLinearLayoutManager
    lateinit var forumStatus: ForumStatus
    lateinit var blogAdapter: BlogListAdapter
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Set true when the first load starts and back to false only by the list callback's
     * non-fallback branch; with initialLoadDone it stops the first load from starting twice.
     */
    @JvmField var loading = false
    @JvmField var hasMore = true
    /**
     * Set only after a list result has been handled; reloadBlogs and the update_bloglist event
     * reload only while it is set and clear it first, so at most one reload follows each finished
     * load.
     */
    var needsReload = false
    /**
     * Decides whether the category header row is inserted at position 0 when page one arrives.
     */
    var hasCachedData = false
    var initialLoadDone = false
    var cmsUrl: String? = null
    lateinit var categoryUrl: String
    lateinit var blogListUrl: String
    /**
     * One-based page number written into buildBlogUrl; stepped back by one when a later page takes
     * the handler's final branch, so the next request asks for the same number again.
     */
    @JvmField var page = 1
    var perPage = 10
    @JvmField var categoryId = 0
    var blogList: java.util.ArrayList<BlogListItem>? = null
    /**
     * Stores the categories in blogList and sets hasCachedData unless m_2.G(y) holds, then always
     * requests the unfiltered list with loadBlogs(0).
     */
    val loadCallback = object : BlogDataSource.BlogCategoryListener {
        override fun onCategoriesLoaded(y: java.util.ArrayList<BlogListItem>?) {
            if (!androidx.room.m_2.G(y)) {
                blogList = y
                hasCachedData = true
            } else {
                hasCachedData = false
            }
            loadBlogs(0)
        }
    }

    /**
     * i is a category id, and 0 means no filter; for page 2 of category 5 the URL ends
     * "page=2&perpage=10&category=5". The response goes through BlogListCallback to
     * blogListCallback, and the request waits up to 60000 ms.
     */
    fun loadBlogs(i: Int) {
        val url = if (i == 0) {
            buildBlogUrl()
        } else {
            buildBlogUrl() + "&category=" + i
        }
        // The ad request runs only when the forum has a melvodexForum; its result is not used in
        // this method.
        if (::forumStatus.isInitialized && forumStatus.melvodexForum != null) {
            val adUrlBuilder = AdUrlBuilder(activity)
            adUrlBuilder.requestNativeAd(forumStatus, "blog")
        }
        val blogListCallback = object : BlogDataSource.BlogListListener {
            override fun onBlogListLoaded(arrayList: java.util.ArrayList<BlogListItem>?) {
                // This branch leaves loading, needsReload and the refresh spinner unchanged and
                // gives this fragment to TopicsCallback for the feed result.
                if (forumStatus.melvodexForum.siteType == 3 && androidx.room.m_2.G(
                        arrayList
                    ) && page == 1
                ) {
                    // empty first page on site type 3: fall back to the forum feed
                    val feedBuilder = FeedBuilder(activity)
                    val forumId = forumStatus.id
                    val topicsCallback = TopicsCallback(this@BlogListFragment2)
                    val feedContext = feedBuilder.context
                    // Without a builder context no feed request is sent at all.
                    if (feedContext != null) {
                        feedBuilder.listener = topicsCallback
                        val feedUrl = ApiUrls.getFeedUrl(feedContext, forumId, 0, 0L)
                        OkTkAjaxAction(feedContext).request(feedUrl, JsonResultCallback(feedBuilder, forumId))
                    }
                } else {
                    blogAdapter.removeMelvodexLoading()
                    blogAdapter.removeFullScreenLoading()
                    if (!androidx.room.m_2.G(arrayList)) {
                        // Page one replaces the rows instead of appending, so a refresh does not
                        // duplicate posts.
                        if (page == 1) {
                            blogAdapter.items.clear()
                            blogAdapter.topicAdapter.clearHolders()
                        }
                        // The adapter receives a separate ArrayList, while the list received from
                        // the server is the one written to the cache below.
                        val extraList = ArrayList<BlogListItem>()
                        extraList.addAll(arrayList!!)
                        blogAdapter.addItems(extraList)
                        if (page == 1) {
                            // Page one is stored under blogListUrl, the same key loadCachedBlogs
                            // reads on the next refresh.
                            CacheManager.getInstance(activity)
                                .put(blogListUrl, arrayList, -1)
                            // The contains check keeps repeated refreshes from inserting a second
                            // category header.
                            if (hasCachedData && !blogAdapter.items
                                    .contains("tag_view_type_category")
                            ) {
                                blogAdapter.items.add(0, "tag_view_type_category")
                                blogAdapter.notifyDataSetChanged()
                            }
                            blogAdapter.refreshSignInCard()
                        }
                        hasMore = true
                        blogAdapter.notifyDataSetChanged()
                    } else if (page == 1) {
                        blogAdapter.refreshSignInCard()
                        if (!blogAdapter.items
                                .contains("view_type_sign_in_card")
                        ) {
                            blogAdapter.showEmptyMessage("page_blog_tag")
                        }
                    } else {
                        // For example, if page 3 lands here, hasMore turns false and page goes
                        // back to 2.
                        hasMore = false
                        page--
                    }
                    // Runs for every result outside the fallback branch: it allows the next
                    // reload, stops the spinner and clears loading.
                    needsReload = true
                    swipeRefreshLayout?.setRefreshing(false)
                    blogAdapter.notifyDataSetChanged()
                    loading = false
                }
            }
        }
        val action = OkTkAjaxAction(dataLoader.appContext)
        action.timeout = 60000L
        action.request(url, BlogListCallback(dataLoader, blogListCallback))
    }


    /**
     * Adds a slash only when the CMS address lacks one, so "…/" and "…" both yield
     * ".../index.php?melvodex=blogs&page=1&perpage=10".
     */
    fun buildBlogUrl(): String {
        val url = forumStatus.getCmsUrl(activity)
        return if (url != null && url.endsWith("/")) {
            "${url}index.php?melvodex=blogs&page=$page&perpage=$perPage"
        } else {
            "$url/index.php?melvodex=blogs&page=$page&perpage=$perPage"
        }
    }

    /**
     * Returns early when m_2.G holds for the cached list. Otherwise it replaces the adapter rows
     * with the cached page one and turns the spinner on; the later network result turns it off.
     */
    fun loadCachedBlogs() {
        val bloglist = CacheManager.getInstance(activity)
            .get(blogListUrl) as ArrayList<BlogListItem>?
        if (androidx.room.m_2.G(bloglist)) return
        swipeRefreshLayout?.setRefreshing(true)
        blogAdapter.items.clear()
        blogAdapter.topicAdapter.clearHolders()
        blogAdapter.addItems(bloglist!!)
        if(forumStatus.melvodexForum.siteType == 3){
            blogAdapter.refreshSignInCard()
        }

        blogAdapter.notifyDataSetChanged()
    }

    /**
     * Addresses on the RSS host skip categories and load the list at once. Other addresses load
     * the cached categories and post the category request, whose loadCallback then calls
     * loadBlogs(0).
     */
    fun refreshBlogs() {
        if (cmsUrl != null && cmsUrl!!.contains("rss.feedhost.example")) {
            perPage = 10
            hasCachedData = false
            loadCachedBlogs()
            loadBlogs(0)
        } else {
            // Load category
            perPage = 10
            blogList = CacheManager.getInstance(activity)
                .get(categoryUrl) as ArrayList<BlogListItem>?
            if (blogList != null && blogList!!.size > 1) {
                hasCachedData = true
                blogList!!.clear()
            }
            loadCachedBlogs()
            OkTkAjaxAction(dataLoader.appContext)
                .request(categoryUrl, BlogCategoryCallback(dataLoader, loadCallback, categoryUrl))
        }
    }

    /**
     * Reloads page one of the selected category, or of all posts when none is selected. If
     * categoryId does not parse as an Int, the exception is printed and no request is sent.
     */
    fun reloadBlogs() {
        if (needsReload) {
            needsReload = false
            page = 1
            try {
                if (selectedItem == null) loadBlogs(0) else loadBlogs(selectedItem!!.categoryId.toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // activity and forumStatus must be set first, because every later step and URL reads them.
        activity = getActivity() as SlidingMenuActivity
        forumStatus = activity.forumStatus
        actionBar = activity.supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayShowHomeEnabled(false)
            actionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        if (forumStatus.melvodexForum.siteType == 3) {
            val tracker = MelvodexTracker.getInstance()
            val trackerType = MelvodexTracker.TrackerType.Flurry
            tracker.logEvent("Viewed Blog Home")
        }
        // The !! on these views relies on onCreateView having assigned them before this callback.
        swipeRefreshLayout!!.setColorSchemeResources(*ThemeDrawables.getHoloColors())
        swipeRefreshLayout!!.setCanChildScrollUp(CanScrollUpChecker(this))
        swipeRefreshLayout!!.setOnRefreshListener(RefreshListener(this))
        recyclerView!!.addOnScrollListener(ScrollListener(this))
        layoutManager = CustomizeLinearLayoutManager()
        recyclerView!!.setLayoutManager(layoutManager)
        val melvodexForum = forumStatus.melvodexForum
        if (melvodexForum != null) {
            cmsUrl = melvodexForum.getCms_url()
        }
        categoryUrl = forumStatus.getCmsUrl(activity)
            .toString() + "/index.php?melvodex=category"
        // blogListUrl serves only as the cache key for page one.
        blogListUrl = forumStatus.url + "new_bloglist_data"
        dataLoader = BlogDataSource(activity, forumStatus)
        // The adapter is created after categoryUrl so that it can be given that URL just below.
        blogAdapter = BlogListAdapter(activity, forumStatus, this)
        blogAdapter.categoryUrl = categoryUrl
        recyclerView!!.setAdapter(blogAdapter)
        swipeRefreshLayout!!.setRefreshing(false)
        blogAdapter.addFullScreenLoading()
        // setUserVisibleHint checks the same condition, so whichever callback runs first with the
        // view ready starts the load and the other skips it.
        if (userVisibleHint && !loading && !initialLoadDone) {
            if (::forumStatus.isInitialized) {
                refreshBlogs()
            }
            loading = true
            initialLoadDone = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (recyclerView != null) {
            // The horizontal padding is read from resources again on every configuration change.
            val paddingValue = resources.getDimension(R.dimen.activity_lone_horizontal_margin)
                .toInt()
            recyclerView?.setPadding(paddingValue, 0, paddingValue, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            com.melvodex.volvocarsclub.R.layout.blogs_twolistview,
            container,
            false
        )
        // The layout's root view must be a MultiSwipeRefreshLayout; any other root makes this cast
        // throw ClassCastException.
        swipeRefreshLayout =
            view as MultiSwipeRefreshLayout
        recyclerView =
            view.findViewById<View>(com.melvodex.volvocarsclub.R.id.recyclerview) as RecyclerView?
        return view
    }

    /**
     * update_bloglist carries the chosen category item and its position. They update the adapter's
     * selection, and page one of that category reloads only when needsReload is set.
     */
    override fun onEvent(data: RequestParams) {
        if ("com.syledor.tapatalkpro.activity|update_bloglist" == data.getQuery()) {
            val map = data.getParams()
            val responseMap = ResponseMap(map)
            selectedItem = map["bloglistItem"] as BlogListItem?
            val position = responseMap.getInt("position")
            categoryId = kotlin.jvm.internal.n_2.toIntOrZero(selectedItem!!.categoryId)
            if (::blogAdapter.isInitialized) {
                blogAdapter.selectPosition = position
                blogAdapter.currentCategory = selectedItem
                blogAdapter.notifyDataSetChanged()
                val item = selectedItem
                // The needsReload gate stops a category switch made during a pending request from
                // starting a second request.
                if (needsReload) {
                    swipeRefreshLayout?.setRefreshing(true)
                    needsReload = false
                    page = 1
                    if (item != null) {
                        try {
                            // A categoryId that does not parse throws, and the exception is
                            // swallowed, leaving no request running.
                            loadBlogs(item.categoryId.toInt())
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } else if ("com.syledor.tapatalkpro.activity|forum_profile_follow_forum" == data.getQuery()) {
            if (::blogAdapter.isInitialized) {
                blogAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 1001: refresh menu item
        if (item.itemId == 1001 && ::blogAdapter.isInitialized) {
            swipeRefreshLayout?.setRefreshing(true)
            reloadBlogs()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A non-null recyclerView shows the view already exists, so refreshBlogs can reach the
        // adapter.
        if (recyclerView != null && isVisibleToUser && !loading && !initialLoadDone) {
            if (::forumStatus.isInitialized) {
                refreshBlogs()
            }
            loading = true
            initialLoadDone = true
        }
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun stopRefreshing() {
        swipeRefreshLayout?.setRefreshing(false)
    }
}
