/*
 * Another selector-driven Consumer with sixteen branches. They deliver banner load callbacks,
 * observer and handler dispatch for three lifecycle sources, an MRAID error report, MRAID property
 * notifications, and four VAST builder setters. accept casts the captured target and the received
 * object for the chosen branch and makes one call. Most branches pass the captured value first,
 * but cases 5 and 6 take their arguments in the other order.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;
import android.os.Handler;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.Linear;

import java.util.Map;

public final class LoadedDispatcher implements Consumer {
    /**
     * Branch selector: 0 to 14 have explicit cases, and any other value sets the skip offset on a
     * linear builder.
     */
    public final int kind;
    public final Object target;

    public /* synthetic */ LoadedDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((BannerView.EventListener) this.target).onAdLoaded((BannerView) obj);
                return;
            case 1:
                // Cases 1 and 2 send the received observer to different lifecycle sources through
                // helpers with the same name.
                ActivityLifecycle.deliverToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                AndroidXLifecycle.deliverToObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                ProcessLifecycleOwner.dispatchOnHandler((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 4:
                // The captured view model processes the received string through its static helper.
                SmaatoSdkViewModel.processValue((SmaatoSdkViewModel) this.target, (String) obj);
                return;
            case 5:
                // Case 5 captures the ad and receives the listener, the reverse of
                // ImpressionDispatcher case 8, which makes the same kind of opened call.
                InterstitialAd ad = (InterstitialAd) this.target;
                ((EventListener) obj).onAdOpened(ad);
                return;
            case 6:
                // Here the received string is passed first and the captured map second, the
                // reverse of the usual order.
                RewardedCsmAdLoader.putEntry((String) obj, (Map) this.target);
                return;
            case 7:
                RewardedAdEventListenerNotifications.dispatchEvent((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) obj);
                return;
            case 8:
                // The captured exception is reported to the received error listener.
                MraidJsProperties.reportError((MraidException) this.target, (ErrorListener) obj);
                return;
            case 9:
                MraidInteractor.notifyLocationProperties((MraidLocationProperties) this.target, (MraidInteractor.Callback) obj);
                return;
            case 10:
                // The captured rectangle is sent to the received MRAID callback.
                MraidInteractor.notifyRect((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
            case 11:
                // The received Whatever value is passed together with the captured presenter; what
                // happens to it depends on the presenter's helper.
                MraidPresenterImpl.onActionDone((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
            case 12:
                ((AdSystem.Builder) this.target).setServerName((String) obj);
                return;
            case 13:
                ((Category.Builder) this.target).setAuthority((String) obj);
                return;
            case 14:
                ((IconClicks.Builder) this.target).setIconClickThrough((String) obj);
                return;
            default:
                ((Linear.Builder) this.target).setSkipOffset((String) obj);
                return;
        }
    }
}
