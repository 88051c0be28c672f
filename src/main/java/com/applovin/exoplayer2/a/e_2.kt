/*
 * Serves as one callback object for many callers, storing a kind, a target and an extra value that
 * each method casts to its own types. The methods invoke and accept choose a branch by kind; the
 * others ignore kind and forward target and extra or act on them directly. The largest path, call,
 * scales and reorients a cached image into a JPEG file named by url and size, and reuses that file
 * on later calls. The method onAcknowledgePurchaseResponse turns a billing result into either a
 * purchase or an error on the manager's listener.
 */
package com.applovin.exoplayer2.a

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import billing.BillingManager
import billing.Purchase as PurchaseResult

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.renlarix.sdk.AdController
import com.renlarix.sdk.fullscreen.BaseContentController
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.fi.NonNullConsumerUtils
import com.smaato.sdk.video.vast.model.Companion
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.SkuId

import app.config.AppConfig

import image.ImageSize

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import app.forum.login.ForumLoginManager

import net.pubnative.lite.sdk.interstitial.activity.HyBidInterstitialActivity
import net.pubnative.lite.sdk.utils.URLValidator
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast

import rx.functions.Func1

import app.util.DebugLog
import app.util.FileUtils
import cache.CacheDirectories
import app.util.StringUtils
import app.util.ToastUtils

