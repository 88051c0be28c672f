/*
 * Receives the reply to the onboarding=0 categories request made by OnboardingRepository. It
 * extracts the second-level interest tags, caches them under cache_onboarding_key_v3, and emits
 * them once before completing.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.AjaxClient;

import java.util.ArrayList;

import rx.Emitter;

import app.cache.CacheManager;

public final class OnboardingCategoriesCallback extends AjaxClient.ResultCallback {
    public final OnboardingRepository parent;
    public final Emitter emitter;

    public OnboardingCategoriesCallback(OnboardingRepository punterRepository, Emitter emitter) {
        this.parent = punterRepository;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        OnboardingRepository punterRepository = this.parent;
        ArrayList arrayList = InterestTagBean.getSecondTags(result);
        // This entry gets 86400 as its lifetime argument, unlike the -1 of the other categories
        // entry. The non-onboarding branch of getCategories serves it whenever it is present,
        // whatever the locale.
        CacheManager.getInstance(punterRepository.context).put("cache_onboarding_key_v3", arrayList, 86400);
        Emitter postCompliteEmitter = this.emitter;
        postCompliteEmitter.onNext(arrayList);
        postCompliteEmitter.onCompleted();
    }
}
