package com.applovin.exoplayer2.a

import app.base2.ForumActivity
import com.applovin.exoplayer2.an
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.fi.CheckedFunctionUtils
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.InLineParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import com.melvodex.base.cache.dao.TkForumDaoCore
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity
import net.pubnative.lite.sdk.utils.URLValidator
import app.iap.ForumResultPresenter
import rx.Emitter
import rx.functions.Action1
import app.util.ToastUtils

/**
 * As elsewhere, c selects the branch and d and e are the captured values; methods with one
 * behaviour ignore c.
 */
class y_2(
    @JvmField val c: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?
) : com.applovin.exoplayer2.l.ListenerSet.IterationFinishedEvent<Any?>, com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, Action1<Any?>,
    CheckedFunction<Any?, Any?>, NonNullConsumer<Any?>, DeviceInfo.Listener, URLValidator.URLValidatorListener {

    /**
     * Codes 5, 6 and 7 pick a parser; every other value goes to WrapperParser.i.
     */
    override fun accept(arg: Any?) {
        when (c) {
            5 -> CreativeParser.b(d as Creative.Builder?, e as List<*>?, arg as ParseResult<*>?)
            6 -> InLineParser.d(d as List<*>?, e as List<*>?, arg as ParseResult<*>?)
            7 -> LinearParser.f(d as Linear.Builder?, e as List<*>?, arg as ParseResult<*>?)
            else -> WrapperParser.i(d as Wrapper.Builder?, e as List<*>?, arg as ParseResult<*>?)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        // Both functions and the input are handed to CheckedFunctionUtils.a together.
        return CheckedFunctionUtils.a(d as CheckedFunction<Any?, Any?>?, e as CheckedFunction<Any?, Any?>?, t)
    }

    override fun call(arg: Any?) {
        when (c) {
            2 -> {
                val activity = d as ForumActivity
                val presenter = e as ForumResultPresenter
                ToastUtils.show(activity.getString(com.melvodex.iap.R.string.remove_avatar_failed))
                presenter.progressHelper?.dismiss()
            }
            else -> {
                // Every call code other than 2 takes this branch, which emits one sytaria list
                // and then completes.
                val activity = d as GroupSearchSytariaToComposeTopicActivity
                val query = e as String?
                @Suppress("UNCHECKED_CAST")
                val emitter = arg as Emitter<Any?>
                // Exactly one list is emitted, even when the keyword matches nothing.
                emitter.onNext(
                    TkForumDaoCore
                        .getSytariaDao()
                        .fetchNotSubOnlyAndNotLinkDataSytariaListWithKeyword(activity.forumId.toString(), query)
                )
                emitter.onCompleted()
            }
        }
    }

    override fun invoke(status: Any?) {
        a_2.v(d as AnalyticsListener.EventTime?, e as com.applovin.exoplayer2.m.o_2?, status as AnalyticsListener?)
    }

    override fun isValidURL(result: Boolean) {
        HyBidRewardedActivity.a(d as HyBidRewardedActivity?, e as String?, result)
    }

    override fun onInfoLoaded() {
        HyBid.a(d as String?, e as HyBid.InitialisationListener?)
    }

    /**
     * This overload takes a second argument and routes to a_2.M rather than a_2.v.
     */
    override fun invoke(t: Any?, u: com.applovin.exoplayer2.l.FlagSet?) {
        a_2.M(
            d as a_2?,
            e as an?,
            t as AnalyticsListener?,
            u
        )
    }
}
