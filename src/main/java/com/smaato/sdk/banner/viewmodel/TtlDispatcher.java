/*
 * Another selector-driven Consumer with twenty-two branches. They deliver banner and rewarded
 * TTL-expiry callbacks, dispatch to four lifecycle sources, route view-model load success and
 * error, send MRAID bounds and placement data, register video DI components and set VAST builder
 * fields. The last branch wires a video player presenter and its view to each other. accept casts
 * the captured target and the received object for the branch and forwards them.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaContentHandler;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import java.lang.ref.WeakReference;

public final class TtlDispatcher implements Consumer {
    /**
     * Branch selector: 0 to 20 have explicit cases, and any other value runs the presenter-to-view
     * wiring at the end of accept.
     */
    public final int kind;
    public final Object target;

    public /* synthetic */ TtlDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((BannerView.EventListener) this.target).onAdTTLExpired((BannerView) obj);
                return;
            case 1:
                // Cases 1, 2 and 3 deliver the received observer to an activity lifecycle, a
                // lifecycle adapter and a view lifecycle respectively.
                ActivityLifecycle.signalObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                LifecycleAdapter.forwardToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                ViewLifecycle.dispatchToObserver((ViewLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 4:
                // The captured Boolean flag is handed to the received consumer through the view
                // model's static helper.
                SmaatoSdkViewModel.passFlag((Boolean) this.target, (Consumer) obj);
                return;
            case 5:
                EventListenerNotifications.deliverEvent((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 6:
                ((InterstitialAdBaseViewModel) this.target).onAdLoadingSucceeded((AdResponse) obj);
                return;
            case 7:
                NativeAdViewModel.handleLoadError((NativeAdViewModel) this.target, (Throwable) obj);
                return;
            case 8:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdTTLExpired((RewardedInterstitialAd) obj);
                return;
            case 9:
                MraidInteractor.notifyBounds((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 10:
                MraidInteractor.notifyPlacementType((PlacementType) this.target, (MraidInteractor.Callback) obj);
                return;
            case 11:
                // Same slot layout as LoadedDispatcher case 11, but it calls a different presenter
                // helper.
                MraidPresenterImpl.onActionFinished((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
            case 12:
                // The captured content view and the received content handler are passed, in that
                // order, to the view's static attach helper.
                RichMediaAdContentView.attachContent((RichMediaAdContentView) this.target, (RichMediaContentHandler) obj);
                return;
            case 13:
                VideoModuleInterface.registerComponents((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 14:
                ((AdParameters.Builder) this.target).setXmlEncoded((Boolean) obj);
                return;
            case 15:
                ((Advertiser.Builder) this.target).setId((String) obj);
                return;
            case 16:
                ((Category.Builder) this.target).setCategoryCode((String) obj);
                return;
            case 17:
                ((Companion.Builder) this.target).setRenderingMode((String) obj);
                return;
            case 18:
                ((Extension.Builder) this.target).setType((String) obj);
                return;
            case 19:
                ((Icon.Builder) this.target).setWidth((Float) obj);
                return;
            case 20:
                ((ViewableImpression.Builder) this.target).setId((String) obj);
                return;
            default:
                VideoPlayerPresenter presenter = (VideoPlayerPresenter) this.target;
                // The presenter keeps only a weak reference to the view, so the presenter does not
                // keep the view from being garbage-collected.
                presenter.playerViewRef = new WeakReference<>((VideoPlayerView) obj);
                VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
                videoPlayerView.setVideoPlayerPresenter(presenter);
                // The mute icon is set from the player's volume at the moment of wiring. A volume
                // of exactly 0.0f shows muted, and any other value, such as 0.5f, shows unmuted.
                videoPlayerView.changeMuteIcon(presenter.videoPlayer.getCurrentVolume() == 0.0f);
                return;
        }
    }
}
