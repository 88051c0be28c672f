/*
 * Runs app startup work when invoked as an RxJava Action1, ignoring its emitter argument. It loads
 * cached wallet balances and starts a Facebook install check on a new thread. It then loads the
 * app, initializes Firebase and sets the VM policy, market URL and Facebook app events. It tags
 * analytics with the user id and derived properties, then applies consent settings and requests a
 * security provider update. Several third-party calls swallow exceptions so one failure does not
 * stop the later steps.
 */
package startup

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import app.follow2.ProviderInstallCallback
import ads.FacebookInstallChecker
import account.session.UserPrefs
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.syledor.tapatalkpro.MelvodexApp
import com.smaato.soma.internal.requests.settings.UserSettings
import com.melvodex.wallet.currency.Symbol
import consent.GvlComparator
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.wallet2.BalanceCache

class StartupInitializer(val app: MelvodexApp) : Action1<Any?> {

    override fun call(emitter: Any?) {
        // loadWallet
        val cache = BalanceCache.instance
        // The lock plus compareAndSet means balances are read from preferences at most once per
        // cache instance, while the context and preferences are reassigned on every call.
        synchronized(cache) {
            cache.context = app.applicationContext
            cache.prefs.preferences = app.getSharedPreferences("tk.wallet.cache.balance", Context.MODE_PRIVATE)
            if (cache.initialized.compareAndSet(false, true)) {
                for (symbol in Symbol.values()) {
                    cache.balances[symbol] = cache.prefs.loadBalance(symbol)
                }
            }
        }

        // The check runs on a new thread and its Boolean result reaches an empty handler on the
        // main thread; BUFFER keeps emissions queued if the subscriber lags.
        Observable.create(FacebookInstallChecker(app), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msg: Boolean? -> }

        app.load()
        try {
            FirebaseApp.initializeApp(app)
        } catch (ignored: Exception) {
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        MelvodexApp.marketUrl = "market://details?id=${app.applicationContext.packageName}"

        // fb appevent
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        AppEventsLogger.activateApp(app)

        val mUserPrefs = UserPrefs.getInstance()
        val auid = mUserPrefs.auid

        if( auid > 0 ){

            //firebase Analytics
            val group = if(auid%2==0) "b" else "a"
            // The first true check wins, so a user with an email is tagged silent even if also
            // VIP.
            val membership =
                if( mUserPrefs.hasEmail() ) "silent"
                else if( mUserPrefs.isVipPlus ) "vip_plus"
                else if( mUserPrefs.isVipStatus ) "vip"
                else if( mUserPrefs.isLegacyVip ) "lighthouse"
                else "normal"

            val bundle = Bundle()
            bundle.putString("group", group)
            bundle.putString("membership", membership)

            //fb
            AppEventsLogger.setUserID(auid.toString())
            FirebaseAnalytics.getInstance(app).setUserId(auid.toString())
            FirebaseAnalytics.getInstance(app).setUserProperty("membership",membership)
            FirebaseAnalytics.getInstance(app).setUserProperty("group",group)
        }

        try{
            // Runs even when auid is not positive, setting that value as the id string.
            FirebaseCrashlytics.getInstance().setUserId(auid.toString())
        }catch (e:Exception){
        }
        val data = UserSettings()
        GvlComparator.applyUserSettings(app, data)
        try {
            // Asks Google Play services to update the security provider in the background; the
            // callback receives the result.
            ProviderInstaller.installIfNeededAsync(app, ProviderInstallCallback())
        } catch (ignored: Exception) {
        }
    }
}
