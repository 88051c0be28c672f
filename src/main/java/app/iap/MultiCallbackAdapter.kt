/*
 * Adapts several unrelated callback interfaces onto one class, where the constructor's target and
 * extra are cast to whatever types the invoked callback expects. The purchase-query callback
 * filters award purchases into a list and emits it on an Rx emitter. The login callback either
 * selects a Sytaria or shows an error toast. The Rx action builds an Image from a camera file and
 * emits it. The product-details callback hands a single product to initiateBasicPurchaseFlow. That
 * method validates the purchase parameters, checks client capabilities and builds a request
 * Bundle. It then waits up to 5000 ms for a response and starts ProxyBillingActivity with the
 * returned PendingIntent.
 */
package app.iap

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.h0_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.k_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.u_2
import android.util.Log
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.syledor.tapatalkpro.photo_selector.bean.Image
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.iap.IAPError
import com.melvodex.iap.IAPException
import com.melvodex.iap.R
import com.melvodex.iap.SkuId
import account.session.UserPrefs
import app.forum.login.ForumLoginManager
import app.util.DebugLog
import app.util.FileUtils
import app.util.PbeCipher
import app.util.StringUtils
import app.util.ToastUtils
import billing.BillingManager
import billing.Purchase
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.collections.t_2
import kotlin.jvm.internal.n_2
import rx.Emitter
import rx.functions.Action1

/**
 * target and extra are untyped, so an instance works only for the callback whose casts match what
 * it was constructed with; calling any other callback throws ClassCastException at its first cast.
 */
