/*
 * Acts as a dependency-injection ClassFactory whose get() hands the DiConstructor to one of
 * seventeen static module factory methods, selected by kind. It keeps no state beyond kind, so
 * each call delegates afresh. Whether the returned object is new or shared is decided by the
 * module method, not here.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class ModuleFactory implements ClassFactory {
    // Selects which module factory get() delegates to.
    public final int kind;

    /**
     * Values 0 to 15 map to specific module methods; any other value, negatives included, falls
     * through to DiPlayerLayer.o.
     */
    public ModuleFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Several modules provide more than one factory, so kind, not the module, identifies the
     * product: kind 12 calls VideoModuleInterface.w while kind 13 calls VideoModuleInterface.v.
     */
    @Override
    public final Object get(DiConstructor constructor) {
        switch (kind) {
            case 0: {
                return DiBrowserLayer.g(constructor);
            }
            case 1: {
                return DiDataCollectorLayer.d(constructor);
            }
            case 2: {
                // Kinds 2 to 5 all delegate to CoreModuleInterface, each through a different
                // method.
                return CoreModuleInterface.l(constructor);
            }
            case 3: {
                return CoreModuleInterface.h(constructor);
            }
            case 4: {
                return CoreModuleInterface.o(constructor);
            }
            case 5: {
                return CoreModuleInterface.p(constructor);
            }
            case 6: {
                return MvvmCommonInterface.f(constructor);
            }
            case 7: {
                return UbCommonInterface.a(constructor);
            }
            case 8: {
                return DiAdQualityViolationReporterLayer.e(constructor);
            }
            case 9: {
                return InterstitialModuleInterface.e(constructor);
            }
            case 10: {
                return RewardedAdsModuleInterface.d(constructor);
            }
            case 11: {
                return RichMediaLightModuleInterface.u(constructor);
            }
            case 12: {
                return VideoModuleInterface.w(constructor);
            }
            case 13: {
                return VideoModuleInterface.v(constructor);
            }
            case 14: {
                return DiMacros.g(constructor);
            }
            case 15: {
                return DiPlayerLayer.b(constructor);
            }
            // Reached by every kind outside 0 to 15.
            default: {
                return DiPlayerLayer.o(constructor);
            }
        }
    }

}
