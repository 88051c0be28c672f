/*
 * Serves as one callback object for several callers, storing a kind, a target and an extra value
 * that each method casts to its own types. The methods invoke and accept choose a branch by kind.
 * The login-result, Func1 and activity-created methods ignore kind and use target and extra
 * directly. A kind that does not match the stored values makes a cast throw ClassCastException.
 */
package com.applovin.exoplayer2.a

import android.app.Activity

import billing.BillingManager
import billing.Purchase as PurchaseResult

import com.applovin.impl.mediation.debugger.ui.a.d_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.Ad
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.AdParser
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException

import app.forum.login.ForumLoginManager

import rx.Emitter
import rx.Observable
import rx.functions.Func1

import app.util.StringUtils
import app.util.ToastUtils

/**
 * In every method, extra travels alongside target as the second stored argument.
 */
class c_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, com.applovin.impl.sdk.utils.b_2.a_2, ForumLoginManager.LoginResultCallback,
    NonNullConsumer<Any?>, Func1<Any?, Any?> {

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 0 passes extra as an Exception to a_2.K; every other kind goes to a_2.h0, with
            // extra cast to m_2.
            0 -> a_2.K((target as AnalyticsListener.EventTime), (extra as Exception), listener as AnalyticsListener)
            else -> a_2.h0(
                (target as AnalyticsListener.EventTime),
                (extra as com.applovin.exoplayer2.h.m_2),
                listener as AnalyticsListener
            )
        }
    }

    override fun onResult(
        taLogin: Boolean,
        forumStatus: ForumStatus?,
        s: String?,
        s1: String?,
        b: Boolean
    ) {

        val act: TKSelectForumToComposeTopicActivity = target as TKSelectForumToComposeTopicActivity
        val sub: Sytaria = extra as Sytaria
        // On success, forumStatus is unwrapped with !!, so a null status arriving with taLogin
        // true throws.
        if (taLogin) {
            act.selectSytaria(sub, forumStatus!!)
        } else {
            // An empty or null error text is replaced by the network_error string resource, and
            // the progress indicator is hidden before the toast.
            val message = if (StringUtils.isEmpty(s)) act.getString(com.melvodex.iap.R.string.network_error) else s
            act.hideProgress()
            ToastUtils.showToast(act, message)
        }
    }

    /**
     * Maps the billing connection flag to an Observable. When connected, it returns one created
     * from p_2 with kind 10, the purchase and the manager, buffering emissions under backpressure.
     * When not connected, it returns an immediate error carrying PLAY_STORE_UNAVAILABLE.
     */
    override fun call(value: Any?): Any? {
        val pur = target as PurchaseResult
        val context = extra as BillingManager
        val connected = value as Boolean
        return if (connected) {
            Observable.create(p_2(10, pur, context) as rx.functions.Action1<Emitter<Any?>>, Emitter.BackpressureMode.BUFFER)
        } else {
            Observable.error<Any?>(IAPException(IAPError.PLAY_STORE_UNAVAILABLE))
        }
    }

    override fun accept(value: Any?) {
        // Kinds 4 to 7 pick the builder type that target is cast to, and any other kind is treated
        // as a Wrapper builder; the parser branches receive extra as a list and value as a
        // ParseResult.
        when (kind) {
            4 -> VastTreeBuilder.a((target as Set<Nothing>), ((extra as NonNullConsumer<Any?>)), (value as VastResult))
            5 -> AdParser.d(
                (target as Ad.Builder),
                (extra as List<Nothing>),
                (value as ParseResult<*>)
            )
            6 -> CreativeParser.e(
                (target as Creative.Builder),
                (extra as List<Nothing>),
                (value as ParseResult<*>)
            )
            7 -> IconParser.g(
                (target as Icon.Builder),
                (extra as List<Nothing>),
                (value as ParseResult<*>)
            )
            else -> WrapperParser.b(
                (target as Wrapper.Builder),
                (extra as List<Nothing>),
                (value as ParseResult<*>)
            )
        }
    }

    override fun onActivityCreated(activity: Activity) {
        // Forwards the stored target and extra, together with the created activity cast to the
        // detail screen type, to d_2.b.
        d_2.b(
            target as com.applovin.impl.mediation.debugger.b.a.a_2,
            extra as com.applovin.impl.sdk.o_2,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }
}
