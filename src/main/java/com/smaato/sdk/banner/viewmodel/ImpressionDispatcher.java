/*
 * Follows the same selector-and-target pattern as the other dispatchers in this package, spread
 * over nineteen branches. These cover banner, interstitial and rewarded listener callbacks,
 * lifecycle and handler helpers, DI plugin and module registration, MRAID notifications and VAST
 * builder setters. accept casts the captured target and the received object to the branch's types
 * and makes the call. Only cases 1, 7 and 14 do local work, such as reading a field, before they
 * call out.
 */
package com.smaato.sdk.banner.viewmodel;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.BrowserController;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdContentView;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.Wrapper;

import app.callbacks.ExternalAppConsumer;

import java.util.List;

public final class ImpressionDispatcher implements Consumer {
    /**
     * Branch selector: 0 to 17 have explicit cases, and any other value sets ad verifications on a
     * wrapper builder.
     */
    public final int kind;
    public final Object target;

    public /* synthetic */ ImpressionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((BannerView.EventListener) this.target).onAdImpression((BannerView) obj);
                return;
            case 1:
                BrowserController.ModelCallback callback = (BrowserController.ModelCallback) this.target;
                Intent intent = (Intent) obj;
                // The delegate is read through the callback's enclosing controller when accept
                // runs, so the current delegate is used rather than the one present at
                // construction. The new consumer captures both the callback and the received
                // intent.
                Objects.onNotNull(callback.this$0.delegate, new ExternalAppConsumer(0, callback, intent));
                return;
            case 2:
                AndroidXLifecycle.dispatchToObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                ProcessLifecycleOwner.postOnHandler((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 4:
                // The captured view and the received click listener go to the image ad view's
                // static helper.
                ImageAdContentView.setClickListener((View) this.target, (View.OnClickListener) obj);
                return;
            case 5:
                // The captured consumer and the received error are passed together to the
                // repository helper.
                SmaatoSdkRepository.forwardError((Consumer) this.target, (Throwable) obj);
                return;
            case 6:
                DiOMLayer.registerPlugin((DiRegistry) this.target, (ViewabilityPlugin) obj);
                return;
            case 7:
                // Cases 7 and 8 fill the slots in opposite ways. Case 7 captures the ad and
                // receives the listener, while case 8 captures the listener and receives the ad.
                InterstitialAd ad = (InterstitialAd) this.target;
                ((EventListener) obj).onAdClosed(ad);
                return;
            case 8:
                ((EventListener) this.target).onAdOpened((InterstitialAd) obj);
                return;
            case 9:
                NativeAdRendererImpl.attachRichMediaView((NativeAdRendererImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 10:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdClosed((RewardedInterstitialAd) obj);
                return;
            case 11:
                RichMediaLightModuleInterface.registerModule((RichMediaLightModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 12:
                // The captured orientation properties are passed together with the received
                // callback, in that order.
                MraidInteractor.notifyOrientationProperties((MraidOrientationProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            case 13:
                ((MraidInteractor) this.target).handleAddEventListener((String) obj);
                return;
            case 14:
                ResizeManager resizeManager = (ResizeManager) this.target;
                ((ResizeManager.Listener) obj).onResized(resizeManager.closeableView.getCloseButton());
                return;
            case 15:
                ((AdSystem.Builder) this.target).setVersion((String) obj);
                return;
            case 16:
                ((VastTree.Builder) this.target).setVersion((String) obj);
                return;
            case 17:
                ((Verification.Builder) this.target).setVerificationParameters((String) obj);
                return;
            default:
                ((Wrapper.Builder) this.target).setAdVerifications((List) obj);
                return;
        }
    }
}
