/*
 * Shows who reacted to a post, with one ViewPager2 page and one text tab for each reaction type
 * the post has. onCreate reads the extras written by start and loads the forum status, then
 * fetches the full react list. On the IO thread, reacters_map decides which types enter
 * reactTypes, in the fixed order like, dislike, thank, award. On success the main thread sets
 * ReactPagerAdapter, whose pages read reactTypes, adds a tab per type and opens the requested
 * type. Page changes recolour the tabs through pageChangeListener, and findViewCached keeps views
 * by id.
 */
package com.syledor.tapatalkpro.forum.thread.react

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvodex.postlib.model.PostData
import com.melvodex.volvocarsclub.R
import app.react.ReactListFragment
import app.react.TabRestoreTask
import app.base2.ForumActivity
import app.follow2.ThemeUtil
import app.util.ThemeDrawables
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostReactListContainerActivity : ForumActivity() {

    /**
     * Filled by findViewCached the first time each id is looked up.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Index-aligned with reactTypes and with the pager pages: tab i opens page i.
     */
    private val tabViews = mutableListOf<TextView>()
    /**
     * Filled on the IO thread inside the flatMap and read on the main thread afterwards; its order
     * is the page order.
     */
    private val reactTypes = mutableListOf<PostReactType>()

    /**
     * Both colours are set in onCreate before any tab exists.
     */
    private var selectedTextColor: Int = 0
    private var unselectedTextColor: Int = 0
    /**
     * Starts as the type from the intent and may be replaced by the fallback when the post has no
     * reaction of that type.
     */
    private lateinit var reactType: PostReactType
    private lateinit var topicId: String
    private lateinit var postData: PostData

    /**
     * Swipes and tab clicks both end in onPageSelected, so the tab colours follow the pager.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTabColors(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout_post_react_list_container)

        ThemeUtil.setBackgroundByTheme(this, findViewCached<HorizontalScrollView>(com.syledor.tapatalkpro.activity.R.id.tabContainer))

        setupToolbar(findViewById(R.id.toolbar))
        setTitle(com.melvodex.iap.R.string.peopleWhoReactThisPost)

        selectedTextColor = ThemeDrawables.getThemedColor(this, com.melvodex.iap.R.color.text_black_3b, com.melvodex.iap.R.color.all_white)
        unselectedTextColor = ContextCompat.getColor(this, com.melvodex.iap.R.color.text_gray_99)

        intent.extras?.let { bundle ->
            reactType = bundle.getSerializable("react_type") as PostReactType
            topicId = bundle.getString("melvodex_topic_id","")
            postData = bundle.getParcelable("post_data") as PostData

            // The status result is discarded; chaining only makes the react list fetch wait for
            // it.
            loadForumStatus(melvodexForum)
                .flatMap { _ ->
                    ApiManager.singleInstance().getAllReactList(topicId, postData)
                        .flatMap { result ->
                            if (result.isSuccessfull) {
                                // Like, dislike and thank count only when their count is above 0,
                                // and a present entry without its count key throws on the !!. For
                                // example, like_count 3, dislike_count 0, no thank entry and a
                                // non-empty award_type give reactTypes [LIKE, AWARD].
                                val reactCountMap = result.getResponseMap("reacters_map")

                                reactCountMap?.let {
                                    (it["like"] as? Map<String, Int>)?.takeIf { it["like_count"]!! > 0 }?.let {
                                        reactTypes.add(PostReactType.LIKE)
                                    }
                                    (it["dislike"] as? Map<String, Int>)?.takeIf { it["dislike_count"]!! > 0 }?.let {
                                        reactTypes.add(PostReactType.DISLIKE)
                                    }
                                    (it["thank"] as? Map<String, Int>)?.takeIf { it["thank_count"]!! > 0 }?.let {
                                        reactTypes.add(PostReactType.THANK)
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    (it["award_type"] as? Map<String, Int>)?.takeIf { it.isNotEmpty() }?.let {
                                        reactTypes.add(PostReactType.AWARD)
                                    }
                                }

                                // If user passed reactType is not supported, default to LIKE or first available type
                                if (!reactTypes.contains(reactType)) {
                                    // For example, a request for THANK with reactTypes [DISLIKE,
                                    // AWARD] falls back to DISLIKE. With reactTypes empty, first()
                                    // throws and the error handler below only prints the stack
                                    // trace.
                                    reactType = if (reactTypes.contains(PostReactType.LIKE)) PostReactType.LIKE else reactTypes.first()
                                }
                            }

                            // The result passes on unchanged; the flatMap's work is filling
                            // reactTypes.
                            Observable.just(result)
                        }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                    { result ->
                        if (result.isSuccessfull) {
                            val viewPager = findViewCached<ViewPager2>(com.syledor.tapatalkpro.activity.R.id.viewPager)!!
                            viewPager.adapter = ReactPagerAdapter(this)
                            // one tab a reaction type, in the pages' order
                            val tabRow = findViewCached<HorizontalScrollView>(com.syledor.tapatalkpro.activity.R.id.tabContainer)!!.getChildAt(0) as LinearLayout
                            for (type in reactTypes) {
                                val tab = TextView(this)
                                // The enum name in sentence case, so DISLIKE shows as Dislike.
                                tab.text = type.name.lowercase().replaceFirstChar { it.uppercase() }
                                tabRow.addView(tab)
                                tabViews.add(tab)
                            }

                            // If user passed reactType is not supported, default to LIKE or first available type
                            if (!reactTypes.contains(reactType)) {
                                reactType = if (reactTypes.contains(PostReactType.LIKE)) PostReactType.LIKE else reactTypes.first()
                            }

                            tabViews.forEachIndexed { index, textView ->
                                textView.setOnClickListener { viewPager.currentItem = index }
                            }
                            viewPager.registerOnPageChangeCallback(pageChangeListener)
                            // The pager jumps straight to the requested type's page; for example,
                            // reactTypes [LIKE, THANK] with reactType THANK opens page 1.
                            viewPager.setCurrentItem(reactTypes.indexOf(reactType), false)
                        }
                    },
                    { error ->
                        error.printStackTrace()
                    }
                )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The current page is read now and handed to TabRestoreTask, which runs 100 ms later on
        // the pager.
        val currentPosition = findViewCached<ViewPager2>(com.syledor.tapatalkpro.activity.R.id.viewPager)!!.currentItem
        findViewCached<ViewPager2>(com.syledor.tapatalkpro.activity.R.id.viewPager)!!.postDelayed(TabRestoreTask(currentPosition,this),100)
    }

    override fun onDestroy() {
        tabViews.clear()
        reactTypes.clear()
        // The callback is unregistered before super.onDestroy; the pager lookup must succeed,
        // because the !! throws otherwise.
        findViewCached<ViewPager2>(com.syledor.tapatalkpro.activity.R.id.viewPager)!!.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }

    /**
     * Returns the cached view when there is one; otherwise it looks the id up and caches any
     * non-null result.
     */
    private fun <T : View?> findViewCached(resId: Int): T? {
        return viewCache[resId] as? T ?: findViewById<View>(resId)?.also {
            viewCache[resId] = it
        } as? T
    }

    private fun updateTabColors(selectedPosition: Int) {
        tabViews.forEachIndexed { index, textView ->
            textView.setTextColor(if (index == selectedPosition) selectedTextColor else unselectedTextColor)
        }
    }

    /**
     * Reads the activity's reactTypes, topicId and postData every time, so it must be created only
     * after they are set.
     */
    class ReactPagerAdapter(val activity: PostReactListContainerActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            // A page lists the people who gave the post that reaction type.
            val fragment = ReactListFragment()
            val args = Bundle()
            // The argument keys are the same ones start puts in the intent.
            args.putSerializable("react_type", activity.reactTypes[position])
            args.putString("melvodex_topic_id", activity.topicId)
            args.putParcelable("post_data", activity.postData)
            fragment.arguments = args
            return fragment
        }

        override fun getItemCount(): Int {
            return activity.reactTypes.size
        }
    }

    companion object {
        /**
         * Writes the extras onCreate reads. melvodex_forum_id is not read in this class's own
         * onCreate.
         */
        fun start(context: ForumActivity, selectedReactType: PostReactType, forumId: Int, topicId: String, post: PostData) {
            val intent = Intent(context, PostReactListContainerActivity::class.java)
            intent.putExtra("react_type", selectedReactType)
            intent.putExtra("melvodex_forum_id", forumId)
            intent.putExtra("melvodex_topic_id", topicId)
            intent.putExtra("post_data", post)
            context.startActivity(intent)
        }
    }

}
