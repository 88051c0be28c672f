/*
 * Another Consumer built from a selector and a captured target, with sixteen branches. They cover
 * banner ad-response handling, lifecycle observer forwarding, interstitial and native load
 * handling, rewarded load callbacks, MRAID actions, VAST builder setters, and video playback and
 * element-error reporting. accept casts the two values for the chosen branch and forwards them.
 * Only cases 4 and 14 do local work before or instead of a single call.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

public final class RenderDispatcher implements Consumer {
    /**
     * Branch selector: 0 to 14 have explicit cases, and any other value reports a VAST element
     * error to the captured presenter.
     */
    public final int kind;
    public final Object target;

    public /* synthetic */ RenderDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // The ad response is received, and the view model it is handed to was captured
                // when the dispatcher was created.
                BannerViewModel.handleAdResponse((BannerViewModel) this.target, (AdResponse) obj);
                return;
            case 1:
                ActivityLifecycle.forwardToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                LifecycleAdapter.deliverToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                // Load errors go to the interstitial base view model's static handler.
                // TtlDispatcher case 6 handles the matching success path.
                InterstitialAdBaseViewModel.handleLoadError((InterstitialAdBaseViewModel) this.target, (Throwable) obj);
                return;
            case 4:
                NativeAdViewModel.RendererLifecycleObserver observer = (NativeAdViewModel.RendererLifecycleObserver) this.target;
                NativeAdRenderer nativeAdRenderer = (NativeAdRenderer) obj;
                // The view model's renderer reference is cleared before the renderer destroys its
                // view. Any code that reads nativeAdRendererRef during onDestroyView therefore
                // finds it already empty. The reference belongs to the observer's enclosing view
                // model, not to the observer itself.
                observer.this$0.nativeAdRendererRef.clear();
                nativeAdRenderer.onDestroyView();
                return;
            case 5:
                ((EventListener) this.target).onAdLoaded((RewardedInterstitialAd) obj);
                return;
            case 6:
                MraidInteractor.notifyAppOrientation((MraidAppOrientation) this.target, (MraidInteractor.Callback) obj);
                return;
            case 7:
                ((MraidInteractor) this.target).handlePlayVideo((String) obj);
                return;
            case 8:
                ((Creative.Builder) this.target).setApiFramework((String) obj);
                return;
            case 9:
                ((Icon.Builder) this.target).setProgram((String) obj);
                return;
            case 10:
                ((Tracking.Builder) this.target).setVastEvent((VastEvent) obj);
                return;
            case 11:
                ((UniversalAdId.Builder) this.target).setValue((String) obj);
                return;
            case 12:
                ((Verification.Builder) this.target).setVendor((String) obj);
                return;
            case 13:
                ((Wrapper.Builder) this.target).setAllowMultipleAds((Boolean) obj);
                return;
            case 14:
                VideoPlayer videoPlayer = (VideoPlayer) this.target;
                ((VideoPlayerPresenter.StateListener) obj).onPlaybackInfo(videoPlayer.getDuration(), videoPlayer.getCurrentVolume());
                return;
            default:
                ((VastElementPresenterImpl) this.target).onError((VastElementException) obj);
                return;
        }
    }
}
