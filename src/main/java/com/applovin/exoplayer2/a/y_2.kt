/*
 * Adapts one captured pair of values to many callback interfaces: VAST parse-result consumers, a
 * composed checked function, RX actions, analytics listener events, device-info and URL-validation
 * listeners. Most methods cast the two values and forward them, with the incoming argument, to a
 * static helper. Only call does its own work, either showing a failure toast or querying forum
 * data for an emitter. The captured values must have the types the called method casts to, or the
 * call throws ClassCastException.
 */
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
 * As elsewhere, kind selects the branch and target and extra are the captured values; methods
 * with one behaviour ignore kind.
 */
class y_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : com.applovin.exoplayer2.l.ListenerSet.IterationFinishedEvent<Any?>, com.applovin.exoplayer2.l.ListenerSet.Event<Any?>, Action1<Any?>,
    CheckedFunction<Any?, Any?>, NonNullConsumer<Any?>, DeviceInfo.Listener, URLValidator.URLValidatorListener {

    override fun accept(arg: Any?) {
        when (kind) {
            // Codes 5, 6 and 7 each reach their own parser, and any other code goes to
            // WrapperParser.
            5 -> CreativeParser.b(target as Creative.Builder?, extra as List<*>?, arg as ParseResult<*>?)
            6 -> InLineParser.d(target as List<*>?, extra as List<*>?, arg as ParseResult<*>?)
            7 -> LinearParser.f(target as Linear.Builder?, extra as List<*>?, arg as ParseResult<*>?)
            else -> WrapperParser.i(target as Wrapper.Builder?, extra as List<*>?, arg as ParseResult<*>?)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        // Both captured values are checked functions; they go with the input to
        // CheckedFunctionUtils.a, whose result is returned.
        return CheckedFunctionUtils.a(target as CheckedFunction<Any?, Any?>?, extra as CheckedFunction<Any?, Any?>?, t)
    }

    override fun call(arg: Any?) {
        when (kind) {
            2 -> {
                val activity = target as ForumActivity
                val presenter = extra as ForumResultPresenter
                // The toast is shown before the progress helper is dismissed, and the dismissal is
                // skipped when that helper is null.
                ToastUtils.show(activity.getString(com.melvodex.iap.R.string.remove_avatar_failed))
                presenter.progressHelper?.dismiss()
            }
            else -> {
                // Every call code other than 2 takes this branch, which emits one sytaria list
                // and then completes.
                val activity = target as GroupSearchSytariaToComposeTopicActivity
                val query = extra as String?
                @Suppress("UNCHECKED_CAST")
                val emitter = arg as Emitter<Any?>
                // The forum id is turned into text for the DAO, and a null query is passed on
                // unchanged.
                emitter.onNext(
                    TkForumDaoCore
                        .getSytariaDao()
                        .fetchNotSubOnlyAndNotLinkDataSytariaListWithKeyword(activity.forumId.toString(), query)
                )
                // Completion comes right after the single list, so subscribers get exactly one
                // item.
                emitter.onCompleted()
            }
        }
    }

    override fun invoke(status: Any?) {
        a_2.v(target as AnalyticsListener.EventTime?, extra as com.applovin.exoplayer2.m.o_2?, status as AnalyticsListener?)
    }

    override fun isValidURL(result: Boolean) {
        // The validation result is forwarded unchanged with the captured activity and string.
        HyBidRewardedActivity.a(target as HyBidRewardedActivity?, extra as String?, result)
    }

    override fun onInfoLoaded() {
        HyBid.a(target as String?, extra as HyBid.InitialisationListener?)
    }

    override fun invoke(t: Any?, u: com.applovin.exoplayer2.l.FlagSet?) {
        // The flag set is passed through untouched along with the captured values and the
        // listener.
        a_2.M(
            target as a_2?,
            extra as an?,
            t as AnalyticsListener?,
            u
        )
    }
}
