/*
 * Adapts many single-argument callbacks to the Consumer interface: each instance pairs a captured
 * target with an action id, and accept casts both the target and the incoming value to the types
 * that action expects before making one call. Most actions pass both to a static method, while a
 * few call an instance method on the target, such as a builder setter or a listener callback. Any
 * id outside 0 to 16 reads a MotionEvent's position instead. Target and id must match, since a
 * mismatch only shows up as a ClassCastException when accept runs.
 */
package di;

import android.view.MotionEvent;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.AdRequest;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.iahb.InAppBiddingException;
import com.smaato.sdk.iahb.SmaatoSdkInAppBidding;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.h_2;
import com.smaato.sdk.video.vast.vastplayer.p_2;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import java.util.concurrent.atomic.AtomicReference;

// Applies the accepted value to the captured target, with the action selected by actionId.
public final class DispatchingConsumer implements Consumer {
    /**
     * Declared as Object and cast per case, so the constructor accepts any object without checking
     * that it suits actionId.
     */
    public final Object target;
    public final int actionId;
    public DispatchingConsumer(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Each case returns after its one call, and a null argument passes every cast without
        // error.
        switch (this.actionId) {
            case 0: {
                BannerModuleInterface.a((BannerModuleInterface)this.target, (DiRegistry)object);
                return;
            }
            case 1: {
                BannerViewModel.m((BannerViewModel)this.target, (AdRequest)object);
                return;
            }
            case 2: {
                SmaatoSdkBrowserActivity.b((SmaatoSdkBrowserActivity)this.target, (com.smaato.sdk.core.browser.a_2)object);
                return;
            }
            case 3: {
                AndroidXLifecycle.d((AndroidXLifecycle)this.target, (Lifecycle.Observer)object);
                return;
            }
            case 4: {
                LifecycleAdapter.g((LifecycleAdapter)this.target, (Lifecycle.Observer)object);
                return;
            }
            case 5: {
                // Here the target is the AtomicReference itself rather than an object that owns
                // the method.
                SmaatoSdkInAppBidding.b((AtomicReference)this.target, (InAppBiddingException)object);
                return;
            }
            case 6: {
                InterstitialAdActivity.c((InterstitialAdActivity)this.target, (Boolean)object);
                return;
            }
            case 7: {
                ((EventListener)this.target).onAdTTLExpired((InterstitialAd)object);
                return;
            }
            case 8: {
                NativeModuleInterface.e((NativeModuleInterface)this.target, (DiRegistry)object);
                return;
            }
            case 9: {
                RewardedAdEventListenerNotifications.b((RewardedAdEventListenerNotifications)this.target, (com.smaato.sdk.rewarded.EventListener)object);
                return;
            }
            case 10: {
                RichMediaHtmlUtils.c((StringBuilder)this.target, (Boolean)object);
                return;
            }
            case 11: {
                VideoModuleInterface.t((VideoModuleInterface)this.target, (DiRegistry)object);
                return;
            }
            case 12: {
                ((Ad.Builder)this.target).setId((String)object);
                return;
            }
            case 13: {
                ((Companion.Builder)this.target).setId((String)object);
                return;
            }
            case 14: {
                ((JavaScriptResource.Builder)this.target).setBrowserOptional((String)object);
                return;
            }
            case 15: {
                ((MediaFile.Builder)this.target).setWidth((Float)object);
                return;
            }
            case 16: {
                VastVideoPlayerPresenter.b((VastVideoPlayerPresenter)this.target, (VastVideoAdPlayerView)object);
                return;
            }
        }
        // Fallthrough for any actionId outside 0 to 16: the target must be a MotionEvent and the
        // value a p_2, or the casts throw, and a null value throws NullPointerException when its
        // field e is read.
        p_2 touchTarget = (p_2)object;
        // The coordinates are read when accept runs, not when the consumer was built, so they
        // reflect the event's state at the moment the callback fires.
        float x = ((MotionEvent)this.target).getX();
        float y = ((MotionEvent)this.target).getY();
        Objects.onNotNull(touchTarget.e, new h_2(x, y));
    }
}
