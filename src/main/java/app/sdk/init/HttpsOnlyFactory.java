/*
 * Dependency-injection factory that supplies a fixed Boolean, the https-only flag given at
 * construction, boxed on each get call.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class HttpsOnlyFactory implements ClassFactory<Boolean> {

    public final boolean enabled;

    public HttpsOnlyFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Boolean get(DiConstructor c) {
        return enabled;
    }
}
