/*
 * Works like an index-selected ClassFactory, but also carries the module instance whose
 * instance-bound factory logic must run. On each get call, the module and the DiConstructor are
 * passed together to a static helper, and the helper's result is returned.
 */
package app.ads.wiring;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SimpleModuleInterface;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.nativead.injections.NativeModuleInterface;

public final class ModuleDependencyFactory implements ClassFactory {
    public final SimpleModuleInterface module;
    /**
     * Kinds 0 and 1 need a CoreModuleInterface module; any other kind needs a
     * NativeModuleInterface, and a mismatched pair fails with ClassCastException only when get is
     * called.
     */
    public final int kind;

    public ModuleDependencyFactory(SimpleModuleInterface simpleModuleInterface, int i) {
        this.kind = i;
        this.module = simpleModuleInterface;
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                return CoreModuleInterface.w((CoreModuleInterface) this.module, diConstructor);
            case 1:
                return CoreModuleInterface.t((CoreModuleInterface) this.module, diConstructor);
            default:
                return NativeModuleInterface.c((NativeModuleInterface) this.module, diConstructor);
        }
    }
}
