/*
 * Acts as eighteen ClassFactory implementations in one class. The id fixed at construction chooses
 * which static builder receives the DiConstructor passed to get. The builders come from the
 * browser, data-collector, core, MVVM, UB, violation-reporter, native, rewarded, rich-media,
 * video, macro and player layers. Their return value is handed back directly. The class keeps no
 * other state, so repeated get calls repeat the build.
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
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Picks one of several module factories by its id.
public final class ModuleClassFactory implements ClassFactory {
    /**
     * Values 0 to 16 pick their case; 17 and every value outside that range, negative ones
     * included, reach the default player-layer builder.
     */
    public final int $id;

    public ModuleClassFactory(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // Ids 2 through 5 all go to CoreModuleInterface and ids 12 through 14 to
        // VideoModuleInterface, each to a different method. Neighbouring ids from the same layer
        // are therefore not interchangeable.
        switch (this.$id) {
            case 0:
                return DiBrowserLayer.f(diConstructor);
            case 1:
                return DiDataCollectorLayer.i(diConstructor);
            case 2:
                return CoreModuleInterface.c(diConstructor);
            case 3:
                return CoreModuleInterface.J(diConstructor);
            case 4:
                return CoreModuleInterface.s(diConstructor);
            case 5:
                return CoreModuleInterface.j(diConstructor);
            case 6:
                return MvvmCommonInterface.c(diConstructor);
            case 7:
                return UbCommonInterface.g(diConstructor);
            case 8:
                return DiAdQualityViolationReporterLayer.a(diConstructor);
            case 9:
                return NativeModuleInterface.f(diConstructor);
            case 10:
                return RewardedAdsModuleInterface.c(diConstructor);
            case 11:
                return RichMediaLightModuleInterface.q(diConstructor);
            case 12:
                return VideoModuleInterface.z(diConstructor);
            case 13:
                return VideoModuleInterface.f(diConstructor);
            case 14:
                return VideoModuleInterface.g(diConstructor);
            case 15:
                return DiMacros.a(diConstructor);
            case 16:
                // Id 16 and the default branch both use DiPlayerLayer but call different methods
                // on it.
                return DiPlayerLayer.i(diConstructor);
            default:
                return DiPlayerLayer.z(diConstructor);
        }
    }
}
