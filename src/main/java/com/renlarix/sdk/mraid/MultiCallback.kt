/*
 * Routes callbacks from billing, ad, login, link-preview and reactive-stream sources to one fixed
 * target object, which it casts to whatever type each callback needs. Each interface method
 * assumes its own target type. The shared call(Any?) method also branches on kind, so the same
 * class can act as several different Rx actions. Most branches push the callback data into the
 * target's fields or adapter and then trigger a refresh. The default branch reports notification
 * channel settings to a server and signals completion through an Emitter.
 */
package com.renlarix.sdk.mraid

import android.app.NotificationManager
import android.content.Context
import android.support.v4.media.StringConcat
import androidx.room.m_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.Purchase
import com.applovin.exoplayer2.a.e_2
import com.renlarix.sdk.ad.rendering.ExtendedController
import com.syledor.tapatalkpro.directory.onboarding.ObInterestActivity
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.directory.topic.TKSelectForumToComposeTopicActivity
import com.syledor.tapatalkpro.forum.thread.react.PostReactListContainerActivity
import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity
import com.syledor.tapatalkpro.push.PushChannel
import com.smaato.sdk.core.util.fi.BiFunction
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector
import com.melvodex.base.forum.ForumStatus
import com.melvodex.base.model.MelvodexForum
import com.melvodex.base.network.action.UrlRequester
import com.melvodex.base.network.engine.EngineUrlBuilder
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId
import com.melvodex.postlib.model.PostData
import app.config.AppConfig as AppHolder
import app.feed.FeedFragment
import app.thread.ThreadFragment
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.mraid.MRAIDView
import org.json.JSONObject
import rx.Emitter
import rx.functions.Action1
import rx.functions.Func1
import app.util.ForumRegistry
import app.util.ThemeDrawables
import app.util.ToastUtils
import billing.BillingManager
import billing.Purchase as AppPurchase
import app.base2.BaseActivity
import app.forum.login.ForumLoginManager.LoginResultCallback
import app.thread2.LinkPreviewLoader.LinkPreviewCallback
import app.signin.SignInUtil.ResultCallback
import app.topic2.CardData
import app.onboarding3.OnboardingFragment
import app.iap2.BaseIapHandler

/**
 * Both target and kind are fixed at construction. Each override casts target to the type it needs,
 * so pairing an instance with the wrong target throws ClassCastException at the cast. Only
 * call(Any?) reads kind.
 */
class MultiCallback(val target: Any, val kind: Int) : PurchasesUpdatedListener, ExtendedController.AdCloseListener, Action1<Any?>, ResultCallback, Func1<MelvodexForum?, Any?>, LinkPreviewCallback, LoginResultCallback, BiFunction<Any?, Any?, Any?>, MRAIDView.OnExpandCreativeFailListener {
    /**
     * The progress indicator is dismissed before success is checked, so it also clears on failure.
     * Onboarding finishes only when the result is true and the fragment's host is an
     * ObInterestActivity.
     */
    override fun onResult(z: Boolean) {
        target as OnboardingFragment
        target.resultHandler.dismissProgress()
        if (!z) return
        if (target.host is ObInterestActivity) {
            val obInterestActivity = target.host as ObInterestActivity
            obInterestActivity.finishOnboarding()
        }
    }

    /**
     * Serves as a two-argument function: it casts the map entry and string arguments and passes
     * them with the target to MacroInjector.a, returning its result unchanged.
     */
    override fun apply(o: Any?, o2: Any?): Any? {
        target as MacroInjector
        return MacroInjector.a(target, o as Map.Entry<String?, String?>?, o2 as String?)
    }

