/*
 * Lets one small object stand in for several callback interfaces: VAST parse-result consumers, an
 * event-database query, a critical section, analytics listener events, RX actions and a plain
 * call_2 function. c picks the branch in methods that have more than one. d and e carry the
 * captured values, which each method casts to its own types. The builder must pair c and those
 * values with the method that will be called, because a type mismatch throws ClassCastException.
 */
package com.applovin.exoplayer2.a

import android.database.sqlite.SQLiteDatabase
import app.avatar3.AvatarPickerPresenter
import app.base2.BaseActivity
import app.base2.ForumActivity
import billing.BillingManager
import billing.Purchase
import com.applovin.exoplayer2.an
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.InLine
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.InLineParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.UserBean
import app.thread2.FollowRepository
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import store.EventDatabase
import com.google.android.datatransport.runtime.TransportContext as EventContext
import upload.Uploader as EventUploader
import app.util.ToastUtils

class p_2(
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, SynchronizationGuard.CriticalSection<Any?>, EventDatabase.DbFunction<Any?, Any?>,
    Action1<Any?>, NonNullConsumer<Any?> {

    override fun accept(`object`: Any?) {
        when (c) {
            // Codes 7 and 8 go to InLineParser, and every other code falls to WrapperParser; the
            // parse result arrives as the argument.
            7 -> InLineParser.h(d as List<*>?, e as List<*>?, `object` as ParseResult<*>?)
            8 -> InLineParser.e(d as InLine.Builder?, e as List<*>?, `object` as ParseResult<*>?)
            else -> WrapperParser.c(d as Wrapper.Builder?, e as List<*>?, `object` as ParseResult<*>?)
        }
    }

    override fun apply(obj: Any?): Any? {
        val storeService = d as EventDatabase
        val eventContext = e as EventContext?
        val database = obj as SQLiteDatabase?
        val contextId = EventDatabase.findContextId(database, eventContext) ?: return false
        val cursor = storeService.getDatabase().rawQuery(
            "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
            arrayOf(contextId.toString())
        )
        // moveToNext is true only when the LIMIT 1 query found a row; the finally block closes the
        // cursor even if that call throws.
        return try {
            cursor.moveToNext()
        } finally {
            cursor.close()
        }
    }

    fun call_2(obj: Any?): Any? {
        val activity = d as ForumActivity
        val forumStatus = e as ForumStatus
        val threadIds = obj as List<UserBean>?

        val repo = FollowRepository(activity)
        val forumId = forumStatus.forumId
        // A user id is sent only for a logged-in forum; otherwise the repository gets null.
        val userId = if (forumStatus.isLogin) forumStatus.userId else null
        return repo.fetchFollowStatus(threadIds, forumId, userId)
    }

    override fun execute(): Any? {
        val uploader = d as EventUploader
        val item = e as EventContext?
        return uploader.eventStore.hasPendingEvents(item)
    }

    override fun invoke(p1: Any?) {
        when (c) {
            // Codes 0 and 1 each have their own handler, and every other code goes to a_2.s.
            0 -> a_2.x(d as AnalyticsListener.EventTime?, e as Exception?, p1 as AnalyticsListener?)
            1 -> a_2.u(d as AnalyticsListener.EventTime?, e as an.a_2?, p1 as AnalyticsListener?)
            else -> a_2.s(d as AnalyticsListener.EventTime?, e as com.applovin.exoplayer2.c.e_2?, p1 as AnalyticsListener?)
        }
    }

    override fun call(arg1: Any?) {
        when (c) {
            5 -> {
                val presenter = d as AvatarPickerPresenter
                val activity = e as BaseActivity
                // The controller may be absent, which skips the dismissal, but the failure toast
                // is shown either way.
                presenter.avatarController?.dismiss()
                ToastUtils.show(activity.getString(com.melvodex.iap.R.string.remove_avatar_failed))
            }
            else -> {
                // consume the purchase through the billing client
                val purchase = d as Purchase
                val manager = e as BillingManager
                val emitter = arg1 as Emitter<*>?

                com.android.billingclient.api.a_2.a_3()
                // A purchase without a token throws IllegalArgumentException here, before consume
                // parameters are built.
                val token = purchase.token
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val consumeParams = com.android.billingclient.api.a_2()
                consumeParams.a = token
                val client = manager.billingClient
                // The emitter from the argument travels inside the callback object passed with the
                // request, and this branch emits nothing itself.
                client.d(consumeParams, com.facebook.login.widget.b_2(emitter, 12))
            }
        }
    }
}
