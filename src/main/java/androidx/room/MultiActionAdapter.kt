/*
 * Holds one target and a kind and implements several callback interfaces, each override casting
 * target to the type it needs and forwarding to it. Only call reads kind: 6 replaces a reaction
 * list, 7 handles an error for a currency presenter, and any other value starts a subscription
 * purchase query on a BillingManager. Onboarding clicks are split by click name into reload, skip
 * and follow-and-toggle.
 */
package androidx.room

import android.webkit.WebView
import androidx.arch.core.util.Function
import billing.BillingManager
import com.inmobi.media.ei_2
import com.inmobi.media.er
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity
import com.syledor.tapatalkpro.directory.onboarding.OnboardingClickName
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.util.fi.NullableSupplier
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.model.UserBean
import com.melvodex.base.network.action.FollowerFetcher
import app.currency.CurrencyRatePresenter
import app.follow3.FollowContextHolder
import app.ui.forum.ForumView
import app.onboarding2.ForumFollowHelper
import app.onboarding2.OnboardingForumFragment
import app.onboarding2.OnboardingListener
import app.task.DatabaseOrUploadTask
import forum.reaction.ReactionPresenter
import app.util.DebugLog
import java.io.Serializable
import rx.Emitter
import rx.functions.Action1

class MultiActionAdapter(
    val target: Any?,
    val kind: Int
) : Function<Any?, Any?>, er.c_2, FollowerFetcher.FollowerListListener, OnboardingListener,
    Action1<Any?>, Predicate<Any?>, NullableSupplier<Any?> {
    /**
     * The target goes through two casts; a null target makes this a no-op, while a non-null one of
     * the wrong type throws.
     */
    override fun onUsersLoaded(p: ArrayList<UserBean>?) {
        val callback = target as FollowContextHolder.ResultCallback?
        (callback as com.applovin.exoplayer2.a.x_2?)?.onUsersLoaded(p)
    }

    /**
     * Ends the transaction on the target database whatever the argument, and always returns null.
     */
    override fun apply(t: Any?): Any? {
        (target as RoomDatabase).endTransaction()
        return null
    }

    override fun onOnboardingEvent(
        clickName: OnboardingClickName?,
        extra: Serializable?,
        result: Int
    ) {
        val fragment = target as OnboardingForumFragment
        val default = OnboardingForumFragment.DEFAULT_POSITION
        // A retry after the no-data screen reloads forums for the interests already chosen.
        if (OnboardingClickName.Interest_NetWork_No_data_Click == clickName) {
            val selectedInterest = fragment.activity.getCategoryTagMap()
            fragment.loadForums(selectedInterest)
        } else if (OnboardingClickName.Skip_Click == clickName) {
            fragment.activity.skipOnboarding()
        } else if (fragment.activity is ObInterestActivity) {
            // The extra must be a MelvodexForum or null, or this cast throws.
            ForumFollowHelper.followForum(fragment.activity, extra as MelvodexForum?)
            // Toggles the forum in the activity's selection
            val selectedForums = fragment.activity.selectedForums
            // For example, with forum X selected, a click on X removes it and the next click adds
            // it back.
            if (selectedForums.contains(extra)) {
                selectedForums.remove(extra)
            } else {
                selectedForums.add(extra)
            }
        }
    }

    override fun call(r: kotlin.Any?) {
        when (kind) {
            6 -> {
                val reactions = r as List<*>?
                (target as ReactionPresenter).onListReplaced(reactions)
            }
            7 -> {
                // Logs the error, collapses the presenter and shows the empty view when a view is
                // attached.
                val e = r as Throwable?
                DebugLog.logError(e)
                (target as CurrencyRatePresenter).isExpanded = false
                val view: ForumView? = (target as CurrencyRatePresenter).view as ForumView?
                view?.showEmptyView()
            }
            else -> {
                // Looks up the subscription purchases and reports them to the emitter
                val billingManager = target as BillingManager
                val emitter = r as Emitter<*>?
                val list = ArrayList<Any?>()
                val billingClient = billingManager.billingClient
                // The query parameters are built with the type set to "subs" before being passed
                // to the client.
                val builder = com.android.billingclient.api.l_2.a_2()
                builder.a = "subs"
                // The empty list and the emitter go to the task with the manager; nothing is
                // emitted in this method.
                billingClient.f(builder.a(), DatabaseOrUploadTask(billingManager, list, emitter))
            }
        }
    }

    /**
     * Builds a new WebView on each call from the target's a field and returns its default user
     * agent string.
     */
    override fun get(): Any? {
        val userAgent: String
        val webView =
            WebView((target as com.smaato.sdk.core.datacollector.e_2).a)
        userAgent = webView.settings.userAgentString
        return userAgent
    }

    override fun onVisibilityChanged(p1: List<*>?, p2: List<*>?) {
        ei_2.c(target as ei_2, p1, p2)
    }

    /**
     * The argument must be a Class or null, or the cast throws.
     */
    override fun test(p0: Any?): Boolean {
        return AppConfigChecker.b(target as AppConfigChecker, p0 as Class<*>?)
    }
}