    /**
     * A null map is ignored. Otherwise the new previews are merged into the fragment's cached map
     * first, so posts are bound against every preview gathered across calls, not just this batch.
     */
    override fun bindDataToPosts(map: HashMap<String, CardData>?) {
        target as ThreadFragment
        if (map != null) {
            val bindLinkMaps: HashMap<String, CardData> = target.linkPreviews
            bindLinkMaps.putAll(map)
            for (obj in target.adapter.items) {
                if (obj is PostData) {
                    val postData = obj as PostData
                    // Which branch runs depends on m_2.G over the post's card views. Cards are
                    // looked up by link in the merged cache, and a link missing from it yields a
                    // null binding.
                    if (!m_2.G(postData.universalCardViews)) {
                        for (universalCardView in postData.universalCardViews) {
                            universalCardView.bindCard(bindLinkMaps[universalCardView.link])
                        }
                    } else if (!m_2.H(postData.needParsingLinkList)) {
                        for (str in postData.needParsingLinkList) {
                            if (map.containsKey(str)) {
                                postData.universalCardsMap[str] = map.get(str) as CardData?
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The success flag and credentials are ignored. The status is stored even when null, and then
     * the menu content is refreshed.
     */
    override fun onResult(
        success: Boolean,
        forumStatus: ForumStatus?,
        username: String?,
        password: String?,
        rememberMe: Boolean
    ) {
        target as SlidingMenuActivity
        target.forumStatus = forumStatus
        target.refreshContent()
    }

    /**
     * Maps a forum to the result of loadForumStatus, for use as an Rx mapping step.
     */
    override fun call(forum: MelvodexForum?): Any? {
        target as GroupSearchSytariaToComposeTopicActivity
        return ForumRegistry.Holder.instance.loadForumStatus(target, forum)
    }

    /**
     * Response code 0 is the billing library's OK code. Any other code is converted with
     * IAPError.fromCode and reported as one error. An OK result with a null purchase list is
     * reported as UNKNOWN.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val billingManager = target as BillingManager
        if (billingResult.responseCode == 0) {
            if (list != null) {
                for (purchase in list) {
                    // Purchase state 1 means purchased and 2 means pending; any other value is an
                    // unspecific state. Each purchase is handled on its own, so a list holding one
                    // pending and one purchased item yields both an error and a purchase event.
                    if (purchase.purchaseState == 1) {
                        if (!purchase.isAcknowledged) {
                            AcknowledgePurchaseParams.newBuilder()
                            // A missing token throws here and stops processing of the remaining
                            // purchases in the list.
                            val purchaseToken = purchase.purchaseToken
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            // On this path the listener is not told about the purchase; the
                            // acknowledgement result goes to the e_2 object built from the manager
                            // and this purchase.
                            billingManager.billingClient.acknowledgePurchase(
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                                e_2(9, billingManager, purchase)
                            )
                        } else if (billingManager.listener != null) {
                            // Already-acknowledged purchases are reported at once. Only the first
                            // SKU is read, so a purchase with an empty SKU list would throw here.
                            billingManager.listener!!.onPurchase(
                                AppPurchase(
                                    SkuId.fromValue(purchase.skus[0] as String),
                                    purchase.purchaseToken,
                                    purchase.developerPayload,
                                    true,
                                    true
                                )
                            )
                        }
                    } else if (purchase.purchaseState == 2) {
                        // With no listener set, pending and error outcomes are dropped silently.
                        if (billingManager.listener != null) {
                            billingManager.listener!!.onError(IAPException(IAPError.PENDING_PAYMENT))
                        }
                    } else if (billingManager.listener != null) {
                        billingManager.listener!!.onError(IAPException(IAPError.UNSPECIFIC_PAYMENT_STATE))
                    }
                }
            } else if (billingManager.listener != null) {
                billingManager.listener!!.onError(IAPException(IAPError.UNKNOWN))
            }
        } else if (billingManager.listener != null) {
            billingManager.listener!!.onError(
                IAPException(
                    IAPError.fromCode(
                        billingResult.responseCode
                    )
                )
            )
        }
    }

    override fun onAdClosed() {
        MraidAdRenderer.e(target as MraidAdRenderer)
    }

    override fun onExpandFailed() {
        AdFeedbackView.a(target as AdFeedbackView)
    }

    /**
     * Which action runs depends on kind. Kind 1 and the default branch treat o as an Emitter, kind
     * 3 as a list of feed items, and kinds 2, 6 and 8 as an error. Any kind not listed, such as 4,
     * falls to the default branch.
     */
    override fun call(o: Any?) {
        when (kind) {
            1 -> {
                // Emits exactly one back-arrow drawable built for this activity, then completes.
                target as BaseActivity
                val emitter = o as Emitter<Any?>
                emitter.onNext(
                    ThemeDrawables.getWhiteDrawable(
                        target,
                        com.melvodex.iap.R.drawable.ic_ab_back_dark
                    )
                )
                emitter.onCompleted()
            }
            2 -> {
                target as BaseIapHandler.PurchaseCallback
                o as Throwable?
                // This error path has no handler and always fails
                throw NullPointerException()
            }
            3 -> {
                target as FeedFragment
                val arrayList = o as ArrayList<Any?>
                // The loading items and old cards are cleared before the new batch is added, so
                // the adapter holds only this list. For example, 20 items leave cardCount at 20
                // before the footer is updated and the next page is requested. Visibility 8 is
                // View.GONE.
                target.dismissed = false
                target.progressView.visibility = 8
                target.adapter.removeLoadingItems()
                target.adapter.clearCards()
                target.adapter.items.addAll(arrayList)
                target.adapter.notifyDataSetChanged()
                target.adapter.cardCount = arrayList.size
                target.adapter.updateFooter()
                target.loadNextPage()
            }
            6 -> {
                // The error value is not read. Clearing the groups shows an empty list, and
                // expandAll then runs over no groups.
                target as TKSelectForumToComposeTopicActivity
                o as Throwable?
                val adapter = target.adapter
                if (adapter != null) {
                    adapter.groups.clear()
                    adapter.notifyDataSetChanged()
                    target.expandableItemManager.expandAll()
                }
            }
            8 -> {
                target as PostReactListContainerActivity
                // Any error shows a network-error toast and closes the screen.
                o as Throwable?
                ToastUtils.show(target.getString(com.melvodex.iap.R.string.network_error))
                target.finish()
            }
            else -> {
                val notificationManager = target as NotificationManager
                val emitter = o as Emitter<Any?>
                val jsonObject = JSONObject()
                // Collects one 0-or-1 flag per known channel into a JSON object keyed by the
                // server-side setting name.
                for (notificationChannel in notificationManager.notificationChannels) {
                    // Importance 0 is NotificationManager.IMPORTANCE_NONE, so a blocked channel
                    // maps to 0. Any other importance, such as the default of 3, maps to 1.
                    val z = if (notificationChannel.importance == 0) 0 else 1
                    val id = notificationChannel.id
                    var str: String? = null
                    // Channels whose id matches none of these push channels get no key and are
                    // left out of the JSON.
                    if (id == PushChannel.NEW_USER.id()) {
                        str = "NT_NEW_USER"
                    } else if (id == PushChannel.PENDING_USER.id()) {
                        str = "NT_PENDING_USER"
                    } else if (id == PushChannel.PENDING_POST_OR_TOPIC.id()) {
                        str = "NT_PENDING_POST"
                    } else if (id == PushChannel.SUBSCRIBE_TOPIC.id()) {
                        str = "NT_POST"
                    } else if (id == PushChannel.NEW_TOPIC_IN_SUBSCRIBED_SYTARIA.id()) {
                        str = "NT_TOPIC"
                    } else if (id == PushChannel.FOLLOW.id()) {
                        str = "NotificationFollow"
                    } else if (id == PushChannel.PM_OR_CONV.id()) {
                        str = "NT_PM"
                    } else if (id == PushChannel.LIKE_OR_THANK.id()) {
                        str = "NT_LIKE"
                    } else if (id == PushChannel.QUOTE.id()) {
                        str = "NT_QUOTE"
                    } else if (id == PushChannel.MENTION.id()) {
                        str = "NT_TAG"
                    } else if (id == PushChannel.AWARD.id()) {
                        str = "NT_AWARD"
                    }
                    if (str != null) {
                        jsonObject.put(str, z)
                    }
                }
                // With a null context the request is given an empty URL instead of one carrying
                // the settings.
                val applicationContext: Context? = AppHolder.context.applicationContext.applicationContext
                val obj = jsonObject.toString()
                // The JSON text is appended unencoded after the json_settings parameter of the
                // built URL. No result callback is passed, so the emitter receives true once this
                // call returns, without reading any response.
                UrlRequester.request(
                    applicationContext,
                    if (applicationContext == null) ""
                    else StringConcat.concat(
                        EngineUrlBuilder.buildUrl(
                            applicationContext,
                            "https://apis.forum-app.example/api/user/settings/add",
                            true,
                            true,
                            true
                        ),
                        "&json_settings=",
                        obj
                    ),
                    null
                )
                emitter.onNext(true)
                emitter.onCompleted()
            }
        }
    }
}
