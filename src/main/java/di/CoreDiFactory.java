/*
 * Maps an integer id, set once in the constructor, to one static call on a module class and
 * returns what that call gives for the supplied DiConstructor. Ids 0 to 12 have explicit cases,
 * with CoreModuleInterface behind 2 to 4 and RichMediaLightModuleInterface and
 * VideoModuleInterface each behind several ids, while the final return catches every other value.
 */
package di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Selects the module factory method to call by factoryId.
public final class CoreDiFactory implements ClassFactory {
    /**
     * Only state; it never changes, so repeated get calls on one instance take the same branch.
     */
    public final int factoryId;
    public CoreDiFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // The diConstructor is forwarded untouched in every branch.
        switch (this.factoryId) {
            case 0: {
                return BannerModuleInterface.f(diConstructor);
            }
            case 1: {
                return DiDataCollectorLayer.k(diConstructor);
            }
            case 2: {
                return CoreModuleInterface.E(diConstructor);
            }
            case 3: {
                return CoreModuleInterface.r(diConstructor);
            }
            case 4: {
                return CoreModuleInterface.K(diConstructor);
            }
            case 5: {
                return DiLocationAware.f(diConstructor);
            }
            case 6: {
                return MvvmCommonInterface.d(diConstructor);
            }
            case 7: {
                return RichMediaLightModuleInterface.o(diConstructor);
            }
            case 8: {
                return RichMediaLightModuleInterface.v(diConstructor);
            }
            case 9: {
                return VideoModuleInterface.D(diConstructor);
            }
            case 10: {
                return VideoModuleInterface.l(diConstructor);
            }
            case 11: {
                return VideoModuleInterface.K(diConstructor);
            }
            case 12: {
                return DiMacros.f(diConstructor);
            }
        }
        // Fallback for every id outside 0 to 12, for example 13 or -1, so a wrong id yields this
        // result instead of an error.
        return DiPlayerLayer.A(diConstructor);
    }
}
