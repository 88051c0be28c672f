/*
 * Turns a DiConstructor into an object by forwarding it to one static module method, picked by an
 * id fixed at construction. The cases run from 0 to 17, with DiPlayerLayer both at 17 and as the
 * fallback for any other id. Each get call repeats the lookup, and nothing is cached here.
 */
package di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;
import com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Selects the module factory method to call by factoryId.
public final class IahbDiFactory implements ClassFactory {
    /**
     * Immutable selector whose value alone determines which static method get calls.
     */
    public final int factoryId;
    public IahbDiFactory(int factoryId) {
        this.factoryId = factoryId;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // Cases return immediately, so their order does not matter and no branch can run into the
        // next.
        switch (this.factoryId) {
            case 0: {
                return BannerModuleInterface.b(diConstructor);
            }
            case 1: {
                return DiDataCollectorLayer.b(diConstructor);
            }
            case 2: {
                return CoreModuleInterface.y(diConstructor);
            }
            case 3: {
                return CoreModuleInterface.i(diConstructor);
            }
            case 4: {
                return CoreModuleInterface.d(diConstructor);
            }
            case 5: {
                return CoreModuleInterface.I(diConstructor);
            }
            case 6: {
                return DiLocationAware.c(diConstructor);
            }
            case 7: {
                return MvvmCommonInterface.b(diConstructor);
            }
            case 8: {
                return OMViewabilityPlugin.b(diConstructor);
            }
            case 9: {
                // Id 9 is the one case that reaches IahbModuleInterface.
                return IahbModuleInterface.c(diConstructor);
            }
            case 10: {
                return RichMediaLightModuleInterface.s(diConstructor);
            }
            case 11: {
                return RichMediaLightModuleInterface.n(diConstructor);
            }
            case 12: {
                return VideoModuleInterface.I(diConstructor);
            }
            case 13: {
                return VideoModuleInterface.M(diConstructor);
            }
            case 14: {
                return VideoModuleInterface.A(diConstructor);
            }
            case 15: {
                return VideoModuleInterface.b(diConstructor);
            }
            case 16: {
                return DiMacros.q(diConstructor);
            }
            case 17: {
                return DiPlayerLayer.p(diConstructor);
            }
        }
        // Any id outside 0 to 17 lands here: factoryId 18 and factoryId -5 both return
        // DiPlayerLayer.j, while 17 returns DiPlayerLayer.p.
        return DiPlayerLayer.j(diConstructor);
    }
}
