/*
 * Shows a member picker as an expandable list and reacts to taps on its rows. onCreate builds the
 * list behind a RecyclerViewExpandableItemManager wrapper and registers the activity as both the
 * person listener and the view-all listener. It then fills the list with either a "no_data"
 * placeholder or a "full_loading" placeholder, the latter followed by an asynchronous load whose
 * results go to MemberLoadSubscriber. Because the wrapped adapter works with flat positions, both
 * tap handlers first turn the adapter position into a packed group/child position before reading
 * the group. Tapping a member loads and then fetches the group's forum status before handing the
 * member to SelectMemberSubscriber, while view-all opens the group's members in
 * GroupSelectMemberToMessageActivity.
 */
package com.syledor.tapatalkpro.directory.message

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.UiUtils.Companion.isCollectionEmpty
import app.base2.BaseActivity
import app.feed.cards.OnCardActionListener
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.forum.search.GroupSelectMemberToMessageActivity
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.util.TkRxException
import com.melvodex.iap.R
import app.follow2.ThemeUtil
import app.forum.model.ExpandableGroup
import app.feed.CardActionListener
import app.thread2.FollowManager
import app.forum.ForumManager
import app.inbox.MemberExpandableAdapter
import app.inbox.MemberItemDecoration
import app.inbox.MemberLoadSubscriber
import rx.Emitter
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util.ForumRegistry
import app.util.ProgressHelper
import app.util.ToastUtils

class TKSelectMemberActivity : BaseActivity(), CardActionListener, OnCardActionListener {

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: MemberExpandableAdapter

    lateinit var expandableItemManager: RecyclerViewExpandableItemManager

    /**
     * Tracking value passed on to the group member screen; onCreate reads it from the
     * "trackevent_value" extra and uses 102 when the extra is absent.
     */
    var trackEventValue = 0

    companion object {
        const val INIT_FLAG = 0
    }

