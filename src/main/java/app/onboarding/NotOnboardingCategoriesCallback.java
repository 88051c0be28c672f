/*
 * Receives the reply to the onboarding=1 categories request made by OnboardingRepository. It
 * extracts the second-level interest tags, caches them under cache_not_onboarding_key_v3, and
 * emits them once before completing.
 */
package app.onboarding;

import com.syledor.tapatalkpro.bean.InterestTagBean;
import com.melvodex.base.network.action.AjaxClient;

import java.util.ArrayList;

import rx.Emitter;

import app.cache.CacheManager;

public final class NotOnboardingCategoriesCallback extends AjaxClient.ResultCallback {
    public final Emitter emitter;
    public final OnboardingRepository parent;

    public NotOnboardingCategoriesCallback(OnboardingRepository punterRepository, Emitter emitter) {
        this.parent = punterRepository;
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object result) {
        OnboardingRepository punterRepository = this.parent;
        ArrayList arrayList = InterestTagBean.getSecondTags(result);
        // The cache is written before the emission, so the next onboarding call reads this list
        // unless the locale has changed; -1 is the lifetime argument.
        CacheManager.getInstance(punterRepository.context).put("cache_not_onboarding_key_v3", arrayList, -1);
        Emitter resultEmitter = this.emitter;
        resultEmitter.onNext(arrayList);
        resultEmitter.onCompleted();
    }
}
