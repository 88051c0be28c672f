/*
 * Bundles many single-method callback interfaces into one class whose constructor captures one
 * owner object. Each override casts that owner, and its argument where there is one, to the
 * concrete type it needs and then acts on it, so an instance only works for the interface whose
 * owner type it was built with; any other method fails at its cast. The Room transform opens a
 * write transaction, and the link, card and wallet callbacks drive a fragment, activity or
 * presenter. The analytics callback wires breadcrumb handling once a measurement connector
 * arrives, and the Task continuation copies an outcome into a TaskCompletionSource. Methods share
 * no state beyond the owner reference.
 */
package androidx.room

import analytics.AnalyticsProxy
import analytics.OriginListener
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.util.Log
import breadcrumb.BreadcrumbReceiver
import breadcrumb.TimedEventLogger
import bridge.ConnectorEventBridge
import app.iap.MultiCallbackAdapter
import app.social.ForumInitiateLoader
import app.feed.cards.CardActionListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector
import com.renlarix.sdk.vast.VastAdRenderer
import com.syledor.tapatalkpro.directory.feed.CardActionName
import com.syledor.tapatalkpro.directory.profile.view.EntryProfileFragment
import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.util.fi.Predicate
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import deferred.DeferredValue
import deferred.LazyValue
import function.Transform
import handler.BreadcrumbHandler
import link.LinkHandler
import app.forum.login.ForumLoginManager
import measurement.MeasurementConnector
import net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import app.currency.CurrencyRatePresenter
import app.ui.forum.ForumView
import payment.WalletTransaction
import profile.ShareLinkLoader
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/** Callback forwarding each interface call to the single captured [owner]. */
public class OwnerCallbacks(owner: Any?) : Transform<Any?, Any?>, com.applovin.exoplayer2.l.ListenerSet.Event<Any?>,
    DeferredValue.Listener<Any?>, Continuation<Any?, Any?>, ViewTreeInspector.ObstructionsChangeListener,
    LinkHandler, CardActionListener, ShareLinkLoader.Callback, Action1<Any?>, Predicate<Any?>, CloseButtonListener,
    ForumInitiateLoader.InitiateCallbackHolder {

    /**
     * Held as Any? and cast again on every call; it is never reassigned, so one instance serves
     * only the callbacks whose owner type matches it.
     */
    @JvmField
    public val owner: Any? = owner

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    public override fun apply(o: Any?): Any? {
        // Begins a write transaction on the owner database and returns null; the transform's
        // argument is ignored.
        val database: RoomDatabase = owner as RoomDatabase
        // The main-thread check runs before any database is opened, so a call on the main thread
        // fails without touching storage.
        database.assertNotMainThread()
        val writable = database.openHelper.writableDatabase
        // Triggers are synced on the writable database before the transaction begins, so
        // invalidation tracking is in place for writes made inside it.
        database.invalidationTracker.syncTriggers(writable)
        // With write-ahead logging a non-exclusive transaction lets readers continue while this
        // write runs; without it, a normal exclusive transaction is begun.
        if (writable.isWriteAheadLoggingEnabled) {
            writable.beginTransactionNonExclusive()
        } else {
            writable.beginTransaction()
        }
        return null
    }

    /**
     * Closes the fragment's progress dialog, then opens the ready link with a VIEW intent. Nothing
     * is opened if the fragment has no activity, the activity is finishing, or no app handles the
     * link.
     */
    public override fun onLinkReady(url: String) {
        val fragment: EntryProfileFragment = owner as EntryProfileFragment
        // Any exception while cancelling the dialog is swallowed, so the link is still opened.
        try {
            val progressBar: Dialog? = fragment.progressDialog
            if (progressBar != null && progressBar.isShowing) {
                fragment.progressDialog.cancel()
            }
        } catch (e1: Exception) {
        }
        val uri: Uri? = Uri.parse(url)
        if (uri != null) {
            val activity: Activity? = fragment.activity
            if (activity != null && !activity.isFinishing) {
                val intent = Intent("android.intent.action.VIEW", uri)
                // resolveActivity returns null when no installed activity accepts the intent;
                // starting it then would throw ActivityNotFoundException, so the start is skipped.
                if (intent.resolveActivity(fragment.activity.packageManager) != null) {
                    fragment.startActivity(intent)
                }
            }
        }
    }

    /**
     * Applies one page of wallet results to the presenter's view. Every call appends the items,
     * and the first page also fills in the balance menu and the payment-method dialog.
     */
    public override fun call(o: Any?) {
        val presenter: CurrencyRatePresenter = owner as CurrencyRatePresenter
        val result: WalletTransaction = o as WalletTransaction
        // The empty view is shown first and stays shown unless the page-1 branch below hides it.
        presenter.isExpanded = false
        val view = presenter.view() as ForumView?
        view?.showEmptyView()
        // Only page 1 carries the balance and payment-method display and clears the loading
        // indicator; later pages only add items.
        if (presenter.page == 1) {
            (presenter.view() as ForumView?)?.hideLoadingIndicator()
            (presenter.view() as ForumView?)?.showMenu(result.balance)
            (presenter.view() as ForumView?)?.hideEmptyView()
            (presenter.view() as ForumView?)?.showDialog(result.paymentMethod)
        }
        (presenter.view() as ForumView?)?.showItems(result.items)
        // The page counter advances only when the check on the returned items passes, so the next
        // request moves on only in that case.
        if (m_2.L(result.items as Collection<*>)) {
            presenter.page++
        }
    }

    /**
     * Runs once the measurement connector is available. It registers an origin listener under
     * "clx", falling back to "crash". If either registration succeeds, it builds a breadcrumb
     * receiver and a timed event logger and installs both on the listener and on the proxy.
     */
    public override fun onAvailable(provider: LazyValue<Any?>) {
        val proxy: AnalyticsProxy = owner as AnalyticsProxy
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
        val connector: MeasurementConnector = provider.get() as MeasurementConnector
        val bridge = ConnectorEventBridge(connector)
        val originListener = OriginListener()
        // A null handle means registration under that origin was refused.
        var handle = connector.register("clx", originListener)
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            handle = connector.register("crash", originListener)
            if (handle != null) {
                // This warning is logged only when "clx" failed and the "crash" fallback
                // succeeded.
                Log.w("FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null)
            }
        }
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val breadcrumbReceiver = BreadcrumbReceiver()
            // Logged events travel through the bridge to the connector, with times taken in
            // milliseconds.
            val eventLogger = TimedEventLogger(bridge, TimeUnit.MILLISECONDS)
            // The copy of pending handlers and the install of the new receiver and logger happen
            // under the proxy's lock. Other code that synchronizes on the proxy therefore sees
            // either the old state or the complete new one.
            synchronized(proxy) {
                // Handlers queued on the proxy before the connector arrived are added to the new
                // receiver, so none are dropped.
                for (pending in proxy.pendingHandlers as ArrayList<BreadcrumbHandler>) {
                    breadcrumbReceiver.addHandler(pending)
                }
                originListener.breadcrumbReceiver = breadcrumbReceiver
                originListener.eventLogger = eventLogger
                proxy.breadcrumbSource = breadcrumbReceiver
                proxy.eventLogger = eventLogger
            }
        } else {
            // When both registrations fail, no receiver or logger is installed and the proxy keeps
            // its previous fields.
            Log.w("FirebaseCrashlytics",
                "Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Handles a tap at index in the activity's adapter. Taps are ignored when there is no adapter
     * or the item is not a Sytaria.
     */
    public override fun onCardAction(cardActionName: CardActionName, item: Any?, index: Int) {
        val activity: GroupSearchSytariaToComposeTopicActivity = owner as GroupSearchSytariaToComposeTopicActivity
        val adapter = activity.sytariaAdapter
        if (adapter != null) {
            val clicked: Any? = adapter.getItems().get(index)
            if (clicked is Sytaria) {
                // Guests who may not post new topics must log in first; the chosen sytaria is
                // passed on for after login.
                if (!activity.forumStatus.isLogin() && !activity.forumStatus.isEnableGuestNewTopic()) {
                    ForumLoginManager(activity).login(activity.forumStatus, MultiCallbackAdapter(activity, clicked))
                } else {
                    // Logged-in users, and guests allowed to start topics, select the Sytaria at
                    // once.
                    val forumStatus: ForumStatus = activity.forumStatus
                    activity.selectSytaria(clicked, forumStatus)
                }
            }
        }
    }

    public override fun invoke(o: Any?) {
        com.applovin.exoplayer2.a.a_2.q(owner as com.applovin.exoplayer2.a.AnalyticsListener.EventTime, o as com.applovin.exoplayer2.a.AnalyticsListener)
    }

    /**
     * These overrides only cast the owner and argument and pass them to a static method; no other
     * work happens here.
     */
    public override fun onChanged(list: List<*>) {
        VastAdRenderer.f(owner as VastAdRenderer, list)
    }

    public override fun onCloseButtonVisible() {
        VastInterstitialActivity.c(owner as VastInterstitialActivity)
    }

    /**
     * The predicate's answer comes straight from that static call; a non-String argument fails at
     * the cast.
     */
    public override fun test(o: Any?): Boolean {
        return AppConfigChecker.a(owner as AppConfigChecker, o as String)
    }

    /**
     * Copies the task's outcome into the owner TaskCompletionSource and returns null.
     */
    public override fun then(task: Task<Any?>): Any? {
        val source: TaskCompletionSource<Any?> = owner as TaskCompletionSource<Any?>
        // The trySet variants leave an already-completed source unchanged instead of throwing.
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