class e_2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : com.applovin.exoplayer2.l.ListenerSet.Event<Any?>,
        AdController.FullscreenAdBridge,
        ForumLoginManager.LoginResultCallback,
        NonNullConsumer<Any?>,
        Func1<Any?, Any?>,
        AcknowledgePurchaseResponseListener,
        URLValidator.URLValidatorListener,
        CloseButtonListener {

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 0 forwards extra to a_2.d0; any other kind treats extra as a String for a_2.E.
            0 -> a_2.d0(
                (target as AnalyticsListener.EventTime),
                (extra as com.applovin.exoplayer2.g.a_2),
                listener as AnalyticsListener
            )
            else -> {
                a_2.E((target as AnalyticsListener.EventTime), (extra as String), listener as AnalyticsListener)
            }
        }
    }

     override fun accept(value: Any?) {
        when (kind) {
            // Kind 4 hands both stored consumers and the value to NonNullConsumerUtils.a; kinds 5
            // and 6, and every other kind, feed a parse result to the Companion, Extension or
            // Linear builder helper.
            4 -> NonNullConsumerUtils.a((target as NonNullConsumer<Any?>), (extra as NonNullConsumer<Any?>), value)
            5 -> CompanionParser.e(
                    (target as Companion.Builder),
                    (extra as List<Nothing>),
                    (value as ParseResult<*>)
                )
            6 -> ExtensionParser.c(
                    (target as Extension.Builder),
                    (extra as List<Nothing>),
                    (value as ParseResult<*>)
                )
            else -> LinearParser.b(
                    (target as Linear.Builder),
                    (extra as List<Nothing>),
                    (value as ParseResult<*>)
                )
        }
    }

    /**
     * Returns a JPEG of the cached image for the url, sized and oriented for the ImageSize in
     * extra. Returns null when the source is missing, cannot be decoded, or an I/O error occurs.
     */
    override fun call(value: Any?): Any? {
        val url: String = value as String
        val act: Activity = target as Activity
        val item = extra as ImageSize
        var file: File? = null
        try {
            val tempDirectory: String = CacheDirectories.instance.getDirectory(act, "image_cache").path
            val sourceFile: File? = FileUtils.getDiskCacheFile(act, url)

            // Without a disk-cached source there is nothing to resize, so null is returned at
            // once.
            if (sourceFile == null || !sourceFile.exists()) {
                return file
            }

            // The url hash plus target size names the file, for example hash 42 at 200x100 gives
            // melvodex_42_200x100.jpeg, so each size of one image is cached once.
            val destinationFileName =
                    tempDirectory + File.separator + (if (AppConfig.instance.rebranded) "Demo Forum" else "melvodex_") + url.hashCode() +
                            "_" + item.width + "x" + item.height + ".jpeg"

            val destination = File(destinationFileName)
            // An existing file for this url and size is returned as it is, without decoding again.
            if (!destination.exists()) {
                val orientation = FileUtils.readExifInfo(sourceFile)
                val mtx: Matrix = Matrix()
                // Scaling by -1 on the x axis flips the image horizontally; the EXIF rotation is
                // applied after that.
                if (orientation.mirrored) {
                    mtx.postScale(-1f, 1f)
                }
                if (orientation.rotationDegrees != 0) {
                    mtx.postRotate(orientation.rotationDegrees.toFloat())
                }

                val options = BitmapFactory.Options()
                // The decoder shrinks each side by this factor while reading: for example, 4 turns
                // a 4000x3000 source into about 1000x750, which lowers memory use before the
                // bitmap is cut to the target size.
                options.inSampleSize = item.sampleSize
                val source: Bitmap? =
                        BitmapFactory.decodeStream(FileInputStream(sourceFile), null, options)
                // The method decodeStream returns null when the data cannot be decoded as an
                // image, and the method then returns null.
                if (source == null) {
                    return file
                }

                val result: Bitmap
                // Takes a region from the top-left corner sized to the target width and height,
                // applies the mirror and rotation matrix, and filters while transforming.
                result = Bitmap.createBitmap(source, 0, 0, item.width, item.height, mtx, true)

                val fOut = FileOutputStream(destination)
                // Written at JPEG quality 100; both bitmaps are recycled only after compression
                // has finished with them.
                result.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                source.recycle()
                result.recycle()
                // Media scanning happens only for a file created in this call.
                FileUtils.scanMediaFile(act, destinationFileName)
            }
            file = destination
        } catch (e: IOException) {
            DebugLog.logException(e)
        }
        return file
    }


    /**
     * Matches the login flow in c_2 for the group-search screen. On success, the Sytaria is
     * selected with forumStatus!!, which throws if the status is null. On failure, an empty
     * message falls back to the network_error string.
     */
    override fun onResult(
        taLogin: Boolean,
        forumStatus: ForumStatus?,
        s: String?,
        s1: String?,
        b: Boolean
    ) {
        val act: GroupSearchSytariaToComposeTopicActivity = target as GroupSearchSytariaToComposeTopicActivity
        val sub: Sytaria = extra as Sytaria
        if (taLogin) {
            act.selectSytaria(sub, forumStatus!!)
        } else {
            val message = if (StringUtils.isEmpty(s)) act.getString(com.melvodex.iap.R.string.network_error) else s
            act.hideProgress()
            ToastUtils.showToast(act, message)
        }
    }

    override fun onCloseButtonVisible() {
        ViewControllerVast.c((target as ViewControllerVast),(extra as CloseButtonListener))
    }

    override fun onAdClosed() {
        BaseContentController.a((target as BaseContentController),(extra as BaseContentController.ContentListener))
    }

    /**
     * The validation result is forwarded, together with the stored url string, to
     * HyBidInterstitialActivity.a.
     */
    override fun isValidURL(isValid: Boolean) {
        HyBidInterstitialActivity.a((target as HyBidInterstitialActivity),(extra as String),isValid)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val act: BillingManager = target as BillingManager
        val purchase: Purchase = extra as Purchase
        val bridge = act.listener
        // Any response code other than 0, the Play Billing OK code, reports ACKNOWLEDGE_FAILED to
        // the listener if one is set, then returns.
        if (billingResult.responseCode != 0) {
            bridge?.onError(
                IAPException(
                IAPError.ACKNOWLEDGE_FAILED
            ))
            return
        }
        // On success, only the first SKU of the purchase is used, and both trailing flags are
        // passed as true.
        bridge?.onPurchase(
                PurchaseResult(
                        SkuId.fromValue(purchase.skus.get(0)),
                        purchase.purchaseToken,
                        purchase.developerPayload,
                        true,
                        true
                )
        )
    }
}