    override fun onMoreAction(
        name: CardActionName?,
        item: Any?,
        adapterPosition: Int
    ) {
        // Only the view-all action is handled; any other action name is ignored.
        if (CardActionName.COMMON_VIEW_ALL == name) {
            var groupPosition = -1
            // -1 means there is no valid adapter position, in which case nothing is launched.
            if (adapterPosition != -1) {
                // The wrapped adapter reports one flat position covering groups and children, and
                // only the group part of the packed value is kept; for example, with group 0
                // expanded over three children, flat position 4 maps to group 1.
                groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandableItemManager.getExpandablePosition(adapterPosition))
                if (adapter.getGroupItem(groupPosition) is ExpandableGroup<*>) {
                    val forum = (adapter.getGroupItem(groupPosition) as ExpandableGroup<*>).forum
                    val list = ArrayList<UserBean>()
                    // Only UserBean entries of the group are copied; other item types in the same
                    // group are skipped.
                    for (o in (adapter.getGroupItem(groupPosition) as ExpandableGroup<*>).items) {
                        if (o is UserBean) {
                            list.add(o)
                        }
                    }
                    // Opens this group's full member list in "global_pm" mode, carrying the
                    // tracking value through.
                    GroupSelectMemberToMessageActivity.launch(
                        this@TKSelectMemberActivity,
                        forum,
                        "global_pm",
                        list,
                        null,
                        null,
                        null,
                        trackEventValue
                    )
                }
            }
        }
    }

    override fun onCardAction(
        name: CardActionName?,
        adapterPosition: Int
    ) {
        var groupPosition = -1
        if (adapterPosition != -1) {
            groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(
                expandableItemManager.getExpandablePosition(
                    adapterPosition
                )
            )
        }
        // The child part comes from the same packed value and indexes into the tapped group's
        // items.
        val childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(
            expandableItemManager.getExpandablePosition(
                adapterPosition
            )
        )
        if (adapter.getGroupItem(groupPosition) is ExpandableGroup<*> && (adapter.getGroupItem(groupPosition) as ExpandableGroup<*>).items[childPosition] is UserBean) {
            val userBean =
                (adapter.getGroupItem(groupPosition) as ExpandableGroup<*>).items[childPosition] as UserBean
            val forum: MelvodexForum? =
                (adapter.getGroupItem(groupPosition) as ExpandableGroup<*>).forum
            // Without a forum on the group there is no status to load, so the tap does nothing.
            if (forum != null) {
                val progressHelper = ProgressHelper(this@TKSelectMemberActivity)
                // Two-step chain: loadForumStatus yields a ForumStatus, and only then is
                // fetchForumStatus run for that status's forum. Each step runs on the io
                // scheduler, delivers on the main thread and is tied to the activity lifecycle.
                ForumRegistry.Holder.INSTANCE
                    .loadForumStatus(this@TKSelectMemberActivity, forum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(object : Subscriber<Any?>() {
                        override fun onCompleted() {}
                        override fun onError(throwable: Throwable) {
                            // A TkRxException's own message is shown; any other error shows the
                            // generic network error text.
                            if (throwable is TkRxException) {
                                ToastUtils.showToast(
                                    this@TKSelectMemberActivity,
                                    throwable.message
                                )
                            } else {
                                ToastUtils.showToast(
                                    this@TKSelectMemberActivity,
                                    R.string.network_error
                                )
                            }
                            // The progress helper is dismissed here only on failure of the first
                            // step; after a successful first step it is passed to
                            // SelectMemberSubscriber together with the member.
                            progressHelper.dismiss()
                        }

                        override fun onNext(o: Any?) {
                            // The first step must emit a ForumStatus; the cast throws on anything
                            // else.
                            val forumStatus = o as ForumStatus
                            ForumRegistry.Holder.INSTANCE
                                .fetchForumStatus(
                                    this@TKSelectMemberActivity,
                                    forumStatus.melvodexForum
                                )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindToLifecycle())
                                .subscribe(
                                    SelectMemberSubscriber(
                                        this@TKSelectMemberActivity,
                                        userBean,
                                        progressHelper
                                    )
                                )
                        }
                    })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the layout is
        // inflated.
        ThemeUtil.applyActivityTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(com.melvodex.volvocarsclub.R.layout.common_recycler_activity)
        setupToolbar(findViewById(com.melvodex.volvocarsclub.R.id.toolbar))
        trackEventValue = intent.getIntExtra(
            "trackevent_value",
            102
        )
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.tk_select_member)
        }
        recyclerView = findViewById(com.melvodex.volvocarsclub.R.id.recyclerview)
        // Passing null starts the manager without any saved expansion state.
        expandableItemManager = RecyclerViewExpandableItemManager(null)
        adapter = MemberExpandableAdapter(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The RecyclerView gets the wrapped adapter rather than MemberExpandableAdapter itself,
        // which is why positions arriving in callbacks need converting.
        val wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter)
        recyclerView.adapter = wrappedAdapter
        adapter.personActionListener = this
        adapter.viewAllListener = this
        recyclerView.addItemDecoration(MemberItemDecoration(this@TKSelectMemberActivity))
        // With no forums there is nothing to load, so a single "no_data" item is shown and the
        // load is skipped.
        if (ForumManager.Holder.INSTANCE.getForumList(this@TKSelectMemberActivity).isCollectionEmpty()) {
            adapter.items.clear()
            adapter.items.add("no_data")
            adapter.notifyDataSetChanged()
            // Calling expandAll after each content change keeps every group expanded, so its
            // children stay visible.
            expandableItemManager.expandAll()
            return
        }
        adapter.items.clear()
        // A "full_loading" item stands in until MemberLoadSubscriber receives the result.
        adapter.items.add("full_loading")
        adapter.notifyDataSetChanged()
        expandableItemManager.expandAll()
        val rxFollowManager = FollowManager(this@TKSelectMemberActivity)
        // c0_2 produces the collection from the FollowManager on the io scheduler with buffered
        // backpressure. The result is delivered on the main thread and dropped with the activity
        // lifecycle.
        Observable.create<Collection<*>>(
            { emitter -> com.applovin.exoplayer2.a.c0_2(rxFollowManager, 0).call(emitter) },
            Emitter.BackpressureMode.BUFFER
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(MemberLoadSubscriber(this@TKSelectMemberActivity))
    }

}
