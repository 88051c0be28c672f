/*
 * Produces an object for a DiConstructor by mapping a fixed integer id to one static call on a
 * module class and returning that call's result. An instance gets its id once, and every later get
 * call runs the same branch again, so one instance always reaches the same method. Ids 0 to 20
 * each have their own case. One module class can sit behind several ids, as CoreModuleInterface
 * does for 3 to 6.
 */
package di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Selects the module factory method to call by factoryId.
public final class BrowserDiFactory implements ClassFactory {
    /**
     * Fixed at construction and the only state, so it alone decides which branch get takes on each
     * call.
     */
    public final int factoryId;
    public BrowserDiFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Each case returns directly, so no case runs into the next, and the diConstructor is
        // passed on unchanged in every branch.
        switch (this.factoryId) {
            case 0: {
                return BannerModuleInterface.e(diConstructor);
            }
            case 1: {
                return DiBrowserLayer.d(diConstructor);
            }
            case 2: {
                return DiDataCollectorLayer.e(diConstructor);
            }
            case 3: {
                return CoreModuleInterface.A(diConstructor);
            }
            case 4: {
                return CoreModuleInterface.b(diConstructor);
            }
            case 5: {
                return CoreModuleInterface.x(diConstructor);
            }
            case 6: {
                return CoreModuleInterface.n(diConstructor);
            }
            case 7: {
                return DiLocationAware.e(diConstructor);
            }
            case 8: {
                return MvvmCommonInterface.g(diConstructor);
            }
            case 9: {
                return OMViewabilityPlugin.f(diConstructor);
            }
            case 10: {
                return UbCommonInterface.e(diConstructor);
            }
            case 11: {
                return RewardedAdsModuleInterface.e(diConstructor);
            }
            case 12: {
                return RichMediaLightModuleInterface.f(diConstructor);
            }
            case 13: {
                return RichMediaLightModuleInterface.d(diConstructor);
            }
            case 14: {
                return VideoModuleInterface.m(diConstructor);
            }
            case 15: {
                return VideoModuleInterface.k(diConstructor);
            }
            case 16: {
                return VideoModuleInterface.n(diConstructor);
            }
            case 17: {
                return VideoModuleInterface.h(diConstructor);
            }
            case 18: {
                return DiMacros.l(diConstructor);
            }
            case 19: {
                return DiPlayerLayer.q(diConstructor);
            }
            case 20: {
                return DiPlayerLayer.a(diConstructor);
            }
        }
        // Reached for any id without a case, including negatives and values above 20: factoryId 21
        // and factoryId -1 both end here, so an unknown id is never rejected.
        return DiPlayerLayer.m(diConstructor);
    }
}
