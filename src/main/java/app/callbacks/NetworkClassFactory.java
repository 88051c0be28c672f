/*
 * Packs fifteen ClassFactory implementations into one class, switching on the id given at
 * construction to decide which static builder gets the DiConstructor. The chosen builder comes
 * from the browser, data-collector, DNS, core, violation-reporter, native, video, macro or player
 * layer. get returns its result directly, without caching.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Picks one of several module factories by its id.
public final class NetworkClassFactory implements ClassFactory {
    /**
     * Values 0 to 13 select their case; any other value, including 14 and negatives, calls the
     * player-layer builder in the default branch.
     */
    public final int $id;

    public NetworkClassFactory(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // Several layers supply more than one builder: ids 3 to 5 all call CoreModuleInterface, 8
        // to 10 call VideoModuleInterface and 11 and 12 both call DiMacros. An id must match the
        // exact method wanted, not just its layer.
        switch (this.$id) {
            case 0:
                return DiBrowserLayer.b(diConstructor);
            case 1:
                return DiDataCollectorLayer.c(diConstructor);
            case 2:
                return DiDns.e(diConstructor);
            case 3:
                return CoreModuleInterface.O(diConstructor);
            case 4:
                return CoreModuleInterface.v(diConstructor);
            case 5:
                return CoreModuleInterface.m(diConstructor);
            case 6:
                return DiAdQualityViolationReporterLayer.d(diConstructor);
            case 7:
                return NativeModuleInterface.a(diConstructor);
            case 8:
                return VideoModuleInterface.F(diConstructor);
            case 9:
                return VideoModuleInterface.R(diConstructor);
            case 10:
                return VideoModuleInterface.P(diConstructor);
            case 11:
                return DiMacros.j(diConstructor);
            case 12:
                return DiMacros.r(diConstructor);
            case 13:
                return DiPlayerLayer.f(diConstructor);
            default:
                return DiPlayerLayer.c(diConstructor);
        }
    }
}
