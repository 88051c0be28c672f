/*
 * Dependency-injection factory that reads the SOMA URL from the container's GenericConfigProvider
 * configuration, looking it up again on every get call rather than storing it.
 */
package app.sdk.init;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.remoteconfig.generic.GenericConfigProvider;

public final class SomaApiUrlFactory implements ClassFactory<String> {

    @Override
    public String get(DiConstructor c) {
        final GenericConfigProvider genericConfigProvider = c.get(GenericConfigProvider.class);
        return genericConfigProvider.getConfiguration().getConfigUrls().getSomaUrl();
    }
}
