/*
 * Supplies interest categories for the onboarding and non-onboarding cases as Rx Observables. They
 * emit from the app cache when possible and otherwise fetch from the categories endpoint.
 * getCategories first updates locale tracking, for the onboarding case only, then builds the URL
 * and an Observable whose action runs on each subscription. Each branch reads one cache key and
 * uses the callback that writes that same key, so a fetch fills the cache for the next call.
 */
package app.onboarding;

import android.content.Context;

import app.base2.BaseActivity;
import app.util.DeviceInfo;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import java.util.ArrayList;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

import app.cache.CacheManager;

public final class OnboardingRepository {
    public final Context context;
    /**
     * Set only by onboarding calls; true when the device language differs from the one remembered
     * at the previous onboarding call.
     */
    public boolean localeChanged;

    /**
     * Static, so the remembered language is shared by every repository instance in the process.
     */
    public static String cachedLocale = "";

    public OnboardingRepository(BaseActivity baseActivity) {
        this.context = baseActivity.getApplicationContext();
    }

    public final Observable<ArrayList<InterestTagBean>> getCategories(boolean onboarding) {
        String locale = DeviceInfo.getLanguageCode(context);
        if (!onboarding) {
            // The onboarding=0 branch ignores locale, so it leaves the locale state untouched.
        } else if (cachedLocale.equals(locale)) {
            localeChanged = false;
        } else {
            // Example: with en remembered and the device now on de, localeChanged becomes true and
            // de is remembered, so the next onboarding call on de sets it back to false.
            localeChanged = true;
            cachedLocale = DeviceInfo.getLanguageCode(context);
        }

        if (onboarding) {
            String url = EngineUrlBuilder.buildUrl(context, "https://apis.forumhub.example/api/onboarding/categories?onboarding=1", true, true, true);
            // Copied when getCategories runs, so a later subscription uses the locale decision
            // made when the Observable was created, not at subscription time.
            final boolean refetchForLocale = localeChanged;
            return Observable.create(new Action1() {
                @Override
                public void call(Object emitter) {
                    Emitter emitterr = (Emitter) emitter;
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    ArrayList cached = (ArrayList) cacheManager.get("cache_not_onboarding_key_v3");
                    // A cached list is served only when the locale is unchanged. Otherwise the
                    // list is refetched, and NotOnboardingCategoriesCallback overwrites the cache
                    // entry.
                    if (cached != null && !refetchForLocale) {
                        emitterr.onNext(cached);
                        emitterr.onCompleted();
                    } else {
                        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
                        NotOnboardingCategoriesCallback categoriesCallback = new NotOnboardingCategoriesCallback(OnboardingRepository.this, emitterr);
                        okTkAjaxAction.getRequest(url, categoriesCallback);
                    }
                }
            }, Emitter.BackpressureMode.BUFFER);
        } else {
            String url = EngineUrlBuilder.buildUrl(context, "https://apis.forumhub.example/api/onboarding/categories?onboarding=0", true, true, true);
            return Observable.create(new Action1() {
                @Override
                public void call(Object emitter) {
                    Emitter emitterr = (Emitter) emitter;
                    CacheManager cacheManager = CacheManager.getInstance(context);
                    ArrayList cached = (ArrayList) cacheManager.get("cache_onboarding_key_v3");
                    // This branch never checks the locale, so a cached list is reused for as long
                    // as the cache returns it.
                    if (cached != null) {
                        emitterr.onNext(cached);
                        emitterr.onCompleted();
                    } else {
                        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
                        OnboardingCategoriesCallback categoriesCallback = new OnboardingCategoriesCallback(OnboardingRepository.this, emitterr);
                        okTkAjaxAction.getRequest(url, categoriesCallback);
                    }
                }
            }, Emitter.BackpressureMode.BUFFER);
        }
    }
}
