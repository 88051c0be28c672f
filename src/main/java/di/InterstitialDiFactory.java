/*
 * Returns an object for a DiConstructor by dispatching on an id chosen when the factory is built,
 * with each id naming one static method of a module class. Ids 0 to 17 have cases, and every other
 * value ends at DiPlayerLayer.h. No state besides the id is kept, so two instances with the same
 * id take the same branch, and get can be called any number of times.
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
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Selects the module factory method to call by factoryId.
public final class InterstitialDiFactory implements ClassFactory {
    /**
     * Set once with no setter, so reaching another method needs a new instance with a different
     * id.
     */
    public final int factoryId;
    public InterstitialDiFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Several ids share one module class, for example 3 to 6 on CoreModuleInterface and 14 to
        // 16 on VideoModuleInterface, each with a different method.
        switch (this.factoryId) {
            case 0: {
                return BannerModuleInterface.d(diConstructor);
            }
            case 1: {
                return DiBrowserLayer.c(diConstructor);
            }
            case 2: {
                return DiDataCollectorLayer.a(diConstructor);
            }
            case 3: {
                return CoreModuleInterface.G(diConstructor);
            }
            case 4: {
                return CoreModuleInterface.H(diConstructor);
            }
            case 5: {
                return CoreModuleInterface.q(diConstructor);
            }
            case 6: {
                return CoreModuleInterface.N(diConstructor);
            }
            case 7: {
                return DiLocationAware.a(diConstructor);
            }
            case 8: {
                return MvvmCommonInterface.h(diConstructor);
            }
            case 9: {
                return OMViewabilityPlugin.e(diConstructor);
            }
            case 10: {
                return UbCommonInterface.b(diConstructor);
            }
            case 11: {
                // Id 11 is the case that reaches InterstitialModuleInterface.
                return InterstitialModuleInterface.b(diConstructor);
            }
            case 12: {
                return RichMediaLightModuleInterface.j(diConstructor);
            }
            case 13: {
                return RichMediaLightModuleInterface.r(diConstructor);
            }
            case 14: {
                return VideoModuleInterface.r(diConstructor);
            }
            case 15: {
                return VideoModuleInterface.p(diConstructor);
            }
            case 16: {
                return VideoModuleInterface.s(diConstructor);
            }
            case 17: {
                return DiMacros.t(diConstructor);
            }
        }
        // Default branch for ids below 0 or above 17, so 18 returns the same as any other unknown
        // id rather than failing.
        return DiPlayerLayer.h(diConstructor);
    }
}
