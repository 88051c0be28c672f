/*
 * Holds three untyped values whose meaning depends on which interface is invoked: a SearchService
 * with two SQL strings for apply, a BillingManager with a purchase list and emitter for b, or an
 * UploadManager with a request and listener for call. Each method casts its fields to those types,
 * so an instance works only through the interface its constructor arguments were chosen for.
 */
package app.task

import android.database.sqlite.SQLiteDatabase
import billing.BillingManager
import billing.PurchaseHistoryListener
import billing.Purchase
import com.syledor.tools.uploadservice.MelvodexImageUploadFeature
import com.syledor.tools.uploadservice.UploadFeature
import com.syledor.tools.uploadservice.UploadManager
import rx.Emitter
import rx.functions.Action1
import app.ads.UploadRequest
import java.io.InputStream

class DatabaseOrUploadTask(
    val helper: Any?,
    val query: Any?,
    val payload: Any?
) : SearchService.Operation, Action1<Any?>, com.android.billingclient.api.k_2 {

    /**
     * Runs the query statement first, then feeds every row of the selection to CallbackDispatcher
     * mode 0, which records each row as a dropped event.
     */
    override fun apply(o: Any?): Any? {
        val store = helper as SearchService
        val statement = query as String
        val selection = payload as String
        val database = o as SQLiteDatabase
        database.compileStatement(statement).execute()
        SearchService.applyToCursor(database.rawQuery(selection, null), CallbackDispatcher(store, 0))
        // The cleanup delete runs last, so the rows selected above are reported before events with
        // 16 or more attempts are removed.
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
        return null
    }

    /**
     * Called with the subscription purchase result and list; it then sets the type inapp on the
     * params and starts the next query on the billing client. The subscription result, both lists
     * and the emitter are handed to PurchaseHistoryListener.
     */
    override fun b(subPurchasesResult: com.android.billingclient.api.f_2, subPurchasesList: List<com.android.billingclient.api.i_2>) {
        val manager = helper as BillingManager
        val iapPurchaseList = query as ArrayList<Purchase>
        val emitter = payload as Emitter<Any?>
        val client = manager.billingClient
        val params = com.android.billingclient.api.l_2.a_2()
        params.a = "inapp"
        client.f(params.a(), PurchaseHistoryListener(subPurchasesResult, iapPurchaseList, subPurchasesList, emitter))
    }

    override fun call(o: Any?) {
        val manager = helper as UploadManager
        val request = query as UploadRequest
        val listener = payload as UploadManager.BaseUploadListener
        val stream = o as InputStream
        val feature: UploadFeature = MelvodexImageUploadFeature(manager.context, manager.forumStatus, request)
        // The listener receives the request's uri and the current nextUploadId before the upload
        // starts, so progress reports can be tied to this upload.
        listener.uri = request.uri
        val i = manager.nextUploadId
        listener.uploadId = i
        feature.uploadProgress = listener
        feature.uploadStream(stream, i)
        // The id is recorded and then nextUploadId advances, giving the next call a fresh id; both
        // steps run only after uploadStream returns.
        manager.uploadIds.add(manager.nextUploadId)
        manager.nextUploadId++
    }
}
