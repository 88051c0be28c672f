/*
 * Supplies objects to the Smaato SDK's dependency registry through one ClassFactory class selected
 * by an index. On each get call, the DiConstructor is handed to a static factory method on one of
 * several module classes, and that method's result is returned unchanged. The index is the only
 * state, so repeated calls on one instance always use the same factory method.
 */
package app.ads.wiring;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.locationaware.DiLocationAware;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class ModuleClassFactory implements ClassFactory {
    /**
     * Values 0 to 12 select their own factory; every other value, including negatives, selects the
     * default branch.
     */
    public final int index;

    public ModuleClassFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        // For example, index 9 forwards to the VideoModuleInterface method in that case, and index
        // 40 falls through to DiPlayerLayer.
        switch (this.index) {
            case 0:
                return CoreModuleInterface.L(diConstructor);
            case 1:
                return CoreModuleInterface.k(diConstructor);
            case 2:
                return CoreModuleInterface.f(diConstructor);
            case 3:
                return DiLocationAware.b(diConstructor);
            case 4:
                return DiWebViewLayer.a(diConstructor);
            case 5:
                return NativeModuleInterface.d(diConstructor);
            case 6:
                return RichMediaLightModuleInterface.g(diConstructor);
            case 7:
                return RichMediaLightModuleInterface.e(diConstructor);
            case 8:
                return VideoModuleInterface.T(diConstructor);
            case 9:
                return VideoModuleInterface.Q(diConstructor);
            case 10:
                return VideoModuleInterface.o(diConstructor);
            case 11:
                return DiMacros.s(diConstructor);
            case 12:
                return DiMacros.d(diConstructor);
            default:
                // Acts as the index-13 case as well as the catch-all for out-of-range indexes.
                return DiPlayerLayer.d(diConstructor);
        }
    }
}
