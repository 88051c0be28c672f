/*
 * Dependency-injection factory that returns a new no-argument SdkConfiguration each time, without
 * reading the DiConstructor.
 */
package app.sdk.init;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class SdkConfigurationFactory implements ClassFactory<SdkConfiguration> {
    @Override
    public SdkConfiguration get(DiConstructor c) {
        return new SdkConfiguration();
    }
}
