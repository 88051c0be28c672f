/*
 * Lets one ClassFactory class stand for eleven dependency factories. The constructor's id chooses
 * which static builder receives the DiConstructor, from the browser, data-collector, DNS, core,
 * violation-reporter, rich-media, video, macro or player layer. get returns whatever that builder
 * produces. The id never changes, so an instance always calls the same builder.
 */
package app.callbacks;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DiDns;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

// Picks one of several module factories by its id.
public final class AdModuleClassFactory implements ClassFactory {
    /**
     * Values 0 to 9 map to their cases; anything else, negative values included, goes to the
     * player-layer builder in the default branch.
     */
    public final int $id;

    public AdModuleClassFactory(int i) {
        this.$id = i;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        // The DiConstructor is passed straight through and nothing is cached here, so each get
        // call runs the chosen builder again.
        switch (this.$id) {
            case 0:
                return DiBrowserLayer.a(diConstructor);
            case 1:
                return DiDataCollectorLayer.j(diConstructor);
            case 2:
                return DiDns.d(diConstructor);
            case 3:
                return CoreModuleInterface.u(diConstructor);
            case 4:
                return CoreModuleInterface.D(diConstructor);
            case 5:
                return DiAdQualityViolationReporterLayer.c(diConstructor);
            case 6:
                return RichMediaLightModuleInterface.t(diConstructor);
            case 7:
                return VideoModuleInterface.G(diConstructor);
            case 8:
                return VideoModuleInterface.x(diConstructor);
            case 9:
                return DiMacros.b(diConstructor);
            default:
                return DiPlayerLayer.t(diConstructor);
        }
    }
}
