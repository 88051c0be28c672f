/*
 * Routes one Smaato SDK callback through a single Consumer class whose behaviour is fixed by an
 * integer kind chosen at construction. On each accept call, the stored target and the incoming
 * argument are cast to the types that kind expects. Then either a static helper is called with
 * both values, or a method is called on one of them with the other as its argument. Kinds 16 to 20
 * write the incoming String into a VAST model builder. Each instance keeps its target and kind for
 * life, so one object always performs the same action.
 */
package app.ads.wiring;

import android.graphics.Rect;
import android.view.View;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.lifecycle.ViewLifecycle;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

/**
 * Kinds 0 to 20 each have their own branch, and any other value, negative ones included, falls to
 * the default branch. A target or argument of the wrong type for the kind throws
 * ClassCastException only when accept runs, not at construction.
 */
public final class DispatchConsumer implements Consumer {
    /**
     * Held untyped so that one class can serve every kind; its real type depends on kind.
     */
    public final Object target;
    public final int kind;

    /**
     * The arguments come target first and kind second, although the fields are assigned in the
     * opposite order.
     */
    public DispatchConsumer(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                CoreModuleInterface.F((CoreModuleInterface) this.target, (DiRegistry) object);
                return;
            case 1:
                // Kinds 1 to 3 pass the same kind of argument, a Lifecycle.Observer, but each goes
                // to the helper of a different lifecycle class.
                ActivityLifecycle.i((ActivityLifecycle) this.target, (Lifecycle.Observer) object);
                return;
            case 2:
                LifecycleAdapter.d((LifecycleAdapter) this.target, (Lifecycle.Observer) object);
                return;
            case 3:
                ViewLifecycle.d((ViewLifecycle) this.target, (Lifecycle.Observer) object);
                return;
            case 4:
                // Here the target is a plain View rather than an SDK object, and the argument is
                // the ViewabilityTracker.
                OMTrackingRemoteSource.a((View) this.target, (ViewabilityTracker) object);
                return;
            case 5:
                // Here the stored target is the ad and the argument is the listener; kind 8
                // reverses this, with the stored listener receiving the ad as the argument.
                InterstitialAd interstitialAd = (InterstitialAd) this.target;
                ((EventListener) object).onAdImpression(interstitialAd);
                return;
            case 6:
                NativeAdViewModel.h((NativeAdViewModel) this.target, (AdResponse) object);
                return;
            case 7:
                RewardedAdEventListenerNotifications.c((RewardedAdEventListenerNotifications) this.target, (com.smaato.sdk.rewarded.EventListener) object);
                return;
            case 8:
                ((com.smaato.sdk.rewarded.EventListener) this.target).onAdStarted((RewardedInterstitialAd) object);
                return;
            case 9:
                // The stored target is an exception object, so the error is captured when the
                // consumer is created and delivered later to whichever ErrorListener is passed in.
                MraidJsProperties.c((MraidException) this.target, (ErrorListener) object);
                return;
            case 10:
                MraidInteractor.w((MraidExposureProperties) this.target, (MraidInteractor.Callback) object);
                return;
            case 11:
                MraidInteractor.C((Rect) this.target, (MraidInteractor.Callback) object);
                return;
            case 12:
                ((MraidInteractor) this.target).handleExpand((String) object);
                return;
            case 13:
                // The target is a boxed Boolean, so a null target would fail inside the helper
                // rather than at the cast.
                MraidPresenterImpl.j((Boolean) this.target, (Consumer) object);
                return;
            case 14:
                RichMediaAdContentView.h((RichMediaAdContentView) this.target, (ResizeManager) object);
                return;
            case 15:
                VideoModuleInterface.u((VideoModuleInterface) this.target, (DiRegistry) object);
                return;
            case 16:
                ((Ad.Builder) this.target).setAdType((String) object);
                return;
            case 17:
                ((Creative.Builder) this.target).setAdId((String) object);
                return;
            case 18:
                ((InLine.Builder) this.target).setAdServingId((String) object);
                return;
            case 19:
                ((StaticResource.Builder) this.target).setUri((String) object);
                return;
            case 20:
                ((UniversalAdId.Builder) this.target).setIdValue((String) object);
                return;
            default:
                // Reached for kind 21 and for any unexpected kind, so an out-of-range kind is not
                // rejected here.
                VastElementPresenterImpl.d((VastElementPresenterImpl) this.target, (VastElementView) object);
        }
    }
}