class MultiCallbackAdapter(val target: Any?, val extra: Any?) :
    Action1<Any?>,
    ForumLoginManager.LoginResultCallback,
    NonNullConsumer<Any>,
    o_2,
    k_2 {

    /**
     * Appends award purchases to the caller's list in extra, then emits that list once and
     * completes. A purchase whose SKU can't be read, or isn't in AWARD_SKU_SET, is skipped. A
     * failure while building one Purchase is logged and the loop moves on. The list is still
     * emitted when the guard on purchaseList fails, so subscribers always get a result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(inAppPurchasesResult: f_2, purchaseList: List<i_2>) {
        val emitter = target as Emitter<Any?>
        // finalRet is the list passed in as extra and is appended to, not replaced, so reusing the
        // same list accumulates earlier results.
        val finalRet = extra as ArrayList<Purchase>

        if (androidx.room.m_2.L(purchaseList)) for (purchase in purchaseList) {
            val skuId: SkuId
            val purchaseToken: String
            try {
                // The first element of purchase.c() selects the SKU; an empty array or an unknown
                // value throws here and is caught below, skipping this purchase.
                skuId = SkuId.fromValue(purchase.c()[0])
                if (!SkuId.AWARD_SKU_SET.contains(skuId)) {
                    continue
                }
                purchaseToken = purchase.b()
            } catch (e: Exception) {
                DebugLog.logError(e)
                continue
            }
            val json = purchase.c
            try {
                val payload = json.optString("developerPayload")
                // Only state 1 counts as purchased; every other value yields false.
                val isPurchased = purchase.a() == 1
                // A purchase JSON without the "acknowledged" key is treated as acknowledged
                // because the default is true.
                val isAcknowledged = json.optBoolean("acknowledged", true)
                finalRet.add(Purchase(skuId, purchaseToken, payload, isPurchased, isAcknowledged))
            } catch (e: Exception) {
                DebugLog.logError(e)
            }
        }
        // onNext precedes onCompleted, so a subscriber sees exactly one list before completion.
        emitter.onNext(finalRet)
        emitter.onCompleted()
    }

    override fun accept(o: Any) {
        // Forwards target, extra and the consumed value unchanged, each cast to whatever
        // VideoClicksParser.a declares.
        VideoClicksParser.a(uncheckedCast(target), uncheckedCast(extra), uncheckedCast(o))
    }

    /**
     * On success the Sytaria held in extra is selected with the returned ForumStatus. On failure
     * the error message is toasted, or the network_error string when the message is empty.
     */
    override fun onResult(success: Boolean, forumStatus: ForumStatus?, errorMsg: String?, loginAction: String?, isLoginFromPush: Boolean) {
        val activity = target as GroupSearchSytariaToComposeTopicActivity
        if (success) {
            // forumStatus is asserted non-null, so a success callback with a null status throws
            // NullPointerException here.
            activity.selectSytaria(extra as Sytaria, forumStatus!!)
        } else {
            ToastUtils.showToast(activity,
                if (StringUtils.isEmpty(errorMsg)) activity.getString(R.string.network_error) else errorMsg)
        }
    }

    /**
     * Builds one Image from the presenter's cameraImagePath and emits it. A missing file throws
     * RuntimeException inside the emitter action instead of emitting.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(o: Any?) {
        val self = target as ForumResultPresenter

        val context: Context = extra as FragmentActivity
        val emitter = o as Emitter<Image>

        val cameraFile = File(self.cameraImagePath)
        if (!cameraFile.exists()) {
            throw RuntimeException("file not found!")
        }
        // The content resolver is asked first; FileUtils.getMimeType is used only when it returns
        // null.
        var mimeType = context.contentResolver.getType(Uri.fromFile(cameraFile))
        if (null == mimeType) {
            mimeType = FileUtils.getMimeType(cameraFile)
        }
        // The timestamp is the current time at emission, not the file's modification time.
        val image = Image(cameraFile.path, cameraFile.name, System.currentTimeMillis(), mimeType)
        emitter.onNext(image)
        emitter.onCompleted()
    }

    /**
     * A nonzero code in billingResult.a is mapped through IAPError.fromCode. A zero code whose
     * list yields no item reports QUERY_SKU_FAILED. Otherwise the item goes to the purchase flow.
     * Because listener is optional, errors are dropped when it is null.
     */
    override fun a(billingResult: f_2, list: ArrayList<m_2>?) {
        val self = target as BillingManager
        val activity = extra as Activity
        if (billingResult.a == 0) {
            val ret: m_2? = if (list != null) {
                t_2.m0(list)
            } else {
                null
            }
            if (ret == null) {
                self.listener?.onError(IAPException(IAPError.QUERY_SKU_FAILED))
            } else {
                initiateBasicPurchaseFlow(self, ret, activity)
            }
        } else {
            self.listener?.onError(IAPException(IAPError.fromCode(billingResult.a)))
        }
    }

    /**
     * Runs on the calling thread and may block for up to 5000 ms waiting on the future. Steps:
     * encrypt the user id, validate the SKU list, check client capabilities, build the request
     * Bundle, then launch. Every failure exit reports through client.f.e and client.j with a
     * distinct first argument, then returns without starting an activity.
     */
    private fun initiateBasicPurchaseFlow(self: BillingManager, productDetails: m_2, activity: Activity) {
        val skuList = ArrayList<m_2>()
        skuList.add(productDetails)
        // The auid string is encrypted with PbeCipher after init runs on a fresh instance; the
        // result becomes params.b and is later sent as "accountId".
        val uid = UserPrefs.getInstance().auid.toString()
        PbeCipher().init()
        val encrypt = PbeCipher.encrypt(uid)

        // Build and validate the purchase flow parameters
        val hasProducts = !skuList.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (!hasProducts) {
            throw NullPointerException()
        }
        if ((skuList as List<m_2?>).contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        // These checks run only for more than one SKU. If either side of a pair is
        // "play_pass_subs", that pair passes. For example, "inapp" with "subs" throws, while
        // "play_pass_subs" with "subs" passes.
        if (skuList.size > 1) {
            val first = skuList[0]
            val firstType = first.a()
            for (i in 0 until skuList.size) {
                val other = skuList[i]
                if (firstType != "play_pass_subs" && other.a() != "play_pass_subs" && firstType != other.a()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val firstPackage = first.b.optString("packageName")
            for (i in 0 until skuList.size) {
                val other = skuList[i]
                if (firstType != "play_pass_subs" && other.a() != "play_pass_subs"
                    && firstPackage != other.b.optString("packageName")) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        val params = e_2()
        // True when the first SKU's JSON has a non-empty packageName; it feeds the hasExtraParams
        // check below.
        params.a = hasProducts && !skuList[0].b.optString("packageName").isEmpty()
        params.b = encrypt
        params.c = null
        val hasOldSku = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldSku != 0 && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        // Both update modes are 0 and both strings are null, so no "prorationMode",
        // "oldSkuPurchaseToken" or "originalExternalTransactionId" is added later.
        val updateParams = e_2.b_2()
        updateParams.a = null
        updateParams.c = 0
        updateParams.d = 0
        updateParams.b = null
        params.d = updateParams
        params.f = ArrayList(skuList)
        params.g = false
        params.e = emptyList<Any>()

        // Launch the billing flow
        val client = self.billingClient
        // When client.e() is false, the flow exits here with u_2.l.
        if (!client.e()) {
            val errorResult = u_2.l
            client.f.e(n_2.C(2, 2, errorResult))
            client.j(errorResult)
            return
        }
        val skuDetailsList = ArrayList<m_2>()
        skuDetailsList.addAll(params.f)
        val productDetailsParamsList: List<*> = params.e
        val firstSku = skuDetailsList.firstOrNull()
        // params.e was set to an empty list above, so along this path firstProduct is null and the
        // ProductDetails checks below don't trigger.
        val firstProduct = productDetailsParamsList.firstOrNull() as e_2.a_2?
        if (firstSku == null) {
            throw NullPointerException()
        }
        val skuJson = firstSku.b
        val productId = skuJson.optString("productId")
        val skuType = firstSku.a()
        // A "subs" SKU requires client.i; other types skip this check.
        if (skuType == "subs" && !client.i) {
            Log.w("BillingClient", "Current client doesn't support subscriptions.")
            val errorResult = u_2.n
            client.f.e(n_2.C(9, 2, errorResult))
            client.j(errorResult)
            return
        }
        val update = params.d
        // hasExtraParams is true whenever params.b is non-null, or params.a is set. In that case
        // client.k must also be set, or the flow exits.
        val hasExtraParams = !(params.b == null && params.c == null && update.b == null && update.c == 0
                && update.d == 0 && !params.a && !params.g)
        if (hasExtraParams && !client.k) {
            Log.w("BillingClient", "Current client doesn't support extra params for buy intent.")
            val errorResult = u_2.h
            client.f.e(n_2.C(18, 2, errorResult))
            client.j(errorResult)
            return
        } else if (skuDetailsList.size > 1 && !client.p) {
            Log.w("BillingClient", "Current client doesn't support multi-item purchases.")
            val errorResult = u_2.p
            client.f.e(n_2.C(19, 2, errorResult))
            client.j(errorResult)
            return
        } else if (!productDetailsParamsList.isEmpty() && !client.q) {
            Log.w("BillingClient", "Current client doesn't support purchases with ProductDetails.")
            val errorResult = u_2.r
            client.f.e(n_2.C(20, 2, errorResult))
            client.j(errorResult)
            return
        }

        val future: Future<*>
        // client.k chooses the full Bundle request built with g0_2; otherwise h0_2 receives only
        // the productId and type.
        if (client.k) {
            val bundle = Bundle()
            bundle.putString("playBillingLibraryVersion", client.b)
            val subscriptionUpdate = params.d
            // Mode d takes precedence over mode c; when both are 0 the key is omitted.
            if (subscriptionUpdate.d != 0) {
                bundle.putInt("prorationMode", subscriptionUpdate.d)
            } else if (subscriptionUpdate.c != 0) {
                bundle.putInt("prorationMode", subscriptionUpdate.c)
            }
            if (!TextUtils.isEmpty(params.b)) {
                bundle.putString("accountId", params.b)
            }
            if (!TextUtils.isEmpty(params.c)) {
                bundle.putString("obfuscatedProfileId", params.c)
            }
            if (params.g) {
                bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
            }
            if (!TextUtils.isEmpty(params.d.a)) {
                bundle.putString("oldSkuPurchaseToken", params.d.a)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null)
            }
            if (!TextUtils.isEmpty(params.d.b)) {
                bundle.putString("originalExternalTransactionId", params.d.b)
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null)
            }
            if (client.l) {
                bundle.putBoolean("enablePendingPurchases", true)
            }
            if (client.s) {
                bundle.putBoolean("enableAlternativeBilling", true)
            }
            // Every SKU adds one entry to each offer list, even an empty one, so the lists stay
            // index-aligned; skuDetailsTokens gets only non-empty tokens. Each offer list is put
            // only if at least one entry is non-empty. For example, two SKUs where only the first
            // has offer_id "x" produce SKU_OFFER_ID_LIST ["x", ""].
            if (!skuDetailsList.isEmpty()) {
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val offerIds = ArrayList<String>()
                val offerTypes = ArrayList<Int>()
                val serializedDocIds = ArrayList<String>()
                var hasOfferIdToken = false
                var hasOfferId = false
                var hasOfferType = false
                var hasSerializedDocId = false
                for (sku in skuDetailsList) {
                    val json = sku.b
                    if (!json.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(json.optString("skuDetailsToken"))
                    }
                    // Falls back to the snake_case key when "offerIdToken" is absent or empty.
                    var offerIdToken = json.optString("offerIdToken")
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = json.optString("offer_id_token")
                    }
                    val offerId = json.optString("offer_id")
                    val offerType = json.optInt("offer_type")
                    val serializedDocId = json.optString("serializedDocid")
                    offerIdTokens.add(offerIdToken)
                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                    offerIds.add(offerId)
                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                    offerTypes.add(offerType)
                    hasOfferType = hasOfferType or (offerType != 0)
                    hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                    serializedDocIds.add(serializedDocId)
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (hasOfferIdToken) {
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                }
                if (hasOfferId) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                }
                if (hasOfferType) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                }
                if (hasSerializedDocId) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                // The first SKU travels as productId to g0_2; only the remaining SKUs go into
                // additionalSkus and additionalSkuTypes, in list order.
                if (skuDetailsList.size > 1) {
                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                    val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                    for (i in 1 until skuDetailsList.size) {
                        additionalSkus.add(skuDetailsList[i].b.optString("productId"))
                        additionalSkuTypes.add(skuDetailsList[i].a())
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            } else {
                val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val serializedDocIds = ArrayList<String>()
                if (productDetailsParamsList.size > 0) {
                    productDetailsParamsList[0] as e_2.a_2
                    throw NullPointerException()
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                if (!serializedDocIds.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                }
                if (!additionalSkus.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                }
            }
            // A Bundle carrying offer id tokens requires client.n; otherwise the flow exits with
            // u_2.q.
            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                val errorResult = u_2.q
                client.f.e(n_2.C(21, 2, errorResult))
                client.j(errorResult)
                return
            }
            val hasPackageName: Boolean
            // A non-empty packageName adds "skuPackageName" and sets hasPackageName, which the
            // version choice below depends on.
            if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
                bundle.putString("skuPackageName", skuJson.optString("packageName"))
                hasPackageName = true
            } else {
                if (firstProduct != null) {
                    throw NullPointerException()
                }
                hasPackageName = false
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null)
            }
            // A PROXY_PACKAGE extra on the launching activity's intent is forwarded along with
            // that package's versionName. An uninstalled package records "package not found"
            // instead of failing.
            val activityIntent = activity.intent
            if (activityIntent == null) {
                Log.w("BillingClient", "Activity's intent is null.")
            } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                bundle.putString("proxyPackage", proxyPackage)
                try {
                    bundle.putString("proxyPackageVersion",
                        client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                } catch (e: PackageManager.NameNotFoundException) {
                    bundle.putString("proxyPackageVersion", "package not found")
                }
            }
            // Pick the billing API version the request needs
            val apiVersion = if (client.q && !productDetailsParamsList.isEmpty()) 17
            else if (client.o && hasPackageName) 15
            else if (client.l) 9
            else 6
            // Here productDetailsParamsList is empty, so the first branch is never taken. For
            // example, client.o true with a packageName present gives 15; otherwise client.l gives
            // 9, and failing that 6. The request is submitted with a 5000 ms limit on client.c.
            future = client.m(g0_2(client, apiVersion, productId, skuType, params, bundle), 5000L, null, client.c)
        } else {
            future = client.m(h0_2(client, productId, skuType), 5000L, null, client.c)
        }
        try {
            // The wait is also capped at 5000 ms. A result that isn't a Bundle throws
            // ClassCastException, which lands in the generic catch below.
            val responseBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
            val responseCode = responseBundle.getInt("RESPONSE_CODE")
            val debugMessage = responseBundle.getString("DEBUG_MESSAGE")
            // A nonzero RESPONSE_CODE is copied, with DEBUG_MESSAGE, into a fresh f_2 and
            // reported; no activity starts.
            if (responseCode != 0) {
                Log.w("BillingClient", "Unable to buy item, Error response code: $responseCode")
                val errorResult = f_2()
                errorResult.a = responseCode
                errorResult.b = debugMessage
                client.f.e(n_2.C(3, 2, errorResult))
                client.j(errorResult)
                return
            }
            // Reached only on response code 0; the BUY_INTENT PendingIntent is passed to
            // ProxyBillingActivity, which the given activity starts.
            val intent = Intent(activity, ProxyBillingActivity::class.java)
            intent.putExtra("BUY_INTENT", responseBundle.getParcelable<PendingIntent>("BUY_INTENT"))
            activity.startActivity(intent)
        } catch (e: TimeoutException) {
            Log.w("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
            val errorResult = u_2.m
            client.f.e(n_2.C(4, 2, errorResult))
            client.j(errorResult)
        } catch (e: CancellationException) {
            Log.w("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
            val errorResult = u_2.m
            client.f.e(n_2.C(4, 2, errorResult))
            client.j(errorResult)
        } catch (e: Exception) {
            Log.w("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
            val errorResult = u_2.l
            client.f.e(n_2.C(5, 2, errorResult))
            client.j(errorResult)
        }
    }

    // Kotlin has no raw types; lets the parser callback receive its arguments unchecked
    @Suppress("UNCHECKED_CAST")
    private fun <T> uncheckedCast(value: Any?): T = value as T
}
