/*
 * Packs twenty different one-argument callbacks into one Consumer type. The constructor fixes a
 * selector and a captured target, and accept casts that target and the received object to the
 * types of the selected branch. It then forwards them to an ad listener, a lifecycle or DI
 * registration helper, a VAST model builder setter, or a video surface handler. An instance keeps
 * only its two final fields, so it can be invoked again and again with different objects. The
 * selector and the target must match: a wrong pairing is not caught at construction and only fails
 * with ClassCastException inside accept.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.RepeatableActionScheduler;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.vast.model.AdParameters;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.CompanionAds;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastSurfaceHolder;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class EventDispatcher implements Consumer {
    /**
     * Branch selector: 0 to 18 have explicit cases, and any other value reaches the default branch
     * that hides a VAST element with an animation.
     */
    public final int kind;
    public final Object target;

    public /* synthetic */ EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Branches differ in which slot carries which role. For example, case 4 captures the view
        // and receives the tracker, while case 6 captures the notifications object and receives
        // the listener.
        switch (this.kind) {
            case 0:
                ((BannerView.EventListener) this.target).onAdClicked((BannerView) obj);
                return;
            case 1:
                BannerViewModel.handleLoadError((BannerViewModel) this.target, (Throwable) obj);
                return;
            case 2:
                ActivityLifecycle.dispatchToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 3:
                LifecycleAdapter.dispatchToObserver((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 4:
                OMTrackingRemoteSource.registerAdView((View) this.target, (ViewabilityTracker) obj);
                return;
            case 5:
                ((EventListener) this.target).onAdClicked((InterstitialAd) obj);
                return;
            case 6:
                EventListenerNotifications.dispatchEvent((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 7:
                // The received action runs first, and only then does the task's owning scheduler
                // queue the next repetition. If the action throws, the exception leaves accept and
                // schedule is never reached.
                RepeatableActionScheduler.RepeatTask task = (RepeatableActionScheduler.RepeatTask) this.target;
                Runnable action = (Runnable) obj;
                action.run();
                task.this$0.schedule();
                return;
            case 8:
                VideoModuleInterface.registerModule((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 9:
                ((AdParameters.Builder) this.target).setParameters((String) obj);
                return;
            case 10:
                ((Advertiser.Builder) this.target).setName((String) obj);
                return;
            case 11:
                ((CompanionAds.Builder) this.target).setRequired((CompanionAds.Required) obj);
                return;
            case 12:
                ((Companion.Builder) this.target).setCompanionClickThrough((String) obj);
                return;
            case 13:
                ((InLine.Builder) this.target).setAdTitle((String) obj);
                return;
            case 14:
                ((JavaScriptResource.Builder) this.target).setApiFramework((String) obj);
                return;
            case 15:
                // The captured surface is handed to the received presenter through the video
                // player view's static helper.
                VideoPlayerView.attachSurface((Surface) this.target, (VideoPlayerPresenter) obj);
                return;
            case 16:
                // Both the surface and its frame are read from the captured holder at the moment
                // accept runs, not when the dispatcher is built.
                SurfaceHolder surfaceHolder = (SurfaceHolder) this.target;
                VastSurfaceHolder.OnSurfaceAvailableListener onSurfaceAvailableListener = (VastSurfaceHolder.OnSurfaceAvailableListener) obj;
                Surface surface = surfaceHolder.getSurface();
                // If the holder has no surface yet, the listener is not called and nothing reports
                // the miss. With a frame of (0, 0, 1080, 608), the listener gets width 1080 and
                // height 608.
                if (surface != null) {
                    Rect frame = surfaceHolder.getSurfaceFrame();
                    onSurfaceAvailableListener.onSurfaceAvailable(surface, frame.width(), frame.height());
                    return;
                }
                return;
            case 17:
                ((VastElementPresenterImpl) this.target).onError((VastElementException) obj);
                return;
            case 18:
                // The captured string comes first and the received presenter second; the view's
                // static helper delivers one to the other.
                VastElementView.passToPresenter((String) this.target, (VastElementPresenter) obj);
                return;
            default:
                ((AnimationHelper) this.target).hideWithAnim((VastElementView) obj);
                return;
        }
    }
}
